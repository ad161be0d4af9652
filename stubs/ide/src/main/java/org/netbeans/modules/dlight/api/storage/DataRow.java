// Stand-in of the IDE host's API (native tools): DataRow as its callers use it.
package org.netbeans.modules.dlight.api.storage;

public interface DataRow {
    default java.util.List<String> getColumnNames() { return null; }
    default java.util.List<? extends Object> getData() { return null; }
    default Object getData(String a0) { return null; }
    default Object getDoubleValue(Object a0) { return null; }
    default Object getIntValue(Object a0) { return null; }
    default Object getLongValue(Object a0) { return null; }
    default String getStringValue(String a0) { return null; }
}
