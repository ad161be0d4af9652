/*
 * Hands out project creators for new ATMI client projects and always reports that it can create
 * one. Both get methods build a TuxedoATMIClientProjectCreatorImpl, and they differ only in where
 * the client name comes from.
 */
package com.sun.tools.tuxedo.project.application.atmi.client;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.spi.TuxedoATMIClientProjectCreator;
import com.sun.tools.tuxedo.model.spi.TuxedoATMIClientProjectCreatorFactory;

import org.openide.filesystems.FileObject;

public class TuxedoATMIClientProjectCreatorFactoryImpl implements TuxedoATMIClientProjectCreatorFactory {

    @Override
    public boolean canCreate() {
        return true;
    }

    @Override
    public TuxedoATMIClientProjectCreator get(TuxedoATMIApplication application, FileObject cFile, FileObject[] configurationFiles) {
        // The client name is the C file's name without its extension, so bank.c gives the client
        // name bank.
        return new TuxedoATMIClientProjectCreatorImpl(application, cFile.getName(), cFile, configurationFiles);
    }

    @Override
    public TuxedoATMIClientProjectCreator get(TuxedoATMIApplication application, String clientName, FileObject cFile, FileObject[] configurationFiles) {
        return new TuxedoATMIClientProjectCreatorImpl(application, clientName, cFile, configurationFiles);
    }
    
    

}
