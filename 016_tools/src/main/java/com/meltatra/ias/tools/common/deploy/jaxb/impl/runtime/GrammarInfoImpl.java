/*
 * Passes both maps and the factory class unchanged to the jaxb1 base, adding only the local
 * GrammarInfo type.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime;

import java.util.Map;

/**
 * Grammar info over ObjectFactory's rootTagMap and defaultImplementations.
 */
public class GrammarInfoImpl extends jaxb1.runtime.GrammarInfoImpl implements GrammarInfo {

    public GrammarInfoImpl(Map rootTagMap, Map defaultImplementations, Class objectFactoryClass) {
        super(rootTagMap, defaultImplementations, objectFactoryClass);
    }
}
