package com.sun.tools.tuxedo.model.spi;

import org.openide.filesystems.FileObject;

/**
 * Factory interface to create TuxedoApplicationConfigurationDataStorage
 */
public interface TuxedoApplicationConfigurationDataStorageFactory {

    /**
     * Gets the data storage for the given file object
     * @param fileObject
     * @param isReadOnly
     * @return data storage
     */
    TuxedoApplicationConfigurationDataStorage getDataStorage(FileObject fileObject, boolean isReadOnly);
}
