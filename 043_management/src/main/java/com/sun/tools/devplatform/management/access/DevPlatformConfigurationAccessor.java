/*
 * Holds one process-wide accessor through which code in other packages reads and writes state of a
 * DevPlatformConfiguration that its own API does not expose: data and full property sets, ID,
 * name, and the user-defined and modified flags. setDefault installs the implementation once. When
 * none is set yet, getDefault initializes the configuration class, which gives any static
 * initializer there the chance to install it.
 */
package com.sun.tools.devplatform.management.access;

import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;

import java.util.Properties;

public abstract class DevPlatformConfigurationAccessor {

    private static volatile DevPlatformConfigurationAccessor DEFAULT;

    /**
     * Returns the installed accessor. If none is set, any failure while loading the class is
     * ignored, and the result is whatever DEFAULT then holds, which may still be null.
     */
    public static DevPlatformConfigurationAccessor getDefault() {
        DevPlatformConfigurationAccessor a = DEFAULT;
        if (a != null) {
            return a;
        }
        try {
            Class.forName(DevPlatformConfiguration.class.getName(),
                    true, DevPlatformConfiguration.class.getClassLoader());
        } catch (Exception ex) {
        }
        return DEFAULT;
    }

    /**
     * Once a non-null accessor has been set, any further call throws IllegalStateException.
     */
    public static void setDefault(DevPlatformConfigurationAccessor accessor) {
        if (DEFAULT != null) {
            throw new IllegalStateException();
        }
        DEFAULT = accessor;
    }
    
    public abstract Properties getDataProperties(DevPlatformConfiguration cfg);
    public abstract void setDataProperties(DevPlatformConfiguration cfg, Properties properties);
    public abstract int getID(DevPlatformConfiguration cfg);
    public abstract void setID(DevPlatformConfiguration cfg, int id);
    public abstract void setName(DevPlatformConfiguration cfg, String name);
    public abstract boolean isDefinedByUser(DevPlatformConfiguration cfg);
    public abstract void setDefinedByUser(DevPlatformConfiguration cfg, boolean definedByUser);
    public abstract boolean isModified(DevPlatformConfiguration cfg);
    public abstract void setModified(DevPlatformConfiguration cfg, boolean modified);
    public abstract Properties getAllProperties(DevPlatformConfiguration cfg);
    public abstract void setAllProperties(DevPlatformConfiguration cfg, Properties properties);
}
