package com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime;

/**
 * A JAXBObject that can be unmarshalled from XML.
 */
public interface UnmarshallableObject {

    UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context);
}
