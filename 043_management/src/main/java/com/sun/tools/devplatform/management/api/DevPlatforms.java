package com.sun.tools.devplatform.management.api;

import com.sun.tools.devplatform.management.ConfigurationsRegistry;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;

import java.util.List;

import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

/** Provides access to the platforms registered in the system */
public final class DevPlatforms {

    public static final String DEFAULT_NAME = "default";

    /**
     * Resolved once, when this class is initialized.
     */
    private static final ConfigurationsRegistry registry = ConfigurationsRegistry.getInstance();

    /* returns the default platform for the given execution environment and given type */
    public static <T extends DevPlatformConfiguration> T getDefault(Class<T> clazz, ExecutionEnvironment env) {
        return registry.getDefault(clazz, env);
    }

    /* returns the platform for given name execution environment and given type */
    public static <T extends DevPlatformConfiguration> T get(Class<T> clazz, ExecutionEnvironment env, String name) {
        return registry.get(clazz, env, name);
    }

    /* returns all known platforms for the given execution environment and given type */
    public static <T extends DevPlatformConfiguration> List<T> getAll(Class<T> clazz, ExecutionEnvironment env) {
        return registry.getConfigurations(clazz, env);
    }

    public static <T extends DevPlatformConfiguration> boolean isDefault(ExecutionEnvironment env, T cfg) {
        // Looks up the default for the runtime class of cfg, which must not be null. With no
        // default, the result depends on cfg.equals(null), normally false.
        DevPlatformConfiguration defaultCfg = registry.getDefault(cfg.getClass(), env);
        return cfg.equals(defaultCfg);
    }
    
    /**
     * Delegates discovery for the class and environment to the registry.
     */
    public static <T extends DevPlatformConfiguration> void discover(Class<T> clazz, ExecutionEnvironment env) {
        registry.discover(clazz, env);
    }

    /* add a change listener for changes made on methods/"things" available in this class
     */
    public static <T extends DevPlatformConfiguration> void addChangeListener(Class<T> clazz, ChangeListener listener) {
        // Listeners are keyed by configuration class, so they are notified only about that type.
        registry.addChangeListener(clazz, listener);
    }

    /* remove change listener for changes made on methods/"things" available in this class.
     */
    public static <T extends DevPlatformConfiguration> void removeChangeListener(Class<T> clazz, ChangeListener listener) {
        registry.removeChangeListener(clazz, listener);
    }
}
