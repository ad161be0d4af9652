/*
 * Supplies an EJB-type mapping context and a single node factory built with that context.
 */
package com.sun.jdo.modules.persistence.mapping.ejb.util;

import com.sun.jdo.modules.persistence.mapping.core.util.MappingContext;
import com.sun.jdo.modules.persistence.mapping.core.util.MappingContextFactory;
import com.sun.jdo.modules.persistence.mapping.ejb.nodes.EjbExplorerFactory;

import org.openide.src.nodes.ElementNodeFactory;

/**
 * Create MappingContext of type EJB
 */
public class Util {
    /**
     * Null until the first call to getElementNodeFactory, then reused for the life of the class.
     */
    private static ElementNodeFactory _factory;
    /**
     * Returns the mapping context of type EJB
     */
    public static MappingContext getMappingContext() {
        // A new context request is made on each call, using the default model and this class's
        // loader.
        return MappingContextFactory.getMappingContext(MappingContextFactory.getDefaultModel(),
                "ejb", false,Util.class.getClassLoader()); 
    } 


    /**
     * Synchronized so that concurrent first calls create only one factory, which keeps the context
     * taken on that first call.
     */
    public static synchronized ElementNodeFactory getElementNodeFactory() {
        if (_factory == null) {
            _factory = new EjbExplorerFactory(getMappingContext());
        }
        return _factory;
    }
}
