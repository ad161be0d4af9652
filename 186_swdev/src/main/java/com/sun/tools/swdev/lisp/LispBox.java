/*
 * Creates Lisp values (pairs, interned symbols, numbers and strings), parses text through a fresh
 * LispParser on each call, and keeps a list of the documents that register with it.
 */
package com.sun.tools.swdev.lisp;

import java.util.HashMap;
import java.util.LinkedList;

public class LispBox {

    private LinkedList docs = new LinkedList();

    /**
     * Static, so one symbol table serves every LispBox. Since intern returns the same object for a
     * name, eq can compare symbols by identity.
     */
    private static HashMap htab = new HashMap();

    public LispVal cons(LispVal car, LispVal cdr)
    {
        return new LispPair(car, cdr);
    }

    public LispVal intern(String name)
    {
        Object o = htab.get(name);
        if (o == null) {
            LispSymbol s = new LispSymbol(name);
            htab.put(name, s);
            return s;
        } else {
            return (LispSymbol) o;
        }
    }

    public LispVal newNumber(int i)
    {
        return new LispNumber(i);
    }

    public LispVal newString(String str)
    {
        return new LispString(str);
    }

    LispVal parse(String str)
        throws LispException
    {
        LispParser parser = new LispParser(this);
        parser.setup(str);
        return parser.parse();
    }

    void registerDocument(LispDocument doc)
    {
        docs.add(doc);
    }

    void deregisterDocument(LispDocument doc)
    {
        docs.remove(doc);
    }

}
