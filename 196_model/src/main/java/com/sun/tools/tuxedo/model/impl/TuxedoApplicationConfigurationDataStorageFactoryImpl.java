/*
 * Hands out a fresh configuration storage for an application folder on every call, reading
 * existing data only when existentStorage is true. Any exception while building or initializing it
 * is logged at INFO level and null is returned instead.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.spi.TuxedoApplicationConfigurationDataStorage;
import com.sun.tools.tuxedo.model.spi.TuxedoApplicationConfigurationDataStorageFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;

public class TuxedoApplicationConfigurationDataStorageFactoryImpl implements TuxedoApplicationConfigurationDataStorageFactory {

    @Override
    public TuxedoApplicationConfigurationDataStorage getDataStorage(FileObject applicationFolder, boolean existentStorage) {
        try {
            if (!canHandle(applicationFolder, existentStorage)) {
                return null;
            }

            TuxedoApplicationConfigurationDataStorageImpl provider = new TuxedoApplicationConfigurationDataStorageImpl(applicationFolder);
            provider.init(existentStorage);
            return provider;
        } catch (Exception ex) {
            Logger.getLogger(TuxedoApplicationConfigurationDataStorageFactoryImpl.class.getName()).log(Level.INFO, "Exception while creating/getting datastorage", ex);
            return null;
        }
    }

    /**
     * Returns true for every input, so getDataStorage returns null only after an exception.
     */
    private boolean canHandle(FileObject applicationFolder, boolean existentStorage) {
        return true;
    }
}
