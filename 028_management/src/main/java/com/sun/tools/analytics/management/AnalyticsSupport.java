/*
 * Declares the shared schema for stored analysis results: column descriptors and table metadata
 * for reported errors, their links to raw data, sessions, per-session storage keys, service info,
 * tools, and hidden or visited issue markers. All members are static constants built once, in
 * textual order, while the class initializes, so a column must be declared before any computed
 * column or table that uses it. Display names come from NbBundle lookups keyed on this class.
 * Computed columns carry an SQL expression string instead of stored data. A closing static block
 * marks the id column of two tables as an auto-increment primary key.
 */
package com.sun.tools.analytics.management;

import java.util.Arrays;
import java.util.Date;

import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column;
import org.openide.util.NbBundle;

public final class AnalyticsSupport {

    /**
     * This one object is reused as the id of ERRORS, ErrorToRawData, ERRORS_SUMMARY and
     * ServiceInfo, so the static block's settings act on that same instance.
     */
    public static final Column ID_COLUMN = new Column("id", Integer.class);
    /**
     * The four-argument form gives a display name, looked up through NbBundle under the given key,
     * and a null expression. Columns built with only a name and type get no display name.
     */
    public static final Column SOURCE_COLUMN = new Column("source", String.class, NbBundle.getMessage(AnalyticsSupport.class, "source"), null);
    public static final Column CONFIDENCE_COLUMN = new Column("confidence", Double.class, NbBundle.getMessage(AnalyticsSupport.class, "confidence"), null);
    public static final Column SEVERITY_COLUMN = new Column("severity", String.class, NbBundle.getMessage(AnalyticsSupport.class, "severity"), null);
    public static final Column CATEGORY_COLUMN = new Column("category", String.class, NbBundle.getMessage(AnalyticsSupport.class, "category"), null);
    /**
     * The display text here is a fixed string rather than a bundle lookup, as with the mangled
     * function and PC columns below, so it is not localized.
     */
    public static final Column MESSAGE_COLUMN = new Column("message", String.class, "Message", null);
    public static final Column FILE_COLUMN = new Column("file", String.class, NbBundle.getMessage(AnalyticsSupport.class, "file"), null);
    public static final Column FILE_URI_COLUMN = new Column("file_uri", String.class);
    public static final Column LINE_COLUMN = new Column("line", Integer.class);
    public static final Column BUGS_COUNT_COLUMN = new Column("bugs_count", Integer.class);
    public static final Column MANGLED_FUNCTION_NAME = new Column("mangled_function_name", String.class, "mangled_function", null);
    public static final Column STACK_ID = new Column("stack_id", Long.class, NbBundle.getMessage(AnalyticsSupport.class, "stack"), null);
    public static final Column BINARY_SOURCE = new Column("executable", String.class, NbBundle.getMessage(AnalyticsSupport.class, "module"), null);
    public static final Column PRORAM_COUNTER = new Column("program_counter", Long.class, "PC", null);
    public static final Column ERROR_FK_ID = new Column("error_id", Integer.class);
    public static final Column RAW_DATA_TABLE_NAME = new Column("raw_data_table_name", String.class);
    public static final Column RAW_DATA_UNIQUE_ID = new Column("raw_data_unique_id", String.class);
    public static final Column PARENT_ID = new Column("parent_id", Integer.class, NbBundle.getMessage(AnalyticsSupport.class, "primary_issue"), null);
    public static final Column RANK_COLUMN = new Column("rank", Double.class);
    public static final Column HIDDEN_COLUMN = new Column("hidden", Integer.class);
    public static final Column VISITED_COLUMN = new Column("visited", Integer.class);
    public static final Column MARKER_COLUMN = new Column("marker", Long.class);
    public static final Column NEW_COLUMN = new Column("new", Long.class);
    public static final Column FIXED_COLUMN = new Column("fixed", Long.class);
    
    public static final int HIDDEN_ISSUE = 0;
    public static final int VISIBLE_ISSUE = 1;
    
    /**
     * The sense is inverted: 0 marks a visited issue and 1 an unvisited one, and
     * VISITED_CALCULATED tests against 0.
     */
    public static final int VISITED_ISSUE = 0;
    public static final int UNVISITED_ISSUE = 1;
    
    /**
     * This is built from VISITED_COLUMN, which must already be initialized above. The string comes
     * out as CASEWHEN(visited= 0, 'Visited', 'Unvisited'), so a stored 0 shows as Visited and any
     * other value as Unvisited.
     */
    public static final Column VISITED_CALCULATED = new Column("visited_calculated", String.class, NbBundle.getMessage(AnalyticsSupport.class, "visited"), 
                            "CASEWHEN(" + AnalyticsSupport.VISITED_COLUMN.getColumnName() + "= " + VISITED_ISSUE + ", 'Visited', 'Unvisited')");

