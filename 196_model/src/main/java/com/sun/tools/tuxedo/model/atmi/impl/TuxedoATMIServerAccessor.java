/*
 * Holds the single accessor that creates server model objects; it is set once through setDefault
 * and read through getDefault.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;

public abstract class TuxedoATMIServerAccessor {
    private static volatile TuxedoATMIServerAccessor DEFAULT;
    
    public static TuxedoATMIServerAccessor getDefault() {
        TuxedoATMIServerAccessor a = DEFAULT;
        if (a != null) {
            return a;
        }
        try {
            // Loads and initializes TuxedoATMIServer so its static initialization runs; any
            // failure is ignored, and the result is whatever setDefault has stored, possibly null.
            Class.forName(TuxedoATMIServer.class.getName(), true, TuxedoATMIServer.class.getClassLoader());
        } catch (Exception ex) {
        }
        return DEFAULT;
    }
    
    public static void setDefault(TuxedoATMIServerAccessor accessor) {
        // A second call throws IllegalStateException, so the accessor can be set only once.
        if (DEFAULT != null) {
            throw new IllegalStateException();
        }
        DEFAULT = accessor;
    }
    
    public abstract TuxedoATMIServer create(
            TuxedoATMIApplication parentApp, 
            String location, 
            String name);
}
