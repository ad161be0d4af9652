/*
 * Recognizes an ATMI client project folder by a child file named cndcustomizerid with extension
 * tuxedo-atmi-client; a plain file never qualifies.
 */
package com.sun.tools.tuxedo.project.application.atmi.client;

import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIClientResolver;

import org.openide.filesystems.FileObject;

public class TuxedoATMIClientResolverImpl implements TuxedoATMIClientResolver{

    @Override
    public boolean isATMIClient(FileObject fo) {
        if (!fo.isFolder()) {
            return false;
        }
        return fo.getFileObject("cndcustomizerid", "tuxedo-atmi-client") != null;
    }

}
