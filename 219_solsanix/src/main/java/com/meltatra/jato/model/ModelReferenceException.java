package com.meltatra.jato.model;

/**
 * A model reference could not find or create its model.
 */
public class ModelReferenceException extends RuntimeException {

    public ModelReferenceException(String message, Throwable cause) {
        super(message, cause);
    }
}
