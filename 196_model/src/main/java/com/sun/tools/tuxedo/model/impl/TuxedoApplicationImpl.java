/*
 * Builds and keeps the in-memory model of a Tuxedo SCA application from its UBB configuration file
 * and its root SCA composite file. Servers are the composite components named in the UBB server
 * list, and every other composite component becomes a client. Adding or removing a server edits
 * the composite file and the UBB file, the latter under the UBB model's lock. Adding or removing a
 * client edits only the composite file. Each change of the lists, the configuration or the
 * location fires a PropertyChangeEvent to the application's listeners, which are also attached to
 * each server and client. The two-argument constructor loads the lists before init, so the
 * environment variables filled in by init already reflect the loaded servers.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.devplatform.management.api.EnvironmentVariablesPreviewProvider;
import com.sun.tools.tuxedo.model.api.TuxedoClient;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.model.atmi.impl.TuxedoPrivUtils;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.WSDLServiceBindingType;
import com.sun.tools.tuxedo.model.support.utilities.UbbWebServicesUtil;
import com.sun.tools.tuxedo.model.tuxenv.TuxEnv;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentImplCompositeNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentImplNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaCompositeFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaFileFormatException;
import com.sun.tools.tuxedo.sf.sca.api.ScaRootCompositeFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbException;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;
import com.sun.tools.tuxedo.source.api.TuxedoSourceUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeListener;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.Parameters;

/**
 * Registered as a ChangeListener on its configuration in init. It also registers itself as a
 * PropertyChangeListener on each server it adds, but its propertyChange does nothing.
 */
public final class TuxedoApplicationImpl extends TuxedoSCAApplication implements ChangeListener, EnvironmentVariablesPreviewProvider, PropertyChangeListener {
    
    /**
     * Kept apart from ubbFile so that move can look up a file with the same name in the
     * destination folder.
     */
    private String ubbFileName;

    /**
     * Package-visible and replaced by move, so callers should read it again after a move rather
     * than cache it.
     */
    FileObject ubbFile;
    
    /**
     * Returned as is by fldtbls32.
     */
    private final String FLDTBLS32 = "fldtbls32";
    
    /**
     * Static, so all application instances share these two locks. They are held only while the
     * lists are changed or while listeners are spread to their members; the getters and lookups
     * iterate without them.
     */
    private static final Object serversLock = "serversLock";
    private static final Object clientsLock = "clientsLock";

    /**
     * Kept in insertion order. getServers and getServerByFolderName work on copies, so their
     * callers don't see later changes.
     */
    private Collection<TuxedoServerImpl> servers = new ArrayList<TuxedoServerImpl>();
    private Collection<TuxedoClientImpl> clients = new ArrayList<TuxedoClientImpl>();
    
    /**
     * Stays null when the two-argument constructor cannot find the composite file, and load then
     * returns without adding anything.
     */
    ScaRootCompositeFile rootCompositeFile = null;
    
    private final TuxedoApplicationConfigurationImpl configuration;
    
    /**
     * A copy-on-write list, so notifyListeners can iterate while listeners are added or removed.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

    /**
     * Starts at 2 and grows by one for each server loaded by addServer(TuxedoServerImpl).
     * addServer(String, String, boolean) increments it once more to build a SRVID: after two
     * loaded servers it holds 4, so the next new server gets SRVID "500".
     */
    final AtomicInteger serverID = new AtomicInteger(2);

