package com.sun.tools.profiler.server;

import com.sun.tools.profiler.awt.calltree.CallTree;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

/**
 * Called by the code that the preprocessor puts into every method: methodEntry(id) when the method
 * starts, methodExit(id) when it returns or throws. Methods that MethodInstrumentationTable marks
 * instrumented are recorded in the preprocessor's recorder.
 */
public class ProfilerRuntime {

    private static final ThreadMXBean threads = ManagementFactory.getThreadMXBean();

    public static void methodEntry(char methodId) {
        record(CallTree.METHOD_ENTRY, methodId);
    }

    public static void methodExit(char methodId) {
        record(CallTree.METHOD_EXIT, methodId);
    }

    private static void record(byte eventType, char methodId) {
        if (MethodInstrumentationTable.isInstrumented(methodId)) {
            J2EEPreprocessor.getRecorder().recordEvent(eventType, methodId, getWallClockTime(),
                    threads.getCurrentThreadCpuTime());
        }
    }

    /**
     * Wall clock time in nanoseconds.
     */
    public static long getWallClockTime() {
        return System.nanoTime();
    }

    public static long getWallClockTimeMS() {
        return System.currentTimeMillis();
    }
}
