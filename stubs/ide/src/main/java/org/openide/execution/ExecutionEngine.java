// Stand-in of the IDE host's API: runs a piece of code in a thread of its own with an output tab.
package org.openide.execution;

import org.openide.util.Lookup;
import org.openide.windows.InputOutput;

public abstract class ExecutionEngine {

    public static ExecutionEngine getDefault() {
        ExecutionEngine e = Lookup.getDefault().lookup(ExecutionEngine.class);
        return e != null ? e : new ThreadEngine();
    }

    public abstract ExecutorTask execute(String name, Runnable run, InputOutput io);

    /** Runs each piece of code in a new thread; the result is 0, or 1 if it threw. */
    private static final class ThreadEngine extends ExecutionEngine {
        @Override
        public ExecutorTask execute(String name, Runnable run, final InputOutput io) {
            final int[] result = {0};
            final Thread[] thread = new Thread[1];
            ExecutorTask task = new ExecutorTask(() -> {
                try {
                    run.run();
                } catch (RuntimeException e) {
                    result[0] = 1;
                    org.openide.util.Exceptions.printStackTrace(e);
                }
            }) {
                @Override
                public void stop() {
                    thread[0].interrupt();
                }

                @Override
                public int result() {
                    waitFinished();
                    return result[0];
                }

                @Override
                public InputOutput getInputOutput() {
                    return io;
                }
            };
            thread[0] = new Thread(task, name);
            thread[0].start();
            return task;
        }
    }
}
