package com.sun.tools.profiler.discovery.jaxb.web.impl.runtime;

/**
 * A JAXBObject that can be validated.
 */
public interface ValidatableObject extends XMLSerializable, jaxb1.runtime.ValidatableObject {
}
