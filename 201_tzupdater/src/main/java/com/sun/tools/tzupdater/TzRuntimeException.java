package com.sun.tools.tzupdater;

/**
 * An error of the tool's run, reported to the user with its message.
 */
public class TzRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TzRuntimeException(String str) {
        super(str);
    }

    public TzRuntimeException(String str, Throwable cause) {
        super(str, cause);
    }
}
