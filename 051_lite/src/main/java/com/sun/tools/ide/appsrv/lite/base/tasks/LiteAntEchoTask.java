/*
 * Ant task that logs the string set through its message attribute when the build runs the task.
 */
package com.sun.tools.ide.appsrv.lite.base.tasks;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

//
// LiteAntEchoTask
//

public class LiteAntEchoTask extends Task {

    private String message; 

    public void setMessage(String msg) { 
        message = msg; 
    } 

    public void execute() throws BuildException { 
        log(message);
    }
}
