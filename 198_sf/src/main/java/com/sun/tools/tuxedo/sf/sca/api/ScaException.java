/*
 * Checked exception type holding a message and, optionally, a cause.
 */
package com.sun.tools.tuxedo.sf.sca.api;

public class ScaException extends Exception {

    public ScaException(String message, Throwable cause) {
        super(message, cause);
    }

    public ScaException(String message) {
        super(message);
    }
    
}
