package com.meltatra.jato.model;

/**
 * A model could not carry out an operation or move its cursor.
 */
public class ModelControlException extends Exception {

    public ModelControlException(String message) {
        super(message);
    }

    public ModelControlException(String message, Throwable cause) {
        super(message, cause);
    }
}
