/*
 * Placeholder helpers that log a NOT YET IMPLEMENTED warning naming the caller, plus an optional
 * note.
 */
package com.sun.tools.tuxedo.sf.sca.impl;

import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

public class ScaStubs {

    private ScaStubs() {
    }

    private static void notImplementedWarningImpl(String text) {
        // Frame 0 is this method, 1 the public stub, 2 its caller; each public stub calls this
        // directly, so e[2] always names the code that reached the stub.
        StackTraceElement[] e = new Exception().getStackTrace();
        if (text == null) {
            SfLogger.LOGGER.log(Level.WARNING, "NOT YET IMPLEMENTED: {0}", e[2]);
        } else {
            SfLogger.LOGGER.log(Level.WARNING, "NOT YET IMPLEMENTED: {0} in {1}", new Object[]{text, e[2]});
        }
    }

    public static <T> List<T> emptyList() {
        notImplementedWarningImpl(null);
        // Returns the shared immutable empty list after warning.
        return Collections.<T>emptyList();
    }

    public static void notImplemented() {
        notImplementedWarningImpl(null);
    }

    public static void notImplemented(String text) {
        notImplementedWarningImpl(text);
    }
}
