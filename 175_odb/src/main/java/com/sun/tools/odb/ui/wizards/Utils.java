package com.sun.tools.odb.ui.wizards;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.netbeans.api.db.explorer.ConnectionManager;
import org.netbeans.api.db.explorer.DatabaseConnection;
import org.openide.util.NbBundle;

public class Utils {

    /**
     * Static helpers only; never instantiated.
     */
    private Utils() {
    }

    /**
     * Reads the connection again after the dialog, so the result can still be null if no JDBC
     * connection exists afterwards.
     */
    public static Connection establishConnection(DatabaseConnection connection) {
        Connection con = connection.getJDBCConnection();
        if (con==null) {
            ConnectionManager.getDefault().showConnectionDialog(connection);
            con = connection.getJDBCConnection();
        }
        return con;
    }

    /**
     * True when the metadata lists at least one primary-key column. Any failure is logged and
     * yields false, which marks the table invalid.
     */
    public static boolean hasPrimaryKey(DatabaseConnection connection, String tableName) {
        Connection con = connection.getJDBCConnection();
        boolean hasPK = false;
        try {
            // if no catalog (the first argument) was provided, the connection 
            // should be initialized with some catalog defined in it
            // Schema may currently be null, is that OK? TODO: verify
            ResultSet rs = con.getMetaData().getPrimaryKeys(con.getCatalog(), connection.getSchema(), tableName);
            hasPK = rs.next();
            rs.close();
        } catch (Exception ex) {
            Logger.getLogger(Utils.class.getName()).log(Level.INFO, ex.getMessage(), ex);
            // no need for notification, the NOT VALID entry with a meaningful error will be added to the list
        }
        return hasPK;
    }

    /**
     * Tables with no primary key are kept but marked invalid with the MSG_NO_PK text. The renderer
     * shows these disabled. On failure, the tables gathered so far are returned.
     */
    public static List<DBTableInfo>getTables(DatabaseConnection connection) {
        Connection con = connection.getJDBCConnection();
        List<DBTableInfo> tables = new LinkedList<DBTableInfo>();
        try {
            DatabaseMetaData dmd = con.getMetaData();
            // Need to find out if any tables reside in the recycle bin
            // and filter them out.
            Set<String> recycleBinTables = getRecycleBinObjects(dmd, "TABLE");

            ResultSet rs = dmd.getTables(con.getCatalog(), connection.getSchema(), "%", new String[] { "TABLE" }); // NOI18N
            while (rs.next()) {
                String tableName = rs.getString("TABLE_NAME"); // NOI18N
                if (recycleBinTables.contains(tableName)) {
                    continue;
                }
                // Issues one extra metadata query per listed table.
                boolean hasPK = hasPrimaryKey(connection, tableName);

                tables.add(new DBTableInfo(tableName, hasPK,
                        hasPK ? null : NbBundle.getMessage(Utils.class,
                        "MSG_NO_PK")));
            }
            rs.close();
        } catch (Exception ex) {
            Logger.getLogger(Utils.class.getName()).log(Level.INFO, ex.getMessage(), ex);
        }
        return tables;
    }

    /**
     * Returns the names of objects of the given types found in the
     * recycle bin, or an empty set if it cannot be read.
     **/
    private static Set<String> getRecycleBinObjects(DatabaseMetaData dmd, String... types) {
        Collections.<String>emptyList();
        Set<String> result = new HashSet<String>();
        try {
            // Assume Oracle ...
            int databaseMajorVersion = 0;
            try {
                databaseMajorVersion = dmd.getDatabaseMajorVersion();
            } catch (UnsupportedOperationException e) {
            }
            // Versions below 10 and null types both give an empty immutable set without querying.
            if (databaseMajorVersion < 10 || (types == null)) {
                return Collections.<String>emptySet();
            }
            Statement stmt = dmd.getConnection().createStatement();
            try {
            ResultSet rs = null;
            // Attempt to reference DBA_RECYCLEBIN
            try {
                // Without access to this view the query fails, and the user's own RECYCLEBIN view
                // is tried instead. If that also fails, the outer catch returns an empty set.
                rs = stmt.executeQuery("SELECT OBJECT_NAME, TYPE FROM SYS.DBA_RECYCLEBIN");
            } catch (SQLException ex) {
                // user doesn't have SYSDBA privilege
                rs = stmt.executeQuery("SELECT OBJECT_NAME, TYPE FROM RECYCLEBIN");
            }
            if (rs != null) {
                List<String> typesL = Arrays.asList(types);
                try {
                    while (rs.next()) {
                        String type = rs.getString("TYPE");
                        // An empty types array accepts every row type.
                        if (!typesL.isEmpty() && !typesL.contains(type)) {
                            continue;
                        }
                        result.add(rs.getString("OBJECT_NAME"));
                    }
                } finally {
                    rs.close();
                }
            }
            } finally {
                stmt.close();
            }
        } catch (Exception e) {
            // all the exceptions are ignored
        }
        return result;
    }

