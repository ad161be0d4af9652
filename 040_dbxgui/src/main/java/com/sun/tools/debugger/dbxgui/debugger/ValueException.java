package com.sun.tools.debugger.dbxgui.debugger;

/** Thrown by dbx on inspection. */
public class ValueException extends Exception {
    
    /**
     * The message is the error text from dbx, passed unchanged to Exception.
     */
    public ValueException (String errorMessage) {
        super (errorMessage);
    }
    
}
