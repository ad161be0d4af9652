package com.sun.tools.profiler.discovery.jaxb.server.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

/**
 * JAXBObject that can be validated.
 * <p>
 * Validator is a simple boolean checker that doesn't report any error,
 * but just tells the validity of the current object.
 * 
 */
public interface ValidatableObject extends XMLSerializable, jaxb1.runtime.ValidatableObject {

    /**
     * Creates a new RuleValidator which can be used to validate the
     * content of this object.
     *
     * @return null if this object doesn't support validation.
     */
    DocumentDeclaration createRawValidator();

    /**
     * Gets the primary Java interface implemented by this class.
     */
    Class getPrimaryInterface();
}
