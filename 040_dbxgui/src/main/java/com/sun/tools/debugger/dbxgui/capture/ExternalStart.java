package com.sun.tools.debugger.dbxgui.capture;

import java.util.HashSet;
import java.util.Set;

/**
 * Processes started outside the IDE that a debugger attached to: their ids are kept so the
 * debugger can tell them from the processes it runs itself.
 */
public class ExternalStart {

    private static final Set attachedPids = new HashSet();
    private static boolean debuggerUp = false;

    private ExternalStart() {
    }

    /** A debugger now exists, so external starts can attach to it. */
    public static synchronized void debuggerStarted() {
        debuggerUp = true;
    }

    /** Records that the debugger attached to the externally started process pid. */
    public static synchronized void attach(int pid) {
        attachedPids.add(new Integer(pid));
    }

    /** Whether pid is a process started outside the IDE and attached to. */
    public static synchronized boolean attached(int pid) {
        return attachedPids.contains(new Integer(pid));
    }
}
