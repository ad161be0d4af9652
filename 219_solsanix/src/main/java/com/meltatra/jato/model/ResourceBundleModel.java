package com.meltatra.jato.model;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of a resource bundle, a field a key, in the model's locale (the base bundle when
 * no bundle for the locale exists). The texts are read only: written values are dropped.
 */
public class ResourceBundleModel implements Model {

    private String bundleName;
    private Locale locale;
    private ModelFieldGroup fieldGroup;
    private ResourceBundle bundle;

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
        bundle = null;
    }

    public void setFieldGroup(ModelFieldGroup fieldGroup) {
        this.fieldGroup = fieldGroup;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        bundle = null;
    }

    public void loadBundle(String bundleName, Locale locale) {
        this.bundleName = bundleName;
        this.locale = locale;
        bundle = ResourceBundle.getBundle(bundleName, locale == null ? Locale.ROOT : locale,
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    }

    public ResourceBundle getResourceBundle() {
        if (bundle == null) {
            loadBundle(bundleName, locale);
        }
        return bundle;
    }

    /** The text of the key; null where the bundle has no such key. */
    public Object getValue(String name) {
        try {
            return getResourceBundle().getString(name);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public void setValue(String name, Object value) {
    }
}
