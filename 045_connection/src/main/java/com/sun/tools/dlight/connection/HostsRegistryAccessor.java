/*
 * Lets this package trigger the hosts registry's private store step without a public method. The
 * registry's static initializer installs an accessor through setDefault, and getDefault forces
 * that class to load when no accessor is set yet.
 */
package com.sun.tools.dlight.connection;

import com.sun.tools.dlight.connection.api.HostsRegistry;

/**
 * Accessor of the hosts registry state that takes role of the dependency
 * injection.
 */
public abstract class HostsRegistryAccessor {

    private static volatile HostsRegistryAccessor DEFAULT;

    public static HostsRegistryAccessor getDefault() {
        HostsRegistryAccessor result = DEFAULT;
        if (result != null) {
            return result;
        }
        try {
            // Loading and initializing HostsRegistry runs its static block, which calls
            // setDefault. Any failure is ignored, so the result can still be null.
            Class.forName(HostsRegistry.class.getName(), true, HostsRegistry.class.getClassLoader());
        } catch (Exception ex) {
        }
        return DEFAULT;
    }

    public static void setDefault(HostsRegistryAccessor aDefault) {
        // Only one accessor may ever be installed; a second call throws.
        if (DEFAULT != null) {
            throw new IllegalStateException();
        }
        DEFAULT = aDefault;
    }

    protected abstract void store();
}
