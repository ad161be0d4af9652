/*
 * Named symbol atom, normally created through LispBox.intern so that one object exists per name.
 */
package com.sun.tools.swdev.lisp;

import java.io.PrintStream;

class LispSymbol extends LispVal {

    private String name;

    LispSymbol(String name)
    {
        this.name = name;
    }

    public boolean equals(Object o)
    {
        LispSymbol other;
        try {
            other = (LispSymbol) o;
        } catch (ClassCastException x) {
            return false;
        }
        if (other == null) return false;
        // Identity is checked first; equal names also match, which covers symbols built outside
        // the intern table.
        return (this == other) || name.equals(other.name);
    }

    public void write(PrintStream out)
    {
        out.print(name);
    }

    public String displayToString()
    {
        return name;
    }

    int length()
    {
        return name.length();
    }

    public boolean isSymbol()
    {
        return true;
    }

}