    /**
     * One entry per metadata row, in driver order. Returns the columns read before any failure.
     */
    public static List<DBColumnInfo>getColumns(DBTableInfo table, DatabaseConnection connection) {
        Connection con = connection.getJDBCConnection();
        List<DBColumnInfo> columns = new LinkedList<DBColumnInfo>();
        try {
            // if no catalog (the first argument) was provided, the connection 
            // should be initialized with some catalog defined in it
            // Schema may currently be null, is that OK? TODO: verify
            ResultSet rs = con.getMetaData().getColumns(con.getCatalog(), connection.getSchema(), table.getName(), "%");
            while (rs.next()) { 
                // These defaults stay when the driver returns no column with the expected label.
                String columnName = "unknown"; // NOI18N
                String columnTypeName = "unknown"; // NOI18N
                String columnSize = "unknown"; // NOI18N

                // there is some variation in how column name and data type may be returned across JDBC providers
                // so look over all columns to see which one is handled below
                ResultSetMetaData rsMetadata = rs.getMetaData();
                // Matches result columns by label rather than by fixed position.
                for (int i = 1; i <= rsMetadata.getColumnCount(); i++) {
                    if ("COLUMN_NAME".equals(rsMetadata.getColumnName(i))) { // NOI18N 
                        columnName = rs.getString(i);
                    }
                    if ("TYPE_NAME".equals(rsMetadata.getColumnName(i))) { // NOI18N 
                        columnTypeName = rs.getString(i);
                    }
                    if ("COLUMN_SIZE".equals(rsMetadata.getColumnName(i))) { // NOI18N 
                        columnSize = rs.getString(i);
                    }
                }
                columns.add(new DBColumnInfo(columnName, columnTypeName, columnSize));
            }
            rs.close();
        } catch (Exception ex) {
            Logger.getLogger(Utils.class.getName()).log(Level.INFO, ex.getMessage(), ex);
        }
        return columns;
    }

    public static class DBColumnInfo {
        private final String name;
        private final String typeName;
        private final String size;

        /**
         * These tables are keyed by the exact typeName string, so lookups are case-sensitive. A
         * type missing from a table gets null from the map lookups below.
         */
        private final Set<String> sqlArrayTypes;
        private final Set<String> sqlStringTypes;
        private final Map<String, String> sqlTypesToCTypes;
        private final Map<String, String> sqlTypesFormat;

