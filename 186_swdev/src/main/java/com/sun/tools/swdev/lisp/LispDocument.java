/*
 * Holds one parsed expression tree for a LispBox. The constructor registers it with the box and
 * delete unregisters it. fill replaces the root and clear drops it.
 */
package com.sun.tools.swdev.lisp;

public class LispDocument {

    private LispBox box;

    private LispVal root;

    public LispDocument(LispBox box)
    {
        this.box = box;
        box.registerDocument(this);
    }

    public void delete()
    {
        box.deregisterDocument(this);
    }

    public LispBox box()
    {
        return box;
    }

    public LispVal root()
    {
        return root;
    }

    public void fill(String str)
        throws LispException
    {
        root = box.parse(str);
    }

    public void clear()
    {
        root = null;
    }

}
