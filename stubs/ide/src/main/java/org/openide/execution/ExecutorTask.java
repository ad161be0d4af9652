// Stand-in of the IDE host's API: a running execution, which can be stopped and gives an exit code.
package org.openide.execution;

import org.openide.windows.InputOutput;

public abstract class ExecutorTask extends org.openide.util.Task {

    protected ExecutorTask(Runnable run) {
        super(run);
    }

    public abstract void stop();

    public abstract int result();

    public abstract InputOutput getInputOutput();
}
