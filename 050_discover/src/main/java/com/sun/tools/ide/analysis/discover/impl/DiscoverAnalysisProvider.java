/*
 * Assembles the discover analysis from one type provider and one run-action provider. Each is
 * given this object as its parent so they can reach each other, and both getters return the same
 * instances on every call.
 */
package com.sun.tools.ide.analysis.discover.impl;

import com.sun.tools.ide.analysis.common.spi.AnalysisProvider;
import com.sun.tools.ide.analysis.common.spi.AnalysisTypeProvider;

public class DiscoverAnalysisProvider implements AnalysisProvider {

    private final DiscoverAnalysisTypeProvider typeProvider;
    /**
     * The field initializer runs before the constructor body, so this provider exists before
     * typeProvider is assigned.
     */
    private final DiscoverAnalysisRunActionProvider runActionProvider = new DiscoverAnalysisRunActionProvider(this);

    public DiscoverAnalysisProvider() {
        typeProvider = new DiscoverAnalysisTypeProvider(this);
    }

    @Override
    public AnalysisTypeProvider getTypeProvider() {
        return typeProvider;
    }

    @Override
    public DiscoverAnalysisRunActionProvider getActionProvider() {
        return runActionProvider;
    }
}
