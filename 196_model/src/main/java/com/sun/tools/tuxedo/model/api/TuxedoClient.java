/*
 * Client of an application: folder and client names, the owning application, property change
 * listeners, and a rename that takes both names and returns whether it succeeded.
 */
package com.sun.tools.tuxedo.model.api;

import java.beans.PropertyChangeListener;

public interface TuxedoClient {
    
    public void addPropertyChangeListener(final PropertyChangeListener listener);
    
    public void removePropertyChangeListener(final PropertyChangeListener listener);

    public String getFolderName();
    
    public String getClientName();
    
    public TuxedoApplication tuxedoApplication();
    
    public boolean rename(final String folderName, final String clientName);

}
