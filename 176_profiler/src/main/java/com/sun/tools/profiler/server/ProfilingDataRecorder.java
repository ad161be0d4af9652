package com.sun.tools.profiler.server;

/**
 * Takes what the instrumented classes report: the methods the preprocessor registers and the entry
 * and exit events that ProfilerRuntime records.
 */
public interface ProfilingDataRecorder {

    void addMethod(int index, String name, String classname, String signature);

    void recordEvent(byte eventType, char methodId, long wallTimeStamp, long cpuTimeStamp);
}
