/*
 * A JavaBean DataSource that opens connections through DriverManager with the stored url, user
 * name and password, and fires a property change from each setter. The log writer and the login
 * timeout are DriverManager's global settings, so setting them here affects every DriverManager
 * user in the JVM. The driver property is stored and reported, but getConnection does not use it.
 */
package org.netbeans.lib.sql;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/** Data source bean over the DriverManager: a driver class, a database url,
* a user name and a password. Each change fires a property change event
* named after the property.
*/
public class ConnectionSource implements DataSource, Serializable
{
    static final long serialVersionUID = 1L;

    /**
     * Holds the registered listeners. Each setter passes the old and new value, so no event is
     * fired when the two are equal and non-null.
     */
    private PropertyChangeSupport propSupport = new PropertyChangeSupport(this);

    /** driver class name */
    private String driver;

    /** database url */
    private String database;

    private String username;

    private String password;

    /** Decrypts a password that was stored encrypted.
     * Nothing writes an encrypted password, so its stored form is unknown.
     */
    public static String decryptPassword(String pass)
    {
        throw new UnsupportedOperationException("The stored form of an encrypted password is unknown"); // NOI18N
    }

    public String getDriver()
    {
        return driver;
    }

    public void setDriver(String value)
    {
        String old = driver;
        driver = value;
        propSupport.firePropertyChange("driver", old, value); // NOI18N
    }

    public String getDatabase()
    {
        return database;
    }

    public void setDatabase(String value)
    {
        String old = database;
        database = value;
        propSupport.firePropertyChange("database", old, value); // NOI18N
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String value)
    {
        String old = username;
        username = value;
        propSupport.firePropertyChange("username", old, value); // NOI18N
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String value)
    {
        String old = password;
        password = value;
        propSupport.firePropertyChange("password", old, value); // NOI18N
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propSupport.removePropertyChangeListener(listener);
    }

    public Connection getConnection() throws SQLException
    {
        // Passes the stored user name and password exactly as they are, including null when a
        // property was never set.
        return getConnection(username, password);
    }

    public Connection getConnection(String user, String pass) throws SQLException
    {
        // database must be a url that a registered driver accepts. Otherwise DriverManager throws
        // SQLException.
        return DriverManager.getConnection(database, user, pass);
    }

    public PrintWriter getLogWriter()
    {
        return DriverManager.getLogWriter();
    }

    public void setLogWriter(PrintWriter out)
    {
        DriverManager.setLogWriter(out);
    }

    public int getLoginTimeout()
    {
        return DriverManager.getLoginTimeout();
    }

    public void setLoginTimeout(int seconds)
    {
        DriverManager.setLoginTimeout(seconds);
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // This object wraps nothing, so unwrap succeeds only when the object itself implements
        // iface.
        if(iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException("Not a wrapper for " + iface); // NOI18N
    }

    public boolean isWrapperFor(Class<?> iface)
    {
        return iface.isInstance(this);
    }
}
