/*
 * Models one Tuxedo ATMI application built from a UBB configuration file and the folders under the
 * configuration's source root. On construction it subscribes to the configuration, then load()
 * reads the UBB model. Each server node with a matching folder becomes a server, and client
 * resolvers sort the remaining folders into clients. addServer and removeServer change both the
 * in-memory list and the UBB model under the model's lock, while client changes stay in memory.
 * Registered property listeners are copied onto every current and later server and client, and
 * list, move, removal and configuration changes are broadcast as PropertyChangeEvents.
 */
package com.sun.tools.tuxedo.model.atmi.api;

import com.sun.tools.devplatform.management.api.EnvironmentVariablesPreviewProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.api.TuxedoClient;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.model.atmi.impl.TuxedoATMIApplicationAccessor;
import com.sun.tools.tuxedo.model.atmi.impl.TuxedoATMIClientAccessor;
import com.sun.tools.tuxedo.model.atmi.impl.TuxedoATMIServerAccessor;
import com.sun.tools.tuxedo.model.atmi.impl.TuxedoPrivUtils;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIClientResolver;
import com.sun.tools.tuxedo.model.impl.TuxedoApplicationConfigurationImpl;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.tuxenv.TuxEnv;
import com.sun.tools.tuxedo.sf.ubb.api.UbbException;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Tuxedo ATMI application
 */
public final class TuxedoATMIApplication extends TuxedoApplication implements EnvironmentVariablesPreviewProvider, PropertyChangeListener {

    static {
        // Registers the factory that the impl package uses to build applications, because the
        // constructor is private; it runs once, when this class is first initialized.
        TuxedoATMIApplicationAccessor.setDefault(new TuxedoATMIApplicationAccessorImpl());
    }

    /**
     * Both locks are static, so every application instance shares one monitor per list kind; they
     * guard adds and the spreading of listeners over servers and clients.
     */
    private static final Object serversLock = "tmiServersLock"; //NOI18N
    private static final Object clientsLock = "atmiClientsLock"; //NOI18N

    /**
     * Live lists. The getters hand out copies, while change events carry an unmodifiable view of
     * these same lists as their new value.
     */
    private final Collection<TuxedoATMIServer> servers = new ArrayList<TuxedoATMIServer>();
    private final Collection<TuxedoATMIClient> clients = new ArrayList<TuxedoATMIClient>();

    /**
     * Copy-on-write, so notifyListeners can iterate while a listener adds or removes itself
     * without a ConcurrentModificationException.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

    /**
     * Kept separately from ubbFile so that move() can find the file again by this name in the
     * destination folder.
     */
    private final String ubbFileName;
    FileObject ubbFile;
    private final TuxedoApplicationConfigurationImpl configuration;
    /**
     * Seed for SRVID values. It starts at 2 and is bumped once per loaded or added server, so
     * later IDs stay above those already counted.
     */
    final AtomicInteger serverID = new AtomicInteger(2);

    private TuxedoATMIApplication(TuxedoApplicationConfigurationImpl configuration, FileObject ubbFile) {
        this.ubbFile = ubbFile;
        ubbFileName = ubbFile.getNameExt();
        this.configuration = configuration;

        // load reads the source root from the configuration, so the field must be set first. The
        // listener list is still empty here, so loaded entries get outside listeners only when
        // addPropertyChangeListener is called later.
        init();
        load();
        stateChanged(null);
    }

    private void init() {
        TuxedoUtils.startConnection(configuration.getExecutionEnvironment());
        configuration.addChangeListener(this);
    }

    /**
     * Loading path: hands the new client every listener already registered, then lists it without
     * firing any event.
     */
    void addClient(TuxedoATMIClient client) {
        for (PropertyChangeListener l : listeners) {
            client.addPropertyChangeListener(l);
        }
        synchronized (clientsLock) {
            clients.add(client);
        }
    }

