/*
 * Lists running processes, filtered by a regular expression the user types, and starts the
 * debugger attached to the process the user picks. doFilter first runs id -u through /bin/sh to
 * get the current user id. It then runs ps, listing every process for root or an unknown id and
 * only the user's own otherwise. Each output line is cut into six fixed-width columns, and the
 * lines the expression matches become table rows. getDebuggerInfo turns the selected row's PID
 * cell and the path combo's text into a DbxDebuggerInfo; a double-click closes the enclosing
 * JDialog and passes that info to the Debugger found through Lookup. One shared panel is reused,
 * and every getInstance call refreshes the process list.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.netbeans.modules.debugger.support.DebuggerInfoProducer;
import org.netbeans.modules.debugger.support.DebuggerModule;
import org.openide.ErrorManager;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerInfo;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

/**
 * Panel for attaching the debugger to a running process. It consists of a
 * regular-expression filter, a table of processes and a program path field.
 *
 * It is also DebuggerInfoProducer - it creates and initializes
 * DebuggerInfo when user click OK.
 *
 */
public final class AttachProcessDialog extends JPanel implements DebuggerInfoProducer {
    /**
     * Shared panel returned by getInstance, created on the first call and kept afterwards, so the
     * filter history and path text carry over between openings.
     */
    private static AttachProcessDialog instance = null;
    
    /**
     * Number of columns cut from each ps line; both offset tables in doFilter must have this many
     * rows.
     */
    static final int NUM_COLUMNS = 6;
    
    /**
     * History of filter expressions; doFilter adds each expression that compiles.
     */
    private DbxComboBoxModel filterModel;
    private DbxComboBoxModel pathModel;
    /**
     * Initial filter entry; doFilter treats the empty string as .*, so the first listing shows
     * every line.
     */
    private final String[] filters = { "" };
    /**
     * Initial path entry, selected by initializeNew; getDebuggerInfo passes whatever text the
     * combo holds as the executable.
     */
    private final String[] paths = { "-" };
    /**
     * Set by initComponents and read by doFilter.
     */
    private boolean filterReady = false;
    
    /**
     * Column titles cut from the first line of ps output; built on the first successful run and
     * reused by every later run.
     */
    Vector header = null;
    /**
     * Backing model of the process table; each row is a Vector of six trimmed strings, and column
     * 1 holds the PID that getDebuggerInfo parses.
     */
    private DefaultTableModel processModel;
    
    // Variables declaration - do not modify
    private JTable procTable;
    private JPanel headingPanel;
    private JLabel pathLabel;
    private JComboBox pathComboBox;
    private JComboBox filterCombo;
    private JLabel filterLabel;
    private JLabel tableLabel;
    private JPanel jPanel4;
    private JPanel buttonRowPanel;
    // End of variables declaration
    
    
    /** Creates new form AttachProcessDialog */
    public AttachProcessDialog() {
        
        initComponents ();
        
        getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_CTL_AttachToProcess")); //NOI18N
        
    }
    
    
    /** Retrieve instance of this GUI.
     * @return one instance of this GUI
     */
    public static AttachProcessDialog getInstance() {
        // First call only: create the panel and select the first filter and path entries before
        // the refresh below.
        if (instance == null) {
            instance = new AttachProcessDialog();
            instance.initializeNew();
        }
        // Runs on every call, so each opening re-reads the process list with the current filter.
        instance.initialize();
        return instance;
    }
    
    
    /** Initialize values of fields when dialog is created
     */
    public void initializeNew() {
        filterCombo.setSelectedItem(filters[0]);
        pathComboBox.setSelectedItem(paths[0]);
    }
    
    /** Initialize dialog after it is made visible.
     */
    public void initialize() {
        
        // Update GUI
        doFilter();
    }
    
