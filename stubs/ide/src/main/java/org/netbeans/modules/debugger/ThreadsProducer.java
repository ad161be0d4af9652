// Stand-in of the IDE host's API: a thread group: its threads and their listeners.
package org.netbeans.modules.debugger;

public interface ThreadsProducer {
    AbstractThread[] getThreads();

    void addThreadListener(ThreadListener l);

    void removeThreadListener(ThreadListener l);
}
