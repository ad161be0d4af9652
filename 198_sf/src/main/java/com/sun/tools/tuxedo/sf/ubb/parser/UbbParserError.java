/*
 * Holds one parse message, formatted once at construction from a pattern and its arguments.
 */
package com.sun.tools.tuxedo.sf.ubb.parser;

public final class UbbParserError {

    private final String text;

    UbbParserError(final String format, final Object... arguments) {
        this.text = String.format(format, arguments);
    }

    public String getText() {
        return text;
    }
}
