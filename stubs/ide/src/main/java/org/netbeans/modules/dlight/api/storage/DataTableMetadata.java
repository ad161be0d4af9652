// Stand-in of the IDE host's API (native tools): a table of a tool session's storage: its name, columns and,
// for a view, the SQL statement or source tables that provide it.
package org.netbeans.modules.dlight.api.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataTableMetadata {

    public static class Column {

        private final String name;
        private final Class<?> columnClass;
        private final String uname;
        private final String expression;

        public Column(String name, Class<?> columnClass) {
            this(name, columnClass, name, null);
        }

        public Column(String name, Class<?> columnClass, String uname, String expression) {
            this.name = name;
            this.columnClass = columnClass;
            this.uname = uname;
            this.expression = expression;
        }

        public String getColumnName() {
            return name;
        }

        public Class<?> getColumnClass() {
            return columnClass;
        }

        /** The name shown to the user. */
        public String getColumnUName() {
            return uname;
        }

        /** The SQL expression that computes the column, or null for a stored column. */
        public String getExpression() {
            return expression;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final String name;
    private final List<Column> columns;
    private final String statement;
    private final List<DataTableMetadata> sourceTables;
    private Column autoIncrement;
    private List<Column> primaryKey;

    public DataTableMetadata(String name, List<? extends Column> columns, String statement) {
        this(name, columns, statement, null);
    }

    public DataTableMetadata(String name, List<? extends Column> columns, String statement, List<DataTableMetadata> sourceTables) {
        this.name = name;
        this.columns = Collections.unmodifiableList(new ArrayList<Column>(columns));
        this.statement = statement;
        this.sourceTables = sourceTables;
    }

    public String getName() {
        return name;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public List<String> getColumnNames() {
        List<String> names = new ArrayList<String>();
        for (Column column : columns) {
            names.add(column.getColumnName());
        }
        return names;
    }

    public Column getColumnByName(String columnName) {
        for (Column column : columns) {
            if (column.getColumnName().equals(columnName)) {
                return column;
            }
        }
        return null;
    }

    /** The column whose values the database numbers itself. */
    public void setAutoIncrement(Column column) {
        autoIncrement = column;
    }

    public Column getAutoIncrement() {
        return autoIncrement;
    }

    public void setPrimaryKey(List<Column> columns) {
        primaryKey = columns;
    }

    public List<Column> getPrimaryKey() {
        return primaryKey;
    }

    /** The SQL statement of a view, or null for a plain table. */
    public String getViewStatement() {
        return statement;
    }

    public List<DataTableMetadata> getSourceTables() {
        return sourceTables;
    }

    /** True when this is a view whose every source table is among the given tables. */
    public boolean isProvidedBy(List<DataTableMetadata> tables) {
        if (sourceTables == null || tables == null) {
            return false;
        }
        for (DataTableMetadata source : sourceTables) {
            boolean found = false;
            for (DataTableMetadata table : tables) {
                found |= table.getName().equals(source.getName());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
