package com.sun.tools.profiler.server;

/**
 * Stands for one thread: the key under which MultiThreadCallStack keeps that thread's call stack.
 */
public class ThreadInfo {

    private static final ThreadLocal current = new ThreadLocal() {
        protected Object initialValue() {
            return new ThreadInfo();
        }
    };

    /**
     * The calling thread's ThreadInfo, the same object on every call from that thread.
     */
    public static ThreadInfo getThreadInfo() {
        return (ThreadInfo) current.get();
    }
}
