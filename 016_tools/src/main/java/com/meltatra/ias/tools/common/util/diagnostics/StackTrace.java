package com.meltatra.ias.tools.common.util.diagnostics;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A throwable's stack trace as a text to report.
 */
public class StackTrace {

    private final Throwable t;

    public StackTrace(Throwable t) {
        this.t = t;
    }

    public String toString() {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        return w.toString();
    }
}
