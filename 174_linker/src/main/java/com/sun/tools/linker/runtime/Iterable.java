package com.sun.tools.linker.runtime;

import java.util.Iterator;

/**
 * Takes the place of java.lang.Iterable among the interfaces of classes that RetroIterable
 * rewrites.
 */
public interface Iterable {
    Iterator iterator();
}
