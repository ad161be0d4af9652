package com.sun.tools.debugger.dbxgui.customactions;

import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/** A convenience class for getting String texts from the resource bundle. */
public class ABundle {

    private static ResourceBundle bundle = null;
    
    // don't allow anyone to create instances of this class...
    private ABundle() {
    }
    
    /**
     * Resolves key from this package's resource bundle through NbBundle; an absent key throws
     * MissingResourceException.
     */
    public static String getText(String key) {
        return NbBundle.getMessage(ABundle.class, key);
    }
}
