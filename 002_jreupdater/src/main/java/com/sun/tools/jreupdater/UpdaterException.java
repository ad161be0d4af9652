/*
 * An unchecked error type for the updater. Callers may throw it without declaring it, with or
 * without a message.
 */
package com.sun.tools.jreupdater;

public class UpdaterException extends RuntimeException {
    private static final long serialVersionUID = 9055589896614548399L;

    public UpdaterException() {
    }

    public UpdaterException(String message) {
        super(message);
    }
}
