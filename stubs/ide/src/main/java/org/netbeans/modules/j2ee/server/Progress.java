// Stand-in of the IDE host's API: progress of a long server task.
package org.netbeans.modules.j2ee.server;

public interface Progress {
    void startTask(String name, int totalWork);

    void recordWork(int work);

    void addMessage(String message);

    void addError(String message);

    boolean checkCancelled();
}
