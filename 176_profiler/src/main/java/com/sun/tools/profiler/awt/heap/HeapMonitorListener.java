package com.sun.tools.profiler.awt.heap;

/**
 * The interface that is implemented by classes interested in HeapMonitor 
 * data changes.
 */
public interface HeapMonitorListener {
    /**
     * Arguments come max first, then free, both from the engine's latest sample.
     */
    void heapDataChanged(long max, long free);
}
