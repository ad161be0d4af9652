// Stand-in of the IDE host's API (native tools): Indicator as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public abstract class Indicator<T> {
    public String getActionTooltip() { return null; }
    public String getDescription() { return null; }
    public org.netbeans.modules.dlight.api.execution.DLightTarget getTarget() { return null; }
    public static class CndFileUtilBridge {
        public static org.openide.filesystems.FileObject urlToFileObject(String a0) { return null; }
    }
    public static class SQLGroup {
        public SQLGroup() { }
        public SQLGroup(Object a0, Object a1, Object a2, Object a3) { }
        public SQLGroup(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) { }
        public void addChoice(Object a0) {  }
        public org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column getColumn() { return null; }
        public Object id() { return null; }
        public static class DefaultSQLBasedChoice extends Indicator.SQLGroup.SQLBasedChoice {
            public DefaultSQLBasedChoice() { }
            public DefaultSQLBasedChoice(Object a0, Object a1) { }
            public String getWHERE() { return null; }
        }
        public static class NullValue {
            public static Object instance;
        }
        public static class SQLBasedChoice {
            public String getWHERE() { return null; }
        }
    }
    public static class SourceUtilities {
        public static Object getLogger() { return null; }
        public static javax.swing.JComponent getTopComponent() { return null; }
        public static Object setGroupsManager(Object a0) { return null; }
        public static Object setResultsManager(Object a0) { return null; }
        public static Object setSourceTree(Object a0) { return null; }
        public static void show(Object a0, Object a1, int a2) {  }
    }
}