    /**
     * These are float levels from 0 to 3. Concatenating one into a string yields a form like 3.0,
     * which is the text that ends up in the SQL below.
     */
    public static final float SURE_CONFIDENCE = 3.0f;
    public static final float HIGH_CONFIDENCE = 2.0f;
    public static final float MEDIUM_CONFIDENCE = 1.0f;
    public static final float LOW_CONFIDENCE = 0.0f;
    
    /**
     * Only two labels come out: CASEWHEN(confidence>= 3.0, 'High', 'Medium'). So a confidence of
     * 3.5 reads High, while 2.0 or 0.0 reads Medium.
     */
    public static final Column CONFIDENCE_CALCULATED = new Column("confidence_calculated", String.class, NbBundle.getMessage(AnalyticsSupport.class, "confidence"), 
                            "CASEWHEN(" + AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName() + ">= " + SURE_CONFIDENCE + ", 'High', 'Medium')");

    public static final Column SOURCE_FILE_INFO = new Column("source_file_info", String.class, NbBundle.getMessage(AnalyticsSupport.class, "file_info"),
                                "concat(" + AnalyticsSupport.FILE_COLUMN.getColumnName() + ", ':', " +
                                AnalyticsSupport.LINE_COLUMN.getColumnName() + ")");
    /**
     * Stored error rows. The columns after PRORAM_COUNTER hold bookkeeping: a count, the parent
     * issue link, and the hidden and visited flags.
     */
    public static final DataTableMetadata ERROR_TABLE = new DataTableMetadata("ERRORS", Arrays.asList(
            ID_COLUMN,
            SOURCE_COLUMN,
            CONFIDENCE_COLUMN,
            RANK_COLUMN,
            SEVERITY_COLUMN,
            CATEGORY_COLUMN,
            MESSAGE_COLUMN,
            FILE_COLUMN,
            FILE_URI_COLUMN,
            MANGLED_FUNCTION_NAME,
            LINE_COLUMN,
            STACK_ID,
            BINARY_SOURCE,
            PRORAM_COUNTER,
            
            //INTERNAL, non-visible columns
            BUGS_COUNT_COLUMN,  //does not visible for the user
            PARENT_ID,
            HIDDEN_COLUMN,
            
            VISITED_COLUMN
            ), null);
    
    /**
     * Pairs an error id with a row elsewhere, named by its table name and a string key.
     */
    public static final DataTableMetadata ERROR_TO_RAWDATA_TABLE = new DataTableMetadata("ErrorToRawData", Arrays.asList(
            ID_COLUMN,
            ERROR_FK_ID,
            RAW_DATA_TABLE_NAME,
            RAW_DATA_UNIQUE_ID), null);
        
    /**
     * Uses the same ERRORS name and is tied to ERROR_TABLE by the final list. It reorders the
     * columns, adds the three computed ones, and leaves out BUGS_COUNT_COLUMN.
     */
    public static final DataTableMetadata ERROR_TABLE_VIEW = new DataTableMetadata("ERRORS", Arrays.asList(
            ID_COLUMN,
            CATEGORY_COLUMN,

            CONFIDENCE_COLUMN,
            RANK_COLUMN,
            CONFIDENCE_CALCULATED,

            SEVERITY_COLUMN,

            MESSAGE_COLUMN,
            SOURCE_FILE_INFO,
            BINARY_SOURCE,
            SOURCE_COLUMN,
            STACK_ID,

            FILE_COLUMN,
            FILE_URI_COLUMN,
            LINE_COLUMN,
            MANGLED_FUNCTION_NAME,
            PRORAM_COUNTER,

            PARENT_ID,
            HIDDEN_COLUMN,
            VISITED_COLUMN,
            VISITED_CALCULATED
            ), null, Arrays.asList(ERROR_TABLE));
    
     public static final DataTableMetadata ERRORS_SUMMARY_TABLE = new DataTableMetadata("ERRORS_SUMMARY",Arrays.asList(
                ID_COLUMN,
                BUGS_COUNT_COLUMN  //does not visible for the user, internal, to calculate count
        ), null);

        /**
         * Each table below declares its own id Column object, even though they all share the name
         * id. The static block gives none of these a key or auto-increment setting.
         */
        public static final Column SESSION_ID_COLUMN = new Column("id", Integer.class);

    public static final Column SESSION_START_TIME_COLUMN = new Column("start_time", Date.class);

    public static final Column SESSION_END_TIME_COLUMN = new Column("end_time", Date.class);

    public static final Column SESSION_PROJECT_NAME_COLUMN = new Column("session_name", String.class);

    /**
     * Shares the column name executable with BINARY_SOURCE but is a separate object with no
     * display name. It belongs to SessionsExecutionContext, not to SessionsInfo.
     */
    public static final Column SESSION_EXECUTABLE = new Column("executable", String.class);

