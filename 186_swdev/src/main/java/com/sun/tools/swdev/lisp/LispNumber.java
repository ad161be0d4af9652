/*
 * Integer atom. Equality is by value, write prints the decimal digits, and length gives their
 * count for the pretty printer's column tracking.
 */
package com.sun.tools.swdev.lisp;

import java.io.PrintStream;

/**
 * Represents a Lisp numeric value.  Currently only integers are
 * supported.
 */
class LispNumber extends LispVal {

    private int value;

    LispNumber(int value)
    {
        this.value = value;
    }

    public boolean eq(LispVal obj)
    {
        try {
            // Compares by value rather than identity, so two separately parsed 5s are eq. A
            // non-number gives false.
            return obj.isNumber() && (value == obj.numberValue());
        } catch (LispException x) {
            return false;
        }
    }

    public boolean equals(Object o)
    {
        LispNumber other;
        try {
            other = (LispNumber) o;
        } catch (ClassCastException x) {
            return false;
        }
        // A null argument passes the cast, so it has to be rejected here.
        if (other == null) return false;
        return value == other.value;
    }

    public void write(PrintStream out)
    {
        out.print(value);
    }

    public String displayToString()
    {
        Integer I = new Integer(value);
        return I.toString();
    }

    int length()
    {
        Integer I = new Integer(value);
        // Counts the sign too, so -42 gives 3.
        return I.toString().length();
    }

    public boolean isNumber()
    {
        return true;
    }

    public int numberValue()
        throws LispException
    {
        return value;
    }

}
