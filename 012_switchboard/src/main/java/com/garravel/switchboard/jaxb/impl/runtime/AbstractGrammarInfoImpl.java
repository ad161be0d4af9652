package com.garravel.switchboard.jaxb.impl.runtime;

/**
 * What ObjectFactory's GrammarInfoImpl tells of this binding's root elements.
 */
public abstract class AbstractGrammarInfoImpl implements jaxb1.runtime.GrammarInfo {

    public abstract boolean recognize(String uri, String local);

    /** Namespace URI and local name of each root element, in pairs. */
    public abstract String[] getProbePoints();

    public abstract UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context);
}
