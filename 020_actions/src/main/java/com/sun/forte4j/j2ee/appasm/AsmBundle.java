package com.sun.forte4j.j2ee.appasm;

import org.openide.util.NbBundle;

/**
 * The application assembler's messages, from the Bundle.properties of this package.
 */
public class AsmBundle {

    public static String getString(String key) {
        return NbBundle.getMessage(AsmBundle.class, key);
    }

    public static String getString(String key, Object arg) {
        return NbBundle.getMessage(AsmBundle.class, key, arg);
    }
}
