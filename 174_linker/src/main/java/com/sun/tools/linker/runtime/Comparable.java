package com.sun.tools.linker.runtime;

/**
 * Takes the place of java.lang.Comparable among the interfaces of classes that RetroComparable
 * rewrites; their compareTo(Object) bridge implements it.
 */
public interface Comparable {
    int compareTo(Object o);
}
