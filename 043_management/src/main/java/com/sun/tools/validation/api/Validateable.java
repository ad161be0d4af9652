package com.sun.tools.validation.api;

/**
 * A component whose input is checked by the validators of its support.
 */
public interface Validateable {

    ValidationSupport getValidationSupport();
}
