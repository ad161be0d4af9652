/*
 * Passes the root tag map, the implementation map and the factory class straight to the jaxb1
 * base, adding only this package's GrammarInfo type.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl.runtime;

import java.util.Map;

/**
 * Grammar info over ObjectFactory's rootTagMap and defaultImplementations.
 */
public class GrammarInfoImpl extends jaxb1.runtime.GrammarInfoImpl implements GrammarInfo {

    public GrammarInfoImpl(Map rootTagMap, Map defaultImplementations, Class objectFactoryClass) {
        super(rootTagMap, defaultImplementations, objectFactoryClass);
    }
}
