package com.meltatra.jato.model;

/**
 * A value was refused by a model.
 */
public class ValidationException extends ModelControlException {

    public ValidationException(String message) {
        super(message);
    }
}
