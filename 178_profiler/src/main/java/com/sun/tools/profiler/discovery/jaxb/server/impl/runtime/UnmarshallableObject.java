package com.sun.tools.profiler.discovery.jaxb.server.impl.runtime;

/**
 *
 * A JAXBObject that can be unmarshalled from XML.
 *
 */
public interface UnmarshallableObject {
    /**
     * Creates an {@link UnmarshallingEventHandler} that unmarshalls this object.
     */
    UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context);
}
