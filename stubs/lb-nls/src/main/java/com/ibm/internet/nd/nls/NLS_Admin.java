/*
 * Stand-in for the load balancer's administration message catalogue, which is not served. The
 * texts are read from NLS_Admin.properties beside this class; they are the prefixes that the
 * collector (004_PD) compares with the first line dscontrol prints.
 */
package com.ibm.internet.nd.nls;

import java.util.ResourceBundle;

public class NLS_Admin {

    private static final ResourceBundle TEXTS = ResourceBundle.getBundle(NLS_Admin.class.getName());

    public static String get(String key) {
        return TEXTS.getString(key);
    }
}
