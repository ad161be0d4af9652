package org.netbeans.lib.sql;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.sql.DataSource;
import javax.sql.RowSetEvent;

import org.netbeans.lib.sql.models.TableModel;

import sun.jdbc.rowset.JdbcRowSet;

/** JDBCRowSet extender.
* The extender hacks some java.sql.ResultSet
* methods.
*/
public class NBJdbcRowSet extends JdbcRowSet implements NBRowSet, Externalizable, 
    PropertyChangeListener
{    
    
    /**
     * Read when the class loads; a missing bundle or key makes class initialisation fail.
     */
    public static final String NO_ROWSET = ResourceBundle.getBundle("org.netbeans.lib.sql.Bundle").getString("DESC_norowset"); // NOI18N
    /**
     * setStatus compares with equals, so these exact texts are the status values.
     */
    public static final String STATUS_UNLOADED = "Unloaded"; // NOI18N
    public static final String STATUS_LOADED = "Loaded"; // NOI18N
    public static final String STATUS_READERROR = "Read error"; // NOI18N
    public static final String STATUS_WRITEERROR = "Write error"; // NOI18N

    public static final String PROP_URL = "url"; // NOI18N
    public static final String PROP_DATASOURCENAME = "dataSourceName"; // NOI18N

    public static final String PROP_DATASOURCE = "dataSource"; // NOI18N
    public static final String PROP_SCHEMANAME = "schemaName"; // NOI18N
    public static final String PROP_TABLENAME = "tableName"; // NOI18N
    public static final String PROP_CATALOGNAME = "catalogName"; // NOI18N
    public static final String PROP_CONNECTIONSOURCE = "connectionSource"; // NOI18N
    public static final String PROP_USERNAME = "username"; // NOI18N
    public static final String PROP_PASSWORD = "password"; // NOI18N
    public static final String PROP_TRANSACTION_ISOLATION = "transactionIsolation"; // NOI18N
    public static final String PROP_READ_ONLY = "readOnly"; // NOI18N

    public static final String PROP_COMMAND = "command"; // NOI18N
    public static final String PROP_AUTO_CONNECT = "autoConnect"; // NOI18N
    public static final String PROP_COMMAND_INS = "insertCommand"; // NOI18N

    public static final String PROP_COMMAND_UPD = "updateCommand"; // NOI18N
    public static final String PROP_COMMAND_DEL = "deleteCommand"; // NOI18N
    public static final String PROP_STATUS = "status"; // NOI18N
    public static final String PROP_CURRENT_ROW = "row"; // NOI18N
    public static final String PROP_ROW_COUNT = "rowCount"; // NOI18N

    public static final String PROP_EXECUTE_ON_LOAD = "executeOnLoad"; // NOI18N
    public static final String PROP_ROW_IDENTIFIER = "rowIdentifier"; // NOI18N
    public static final String PROP_DEFAULT_VALUES = "defaultValues"; // NOI18N

    public static final String PROP_XML_READER = "xmlReader"; // NOI18N
    public static final String PROP_XML_WRITER = "xmlWriter"; // NOI18N

    /** util value */
    public static final String OPERATION_DELETEROW = "deleteRow"; // NOI18N

    /** util value */
    public static final String OPERATION_INSERTROW = "insertRow"; // NOI18N
    
    /** util value */
    public static final String OPERATION_UPDATEROW = "updateRow"; // NOI18N

    private transient PropertyChangeSupport propSupport;
    private transient PrintWriter logWriter;
    
    private CommandInfo commandInfo = new CommandInfo();
    private PasswordInfo passwordInfo = new PasswordInfo();

    private RowSetInfo rowSetInfo;
    
    // model for editing default values
    private TableModel defaultValuesModel;
    
    /** query command */
    private String command;

    /** status */
    private String status;

    
    private String URL;
    
    private String username;
    
    private String password;

    /** query arguments */
    private Vector params;

    /** Read only rowset. */
    private boolean readOnly;
    
    /** determines whether a command should be executed automatically */
    private boolean executeOnLoad;
    
    /** inserting row */
    private boolean onInsertRow;
    
    /** display or not */
    private boolean displayMode;

    private boolean navigatorAutoAccept;
    
    private boolean insertMode;

    /** data source info */
    private DataSourceInfo dsinfo;
    
    /** transaction isolation level */
    private int isolation;

    /** default values for the insertRow operation */
    private Hashtable defaultValues;

    /** support for the InsertRowListener */
    private Vector insertRowListeners;

    /** support for the CompleteRowListener */
    private Vector completeRowListeners;

    private String xmlReader;

    private String xmlWriter;

    /** Pointer to dummy connection for execute without connection */
    private Connection nullCon = null;
    
    /** Store a row number after editing */
    private int editingRow = -1;

    // Magic row indexes 
    private static final int BEFORE_FIRST = -1;
    /**
     * Negative so they cannot clash with getRow(), which returns 1-based row numbers or 0.
     */
    private static final int AFTER_LAST = -2;

    /**
     * Externalizable streams still check this value; changing it makes earlier streams unreadable.
     */
    static final long serialVersionUID =-2327099991710642550L;
    
    /** Constructs an updatable NBJdbcRowSet object. */
    public NBJdbcRowSet() throws SQLException
    {
        // Updatable concurrency allows insertRow and updateRow. executeOnLoad starts on, so the
        // first setter that completes command and connection settings runs a query.
        super();
        executeOnLoad = true;
        readOnly = false;
        setConcurrency(ResultSet.CONCUR_UPDATABLE);
        setReadOnly(readOnly);
        
        displayMode = true;  // for direct visualisation
        status = STATUS_UNLOADED;
        defaultValues = new Hashtable();
        rowSetInfo = new RowSetInfo(this);
        insertRowListeners = new Vector(1);
        completeRowListeners = new Vector(1);
        propSupport = new PropertyChangeSupport(this);
    }
        
    /**
     * These update methods and both getURL methods throw the unchecked
     * UnsupportedOperationException, which a catch of SQLException does not stop.
     */
    public void updateArray(String columnName, Array x) throws SQLException
    {
        throw new UnsupportedOperationException ("Method is not implemented"); // NOI18N
    }

    public void updateArray(int columnIndex, Array x) throws SQLException
    {
        throw new UnsupportedOperationException ("Method is not implemented"); // NOI18N
    }
    
    public void updateClob(String columnName, Clob x) throws SQLException
    {
        throw new UnsupportedOperationException ("Method is not implemented"); // NOI18N
    }

    public void updateClob(int columnIndex, Clob x) throws SQLException
    {
        throw new UnsupportedOperationException ("Method is not implemented"); // NOI18N
    }
     
    public void updateBlob(String columnName, Blob x)
        throws SQLException
    {
        throw new UnsupportedOperationException ("Method is not implemented"); // NOI18N
    }

    public void updateBlob(int columnIndex, Blob x)
        throws SQLException
    {
        throw new UnsupportedOperationException ("Method is not implemented"); // NOI18N
    }
    
    public void updateRef(String columnName,
                          Ref refValue) 
        throws SQLException
    {
        throw new UnsupportedOperationException ("Method is not implemented"); // NOI18N
    }
    
    public void updateRef (int columnIndex,
                           Ref refValue)
        throws SQLException
    {
        throw new UnsupportedOperationException ("Method is not implemented"); // NOI18N
    }
    
    public URL getURL (int columnIndex)
        throws SQLException
    {
        throw new UnsupportedOperationException ("Method is not implemented"); // NOI18N
    }

    public URL getURL (String columnIndex)
        throws SQLException
    {
        throw new UnsupportedOperationException ("Method is not implemented"); // NOI18N
    }

    /** Returns a number of last row (RowSet mode) or ResultSet
     * mode specific row identifier.
     * @return row object
     */
    private int rememberRow()
        throws SQLException
    {
        // Saves the cursor as a value restoreRow can replay. getRow() is 0 outside the rows, so
        // before-first and after-last get the negative markers instead. A driver lacking
        // isBeforeFirst or isAfterLast throws AbstractMethodError; the position is then given up
        // and later restored as before the first row.
        try {
            if(isBeforeFirst())
                return (BEFORE_FIRST);

            if(isAfterLast())
                return (AFTER_LAST);

            return getRow();
        }
        catch(AbstractMethodError ex) {
            System.out.println("Warning! Your JDBC driver doesn't implement all required methods."); // NOI18N
            return BEFORE_FIRST;
        }
    }

    private void restoreRow(int row)
        throws SQLException
    {
        if(row == BEFORE_FIRST) {
            beforeFirst();
        } else if(row == AFTER_LAST) {
            afterLast();
        } else {
            absolute(row);
        }
    }

    /** Returns a number of rows.
     * @return the number of the database rows.
     */
    public int size()
    {
        // Counts rows by jumping to the last row and reading its number, then moving back. With
        // the cursor on row 3 of 10, rememberRow gives 3, last() and getRow() give 10, and
        // absolute(3) returns there. An empty rowset has no last row, so getRow() gives 0. Errors
        // are only printed, and a failure before the count is read returns 0.
        int tmpSize = 0;
        boolean tmpMode = displayMode;

        try {
            // disable direct visualization
            displayMode = false;

            int tmpRow = rememberRow ();
            last ();
            tmpSize = getRow();
            restoreRow(tmpRow);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        finally {
            displayMode = tmpMode;
        }

        return (tmpSize);
    }

    /** Returns default values table of column - value pairs in the ugly String form.
     * @return String default values table
     */
    public String getDefaultValues()
    {
        // Writes each entry as key="value" with single spaces between, e.g. A="1" B="x". Order
        // follows Hashtable enumeration, not insertion, and values are not escaped. An empty table
        // gives "".
        if(defaultValues == null) {
            return (null);
        }

        StringBuffer aBuffer = new StringBuffer();
        Enumeration enumeration = defaultValues.keys();
        while(enumeration.hasMoreElements())
        {
            String aKey = (String) enumeration.nextElement();
            if(aBuffer.length() > 0)
            {
                aBuffer.append(" ");
            }
            aBuffer.append(aKey + "=" + "\"" + defaultValues.get(aKey) + "\""); // NOI18N
        }

        return (aBuffer.toString());
    }
    
    /** Returns default values table of column - value pairs.
     * @return Defaults values table
     */
    public TableModel getDefaultValuesModel()
    {
        return defaultValuesModel;
    } 
    
    /** Sets default values table of column - value pairs.
     * @param model Defaults values table
     */
    public void setDefaultValues(TableModel model)
    {
        // The event fires before the field changes, so listeners calling getDefaultValuesModel
        // still get the old model. insertDefaultRow reads only the string-based table, never this
        // model.
        propSupport.firePropertyChange(PROP_DEFAULT_VALUES, defaultValuesModel, model);
        defaultValuesModel = model;
    }
    
    /** Sets default values table of column - value pairs.
     * @param values String containing column-value pairs
     */
    public void setDefaultValues(String values)
    {
        // Parses the form getDefaultValues writes, e.g. A="1" B="x y" gives A -> 1 and B -> x y. A
        // quote right after '=' opens a value. A quote followed by a space, or the last character,
        // closes it, and the one character after a closed pair is skipped as the separator. A
        // value holding a quote followed by a space ends at that quote. Pairs are added to the
        // existing table, so old keys stay and repeated keys are overwritten. Null changes
        // nothing, and trailing text with no closing quote is dropped.
        if (values == null) return;
        Vector pairVector = new Vector();
        StringBuffer aBuffer = new StringBuffer();
        boolean leftQuote = false;
        boolean rightQuote = false;
        boolean ignoreSpace = false;
  
        // parse ugly string into "column=value" strings
        for(int i = 0; i < values.length(); i++) {
            if(String.valueOf(values.charAt(i)).equals("\"")) { // NOI18N
                if(i > 0 && String.valueOf(values.charAt(i - 1)).equals("=")) { // NOI18N
                    leftQuote = true;
                }
                else if(i < values.length() - 1 && (String.valueOf(values.charAt(i + 1)).equals(" ")) && leftQuote) { // NOI18N
                    rightQuote = true;
                } else if(i == values.length() - 1) {
                    rightQuote = true;
                }
            }
  
            if(ignoreSpace) {
                ignoreSpace = false;
            } else {
                aBuffer.append(values.charAt(i));
            }

            if(leftQuote && rightQuote) {
                pairVector.add(aBuffer.toString());
  
                leftQuote = false;
                rightQuote = false;
                ignoreSpace = true;
                aBuffer = new StringBuffer();
            }
        }
  
        // put key=value pairs into hastable
        Enumeration enu = pairVector.elements();
        while(enu.hasMoreElements())
        {
            String aPair = (String) enu.nextElement();
            // The key runs to the first '=', so values may contain '=' but keys may not.
            int equalCharPos = aPair.indexOf("="); // NOI18N
            String aKey = aPair.substring(0,  equalCharPos);
            
            StringBuffer aValue = new StringBuffer(aPair.substring(equalCharPos + 1));
            if(aValue.toString().startsWith("\"")) { // NOI18N
                aValue.deleteCharAt(0);
            }
            if(aValue.toString().endsWith("\"")) { // NOI18N
                aValue.deleteCharAt(aValue.length() - 1);
            }
   
            defaultValues.put(aKey, aValue.toString());
        }
    }


    /** 
     * @see NBRowSet#getRowSetInfo
     */
    public RowSetInfo getRowSetInfo()
    {
        return rowSetInfo;
    }

    /** 
     * @see NBRowSet#setRowSetInfo
     */
    public void setRowSetInfo(RowSetInfo value)
    {
        rowSetInfo = value;
    }

    /** Returns get query command.
     * @return Query command
     */
    public String getCommand()
    {
        return command;
    }

    /** Returns get query object containing query command.
     * @return Query object
     * @see CommandInfo
     */
    public CommandInfo getCommandInfo()
    {
        return commandInfo;
    }

    /** Updates query command.
     * @param cmd New query command
     */
    public void setCommand(String cmd)
    {
        setCommand(new CommandInfo(cmd));
    }

    /** Updates query command.
     * @param info Query object containing new query cmomand
     */
    public void setCommand(CommandInfo info)
    {
        // A null or equal command is ignored, with no event and no execution. Otherwise status
        // drops to unloaded by field, without an event. With executeOnLoad set, the new command
        // runs before PROP_COMMAND fires, so listeners already see the result of that run.
        if(info == null || info.equals(commandInfo)) {
            return;
        }

        CommandInfo old = commandInfo;
        commandInfo = info;
        command = info.getCommand();
        status = STATUS_UNLOADED;

        if(getExecuteOnLoad()) {
            tryExecute();
        }

        propSupport.firePropertyChange(PROP_COMMAND, old, commandInfo);
    }

    public boolean isReadOnly()
    {
        return (readOnly);
    }

    public void setReadOnly(boolean value)
    {
        readOnly = value;
    }  

    /** Returns a data source info object.
     * @return Data source info
     * @see DataSourceInfo
     */
    public DataSourceInfo getConnectionSource()
    {
        return dsinfo;
    }

    /** Does nothing.
     */
    public void setConnectionSource()
    {
    }

    /** Sets a connection source.
     * @param dsi Data source info object
     * @see DataSourceInfo
     */
    public void setConnectionSource(DataSourceInfo dsi)
    {
        // The DataSource inside dsi must be a ConnectionSource or null; any other type fails the
        // cast below with ClassCastException. Each setter called here runs tryExecute when
        // executeOnLoad is set.
        DataSourceInfo old;
        
        old = dsinfo;

        // suck url, user, password
        try {
            setUrl("");
            setUsername("");
            setPassword("");
        }
        catch(SQLException ex) {
            ex.printStackTrace();
        }

        if (old != null && old.getSource() != null) {
            ((ConnectionSource)old.getSource()).removePropertyChangeListener(this);
        }

        this.dsinfo = dsi;

        ConnectionSource cs = (ConnectionSource)getDataSource();
        if (cs != null) {
            cs.addPropertyChangeListener(this);
        }
        
        // suck driver class
        try {
            // Loading the driver class lets it register with DriverManager. With no source, or a
            // source with no driver name, the NullPointerException branch only prints a message
            // and the method goes on.
            Class.forName(cs.getDriver());
        }
        catch(ClassNotFoundException ex) {
            System.err.println("ClassNotFoundException: " + ex.getMessage());  // NOI18N
        }
        catch(NullPointerException ex) {
            System.err.println("Error: Null driver specified.");  // NOI18N
        }

        // suck url, user, password
        try {
            if(cs != null) {
                setUrl(cs.getDatabase());
                setUsername(cs.getUsername());

                if(cs.getPassword() == null) {
                    setPassword(""); // NOI18N
                } else {
                    setPassword(cs.getPassword());
                }
            } else {
                setUrl(""); // NOI18N
                setUsername("");  // NOI18N
                setPassword(""); // NOI18N
            }
        }
        catch(SQLException ex) {
            ex.printStackTrace();
        }

        propSupport.firePropertyChange(PROP_CONNECTIONSOURCE, old, dsi);

        if(logWriter != null) {
            logWriter.println("NBCachedRowSet setConnectionSource: " + dsi); // NOI18N
        }
    }

    /** Sets a data source object.
     * @param ds Data source info object
     */
    public void setConnectionSource(DataSource ds)
    {
        // Wraps ds with a null second argument. The setters inside already try to execute; this
        // tries once more after the whole source is in place.
        setConnectionSource(new DataSourceInfo(ds, null));

        if(getExecuteOnLoad()) {
            tryExecute();
        }
    }

    /** Returns a data source object.
     * @return Data source object
     */
    public DataSource getDataSource()
    {
        if(dsinfo == null) {
            return (null);
        }

        return (dsinfo.getSource());
    }

    /** Execure query with current query command under current
     * connection if exists.
     * @see #execute()
     */
    private void tryExecute()
    {
        // try to execute for premature UI
        if(getCommand() == null) {
            return;
        }

        // Without a data source a run needs url, username and password all non-null; the empty
        // strings setConnectionSource stores pass this check. Failures only reach the log, and
        // status is reset by field without an event.
        try {
            // if not connection defined (direct or thru data source)
            if(getDataSource() == null && (getUrl() == null ||
               getUsername() == null || getPassword() == null))
            {
                return;
            }

            // nullCon is never assigned, so this always passes null.
            execute(nullCon);
        }
        catch(SQLException ex) {
            if(logWriter != null) {
                logWriter.println("Can't try to execute, " + ex);
            }

            status = STATUS_UNLOADED;
        }
    }

    /** Returns execute on load flag.
     * @return Execute on load flag
     */
    public boolean getExecuteOnLoad()
    {
        return executeOnLoad;
    }

    /** Sets execute on load flag.
     * @param flag Execute on load flag
     */
    public void setExecuteOnLoad(boolean flag )
    {
        // Unchanged values return early; switching on runs the current command at once.
        if(flag == executeOnLoad) {
            return;
        }

        executeOnLoad = flag;

        propSupport.firePropertyChange(PROP_EXECUTE_ON_LOAD,
            new Boolean(!flag), new Boolean(flag));

        if(executeOnLoad) {
            tryExecute();
        }
    }

    /** Returns result set status.
     * @return status
     */
    public String getStatus()
    {
        return status;
    }

    /** Sets result set status.
     * @param value status
     */
    private void setStatus(String value)
    {
        // Null and unchanged values are ignored, so no event fires for them.
        if(value == null || value.equals(status)) {
            return;
        }

        String old = status;
        status = new String(value);

        propSupport.firePropertyChange(PROP_STATUS, old, status);
    }

    /** Gets the transaction isolation property for this connection.
     * @return transaction isolation propery
     * @see java.sql.Connection#getTransactionIsolation
     */
    public int getTransactionIsolation()
    {
        return isolation;
    }

    /** Sets the transaction isolation property for this connection.
     * @param level transaction isolation level
     * @see java.sql.Connection#setTransactionIsolation
     */
    public void setTransactionIsolation(int level)
    {
        isolation = level;
    }

    /** Returns the DB url.
     * @return the url
     */
    public String getUrl()
        throws SQLException
    {
        return (URL);
    }

    public void setUrl(String url)
        throws SQLException
    {
        // Url, username and password each trigger tryExecute on their own, so setting them one
        // after another may attempt a run before the last is in place.
        URL = url;
        
        if(getExecuteOnLoad())
        {
            tryExecute();
        }
    }

    /** Returns user name.
     * @return user name
     */
    public String getUsername()
    {
        return (username);
    }

    /** Sets user name
     * @param user user name
     */
    public void setUsername(String user)
    {
        username = user;
        
        if(getExecuteOnLoad())
        {
            tryExecute();
        }
    }

    /** Gets password (security mode).
     * @return Password info
     * @see PasswordInfo
     */
    public PasswordInfo getPasswordInfo()
    {
        return (passwordInfo);
    }

    /** Gets password as string object.
     * @return Password string
     */
    public String getPassword()
    {
        return (passwordInfo.getPassword());
    }

    /** Sets password info.
     * @param info Password info object
     */
    public void setPassword(PasswordInfo info)
    {
        if(info == null || info.equals(passwordInfo)) {
            return;
        }

        // Fires before the field changes, so listeners calling getPassword still read the old
        // value. This overload never executes.
        propSupport.firePropertyChange(PROP_PASSWORD, passwordInfo, info);

        passwordInfo = info;
    }

    /** Sets the password.
     * @param pass Password string
     */
    public void setPassword(String pass)
    {
        setPassword(new PasswordInfo(pass));

        // Runs even when the password is unchanged; only the PasswordInfo overload returns early.
        if(getExecuteOnLoad()) {
            tryExecute();
        }
    }

    /** Sets password info string from prevoiusly encrypted string.
     * @param pass Password info string
     * @param encrypted Encryption flag
     */
    public void setPassword(String pass, boolean encrypted)
    {
        if(encrypted) {
            setPassword(ConnectionSource.decryptPassword(pass));
        } else {
            setPassword(pass);
        }
    }

    /** Executes query with a given connection.
     * @param con DB connection
     */
    public void execute(Connection con)
        throws SQLException
    {
        // The connection argument only appears in the log; the query runs through super.execute().
        // Status becomes loaded, with an event, only on success. Any exception is logged, and an
        // SQLException is passed on to the caller; status keeps its previous value.
        try {
            if(logWriter != null) {
                logWriter.println("execute on connection: " + con); // NOI18N
            }

            if(logWriter != null) {
                if(getDataSource() == null) {
                    logWriter.println("execute using driver: null DataSource");
                }
                else {
                    logWriter.println("execute using driver: " +
                                      ((ConnectionSource) getDataSource()).getDriver());
                }
            }

            super.execute();
            
            setStatus(STATUS_LOADED);
        }
        catch(Exception ex) {
            if(logWriter != null) {
                logWriter.println("execute: load error " + ex);
            }
            if(ex instanceof SQLException) {
                throw (SQLException) ex;
            }
        }
    }


    /**
     * Runs a one-off command, then puts the previous command back without running it again. With
     * executeOnLoad set, setCommand already executes the new command; otherwise it is executed
     * here. executeOnLoad is then switched off so that restoring the old command only resets the
     * status, and the loaded rows stay those of the one-off command. If the new command equals the
     * current one, setCommand ignores it, and with executeOnLoad on no query runs at all.
     */
    public void execute(String command) throws SQLException
    {
        // save current command
        String tmpCommand = getCommand();
        // set new commaand
        setCommand(command);
        // sve current execute on load;
        boolean tmpExecuteOnLoad = getExecuteOnLoad();
        if (!tmpExecuteOnLoad){
            //execute nameless query with implicit connection
            try {
                execute(nullCon);
            }
            catch(SQLException ex) {
                // the failure reaches the caller with the original command back in place
                setCommand(tmpCommand);
                throw ex;
            }
        }
        // set executeOnLoad to false
        setExecuteOnLoad(false);        
        // restore original state
        setCommand(tmpCommand);
        // Set by field because setExecuteOnLoad(true) would call tryExecute and reload the rows
        // with the restored command.
        executeOnLoad = tmpExecuteOnLoad;
    }
    
    /**
     * Same sequence as execute(String), with " WHERE " and the clause appended as plain text and
     * no check for an existing WHERE or ORDER BY. "SELECT * FROM T" and "A > 1" run as "SELECT *
     * FROM T WHERE A > 1".
     */
    public void find(String whereClause) throws SQLException
    {
        // save current command
        String tmpCommand = getCommand();
        // set new commaand
        setCommand(tmpCommand + " WHERE " + whereClause); // NOI18N
        // sve current execute on load;
        boolean tmpExecuteOnLoad = getExecuteOnLoad();
        if (!tmpExecuteOnLoad){
            //execute nameless query with implicit connection
            try {
                execute(nullCon);
            }
            catch(SQLException ex) {
                // the failure reaches the caller with the original command back in place
                setCommand(tmpCommand);
                throw ex;
            }
        }
        // set executeOnLoad to false
        setExecuteOnLoad(false);        
        // restore original state
        setCommand(tmpCommand);
        // Field write, as in execute(String), so the restored command is not run again.
        executeOnLoad = tmpExecuteOnLoad;
    }

    /**
     * "SELECT * FROM T", "A > 1" and "B" run as "SELECT * FROM T WHERE A > 1 ORDER BY B".
     */
    public void find(String whereClause, String orderClause) throws SQLException
    {
        // save current command
        String tmpCommand = getCommand();
        // set new commaand
        setCommand(tmpCommand + " WHERE " + whereClause + " ORDER BY " + orderClause); // NOI18N
        // sve current execute on load;
        boolean tmpExecuteOnLoad = getExecuteOnLoad();
        if (!tmpExecuteOnLoad){
            //execute nameless query with implicit connection
            try {
                execute(nullCon);
            }
            catch(SQLException ex) {
                // the failure reaches the caller with the original command back in place
                setCommand(tmpCommand);
                throw ex;
            }
        }
        // set executeOnLoad to false
        setExecuteOnLoad(false);        
        // restore original state
        setCommand(tmpCommand);
        // Field write, as in execute(String), so the restored command is not run again.
        executeOnLoad = tmpExecuteOnLoad;
    }

    /**
     * "SELECT * FROM T" and "B DESC" run as "SELECT * FROM T ORDER BY B DESC"; the command is
     * restored afterwards.
     */
    public void order(String orderClause) throws SQLException
    {
        // save current command
        String tmpCommand = getCommand();
        // set new commaand
        setCommand(tmpCommand + " ORDER BY " + orderClause); // NOI18N
        // sve current execute on load;
        boolean tmpExecuteOnLoad = getExecuteOnLoad();
        if (!tmpExecuteOnLoad){
            //execute nameless query with implicit connection
            try {
                execute(nullCon);
            }
            catch(SQLException ex) {
                // the failure reaches the caller with the original command back in place
                setCommand(tmpCommand);
                throw ex;
            }
        }
        // set executeOnLoad to false
        setExecuteOnLoad(false);        
        // restore original state
        setCommand(tmpCommand);
        // Field write, as in execute(String), so the restored command is not run again.
        executeOnLoad = tmpExecuteOnLoad;
    }
    
    /** Gets the write stream.
     * @return Print writer object
     */
    public PrintWriter getLogWriter()
    {
        return (logWriter);
    }

    /** Sets the write stream.
     * @param writer Print writer object
     */
    public void setLogWriter(PrintWriter writer)
    {
        logWriter = writer;

        if(logWriter != null) {
            logWriter.println("Welcome to logWriter services"); // NOI18N
        }
    }

    /** Returns insertRow flag.
     * @return result set inserting row
     */
    public boolean isOnInsertRow()
    {
        return (onInsertRow);
    }

    /** Enables or disables data editing.
     * @param mode editing enabled flag
     */
    public void setDisplayMode(boolean mode)
    {
        displayMode = mode;
    }
    
    public boolean getDisplayMode()
    {
        return displayMode;
    }
    
    public void setInsertMode(boolean mode)
    {
        insertMode = mode;
    }
    
    public boolean getInsertMode()
    {
        return insertMode;
    }

    public void setNavigatorAutoAccept(boolean mode)
    {
        navigatorAutoAccept = mode;
    }

    public boolean getNavigatorAutoAccept()
    {
        return navigatorAutoAccept;
    }

    /** Sets the row indicator
     * Has control over direct displaying of pending
     * changes.
     * @param editingRow remember this row
     */
    public void setEditingRow(int editingRow)
    {
        this.editingRow = editingRow;
    }

    /** Sets the row indicator
     * Has control over direct displaying of pending
     * changes.
     */
    public void setEditingRow()
    {
        try {
            // getRow() gives 0 when there is no current row, and 0 is then stored; -1 means never
            // set.
            this.editingRow = getRow();
        }
        catch(SQLException ex) {
            ex.printStackTrace ();
        }
    }
    
    /** Returns a row number
     * Has control over direct displaying of pending
     * changes.
     */
    public int getEditingRow()
    {
        return (editingRow);
    }

    
    /** Does nothing for this rowset.
     */
    public void acceptChangesInternal()
        throws SQLException
    {
    }
    
    /** Insert a new row into the underlying database of which this JdbcRowSet
      * object is a disconnected representation.
      * Accessors are not supported.
      */
    public void insertDefaultRow()
        throws SQLException
    {
        // moveToInsertRow, filling, insertRow and moveToCurrentRow must run in this order.
        // Insert-row listeners hear of the row once the column count is known but before any value
        // is set. Complete-row listeners hear only after it is written and display mode is back
        // on. Columns without a default get null. An SQLException is printed, not rethrown, and
        // the finally block turns display mode back on.
        try {
            setDisplayMode(false);

            // try to insert the new row
            moveToInsertRow ();
    
            int numCols = getMetaData().getColumnCount();
            notifyRowInserted();
    
            String colName;
    
            // try populating new row
            for(int i = 1; i <= numCols; i++) {
                colName = getMetaData().getColumnName(i);
                if(defaultValues.containsKey(colName)) {
                    // Defaults are matched by the exact name the metadata reports and are stored
                    // as strings, so typed columns receive a String and conversion is left to the
                    // driver.
                    updateObject(i, defaultValues.get(colName));
                } else {
                    updateObject(i, null);
                }
            }
    
            // finally all column values are populated
            insertRow();
            moveToCurrentRow();
    
            setDisplayMode(true);
            notifyRowCompleted();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            // obey this oreder
            setDisplayMode(true);
        }
    }

    /**
     * On the insert row the pending row is inserted. Otherwise the current row is updated only
     * when getRow() is positive, since 0 means no current row. The later moveToCurrentRow has no
     * effect when the cursor is not on the insert row, as JDBC defines.
     */
    public void performUpdateAction()
        throws SQLException
    {
        setDisplayMode(false);
            
        if(isOnInsertRow()) {
            // switch from inserting row to 
            insertRow();
            moveToCurrentRow();
        } else if(getRow() > 0) {
            updateRow();
        }

        setDisplayMode(true);
        moveToCurrentRow();

        // update row index information
        notifyRowSetChanged();
    }

    /** Undo editing row changes.
     * @throws SQLException exception if any database server error occurs.
     */
    public void performDeclineAction()
        throws SQLException
    {
        setDisplayMode(false);
        cancelRowUpdates();
        setDisplayMode(true);
    }

    public void performRefreshAction()
        throws SQLException
    {
    }

    /** Reexecute query command and rebuild rowset,
     * actually we call execute() method.
     * @throws SQLException exception if any database error occurs.
     * @see #execute
     */
    public void performRefetchAction()
        throws SQLException
    {
        setDisplayMode(false);
        // This is the inherited no-argument execute, so its SQLException reaches the caller.
        execute();
        setDisplayMode(true);

        // update row index information
        notifyRowSetChanged();
    }

    /** Registered property changes are passed here.
     * It's used for updating properties of the connection
     * source objects.
     * @param evt Property change event
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // only String property changes are handled
        if( !(evt.getOldValue() instanceof String  && evt.getNewValue() instanceof String) ) return;

        // Events whose old or new value is null or not a String are ignored, so a property's first
        // assignment from null is not mirrored. Each recognised name is written to the source and,
        // except for driver, mirrored onto the rowset. A driver change does not load the new class
        // here. The rowset setters already try to execute, and the last block tries once more.
        String oldValue = (String)evt.getOldValue();
        String newValue = (String)evt.getNewValue();
        String propertyName = evt.getPropertyName();

        if(dsinfo == null || propertyName == null) {
            return;
        }

        try {
            ConnectionSource cs = (ConnectionSource)dsinfo.getSource();
            if(cs == null) {
                return;
            }

            if(propertyName.equals("driver")) { // NOI18N
                cs.setDriver(newValue);
            } else if(propertyName.equals("database")) { // NOI18N
                cs.setDatabase(newValue);
                setUrl(newValue);
            } else if(propertyName.equals("username")) { // NOI18N
                cs.setUsername(newValue);
                setUsername(newValue);
            } else if(propertyName.equals("password")) { // NOI18N
                cs.setPassword(newValue);
                setPassword(newValue);
            }
        }
        catch(SQLException ex) {
            ex.printStackTrace();
        }

        if(getExecuteOnLoad()) {
            tryExecute();
        }
    }

    /** Adds a new InsertRowListener to a result set.
     * @param listener New InsertRowListener object
     */
    public void addInsertRowListener(InsertRowListener listener)
    {
        insertRowListeners.add(listener);
    }

    /** Removes an InsertRowListener from a result set.
     * @param listener Removable InsertRowListener object
     */
    public void removeInsertRowListener(InsertRowListener listener)
    {
        insertRowListeners.remove(listener);
    }

    /** Notifies all InsertRowListener objects when a new row is inserted.
     */
    protected void notifyRowInserted()
    {
        // Vector's iterator is fail-fast, so a listener that adds or removes insert-row listeners
        // during the callback causes ConcurrentModificationException.
        if(!insertRowListeners.isEmpty()) {
            RowSetEvent event = new RowSetEvent(this);
            Iterator i = insertRowListeners.iterator();
            while(i.hasNext()) {
                ((InsertRowListener)i.next()).rowInserted(event);
            }
        }
    }

    /** Adds a new CompleteRowListener to a result set.
     * @param listener New CompleteRowListener object
     */
    public void addCompleteRowListener(CompleteRowListener listener)
    {
        completeRowListeners.add(listener);
    }

    /** Removes a CompleteRowListener from a result set.
     * @param listener Removable CompleteRowListener object
     */
    public void removeCompleteRowListener(CompleteRowListener listener)
    {
        completeRowListeners.remove(listener);
    }

    /** Notifies all CompleteRowListener objects when all row column values
     * are filled.
     */
    protected void notifyRowCompleted()
    {
        // Same fail-fast rule as in notifyRowInserted.
        if(!completeRowListeners.isEmpty()) {
            RowSetEvent event = new RowSetEvent(this);
            Iterator i = completeRowListeners.iterator();
            while(i.hasNext()) {
                ((CompleteRowListener)i.next()).rowCompleted(event);
            }
        }
    }
    
    /**
     * Save the state of this object to a stream (that is, serialize it).
     */
    public void writeExternal(ObjectOutput oo)
        throws IOException
    {
        // Only these three objects are written, and readExternal must read them in the same order
        // and types. Url, username, password, default values and flags are not stored; they come
        // back as the public no-arg constructor sets them, which Externalizable calls before
        // readExternal.
        oo.writeObject(rowSetInfo);
        oo.writeObject(commandInfo);
        oo.writeObject(dsinfo);
    }
     
    /**
     * Reconstitutes this object from a stream (that is, deserializes it).
     */
    public void readExternal(ObjectInput oi)
        throws IOException, ClassNotFoundException
    {
        rowSetInfo  = (RowSetInfo)oi.readObject();
        commandInfo = (CommandInfo)oi.readObject();
        command     = commandInfo.getCommand();
        dsinfo      = (DataSourceInfo)oi.readObject();
    }    
    
}
