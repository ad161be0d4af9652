/*
 * Cons cell holding a car and a cdr. A null cdr ends the list and a non-pair cdr makes it
 * improper. Lists are chains of these cells; the parser builds them with setCdr, and write walks
 * the chain in a loop.
 */
package com.sun.tools.swdev.lisp;

import java.io.PrintStream;

/**
 * Represents a Lisp pair, or non-null list.  Note that it is possible
 * for this cell to represent an improper list: i.e. a non-null cdr that
 * is not a LispPair, as in "(a b . c)".
 */
class LispPair extends LispVal {

    private LispVal car;

    private LispVal cdr;

    /**
     * Null stands for the empty list, so two nulls match but a null and a value do not. Otherwise
     * the comparison recurses through equals.
     */
    private boolean equals_help(LispVal first, LispVal second)
    {
        if (first == second) return true;
        if (first == null) return false;
        if (second == null) return false;
        return first.equals(second);
    }

    public boolean equals(Object o)
    {
        LispPair other;
        try {
            other = (LispPair) o;
        } catch (ClassCastException x) {
            return false;
        }
        if (other == null) return false;

        return (equals_help(car, other.car) &&
                equals_help(cdr, other.cdr));
    }

    LispPair(LispVal car, LispVal cdr)
    {
        this.car = car;
        this.cdr = cdr;
    }

    public void write(PrintStream out)
    {
        out.print("(");
        LispPair head = this;
        // Walks the cdr chain in a loop instead of recursing along it. On a non-pair tail it
        // prints " . " and then the tail, so (a b . c) prints back the way it reads.
        while (head != null) {
            // The static write prints a null car as ().
            LispVal.write(head.car, out);
            if (!head.isList()) {
                out.print(" . ");
                head.cdr.write(out);
                break;
            }
            if (head.cdr != null) out.print(" ");
            head = (LispPair) head.cdr;
        }
        out.print(")");

    }

    public String displayToString()
    {
        return "<placeholder for string rep of a list>";
    }

    int length()
    {
        return 0;
    }

    public boolean isLispPair()
    {
        if (cdr == null) return false;
        if (cdr instanceof LispPair) return false;
        return true;
    }

    /**
     * True when the cdr is null or another pair, that is, when this cell continues a proper list.
     */
    public boolean isList()
    {
        if (cdr == null) return true;
        if (cdr instanceof LispPair) return true;
        return false;
    }

    public LispVal car()
        throws LispException
    {
        return car;
    }

    public LispVal cdr()
        throws LispException
    {
        return cdr;
    }

    /**
     * Requires the cdr to be a pair; an atom cdr throws LispException.
     */
    public LispVal cadr()
        throws LispException
    {
        return cdr().car();
    }

    public LispVal cddr()
        throws LispException
    {
        return cdr().cdr();
    }

    public LispVal cdddr()
        throws LispException
    {
        return cdr().cdr().cdr();
    }

    void setCdr(LispVal new_cdr)
        throws LispException
    {
        cdr = new_cdr;
    }

}
