/*
 * Builds resource-bundle keys of the form prefix_ShortClassName_suffix and reads them from the
 * NetBeans bundle of the class's package. The getMessage overloads build an MSG key and hand it,
 * with any format parameters, to NbBundle.getMessage. The *Value helpers go through value, which
 * returns a caller-supplied default when the key is absent. Both paths compose keys with key, so a
 * key made by labelKey is the same one that labelValue reads.
 */
package com.sun.tools.ide.appsrv.lite.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

public class BundleUtil {

    /**
     * Protected so the class is not instantiated directly; every member is static.
     */
    protected BundleUtil() {}
    
    /**
     * Each prefix constant becomes the first segment of a key, so bundle entries must start with
     * these exact strings.
     */
    public static final String PROPERTY_KEY_PREFIX = "PROP"; 
    
    public static final String LABEL_KEY_PREFIX = "LBL";
    
    public static final String VISUAL_CONTROL_KEY_PREFIX = "CTL";
    
    public static final String TEXT_KEY_PREFIX = "TXT";
    
    public static final String MESSAGE_KEY_PREFIX = "MSG";
    
    public static final String HINT_KEY_PREFIX = "HINT";
    
    public static final String RESOURCE_KEY_PREFIX = "RES";
    
    //
    // Class methods
    //
    
    /**
     *  Returns the resource bundle for the package containing the supplied
     *  class object.
     *
     *  @param  clazz   class whose package bundle is looked up.
     *  @return         the resource bundle.
     */
    public static ResourceBundle getBundle(Class clazz) {
        return NbBundle.getBundle(clazz);
    }
    
    /**
     * For class com.sun.Foo and suffix "Error", the key is "MSG_Foo_Error", looked up in com.sun's
     * bundle. Unlike value, this method catches no missing-resource error and has no default.
     */
    public static String getMessage(Class clazz, String suffix) {
        return NbBundle.getMessage(clazz, messageKey(clazz, suffix));
    }
    
    /**
     * The parameter overloads differ only in how many arguments they pass to NbBundle for the
     * message's placeholders.
     */
    public static String getMessage(Class clazz, String suffix, Object param1) {
        return NbBundle.getMessage(clazz, messageKey(clazz, suffix), param1);
    }
    
    public static String getMessage(Class clazz, String suffix, Object[] params) {
        return NbBundle.getMessage(clazz, messageKey(clazz, suffix), params);
    }
    
    public static String getMessage(Class clazz, String suffix,
    Object param1, Object param2) {
        return NbBundle.getMessage(clazz, messageKey(clazz, suffix),
            param1, param2);
    }
    
    public static String getMessage(Class clazz, String suffix,
    Object param1, Object param2, Object param3) {
        return NbBundle.getMessage(clazz, messageKey(clazz, suffix),
            param1, param2, param3);
    }
    
    /**
     *  For use in supplying a prefix to a key in resource bundles.
     *  For a class "com.sun.Foo" in the package "com.sun", returns the
     *  string "Foo".
     *
     *  @param  clazz   class whose name is shortened.
     *  @return         the class name without its package prefix.
     */
    public static String shortClassName(Class clazz) {
        // The +1 skips the dot after the package name. For example, "com.sun.Foo" minus "com.sun"
        // and the dot gives "Foo", and a nested class com.sun.Foo$Bar gives "Foo$Bar".
        return clazz.getName().substring(clazz.getPackage().getName().length() + 1);
    }
    
    /**
     *  Looks up the composed key in the class's bundle, falling back to
     *  <code>defaultValue</code> when the resource is missing.
     */
    public static String value(Class clazz, String prefix, String suffix,
    String defaultValue) {
        // The key is built before the lookup so the log message can name it.
        String key   = key(clazz, prefix, suffix);
        // The result starts as the default and is replaced only if getString returns normally.
        String result = defaultValue;
        
        try {
            result = getBundle(clazz).getString(key);
        }
        catch (MissingResourceException mre) {
            // A missing key is passed to Debug.verboseDebug along with the key and package name.
            // The default value is then returned rather than an exception.
            Debug.verboseDebug(BundleUtil.class, BundleUtil.class,
                "value", mre, "missing resource " + key + " in package " +
                clazz.getPackage().getName());
        }
        
        return result;
    }
    
    public static String key(Class clazz, String prefix, String suffix) {
        // With no class, the key drops the class segment: prefix "LBL" and suffix "Name" give
        // "LBL_Name".
        if (null == clazz) {
            return prefix + "_" + suffix;
        }
        // For com.sun.Foo with "LBL" and "Name", this gives "LBL_Foo_Name".
        return prefix + "_" + shortClassName(clazz) + "_" + suffix;
    }
    
    /**
     * Each *Key helper fixes one prefix constant. For example, hintKey(Foo.class, "Port") returns
     * "HINT_Foo_Port".
     */
    public static String propertyKey(Class clazz, String suffix) {
        return key(clazz, PROPERTY_KEY_PREFIX, suffix);
    }
    
    public static String labelKey(Class clazz, String suffix) {
        return key(clazz, LABEL_KEY_PREFIX, suffix);
    }

    public static String controlKey(Class clazz, String suffix) {
        return key(clazz, VISUAL_CONTROL_KEY_PREFIX, suffix);
    }
    
    public static String textKey(Class clazz, String suffix) {
        return key(clazz, TEXT_KEY_PREFIX, suffix);
    }
    
    public static String messageKey(Class clazz, String suffix) {
        return key(clazz, MESSAGE_KEY_PREFIX, suffix);
    }
    
    public static String hintKey(Class clazz, String suffix) {
        return key(clazz, HINT_KEY_PREFIX, suffix);
    }

    public static String resourceKey(Class clazz, String suffix) {
        return key(clazz, RESOURCE_KEY_PREFIX, suffix);
    }
    /**
     * Each *Value helper reads the key its matching *Key helper builds, falling back to
     * defaultValue when the bundle lacks it.
     */
    public static String propertyValue(Class clazz, String suffix,
    String defaultValue) {
        return value(clazz, PROPERTY_KEY_PREFIX, suffix, defaultValue);
    }
    
    public static String labelValue(Class clazz, String suffix,
    String defaultValue) {
        return value(clazz, LABEL_KEY_PREFIX, suffix, defaultValue);
    }
    
    public static String controlValue(Class clazz, String suffix,
    String defaultValue) {
        return value(clazz, VISUAL_CONTROL_KEY_PREFIX, suffix, defaultValue);
    }
    
    public static String textValue(Class clazz, String suffix,
    String defaultValue) {
        return value(clazz, TEXT_KEY_PREFIX, suffix, defaultValue);
    }
    
    public static String messageValue(Class clazz, String suffix,
    String defaultValue) {
        return value(clazz, MESSAGE_KEY_PREFIX, suffix, defaultValue);
    }
    
    public static String hintValue(Class clazz, String suffix,
    String defaultValue) {
        return value(clazz, HINT_KEY_PREFIX, suffix, defaultValue);
    }

    public static String resourceValue(Class clazz, String suffix,
    String defaultValue) {
        return value(clazz, RESOURCE_KEY_PREFIX, suffix, defaultValue);
    }

    /**
     * Same text as the "_" literal in key, but key does not reference this constant, so changing
     * it alone leaves the key format unchanged.
     */
    public static final String KEY_DELIMITER = "_";
}

/* [EOF] com/sun/tools/ide/appsrv/lite/util/BundleUtil.java */
