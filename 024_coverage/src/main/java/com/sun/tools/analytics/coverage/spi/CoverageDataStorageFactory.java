/*
 * Marker contract for factories that build coverage storages; it adds no methods.
 */
package com.sun.tools.analytics.coverage.spi;

import org.netbeans.modules.dlight.spi.storage.PersistentDataStorageFactory;

public interface CoverageDataStorageFactory<T extends CoverageDataStorage> extends PersistentDataStorageFactory<T> {

}
