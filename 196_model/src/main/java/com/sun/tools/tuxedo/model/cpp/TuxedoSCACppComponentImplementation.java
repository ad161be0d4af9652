package com.sun.tools.tuxedo.model.cpp;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponentImplementation;

import org.openide.filesystems.FileObject;

/**
 * A Cpp component implementation.
 */
public interface TuxedoSCACppComponentImplementation extends TuxedoSCAComponentImplementation {


    /**
     * @return The name of the library of this component if any, null if none.
     */
    String getLibraryName();
    
    /**
     * Header file of this Cpp component implementation.
     */
    FileObject getImplementationHeaderFile();

    /**
     * Renames the component; the boolean result reports the outcome.
     */
    boolean rename(String newName);
}