    public static final DataTableMetadata SESSIONS_TABLE = new DataTableMetadata("SessionsInfo", Arrays.asList(
            SESSION_ID_COLUMN,
            SESSION_START_TIME_COLUMN,
            SESSION_END_TIME_COLUMN,
            SESSION_PROJECT_NAME_COLUMN
       ), null);

    public static final Column SESSION_STORAGE_ID_COLUMN = new Column("id", Integer.class);
    
    /**
     * This session_id object is reused by SessionStorage, ServiceInfo, SessionsExecutionContext
     * and SessionTools to tie their rows to a session.
     */
    public static final Column SESSION_ID = new Column("session_id", Integer.class);
    
    public static final Column STORAGE_UNIQUE_KEY_COLUMN = new Column("storage_unique_key", String.class);
    
    public static final DataTableMetadata SESSION_STORAGE_TABLE = new DataTableMetadata("SessionStorage", Arrays.asList(
            SESSION_STORAGE_ID_COLUMN,
            SESSION_ID,
            STORAGE_UNIQUE_KEY_COLUMN
       ), null);

    public static final Column SERVICE_INFO_NAME = new Column("name", String.class);
    
    public static final Column SERVICE_INFO_VALUE = new Column("value", String.class);
    
    /**
     * Reuses the error table's ID_COLUMN rather than a dedicated id column.
     */
    public static final DataTableMetadata SERVICE_INFO_TABLE = new DataTableMetadata("ServiceInfo", Arrays.asList(
            ID_COLUMN,
            SESSION_ID,
            SERVICE_INFO_NAME,
            SERVICE_INFO_VALUE
       ), null);
    
    public static final Column SESSION_CONTEXT_ID_COLUMN = new Column("id", Integer.class);
    
    public static final DataTableMetadata SESSION_EXECUTION_CONTEXT = new DataTableMetadata("SessionsExecutionContext", Arrays.asList(
            SESSION_CONTEXT_ID_COLUMN,
            SESSION_ID,
            SESSION_EXECUTABLE
       ), null);
    
    public static final Column TOOL_TYPE_ID_COLUMN = new Column("id", Integer.class);
    
    public static final Column TOOL_TYPE_COLUMN = new Column("type", String.class);
    
    public static final DataTableMetadata TOOL_TYPES_TABLE = new DataTableMetadata("ToolTypes", Arrays.asList(
            TOOL_TYPE_ID_COLUMN,
            TOOL_TYPE_COLUMN
       ), null);
    
    public static final Column TOOL_ID_COLUMN = new Column("id", Integer.class);
    
    public static final Column TOOL_NAME = new Column("tool_name", String.class);
    
    public static final Column TOOL_ALIAS = new Column("tool_alias", String.class);
    
    public static final Column TOOL_TYPE_ID = new Column("type_id", Integer.class);
    
    public static final DataTableMetadata TOOLS_TABLE = new DataTableMetadata("Tools", Arrays.asList(
            TOOL_ID_COLUMN,
            TOOL_NAME,
            TOOL_ALIAS,
            TOOL_TYPE_ID
       ), null);
            
    public static final Column SESSION_TOOL_ID_COLUMN = new Column("id", Integer.class);
    
    public static final Column TOOL_ID = new Column("tool_id", Integer.class);
    
    public static final Column TOOL_STATUS = new Column("tool_status", String.class);
   
    public static final DataTableMetadata SESSION_TOOLS_TABLE = new DataTableMetadata("SessionTools", Arrays.asList(
            SESSION_TOOL_ID_COLUMN,
            SESSION_ID,
            TOOL_ID,
            TOOL_STATUS
            ), null);
     
    /**
     * HiddenIssues and VisitedIssues share the same file, marker and category Column objects and
     * have no id column.
     */
    public static final DataTableMetadata HIDDEN_ISSUES = new DataTableMetadata("HiddenIssues", Arrays.asList(
        FILE_COLUMN, 
        MARKER_COLUMN, 
        CATEGORY_COLUMN
        ), null);
    
    public static final DataTableMetadata VISITED_ISSUES = new DataTableMetadata("VisitedIssues", Arrays.asList(
        FILE_COLUMN,
        MARKER_COLUMN,
        CATEGORY_COLUMN
        ), null);
    
    static {
        // Runs after every field initializer above, so both tables already exist. Because
        // ID_COLUMN is shared, the same object is flagged in each table.
        ERROR_TABLE.setAutoIncrement(ID_COLUMN);
        ERROR_TABLE.setPrimaryKey(Arrays.asList(ID_COLUMN));
        
        ERROR_TO_RAWDATA_TABLE.setAutoIncrement(ID_COLUMN);
        ERROR_TO_RAWDATA_TABLE.setPrimaryKey(Arrays.asList(ID_COLUMN));
    }
    
}
