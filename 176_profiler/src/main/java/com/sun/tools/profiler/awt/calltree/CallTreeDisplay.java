package com.sun.tools.profiler.awt.calltree;

import com.sun.tools.profiler.awt.datatable.ReportTable;

import java.util.ResourceBundle;

import javax.swing.JTabbedPane;

/**
 * Display call tree.
 */
public class CallTreeDisplay extends JTabbedPane {

    /**
     * Current report table.
     */
    ReportTable callTable = null;

    /**
     * Row from table that was last selected.
     */
    int irow = -1;

    /**
     * Call tree.
     */
    CallTree tree;

    /**
     * Output window.
     */
    JTabbedPane methodPane;

    /**
     * Default method file.
     */
    static final String defaultmethodfile = "/var/tmp/methods2325.tmp";

    /**
     * Default event file.
     */
    static final String defaulteventfile = "/var/tmp/profiler.buf2326.tmp";

    /**
     * Create a new CallTreeDisplay from default files.
     */
    public CallTreeDisplay() {
        this(defaultmethodfile, defaulteventfile);
    }

    /**
     * Create a new CallTreeDisplay from event files.
     *
     * @param methodfile File containing method metadata.
     * @param eventfile File containing method events.
     */
    public CallTreeDisplay(String methodfile, String eventfile) {
        this(new ProfilerFileReader(methodfile, eventfile).getCallTree());
    }

    /**
     * Create a new CallTreeDisplay.
     *
     * @param t CallTree instance we are displaying.
     */
    public CallTreeDisplay(CallTree t) {
        tree = t;
        // The tree is sorted before any view is built, so every tab shows children in the current
        // metric's order.
        tree.sort();
        tree.getNumberOfMethods();

        // A failure here is printed and construction carries on to the other tabs.
        try {
            callTable = CallTableFactory.getOverallTable(tree);
        } catch (Exception e) {
            e.printStackTrace();
        }
	this.add(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLE_PANEL_TAB_TITLE"), callTable);
        // If the tree view fails, its tab is left out and the stack tab is still added after it.
        try {
            this.add(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TREE_PANEL_TAB_TITLE"), new NodeTree(tree));
        } catch (Exception e) {
            System.out.println(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("ERROR_INITIALIZING_TREE"));
            e.printStackTrace();
        }
        this.add(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("STACK_PANEL_TAB_TITLE"), new BarCallGraphPanel(tree));
    }

    /**
     * Stand alone main.
     */
    static public void main(String args[]) {
        // Builds the display from the default method and event files; nothing here places it in a
        // window.
        new CallTreeDisplay();
    }
}
