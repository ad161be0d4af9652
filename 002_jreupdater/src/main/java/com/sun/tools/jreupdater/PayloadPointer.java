/*
 * Pairs an update stream with a test stream. The two are set only by package code and handed back
 * unchanged. The class itself never reads or closes them.
 */
package com.sun.tools.jreupdater;

import java.io.InputStream;

public class PayloadPointer {
    private InputStream update;
    private InputStream test;

    PayloadPointer(InputStream update, InputStream test) {
        this.update = update;
        this.test = test;
    }

    public InputStream updateStream() {
        return update;
    }

    public InputStream testStream() {
        return test;
    }
}
