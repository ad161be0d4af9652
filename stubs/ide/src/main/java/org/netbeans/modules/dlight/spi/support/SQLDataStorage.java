// Stand-in of the IDE host's API (native tools): a tool session's storage in an SQL database over JDBC; the tables
// are made from their metadata, rows go in by their column names and come back from selects.
package org.netbeans.modules.dlight.spi.support;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.datafilter.support.NumericDataFilter;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column;
import org.netbeans.modules.dlight.api.storage.DataTableMetadataFilter;
import org.netbeans.modules.dlight.api.storage.types.Time;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;

public abstract class SQLDataStorage implements DataStorage {

    public static final String SQL_DATA_STORAGE_TYPE = "db:sql"; // NOI18N
    private static final Logger LOG = Logger.getLogger(SQLDataStorage.class.getName());

    /** Makes a string of the items, each turned into text by the convertor, separated by commas. */
    public static class EnumStringConstructor<T> {

        public String constructEnumString(Collection<? extends T> items, Convertor<T> convertor) {
            StringBuilder result = new StringBuilder();
            for (Iterator<? extends T> it = items.iterator(); it.hasNext();) {
                result.append(convertor.toString(it.next()));
                if (it.hasNext()) {
                    result.append(", "); // NOI18N
                }
            }
            return result.toString();
        }
    }

    public interface Convertor<T> {

        String toString(T item);
    }

    protected Connection connection;
    private final Set<String> tables = new HashSet<String>();

    /** Connects to the database at the JDBC URL (an in-memory one such as "jdbc:h2:mem:name" will do). */
    protected SQLDataStorage(String dbURL) throws SQLException {
        connection = DriverManager.getConnection(dbURL);
    }

    /** For a storage that sets its connection itself, once it connects. */
    protected SQLDataStorage() {
    }

    public Collection<DataStorageType> getStorageTypes() {
        return Collections.singletonList(DataStorageTypeFactory.getInstance().getDataStorageType(SQL_DATA_STORAGE_TYPE));
    }

    public boolean supportsType(DataStorageType storageType) {
        return getStorageTypes().contains(storageType);
    }

    /** Creates each table that isn't there yet; a view (a table with a statement) is created as a view. */
    public void createTables(List<DataTableMetadata> tableMetadatas) {
        for (DataTableMetadata table : tableMetadatas) {
            if (tables.contains(table.getName().toUpperCase())) {
                continue;
            }
            StringBuilder sql = new StringBuilder();
            if (table.getViewStatement() != null) {
                sql.append("CREATE VIEW IF NOT EXISTS ").append(table.getName()).append(" AS ").append(table.getViewStatement()); // NOI18N
            } else {
                sql.append("CREATE TABLE IF NOT EXISTS ").append(table.getName()).append(" ("); // NOI18N
                final Column autoIncrement = table.getAutoIncrement();
                sql.append(new EnumStringConstructor<Column>().constructEnumString(table.getColumns(), new Convertor<Column>() {
                    public String toString(Column column) {
                        return column.getColumnName() + " " + sqlType(column.getColumnClass()) // NOI18N
                                + (column == autoIncrement ? " AUTO_INCREMENT" : ""); // NOI18N
                    }
                }));
                if (table.getPrimaryKey() != null) {
                    sql.append(", PRIMARY KEY (").append(String.join(", ", columnNames(table.getPrimaryKey()))).append(")"); // NOI18N
                }
                sql.append(")"); // NOI18N
            }
            try {
                executeUpdate(sql.toString());
                tables.add(table.getName().toUpperCase());
            } catch (SQLException ex) {
                LOG.log(Level.WARNING, sql.toString(), ex);
            }
        }
    }

    public boolean hasData(DataTableMetadata data) {
        return tables.contains(data.getName().toUpperCase());
    }

    public void addData(String tableName, List<DataRow> data) {
        for (DataRow row : data) {
            try {
                insertStatement(tableName, row).executeUpdate();
            } catch (SQLException ex) {
                LOG.log(Level.WARNING, tableName, ex);
            }
        }
    }

    public void syncAddData(String tableName, List<DataRow> data) {
        addData(tableName, data);
    }

    public boolean shutdown() {
        try {
            connection.close();
            return true;
        } catch (SQLException ex) {
            return false;
        }
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
    }

