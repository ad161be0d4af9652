/*
 * Keeps the latest free and maximum heap values in static fields that the two setters overwrite.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

/*
 * Holds the most recent heap statistics.
 */
class Heap {

    protected static long free = 0L;
    protected static long max = 0L;

    protected static void setMaxStat(long value) {
        max = value;
    }

    protected static void setFreeStat(long value) {
        free = value;
    }
}
