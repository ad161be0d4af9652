package com.sun.jdo.modules.persistence.mapping.core.util;

/**
 * The context a mapping node works in: the mapping model, the kind of mapping ("ejb"),
 * whether it may be changed, and the class loader its classes come from.
 */
public class MappingContext {

    private final Object _model;
    private final String _type;
    private final boolean _readOnly;
    private final ClassLoader _classLoader;

    MappingContext(Object model, String type, boolean readOnly, ClassLoader classLoader) {
        _model = model;
        _type = type;
        _readOnly = readOnly;
        _classLoader = classLoader;
    }

    public String getType() {
        return _type;
    }
}
