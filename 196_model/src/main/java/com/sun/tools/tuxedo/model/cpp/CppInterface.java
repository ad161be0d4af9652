package com.sun.tools.tuxedo.model.cpp;

import com.sun.tools.tuxedo.model.api.ServiceInterface;

import org.openide.filesystems.FileObject;

/**
 * An interface in Cpp.
 */
public interface CppInterface extends ServiceInterface{

     /**
     * Get the header file.
     *
     * @return The header file.
     */
    FileObject interfaceHeaderFile();

}
