/*
 * Persistent storage contract for coverage: results are added one at a time or as a collection,
 * then read back per source file or all at once.
 */
package com.sun.tools.analytics.coverage.spi;

import com.sun.tools.analytics.coverage.api.FileCoverage;

import java.util.Collection;

import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.storage.PersistentDataStorage;
import org.netbeans.modules.dlight.spi.support.DataStorageTypeFactory;

public interface CoverageDataStorage extends PersistentDataStorage {

    /**
     * Type key that provider factories test with supportsType to decide whether a storage can
     * serve coverage.
     */
    public static final DataStorageType storageType =
            DataStorageTypeFactory.getInstance().getDataStorageType("analytics:coverage:storage");

    public void add(Collection<FileCoverage> coverages);

    public void add(FileCoverage coverage);

    public FileCoverage coverageFor(String sourceFile);

    public Collection<? extends FileCoverage> allCoverage ();
}
