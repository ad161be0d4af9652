/*
 * Holds the single accessor that creates client model objects; it is set once through setDefault
 * and read through getDefault.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;

public abstract class TuxedoATMIClientAccessor {

    private static volatile TuxedoATMIClientAccessor DEFAULT;

    public static TuxedoATMIClientAccessor getDefault() {
        TuxedoATMIClientAccessor a = DEFAULT;
        if (a != null) {
            return a;
        }
        // Loads and initializes TuxedoATMIClient so its static initialization runs; any failure is
        // ignored, and the result is whatever setDefault has stored, possibly null.
        try {
            Class.forName(TuxedoATMIClient.class.getName(), true, TuxedoATMIClient.class.
                    getClassLoader());
        } catch (Exception ex) {
        }
        return DEFAULT;
    }

    public static void setDefault(TuxedoATMIClientAccessor accessor) {
        // A second call throws IllegalStateException, so the accessor can be set only once.
        if (DEFAULT != null) {
            throw new IllegalStateException();
        }
        DEFAULT = accessor;
    }

    public abstract TuxedoATMIClient create(
            TuxedoATMIApplication parentApp,
            String location,
            String name);
}
