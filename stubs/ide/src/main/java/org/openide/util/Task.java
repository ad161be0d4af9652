// Stand-in of the IDE host's API: a runnable whose end can be waited for and listened to.
package org.openide.util;

import java.util.ArrayList;
import java.util.List;

public class Task implements Runnable {

    public static final Task EMPTY = new Task(null);

    private final Runnable run;
    private boolean finished;
    private final List<TaskListener> listeners = new ArrayList<>();

    public Task(Runnable run) {
        this.run = run;
        finished = run == null;
    }

    protected Task() {
        this(null);
        finished = false;
    }

    public final synchronized boolean isFinished() {
        return finished;
    }

    public void waitFinished() {
        synchronized (this) {
            while (!finished) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public boolean waitFinished(long milliseconds) throws InterruptedException {
        long end = System.currentTimeMillis() + milliseconds;
        synchronized (this) {
            while (!finished) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                wait(left);
            }
            return true;
        }
    }

    protected final void notifyRunning() {
        synchronized (this) {
            finished = false;
        }
    }

    protected final void notifyFinished() {
        TaskListener[] ls;
        synchronized (this) {
            finished = true;
            notifyAll();
            ls = listeners.toArray(new TaskListener[0]);
        }
        for (TaskListener l : ls) {
            l.taskFinished(this);
        }
    }

    @Override
    public void run() {
        try {
            notifyRunning();
            if (run != null) {
                run.run();
            }
        } finally {
            notifyFinished();
        }
    }

    /**
     * Listeners stay registered for the task's whole life, since this stub has no
     * removeTaskListener, unlike the IDE's Task, which has one.
     */
    public void addTaskListener(TaskListener l) {
        boolean done;
        synchronized (this) {
            listeners.add(l);
            done = finished;
        }
        if (done) {
            l.taskFinished(this);
        }
    }
}
