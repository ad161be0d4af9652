/*
 * Creates the default coverage provider and decides whether it fits a given storage or data model;
 * create() returns an unattached provider that must be attached to storage afterwards.
 */
package com.sun.tools.analytics.coverage.impl;

import com.sun.tools.analytics.coverage.spi.CoverageDataProviderFactory;
import com.sun.tools.analytics.coverage.spi.CoverageDataStorage;

import org.netbeans.modules.dlight.api.dataprovider.DataModelScheme;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;

public class CoverageDataProviderDefaultFactory extends CoverageDataProviderFactory<CoverageDataProviderDefault> {

    private static final DataStorageType supportedStorageType = CoverageDataStorage.storageType;

    @Override
    public CoverageDataProviderDefault create() {
        return new CoverageDataProviderDefault();
    }

    public boolean validate(DataStorage storage) {
        // Accepts only storages that report support for the coverage storage type declared on
        // CoverageDataStorage.
        return storage.supportsType(supportedStorageType);
    }

    public boolean provides(DataModelScheme dataModel) {
        // True only for the one coverage scheme listed by the base class.
        return getProvidedDataModelScheme().contains(dataModel);
    }
}
