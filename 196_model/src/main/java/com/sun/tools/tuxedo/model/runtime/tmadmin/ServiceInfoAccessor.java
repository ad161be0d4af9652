/*
 * Holds the single ServiceInfoAccessor that turns a map of properties into a ServiceInfo. When
 * nothing is registered, getDefault loads and initializes ServiceInfo so that its static setup can
 * call setDefault, and returns null if nothing registers.
 */
package com.sun.tools.tuxedo.model.runtime.tmadmin;

import com.sun.tools.tuxedo.model.runtime.ServiceInfo;

import java.util.Map;

public abstract class ServiceInfoAccessor {

    private static volatile ServiceInfoAccessor DEFAULT;

    public static ServiceInfoAccessor getDefault() {
        final ServiceInfoAccessor instance = DEFAULT;
        if (null != instance) {
            return instance;
        }

        try {
            Class.forName(ServiceInfo.class.getName(), true, ServiceInfo.class.getClassLoader());
        } catch (Exception ex) {
            //do nothing
        }

        return DEFAULT;
    }

    public static void setDefault(ServiceInfoAccessor accessor) {
        if (null != DEFAULT) {
            // Only one registration is allowed; a second call throws.
            throw new IllegalStateException();
        }

        DEFAULT = accessor;
    }

    public abstract ServiceInfo parse(Map<String, String> props);
}
