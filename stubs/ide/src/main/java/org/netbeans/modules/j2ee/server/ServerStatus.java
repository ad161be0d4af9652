// Stand-in of the IDE host's API: the states an instance reports.
package org.netbeans.modules.j2ee.server;

public final class ServerStatus {
    public static final ServerStatus STATUS_OK = new ServerStatus("ok");
    public static final ServerStatus STATUS_STOPPED = new ServerStatus("stopped");
    public static final ServerStatus STATUS_HUNG = new ServerStatus("hung");
    public static final ServerStatus STATUS_RESTART = new ServerStatus("restart");
    public static final ServerStatus STATUS_REMOVED = new ServerStatus("removed");

    private final String name;

    private ServerStatus(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
