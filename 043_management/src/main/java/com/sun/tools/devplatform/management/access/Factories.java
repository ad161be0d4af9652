/*
 * Finds the configuration and customizer-UI factories registered in the global Lookup for a
 * configuration type, and builds new, copied and cloned configurations through them. A factory
 * matches a type only when the type argument of its class's generic superclass equals that exact
 * class, so a subclass never matches its parent's factory. Copying creates a fresh instance from
 * the factory and moves name, data properties and transient data through the configuration
 * accessor. Cloning also carries over the ID and the user-defined and modified flags.
 */
package com.sun.tools.devplatform.management.access;

import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;
import com.sun.tools.devplatform.management.spi.DevPlatformConfigurationFactory;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformCustomizerUIFactory;

import java.lang.reflect.ParameterizedType;
import java.util.Collection;

import org.openide.util.Lookup;

public final class Factories {

    /**
     * Scans the registered factories in Lookup order and returns the first match, or null when
     * none is registered for clazz.
     */
    public static <T extends DevPlatformConfiguration> DevPlatformConfigurationFactory<T> findConfigurationFactoryFor(Class<T> clazz) {
        Collection<? extends DevPlatformConfigurationFactory> factories =
                Lookup.getDefault().lookupAll(DevPlatformConfigurationFactory.class );
        for(DevPlatformConfigurationFactory f : factories) {
            if (clazz.equals(getInstanceClass(f))) {
                return f;
            }
        }
        return null;
    }
    
    /**
     * Matches on the runtime class of instance, so a null instance throws NullPointerException.
     */
    public static <T extends DevPlatformConfiguration> DevPlatformConfigurationFactory<T> findConfigurationFactoryFor(T instance) {
        Collection<? extends DevPlatformConfigurationFactory> factories =
                Lookup.getDefault().lookupAll(DevPlatformConfigurationFactory.class );
        for(DevPlatformConfigurationFactory f : factories) {
            if (instance.getClass().equals(getInstanceClass(f))) {
                return (DevPlatformConfigurationFactory<T>) f;
            }
        }
        return null;
    }
    
    public static <T extends DevPlatformConfiguration> DevPlatformCustomizerUIFactory<T> findCustomizerUIFactoryFor(Class<T> clazz) {
        Collection<? extends DevPlatformCustomizerUIFactory> factories =
                Lookup.getDefault().lookupAll(DevPlatformCustomizerUIFactory.class );
        for(DevPlatformCustomizerUIFactory f : factories) {
            if (clazz.equals(getInstanceClass(f))) {
                return (DevPlatformCustomizerUIFactory<T>) f;
            }
        }
        return null;
    }
    
    /**
     * Requires the factory class to directly extend a generic base whose first type argument is a
     * plain class; a factory extending a base with argument Foo yields Foo.class. Otherwise the
     * casts throw ClassCastException.
     */
    public static <T extends DevPlatformConfiguration> Class<T> getInstanceClass(DevPlatformConfigurationFactory<T> factory) {
        // type argument of the factory's generic superclass
        return (Class<T>) ((ParameterizedType)factory.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
    
    public static <T extends DevPlatformConfiguration> Class<T> getInstanceClass(DevPlatformCustomizerUIFactory<T> factory) {
        // type argument of the factory's generic superclass
        return (Class<T>) ((ParameterizedType)factory.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
    
    /**
     * Unlike copyInstance, this keeps identity. ID and both flags are set after the copy, so the
     * modified flag that copyData clears is restored to the original's value.
     */
    public static <T extends DevPlatformConfiguration> T cloneInstance(T orig) {
        DevPlatformConfigurationAccessor access = DevPlatformConfigurationAccessor.getDefault();
        T cloneCfg = copyInstance(orig);
        
        access.setID(cloneCfg, access.getID(orig));
        access.setDefinedByUser(cloneCfg, access.isDefinedByUser(orig));
        access.setModified(cloneCfg, access.isModified(orig));
        return cloneCfg;
    }
    
    /**
     * The copy gets whatever ID and flags createNewConfiguration gives it. A factory must be
     * registered for orig's exact class, since the returned factory is used without a null check.
     */
    public static <T extends DevPlatformConfiguration> T copyInstance(T orig) {
        DevPlatformConfigurationFactory<T> factory = Factories.findConfigurationFactoryFor(orig);
        T copyCfg = factory.createNewConfiguration();
        copyData(orig, copyCfg);
        return copyCfg;
    }
    
    public static <T extends DevPlatformConfiguration> void copyData(T from, T to) {
        DevPlatformConfigurationAccessor access = DevPlatformConfigurationAccessor.getDefault();
        DevPlatformConfigurationFactory<T> factory = Factories.findConfigurationFactoryFor(from);
        access.setName(to, from.getName());
        access.setDataProperties(to, access.getDataProperties(from));
        factory.copyTransientData(from, to);
        // This is set last, so the target starts unmodified after the setters above have run.
        access.setModified(to, false); // initially not modified
    }
    
    public static <T extends DevPlatformConfiguration> T createConfiguration(Class<T> clazz) {
        DevPlatformConfigurationFactory<T> f = Factories.findConfigurationFactoryFor(clazz);
        // Returns null when no factory is registered for clazz.
        return (f == null) ? null : f.createNewConfiguration();
    }
}
