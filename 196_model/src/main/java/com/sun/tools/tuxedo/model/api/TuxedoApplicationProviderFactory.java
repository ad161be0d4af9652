/*
 * Per-type factory that says whether a folder holds a supported model and returns its provider.
 */
package com.sun.tools.tuxedo.model.api;

import org.openide.filesystems.FileObject;

public interface TuxedoApplicationProviderFactory<T extends TuxedoApplication> {    
    
    public TuxedoApplicationProvider<T> getModelProvider(FileObject applicationDirectory);
          
    public boolean isSupportedModel(FileObject applicationDirectory);    
}
