/*
 * Models one ATMI server of a Tuxedo application: its name, its folder, the owning application and
 * a changeable list of services, and it reports changes to registered property listeners. The
 * constructor is private, so code outside this class gets servers through the accessor factory
 * installed in the static initializer. Adding, removing or clearing services each fires
 * "tuxedo.server.services.list" with a snapshot of the old list. rename first renames the matching
 * node in the SERVERS section of the application's UBB file while holding that model's lock, then
 * updates the fields and fires "tuxedo.server.renamed".
 */
package com.sun.tools.tuxedo.model.atmi.api;

import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.model.atmi.impl.TuxedoATMIServerAccessor;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

public final class TuxedoATMIServer implements TuxedoServer {
    
    static {
        // Runs once when the class is initialized, giving the accessor a factory that can reach
        // the private constructor.
        TuxedoATMIServerAccessor.setDefault(new TuxedoATMIServerAccessorImpl());
    }
    /**
     * Holds the weak wrappers, not the callers' own listeners, in registration order.
     */
    private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
    /**
     * Maps each caller's listener to its wrapper, so the same listener is never wrapped twice and
     * removal can find the wrapper; the weak keys do not keep callers' listeners alive.
     */
    private final Map<PropertyChangeListener, PropertyChangeListener> wrappers = new WeakHashMap<PropertyChangeListener, PropertyChangeListener>();
    
    private final Collection<TuxedoATMIService> services;
    private final TuxedoATMIApplication application;
    
    private String serverName;
    private String folderName;
    
        
    private TuxedoATMIServer(TuxedoATMIApplication application, String serverName, String folderName) {
        this.services = new ArrayList<TuxedoATMIService>();
        this.application = application;
        this.serverName = serverName;
        this.folderName = folderName;
    }
    
   
     @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (!wrappers.containsKey(l)) {
            // The wrapper lets the listener be garbage collected while it is still registered, and
            // it is the object that actually receives events.
            PropertyChangeListener w = WeakListeners.propertyChange(l, this);
            wrappers.put(l, w);
            listeners.add(w);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        PropertyChangeListener w = wrappers.remove(l);
        // When l was never wrapped, the method tries to remove l itself, which does nothing unless
        // l is in the list directly.
        listeners.remove(w != null ? w : l);
    }
    
    protected final void notifyListeners(PropertyChangeEvent event) {
        // Iterates over a copy, so a listener that adds or removes listeners during its callback
        // cannot cause a ConcurrentModificationException.
        List<PropertyChangeListener> ll = new ArrayList<PropertyChangeListener>(listeners);
        for (PropertyChangeListener l : ll) {
            l.propertyChange(event);
        }
    }

    @Override
    public boolean isBroken() {
        return false;
    }

    @Override
    public String getFolderName() {
        return folderName;
    }
    
    @Override
    public String getServerName() {
        return serverName;
    }

    @Override
    public TuxedoATMIApplication tuxedoApplication() {
        return application;
    }

    @Override
    public Collection<TuxedoATMIService> getServices() {
        // Returns a read-only snapshot, so later changes to the services list do not show in it.
        return Collections.unmodifiableCollection(new ArrayList<TuxedoATMIService>(services));
    }

    /**
     * Linear scan that matches names exactly and returns null when no service matches; a null name
     * throws NullPointerException.
     */
    private TuxedoATMIService findByName(String name) {
        for (TuxedoATMIService s: services) {
            if (name.equals(s.getName()))
                return s;
        }
        return null;
    }
    
    public TuxedoATMIService createService(String name, FileObject serviceFO) {
        // A duplicate name gives null instead of an exception, and no event fires.
        if (findByName(name) != null)
            return null;
        // The old value is copied before the change, while the new value is a live read-only view,
        // so it also reflects any later changes.
        Collection<? extends TuxedoATMIService> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoATMIService>(services));
        TuxedoATMIService service = new TuxedoATMIService(name, serviceFO);
        services.add(service);
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.services.list",
                oldValues, Collections.unmodifiableCollection(services)));
        return service;
    }
    
    public boolean removeService(String serviceName) {
        TuxedoATMIService service = findByName(serviceName);
        // An unknown name gives false, and no event fires.
        if (service == null)
            return false;
        Collection<? extends TuxedoATMIService> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoATMIService>(services));
        services.remove(service);
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.services.list",
                oldValues, Collections.unmodifiableCollection(services)));
        return true;
    }
 
    /**
     * Fires the list event even when the list was already empty.
     */
    void cleanServices() {
        Collection<? extends TuxedoATMIService> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoATMIService>(services));
        services.clear();
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.services.list",
                oldValues, Collections.unmodifiableCollection(services)));
    }    
 
    @Override
    public boolean rename(String newServerName, String newFolderName) {
        String oldName = getServerName();
        String oldFolderName = getFolderName();
        FileObject ubbFile = tuxedoApplication().ubbFile;
        try {
            UbbFile model = UbbFile.get(ubbFile);
            UbbSection serversSection = model.getSection(UbbSection.Kind.SERVERS);
            model.getLock().lock();
            try {
                UbbNode serverNode = serversSection.getNode(oldName);
                // When SERVERS has no node with the old name, the file stays as it is, but the
                // in-memory names still change.
                if (serverNode != null) {
                    serverNode.rename(newServerName);                    
                }

            } finally {
              model.getLock().unlock();
            }
        } catch (IOException ex) {
            // A failure to load the UBB model is only logged; the fields are still updated, and
            // the method returns true on every path that finishes.
            Exceptions.printStackTrace(ex);
        }
        this.folderName = newFolderName;
        this.serverName = newServerName;
        // The old and new values join name and folder with a slash, for example "SRV1/srv1"
        // becoming "SRV2/srv2".
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.renamed", oldName + "/" + oldFolderName, serverName + "/" + folderName));
        
        return true;
    }
    
    @Override
    public String toString() {
        return getServerName();
    }

    private static class TuxedoATMIServerAccessorImpl extends TuxedoATMIServerAccessor {

        @Override
        public TuxedoATMIServer create(TuxedoATMIApplication application,
                                                   String serverName,
                                                   String folderName) {
            return new TuxedoATMIServer(application, serverName, folderName);
        }
    }
}
