// Stand-in of the IDE host's API (native tools): DataRow as its callers use it.
package org.netbeans.modules.dlight.api.storage;

public interface DataRow {
    default java.util.List<String> getColumnNames() { return null; }
    default java.util.List<? extends Object> getData() { return null; }
    default Object getData(String a0) { return null; }
    default double getDoubleValue(Object a0) { return 0; }
    default int getIntValue(Object a0) { return 0; }
    default long getLongValue(Object a0) { return 0; }
    default String getStringValue(String a0) { return null; }
}
