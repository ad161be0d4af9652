package com.sun.tools.linker.runtime;

import java.util.Collection;
import java.util.Iterator;

/**
 * What RetroIterable calls in place of Iterable.iterator(), which a for-each loop over an Iterable
 * calls: the classes rewritten to implement the runtime Iterable, and the VM's collections.
 */
public final class Iterables {

    private Iterables() {
    }

    public static Iterator iterator(Object o) {
        if (o instanceof Iterable) {
            return ((Iterable) o).iterator();
        }
        return ((Collection) o).iterator();
    }
}
