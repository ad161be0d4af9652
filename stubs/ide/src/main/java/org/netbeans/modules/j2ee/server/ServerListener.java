// Stand-in of the IDE host's API: told when an instance's status changes.
package org.netbeans.modules.j2ee.server;

public interface ServerListener extends java.util.EventListener {
    void serverStatusChanged(ServerEvent event);
}
