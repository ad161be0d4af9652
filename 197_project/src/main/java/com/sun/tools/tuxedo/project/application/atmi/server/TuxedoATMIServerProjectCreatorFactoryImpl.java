/*
 * Accepts every request and returns a new TuxedoATMIServerProjectCreatorImpl built from the
 * application, server name, C file and configuration files it is given. canCreate returns true
 * whatever its arguments are, so a caller that checks it will always go on to call get. Each call
 * to get makes a fresh creator.
 */
package com.sun.tools.tuxedo.project.application.atmi.server;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.spi.TuxedoATMIServerProjectCreator;
import com.sun.tools.tuxedo.model.spi.TuxedoATMIServerProjectCreatorFactory;

import org.openide.filesystems.FileObject;

public class TuxedoATMIServerProjectCreatorFactoryImpl implements TuxedoATMIServerProjectCreatorFactory {

    public TuxedoATMIServerProjectCreatorFactoryImpl() {
    }

    public boolean canCreate(
            TuxedoATMIApplication application,
            String serverName,
            FileObject cFile,
            FileObject[] configurationFiles) {
        return true;
    }
    
    public TuxedoATMIServerProjectCreator get(TuxedoATMIApplication application,
            String serverName,
            FileObject cFile,
            FileObject[] configurationFiles
            ){
        return new TuxedoATMIServerProjectCreatorImpl( application, serverName, cFile, configurationFiles);
    }
}