    /** This method is called from within the constructor
     * to initialize the form.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        headingPanel = new JPanel ();
        filterLabel = new JLabel ();
        filterCombo = new JComboBox<Object> ();
        jPanel4 = new JPanel ();
        pathLabel = new JLabel ();
        pathComboBox = new JComboBox<Object> ();
        tableLabel = new JLabel ();
        setLayout (new BorderLayout ());

        
        IpeUtils.setLabelText(filterLabel, DbxDebugger.getText("AttachProcDiag_FilterColon"), true); //NOI18N
        filterLabel.setLabelFor(filterCombo);
        headingPanel.add (filterLabel);

        filterCombo.setToolTipText(DbxDebugger.getText("RegExp")); //NOI18N
        filterCombo.setEditable (true);
        filterCombo.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                filterActivated (evt);
            }
        }
                                      );
        headingPanel.add (filterCombo);
        add (headingPanel, java.awt.BorderLayout.NORTH);

        jPanel4.setLayout (new BorderLayout ());
	IpeUtils.setLabelText(pathLabel, DbxDebugger.getText("AttachProcDiag_Path"), true); //NOI18N
        jPanel4.add (pathLabel, BorderLayout.WEST);
        pathLabel.setLabelFor(pathComboBox);

        pathComboBox.setToolTipText(DbxDebugger.getText ("ProgramPathname")); //NOI18N
        pathComboBox.setEditable (true);
        jPanel4.add (pathComboBox, java.awt.BorderLayout.CENTER);

        add (jPanel4, java.awt.BorderLayout.SOUTH);

        // Kept false while the models are installed, because setting a combo's selection can fire
        // filterActivated, and doFilter must not run before procTable and processModel exist.
        filterReady = false;
        filterModel = new DbxComboBoxModel (filters);
        filterCombo.setModel (filterModel);
        filterCombo.setSelectedIndex (0);

        pathModel = new DbxComboBoxModel (paths);
        pathComboBox.setModel (pathModel);
        pathComboBox.setSelectedIndex (0);

        // Model that refuses every edit, so a double-click reaches procTableClicked instead of
        // opening a cell editor.
        processModel = new DefaultTableModel() {
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        procTable = new JTable(processModel);
        procTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        procTable.setShowVerticalLines(false);
        procTable.setShowHorizontalLines(true);
        procTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // No horizontal gap between cells and hidden vertical lines; the grid takes the label
        // background colour, so rows are set apart only by faint horizontal lines.
        procTable.setIntercellSpacing(new Dimension(0, procTable.getRowMargin()));
        procTable.setGridColor((Color)UIManager.getDefaults().get("Label.background"));
        procTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                procTableClicked(evt);
            }
        });

        IpeUtils.correctJTableActionMap(procTable);

        JScrollPane jsp = new JScrollPane(procTable);
        jsp.setBorder(new EmptyBorder(new Insets(6, 0, 12, 0)));

        IpeUtils.setLabelText(tableLabel, DbxDebugger.getText("AttachProcDiag_Table"), true); //NOI18N
        tableLabel.setLabelFor(procTable);
        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new BorderLayout());
        tablePanel.add(tableLabel, BorderLayout.NORTH);
        tablePanel.add(jsp, BorderLayout.CENTER);
        procTable.getAccessibleContext().setAccessibleDescription(
                DbxDebugger.getText("ACSD_AttachProcDiag_Table")); //NOI18N
        add(tablePanel, BorderLayout.CENTER);
        
        // Select the filter text and request focus so the user can type over the old expression at
        // once.
        ComboBoxEditor editor = filterCombo.getEditor();
        editor.selectAll();
        filterCombo.requestDefaultFocus();
        
        filterReady = true;

    }
    
    /** Called when user double-clicks a row.
     *
     */
    final void procTableClicked(MouseEvent evt) {
        // A single click only selects the row; the second click of a double-click triggers the
        // attach.
        if (evt.getClickCount() != 2) {
            return;
        }
        
        // Walk up the parents to the enclosing JDialog, hide and dispose it, then attach;
        // getDebuggerInfo still reads the selection from this panel's own table.
        for (Component c = this; c != null; c = c.getParent()) {
            if (c instanceof JDialog) {
                JDialog d = (JDialog)c;
                d.setVisible(false);
                d.dispose();
                break;
            }
        }
        doAttach();
    }
    
    
    /** Called when user hits enter in the editable Filter combobox.
     *
     */
    private void filterActivated (java.awt.event.ActionEvent evt) {
        doFilter();
    }
    
    
    /**
     * Starts the debugger on the selected row. It returns quietly when no row is selected or the
     * info is not a DbxDebuggerInfo. Otherwise it switches workspace, looks up the Debugger
     * service and reports a DebuggerException through ErrorManager.
     */
    private void doAttach() {
        DebuggerInfo info = getDebuggerInfo();
        if (info == null) {
            // nothing selected
            return ;
        }
        
        if ((info instanceof DbxDebuggerInfo) == false) {
            // bad info
            return ;
        }
        
        DbxDebuggerInfo dbxinfo = (DbxDebuggerInfo)info;

        // Make sure the debugging views appear in the right place.
        DebuggerModule.changeWorkspace();
        
        // The Debugger class object is loaded once and cached in debuggerClass; classForName turns
        // a missing class into NoClassDefFoundError.
        Debugger d = (Debugger)Lookup.getDefault().lookup(debuggerClass == null ? (debuggerClass = classForName("org.openide.debugger.Debugger")) : debuggerClass);

        try {
            d.startDebugger (dbxinfo);
        }
        catch (DebuggerException e) {
            ErrorManager.getDefault().notify(e);
        }
    }
    
    
    private void doFilter()  {
        // Skipped while initComponents is still building the widgets.
        if (filterReady == false) {
            return;
        }
        
        // get real user id
        Runtime rt = Runtime.getRuntime();
        // Stays null if running id fails; the ps step below then lists every process.
        String uid = null;
        String args[] = new String[3];
        try {
            args[0] = "/bin/sh"; //NOI18N
            args[1] = "-c"; //NOI18N
            if (Utilities.getOperatingSystem() == Utilities.OS_LINUX) {
                args[2] = "/usr/bin/id -u"; //NOI18N
            } else {
                args[2] = "/usr/xpg4/bin/id -u"; //NOI18N
            }
            Process proc = rt.exec(args);
            InputStream procIn = proc.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(procIn));
            // Only the first output line, the numeric id, is read; the finally block closes all
            // three process streams and waits for the child to exit even if reading fails.
            try {
                uid = br.readLine();
            } finally {
                br.close();
                proc.getErrorStream().close();
                proc.getOutputStream().close();
                proc.waitFor();
            }
        }
        catch (Exception e) {
            ErrorManager.getDefault().annotate(e, "Failed to exec " + args[2]); //NOI18N
            ErrorManager.getDefault().notify(e);
        }
        
        
        Vector processes = new Vector(50);
        try {
            
            args[0] = "/bin/sh"; //NOI18N
            args[1] = "-c"; //NOI18N
            // Root (uid "0") or an unknown uid gets ps -ef for all processes; any other uid gets
            // ps -fu uid for its own only. LANG=C fixes the locale, so the output layout matches
            // the fixed offsets below.
            if (uid == null || uid.equals("0")) { //NOI18N
                if (Utilities.getOperatingSystem() == Utilities.OS_LINUX) {
                    args[2] = "LANG=C /bin/ps -ef"; //NOI18N
                } else {
                    args[2] = "LANG=C /usr/bin/ps -ef";
                }
            }
            else {
                if (Utilities.getOperatingSystem() == Utilities.OS_LINUX) {
                    args[2] = "LANG=C /bin/ps -fu " + uid; //NOI18N
                } else {
                    args[2] = "LANG=C /usr/bin/ps -fu " + uid; //NOI18N
                }
            }
            
            
            String regexp = ""; //NOI18N
            // regular-expression part
            // Make sure filter is a valid regular expression.
            Object selected = filterCombo.getSelectedItem();
            if (selected != null) {
                regexp = selected.toString();
            }
            // An empty or missing filter becomes .*, which matches every line.
            if (regexp.equals("")) {
                regexp = ".*";
            }
            
            RE re = null;
            // An invalid expression puts its message in the status line and returns before ps
            // runs, so the table keeps its previous rows.
            try {
                re = new RE(regexp);
            }
            catch (RESyntaxException e) {
                if (e.getLocalizedMessage() != null) {
                    // Show the syntax error in the status line.
                    org.openide.awt.StatusDisplayer displayer = org.openide.awt.StatusDisplayer.getDefault();
                    displayer.setStatusText(e.getLocalizedMessage());
                }
                return;
            }
            // Only an expression that compiled reaches the history; an empty filter is stored as
            // .*.
            filterModel.add(regexp);
            // Restore the user's item as the selection and select its text for the next edit.
            filterCombo.setSelectedItem(selected);
            if (selected != null) {
                ComboBoxEditor editor = filterCombo.getEditor();
                filterCombo.requestDefaultFocus();
                editor.selectAll();
            }
            
            
            // Start and end character offsets of each column in ps -f output on systems other than
            // Linux; an end of -1 takes the rest of the line, so the command keeps its arguments.
            // Example: {8, 14} cuts characters 8 to 13 as the PID.
            int[][] fields_solaris = {
                //  first char, next char
                // next char is -1 (end of line)
                {0, 8},
                {8, 14},        // PID
                {15, 20},
                {24, 32},
                {42, 46},
                {47, -1},       // CMD
            };
            
            // Offsets for Linux ps, whose columns sit at different positions; here the PID is
            // characters 9 to 13.
            int[][] fields_linux = {
                {0,   8},
                {9,  14},       // PID
                {15, 20},
                {24, 29},
                {39, 47},
                {48, -1},       // CMD
            };
            
            
            int[][] fields = null;
            if (Utilities.getOperatingSystem() == Utilities.OS_LINUX) {
                fields = fields_linux;
            } else {
                fields = fields_solaris;
            }
            
            Process proc = rt.exec(args);
            InputStream procIn = proc.getInputStream();
            
            BufferedReader br = new BufferedReader(new InputStreamReader(procIn));
            try {
            int lineNo = 0;
            for (String text; (text = br.readLine()) != null; ) {
                // The first line is the title row; on the first run it is cut with the same
                // offsets to form the table header, and it is then skipped.
                if (lineNo++ == 0) {
                    // skip column title,
                    // except ensure there is one
                    if (header == null) {
                        header = new Vector(NUM_COLUMNS);
                        for (int col = 0; col < NUM_COLUMNS; col++) {
                            String value = null;
                            if (fields[col][1] == -1) {
                                value = text.substring(fields[col][0]);
                            } else {
                                value = text.substring(fields[col][0], fields[col][1]);
                            }
                            header.add(value.trim());
                        }
                    }
                    continue;
                }
                
                // check if there is match
                if (re.match(text)) {
                    Vector columns = new Vector(NUM_COLUMNS);
                    for (int col = 0; col < NUM_COLUMNS; col++) {
                        String value = null;
                        if (fields[col][1] == -1) {
                            value = text.substring(fields[col][0]);
                        } else {
                            value = text.substring(fields[col][0], fields[col][1]);
                        }
                        columns.add(value.trim());
                    }
                    
                    // this text matches, put it in result table
                    processes.add(columns);
                }
            }
            } finally {
                br.close();
                proc.getErrorStream().close();
                proc.getOutputStream().close();
                proc.waitFor();
            }
        }
        catch (Exception e) {
            // On any failure the rows gathered so far are still shown below.
            ErrorManager.getDefault().annotate(e, "Failed to exec " + args[2]); //NOI18N
            ErrorManager.getDefault().notify(e);
        }

        
        // Replace every row at once with the matches gathered above, under the titles kept from
        // the first run.
        processModel.setDataVector(processes, header);
        try {
            // Widen the command column, found by its ps title CMD; if no column has that title,
            // getColumn throws IllegalArgumentException and the default widths stay.
            TableColumn tbc = procTable.getColumn("CMD");
            tbc.setPreferredWidth(300);
            tbc.setMinWidth(75);
        } catch (IllegalArgumentException e) { // column not found
        }
    }
    
    /* Implements DebuggerInfoProducer interface
     */
    public DebuggerInfo getDebuggerInfo() {
        // Null when nothing is selected, which doAttach treats as nothing to do.
        int selectedRow = procTable.getSelectedRow();
        if (selectedRow == -1) {
            return null;
        }
        // Column 1 is the PID slice. Example: a cell "1234" gives pid 1234 and the name "pid
        // 1234"; a non-numeric cell makes Long.parseLong throw NumberFormatException.
        Object pidobj = processModel.getValueAt(selectedRow, 1);
        if (pidobj instanceof String) {
            String pidstring = (String)pidobj;
            long pid = Long.parseLong(pidstring);
            
            String executable = null;
            Object path = pathComboBox.getSelectedItem();
            if (path != null) {
                executable = path.toString();
            }

            DbxDebuggerInfo info = new DbxDebuggerInfo(
                    0,
                    null,
                    executable, // executable
                    pid, // pid
                    null, // coreFileName
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "pid " + pid); // name
            
            return info;
        } else {
            return null;
        }
    }
    
    
    /* --------------------- OverridingMethods ---------------------*/
    
    /** Rename the dialog to something better like "Attach to process.."
     *
     */
    public void addNotify() {
        // Runs once the panel is placed in a window: find the enclosing JDialog and set its title
        // from the CTL_Attach resource; without one the title is left alone.
        super.addNotify();
        
        // Change the dialog name to something appropriate
        for (Component c = this; c != null; c = c.getParent()) {
            if (c instanceof JDialog) {
                JDialog d = (JDialog)c;

                // fix the title
                String title = DbxDebugger.getText("CTL_Attach");
                d.setTitle(title);
                
                break;
            }
        }
    }
    /**
     * Cached Debugger class object, filled on the first attach.
     */
    static Class debuggerClass;

    /**
     * Loads a class by name and rethrows ClassNotFoundException as the unchecked
     * NoClassDefFoundError, so callers need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