        DBColumnInfo(String name, String typeName, String size) {
            this.name = name;
            this.typeName = typeName;
            this.size = size;

            // CLOB and BLOB are declared as arrays but are left out of sqlStringTypes, so they are
            // not copied as strings.
            sqlArrayTypes = new HashSet<String> (); // list of data types which require an array in C
            sqlArrayTypes.add("CHAR"); // NOI18N
            sqlArrayTypes.add("VARCHAR"); // NOI18N
            sqlArrayTypes.add("VARCHAR2"); // NOI18N
            sqlArrayTypes.add("NVARCHAR2"); // NOI18N
            sqlArrayTypes.add("STRING"); // NOI18N
            // Oracle
            sqlArrayTypes.add("CLOB"); // NOI18N
            sqlArrayTypes.add("BLOB"); // NOI18N
            sqlArrayTypes.add("DATE"); // NOI18N
            sqlArrayTypes.add("TIMESTAMP"); // NOI18N

            sqlStringTypes = new HashSet<String>(); // list of data types which should be handled through strcpy
            sqlStringTypes.add("CHAR"); // NOI18N
            sqlStringTypes.add("VARCHAR"); // NOI18N
            sqlStringTypes.add("VARCHAR2"); // NOI18N
            sqlStringTypes.add("NVARCHAR2"); // NOI18N
            sqlStringTypes.add("STRING"); // NOI18N
            sqlStringTypes.add("DATE"); // NOI18N
            sqlStringTypes.add("TIMESTAMP"); // NOI18N

            sqlTypesToCTypes = new HashMap<String, String> (); // maps DB data types to native C types
            sqlTypesToCTypes.put("CHAR", "char"); // NOI18N
            sqlTypesToCTypes.put("VARCHAR", "char"); // NOI18N
            sqlTypesToCTypes.put("VARCHAR2", "char"); // NOI18N
            sqlTypesToCTypes.put("NVARCHAR2", "char"); // NOI18N
            sqlTypesToCTypes.put("STRING", "char"); // NOI18N
            // Oracle
            sqlTypesToCTypes.put("CLOB", "char"); // NOI18N
            // BLOBs are stored in unsigned char
            sqlTypesToCTypes.put("BLOB", "unsigned char"); // NOI18N
            sqlTypesToCTypes.put("DATE", "char"); // NOI18N
            sqlTypesToCTypes.put("TIMESTAMP", "char"); // NOI18N
            // numeric and other potential data types
            sqlTypesToCTypes.put("NUMBER", "long"); // NOI18N
            sqlTypesToCTypes.put("INTEGER", "int"); // NOI18N
            sqlTypesToCTypes.put("INT", "int"); // NOI18N
            sqlTypesToCTypes.put("LONG", "long"); // NOI18N
            sqlTypesToCTypes.put("SHORT", "short"); // NOI18N
            sqlTypesToCTypes.put("FLOAT", "float"); // NOI18N
            sqlTypesToCTypes.put("DOUBLE", "double"); // NOI18N
            sqlTypesToCTypes.put("BINARY_FLOAT", "float"); // NOI18N
            sqlTypesToCTypes.put("BINARY_DOUBLE", "double"); // NOI18N

            sqlTypesFormat = new HashMap<String, String> (); // maps the DB data types to printf() format string used for output
            sqlTypesFormat.put("CHAR", "%s"); // NOI18N
            sqlTypesFormat.put("VARCHAR", "%s"); // NOI18N
            sqlTypesFormat.put("VARCHAR2", "%s"); // NOI18N
            sqlTypesFormat.put("NVARCHAR2", "%s"); // NOI18N
            sqlTypesFormat.put("STRING", "%s"); // NOI18N
            // Oracle
            sqlTypesFormat.put("CLOB", "[CLOB]"); // NOI18N
            sqlTypesFormat.put("BLOB", "[BLOB]"); // NOI18N
            sqlTypesFormat.put("DATE", "%s"); // NOI18N
            sqlTypesFormat.put("TIMESTAMP", "%s"); // NOI18N

            // numeric and other potential data types
            sqlTypesFormat.put("NUMBER", "%d"); // NOI18N
            sqlTypesFormat.put("INTEGER", "%d"); // NOI18N
            sqlTypesFormat.put("INT", "%d"); // NOI18N
            sqlTypesFormat.put("LONG", "%d"); // NOI18N
            sqlTypesFormat.put("SHORT", "%d"); // NOI18N
            sqlTypesFormat.put("FLOAT", "%f"); // NOI18N
            sqlTypesFormat.put("DOUBLE", "%f"); // NOI18N
            sqlTypesFormat.put("BINARY_FLOAT", "%f"); // NOI18N
            sqlTypesFormat.put("BINARY_DOUBLE", "%f"); // NOI18N
        }

        public String getName() {
            return name;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Only lowercases the column name; other characters are kept unchanged.
         */
        public String getCVariableName() {
            return name.toLowerCase();
        }

        /**
         * Example: name EMP_NAME, type VARCHAR2, size 40 gives "char emp_name[40]". For NUMBER it
         * gives "long emp_name" with no size.
         */
        public String getCDeclatation() {
            String cType = sqlTypesToCTypes.get(typeName);
            String declaration = cType + " ";
            declaration += getCVariableName();
            // The size string is inserted verbatim, including "unknown" when the driver gave none.
            if (sqlArrayTypes.contains(typeName)) {
                declaration += "[" + size + "]";
            }
            return declaration;
        }

        public String getCPrintFormat() {
            return sqlTypesFormat.get(typeName);
        }

        public boolean isString() {
            return sqlStringTypes.contains(typeName);
        }

    }

    public static class DBTableInfo {
        private final String name;
        private final boolean valid;
        private final String message;

        DBTableInfo(String name, boolean valid, String message) {
            this.name = name;
            this.valid = valid;
            this.message = message;
        }

        public String getName() {
            return name;
        }

        public boolean isValid() {
            return valid;
        }

        public String getMessage() {
            return message;
        }

        public static ListCellRenderer getRenderer() {
            return new DefaultListCellRenderer() {

                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // The super call sets the default colors and text. Text and enabled state are
                    // then overridden, so an invalid table shows its message and can't be picked.
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    // Values of any other type keep the default rendering.
                    if (value instanceof DBTableInfo) {
                        DBTableInfo column = (DBTableInfo) value;
                        String label = column.getName() + (column.isValid() ? "" : " (" + column.getMessage() + ")");
                        setText(label);
                        setEnabled(column.isValid());
                    }
                    return this;
                }
            };
        }
    }
}
