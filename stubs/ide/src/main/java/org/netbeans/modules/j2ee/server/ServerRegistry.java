// Stand-in of the IDE host's API: the servers the plug-ins register, and the default app and web instances.
package org.netbeans.modules.j2ee.server;

public abstract class ServerRegistry {
    public static ServerRegistry getServerRegistry() {
        return org.netbeans.modules.j2ee.impl.ServerRegistryImpl.getRegistry();
    }

    public abstract void add(Server server);

    public abstract void remove(Server server);

    public abstract Server[] getServers();

    public abstract void setDefaultAppInstance(ServerInstance instance);

    public abstract void setDefaultWebInstance(ServerInstance instance);
}
