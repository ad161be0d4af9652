package com.sun.tools.ide.welcome;

import java.awt.Component;

import javax.accessibility.AccessibleContext;

import org.openide.util.NbBundle;

/**
 * The texts of the welcome page, read from the Bundle.properties beside this class: the label of a
 * key is LBL_key and its address URL_key.
 */
public class BundleSupport {

    private BundleSupport() {
    }

    public static String getLabel(String key) {
        return NbBundle.getMessage(BundleSupport.class, "LBL_" + key);
    }

    public static String getURL(String key) {
        return NbBundle.getMessage(BundleSupport.class, "URL_" + key);
    }

    /** Names and describes the component for assistive technologies with the label of the key. */
    public static void setAccessibilityProperties(Component component, String key) {
        AccessibleContext context = component.getAccessibleContext();
        context.setAccessibleName(getLabel(key));
        context.setAccessibleDescription(getLabel(key));
    }
}
