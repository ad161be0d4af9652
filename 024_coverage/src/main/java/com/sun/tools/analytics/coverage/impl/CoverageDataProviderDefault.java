/*
 * Answers coverage queries by delegating them to the coverage storage handed over through
 * attachTo, keeping no data of its own, so attachTo(DataStorage) must run before either query.
 */
package com.sun.tools.analytics.coverage.impl;

import com.sun.tools.analytics.coverage.api.FileCoverage;
import com.sun.tools.analytics.coverage.spi.CoverageDataProvider;
import com.sun.tools.analytics.coverage.spi.CoverageDataStorage;

import java.util.Collection;
import java.util.List;

import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;

public final class CoverageDataProviderDefault implements CoverageDataProvider {

    private CoverageDataStorage coverageDataStorage;

    @Override
    public void attachTo(DataStorage storage) {
        // Throws ClassCastException if the storage is not a CoverageDataStorage; a later call
        // replaces the earlier storage.
        this.coverageDataStorage = (CoverageDataStorage) storage;
    }

    @Override
    public void attachTo(ServiceInfoDataStorage serviceInfoDataStorage) {
        // Do nothing...
    }

    @Override
    public void dataFiltersChanged(List<DataFilter> newSet, boolean isAdjusting) {
    }

    public FileCoverage getCoverageData(String sourceFile) {
        // Before any attach the field is null, so this call throws a NullPointerException.
        return coverageDataStorage.coverageFor(sourceFile);
    }
    
    public Collection<? extends FileCoverage> allCoverage () {
        return coverageDataStorage.allCoverage();
    }
}
