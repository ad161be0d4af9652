// Stand-in of the IDE host's API (native tools): StackDataProvider as its callers use it.
package org.netbeans.modules.dlight.core.stack.dataprovider;

/**
 * Every method here has a default body that returns null or does nothing, so an implementer that
 * overrides only some of them, as the provider made by SQLStackDataProviderFactory overrides only
 * getCallStack, compiles; in the host's API these methods have no bodies and each provider must
 * implement them.
 */
public interface StackDataProvider {
    default org.netbeans.modules.dlight.core.stack.dataprovider.FunctionCallTreeTableNode getValueAt(int row) { return null; }
    default Object createDataProvider(String storageKey, Object scheme, Object table) { return null; }
    default org.netbeans.modules.dlight.management.api.DLightSession createNewSession(Object configuration) { return null; }
    default org.netbeans.modules.dlight.management.api.DLightSession getActiveSession() { return null; }
    default java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionCall> getCallStack(int stackId) { return null; }
    default java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionCallWithMetric> getCallees(java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionCallWithMetric> path, java.util.List<org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column> columns, java.util.List<org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column> orderBy, boolean aggregate) { return null; }
    default java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionCallWithMetric> getCallers(java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionCallWithMetric> path, java.util.List<org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column> columns, java.util.List<org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column> orderBy, boolean aggregate) { return null; }
    default java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionCallWithMetric> getHotSpotFunctions(java.util.List<org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column> columns, java.util.List<org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column> orderBy, int limit) { return null; }
    default java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionMetric> getMetricsList() { return null; }
    default org.netbeans.modules.dlight.management.api.SharedStorageDLightSession getSharedSession(String key) { return null; }
    default org.netbeans.modules.dlight.spi.SourceFileInfoProvider.SourceFileInfo getSourceFileInfo(org.netbeans.modules.dlight.core.stack.api.FunctionCall functionCall) { return null; }
    default java.util.List<FunctionCallTreeTableNode> getTableView(java.util.List<org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column> columns, java.util.List<org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column> orderBy, int limit) { return null; }
    default org.netbeans.modules.dlight.core.stack.api.ThreadDumpProvider getThreadDumpProvider() { return null; }
    default void removeDLightSessionListener(Object listener) {  }
    default void revalidateSessions() {  }
}
