// Replacement of the IDE's descriptor-bean library: the property type flags and the library's messages.
package org.netbeans.modules.schema2beans;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Common {
    // Options a generated bean passes on creation: an empty bean takes its defaults, a parsed one doesn't.
    public static final int USE_DEFAULT_VALUES = 1;
    public static final int NO_DEFAULT_VALUES = 2;

    // How many values a property holds (the generated code's 0x10 .. 0x40).
    public static final int TYPE_0_1 = 0x10;
    public static final int TYPE_1 = 0x20;
    public static final int TYPE_0_N = 0x30;
    public static final int TYPE_1_N = 0x40;
    static final int MASK_INSTANCE = 0xF0;

    // What a value is (0x100 text, 0x200 bean, 0x300 boolean given by the element's presence).
    public static final int TYPE_STRING = 0x100;
    public static final int TYPE_BEAN = 0x200;
    static final int TYPE_BOOLEAN = 0x300;
    static final int MASK_TYPE = 0xF00;

    // The property takes part in the bean's key.
    public static final int TYPE_KEY = 0x2;

    public static String getMessage(String key, Object arg) {
        return getMessage(key, arg, null);
    }

    public static String getMessage(String key, Object arg1, Object arg2) {
        String pattern = ResourceBundle.getBundle("org.netbeans.modules.schema2beans.Bundle").getString(key);
        return MessageFormat.format(pattern, arg1, arg2);
    }

    public static Object defaultScalarValue(int type) {
        return (type & MASK_TYPE) == TYPE_BOOLEAN ? Boolean.FALSE : null;
    }
}
