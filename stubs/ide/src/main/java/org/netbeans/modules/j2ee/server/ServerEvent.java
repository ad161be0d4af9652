// Stand-in of the IDE host's API: a change of an instance's status.
package org.netbeans.modules.j2ee.server;

public class ServerEvent extends java.util.EventObject {
    private final ServerStatus status;

    public ServerEvent(Object source, ServerStatus status) {
        super(source);
        this.status = status;
    }

    public ServerStatus getStatus() {
        return status;
    }
}
