/*
 * Holds the interface header, implementation source and implementation header files produced when
 * a service is created. Callers read them through the public getters. Writes go only through a
 * private accessor subclass that the static initializer registers with
 * TuxedoServiceCreationResultAccessor, so the setters stay out of the public API.
 */
package com.sun.tools.tuxedo.model.spi;

import com.sun.tools.tuxedo.model.support.utilities.TuxedoServiceCreationResultAccessor;

import org.openide.filesystems.FileObject;

/**
 * Contains information about created language resources
 */
public final class TuxedoServiceCreationResult {

    /**
     * Each of the three files stays null until it is set through the accessor, and the getters
     * then return null.
     */
    private FileObject interfaceHeaderFile;
    private FileObject implementationCpp;
    private FileObject implementationHeaderFile;

    static {
        // Registers the setter implementation when this class is first initialized, so code that
        // sets fields through the accessor needs this class loaded first.
        TuxedoServiceCreationResultAccessor.setDefault(new TuxedoServiceCreationResultAccessorImpl());
    }

    /**
     * Gets interface header file
     * @return interface header file
     */
    public FileObject interfaceHeadeFile() {
        return interfaceHeaderFile;
    }

    /**
     * Gets implementation source file
     * @return implementation source file
     */
    public FileObject implementationCpp() {
        return implementationCpp;
    }

    /**
     * Gets implementation header file
     * @return implementation header file
     */
    public FileObject implementationHeaderFile() {
        return implementationHeaderFile;
    }

    private static class TuxedoServiceCreationResultAccessorImpl extends TuxedoServiceCreationResultAccessor {

        @Override
        public void setImplementationCpp(TuxedoServiceCreationResult result, FileObject implementationCpp) {
            result.implementationCpp = implementationCpp;
        }

        @Override
        public void setInterfaceHeaderFile(TuxedoServiceCreationResult result, FileObject interfaceHeaderFile) {
            result.interfaceHeaderFile = interfaceHeaderFile;
        }

        @Override
        public void setImplementationHeaderFile(TuxedoServiceCreationResult result, FileObject implementationHeaderFile) {
            result.implementationHeaderFile = implementationHeaderFile;
        }
    }
}
