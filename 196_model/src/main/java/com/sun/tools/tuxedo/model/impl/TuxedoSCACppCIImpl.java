/*
 * Holds a C++ component implementation's library name and implementation header file.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.cpp.TuxedoSCACppComponentImplementation;

import org.openide.filesystems.FileObject;

public final class TuxedoSCACppCIImpl implements TuxedoSCACppComponentImplementation {

    private String libraryName;
    private final FileObject implementationHeaderFile;

    public TuxedoSCACppCIImpl(String libraryName, FileObject implementationHeaderFile) {
        this.libraryName = libraryName;
        this.implementationHeaderFile = implementationHeaderFile;
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public FileObject getImplementationHeaderFile() {
        return implementationHeaderFile;
    }

    /**
     * Always succeeds: the new name replaces the library name, while the header file object is
     * left unchanged.
     */
    @Override
    public boolean rename(final String newName) {
        this.libraryName = newName;
        return true;
    }
}
