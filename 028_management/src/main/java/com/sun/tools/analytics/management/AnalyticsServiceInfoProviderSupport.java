/*
 * Builds an AnalyticsServiceInfoProvider backed by a storage from a new
 * AnalyticsServiceInfoStorageFactory, attaching that storage both as a ServiceInfoDataStorage and
 * as a DataStorage. The two casts mean the storage has to implement both interfaces.
 */
package com.sun.tools.analytics.management;

import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorage;
import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorageFactory;

import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;

public final class AnalyticsServiceInfoProviderSupport {

    public synchronized static AnalyticsServiceInfoProvider create() {
        AnalyticsServiceInfoProvider serviceInfoProvider = new AnalyticsServiceInfoProvider();
        AnalyticsServiceInfoStorageFactory factory = new AnalyticsServiceInfoStorageFactory();
        AnalyticsServiceInfoStorage storage = factory.createStorage();
        serviceInfoProvider.attachTo((ServiceInfoDataStorage)storage);
        // This attachment sets the storage that the provider's queries read, so it must happen
        // before the provider is handed out.
        serviceInfoProvider.attachTo((DataStorage)storage);
        return serviceInfoProvider;
    }
}
