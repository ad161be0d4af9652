package com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime;

/**
 * A JAXBObject that can be unmarshalled from XML.
 */
public interface UnmarshallableObject {

    UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context);
}