    /**
     * Loading counterpart of addClient. Besides copying listeners, it subscribes this application
     * to the server and bumps serverID, so three loaded servers leave serverID at 5.
     */
    void addServer(TuxedoATMIServer server) {
        for (PropertyChangeListener l : listeners) {
            server.addPropertyChangeListener(l);
        }
        synchronized (serversLock) {
            servers.add(server);
            server.addPropertyChangeListener(this);
            serverID.incrementAndGet();
        }
    }

    /** Reloads the ubb file for updating */
    private void reload() {
        // serverID is not reset, so IDs handed out after a reload continue above the earlier ones;
        // rebuilt entries get only the application's current listeners.
        servers.clear();
        clients.clear();
        load();
    }

    public void cleanServices() {
        for (TuxedoATMIServer s : servers) {
            s.cleanServices();
        }
    }

    /**
     * An IOException from the UBB model is logged and ends loading, keeping any entries already
     * added before it.
     */
    private void load() {
        try {
            // Taken once, so server matching and client detection both work on the same snapshot
            // of the source root's children.
            List<FileObject> appSubFolders = Arrays.asList(configuration.getSourceRoot().getChildren());

            UbbFile model = UbbFile.get(ubbFile);
            UbbSection machinesSection = model.getSection(UbbSection.Kind.MACHINES);

            if (machinesSection != null) {
                machinesSection.getNodes();
            }

            List<UbbNode> serverNodes = model.getAvailableServers();
            List<String> serverNodeNames = new ArrayList<String>();

            for (UbbNode node : serverNodes) {
                String serverName = node.getName().toString();

                // Workstation variants named with a _ws suffix map onto their base server, for
                // example "bank_ws" becomes "bank".
                String wsPostfix = "_ws"; //NOI18N
                if (node.getName().toString().endsWith(wsPostfix)) {
                    serverName = node.getName().toString().substring(0, node.getName().toString().length() - wsPostfix.length());
                }

                // A name already seen is skipped, so "bank" and "bank_ws" yield a single server,
                // built from whichever node comes first.
                if (serverNodeNames.contains(serverName)) {
                    continue;
                } else {
                    serverNodeNames.add(serverName);
                }

                // A server node without a same-named folder under the source root is not modelled,
                // but its name stays in serverNodeNames.
                FileObject serverFO = findServerFO(serverName, appSubFolders);
                if (serverFO == null) {
                    continue;
                }

                TuxedoATMIServer server = TuxedoATMIServerAccessor.getDefault().create(this, serverName, serverFO.getNameExt());
                addServer(server);
            }
            // Resolvers are found through the global Lookup; if none are registered, no clients
            // are created.
            Collection<? extends TuxedoATMIClientResolver> clientResolvers = Lookup.getDefault().lookupAll(TuxedoATMIClientResolver.class);
            //see if other subfolders are clients
            for (FileObject fo : appSubFolders) {
                // A child whose name, without extension, equals any server node name is never
                // treated as a client, even when that server had no folder.
                boolean isServer = false;
                for (String serverName : serverNodeNames) {
                    if (serverName.equals(fo.getName())) {
                        isServer = true;
                        break;  //is server
                    }
                }

                if (!isServer) { //then it's client
                    // The first resolver that claims the child creates the client, so one child
                    // gives at most one client. Plain files are offered to the resolvers as well
                    // as folders.
                    for (TuxedoATMIClientResolver resolver : clientResolvers) {
                        if (resolver.isATMIClient(fo)) { //see if is client by content
                            TuxedoATMIClient client = TuxedoATMIClientAccessor.getDefault().create(this, fo.getName(), fo.getNameExt());
                            addClient(client);
                            break;
                        }
                    }
                }
            }


        } catch (IOException ex) {
            Logger.getLogger(TuxedoATMIApplication.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Matches only folders, by name without extension; a plain file named like the server is
     * passed over, and null means no match.
     */
    private FileObject findServerFO(String serverName, List<FileObject> appSubFolders) {
        for (FileObject fo : appSubFolders) {
            if (!fo.isFolder()) {
                continue;
            }
            if (serverName.equals(fo.getName())) {
                return fo;
            }
        }
        return null;
    }

    @Override
    public TuxedoATMIServer addServer(String serverName, String folderName, boolean notify) {
        // The snapshot is taken before the server is added, so the event's old value excludes it.
        Collection<TuxedoATMIServer> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoATMIServer>(servers));
        TuxedoATMIServer server = TuxedoATMIServerAccessor.getDefault().create(this, serverName, folderName);
        for (PropertyChangeListener l : listeners) {
            server.addPropertyChangeListener(l);
        }
        // The server joins the in-memory list before the UBB edit, so it stays listed even when
        // editing the model fails.
        synchronized (serversLock) {
            servers.add(server);
            server.addPropertyChangeListener(this);
        }
        try {
            UbbFile model = UbbFile.get(ubbFile);
            // All edits happen under the model's lock, and the lock is released in finally, so a
            // UbbException still unlocks it.
            model.getLock().lock();
            try {
                UbbSection serversSection = model.getSection(UbbSection.Kind.SERVERS);
                UbbNode serverNode = serversSection.addNode(serverName, " ");
                serverNode.addParameter(UbbKey.SRVGRP, "GROUP1", " "); //NOI18N
                // SRVID is the next serverID followed by "00": with serverID at 5, the new node
                // gets SRVID 600.
                serverNode.addParameter(UbbKey.SRVID, serverID.incrementAndGet() + "00", " "); //NOI18N
                // MAXSERVERS is raised when it does not exceed the SERVERS node count: with 4
                // nodes and MAXSERVERS 4 it becomes 5, while MAXSERVERS 10 is left alone. A
                // non-numeric value makes parseInt throw, and the outer catch prints it after the
                // lock is released.
                UbbParameter maxservers = ((UbbResourcesSection)model.getSection(UbbSection.Kind.RESOURCES)).getParameter(UbbKey.MAXSERVERS);
                int value = Integer.parseInt(maxservers.getStringValue());
                if (value <= serversSection.getNodes().size()) {
                    maxservers.setValue(serversSection.getNodes().size() + 1);
                }
            } catch (UbbException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                model.getLock().unlock();
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        // With notify false no event is sent; notifyNewServer can announce the server later, since
        // it rebuilds the old value without that server.
        if (notify) {
            notifyListeners(new PropertyChangeEvent(this, "tuxedo.application.servers.list", Collections.unmodifiableCollection(oldValues), Collections.unmodifiableCollection(servers)));
        }
        return server;

    }

    @Override
    public TuxedoATMIServer addServer(String serverName, String foldrName) {
        return addServer(serverName, foldrName, true);
    }

    @Override
    public TuxedoATMIClient addClient(String clientName, String folderName) {
        return addClient(clientName, folderName, true);
    }

    /**
     * Each call uses up an ID, so repeated calls within one application never return the same
     * number.
     */
    public int nextServerID() {
        return serverID.incrementAndGet();
    }

    @Override
    public void removeClient(String clientName) {
        // An unknown name makes getClientByName return null, which removeClient(TuxedoClient)
        // ignores because null fails its instanceof test.
        removeClient(getClientByName(clientName));
    }

    @Override
    public TuxedoATMIServer getServerByName(String serverName) {
        // serverName must not be null, because equals is called on it; the first server with that
        // name wins.
        for (TuxedoATMIServer s : servers) {
            if (serverName.equals(s.getServerName())) {
                return s;
            }
        }
        return null;
    }

    @Override
    public void removeClient(TuxedoClient c) {
        // Only an ATMI client still listed by name is removed. Only the in-memory list changes
        // here; the UBB file is not edited, unlike in removeServer.
        if (!(c instanceof TuxedoATMIClient)) {
            return;
        }
        TuxedoATMIClient client = (TuxedoATMIClient) c;
        if (getClientByName(client.getClientName()) == null) {
            return;
        }
        Collection<TuxedoATMIClient> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoATMIClient>(clients));
        // remove matches by equals, which TuxedoATMIClient does not override, so the exact listed
        // instance has to be passed.
        clients.remove(client);
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.application.clients.list", Collections.unmodifiableCollection(oldValues), Collections.unmodifiableCollection(clients)));
    }

    @Override
    public TuxedoATMIServer getServerByFolderName(String serverFolderName) {
        for (TuxedoATMIServer s : servers) {
            if (serverFolderName.equals(s.getFolderName())) {
                return s;
            }
        }
        return null;
    }

    public TuxedoATMIClient getClientByFolderName(String clientFolderName) {
        for (TuxedoATMIClient c : clients) {
            if (clientFolderName.equals(c.getFolderName())) {
                return c;
            }
        }
        return null;
    }

    @Override
    public Collection<TuxedoATMIServer> getServers() {
        // Returns a copy, so the caller cannot change the live list and does not see later adds or
        // removes.
        return Collections.unmodifiableCollection(new ArrayList<TuxedoATMIServer>(servers));
    }

    @Override
    public Collection<TuxedoATMIClient> getClients() {
        return Collections.unmodifiableCollection(new ArrayList<TuxedoATMIClient>(clients));
    }

    @Override
    @SuppressWarnings("unchecked")
    public TuxedoATMIClient getClientByName(String name) {
        for (TuxedoATMIClient c : clients) {
            if (name.equals(c.getClientName())) {
                return c;
            }
        }
        return null;
    }

    @Override
    public TuxedoApplicationConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public FileObject getUbbConfig() {
        return ubbFile;
    }

    @Override
    public boolean checkUBB() {
        return true;
    }

    @Override
    public boolean move(String originalPath, FileObject destFolder) {
        configuration.setApplicationDir(destFolder, true);
        destFolder.refresh();
        // Once the destination is refreshed, the UBB file is looked up there by its stored name;
        // if it is missing, ubbFile becomes null.
        ubbFile = destFolder.getFileObject(ubbFileName);
        // The event's old value is the original path string and its new value is the destination
        // folder.
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.application.renamed", originalPath, destFolder));
        return true;
    }

    @Override
    public void remove() {
        // Only announces the removal to listeners; no files or entries are deleted here.
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.application.removed", this, null));
    }

    @Override
    protected void stateChangedImpl() {
        // TuxedoPrivUtils.fixUbb runs before listeners hear of the configuration change, so they
        // observe the UBB file after it has been adjusted.
        TuxedoPrivUtils.fixUbb(this);
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.application.configuration.changed", null, configuration));
    }

    /**
     * Delivery runs on the caller's thread, and a listener that throws stops delivery to the
     * listeners after it.
     */
    private void notifyListeners(PropertyChangeEvent event) {
        for (PropertyChangeListener l : listeners) {
            l.propertyChange(event);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Duplicates are kept out of the application's own list, yet each current server and
        // client is handed the listener too; entries added later receive it from the add methods.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        synchronized (serversLock) {
            for (Iterator<TuxedoATMIServer> it = servers.iterator(); it.hasNext();) {
                it.next().addPropertyChangeListener(l);
            }
        }
        synchronized (clientsLock) {
            for (Iterator<TuxedoATMIClient> it = clients.iterator(); it.hasNext();) {
                it.next().addPropertyChangeListener(l);
            }
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        // The listener is removed from the application and from every current server and client.
        listeners.remove(l);
        synchronized (serversLock) {
            for (Iterator<TuxedoATMIServer> it = servers.iterator(); it.hasNext();) {
                it.next().removePropertyChangeListener(l);
            }
        }
        synchronized (clientsLock) {
            for (Iterator<TuxedoATMIClient> it = clients.iterator(); it.hasNext();) {
                it.next().removePropertyChangeListener(l);
            }
        }
    }

    /**
     * Events from servers this application subscribes to are accepted and ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    @Override
    public TuxedoATMIClient addClient(String clientName, String folderName, boolean notify) {
        // Same pattern as addServer, but it leaves the UBB file untouched and does not subscribe
        // this application to the client.
        Collection<TuxedoATMIClient> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoATMIClient>(clients));
        TuxedoATMIClient clientImpl = TuxedoATMIClientAccessor.getDefault().create(this, clientName, folderName);
        for (PropertyChangeListener l : listeners) {
            clientImpl.addPropertyChangeListener(l);
        }
        synchronized (clientsLock) {
            clients.add(clientImpl);
        }
        if (notify) {
            notifyListeners(new PropertyChangeEvent(this, "tuxedo.application.clients.list", Collections.unmodifiableCollection(oldValues), Collections.unmodifiableCollection(clients)));
        }
        return clientImpl;
    }

    @Override
    public void notifyNewClient(TuxedoClient client) {
        // The old value is rebuilt as every current client except this exact instance, so
        // listeners see it as just added. For example, clients [a, b] with b passed give old [a]
        // and new [a, b].
        Collection<TuxedoATMIClient> oldValues = new ArrayList<TuxedoATMIClient>();
        for (TuxedoATMIClient c : clients) {
            if (c == client) {
                continue;
            }
            oldValues.add(c);
        }
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.application.clients.list", Collections.unmodifiableCollection(oldValues), Collections.unmodifiableCollection(clients)));
    }

    @Override
    public void notifyNewServer(TuxedoServer server) {
        // Server counterpart of notifyNewClient: the old value leaves out the given instance,
        // compared by identity.
        Collection<TuxedoATMIServer> oldValues = new ArrayList<TuxedoATMIServer>();
        for (TuxedoATMIServer c : servers) {
            if (c == server) {
                continue;
            }
            oldValues.add(c);
        }
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.application.servers.list", Collections.unmodifiableCollection(oldValues), Collections.unmodifiableCollection(servers)));
    }

    @Override
    public void removeServer(TuxedoServer server) {
        // The server is removed from the UBB model first and then from the list, both under the
        // model's lock. A UbbException leaves the list unchanged and sends no event, and an
        // IOException from reading the model is printed.
        try {
            UbbFile model = UbbFile.get(ubbFile);
            model.getLock().lock();
            try {
                Collection<TuxedoATMIServer> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoATMIServer>(servers));
                model.removeServer(server.getServerName());

                synchronized (serversLock) {
                    servers.remove(server);
                }

                notifyListeners(new PropertyChangeEvent(this, "tuxedo.application.servers.list", Collections.unmodifiableCollection(oldValues), Collections.unmodifiableCollection(servers)));
            } catch (UbbException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                model.getLock().unlock();
            }

        } catch(IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }


    @Override
    public Map<String,String> getRuntimeEnvironment() {
        return TuxEnv.getRuntimeVariables(configuration);
    }

    /**
     * Computes runtime variables as if the given map were the configured environment variables,
     * without changing the stored configuration. Every other query goes to the real configuration,
     * and both setters do nothing.
     */
    public Map<String, String> getEnvironmentVariables(final Map<String,String> data) {
        return TuxEnv.getRuntimeVariables(new TuxedoApplicationConfiguration() {

            public CompilerSet getCompilerSet() {
                return configuration.getCompilerSet();
            }

            public boolean isDefaultCompilerSet() {
                return configuration.isDefaultCompilerSet();
            }

            public String getAppdir() {
                return configuration.getAppdir();
            }

            public FileObject getSourceRoot() {
                return configuration.getSourceRoot();
            }

            public String getTuxconfig() {
                return configuration.getTuxconfig();
            }

            public String getSaltconfig() {
                return configuration.getSaltconfig();
            }

            public TuxedoInstance getTuxedoInstance() {
                return configuration.getTuxedoInstance();
            }

            public ExecutionEnvironment getExecutionEnvironment() {
                return configuration.getExecutionEnvironment();
            }

            public Map<String, String> getEnvironmentVariables() {
                return data;
            }

            public void setEnvironmentVariables(Map<String, String> env) {
            }

            public void setEnvironment(ExecutionEnvironment env, String tuxedoInstanceName, String compilerSetName) {
            }
        });
    }

    /**
     * Gives access to the private constructor only through the accessor registered in the static
     * block.
     */
    private static class TuxedoATMIApplicationAccessorImpl extends TuxedoATMIApplicationAccessor {

        @Override
        public TuxedoATMIApplication create(TuxedoApplicationConfigurationImpl configuration, FileObject ubbFile) {
            return new TuxedoATMIApplication(configuration, ubbFile);
        }
    }
}
