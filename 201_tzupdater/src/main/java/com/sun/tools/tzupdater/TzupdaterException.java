package com.sun.tools.tzupdater;

/**
 * An unhandled internal exception of the tool, which ends the run with a failure exit code.
 */
public class TzupdaterException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TzupdaterException() {
        super();
    }

    public TzupdaterException(String msg) {
        super(msg);
    }

    public TzupdaterException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
