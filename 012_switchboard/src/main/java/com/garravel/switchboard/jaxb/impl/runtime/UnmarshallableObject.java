package com.garravel.switchboard.jaxb.impl.runtime;

/**
 * A JAXBObject that can be unmarshalled from XML.
 */
public interface UnmarshallableObject {

    UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context);
}
