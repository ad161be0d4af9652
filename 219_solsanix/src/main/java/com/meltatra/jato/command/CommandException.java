/*
 * Checked exception thrown by a command, with a message and optionally the cause.
 */
package com.meltatra.jato.command;

/** A command failed. */
public class CommandException extends Exception {

    public CommandException(String message) {
        super(message);
    }

    public CommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
