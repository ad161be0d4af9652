package com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime;

/**
 * A JAXBObject that can be validated.
 */
public interface ValidatableObject extends XMLSerializable, jaxb1.runtime.ValidatableObject {
}
