package com.sun.tools.tuxedo.sf.ubb.utils;

import org.openide.util.NbBundle;

/**
 * Utility class that provides access to the NetBeans message bundle.
 */
class Bundle
{

    /**
     * This method returns the message with the key
     * {@code CTL_NullValue}.
     * 
     * @return the message with the key {@code CTL_NullValue}              
     */
    static String CTL_NullValue() {
        // The key is looked up in this package's bundle; if it is missing, NbBundle throws
        // MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "CTL_NullValue");
    }
    
    /**
     * Private constructor to avoid creation of this class.
     */
    private Bundle( ) {
        // no code
    }
}
