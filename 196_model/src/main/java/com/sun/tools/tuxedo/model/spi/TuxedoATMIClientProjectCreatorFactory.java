package com.sun.tools.tuxedo.model.spi;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;

import org.openide.filesystems.FileObject;

/**
 * Creates ATMI client project creator
 */
public interface TuxedoATMIClientProjectCreatorFactory {

    /**
     * Returns a project creator
     *
     * @param application
     * @param serverSrcRoot
     * @param cppServerSrcDirs
     * @return created project creator
     */
    public TuxedoATMIClientProjectCreator get(TuxedoATMIApplication application, FileObject serverSrcRoot,
        FileObject[] cppServerSrcDirs);

    /**
     * Gets a {@link TuxedoATMIClientProjectCreator}
     * @param application
     * @param serverName
     * @param serverSrcRoot
     * @param cppServerSrcDirs
     * @return created project creator
     */
    public TuxedoATMIClientProjectCreator get(TuxedoATMIApplication application, String serverName,
        FileObject serverSrcRoot, FileObject[] cppServerSrcDirs);

    /**
     * Checks if project creator can be created
     * @return true if it can be created, false otherwise
     */
    public boolean canCreate();


}
