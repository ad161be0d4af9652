package com.sun.tools.analytics.management;

/**
 * Provides layered file for the Analytics fileSystem.
 */
public interface AnalyticsFileSystemProvider {

    /** 
     * Returns the template layer file for the Analytics file system.
     *
     * @return resource path of the template layer, loaded through the
     * provider's class loader
     * 
     * @see org.openide.filesystems.XMLFileSystem
     */
    public String getTemplateLayer();
}
