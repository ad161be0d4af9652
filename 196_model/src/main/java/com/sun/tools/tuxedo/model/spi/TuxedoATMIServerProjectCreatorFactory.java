package com.sun.tools.tuxedo.model.spi;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;

import org.openide.filesystems.FileObject;

/**
 * Creates {@link TuxedoATMIServerProjectCreator}
 */
public interface TuxedoATMIServerProjectCreatorFactory {

    /**
     * Gets a {@link TuxedoATMIServerProjectCreator}
     *
     * @param application
     * @param projectName
     * @param serverSrcRoot
     * @param cppServerSrcDirs
     * @return created project creator
     */
    TuxedoATMIServerProjectCreator get(TuxedoATMIApplication application, String projectName, FileObject serverSrcRoot, FileObject[] cppServerSrcDirs);

    /**
     * Checks if project can be created
     *
     * @param application
     * @param projectName
     * @param serverSrcRoot
     * @param cppServerSrcDirs
     * @return <code>true</code> if project can be created, <code>false</code> otherwise
     */
    boolean canCreate(TuxedoATMIApplication application, String projectName, FileObject serverSrcRoot, FileObject[] cppServerSrcDirs);
}
