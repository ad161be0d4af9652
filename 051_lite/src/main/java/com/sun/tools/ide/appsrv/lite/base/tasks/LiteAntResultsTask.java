/*
 * Ant task that writes one of two fixed marker strings to the build log, chosen by its enable
 * attribute.
 */
package com.sun.tools.ide.appsrv.lite.base.tasks;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

//
// LiteAntResultsTask
//

public class LiteAntResultsTask extends Task {

    public static final String LITE_RESULTS_ENABLED = "LITE_RESULTS_ENABLED";
    public static final String LITE_RESULTS_DISABLED = "LITE_RESULTS_DISABLED";

    /**
     * Defaults to true, so a task with no enable attribute logs LITE_RESULTS_ENABLED.
     */
    private boolean enable = true;

    public void setEnable(boolean bool) { 
        enable = bool; 
    } 

    public void execute() throws BuildException { 
        if (enable) {
            log(LITE_RESULTS_ENABLED);
        }
        else {
            log(LITE_RESULTS_DISABLED);
        }
    }
}
