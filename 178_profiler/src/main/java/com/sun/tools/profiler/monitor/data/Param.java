package com.sun.tools.profiler.monitor.data;

/** One name and value of a recorded request: a parameter or a header. */
public class Param {

    private final String name;
    private String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
