package com.sun.tools.tuxedo.model.atmi.spi;

import org.openide.filesystems.FileObject;

/**
 * Resolves should the current file be an ATMI CLIENT
 */
public interface TuxedoATMIClientResolver {
    /**
     * Decides whether the given file should be treated as an ATMI client.
     */
    boolean isATMIClient(FileObject file);
}
