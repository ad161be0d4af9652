// Stand-in of the IDE host's API: told when threads come and go.
package org.netbeans.modules.debugger;

public interface ThreadListener extends java.util.EventListener {
    void threadCreated(AbstractThread thread);

    void threadDeath(AbstractThread thread);
}
