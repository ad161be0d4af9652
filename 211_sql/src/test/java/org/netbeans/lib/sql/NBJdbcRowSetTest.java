/*
 * Runs the SQL rowset against an in-memory H2 database that each test rebuilds: table T gets three
 * rows before each test, and everything is dropped after it. rowSet builds a rowset from a fresh
 * connection source and a command. rows flattens the current contents to text such as "1a 2c 3b",
 * so results compare as strings. count queries the table over the test's own connection, so
 * listener callbacks can check what the database holds at the moment they run.
 */
package org.netbeans.lib.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NBJdbcRowSetTest
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive when connections close, so the rowset's
     * own connections see the same table as the test.
     */
    private static final String URL = "jdbc:h2:mem:rowset;DB_CLOSE_DELAY=-1"; // NOI18N

    private Connection db;

    /**
     * Opens the test's own connection, which stays open until dropTable, and creates T with rows
     * (1,a), (2,c), (3,b).
     */
    @BeforeEach
    void createTable() throws Exception
    {
        db = DriverManager.getConnection(URL, "sa", "");
        try (Statement st = db.createStatement()) {
            st.execute("CREATE TABLE T(A INT PRIMARY KEY, B VARCHAR(20))");
            st.execute("INSERT INTO T VALUES (1, 'a'), (2, 'c'), (3, 'b')");
        }
    }

    @AfterEach
    void dropTable() throws Exception
    {
        try (Statement st = db.createStatement()) {
            // The database outlives each test because of DB_CLOSE_DELAY, so without this drop the
            // next test's CREATE TABLE would fail on the existing T.
            st.execute("DROP ALL OBJECTS");
        }
        db.close();
    }

    private static ConnectionSource source()
    {
        ConnectionSource cs = new ConnectionSource();
        cs.setDriver("org.h2.Driver");
        cs.setDatabase(URL);
        cs.setUsername("sa");
        cs.setPassword("");
        return cs;
    }

    /**
     * setCommand runs last, so the source is already in place when the command is executed on
     * load.
     */
    private static NBJdbcRowSet rowSet(String command) throws Exception
    {
        NBJdbcRowSet rs = new NBJdbcRowSet();
        rs.setConnectionSource(source());
        rs.setCommand(command);
        return rs;
    }

    /**
     * Rewinds before reading, so a call does not depend on where an earlier call or test step left
     * the cursor.
     */
    private static String rows(NBJdbcRowSet rs) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        rs.beforeFirst();
        while (rs.next()) {
            sb.append(rs.getInt("A")).append(rs.getString("B")).append(' ');
        }
        // Each row appends A, B and a space; trim drops the last space, and an empty rowset gives
        // "".
        return sb.toString().trim();
    }

    /**
     * The where text is pasted into the SQL unchanged, so callers pass a complete condition such
     * as "A = 5".
     */
    private int count(String where) throws Exception
    {
        try (Statement st = db.createStatement();
             ResultSet r = st.executeQuery("SELECT COUNT(*) FROM T WHERE " + where)) {
            r.next();
            return r.getInt(1);
        }
    }

    @Test
    void connectionSourceAndCommandExecute() throws Exception
    {
        NBJdbcRowSet rs = rowSet("SELECT * FROM T ORDER BY A");
        // Setting the source and then the command is enough to load the rows; no explicit execute
        // call is made.
        assertEquals(NBJdbcRowSet.STATUS_LOADED, rs.getStatus());
        assertEquals("1a 2c 3b", rows(rs));
        assertEquals(3, rs.size());
    }

    @Test
    void findAndOrderRewriteTheCommand() throws Exception
    {
        NBJdbcRowSet rs = rowSet("SELECT * FROM T");
        rs.find("A > 1");
        assertEquals("2c 3b", rows(rs));
        // The result includes row 1 again, so order replaces the earlier find filter instead of
        // adding to it.
        rs.order("B DESC");
        assertEquals("2c 3b 1a", rows(rs));
        rs.find("A < 3", "B DESC");
        assertEquals("2c 1a", rows(rs));
        // find and order change what is executed but not the stored command.
        assertEquals("SELECT * FROM T", rs.getCommand());
    }

    @Test
    void insertDefaultRowTellsListenersBeforeAndAfter() throws Exception
    {
        NBJdbcRowSet rs = rowSet("SELECT * FROM T");
        // Default values are written as name="value" pairs, and the quotes allow spaces inside a
        // value, as in x y.
        rs.setDefaultValues("A=\"5\" B=\"x y\"");
        List<String> heard = new ArrayList<>();
        rs.addInsertRowListener(e -> {
            try { heard.add("inserted " + count("A = 5")); } catch (Exception ex) { fail(ex); }
        });
        rs.addCompleteRowListener(e -> {
            try { heard.add("completed " + count("A = 5 AND B = 'x y'")); } catch (Exception ex) { fail(ex); }
        });
        rs.insertDefaultRow();
        // The insert listener runs before the row reaches the table (count 0) and the complete
        // listener runs after (count 1).
        assertEquals(List.of("inserted 0", "completed 1"), heard);
        String values = rs.getDefaultValues();
        // Each pair is checked on its own, so the order of the pairs in the returned text is not
        // asserted.
        assertTrue(values.contains("A=\"5\"") && values.contains("B=\"x y\""), values);
    }

    @Test
    void usernameChangeOfTheSourceIsMirrored() throws Exception
    {
        NBJdbcRowSet rs = rowSet("SELECT * FROM T");
        ConnectionSource cs = (ConnectionSource) rs.getDataSource();
        cs.setUsername("other");
        assertEquals("other", rs.getUsername());
    }

    @Test
    void aReplacedSourceNoLongerChangesTheRowSet() throws Exception
    {
        NBJdbcRowSet rs = rowSet("SELECT * FROM T");
        ConnectionSource old = (ConnectionSource) rs.getDataSource();
        rs.setConnectionSource(source());
        // Only the source that is set now counts: changing the replaced one leaves the rowset's
        // username at "sa".
        old.setUsername("other");
        assertEquals("sa", rs.getUsername());
        assertEquals("sa", ((ConnectionSource) rs.getDataSource()).getUsername());
    }

    @Test
    void countingTheRowsKeepsTheDisplayMode() throws Exception
    {
        NBJdbcRowSet rs = rowSet("SELECT * FROM T");
        assertEquals(3, rs.size());
        assertTrue(rs.getDisplayMode());
    }

    /**
     * After a serialization round trip the command and the database URL survive, but the rows are
     * not reloaded until the source is set again.
     */
    @Test
    void externalizedRowSetKeepsCommandAndSourceAndExecutesAgain() throws Exception
    {
        NBJdbcRowSet rs = rowSet("SELECT * FROM T WHERE A = 2");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(rs);
        }
        NBJdbcRowSet restored;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            restored = (NBJdbcRowSet) in.readObject();
        }
        assertEquals("SELECT * FROM T WHERE A = 2", restored.getCommand());
        assertEquals(URL, ((ConnectionSource) restored.getDataSource()).getDatabase());
        assertEquals(NBJdbcRowSet.STATUS_UNLOADED, restored.getStatus());
        // Setting the restored source again triggers the execution that deserialization did not
        // perform.
        restored.setConnectionSource(restored.getConnectionSource());
        assertEquals(NBJdbcRowSet.STATUS_LOADED, restored.getStatus());
        assertEquals("2c", rows(restored));
    }

    @Test
    void commandOnMissingTableOnlyLogs() throws Exception
    {
        NBJdbcRowSet rs = new NBJdbcRowSet();
        StringWriter log = new StringWriter();
        // The log writer is set before the source and command, so the load error raised by
        // setCommand is captured.
        rs.setLogWriter(new PrintWriter(log, true));
        rs.setConnectionSource(source());
        rs.setCommand("SELECT * FROM MISSING");
        assertEquals(NBJdbcRowSet.STATUS_UNLOADED, rs.getStatus());
        assertTrue(log.toString().contains("execute: load error"), log.toString());
    }

    @Test
    void aFindThatCannotConnectIsReportedAndKeepsTheCommand() throws Exception
    {
        NBJdbcRowSet rs = new NBJdbcRowSet();
        // Turning off execution on load keeps setCommand from connecting with the wrong password,
        // so the first failure comes from find.
        rs.setExecuteOnLoad(false);
        ConnectionSource cs = source();
        cs.setPassword("wrong");
        rs.setConnectionSource(cs);
        rs.setCommand("SELECT * FROM T");
        assertThrows(SQLException.class, () -> rs.find("A > 1"));
        assertEquals("SELECT * FROM T", rs.getCommand());
        // The rowset reads the password from this same source object, so correcting it here lets
        // the next find connect.
        cs.setPassword("");
        rs.find("A > 1");
        assertEquals("2c 3b", rows(rs));
    }
}
