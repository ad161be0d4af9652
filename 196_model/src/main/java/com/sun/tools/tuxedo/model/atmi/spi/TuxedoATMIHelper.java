/*
 * Declares the helper operations for ATMI servers and clients: listing and adding their C source
 * files, and opening a named service from its header file.
 */
package com.sun.tools.tuxedo.model.atmi.spi;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;

import org.openide.filesystems.FileObject;

public interface TuxedoATMIHelper {
    FileObject[] getCFilesList(TuxedoATMIServer server);
    void addCFile(TuxedoATMIServer server, FileObject cFile);
    
    void addCFile(TuxedoATMIClient client, FileObject cFile);
    FileObject[] getCFilesList(TuxedoATMIClient client);
    
    void openService(FileObject serviceHeaderFile, String serviceName);
}
