/*
 * Checked error raised for malformed input and for operations on the wrong kind of value.
 */
package com.sun.tools.swdev.lisp;

public class LispException extends Exception {

    public LispException(String msg)
    {
        super(msg);
    }

}
