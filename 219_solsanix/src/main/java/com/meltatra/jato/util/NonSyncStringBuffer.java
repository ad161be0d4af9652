package com.meltatra.jato.util;

/**
 * A string buffer for use by one thread: appends without locking.
 */
public class NonSyncStringBuffer {

    private final StringBuilder buffer;

    public NonSyncStringBuffer() {
        buffer = new StringBuilder();
    }

    public NonSyncStringBuffer(String text) {
        buffer = new StringBuilder(text);
    }

    public NonSyncStringBuffer append(Object value) {
        buffer.append(value);
        return this;
    }

    public String toString() {
        return buffer.toString();
    }
}
