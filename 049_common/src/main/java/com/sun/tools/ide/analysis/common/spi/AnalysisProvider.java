/*
 * Pairs an analysis type's description with the provider that runs it.
 */
package com.sun.tools.ide.analysis.common.spi;

public interface  AnalysisProvider {
    AnalysisTypeProvider getTypeProvider();
    AnalysisRunActionProvider getActionProvider();
}
