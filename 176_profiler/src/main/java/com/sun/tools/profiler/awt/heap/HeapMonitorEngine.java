/*
 * Contract for a heap statistics source: it reports max and free memory, requests garbage
 * collection and notifies registered listeners.
 */
package com.sun.tools.profiler.awt.heap;

// Heap Statistics update engine
public interface HeapMonitorEngine {

    public void forceGC();
    
    public void addHeapMonitorListener(HeapMonitorListener l);

    public void removeHeapMonitorListener(HeapMonitorListener l);

    public long getMaxMem();

    public long getFreeMem();
    
}
