/*
 * String atom. write wraps the value in quotes and escapes each quote as \" so the parser reads it
 * back unchanged, while displayToString gives the raw text.
 */
package com.sun.tools.swdev.lisp;

import java.io.PrintStream;

class LispString extends LispVal {

    private String value;

    LispString(String value)
    {
        this.value = value;
    }

    /**
     * Compares contents, unlike the base version, which always returns false.
     */
    public boolean eq(String str) {
        return value.equals(str);
    }

    public boolean equals(Object o)
    {
        LispString other;
        try {
            other = (LispString) o;
        } catch (ClassCastException x) {
            return false;
        }
        if (other == null) return false;
        return value.equals(other.value);
    }

    public void write(PrintStream out)
    {
        out.print('"');
        out.print(escaped());
        out.print('"');
    }

    private String escaped()
    {
        // The parser takes only \" as an escape, so only quotes are escaped.
        return value.replace("\"", "\\\"");
    }

    public String displayToString()
    {
        return value;
    }

    /**
     * Matches what write prints: the value a"b becomes a\"b, 4 characters, plus 2 quotes gives 6.
     */
    int length()
    {
        return escaped().length()+2;  // +2 for quotation marks
    }

    public boolean isString()
    {
        return true;
    }

    public String stringValue()
        throws LispException
    {
        return value;
    }

}
