// Stand-in of the IDE host's API (native tools): TableDataProvider as its callers use it.
package org.netbeans.modules.dlight.spi.support;

public interface TableDataProvider extends org.netbeans.modules.dlight.spi.dataprovider.DataProvider, org.netbeans.modules.dlight.spi.visualizer.VisualizerDataProvider {
}
