// Stand-in of the IDE host's API: resource bundles read from Bundle.properties beside the caller's class (the
// branding's Bundle_<token>.properties first, the token being the system property branding.token).
package org.openide.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class NbBundle {

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD, ElementType.PACKAGE})
    public @interface Messages {
        String[] value();
    }

    private NbBundle() {
    }

    public static ResourceBundle getBundle(Class<?> clazz) {
        String name = clazz.getName();
        int dot = name.lastIndexOf('.');
        return getBundle(dot < 0 ? "Bundle" : name.substring(0, dot) + ".Bundle", Locale.getDefault(), clazz.getClassLoader());
    }

    public static ResourceBundle getBundle(String baseName) {
        return getBundle(baseName, Locale.getDefault(), Thread.currentThread().getContextClassLoader());
    }

    public static ResourceBundle getBundle(String baseName, Locale locale) {
        return getBundle(baseName, locale, Thread.currentThread().getContextClassLoader());
    }

    /** The bundle of the branding first: with the branding f4j_ce, Bundle_f4j_ce, then Bundle_f4j, then Bundle. */
    public static ResourceBundle getBundle(String baseName, Locale locale, ClassLoader loader) {
        ClassLoader l = loader == null ? ClassLoader.getSystemClassLoader() : loader;
        for (String b = getBranding(); b != null; b = b.lastIndexOf('_') < 0 ? null : b.substring(0, b.lastIndexOf('_'))) {
            try {
                return ResourceBundle.getBundle(baseName + "_" + b, locale, l);
            } catch (java.util.MissingResourceException e) {
                // no bundle of this branding
            }
        }
        return ResourceBundle.getBundle(baseName, locale, l);
    }

    public static String getMessage(Class<?> clazz, String key) {
        return getBundle(clazz).getString(key);
    }

    public static String getMessage(Class<?> clazz, String key, Object... params) {
        return MessageFormat.format(getMessage(clazz, key), params);
    }

    public static String getMessage(Class<?> clazz, String key, Object param) {
        return getMessage(clazz, key, new Object[] {param});
    }

    public static String getBranding() {
        return System.getProperty("branding.token");
    }

    /**
     * This stub gives only the locale's suffixes, such as "_de_DE", "_de" and "", while the
     * NetBeans method also puts the branded suffixes of the branding token first in the list.
     */
    public static java.util.Iterator<String> getLocalizingSuffixes() {
        Locale l = Locale.getDefault();
        java.util.List<String> s = new java.util.ArrayList<>();
        if (!l.getCountry().isEmpty()) {
            s.add("_" + l.getLanguage() + "_" + l.getCountry());
        }
        s.add("_" + l.getLanguage());
        s.add("");
        return s.iterator();
    }
}
