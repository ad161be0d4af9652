package com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime;

/**
 * A JAXBObject that can be validated.
 */
public interface ValidatableObject extends XMLSerializable, jaxb1.runtime.ValidatableObject {
}
