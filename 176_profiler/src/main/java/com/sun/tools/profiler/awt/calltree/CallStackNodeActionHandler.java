/*
 * Callback used by node actions to run a named command.
 */
package com.sun.tools.profiler.awt.calltree;

public interface CallStackNodeActionHandler {
    public void performAction(String command);
}
