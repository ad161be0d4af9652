/*
 * Factory for SCA component project creators: canCreate tests a server and file, and get builds a
 * creator either from a file or from explicit settings.
 */
package com.sun.tools.tuxedo.model.spi;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;

import org.openide.filesystems.FileObject;

public interface TuxedoComponentProjectCreatorFactory {

    public boolean canCreate(TuxedoSCAServer server, FileObject FileObject);
    public TuxedoComponentProjectCreator get(TuxedoSCAServer server, FileObject fileObject);
    public TuxedoComponentProjectCreator get(TuxedoSCAServer server, String language, String groupID,
        boolean hasInterfaceHeader, boolean hasImpl);
    
}
