// Stand-in of the IDE host's API (native tools): DataTableMetadata as its callers use it.
package org.netbeans.modules.dlight.api.storage;

public class DataTableMetadata {
    public DataTableMetadata() { }
    public DataTableMetadata(String a0, Object a1, Object a2) { }
    public DataTableMetadata(String a0, Object a1, Object a2, Object a3) { }
    public java.util.List<String> getColumnNames() { return null; }
    public java.util.List<org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column> getColumns() { return null; }
    public String getName() { return null; }
    public Object isProvidedBy(Object a0) { return null; }
    public void setAutoIncrement(Object a0) {  }
    public void setPrimaryKey(Object a0) {  }
    public static class Column {
        public Column() { }
        public Column(String a0, Class<?> a1) { }
        public Column(String a0, Class<?> a1, String a2, Object a3) { }
        public int getColumnName() { return 0; }
        public Object getExpression() { return null; }
    }
}
