package com.meltatra.jato.model;

/**
 * A contextual model has no context of the given name.
 */
public class InvalidContextException extends ModelControlException {

    public InvalidContextException(String message) {
        super(message);
    }
}
