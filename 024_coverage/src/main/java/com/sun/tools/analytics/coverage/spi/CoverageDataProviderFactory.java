/*
 * Base for coverage provider factories that fixes the single data model scheme they advertise.
 */
package com.sun.tools.analytics.coverage.spi;

import java.util.Arrays;
import java.util.Collection;

import org.netbeans.modules.dlight.api.dataprovider.DataModelScheme;
import org.netbeans.modules.dlight.api.support.DataModelSchemeProvider;
import org.netbeans.modules.dlight.spi.dataprovider.DataProviderFactory;

public abstract class CoverageDataProviderFactory<T extends CoverageDataProvider> implements DataProviderFactory<T> {

    /**
     * Looked up once by its string key when the class initializes and shared by every subclass.
     */
    public static final DataModelScheme COVERAGE_DATA_MODEL_SCHEME =
            DataModelSchemeProvider.getInstance().getScheme("coverage:data:provider");

    public Collection<DataModelScheme> getProvidedDataModelScheme() {
        // Builds a new fixed-size one-element list on each call.
        return Arrays.asList(COVERAGE_DATA_MODEL_SCHEME);
    }
}
