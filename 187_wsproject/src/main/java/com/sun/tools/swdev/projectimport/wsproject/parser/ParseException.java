package com.sun.tools.swdev.projectimport.wsproject.parser;

/** Thrown when a workshop project file does not follow the project file syntax. */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
