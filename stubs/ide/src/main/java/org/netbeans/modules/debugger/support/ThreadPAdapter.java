// Stand-in of the IDE host's API: a list of threads that tells its thread listeners.
package org.netbeans.modules.debugger.support;

import java.util.ArrayList;
import java.util.List;
import org.netbeans.modules.debugger.AbstractThread;
import org.netbeans.modules.debugger.ThreadListener;
import org.netbeans.modules.debugger.ThreadsProducer;

public class ThreadPAdapter implements ThreadsProducer {
    private final List<AbstractThread> threads = new ArrayList<>();
    private final List<ThreadListener> listeners = new ArrayList<>();

    public synchronized AbstractThread[] getThreads() {
        return threads.toArray(new AbstractThread[0]);
    }

    public void addThread(AbstractThread t) {
        ThreadListener[] ls;
        synchronized (this) {
            threads.add(t);
            ls = listeners.toArray(new ThreadListener[0]);
        }
        for (ThreadListener l : ls) {
            l.threadCreated(t);
        }
    }

    public void removeThread(AbstractThread t) {
        ThreadListener[] ls;
        synchronized (this) {
            if (!threads.remove(t)) {
                return;
            }
            ls = listeners.toArray(new ThreadListener[0]);
        }
        for (ThreadListener l : ls) {
            l.threadDeath(t);
        }
    }

    public synchronized void addThreadListener(ThreadListener l) {
        listeners.add(l);
    }

    public synchronized void removeThreadListener(ThreadListener l) {
        listeners.remove(l);
    }
}
