/*
 * Holds the FileObject passed to its package-private constructor and returns it unchanged,
 * presenting that file as a ServiceInterface.
 */
package com.sun.tools.tuxedo.model.atmi.api;

import com.sun.tools.tuxedo.model.api.ServiceInterface;

import org.openide.filesystems.FileObject;

public final class ATMIServiceInterface implements ServiceInterface {
    private final FileObject cFile;

    ATMIServiceInterface(FileObject cFile) {
        this.cFile = cFile;
    }

    public final FileObject getFileObject() {
        return cFile;
    }
}
