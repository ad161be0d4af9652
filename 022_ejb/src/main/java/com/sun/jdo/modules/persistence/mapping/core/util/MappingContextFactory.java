package com.sun.jdo.modules.persistence.mapping.core.util;

/**
 * Makes the mapping contexts of the persistence explorer.
 */
public class MappingContextFactory {

    private static final Object DEFAULT_MODEL = new Object();

    /** The model that the mapping explorer shows when no other is named. */
    public static Object getDefaultModel() {
        return DEFAULT_MODEL;
    }

    public static MappingContext getMappingContext(Object model, String type, boolean readOnly,
            ClassLoader classLoader) {
        return new MappingContext(model, type, readOnly, classLoader);
    }
}
