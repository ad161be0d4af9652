/*
 * Represents one ATMI client of an application, identified by a client name and a folder name, and
 * reports renames to property listeners. Listeners are held only weakly, through wrapper
 * listeners, so registering one does not keep it alive. Instances come only from the accessor
 * factory registered in the static block, because the constructor is private.
 */
package com.sun.tools.tuxedo.model.atmi.api;

import com.sun.tools.tuxedo.model.api.TuxedoClient;
import com.sun.tools.tuxedo.model.atmi.impl.TuxedoATMIClientAccessor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.openide.util.WeakListeners;

public class TuxedoATMIClient implements TuxedoClient {

    static {
        TuxedoATMIClientAccessor.setDefault(new TuxedoATMIClientAccessorImpl());
    }

    private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
    /**
     * Maps each caller's listener to its weak wrapper, so removal can find the wrapper and
     * duplicate registrations are detected. The weak keys let an entry vanish once its listener is
     * collected.
     */
    private final Map<PropertyChangeListener, PropertyChangeListener> wrappers = new WeakHashMap<PropertyChangeListener, PropertyChangeListener>();

    private final TuxedoATMIApplication application;
    private String clientName;
    private String folderName;

    private TuxedoATMIClient(TuxedoATMIApplication application, String clientName, String folderName) {
        this.application = application;
        this.clientName = clientName;
        this.folderName = folderName;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (!wrappers.containsKey(l)) {
            // The wrapper holds l weakly and has this client as its source, so a collected
            // listener drops out without an explicit remove.
            PropertyChangeListener w = WeakListeners.propertyChange(l, this);
            wrappers.put(l, w);
            listeners.add(w);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        // When no wrapper is known, l itself is removed, which covers the case where the map entry
        // has already gone.
        PropertyChangeListener w = wrappers.remove(l);
        listeners.remove(w != null ? w : l);
    }

    protected final void notifyListeners(PropertyChangeEvent event) {
        List<PropertyChangeListener> ll ;
        // Iterating a copy lets a listener change registrations during dispatch without breaking
        // the loop.
        ll = new ArrayList<PropertyChangeListener>(listeners);
        for (PropertyChangeListener l : ll) {
            l.propertyChange(event);
        }
    }

    @Override
    public String getFolderName() {
        return folderName;
    }

    @Override
    public String getClientName() {
        return clientName;
    }

    @Override
    public TuxedoATMIApplication tuxedoApplication() {
        return application;
    }

    @Override
    public String toString() {
        return getClientName();
    }

    @Override
    public boolean rename(String newClientName, String newFolderName) {
        // The fields change before the event is sent, so listeners that read the client see the
        // new names. Old and new values pack name and folder as "name/folder", for example
        // "bank/bankdir" to "pay/paydir"; the method always returns true.
        String oldName = getClientName();
        String oldFolderName = getFolderName();
        folderName = newFolderName;
        clientName = newClientName;
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.client.renamed", oldName+"/"+oldFolderName, newClientName + "/" + newFolderName)); //TODO: to remove the hack, create own renameEvent which extends propertyChangeEvent and has both properties)
        return true;
    }

    private static class TuxedoATMIClientAccessorImpl extends TuxedoATMIClientAccessor {

        @Override
        public TuxedoATMIClient create(TuxedoATMIApplication application, String clientName, String folderName) {
            return new TuxedoATMIClient(application, clientName, folderName);
        }
    }
}
