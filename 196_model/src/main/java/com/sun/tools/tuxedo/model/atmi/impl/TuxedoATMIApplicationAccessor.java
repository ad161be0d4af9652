/*
 * Holds one static accessor that creates TuxedoATMIApplication objects from a configuration model
 * and a file; it can be set only once, and getDefault() initializes the TuxedoATMIApplication
 * class when none is set before reading the field again.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.impl.TuxedoApplicationConfigurationImpl;

import org.openide.filesystems.FileObject;

public abstract class TuxedoATMIApplicationAccessor {

    private static volatile TuxedoATMIApplicationAccessor DEFAULT;

    public static TuxedoATMIApplicationAccessor getDefault() {

        TuxedoATMIApplicationAccessor instance = DEFAULT;
        if (instance != null) {
            return instance;
        }

        // Force initialization of TuxedoATMIApplication, then read DEFAULT again
        try {
            Class.forName(TuxedoATMIApplication.class.getName(),
                    true, TuxedoATMIApplication.class.getClassLoader());
        } catch (Exception e) {
            // Ignore errors - we'll check DEFAULT below.
        }

        // Still null when class initialization set nothing or failed, since exceptions from
        // forName are swallowed.
        return DEFAULT;
    }

    public static void setDefault(TuxedoATMIApplicationAccessor accessor) {

        if (DEFAULT != null) {
            throw new IllegalStateException();
        }

        DEFAULT = accessor;

    }

    public abstract TuxedoATMIApplication create(final TuxedoApplicationConfigurationImpl model, final FileObject appH);
}
