/*
 * Supplies AnalyticsServiceInfoProvider instances to the data provider framework, declaring one
 * data model scheme. It accepts only storages that support the analytics service info storage
 * type. Each create call returns a new provider.
 */
package com.sun.tools.analytics.management.impl;

import com.sun.tools.analytics.management.AnalyticsServiceInfoProvider;

import java.util.Collection;
import java.util.Collections;

import org.netbeans.modules.dlight.api.dataprovider.DataModelScheme;
import org.netbeans.modules.dlight.spi.dataprovider.DataProvider;
import org.netbeans.modules.dlight.spi.dataprovider.DataProviderFactory;
import org.netbeans.modules.dlight.spi.storage.DataStorage;

public class AnalyticsServiceInfoProviderFactory implements DataProviderFactory {

    @Override
    public DataProvider create() {
        return new AnalyticsServiceInfoProvider();        
    }

    @Override
    public boolean validate(DataStorage storage) {
        return storage.supportsType(AnalyticsServiceInfoStorage.DATA_STORAGE_TYPE);
    }

    @Override
    public Collection<DataModelScheme> getProvidedDataModelScheme() {
        return Collections.singleton(AnalyticsServiceInfoProvider.DATA_SCHEME);
    }

    @Override
    public boolean provides(DataModelScheme dataModel) {
        // Membership is tested against a one-element set, so this is true only for a scheme equal
        // to AnalyticsServiceInfoProvider.DATA_SCHEME.
        return getProvidedDataModelScheme().contains(dataModel);
    }

}
