// Stand-in of the IDE host's API (native tools): one row of a tool session's data, values named by column.
package org.netbeans.modules.dlight.api.storage;

import java.util.ArrayList;
import java.util.List;

public class DataRow {

    private final List<String> columnNames;
    private final List<? extends Object> data;

    public DataRow(List<String> columnNames, List<? extends Object> data) {
        this.columnNames = new ArrayList<String>(columnNames);
        this.data = new ArrayList<Object>(data);
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    public List<? extends Object> getData() {
        return data;
    }

    /** The value of the named column, or null when the row has no such column. */
    public Object getData(String columnName) {
        int index = columnNames.indexOf(columnName);
        return index < 0 ? null : data.get(index);
    }

    public String getStringValue(String columnName) {
        Object value = getData(columnName);
        return value == null ? null : value.toString();
    }

    public int getIntValue(String columnName) {
        return DataUtil.toInt(getData(columnName));
    }

    public long getLongValue(String columnName) {
        return DataUtil.toLong(getData(columnName));
    }

    public double getDoubleValue(String columnName) {
        return DataUtil.toDouble(getData(columnName));
    }

    @Override
    public String toString() {
        return columnNames + "=" + data; // NOI18N
    }
}
