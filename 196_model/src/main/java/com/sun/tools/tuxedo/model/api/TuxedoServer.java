/*
 * Server of an application: like TuxedoClient, but it also reports whether it is broken and lists
 * its services; rename takes a new folder name and server name and returns whether it succeeded.
 */
package com.sun.tools.tuxedo.model.api;

import java.beans.PropertyChangeListener;
import java.util.Collection;

public interface TuxedoServer {

    public void addPropertyChangeListener(final PropertyChangeListener listener);
    
    public void removePropertyChangeListener(final PropertyChangeListener listener);

    public boolean isBroken();
    
    public String getFolderName();
    
    public String getServerName();
    
    public TuxedoApplication tuxedoApplication();
    
    public Collection<? extends TuxedoService> getServices();
    
    public boolean rename(final String folderName, final String serverName);
}
