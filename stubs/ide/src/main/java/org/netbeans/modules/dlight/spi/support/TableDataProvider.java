// Stand-in of the IDE host's API (native tools): TableDataProvider as its callers use it.
package org.netbeans.modules.dlight.spi.support;

public interface TableDataProvider extends org.netbeans.modules.dlight.spi.dataprovider.DataProvider, org.netbeans.modules.dlight.spi.visualizer.VisualizerDataProvider {
    /**
     * In the real interface these methods are abstract, so each provider implements them; here a
     * provider that doesn't override one gets null.
     */
    default String getStorageUniqueKey() { return null; }
    default java.util.List<org.netbeans.modules.dlight.api.storage.DataRow> queryData(org.netbeans.modules.dlight.api.storage.DataTableMetadata tableMetadata) { return null; }
    default java.util.List<org.netbeans.modules.dlight.api.storage.DataRow> queryData(org.netbeans.modules.dlight.api.storage.DataTableMetadata tableMetadata, java.util.List<org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column> orderByColumns) { return null; }
    default java.util.List<org.netbeans.modules.dlight.api.storage.DataRow> queryFilteredData(org.netbeans.modules.dlight.api.storage.DataTableMetadata tableMetadata, java.util.List<org.netbeans.modules.dlight.api.datafilter.DataFilter> filters) { return null; }
}
