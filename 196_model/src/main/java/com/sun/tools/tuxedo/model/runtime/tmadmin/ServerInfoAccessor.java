/*
 * Holds the single ServerInfoAccessor that turns a map of properties into a ServerInfo. When
 * nothing is registered, getDefault loads and initializes ServerInfo so that its static setup can
 * call setDefault, and returns null if nothing registers.
 */
package com.sun.tools.tuxedo.model.runtime.tmadmin;

import com.sun.tools.tuxedo.model.runtime.ServerInfo;

import java.util.Map;

public abstract class ServerInfoAccessor {

    private static volatile ServerInfoAccessor DEFAULT;

    public static ServerInfoAccessor getDefault() {
        final ServerInfoAccessor instance = DEFAULT;
        if (null != instance) {
            return instance;
        }

        try {
            Class.forName(ServerInfo.class.getName(), true, ServerInfo.class.getClassLoader());
        } catch (Exception ex) {
            //do nothing
        }

        return DEFAULT;
    }

    public static void setDefault(ServerInfoAccessor accessor) {
        if (null != DEFAULT) {
            // Only one registration is allowed; a second call throws.
            throw new IllegalStateException();
        }

        DEFAULT = accessor;
    }

    public abstract ServerInfo parse(Map<String, String> props);
}
