package com.sun.tools.swdev.lisp;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This class represents Lisp values: pairs, symbols, numbers and
 * strings.  The empty list is represented by null.
 */
public abstract class LispVal {

    /**
     * Returns a pretty printed representation of this value.
     * This method will <I>print</I> a "slow" warning whenever it
     * is called.
     */
    public String toString()
    {
        // Prints to System.out on every call, so use ppToString directly where that output is
        // unwanted.
        System.out.println("WARNING slow use of LispVal.toString() " +
                           "XXXXXXXXXX");
        return LispVal.ppToString(this);
    }

    /**
     * Returns true if and only if the structure located at o is
     * the same as that located at this.
     * Contents of strings are compared.  Number values are compared.
     * Symbols are case sensitive.
     */
    public abstract boolean equals(Object o);

    /**
     * Returns true iff both references denote the same object.
     */
    public boolean eq(LispVal obj)
    {
        // Identity only; LispNumber overrides this to compare values.
        return this == obj;
    }

    /**
     * Returns true iff this is a string whose contents equal str.
     */
    public boolean eq(String str) {
        return false;
    }

    /**
     * Writes lv to the passed PrintStream out; null is written as "()".
     */
    public static void write(LispVal lv, PrintStream out) {
        if (lv == null) out.print("()");
        else lv.write(out);
    }

    public abstract void write(PrintStream out);

    public static String displayToString(LispVal lv) {
        if (lv == null) return "()";
        return lv.displayToString();
    }

    public abstract String displayToString();

    /**
     * Pretty prints lv to System.out.
     */
    public static void pp(LispVal lv)
    {
        PrettyPrinter pp = new PrettyPrinter(System.out);
        pp.pp(lv);
    }

    /**
     * Creates a pretty printed version of lv.
     * Lists are broken over lines and indented.
     */
    public static String ppToString(LispVal lv)
    {
        // ByteArrayOutputStream.toString decodes with the platform default charset.
        OutputStream sout = new ByteArrayOutputStream();
        PrintStream pout = new PrintStream(sout);
        PrettyPrinter pp = new PrettyPrinter(pout);
        pp.pp(lv);
        return sout.toString();
    }

    /**
     * Printed width of this value, used by the pretty printer
     * to track the current column.
     */
    abstract int length();

    /**
     * Throws a LispException unless this is a pair.
     */
    public LispVal car()
        throws LispException
    {
        return badType();
    }

    /**
     * Throws a LispException unless this is a pair.
     */
    public LispVal cdr()
        throws LispException
    {
        return badType();
    }

    /**
     * Pairs override these; every other value throws.
     */
    public LispVal cadr()
        throws LispException
    {
        return badType();
    }

    public LispVal cddr()
        throws LispException
    {
        return badType();
    }

    public LispVal cdddr()
        throws LispException
    {
        return badType();
    }

    public boolean isPair()
    {
        return false;
    }

    /**
     * Only LispPair overrides this. Null, the empty list, has to be tested separately.
     */
    public boolean isList()
    {
        return false;
    }

    public boolean isNumber()
    {
        return false;
    }

    public int numberValue()
        throws LispException
    {
        // badType always throws, so the return below is never reached.
        badType();
        return 0;
    }

    public boolean isString()
    {
        return false;
    }

    public String stringValue()
        throws LispException
    {
        badType();
        return (String) null;
    }

    public boolean isSymbol()
    {
        return false;
    }

    String asString()
    {
        return "<no-string-representation>";
    }

    public boolean isPairhelp()
    {
        return false;
    }

    //
    // Throws a LispException reporting a type mismatch.
    //

    private LispVal badType()
        throws LispException
    {
        throw new LispException("Bad type");
    }


    //
    // Used by LispParser to construct cdrs in lists
    //

    void setCdr(LispVal new_cdr)
        throws LispException
    {
        badType();
    }

}
