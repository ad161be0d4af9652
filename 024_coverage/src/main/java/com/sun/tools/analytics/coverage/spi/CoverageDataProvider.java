/*
 * Provider contract for coverage queries: look up one file's coverage by source file name, or
 * fetch coverage for every file.
 */
package com.sun.tools.analytics.coverage.spi;

import com.sun.tools.analytics.coverage.api.FileCoverage;

import java.util.Collection;

import org.netbeans.modules.dlight.spi.dataprovider.DataProvider;

public interface CoverageDataProvider extends DataProvider {

    public FileCoverage getCoverageData(String sourceFile);
    public Collection<? extends FileCoverage> allCoverage ();
}
