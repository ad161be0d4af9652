// Stand-in of the IDE host's API (native tools): StackDataProvider as its callers use it.
package org.netbeans.modules.dlight.core.stack.dataprovider;

public interface StackDataProvider {
    default Object createDataProvider(String a0, Object a1, Object a2) { return null; }
    default org.netbeans.modules.dlight.management.api.DLightSession createNewSession(Object a0) { return null; }
    default org.netbeans.modules.dlight.management.api.DLightSession getActiveSession() { return null; }
    default java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionCall> getCallStack(int a0) { return null; }
    default java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionCallWithMetric> getCallees(Object a0, Object a1, Object a2, boolean a3) { return null; }
    default java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionCallWithMetric> getCallers(Object a0, Object a1, Object a2, boolean a3) { return null; }
    default java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionCallWithMetric> getHotSpotFunctions(Object a0, Object a1, int a2) { return null; }
    default java.util.List<org.netbeans.modules.dlight.core.stack.api.FunctionMetric> getMetricsList() { return null; }
    default org.netbeans.modules.dlight.management.api.SharedStorageDLightSession getSharedSession(String a0) { return null; }
    default org.netbeans.modules.dlight.spi.SourceFileInfoProvider.SourceFileInfo getSourceFileInfo(Object a0) { return null; }
    default java.util.List<FunctionCallTreeTableNode> getTableView(Object a0, Object a1, int a2) { return null; }
    default org.netbeans.modules.dlight.core.stack.api.ThreadDumpProvider getThreadDumpProvider() { return null; }
    default void removeDLightSessionListener(Object a0) {  }
    default void revalidateSessions() {  }
}
