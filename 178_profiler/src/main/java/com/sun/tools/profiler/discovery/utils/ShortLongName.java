/*
 * Pairs a short and a long name: toString yields the short one, toStringLong the long one.
 */
package com.sun.tools.profiler.discovery.utils;

public class ShortLongName {
    private String shortName;
    private String longName;

    public ShortLongName(String shortName, String longName) {
        this.shortName = shortName;
        this.longName = longName;
    }

    public String toString() {
        return shortName; 
    }
    
    public String toStringLong() {
        return longName; 
    }
}
