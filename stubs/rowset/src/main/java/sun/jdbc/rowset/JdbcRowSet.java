/*
 * Stand-in for the early-access JDBC row-set library's connected row set. The JDK's own
 * connected row set does the work: connecting, running the command, moving the cursor,
 * updating and inserting rows, and telling the row-set listeners.
 */
package sun.jdbc.rowset;

import com.sun.rowset.JdbcRowSetImpl;

public class JdbcRowSet extends JdbcRowSetImpl {
}
