/*
 * Factory that accepts every request and hands out one of two creators: one built from a
 * generated-files folder, or an empty-project creator for a named component and service.
 */
package com.sun.tools.tuxedo.project.ui.wizard;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.spi.TuxedoComponentProjectCreator;
import com.sun.tools.tuxedo.model.spi.TuxedoComponentProjectCreatorFactory;

import org.openide.filesystems.FileObject;

public class TuxedoComponentProjectCreatorFactoryImpl implements TuxedoComponentProjectCreatorFactory{

    /**
     * Returns true whatever the server or folder, even null.
     */
    @Override
    public boolean canCreate(TuxedoSCAServer server, FileObject generatedFilesFolder) {
        return true;
    }

    @Override
    public TuxedoComponentProjectCreator get(TuxedoSCAServer server, FileObject generatedFilesFolder) {
        return new TuxedoComponentProjectCreatorImpl(server, generatedFilesFolder);
    }
    
    /**
     * The flags are passed straight through to decide later about promotion and about a WSDL or
     * ATMI binding.
     */
    @Override
    public TuxedoComponentProjectCreator get(TuxedoSCAServer server, String componentName, String serviceName, boolean promoted, boolean isWebService) {
        return new TuxedoComponentEmptyProjectCreatorImpl(server, componentName, serviceName, promoted, isWebService);
    }
    
}
