// Stand-in of the IDE host's API (native tools): StackDataProvider as its callers use it.
package org.netbeans.modules.dlight.core.stack.dataprovider;

public interface StackDataProvider {
    default Object createDataProvider(String a0, Object a1, Object a2) { return null; }
    default org.netbeans.modules.dlight.management.api.DLightSession createNewSession(Object a0) { return null; }
    default Object getActiveSession() { return null; }
    default Object getCallStack(int a0) { return null; }
    default Object getCallees(Object a0, Object a1, Object a2, boolean a3) { return null; }
    default Object getCallers(Object a0, Object a1, Object a2, boolean a3) { return null; }
    default Object getHotSpotFunctions(Object a0, Object a1, int a2) { return null; }
    default Object getMetricsList() { return null; }
    default Object getSharedSession(String a0) { return null; }
    default org.netbeans.modules.dlight.spi.SourceFileInfoProvider.SourceFileInfo getSourceFileInfo(Object a0) { return null; }
    default Object getTableView(Object a0, Object a1, int a2) { return null; }
    default Object getThreadDumpProvider() { return null; }
    default void removeDLightSessionListener(Object a0) {  }
    default void revalidateSessions() {  }
}
