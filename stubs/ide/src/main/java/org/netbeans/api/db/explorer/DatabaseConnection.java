// Stand-in of the IDE host's API: a connection of the database explorer: URL, user, schema, and the open JDBC
// connection once connected.
package org.netbeans.api.db.explorer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public final class DatabaseConnection {

    private final String url;
    private final String user;
    private final String schema;
    private Connection connection;

    private DatabaseConnection(String url, String user, String schema) {
        this.url = url;
        this.user = user;
        this.schema = schema;
    }

    public static DatabaseConnection create(JDBCDriver driver, String url, String user, String schema) {
        return new DatabaseConnection(url, user, schema);
    }

    public String getDatabaseURL() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public String getSchema() {
        return schema;
    }

    /** The open connection, or null before connecting. */
    public synchronized Connection getJDBCConnection() {
        return connection;
    }

    synchronized void connect(String password) throws SQLException {
        connection = DriverManager.getConnection(url, user, password);
    }
}
