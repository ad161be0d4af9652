// Stand-in of the IDE host's API: the one server registry: the servers that plug-ins add, and those that the layers' Services register.
package org.netbeans.modules.j2ee.impl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.util.Lookup;

public class ServerRegistryImpl extends ServerRegistry {
    private static ServerRegistryImpl registry;

    private final List<Server> servers = new ArrayList<>();
    private final List<ServerRegistryListener> listeners = new ArrayList<>();
    private ServerInstance defaultAppInstance;
    private ServerInstance defaultWebInstance;

    public static synchronized ServerRegistryImpl getRegistry() {
        if (registry == null) {
            registry = new ServerRegistryImpl();
            for (Server s : Lookup.getDefault().lookupAll(Server.class)) {
                registry.add(s);
            }
        }
        return registry;
    }

    public synchronized void add(Server server) {
        if (servers.contains(server)) {
            return;
        }
        servers.add(server);
        ServerEvent e = new ServerEvent(this, server);
        for (ServerRegistryListener l : listeners()) {
            l.added(e);
        }
    }

    public synchronized void remove(Server server) {
        if (!servers.remove(server)) {
            return;
        }
        if (defaultAppInstance != null && defaultAppInstance.getServer() == server) {
            setDefaultAppInstance(null);
        }
        if (defaultWebInstance != null && defaultWebInstance.getServer() == server) {
            setDefaultWebInstance(null);
        }
        ServerEvent e = new ServerEvent(this, server);
        for (ServerRegistryListener l : listeners()) {
            l.removed(e);
        }
    }

    public synchronized Server[] getServers() {
        return servers.toArray(new Server[0]);
    }

    public synchronized ServerInstance getDefaultAppInstance() {
        return defaultAppInstance;
    }

    public synchronized ServerInstance getDefaultWebInstance() {
        return defaultWebInstance;
    }

    public synchronized void setDefaultAppInstance(ServerInstance instance) {
        defaultAppInstance = instance;
        InstanceEvent e = new InstanceEvent(this, instance);
        for (ServerRegistryListener l : listeners()) {
            l.setAppDefault(e);
        }
    }

    public synchronized void setDefaultWebInstance(ServerInstance instance) {
        defaultWebInstance = instance;
        InstanceEvent e = new InstanceEvent(this, instance);
        for (ServerRegistryListener l : listeners()) {
            l.setWebDefault(e);
        }
    }

    public synchronized void addServerRegistryListener(ServerRegistryListener l) {
        listeners.add(l);
    }

    public synchronized void removeServerRegistryListener(ServerRegistryListener l) {
        listeners.remove(l);
    }

    private List<ServerRegistryListener> listeners() {
        return new ArrayList<>(listeners);
    }

    /** A server added to or removed from the registry. */
    public static class ServerEvent extends EventObject {
        private final Server server;

        public ServerEvent(Object source, Server server) {
            super(source);
            this.server = server;
        }

        public Server getServer() {
            return server;
        }
    }

    /** A new default instance (null when the default was removed). */
    public static class InstanceEvent extends EventObject {
        private final ServerInstance instance;

        public InstanceEvent(Object source, ServerInstance instance) {
            super(source);
            this.instance = instance;
        }

        public ServerInstance getInstance() {
            return instance;
        }
    }

    public interface ServerRegistryListener extends java.util.EventListener {
        void added(ServerEvent e);

        void removed(ServerEvent e);

        void setAppDefault(InstanceEvent e);

        void setWebDefault(InstanceEvent e);
    }

    /** Passes the events on while its listener lives; then leaves the registry. */
    public static class WeakServerRegistryListener implements ServerRegistryListener {
        private final WeakReference<ServerRegistryListener> ref;

        public WeakServerRegistryListener(ServerRegistryListener listener) {
            ref = new WeakReference<>(listener);
        }

        private ServerRegistryListener get() {
            ServerRegistryListener l = ref.get();
            if (l == null) {
                getRegistry().removeServerRegistryListener(this);
            }
            return l;
        }

        public void added(ServerEvent e) {
            ServerRegistryListener l = get();
            if (l != null) {
                l.added(e);
            }
        }

        public void removed(ServerEvent e) {
            ServerRegistryListener l = get();
            if (l != null) {
                l.removed(e);
            }
        }

        public void setAppDefault(InstanceEvent e) {
            ServerRegistryListener l = get();
            if (l != null) {
                l.setAppDefault(e);
            }
        }

        public void setWebDefault(InstanceEvent e) {
            ServerRegistryListener l = get();
            if (l != null) {
                l.setWebDefault(e);
            }
        }
    }
}
