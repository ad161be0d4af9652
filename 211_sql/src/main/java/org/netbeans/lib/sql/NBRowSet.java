package org.netbeans.lib.sql;

import java.beans.PropertyChangeEvent;
import java.sql.SQLException;

import javax.sql.DataSource;
import javax.sql.RowSet;

/** NetBeans rowset interface.
* The interface extender extends javax.sql.RowSet.
*/
public interface NBRowSet extends RowSet
{
    /** regular equal operator */
    public static final String EQUAL            = "="; // NOI18N
    
    /** regular greater than operator */
    public static final String GREATER_THAN     = ">"; // NOI18N
    
    /** regular less than operator */
    public static final String LESS_THAN        = "<"; // NOI18N
    
    /** regular greater or equal operator */
    public static final String GREATER_OR_EQUAL = ">="; // NOI18N
    
    /** regular less or equal operator */
    public static final String LESS_OR_EQUAL    = "<="; // NOI18N


    /** Returns number of rows.
     * @return the number of the database rows.
     */
    public int size();

    /** Returns default values table of column - value pairs.
     * @return String default values table
     */
    public String getDefaultValues();
    
    /** Sets default values table of column - value pairs.
     * @param values String containing column-value pairs
     */
    public void setDefaultValues(String values);
    
    /** Gets information about a rowset.
     * @return RowSet info object
     * @see RowSetInfo
     */
    public RowSetInfo getRowSetInfo();

    /** Sets information about a rowset.
     * @param value RowSet info object
     * @see RowSetInfo
     */
    public void setRowSetInfo(RowSetInfo value);

    /** Gets query command.
     * @return Query command
     */
    public String getCommand();

    /** Returns query object containing query command.
     * @return Query object
     * @see CommandInfo
     */
    public CommandInfo getCommandInfo();

    /** Updates query command.
     * @param command New query command
     */
    public void setCommand(String command);

    /** Updates query command.
     * @param info Query object containing new query command
     */
    public void setCommand(CommandInfo info);

    /** Gets the password.
     * @return PasswordInfo
     * @see PasswordInfo   
     */
    public PasswordInfo getPasswordInfo();
    
    /** Gets password as a string.
     * @return Password string
     */
    public String getPassword();
    
    /** Sets password from object.
     * @param info Password info object
     * @see PasswordInfo
     */
    public void setPassword(PasswordInfo info);
    
    /** Sets decrypted password.
     * @param pass Password string
     */
    public void setPassword(String pass);
    
    /** Executes SQL query.
     * @param command Query command
     */
    public void execute(String command) throws SQLException;

    /*
     * Provided for imperative shortcut of appending of one more
     * WHERE clause to the SELECT statement.
     */
    public void find(String whereClause)        throws SQLException;
    /**
     * Appends both a WHERE and an ORDER BY part, in that order, to the current command for a
     * single run.
     */
    public void find(String whereClause, String orderClause)   throws SQLException;
    
    /*
     * Provided for imperative shortcut of appending of one more
     * ORDER BY clause to the SELECT statement.
     */    
    public void order(String orderClause)       throws SQLException;
    
    /** Returns readonly mode of the rowset.
     * @return Readonly mode
     */
    public boolean isReadOnly();
    
    /** Enables us to specify a rowset to be readonly or not.
     * @param readOnly Readonly flag
     */
    public void setReadOnly(boolean readOnly);
    
    /** Retrieve DataSourceInfo instance containing
     * data source and login information for this
     * rowset.
     * @return DataSourceInfo instance
     */
    public DataSourceInfo getConnectionSource();

    /** Cancel data source and login
     * information for this rowset.
     */
    public void setConnectionSource();

    /** Set data source and login
     * information for this rowset.
     * @param dsi DataSourceInfo instance
     */
    public void setConnectionSource(DataSourceInfo dsi);
    
    /** Set data source and login
     * information for this rowset.
     * @param ds DataSource instance
     */
    public void setConnectionSource(DataSource ds);
    
    /** Retrieve DataSource instance containing
     * data source and login information for this
     * rowset.
     * @return DataSource instance
     */
    public DataSource getDataSource();
    
    /**
     * When true, changing the command or any connection setting runs the query at once.
     */
    public boolean getExecuteOnLoad();
    
    /**
     * In NBJdbcRowSet, switching this on runs the current command straight away; switching it off
     * runs nothing.
     */
    public void setExecuteOnLoad(boolean flag);
    
    /** Returns insert row flag.
     * @return result set inserting row status
     */
    public boolean isOnInsertRow();

    /** Enables or disables data editing.
     * @param mode editing enabled flag
     */
    public void setDisplayMode(boolean mode);
    
    /**
     * False while the rowset itself moves the cursor or writes rows; NBJdbcRowSet turns it off
     * around those steps and back on after them.
     */
    public boolean getDisplayMode();

    /**
     * Insert mode and navigator auto-accept are plain flags; NBJdbcRowSet only stores and returns
     * them.
     */
    public void setInsertMode(boolean mode);

    public boolean getInsertMode();

    public void setNavigatorAutoAccept(boolean mode);

    public boolean getNavigatorAutoAccept();

    /** Sets the row number
     * Has control over direct displaying of pending
     * changes.
     * @param editingRow remember this row
     */
    public void setEditingRow(int editingRow);
    
    /** Sets the current row indicator.
     * Has control over direct displaying of pending
     * changes.
     */
    public void setEditingRow();
    
    /** Returns a row number.
     * Has control over direct displaying of pending
     * changes.
     */
    public int getEditingRow();

    /**
     * NBJdbcRowSet implements this as a no-op, since its changes go straight through insertRow and
     * updateRow.
     */
    public void acceptChangesInternal() throws SQLException;
    
    /** Insert default values in a underlying database table
     * of which this rowset object is disconnected
     * representation.
     * @throws SQLException exception if any database server error occurs.
     */
    public void insertDefaultRow() throws SQLException;
    
    /** Commit editing row changes. Synchronize data between client
     * and server data base tables.
     * @throws SQLException exception if any database error occurs.
     */
    public void performUpdateAction() throws SQLException;
    
    /** Undo editing row changes.
     * @throws SQLException exception if any database server error occurs.
     */
    public void performDeclineAction() throws SQLException;

    /**
     * Empty in NBJdbcRowSet; performRefetchAction is the call that reruns the query.
     */
    public void performRefreshAction() throws SQLException;

    /** Reexecute query command and rebuild rowset,
     * actually, this only calls execute() method.
     * @throws SQLException exception if SQL error occurs.
     */
    public void performRefetchAction() throws SQLException;

    /** Registered property changes are passed here.
     * It's used for updating properties of the connection
     * source objects.
     * @param evt Property change event
     */
    public void propertyChange(PropertyChangeEvent evt);

    /** Adds a new InsertRowListener to a result set.
     * @param listener New InsertRowListener object
     */
    public void addInsertRowListener(InsertRowListener listener);

    /** Removes a InsertRowListener from a result set.
     * @param listener removable InsertRowListener
     */
    public void removeInsertRowListener(InsertRowListener listener);

    /** Adds a new CompleteRowListener to a result set.
     * @param listener New CompleteRowListener object
     */
    public void addCompleteRowListener(CompleteRowListener listener);

    /** Removes a CompleteRowListener from a result set.
     * @param listener Removable CompleteRowListener object
     */
    public void removeCompleteRowListener(CompleteRowListener listener);
}
