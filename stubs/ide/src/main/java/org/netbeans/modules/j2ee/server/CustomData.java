// Stand-in of the IDE host's API: the server-specific data a plug-in keeps beside the standard data.
package org.netbeans.modules.j2ee.server;

public interface CustomData {
    boolean forServer(Server server);

    Server getServer();
}
