package com.sun.tools.profiler.monitor.data;

/** The headers of a recorded request. */
public class Headers {

    private final Param[] params;

    public Headers(Param[] params) {
        this.params = params;
    }

    public Param[] getParam() {
        return params;
    }
}
