package com.sun.forte4j.j2ee.lib.dataobject;

import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/**
 * The Bundle.properties of a class's package, read once.
 */
public class J2eeBundle {

    private final ResourceBundle bundle;

    public J2eeBundle(Class cls) {
        bundle = NbBundle.getBundle(cls);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
