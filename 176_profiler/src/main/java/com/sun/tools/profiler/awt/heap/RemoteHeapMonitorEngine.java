/*
 * Gets heap figures from a remote server through a TransactionView. The thread queues a "__HEAP__"
 * request every delay milliseconds, and whoever reads the server's reply calls updateHeapStats,
 * which stores the two longs and notifies listeners. forceGC queues "__GC__" the same way, and
 * cleanup stops the polling thread.
 */
package com.sun.tools.profiler.awt.heap;

import com.sun.tools.profiler.monitor.client.TransactionView;

import java.io.DataInput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class RemoteHeapMonitorEngine extends Thread implements HeapMonitorEngine{
 
    private int delay;
    private long free = -1;
    private long max = -1;
    private static Runtime runtime = Runtime.getRuntime();
    private boolean running = true;
    private Vector listeners = null;
    private String host = null;
    private int port;
    private TransactionView tv = null;
    
    public RemoteHeapMonitorEngine(int delay, TransactionView transactionView) {
        this.delay = delay;
        this.host = host;
        this.port = port;
        this.tv = transactionView;
        // Until the first reply arrives, the getters report this local JVM's figures rather than
        // the server's.
        free = runtime.freeMemory();
        max = runtime.maxMemory();
        listeners = new Vector(5);
    }
    
    public void run() {
        // The request is queued before sleeping, so one goes out as soon as the thread starts. An
        // interrupt alone only cuts the sleep short; running must be cleared first for the loop to
        // end, as cleanup does.
        while (running) {
            try{
                tv.addServerRequestObject("__HEAP__");
                sleep(delay);
            } catch (InterruptedException ie) {
            }
        }
    }
    
    /**
     * The stream must hold free and then max as two longs, in that order. Listeners are notified
     * even when reading fails.
     */
    public void updateHeapStats(DataInput dis) {
        try {
            free = dis.readLong();
            max = dis.readLong();
        } catch (IOException ioe) {
        }
        fireMemoryDataUpdate();
    }

    public long getFreeMem() {
        return free;
    }

    public long getMaxMem() {
        return max;
    }

    public void setDelay(int newDelay) {
        delay = newDelay;
    }
    
    public void forceGC() {
        tv.addServerRequestObject("__GC__");
    }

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
    
    public void cleanup() {
        running = false;
        interrupt();
    }
    
}
