package com.sun.tools.profiler.server;

/**
 * A counter that threads change and read under one lock.
 */
public class SynchronizedCounter {

    private int value;

    public synchronized void increment() {
        value++;
    }

    public synchronized void decrement() {
        value--;
    }

    public synchronized int getValue() {
        return value;
    }
}
