/*
 * Samples this JVM's heap on its own thread once the thread is started. Each cycle sleeps for the
 * delay, reads free and max memory from the runtime, then pushes both values to every registered
 * listener; the listeners are called on this thread, not the caller's.
 */
package com.sun.tools.profiler.awt.heap;

import java.util.Enumeration;
import java.util.Vector;

public class LocalHeapMonitorEngine extends Thread implements HeapMonitorEngine {
 
    private int delay;
    private long free = -1;
    private long max = -1;
    private static Runtime runtime = Runtime.getRuntime();
    private boolean running = true;
    private Vector listeners = null;
    
    /**
     * Default delay of 10000 ms between samples.
     */
    public LocalHeapMonitorEngine() {
        this(10000);
    }
    
    public LocalHeapMonitorEngine(int delay) {
        this.delay = delay;
        // Seeds the values so the getters return real figures before the first sample.
        free = runtime.freeMemory();
        max = runtime.maxMemory();
        listeners = new Vector(5);
    }
    
    public void run() {
        while (running) {
            try{
                // An interrupt ends sampling, and the thread exits.
                sleep(delay);
                free = runtime.freeMemory();
                max = runtime.maxMemory();
                fireMemoryDataUpdate();
            } catch (InterruptedException ie) {
                running = false;
            }
        }
    }

    public long getFreeMem() {
        return free;
    }

    public long getMaxMem() {
        return max;
    }

    /**
     * Takes effect after the sleep already in progress ends.
     */
    public void setDelay(int newDelay) {
        delay = newDelay;
    }
    
    public void forceGC() {
        System.gc();
    }

    /**
     * Each listener receives (max, free) in that order, matching heapDataChanged's parameters.
     */
    private void fireMemoryDataUpdate() {
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            HeapMonitorListener listener = (HeapMonitorListener)e.nextElement();
            listener.heapDataChanged(max, free);
        }
    }
    
    public void addHeapMonitorListener(HeapMonitorListener l) {
        listeners.addElement(l);
    }
    
    public void removeHeapMonitorListener(HeapMonitorListener l) {
        listeners.removeElement(l);
    }    
    
}
