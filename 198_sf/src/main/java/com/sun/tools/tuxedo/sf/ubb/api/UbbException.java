package com.sun.tools.tuxedo.sf.ubb.api;

/**
 *
 * Thrown in case on business layer error.
 *
 */
public class UbbException extends Exception {
    
    /**
     * Carries a message without an underlying cause.
     */
    public UbbException(String message) {
        super(message);
    }

    public UbbException(String message, Throwable cause) {
        super(message, cause);
    }

}
