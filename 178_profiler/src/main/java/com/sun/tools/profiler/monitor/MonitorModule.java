package com.sun.tools.profiler.monitor;

import com.sun.tools.profiler.monitor.client.MonitorAction;

import org.openide.modules.ModuleInstall;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

public class MonitorModule extends ModuleInstall {
    
    // ----- Debug stuff -----------
    static final boolean debug = false;                   // log verbose info into the log

    static final long serialVersionUID = -336014811803933759L;

    /** Called when this module is installed. */
    public void installed() {
    }

    /** Called when this module is restored. */
    public void restored() {
    }

    /** Called when this module is uninstalled. */
    public void uninstalled() {
        // The monitor is cleaned up on uninstall and on IDE exit alike, so it is released however
        // the module stops.
        MonitorAction.cleanupMonitor();
    }

    /** Called when the IDE is closing. */
    public void close() {
        MonitorAction.cleanupMonitor();
    }

    // ----- Private Methods -------
    private static void log(String s) {
	System.out.println("MonitorModule::"+s); // NOI18N
    }


    /** Returns a task that starts the monitor in the "Debugging" workspace.
     */
    static Runnable getMonitorStartRunnable() {
            // The workspace is looked up when the task runs, not when it is created.
            return new Runnable() {
                public void run() {
                    // The workspace is found by its name "Debugging", and the result is passed to
                    // runMonitor unchecked.
                    Workspace w = WindowManager.getDefault().findWorkspace("Debugging"); // NOI18N
                    MonitorAction.runMonitor(w);
                }
            };
    }
}