    public void executeUpdate(String sql) throws SQLException {
        Statement statement = connection.createStatement();
        try {
            statement.executeUpdate(sql);
        } finally {
            statement.close();
        }
    }

    /** An INSERT of the row's values into the table, by column name, the values as parameters. */
    public PreparedStatement getPreparedInsertStatement(DataTableMetadata table, DataRow row) throws SQLException {
        return insertStatement(table.getName(), row);
    }

    private PreparedStatement insertStatement(String tableName, DataRow row) throws SQLException {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(tableName).append(" ("); // NOI18N
        sql.append(String.join(", ", row.getColumnNames())).append(") VALUES ("); // NOI18N
        sql.append(String.join(", ", Collections.nCopies(row.getColumnNames().size(), "?"))).append(")"); // NOI18N
        PreparedStatement statement = prepareStatement(sql.toString());
        int i = 1;
        for (Object value : row.getData()) {
            statement.setObject(i++, value);
        }
        return statement;
    }

    public ResultSet select(String tableName, List<Column> columns) {
        return select(tableName, columns, (String) null);
    }

    /** The columns (expression columns as "expression AS name") of the table; sqlQuery, if given, is the whole query. */
    public ResultSet select(String tableName, List<Column> columns, String sqlQuery) {
        String sql = sqlQuery;
        if (sql == null) {
            sql = "SELECT " + selectList(columns) + " FROM " + tableName; // NOI18N
        }
        try {
            return prepareStatement(sql).executeQuery();
        } catch (SQLException ex) {
            LOG.log(Level.WARNING, sql, ex);
            return null;
        }
    }

    /** The table's columns, kept to the rows whose filtered columns lie within the numeric filters' intervals. */
    public ResultSet select(DataTableMetadata metadata, Collection<DataTableMetadataFilter> filters) {
        return select(metadata.getName(), metadata.getColumns(), filters);
    }

    /** The columns (expression columns as "expression AS name") of the table or view, kept to the rows whose filtered columns lie within the numeric filters' intervals. */
    public ResultSet select(String tableName, List<Column> columns, Collection<DataTableMetadataFilter> filters) {
        List<Object> values = new ArrayList<Object>();
        StringBuilder where = new StringBuilder();
        if (filters != null) {
            for (DataTableMetadataFilter filter : filters) {
                DataFilter dataFilter = filter.getFilter();
                if (dataFilter instanceof NumericDataFilter) {
                    where.append(where.length() == 0 ? " WHERE " : " AND "); // NOI18N
                    where.append(filter.getSubject().getColumnName()).append(" BETWEEN ? AND ?"); // NOI18N
                    values.add(((NumericDataFilter) dataFilter).getInterval().getStart());
                    values.add(((NumericDataFilter) dataFilter).getInterval().getEnd());
                }
            }
        }
        String sql = "SELECT " + selectList(columns) + " FROM " + tableName + where; // NOI18N
        try {
            PreparedStatement statement = prepareStatement(sql);
            for (int i = 0; i < values.size(); i++) {
                statement.setObject(i + 1, values.get(i));
            }
            return statement.executeQuery();
        } catch (SQLException ex) {
            LOG.log(Level.WARNING, sql, ex);
            return null;
        }
    }

    /** The columns, an expression column as "expression AS name". */
    private static String selectList(List<Column> columns) {
        return new EnumStringConstructor<Column>().constructEnumString(columns, new Convertor<Column>() {
            public String toString(Column column) {
                return column.getExpression() == null ? column.getColumnName() : column.getExpression() + " AS " + column.getColumnName(); // NOI18N
            }
        });
    }

    private static List<String> columnNames(List<Column> columns) {
        List<String> names = new ArrayList<String>();
        for (Column column : columns) {
            names.add(column.getColumnName());
        }
        return names;
    }

    private static String sqlType(Class<?> type) {
        if (type == Integer.class) {
            return "INT"; // NOI18N
        } else if (type == Long.class || type == Time.class) {
            return "BIGINT"; // NOI18N
        } else if (type == Double.class || type == Float.class) {
            return "DOUBLE"; // NOI18N
        } else if (type == Date.class) {
            return "TIMESTAMP"; // NOI18N
        } else if (type == Boolean.class) {
            return "BOOLEAN"; // NOI18N
        }
        return "VARCHAR"; // NOI18N
    }
}
