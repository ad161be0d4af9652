/*
 * Holds the single registered accessor, through which the nodes attach listeners to a
 * TuxedoApplicationMonitor with an async flag. When no accessor is set yet, getDefault loads and
 * initializes the TuxedoApplicationMonitor class so that its static initialization can register
 * one through setDefault. If none gets registered, getDefault returns null.
 */
package com.sun.tools.tuxedo.model.runtime.impl.nodes;

import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationMonitor;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRuntimeListener;

/**
 * Accessor of Tuxedo module classes related to TuxedoApplicationMonitor API
 *
 */
public abstract class TuxedoApplicationMonitorAccessor {
    /**
     * Volatile, so an accessor set on one thread is seen by readers on other threads.
     */
    private static volatile TuxedoApplicationMonitorAccessor DEFAULT;
    public static TuxedoApplicationMonitorAccessor getDefault() {
        TuxedoApplicationMonitorAccessor accessor = DEFAULT;
        if (accessor != null) {
            return accessor;
        }
        try {
            // Class.forName with initialize set to true runs the class's static initializers; any
            // exception is swallowed, and the result then depends only on whether DEFAULT got set.
            Class.forName(TuxedoApplicationMonitor.class.getName(), true, TuxedoApplicationMonitor.class.getClassLoader());
        } catch (Exception ex) {
            // ignore exception
        }
        return DEFAULT;
    }
    public static void setDefault(TuxedoApplicationMonitorAccessor accessor) {
        // Only one accessor may be set; a second call throws IllegalStateException.
        if (DEFAULT != null) {
            throw new IllegalStateException();
        }
        DEFAULT = accessor;
    }
    public abstract void attach(TuxedoApplicationMonitor monitor, TuxedoApplicationRuntimeListener listener, boolean async);
}