    /**
     * Takes the composite file as given and never calls load, so servers and clients start empty.
     * A null scaCompositeFile is rejected by Parameters.notNull, and ubbFile must be non-null
     * because its name is read at once.
     */
    TuxedoApplicationImpl(TuxedoApplicationConfigurationImpl configuration, FileObject ubbFile, ScaRootCompositeFile scaCompositeFile) {
        Parameters.notNull("scaCompositeFile", scaCompositeFile);
        this.ubbFile = ubbFile;
        ubbFileName = ubbFile.getNameExt();
        rootCompositeFile = scaCompositeFile;
        this.configuration = configuration;
        init();
    }
    /**
     * Finds the root composite under the configuration's source root. On any of the three failures
     * the stack trace is printed and the server and client lists stay empty. load runs before init
     * so that fixConfiguration sees the loaded servers.
     */
    TuxedoApplicationImpl(TuxedoApplicationConfigurationImpl configuration, FileObject ubbFile) {
        this.ubbFile = ubbFile;
        ubbFileName = ubbFile.getNameExt();
        try {
            rootCompositeFile = ScaRootCompositeFile.find(configuration.getSourceRoot());
        } catch (ScaFileFormatException ex) {
            Exceptions.printStackTrace(ex);
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        this.configuration = configuration;
        load();
        init();
    }

    /**
     * Base name of the application directory plus ".repos", for example an appdir of
     * "/apps/simpapp" gives "simpapp.repos".
     */
    public String getMetedataRepositoryName() {
        return CndPathUtilities.getBaseName(configuration.getAppdir()) + ".repos"; // NOI18N

    }
    
    /**
     * Calls fixConfiguration first so that variables found in the current servers are added to the
     * configuration before TuxEnv builds the map.
     */
    @Override
    public Map<String, String> getRuntimeEnvironment() {
        fixConfiguration();
        return TuxEnv.getRuntimeVariables(configuration);
    }
    
    // EnvironmentVariablesPreviewProvider's methods
    public Map<String, String> getEnvironmentVariables(Map<String, String> data) {
        // The data argument is ignored, and the preview is always the full runtime environment.
        return getRuntimeEnvironment();
    }

    /**
     * Builds a comma-terminated list with one entry per WS-bound promoted service. For example,
     * services "TOUPPER" and "ECHO" give "TOUPPER_1.xsd,ECHO_1.xsd,". With no WS-enabled server it
     * returns an empty string.
     */
    private String getXSDFILES(){
        StringBuilder result = new StringBuilder();
        for(TuxedoSCAServer server : getServers()){
            if(server.hostsWSBindingEnabledComponent()){
               Collection<? extends TuxedoSCAPromotedService> wsServices = server.getServicesByBindingType(WSDLServiceBindingType.get());
               for(TuxedoSCAPromotedService service : wsServices){
                   result.append(service.getName()).append("_1.xsd,"); // NOI18N
               }
            }
        }
        return result.toString();
    }

    @Override
    public String fldtbls32() {
        return FLDTBLS32;
    }
    
    /**
     * Clears both lists without locks or events and rebuilds them from the files.
     */
    private void reload() {
        servers.clear();
        clients.clear();
        load();
    }
    
    /**
     * Two passes: UBB server nodes become servers, then the remaining composite components become
     * clients. References are loaded only after each pass has created all its objects.
     */
    private void load() {
        if (rootCompositeFile == null) {
            return;
        }
        try {
            UbbFile model = UbbFile.get(ubbFile);
            try {
                UbbSection machinesSection = model.getSection(UbbSection.Kind.MACHINES);
                boolean hasMachine = false;
                if (machinesSection != null) {
                    machinesSection.getNodes();
                }
               
                List<UbbNode> serverNodes = model.getAvailableServers();
                List<String> serverNodeNames = new ArrayList<String>();
                for (UbbNode node : serverNodes) {
                    String serverComponentName = node.getName().toString();
                    String wsPostfix = "_ws"; // NOI18N
                    // Strips the "_ws" suffix, so nodes "ORDERS" and "ORDERS_ws" both map to
                    // component "ORDERS" and only the first one creates a server.
                    if(node.getName().toString().endsWith(wsPostfix)){
                       serverComponentName = node.getName().toString().substring(0, node.getName().toString().length() - wsPostfix.length());
                    }
                    if(serverNodeNames.contains(serverComponentName))
                        continue;
                    // The name is recorded even when no component matches, which also keeps that
                    // name out of the client pass.
                    serverNodeNames.add(serverComponentName);
                    ScaComponentNode component = rootCompositeFile.getComponent(serverComponentName);
                    if (component != null) {
                        // Only components with a composite implementation become servers; others
                        // are skipped without a log entry.
                        if (component.getImplementation().getKind() == ScaComponentImplNode.Kind.COMPOSITE) {
                            ScaComponentImplCompositeNode composite = (ScaComponentImplCompositeNode) component.getImplementation();
                            TuxedoServerImpl server = new TuxedoServerImpl(this, composite.getName(), component.getName(), composite.getCompositeFile());
                            
                            addServer(server);
                        }
                    } else {
                        Logger.getLogger(TuxedoApplicationImpl.class.getName()).log(Level.FINE, "Component is null for the node \"{0}\"", node.getName().toString()); // NOI18N
                    }
                }
                // Runs only after every server from the UBB file exists.
                for (TuxedoServerImpl server : servers) {
                    server.loadReferences();
                }

                // Any composite component whose name was not claimed by the server pass becomes a
                // client, including components the UBB file never mentions.
                for (ScaComponentNode component : rootCompositeFile.getComponents()) {
                    if(serverNodeNames.contains(component.getName())){
                        continue;
                    }
                    if (component.getImplementation().getKind() == ScaComponentImplNode.Kind.COMPOSITE) {
                        ScaComponentImplCompositeNode composite = (ScaComponentImplCompositeNode) component.getImplementation();
                        TuxedoClientImpl client = new TuxedoClientImpl(this, composite.getName(), component.getName(), composite.getCompositeFile());
                        addClient(client);
                    }
                }
                for (TuxedoClientImpl client : clients) {
                    client.loadReferences();
                }
            } catch (ScaFileFormatException e) {
                Logger.getLogger(TuxedoApplicationImpl.class.getName()).log(Level.SEVERE, null, e);
            }
        } catch (IOException ex) {
            Logger.getLogger(TuxedoApplicationImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Opens the connection for the configured execution environment, subscribes to configuration
     * changes and fills in discovered environment variables, in that order.
     */
    private void init() {
        TuxedoUtils.startConnection(configuration.getExecutionEnvironment());
        configuration.addChangeListener(this);
        fixConfiguration();
    }
    
    @Override
    public FileObject getUbbConfig() {
        return ubbFile;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Remembers l once and also attaches it to every current server and client. Members added
     * later get it from the add methods, which copy the current listener list onto each new
     * object.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        synchronized(serversLock){
            for (Iterator<TuxedoServerImpl> it = servers.iterator(); it.hasNext();) {
                it.next().addPropertyChangeListener(l);
            }
        }
        synchronized(clientsLock){
            for (Iterator<TuxedoClientImpl> it = clients.iterator(); it.hasNext();) {
                it.next().addPropertyChangeListener(l);
            }
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        listeners.remove(l);
        synchronized(serversLock){
            for (Iterator<TuxedoServerImpl> it = servers.iterator(); it.hasNext();) {
                it.next().removePropertyChangeListener(l);
            }
        }
        synchronized(clientsLock){
            for (Iterator<TuxedoClientImpl> it = clients.iterator(); it.hasNext();) {
                it.next().removePropertyChangeListener(l);
            }
        }
    }
    
    /**
     * Delivers synchronously on the caller's thread, in registration order.
     */
    private void notifyListeners(PropertyChangeEvent event) {
        for (PropertyChangeListener l : listeners) {
            l.propertyChange(event);
        }
    }
    
    @Override
    public TuxedoSCAServer getServerByFolderName(String serverFolderName){
        List<TuxedoSCAServer> ss = new ArrayList<TuxedoSCAServer>(servers);
        for(TuxedoSCAServer server: ss){
            if(server.getName().equals(serverFolderName)){
                return server;
            }
        }
        return null;
    }
    
    @Override
    public Collection<TuxedoSCAServer> getServers() {
        // Returns an unmodifiable snapshot taken at the time of the call.
        return Collections.unmodifiableCollection(new ArrayList<TuxedoSCAServer>(servers));
    }
    
    @Override
    public Collection<TuxedoSCAClient> getClients() {
        return Collections.unmodifiableCollection(new ArrayList<TuxedoSCAClient>(clients));
    }
    
    @Override
    public TuxedoSCAClient getClientByName(String name){
        for(TuxedoSCAClient c : clients){
            if(name.equals(c.getComponentName())){
                return c;
            }
        }
        return null;
    }
    
    @Override
    public TuxedoSCAServer addServer(String serverName, String implementationCompositeName, boolean notify) {
        // Snapshot taken before the change so it can be the event's old value.
        Collection<TuxedoServerImpl> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoServerImpl>(servers));
        TuxedoServerImpl server = new TuxedoServerImpl(this, implementationCompositeName, serverName);
        for (PropertyChangeListener l : listeners) {
            server.addPropertyChangeListener(l);
        }
        synchronized(serversLock){
            servers.add(server);
            server.addPropertyChangeListener(this);
        }
        try {
            ScaCompositeFile compositeFile = rootCompositeFile.addComponent(serverName, implementationCompositeName);
            server.setScaCompositeFile(compositeFile);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }

        try {
            UbbFile model = UbbFile.get(ubbFile);
            // Holds the UBB model lock for all edits and releases it in finally, even on failure.
            model.getLock().lock();
            try {
                UbbSection serversSection = model.getSection(UbbSection.Kind.SERVERS);
                UbbNode serverNode = serversSection.addNode(serverName, " "); // NOI18N
                // Every new server goes into group "GROUP1", and its SRVID is the next counter
                // value followed by "00".
                serverNode.addParameter(UbbKey.SRVGRP, "GROUP1", " "); // NOI18N
                serverNode.addParameter(UbbKey.SRVID, serverID.incrementAndGet() + "00", " "); // NOI18N
                // MAXSERVERS is raised to the node count plus one when it no longer exceeds the
                // count: a value of 3 with 3 server nodes becomes 4.
                UbbParameter maxservers = ((UbbResourcesSection) model.getSection(UbbSection.Kind.RESOURCES)).getParameter(UbbKey.MAXSERVERS);
                // A non-numeric MAXSERVERS throws NumberFormatException, which the outer catch
                // prints.
                int value = Integer.parseInt(maxservers.getStringValue());
                if(value <= serversSection.getNodes().size()){
                    maxservers.setValue(serversSection.getNodes().size()+1);
                }
            } catch (UbbException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                model.getLock().unlock();
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        
        // The new value wraps the live servers collection rather than a copy.
        if (notify) {
            notifyListeners(new PropertyChangeEvent(this,
                    "tuxedo.application.servers.list", // NOI18N
                    Collections.unmodifiableCollection(oldValues),
                    Collections.unmodifiableCollection(servers)));
        }
        return server;
    }
    
    @Override
    public TuxedoSCAServer addServer(String serverName, String implementationCompositeName) {
        return addServer(serverName, implementationCompositeName, true);
    }

    /**
     * Shares the counter used for SRVIDs, so each call moves the next SRVID on as well.
     */
    public int nextServerID() {
        return serverID.incrementAndGet();
    }
    
    @Override
    public boolean checkUBB() {
        int servicesCount = 3; // base count before the interface service methods are added
        for (TuxedoServerImpl serverImpl : servers) {
            if (serverImpl.hostsWSBindingEnabledComponent()) {
                UbbWebServicesUtil.checkUBB(serverImpl);
            }
            for (TuxedoSCAPromotedService service : serverImpl.getServices()) {
                if (service.getService().getInterface() instanceof CppInterface) {
                    FileObject interfaceHeaderFile = ((CppInterface) service.getService().getInterface()).interfaceHeaderFile();
                    servicesCount += TuxedoSourceUtils.getServiceMethodCount(interfaceHeaderFile);
                }
            } 
        }
            
        try {
            UbbFile model = UbbFile.get(ubbFile);
            model.getLock().lock();
            try {
                UbbParameter maxservices = ((UbbResourcesSection) model.getSection(UbbSection.Kind.RESOURCES)).getParameter(UbbKey.MAXSERVICES);
                int value = Integer.parseInt(maxservices.getStringValue());
                if (value <= servicesCount) {
                    maxservices.setValue(servicesCount);
                }
            } catch (UbbException ex) {
               Exceptions.printStackTrace(ex);
            } finally {
                model.getLock().unlock();
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        return true;
    }

    /**
     * Used by load. It sends no event and edits no file.
     */
    void addClient(TuxedoClientImpl client) {
        for (PropertyChangeListener l : listeners) {
            client.addPropertyChangeListener(l);
        }
        synchronized(clientsLock){
            clients.add(client);
        }
    }

    /**
     * Used by load. Unlike addClient it also registers this application on the server and moves
     * serverID on, so SRVIDs for new servers start after the loaded ones.
     */
    void addServer(TuxedoServerImpl server) {
        for (PropertyChangeListener l: listeners) {
            server.addPropertyChangeListener(l);
        }
        synchronized(serversLock){
            servers.add(server);
            server.addPropertyChangeListener(this);
            serverID.incrementAndGet();
        }
    }

    @Override
    public TuxedoSCAClient addClient(String clientName, String implementationCompositeName) {
        return addClient(clientName, implementationCompositeName, true);
    }

    @Override
    public TuxedoSCAClient addClient(String clientName, String implementationCompositeName, boolean notify) {
        Collection<TuxedoClientImpl> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoClientImpl>(clients));
        TuxedoClientImpl clientImpl = new TuxedoClientImpl(this, implementationCompositeName, clientName);
        for (PropertyChangeListener l : listeners) {
            clientImpl.addPropertyChangeListener(l);
        }
        synchronized(clientsLock){
            clients.add(clientImpl);
        }
        try {
            ScaCompositeFile compositeFile = rootCompositeFile.addComponent(clientName, implementationCompositeName);
            clientImpl.setScaCompositeFile(compositeFile);
        } catch (IOException e) {
            Exceptions.printStackTrace(e);
        }
        if (notify) {
            notifyListeners(new PropertyChangeEvent(this,
                    "tuxedo.application.clients.list", // NOI18N
                    Collections.unmodifiableCollection(oldValues),
                    Collections.unmodifiableCollection(clients)));
        }
        return clientImpl;
    }
    
    @Override
    public void removeClient(TuxedoClient c) {
        if(! (c instanceof TuxedoSCAClient)){
            return;
        }
        TuxedoSCAClient client = (TuxedoSCAClient)c;
        if(getClientByName(client.getComponentName())==null){
            return;
        }
        try {
            rootCompositeFile.removeComponent(client.getComponentName());
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
            return;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return;
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
            return;
        }
        Collection<TuxedoClientImpl> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoClientImpl>(clients));
        clients.remove(client);

        try {
            TuxedoUtils.getCompositeFileObject(client).delete();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }

        notifyListeners(new PropertyChangeEvent(this,
                    "tuxedo.application.clients.list", // NOI18N
                    Collections.unmodifiableCollection(oldValues),
                    Collections.unmodifiableCollection(clients)));
    }

    @Override
    public void removeClient(String clientName) {
        // An unknown name gives null, which fails the instanceof check, so nothing happens.
        removeClient(getClientByName(clientName));
    }    
    
    @Override
    public TuxedoSCAServer getServerByName(String serverName){
        for(TuxedoSCAServer s : servers){
            if(serverName.equals(s.getComponentName())){
                return s;
            }
        }
        return null;
    }
    
    @Override
    public TuxedoApplicationConfigurationImpl getConfiguration() {
        return configuration;
    }
    
    @Override
    public TuxedoSCAComponent getServiceImplementation(String serviceName) {
        for (TuxedoSCAServer server : servers) {
            TuxedoSCAComponent component = server.getImplementationComponent(serviceName);
            if (component != null) {
                return component;
            }
        }
        return null;
    }
    
    @Override
    protected void stateChangedImpl() {
        TuxedoPrivUtils.fixUbb(this);
        notifyListeners(new PropertyChangeEvent(this,
                    "tuxedo.application.configuration.changed", // NOI18N
                    null,
                    configuration));
    }
    
    @Override
    public boolean move(String originalPath, FileObject destFolder) {
        getConfiguration().setApplicationDir(destFolder, true);
        destFolder.refresh();
        try {
            ubbFile = destFolder.getFileObject(ubbFileName);
            rootCompositeFile = ScaRootCompositeFile.find(destFolder);
        } catch (ScaFileFormatException ex) {
            Exceptions.printStackTrace(ex);
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        notifyListeners(new PropertyChangeEvent(this,
                    "tuxedo.application.renamed", // NOI18N
                    originalPath, 
                    destFolder));
        return true;
    }
    
    @Override
    public void remove(){
       notifyListeners(new PropertyChangeEvent(this,
                    "tuxedo.application.removed", // NOI18N
                    this, 
                    null));
    }
    
    @Override
    public Collection<TuxedoSCACompositeImpl> getComposites() {
        Collection<TuxedoSCACompositeImpl> composites = new ArrayList<TuxedoSCACompositeImpl>();
        composites.addAll(servers);
        composites.addAll(clients);
        return composites;
    }

    void setNewInterfaceHeaderFileName(String oldHeaderFileName, String newFileNameNoExt) throws IOException {
        // The new name is newFileNameNoExt, a dot, and whatever TuxedoSCACompositeImpl.getExt
        // derives from the old name. It is applied to every server and client composite.
        String newInterfaceHeaderFileName = newFileNameNoExt+"."+TuxedoSCACompositeImpl.getExt(oldHeaderFileName); // NOI18N
        for (TuxedoSCACompositeImpl composite : getComposites()) {
            composite.setNewServiceInterfaceHeaderFileName(oldHeaderFileName, newInterfaceHeaderFileName);
        }
    }
    
    @Override
    public void notifyNewClient(TuxedoClient client) {
        Collection<TuxedoClientImpl> oldValues = new ArrayList<TuxedoClientImpl>();
        for (TuxedoClientImpl c : clients) {
            if(c == client)
                continue;
            oldValues.add(c);
        }
        notifyListeners(new PropertyChangeEvent(this,
                    "tuxedo.application.clients.list", // NOI18N
                    Collections.unmodifiableCollection(oldValues),
                    Collections.unmodifiableCollection(clients)));
    }

    @Override
    public void notifyNewServer(TuxedoServer server) {
        Collection<TuxedoServerImpl> oldValues = new ArrayList<TuxedoServerImpl>();
        for (TuxedoServerImpl c : servers) {
            if(c == server)
                continue;
            oldValues.add(c);
        }
        notifyListeners(new PropertyChangeEvent(this,
                    "tuxedo.application.servers.list", // NOI18N
                    Collections.unmodifiableCollection(oldValues),
                    Collections.unmodifiableCollection(servers)));
    }

    @Override
    public void removeServer(TuxedoServer server) {
        try {
            UbbFile model = UbbFile.get(ubbFile);
            model.getLock().lock();
            try {
                Collection<TuxedoSCAServer> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoSCAServer>(servers));
                model.removeServer(server.getServerName());
                rootCompositeFile.removeComponent(server.getServerName());
                synchronized(serversLock){
                    servers.remove(server);
                }
                notifyListeners(new PropertyChangeEvent(this,
                        "tuxedo.application.servers.list", // NOI18N
                        Collections.unmodifiableCollection(oldValues),
                        Collections.unmodifiableCollection(servers))
                );
            } catch (TransformerConfigurationException ex) {
                Exceptions.printStackTrace(ex);
            } catch (TransformerException ex) {
                Exceptions.printStackTrace(ex);
            } catch (UbbException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                model.getLock().unlock();
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    protected void fixConfiguration() {
        Map<String, String> discoveredVars = new HashMap<String, String>();
        discoveredVars.put("XSDFILES", getXSDFILES()); // NOI18N
        for (TuxedoServerImpl tuxedoServerImpl : servers) {
            if (tuxedoServerImpl.hostsWSBindingEnabledComponent()) {
                discoveredVars.put("FIELDTBLS32", "fldtbls_gen.fml32"); // NOI18N
                discoveredVars.put("FLDTBLDIR32", "${APPDIR}"); // NOI18N
                break;
            }
        }
        TuxEnv.addMissingEnvironment(configuration, discoveredVars);
    }
}
