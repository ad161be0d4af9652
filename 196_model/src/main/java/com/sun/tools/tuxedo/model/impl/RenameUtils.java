/*
 * Renames an interface header by walking from a Cpp service to its implementation component,
 * composite and application, which performs the rename; the service must be a TuxedoCPPServiceImpl
 * or the cast fails.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.cpp.TuxedoCPPService;

import java.io.IOException;

public class RenameUtils {

    public static void setNewInterfaceHeaderFileName(TuxedoCPPService service, String oldHeaderFile, String newFileNameNoExt) throws IOException {
        assert service instanceof TuxedoCPPServiceImpl;
        ((TuxedoCPPServiceImpl) service).implementationComponent().composite().tuxedoApplication().setNewInterfaceHeaderFileName(oldHeaderFile, newFileNameNoExt);

    }
}
