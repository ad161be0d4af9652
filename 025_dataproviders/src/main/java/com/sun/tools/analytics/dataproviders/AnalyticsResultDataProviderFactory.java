/*
 * Factory that creates AnalyticsResultDataProvider instances for storages that can hold analytics
 * bug data. It advertises two schemes: the analytics result details scheme and the generic table
 * scheme.
 */
package com.sun.tools.analytics.dataproviders;

import com.sun.tools.analytics.management.AnalyticsBugStorage;

import java.util.Arrays;
import java.util.Collection;

import org.netbeans.modules.dlight.api.dataprovider.DataModelScheme;
import org.netbeans.modules.dlight.api.support.DataModelSchemeProvider;
import org.netbeans.modules.dlight.spi.dataprovider.DataProvider;
import org.netbeans.modules.dlight.spi.dataprovider.DataProviderFactory;
import org.netbeans.modules.dlight.spi.storage.DataStorage;

public class AnalyticsResultDataProviderFactory implements DataProviderFactory {

    public static final DataModelScheme DATA_SCHEME = DataModelSchemeProvider.getInstance().getScheme(
            "analytics:result:details"); //NOI18N

    @Override
    public DataProvider create() {
        return new AnalyticsResultDataProvider();
    }

    public boolean validate(DataStorage storage) {
        // Acceptance depends only on the storage supporting the bug storage type, so a null
        // storage throws here.
        return storage.supportsType(AnalyticsBugStorage.BUG_STORAGE_TYPE);
    }

    public Collection<DataModelScheme> getProvidedDataModelScheme() {
        // The list is rebuilt on each call, and provides checks it linearly, so a scheme equal to
        // either entry is accepted.
        return Arrays.asList(DATA_SCHEME, DataModelSchemeProvider.getInstance().getScheme("model:table")); //NOI18N

    }

    public boolean provides(DataModelScheme dataModel) {
        return getProvidedDataModelScheme().contains(dataModel);
    }
}
