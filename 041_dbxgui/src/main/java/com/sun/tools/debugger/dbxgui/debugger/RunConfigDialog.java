/*
 * Swing panel that edits a debugger RunConfig across tabs for arguments and run directory,
 * environment variables, stepping and fork behavior, standard I/O, path maps, signals and
 * exception interception. showWindow builds the panel and shows it in a modal OK/Cancel dialog; on
 * OK it commits through ok() and guiToConfig(), which write every tab back into the config and,
 * when a consumer exists, apply the environment and debugging options to it. The panel loads the
 * config through configToGui() before it wires its own listeners. It then listens to the config,
 * so later argument, run directory and signal changes refresh the GUI, and the ignoreConfigChange
 * flag mutes that while guiToConfig() writes. File and DevNull I/O choices are kept as < and >
 * tokens inside the argument text: toRedirection() rewrites those tokens from the combos and
 * fromRedirection() parses them back. Terminal-like choices go to the RUN_IO and RUN_PTY debugging
 * options instead.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.swdev.glue.dbx.GPDbxPathMap;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.awt.Actions;
import org.openide.util.HelpCtx;

/**
 * Acts as its own ActionListener for the stdin and stdout combos and two of the browse buttons,
 * and as its own FocusListener for the argument, stdin and stdout text fields; every other button
 * uses an anonymous listener created in initComponents.
 */
public final class RunConfigDialog extends javax.swing.JPanel
	       	  implements PropertyChangeListener,
	                     ActionListener, FocusListener {
    /**
     * Return codes of showWindow: OK_OPTION when the user confirmed and the edits were written
     * into the config, CANCEL_OPTION in every other case.
     */
    public static int OK_OPTION = 0;
    public static int CANCEL_OPTION = 1;

    /**
     * The configuration being edited; guiToConfig writes straight into it, and this panel stays
     * registered as its property listener from the end of construction until closeDialog.
     */
    private RunConfig config;
    /**
     * Receiver of signal and environment updates. It may be null, in which case the signal table
     * is set empty and guiToConfig skips applying the environment and options.
     */
    private RunConfigConsumer consumer;

    /**
     * Models and tables are built in the constructor, not in initComponents; each ListTableModel
     * is handed its JTable through setTable right after the table is created.
     */
    private SignalTableModel sigmodel = null;
    private JTable signalTable = null;
    private ListTableModel envvarModel = null;
    private JTable envvarTable = null;
    private ListTableModel pathmapModel = null;
    private JTable pathmapTable = null;
    private ListTableModel interceptExcepModel = null;
    private JTable interceptExcepTable = null;
    private ListTableModel ignoreExcepModel = null;
    private JTable ignoreExcepTable = null;

    /**
     * Returns the panel itself, so code written against a dialog's content pane works on this
     * panel directly.
     */
    private final JPanel getContentPane() {
        return this;
    }

    /**
     * Does nothing: the enclosing dialog is built by showWindow through DialogDisplayer, so
     * window-level calls like this one, pack and dispose have no window to act on.
     */
    private final void addWindowListener(WindowAdapter la) {
    }

    /**
     * No-op for the same reason as addWindowListener; sizing comes from the preferred sizes set in
     * initComponents.
     */
    private final void pack() {
    }

    /**
     * No-op, so the call in closeDialog releases nothing beyond hiding the panel.
     */
    private final void dispose() {
    }


    // The configuration name is not edited in this panel.
    private void fixComponents() {
	// jPanel1 stays in the layout but is left empty; both components are still created and laid
	// out by initComponents before they are removed here.
	jPanel1.remove(confNameTextField);
	jPanel1.remove(confNameLabel);
    }

    /**
     * Builds the widgets, replaces the design-time combo entries with localized ones, loads the
     * config into the GUI and only then attaches the combo, button and focus listeners, so the
     * combo selections made while loading do not call back into actionPerformed. embeddedDialog
     * disables the argument and run directory fields.
     */
    public RunConfigDialog(RunConfigConsumer consumer, RunConfig current, boolean embeddedDialog) {
        
	this.consumer = consumer;
	this.config = current;
	
        // Must run first: every later step refers to components that initComponents creates,
        // including the scroll panes that receive the tables.
        initComponents();

	fixComponents();

	this.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_Configure"));

	// init the tables
	envvarModel = new ListTableModel(DbxDebugger.getText("EnvName"),
						DbxDebugger.getText("EnvValue"));
	envvarTable = new JTable(envvarModel);
	envvarModel.setTable(envvarTable);
	envvarScrollPane.setViewportView(envvarTable);

	pathmapModel = new ListTableModel(DbxDebugger.getText("ExistingPath"),
						DbxDebugger.getText("ReplacementPath"));
	pathmapTable = new JTable(pathmapModel);
	pathmapModel.setTable(pathmapTable);
	pathmapScrollPane.setViewportView(pathmapTable);

	// The signal model receives this panel; the width settings and the combo editor below assume
	// the table has four columns.
	sigmodel = new SignalTableModel(this);
	signalTable = new javax.swing.JTable(sigmodel);
	signalScrollPane.setViewportView(signalTable);
	signalTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	signalTable.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_SignalsTable"));

	// Preferred column widths of the signal table
	javax.swing.table.TableColumnModel columnModel = signalTable.getColumnModel();
	// AUTO_RESIZE_ALL_COLUMNS scales these to the viewport, so they act as proportions of
	// 15:15:45:25 out of 100 rather than as pixel widths.
	columnModel.getColumn(0).setPreferredWidth(15);
	columnModel.getColumn(1).setPreferredWidth(15);
	columnModel.getColumn(2).setPreferredWidth(45);
	columnModel.getColumn(3).setPreferredWidth(25);

	// A null second header is used for the one-column exception lists; configToGui likewise passes
	// null as the second column when it fills them.
	interceptExcepModel = new ListTableModel(DbxDebugger.getText("ExceptInterceptTab"), null);
	interceptExcepTable = new JTable(interceptExcepModel);
	interceptExcepModel.setTable(interceptExcepTable);
	interceptExceptionScrollPane.setViewportView(interceptExcepTable);

	ignoreExcepModel = new ListTableModel(DbxDebugger.getText("ExceptIgnoreTab"), null);
	ignoreExcepTable = new JTable(ignoreExcepModel);
	ignoreExcepModel.setTable(ignoreExcepTable);
	ignoreExceptionScrollPane.setViewportView(ignoreExcepTable);

	// Entries offered by the combo editor of the fourth signal column, in the order Ignored,
	// Caught, Default.
	String entries3[] = { DbxDebugger.getText("Signal_Ignored"),
			      DbxDebugger.getText("Signal_Caught"),
			      DbxDebugger.getText("Signal_Default") };
        DefaultComboBoxModel combomodel = new DefaultComboBoxModel(entries3);
        JComboBox comboBox = new JComboBox(combomodel);
        comboBox.setEditable(false);
	comboBox.getAccessibleContext().setAccessibleName(DbxDebugger.getText("ACSN_HandledCombo"));
	comboBox.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_HandledCombo"));

        TableCellEditor tce = new DefaultCellEditor(comboBox);
        // Column 3 edits through the non-editable combo, so the user can only pick one of the
        // three entries.
        columnModel.getColumn(3).setCellEditor(tce);

	// Turned off after the editor and widths are installed; while it is on, JTable rebuilds its
	// columns on a model structure change, which would discard the combo editor and the preferred
	// widths.
	signalTable.setAutoCreateColumnsFromModel(false);

	// Replaces the English placeholders set in initComponents with localized entries in the same
	// order; guiToConfig and configToGui map fork modes by index: 0 parent, 1 child, 2 both, 3
	// ask.
	followForkCombo.setModel(new DefaultComboBoxModel(new String[] {
							DbxDebugger.getText("Fork_Parent"),
							DbxDebugger.getText("Fork_Child"),
							DbxDebugger.getText("Fork_Both"),
							DbxDebugger.getText("Fork_Ask") }));
	// Index order is the contract for the language mapping in guiToConfig and configToGui: 0
	// autodetect, 1 main, 2 c, 3 ansic, 4 c++, 5 fortran, 6 fortran90.
	languageCombo.setModel(new DefaultComboBoxModel(new String[] {
							DbxDebugger.getText("Lang_Autodetect"),
							DbxDebugger.getText("Lang_UseMain"),
							DbxDebugger.getText("Lang_C"),
							DbxDebugger.getText("Lang_ANSIC"),
							DbxDebugger.getText("Lang_CC"),
							DbxDebugger.getText("Lang_Fortran77"),
							DbxDebugger.getText("Lang_Fortran90") }));
	// Index 0 maps to statement and index 1 to line granularity.
	stepGranularityCombo.setModel(new DefaultComboBoxModel(new String[] {
							DbxDebugger.getText("Step_Statement"),
							DbxDebugger.getText("Step_Line") }));

	// Links each label to its table so the accessible relation and the label's mnemonic point at
	// the table, which initComponents could not do because the tables did not exist yet.
	pathLabel.setLabelFor(pathmapTable);
	envLabel.setLabelFor(envvarTable);
	exceptInterceptLabel.setLabelFor(interceptExcepTable);
	exceptIgnoreLabel.setLabelFor(ignoreExcepTable);
	sigTableLabel.setLabelFor(signalTable);

	IpeUtils.correctJTableActionMap(pathmapTable);
	IpeUtils.correctJTableActionMap(envvarTable);
	IpeUtils.correctJTableActionMap(interceptExcepTable);
	IpeUtils.correctJTableActionMap(ignoreExcepTable);
	IpeUtils.correctJTableActionMap(signalTable);

	// Update the GUI from the config.
	configToGui();
	// Registered after configToGui has loaded everything, so the initial load does not depend on
	// change events; closeDialog removes this listener again.
	config.addPropertyChangeListener(this);
	// With a consumer, signals_notify is asked to provide the signal data; without one the signal
	// table is explicitly set to hold no signals.
	if (consumer != null)
	    consumer.signals_notify();
	else
	    sigmodel.noSignals();

	argField.requestDefaultFocus();
	// Listeners are attached only now, after configToGui and fromRedirection have set the combos,
	// so those initial selections did not run keepPtyInSync or toRedirection.
	stdinCombo.addActionListener(this);
	stdoutCombo.addActionListener(this);

	// jButton4 browses for the stdout file and jButton6 for the stdin file; the stderr browse
	// button, jButton5, gets no listener and stays disabled.
	jButton4.addActionListener(this);
	jButton6.addActionListener(this);

	// Losing focus on any of these fields keeps the argument text and the redirection combos
	// consistent; see focusLost.
	argField.addFocusListener(this);
	stdinText.addFocusListener(this);
	stdoutText.addFocusListener(this);

	// stderr is never chosen directly: actionPerformed copies the stdout choice and text into the
	// stderr widgets.
	stderrCombo.setEnabled(false);

	// In an embedded dialog the arguments and run directory cannot be edited, though guiToConfig
	// still writes their current text back into the config.
	if (embeddedDialog) {
                argLabel.setEnabled(false);
		argField.setEnabled(false);
		rundirLabel.setEnabled(false);
		rundirField.setEnabled(false);
	}
	
	// The stream text fields have no labels of their own, so they take the stream labels' text as
	// their accessible names.
	stdinText.getAccessibleContext().setAccessibleName(stdinLabel.getText());
	stdinText.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_StdinText"));
	stdoutText.getAccessibleContext().setAccessibleName(stdoutLabel.getText());
	stdoutText.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_StdoutText"));
	stderrText.getAccessibleContext().setAccessibleName(stderrLabel.getText());
	stderrText.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_StderrText"));
    }
    
    /**
     * Creates every widget and lays them out with GridBag layouts into the tabs Environment,
     * Behavior, IO, PathMapping, Signals and Exceptions, followed by a configuration-name row that
     * the constructor removes. No tables are created here; their scroll panes stay empty until the
     * constructor sets their viewports, and the combo models set here are replaced there.
     */
    private void initComponents() {
        tabbedPane = new javax.swing.JTabbedPane();
        jPanel5 = new javax.swing.JPanel();
        argLabel = new javax.swing.JLabel();
        argField = new javax.swing.JTextField();
        rundirLabel = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        rundirField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        envLabel = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel22 = new javax.swing.JPanel();
        addRowButton = new javax.swing.JButton();
        deleteRowButton = new javax.swing.JButton();
        envvarScrollPane = new javax.swing.JScrollPane();
        jPanel7 = new javax.swing.JPanel();
        allowBreaksCheckBox = new javax.swing.JCheckBox();
        firstFuncCheckBox = new javax.swing.JCheckBox();
        stepGranLabel = new javax.swing.JLabel();
        stepGranularityCombo = new javax.swing.JComboBox();
        destructorsCheckBox = new javax.swing.JCheckBox();
        subscriptsCheckBox = new javax.swing.JCheckBox();
        languageLabel = new javax.swing.JLabel();
        languageCombo = new javax.swing.JComboBox();
        forkFollowLabel = new javax.swing.JLabel();
        followForkCombo = new javax.swing.JComboBox();
        inheritBptsCheckBox = new javax.swing.JCheckBox();
        quickModeCheckBox = new javax.swing.JCheckBox();
        resourceUsageCheckBox = new javax.swing.JCheckBox();
        exclusiveAttachCheckBox = new javax.swing.JCheckBox();
        yAbsorber = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        stdinLabel = new javax.swing.JLabel();
        stdoutLabel = new javax.swing.JLabel();
        stderrLabel = new javax.swing.JLabel();
        stderrCombo = new javax.swing.JComboBox();
        stdoutCombo = new javax.swing.JComboBox();
        stdinCombo = new javax.swing.JComboBox();
        stdinText = new javax.swing.JTextField();
        stdoutText = new javax.swing.JTextField();
        stderrText = new javax.swing.JTextField();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        nullPanel = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        pathLabel = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        pathmapScrollPane = new javax.swing.JScrollPane();
        jPanel11 = new javax.swing.JPanel();
        pathAddRowButton = new javax.swing.JButton();
        pathDeleteRowButton = new javax.swing.JButton();
        sigTableLabel = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        signalScrollPane = new javax.swing.JScrollPane();
        jPanel16 = new javax.swing.JPanel();
        jPanel19 = new javax.swing.JPanel();
        exceptInterceptLabel = new javax.swing.JLabel();
        interceptExceptionScrollPane = new javax.swing.JScrollPane();
        jPanel23 = new javax.swing.JPanel();
        jButton9 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jPanel21 = new javax.swing.JPanel();
        interceptUnexpectedCheckbox = new javax.swing.JCheckBox();
        interceptUnhandledCheckbox = new javax.swing.JCheckBox();
        jPanel20 = new javax.swing.JPanel();
        exceptIgnoreLabel = new javax.swing.JLabel();
        ignoreExceptionScrollPane = new javax.swing.JScrollPane();
        jPanel24 = new javax.swing.JPanel();
        jButton11 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        confNameLabel = new javax.swing.JLabel();
        confNameTextField = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        // The preferred size fixes the dialog's starting size, while a zero minimum size lets the
        // tab pane shrink with the window instead of forcing a floor.
        tabbedPane.setPreferredSize(new java.awt.Dimension(556, 600));
        tabbedPane.setMinimumSize(new java.awt.Dimension(0, 0));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(551, 484));
        argLabel.setLabelFor(argField);
        IpeUtils.setLabelText(argLabel, DbxDebugger.getText("Arguments"), true);
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints11.insets = new java.awt.Insets(12, 12, 0, 12);
        jPanel5.add(argLabel, gridBagConstraints11);

        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.insets = new java.awt.Insets(12, 12, 0, 12);
        jPanel5.add(argField, gridBagConstraints11);

        rundirLabel.setLabelFor(rundirField);
        IpeUtils.setLabelText(rundirLabel, DbxDebugger.getText("RunDir"), true);
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(11, 12, 0, 12);
        jPanel5.add(rundirLabel, gridBagConstraints2);

        jPanel10.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        jPanel10.add(rundirField, gridBagConstraints2);

        Actions.setMenuText(browseButton, DbxDebugger.getText("Browse"), true);
        // Browse opens a directory chooser and writes the choice into rundirField; see
        // browseRunDir.
        browseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseRunDir(evt);
            }
        });

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel10.add(browseButton, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(11, 12, 0, 12);
        jPanel5.add(jPanel10, gridBagConstraints1);

        IpeUtils.setLabelText(envLabel, DbxDebugger.getText("EnvVars"), true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(11, 12, 0, 11);
        jPanel5.add(envLabel, gridBagConstraints1);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel2.setPreferredSize(new java.awt.Dimension(528, 100));
        jPanel22.setLayout(new java.awt.GridBagLayout());

        Actions.setMenuText(addRowButton, DbxDebugger.getText("AddVar"), true);
        // The add and remove buttons under the environment table add rows to envvarModel and
        // delete the selected ones.
        addRowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRow(evt);
            }
        });

        jPanel22.add(addRowButton, new java.awt.GridBagConstraints());

        Actions.setMenuText(deleteRowButton, DbxDebugger.getText("RemoveVar"), true);
        deleteRowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteRow(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel22.add(deleteRowButton, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        jPanel2.add(jPanel22, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(envvarScrollPane, gridBagConstraints);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(11, 12, 11, 11);
        jPanel5.add(jPanel2, gridBagConstraints1);

        // First tab: program arguments, run directory and the environment variable table.
        tabbedPane.addTab(DbxDebugger.getText("Environment"), jPanel5);

        jPanel7.setLayout(new java.awt.GridBagLayout());

        Actions.setMenuText(allowBreaksCheckBox, DbxDebugger.getText("AllowBreaks"), true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 11, 12);
        jPanel7.add(allowBreaksCheckBox, gridBagConstraints2);

        Actions.setMenuText(firstFuncCheckBox, DbxDebugger.getText("ShowFirstFunc"), true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 11, 12);
        jPanel7.add(firstFuncCheckBox, gridBagConstraints2);

        stepGranLabel.setLabelFor(stepGranularityCombo);
        IpeUtils.setLabelText(stepGranLabel, DbxDebugger.getText("StepGranularity"), true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 11, 12);
        jPanel7.add(stepGranLabel, gridBagConstraints2);

        // Placeholder entries, replaced in the constructor by localized ones in the same order;
        // only that order matters to the index mapping.
        stepGranularityCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Statement", "Line" }));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 11, 11);
        jPanel7.add(stepGranularityCombo, gridBagConstraints2);

        Actions.setMenuText(destructorsCheckBox, DbxDebugger.getText("RunDestructors"), true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 11, 12);
        jPanel7.add(destructorsCheckBox, gridBagConstraints2);

        Actions.setMenuText(subscriptsCheckBox, DbxDebugger.getText("CheckFSubscripts"), true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 4;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 11, 12);
        jPanel7.add(subscriptsCheckBox, gridBagConstraints2);

        languageLabel.setLabelFor(languageCombo);
        IpeUtils.setLabelText(languageLabel, DbxDebugger.getText("Language"), true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 5;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 11, 12);
        jPanel7.add(languageLabel, gridBagConstraints2);

        // Also replaced in the constructor; guiToConfig and configToGui depend on this seven-entry
        // order.
        languageCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Autodetect", "Use main()", "C", "ANSI C", "C++", "Fortran 77", "Fortran 90" }));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 5;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 11, 11);
        jPanel7.add(languageCombo, gridBagConstraints2);

        forkFollowLabel.setLabelFor(followForkCombo);
        IpeUtils.setLabelText(forkFollowLabel, DbxDebugger.getText("ForkFollow"), true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 6;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 11, 12);
        jPanel7.add(forkFollowLabel, gridBagConstraints2);

        // Replaced in the constructor as well; the four-entry order is what the fork-mode switch
        // relies on.
        followForkCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Parent", "Child", "Parent and Child", "Ask" }));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 6;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 11, 11);
        jPanel7.add(followForkCombo, gridBagConstraints2);

        Actions.setMenuText(inheritBptsCheckBox, DbxDebugger.getText("InheritBpts"), true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 7;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 11, 12);
        jPanel7.add(inheritBptsCheckBox, gridBagConstraints2);

        Actions.setMenuText(quickModeCheckBox, DbxDebugger.getText("QuickMode"), true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 8;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 11, 11);
        jPanel7.add(quickModeCheckBox, gridBagConstraints2);

        Actions.setMenuText(resourceUsageCheckBox, DbxDebugger.getText("TradeoffSpeed"), true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 9;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 11, 11);
        jPanel7.add(resourceUsageCheckBox, gridBagConstraints2);

        // This initial check is overwritten by configToGui with the config's exclusive-attach
        // value.
        exclusiveAttachCheckBox.setSelected(true);
        Actions.setMenuText(exclusiveAttachCheckBox, DbxDebugger.getText("ExclusiveAttach"), true);
        exclusiveAttachCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exclusiveAttachCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 10;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 11, 11);
        jPanel7.add(exclusiveAttachCheckBox, gridBagConstraints2);

        // yAbsorber takes all spare vertical space, so the options stay packed at the top of the
        // tab.
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.weighty = 1.0;
        jPanel7.add(yAbsorber, gridBagConstraints2);

        tabbedPane.addTab(DbxDebugger.getText("Behavior"), jPanel7);

        jPanel4.setLayout(new java.awt.GridBagLayout());

        stdinLabel.setLabelFor(stdinCombo);
        IpeUtils.setLabelText(stdinLabel, DbxDebugger.getText("Stdin"), true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 5, 12);
        jPanel4.add(stdinLabel, gridBagConstraints1);

        stdoutLabel.setLabelFor(stdoutCombo);
        IpeUtils.setLabelText(stdoutLabel, DbxDebugger.getText("Stdout"), true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 5, 12);
        jPanel4.add(stdoutLabel, gridBagConstraints1);

        stderrLabel.setLabelFor(stderrCombo);
        IpeUtils.setLabelText(stderrLabel, DbxDebugger.getText("Stderr"), true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 5, 12);
        jPanel4.add(stderrLabel, gridBagConstraints1);

        // The three stream combos share these five entries. isPtyWin treats the first three as
        // terminal-like, while File and DevNull are turned into redirection tokens in the argument
        // text.
        stderrCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { DbxDebugger.getText("OutputWindow"), DbxDebugger.getText("DebuggerConsole"), DbxDebugger.getText("CustomPty"), DbxDebugger.getText("File"), DbxDebugger.getText("DevNull") }));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel4.add(stderrCombo, gridBagConstraints1);

        stdoutCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { DbxDebugger.getText("OutputWindow"), DbxDebugger.getText("DebuggerConsole"), DbxDebugger.getText("CustomPty"), DbxDebugger.getText("File"), DbxDebugger.getText("DevNull") }));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel4.add(stdoutCombo, gridBagConstraints1);

        stdinCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { DbxDebugger.getText("OutputWindow"), DbxDebugger.getText("DebuggerConsole"), DbxDebugger.getText("CustomPty"), DbxDebugger.getText("File"), DbxDebugger.getText("DevNull") }));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 5, 0);
        jPanel4.add(stdinCombo, gridBagConstraints1);

        // The text fields start disabled; keepPtyInSync enables a field and its browse button for
        // File and CustomPty, and fromRedirection enables one for a parsed file name.
        stdinText.setEnabled(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 11, 0);
        jPanel4.add(stdinText, gridBagConstraints1);

        stdoutText.setEnabled(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 11, 0);
        jPanel4.add(stdoutText, gridBagConstraints1);

        stderrText.setEnabled(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 11, 0);
        jPanel4.add(stderrText, gridBagConstraints1);

        // Rows pair up by gridy: jButton6 on the stdin text row 2, jButton4 on the stdout text row
        // 4, jButton5 on the stderr text row 6.
        Actions.setMenuText(jButton4, DbxDebugger.getText("BrowseSecond"), true);
        jButton4.setEnabled(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 11, 11);
        jPanel4.add(jButton4, gridBagConstraints1);

        Actions.setMenuText(jButton5, DbxDebugger.getText("BrowseThird"), true);
        jButton5.setEnabled(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 11, 11);
        jPanel4.add(jButton5, gridBagConstraints1);

        Actions.setMenuText(jButton6, DbxDebugger.getText("Browse"), true);
        jButton6.setEnabled(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 11, 11);
        jPanel4.add(jButton6, gridBagConstraints1);

        // nullPanel takes the spare height below the stream rows so they stay at the top of the
        // tab.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints1.weighty = 1.0;
        jPanel4.add(nullPanel, gridBagConstraints1);

        tabbedPane.addTab(DbxDebugger.getText("IO"), jPanel4);

        jPanel6.setLayout(new java.awt.GridBagLayout());

        IpeUtils.setLabelText(pathLabel, DbxDebugger.getText("Pathmap"), true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 11);
        jPanel6.add(pathLabel, gridBagConstraints1);

        jPanel13.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel13.add(pathmapScrollPane, gridBagConstraints1);

        jPanel11.setLayout(new java.awt.GridBagLayout());

        Actions.setMenuText(pathAddRowButton, DbxDebugger.getText("AddMap"), true);
        pathAddRowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPathmapRow(evt);
            }
        });

        jPanel11.add(pathAddRowButton, new java.awt.GridBagConstraints());

        Actions.setMenuText(pathDeleteRowButton, DbxDebugger.getText("RemoveMap"), true);
        pathDeleteRowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deletePathmapRow(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel11.add(pathDeleteRowButton, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 0);
        jPanel13.add(jPanel11, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 11, 11);
        jPanel6.add(jPanel13, gridBagConstraints1);

        tabbedPane.addTab(DbxDebugger.getText("PathMapping"), jPanel6);

        jPanel9.setLayout(new java.awt.GridBagLayout());

        IpeUtils.setLabelText(sigTableLabel, DbxDebugger.getText("SignalsTable"), true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 5, 11);
        jPanel9.add(sigTableLabel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 11, 11);
        jPanel9.add(signalScrollPane, gridBagConstraints1);

        tabbedPane.addTab(DbxDebugger.getText("Signals"), jPanel9);

        jPanel16.setLayout(new java.awt.GridBagLayout());

        jPanel19.setLayout(new java.awt.GridBagLayout());

        IpeUtils.setLabelText(exceptInterceptLabel, DbxDebugger.getText("ExceptIntercept"), true);
        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints11.insets = new java.awt.Insets(12, 12, 0, 11);
        jPanel19.add(exceptInterceptLabel, gridBagConstraints11);

        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(12, 12, 0, 11);
        jPanel19.add(interceptExceptionScrollPane, gridBagConstraints11);

        jPanel23.setLayout(new java.awt.GridBagLayout());

        // Exceptions tab: the intercept list with its add/remove buttons, two intercept check
        // boxes, then the ignore list with its own add/remove buttons.
        Actions.setMenuText(jButton9, DbxDebugger.getText("AddExc"), true);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addInterceptExceptionRow(evt);
            }
        });

        jPanel23.add(jButton9, new java.awt.GridBagConstraints());

        Actions.setMenuText(jButton10, DbxDebugger.getText("RemoveExc"), true);
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteInterceptExceptionRow(evt);
            }
        });

        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel23.add(jButton10, gridBagConstraints11);

        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints11.insets = new java.awt.Insets(5, 12, 11, 11);
        jPanel19.add(jPanel23, gridBagConstraints11);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel16.add(jPanel19, gridBagConstraints);

        jPanel21.setLayout(new javax.swing.BoxLayout(jPanel21, javax.swing.BoxLayout.Y_AXIS));

        Actions.setMenuText(interceptUnexpectedCheckbox, DbxDebugger.getText("InterceptUnexpected"), true);
        jPanel21.add(interceptUnexpectedCheckbox);

        Actions.setMenuText(interceptUnhandledCheckbox, DbxDebugger.getText("InterceptUnhandled"), true);
        jPanel21.add(interceptUnhandledCheckbox);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 11);
        jPanel16.add(jPanel21, gridBagConstraints);

        jPanel20.setLayout(new java.awt.GridBagLayout());

        IpeUtils.setLabelText(exceptIgnoreLabel, DbxDebugger.getText("ExceptIgnore"), true);
        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints11.insets = new java.awt.Insets(0, 18, 0, 11);
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        jPanel20.add(exceptIgnoreLabel, gridBagConstraints11);

        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(12, 12, 0, 11);
        jPanel20.add(ignoreExceptionScrollPane, gridBagConstraints11);

        jPanel24.setLayout(new java.awt.GridBagLayout());

        Actions.setMenuText(jButton11, DbxDebugger.getText("AddExc2nd"), true);
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addIgnoreExceptionRow(evt);
            }
        });

        jPanel24.add(jButton11, new java.awt.GridBagConstraints());

        Actions.setMenuText(jButton12, DbxDebugger.getText("RemoveExc2nd"), true);
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteIgnoreExceptionRow(evt);
            }
        });

        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel24.add(jButton12, gridBagConstraints11);

        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints11.insets = new java.awt.Insets(5, 0, 0, 11);
        jPanel20.add(jPanel24, gridBagConstraints11);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 11, 0);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel16.add(jPanel20, gridBagConstraints);

        tabbedPane.addTab(DbxDebugger.getText("Exceptions"), jPanel16);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 11, 11);
        gridBagConstraints.weighty = 1.0;
        add(tabbedPane, gridBagConstraints);

        // Configuration-name row; fixComponents in the constructor removes both of its components
        // again.
        jPanel1.setLayout(new java.awt.GridBagLayout());

        confNameLabel.setLabelFor(confNameTextField);
        IpeUtils.setLabelText(confNameLabel, DbxDebugger.getText("ConfigurationName"), true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(confNameLabel, gridBagConstraints1);

        confNameTextField.setColumns(30);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.weighty = 1.0;
        jPanel1.add(confNameTextField, gridBagConstraints1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 11, 11);
        gridBagConstraints.weightx = 1.0;
        add(jPanel1, gridBagConstraints);

    }

    /**
     * No-op; the check box is read only when guiToConfig runs.
     */
    private void exclusiveAttachCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Lets the user pick one directory, with hidden files shown, through the UnixFileSystemView
     * wrapper, and writes parent + "/" + name, so choosing build inside /work gives "/work/build".
     * Cancelling leaves the field as it was.
     */
    private void browseRunDir(ActionEvent evt) {
	JFileChooser chooser = new JFileChooser();
	chooser.setDialogTitle(DbxDebugger.getText("BrowseRunDir"));
	chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	chooser.setMultiSelectionEnabled(false);
	chooser.setFileSystemView(new com.sun.tools.debugger.dbxgui.utils.UnixFileSystemView(chooser.getFileSystemView()));
	chooser.setFileHidingEnabled(false);

	int returnVal = chooser.showOpenDialog(this);
	if(returnVal == JFileChooser.APPROVE_OPTION) {
	    this.rundirField.setText(chooser.getSelectedFile().getParent() + "/" +
		chooser.getSelectedFile().getName());
	}
    }

    /**
     * Removes every selected row of the intercept list; with no selection nothing changes. The
     * tables have no row sorter, so selected view indices equal model indices.
     */
    private void deleteInterceptExceptionRow(ActionEvent evt) {
	int[] selRows = interceptExcepTable.getSelectedRows();
	if (selRows != null && selRows.length > 0)
	    interceptExcepModel.removeRows(selRows);
    }
    /**
     * Appends a row through the model; its initial content is decided by ListTableModel.
     */
    private void addInterceptExceptionRow(ActionEvent evt) {
	interceptExcepModel.addRow();
    }
    /**
     * Same removal rule as deleteInterceptExceptionRow, applied to the ignore list.
     */
    private void deleteIgnoreExceptionRow(ActionEvent evt) {
	int[] selRows = ignoreExcepTable.getSelectedRows();
	if (selRows != null && selRows.length > 0)
	    ignoreExcepModel.removeRows(selRows);
    }
    /**
     * Appends a row to the ignore list.
     */
    private void addIgnoreExceptionRow(ActionEvent evt) {
	ignoreExcepModel.addRow();
    }
    /**
     * Removes the selected path map rows, if any.
     */
    private void deletePathmapRow(ActionEvent evt) {
	int[] selRows = pathmapTable.getSelectedRows();
	if (selRows != null && selRows.length > 0)
	    pathmapModel.removeRows(selRows);
    }
    /**
     * Appends a row to the path map table.
     */
    private void addPathmapRow(ActionEvent evt) {
	pathmapModel.addRow();
    }
    /**
     * Removes the selected environment variable rows, if any.
     */
    private void deleteRow(ActionEvent evt) {
	int[] selRows = envvarTable.getSelectedRows();
	if (selRows != null && selRows.length > 0)
	    envvarModel.removeRows(selRows);
    }
    /**
     * Appends a row to the environment variable table.
     */
    private void addRow(ActionEvent evt) {
	envvarModel.addRow();
    }

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {
	// Detaching the listener stops the config from updating this panel after the dialog is gone
	// and from holding a reference to it; the dispose call below is a no-op.
	config.removePropertyChangeListener(this);
	this.setVisible(false);
	this.dispose();
    }

    /**
     * Writes every tab into the config, then sets the I/O debugging options and, with a consumer,
     * applies the environment and options to it. Each table is read in two passes, first counting
     * non-blank rows so the array is sized exactly, then filling it. Rows with an empty first
     * column are dropped; a table with rows but only blank names gives an empty array, while a
     * table with no rows gives null.
     */
    private void guiToConfig() {
	String args = argField.getText();

	// Turn off propertyChange() temporarily
	ignoreConfigChange = true;

	config.setUnparsedArgs(args);

	// An empty run directory is stored as null, which setRunDirFromConfig later shows as the
	// executable's directory.
	String dir = rundirField.getText();
	if (dir != null && dir.equals(""))
	    dir = null;
	config.setRunDir(dir);

	// Example: rows (A, 1), (empty, x) and (B, empty) count two names and produce {"A=1", "B="};
	// an empty value is kept, only a blank name drops the row.
	int numRows = envvarModel.getRowCount();
	if (numRows > 0) {
	    int num = 0;
	    for (int j = 0; j < numRows; j++) {
		String name = (String) envvarModel.getValueAt(j, 0);
		if (name.length() != 0)
		    ++num;
	    }
	    String[] env = new String[num];
	    num = 0;
	    for (int j = 0; j < numRows; j++) {
		String name = (String) envvarModel.getValueAt(j, 0);
		if (name.length() != 0) {
		    String value = (String) envvarModel.getValueAt(j, 1);
		    env[num++] = name + "=" + value;
		}
	    }
	    config.setEnvVars(env);
	} else {
	    config.setEnvVars(null);
	}

	// Counting pass for path maps, using the same rule as for environment variables: a row counts
	// only when its existing path is non-empty.
	numRows = pathmapModel.getRowCount();
	if (numRows > 0) {
	    int num = 0;
	    for (int j = 0; j < numRows; j++) {
		String from = (String) pathmapModel.getValueAt(j, 0);
		if (from.length() != 0) {
		    String to = (String) pathmapModel.getValueAt(j, 1);
		    ++num;
		}
	    }
	    GPDbxPathMap[] map = new GPDbxPathMap[num];
	    num = 0;
	    for (int j = 0; j < numRows; j++) {
		String from = (String) pathmapModel.getValueAt(j, 0);
		if (from.length() != 0) {
		    String to = (String) pathmapModel.getValueAt(j, 1);
		    // An empty replacement path is stored as null, so row (/src, empty) becomes a map with
		    // from "/src" and to null; configToGui turns null back into an empty cell.
		    if (to.length() == 0)
			to = null;
		    GPDbxPathMap p = new GPDbxPathMap();
		    p.from = from;
		    p.to = to;
		    map[num++] = p;
		}
	    }
	    config.setPathmap(map);
	} else {
	    config.setPathmap(null);
	}

	// Signals come straight from the signal model, with no filtering like the list tables get.
	config.setSignals(sigmodel.getSignals());

	// The intercept list is written together with both check box states; with no rows the list is
	// null, but the check boxes are still stored.
	numRows = interceptExcepModel.getRowCount();
	if (numRows > 0) {
	    int num = 0;
	    for (int j = 0; j < numRows; j++) {
		String name = (String) interceptExcepModel.getValueAt(j, 0);
		if (name.length() != 0)
		    ++num;
	    }
	    String[] intercepts = new String[num];
	    num = 0;
	    for (int j = 0; j < numRows; j++) {
		String name = (String) interceptExcepModel.getValueAt(j, 0);
		if (name.length() != 0)
		    intercepts[num++] = name;
	    }
	    config.setInterceptList(intercepts, interceptUnhandledCheckbox.isSelected(),
						interceptUnexpectedCheckbox.isSelected());
	} else {
	    config.setInterceptList(null, interceptUnhandledCheckbox.isSelected(),
						interceptUnexpectedCheckbox.isSelected());
	}

	// Ignore list, same rule: blank names dropped, no rows means null.
	numRows = ignoreExcepModel.getRowCount();
	if (numRows > 0) {
	    int num = 0;
	    for (int j = 0; j < numRows; j++) {
		String name = (String) ignoreExcepModel.getValueAt(j, 0);
		if (name.length() != 0)
		    ++num;
	    }
	    String[] nointercepts = new String[num];
	    num = 0;
	    for (int j = 0; j < numRows; j++) {
		String name = (String) ignoreExcepModel.getValueAt(j, 0);
		if (name.length() != 0) {
		    nointercepts[num++] = name;
		}
	    }
	    config.setInterceptExceptList(nointercepts);
	} else {
	    config.setInterceptExceptList(null);
	}

	// Each flag setter runs only when the check box differs from the config's current value, so
	// unchanged settings are left untouched.
	if ( config.getAllowBreakDuringStep() != allowBreaksCheckBox.isSelected())
	    config.setAllowBreakDuringStep(allowBreaksCheckBox.isSelected());

	if ( config.getQuickMode() != quickModeCheckBox.isSelected())
	    config.setQuickMode(quickModeCheckBox.isSelected());

	if ( config.getExclusiveAttach() != exclusiveAttachCheckBox.isSelected())
	    config.setExclusiveAttach(exclusiveAttachCheckBox.isSelected());

	if ( config.getTradeOffSpeedForResources() != resourceUsageCheckBox.isSelected())
	    config.setTradeOffSpeedForResources(resourceUsageCheckBox.isSelected());

	if ( config.getShowFirstSourceFunc() != firstFuncCheckBox.isSelected())
	    config.setShowFirstSourceFunc(firstFuncCheckBox.isSelected());

	if ( config.getExecuteDestructors() != destructorsCheckBox.isSelected() )
	    config.setExecuteDestructors(destructorsCheckBox.isSelected());

	if ( config.getCheckFortranSubscripts() != subscriptsCheckBox.isSelected() )
	    config.setCheckFortranSubscripts(subscriptsCheckBox.isSelected());

	if ( config.getInheritBreakpoints() != inheritBptsCheckBox.isSelected() )
	    config.setInheritBreakpoints(inheritBptsCheckBox.isSelected());

	// Index -1 (no selection) falls to default and leaves the fork mode unchanged; the strings
	// written here are the ones configToGui recognizes.
	int fIndex = followForkCombo.getSelectedIndex();
	switch (fIndex) {
	case 0:
	    if (! config.getForkfollow().equals("parent") )
		config.setForkfollow("parent");
	    break;
	case 1:
	    if (! config.getForkfollow().equals("child") )
		config.setForkfollow("child");
	    break;
	case 2:
	    if (! config.getForkfollow().equals("both") )
		config.setForkfollow("both");
	    break;
	case 3:
	    if (! config.getForkfollow().equals("ask") )
		config.setForkfollow("ask");
	    break;
	default:
	    break;
	}

	// Same pattern for step granularity: 0 statement, 1 line, anything else leaves the config as
	// it is.
	fIndex = stepGranularityCombo.getSelectedIndex();
	switch (fIndex) {
	case 0:
	    if (! config.getStepGranularity().equals("statement") )
		config.setStepGranularity("statement");
	    break;
	case 1:
	    if (! config.getStepGranularity().equals("line") )
		config.setStepGranularity("line");
	    break;
	default:
	    break;
	}

	// Language strings written here match configToGui's mapping one to one, so a round trip keeps
	// the selection.
	fIndex = languageCombo.getSelectedIndex();
	switch (fIndex) {
	case 0:
	    if (! config.getLanguage().equals("autodetect") )
		config.setLanguage("autodetect");
	    break;
	case 1:
	    if (! config.getLanguage().equals("main") )
		config.setLanguage("main");
	    break;
	case 2:
	    if (! config.getLanguage().equals("c") )
		config.setLanguage("c");
	    break;
	case 3:
	    if (! config.getLanguage().equals("ansic") )
		config.setLanguage("ansic");
	    break;
	case 4:
	    if (! config.getLanguage().equals("c++") )
		config.setLanguage("c++");
	    break;
	case 5:
	    if (! config.getLanguage().equals("fortran") )
		config.setLanguage("fortran");
	    break;
	case 6:
	    if (! config.getLanguage().equals("fortran90") )
		config.setLanguage("fortran90");
	    break;
	default:
	    break;
	}

	// I/O redirections
	String val = stdinCombo.getSelectedItem().toString();
	// stdin decides the terminal mode when its choice is terminal-like; otherwise stdout decides.
	// Example: stdin File and stdout CustomPty with padded text sets RUN_IO to pty and RUN_PTY to
	// the stdout text, trimmed.
	JTextField ptyText = stdinText;
	if (! isPtyWin(val)) {
	    val = stdoutCombo.getSelectedItem().toString();
	    ptyText = stdoutText;
	    if (! isPtyWin(val)) {
		val = null;
	    }
	}

	// val is null when both stdin and stdout are set to File or DevNull. In that case RUN_IO and
	// RUN_PTY keep their previous values, and the redirection lives only in the argument text.
	if (val != null) {
	    // The comparison is against localized display text, so it must use the same DbxDebugger
	    // keys as the combo entries.
	    if (val.equals(DbxDebugger.getText("OutputWindow"))) {
		DebuggingOption.RUN_IO.setCurrValue("window");
	    }
	    else if (val.equals(DbxDebugger.getText("DebuggerConsole"))) {
		DebuggingOption.RUN_IO.setCurrValue("stdio");
	    } else {
		// Every terminal-like choice other than the output window or the console is treated as a
		// custom pty. Its name is taken from the field of the stream that chose it, trimmed.
		DebuggingOption.RUN_IO.setCurrValue("pty");
		DebuggingOption.RUN_PTY.setCurrValue(ptyText.getText().trim());
	    }
	}
	
	// Turn ON propertyChange() again
	ignoreConfigChange = false;

	// Without a consumer the config and the DebuggingOption values are still updated, but nothing
	// is applied to a debugger.
	if (consumer != null) {
	    consumer.applyEnvironment();
	    DebuggingOption.applyTo(consumer.getDebugger());
	}
    }

    /**
     * Called from the constructor
     * Set the data contained in the config into the GUI.
     */
    private void configToGui() {
	// fromRedirection must follow setArgsFromConfig because it parses the argument text just
	// loaded; it also picks the I/O combos from RUN_IO for streams without a token.
	setArgsFromConfig();
	fromRedirection();
	setRunDirFromConfig();

	// A null list leaves the table as it is. Otherwise each entry splits at its first '=', so
	// "PATH=a=b" gives name PATH and value "a=b", and an entry without '=' gets an empty value.
	String[] envvars = config.getEnvVars();
	if (envvars != null) {
	    int n = envvars.length;
	    // Capacity n+3 only presizes the lists; setData receives the actual row count n.
	    ArrayList col0 = new ArrayList(n+3);
	    ArrayList col1 = new ArrayList(n+3);
	    for (int i = 0; i < n; ++i) {
		int eq = envvars[i].indexOf('=');
		String name = null;
		String value = null;
		if (eq == -1) {
		    name = envvars[i];
		    value = "";
		} else {
		    name = envvars[i].substring(0, eq);
		    value = envvars[i].substring(eq + 1);
		}
		col0.add(name);
		col1.add(value);
	    }
	    envvarModel.setData(n, col0, col1);
	}

	// A null replacement path is shown as an empty cell; guiToConfig converts an empty cell back
	// to null.
	GPDbxPathMap[] pathmap = config.getPathmap();
	if (pathmap != null) {
	    int n = pathmap.length;
	    ArrayList col0 = new ArrayList(n+3);
	    ArrayList col1 = new ArrayList(n+3);
	    for (int i = 0; i < n; ++i) {
		col0.add(pathmap[i].from);
		if (pathmap[i].to == null)
		    col1.add("");
		else
		    col1.add(pathmap[i].to);
	    }
	    pathmapModel.setData(n, col0, col1);
	}

	// Single-column lists: null is passed as the second column, matching the null header given in
	// the constructor.
	String[] intercepts = config.getInterceptList();
	if (intercepts != null) {
	    int n = intercepts.length;
	    ArrayList col0 = new ArrayList(n+3);
	    for (int i = 0; i < n; ++i) {
		col0.add(intercepts[i]);
	    }
	    interceptExcepModel.setData(n, col0, null);
	}

	String[] nointercepts = config.getInterceptExceptList();
	if (nointercepts != null) {
	    int n = nointercepts.length;
	    ArrayList col0 = new ArrayList(n+3);
	    for (int i = 0; i < n; ++i) {
		col0.add(nointercepts[i]);
	    }
	    ignoreExcepModel.setData(n, col0, null);
	}

	// interceptUnexpectedCheckbox is loaded from isInterceptExpected, and guiToConfig passes the
	// same box as the last argument of setInterceptList.
	interceptUnhandledCheckbox.setSelected(config.isInterceptUnhandled());
	interceptUnexpectedCheckbox.setSelected(config.isInterceptExpected());
	allowBreaksCheckBox.setSelected(config.getAllowBreakDuringStep());
	quickModeCheckBox.setSelected(config.getQuickMode());
	exclusiveAttachCheckBox.setSelected(config.getExclusiveAttach());
	resourceUsageCheckBox.setSelected(config.getTradeOffSpeedForResources());
	firstFuncCheckBox.setSelected(config.getShowFirstSourceFunc());
	destructorsCheckBox.setSelected(config.getExecuteDestructors());
	subscriptsCheckBox.setSelected(config.getCheckFortranSubscripts());
	inheritBptsCheckBox.setSelected(config.getInheritBreakpoints());

	// A mode other than the four known ones leaves the combo's current selection in place; the
	// granularity and language blocks below follow the same rule.
	String forkmode = config.getForkfollow();
	if (forkmode.equals("parent"))
	    followForkCombo.setSelectedIndex(0);
	else if (forkmode.equals("child"))
	    followForkCombo.setSelectedIndex(1);
	else if (forkmode.equals("both"))
	    followForkCombo.setSelectedIndex(2);
	else if (forkmode.equals("ask"))
	    followForkCombo.setSelectedIndex(3);

	String granularity = config.getStepGranularity();
	if (granularity.equals("statement"))
	    stepGranularityCombo.setSelectedIndex(0);
	else if (granularity.equals("line"))
	    stepGranularityCombo.setSelectedIndex(1);

	String language = config.getLanguage();
	if (language.equals("autodetect"))
	    languageCombo.setSelectedIndex(0);
	else if (language.equals("main"))
	    languageCombo.setSelectedIndex(1);
	else if (language.equals("c"))
	    languageCombo.setSelectedIndex(2);
	else if (language.equals("ansic"))
	    languageCombo.setSelectedIndex(3);
	else if (language.equals("c++"))
	    languageCombo.setSelectedIndex(4);
	else if (language.equals("fortran"))
	    languageCombo.setSelectedIndex(5);
	else if (language.equals("fortran90"))
	    languageCombo.setSelectedIndex(6);
    }

    /**
     * A null argument string shows as an empty field.
     */
    private final void setArgsFromConfig() {
	if (config.getUnparsedArgs() != null)
	    argField.setText(config.getUnparsedArgs());
	else
	    argField.setText("");
    }

    /**
     * With no run directory set, the field shows the directory of the program's executable from
     * IpeUtils.getDirName; with no program, no executable name or no directory part it is left
     * empty.
     */
    private final void setRunDirFromConfig() {
	if (config.getRunDir() == null) {
	    if (config.getProgram() == null) {
		rundirField.setText("");
		return;
	    }
	    String exename = config.getProgram().getExecutableName();
	    if (exename != null) {
		String dirname = IpeUtils.getDirName(exename);
		if (dirname != null) {
		    rundirField.setText(dirname);
		} else {
		    rundirField.setText("");
		}
	    } else {
		rundirField.setText("");
	    }
	} else {
	    rundirField.setText(config.getRunDir());
	}
    }

    /**
     * Set by guiToConfig for the span of its writes, so the config's change events do not reload
     * fields while they are being read.
     */
    private boolean ignoreConfigChange = false;

    /**
     * Updates the GUI when the config changes, except while guiToConfig() writes it.
     */
    public void propertyChange(PropertyChangeEvent evt) {
	if (ignoreConfigChange)
	    return;

	// Only four property names are handled; any other change is ignored.
	String name = evt.getPropertyName();
	if ("runargs-ch" == name) {
	    setArgsFromConfig();
	} else if ("rundir-ch" == name) {
	    setRunDirFromConfig();
	} else if ("signals-ch" == name) {
	    // On a full signal refresh the widths are set again to the constructor's 15:15:45:25, and
	    // sizeColumnsToFit(-1) spreads them across the table width.
	    sigmodel.signalsUpdated(config.getSignals());
	    javax.swing.table.TableColumnModel columnModel = signalTable.getColumnModel();
	    columnModel.getColumn(0).setPreferredWidth(15);
	    columnModel.getColumn(1).setPreferredWidth(15);
	    columnModel.getColumn(2).setPreferredWidth(45);
	    columnModel.getColumn(3).setPreferredWidth(25);
	    signalTable.sizeColumnsToFit(-1);
	} else if ("signal-ch" == name) {
	    int signo;
	    // A single-signal change carries the signal number as the old value and its ignore flag as
	    // the new value.
	    Integer signal = (Integer) evt.getOldValue();
	    Boolean ignore = (Boolean) evt.getNewValue();
	    signo = signal.intValue();
	    sigmodel.signalUpdated(signo, ignore.booleanValue());
	}
    }

    /**
     * finishEditing is called on each list model before guiToConfig reads the tables; the signal
     * model gets no such call.
     */
    private void ok() {
	envvarModel.finishEditing();
	pathmapModel.finishEditing();
	interceptExcepModel.finishEditing();
	ignoreExcepModel.finishEditing();
	guiToConfig();
    }

    /**
     * Shows the dialog with the argument and run directory fields editable.
     */
    public static int showWindow(DbxDebugSession session, RunConfig config) {
	return showWindow(session, config, false);
    }
    
    /**
     * Builds the panel with the session's engine as consumer, or none without a session, and shows
     * it in a modal OK/Cancel dialog with a help context. show() blocks until the user closes it.
     * Only an OK choice commits the edits; either way closeDialog detaches the panel from the
     * config.
     */
    public static int showWindow(DbxDebugSession session, RunConfig config, boolean embeddedDialog) {
	RunConfigDialog configPanel = null;

	if (session != null) {
	    configPanel = new RunConfigDialog(session.getEngine(), config, embeddedDialog);
	} else {
	    configPanel = new RunConfigDialog(null, config, embeddedDialog);
	}

	// The title uses the executable's base name when the program has an executable name and the
	// config name otherwise; ConfigureTitle is a MessageFormat pattern with that one argument.
	String name = config.getName();
	DbxDebugProgram p = config.getProgram();
	if (p.getExecutableName() != null) {
	    name = p.getExecutableBaseName();
	}

	String title = java.text.MessageFormat.format(
	    DbxDebugger.getText("ConfigureTitle"), new String[] { name });
	DialogDescriptor dlg = null;
	dlg = new DialogDescriptor(configPanel,
	    title, true,
	    DialogDescriptor.OK_CANCEL_OPTION, DialogDescriptor.OK_OPTION, 0, new HelpCtx("Debugging_configure"), null);

	Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
	dialog.show();
	
        int retValue = CANCEL_OPTION;

	// Closing the window any other way, or choosing Cancel, leaves a value other than OK_OPTION
	// and returns CANCEL_OPTION.
	if (dlg.getValue().equals(DialogDescriptor.OK_OPTION)) {
	    configPanel.ok();
	    retValue = OK_OPTION;
	} else
	    retValue = CANCEL_OPTION;
	configPanel.closeDialog(null);
	return retValue;
    }

    /**
     * True for the three terminal-like entries, OutputWindow, DebuggerConsole and CustomPty; false
     * for File and DevNull.
     */
    private final boolean isPtyWin(String val) {
	return val.equals(DbxDebugger.getText("OutputWindow")) ||
		val.equals(DbxDebugger.getText("DebuggerConsole")) ||
		val.equals(DbxDebugger.getText("CustomPty"));
    }

    /**
     * Keeps the streams on one terminal: when c1 moves to a terminal-like entry, c2 and c3 follow
     * only if they are terminal-like too, while File or DevNull choices stay. Example: stdin
     * changes to DebuggerConsole while stdout is OutputWindow and stderr is File, so stdout
     * becomes DebuggerConsole and stderr stays File. tf and btn are enabled only for File and
     * CustomPty.
     */
    private final void keepPtyInSync(JComboBox c1, JComboBox c2, JComboBox c3,
					    JTextField tf, JButton btn) {
	String val = c1.getSelectedItem().toString();
	if (isPtyWin(val)) {
	    String other = c2.getSelectedItem().toString();
	    if (isPtyWin(other)) {
		c2.setSelectedItem(val);
	    }
	    other = c3.getSelectedItem().toString();
	    if (isPtyWin(other)) {
		c3.setSelectedItem(val);
	    }
	}
	boolean enableText = !val.equals(DbxDebugger.getText("OutputWindow")) &&
				!val.equals(DbxDebugger.getText("DebuggerConsole")) &&
				!val.equals(DbxDebugger.getText("DevNull"));
	tf.setEnabled(enableText);
	btn.setEnabled(enableText);
    }

    // I/O redirections
    public void actionPerformed(ActionEvent evt) {
	// A stdin change syncs the other combos, then rewrites the redirection tokens in the argument
	// text from the new state.
	if (evt.getSource() == stdinCombo) {
	    keepPtyInSync(stdinCombo, stdoutCombo, stderrCombo, stdinText, jButton6);
	    toRedirection();
	} else {
	    // A stdout change also copies the stdout text and choice to stderr, whose combo is
	    // disabled so it only mirrors stdout.
	    if (evt.getSource() == stdoutCombo) {
		keepPtyInSync(stdoutCombo, stdinCombo, stderrCombo, stdoutText, jButton4);
		stderrText.setText(stdoutText.getText());
		String val = stdoutCombo.getSelectedItem().toString();
		stderrCombo.setSelectedItem(val);
		toRedirection();
	    } else {
		// Browsing only fills the text field; toRedirection runs on the next stdin or stdout combo
		// change or when that field loses focus.
		if (evt.getSource() == jButton6) {
		    onBrowseExecutable(stdinText);
		} else if (evt.getSource() == jButton4) {
		    onBrowseExecutable(stdoutText);
		}
	    }
	}
    }

    /**
     * Appends a stdin token for File, using the trimmed stdin text, or for DevNull, using the
     * DevNull display text itself as the name. A space is added only when redir does not already
     * end in one, and an empty name appends nothing: redir "a b" with file "in.txt" gives "a b
     * <in.txt".
     */
    private void stdinRedirection(StringBuffer redir) {
	String setting = stdinCombo.getSelectedItem().toString();
	boolean dn = setting.equals(DbxDebugger.getText("DevNull"));
	if (dn || setting.equals(DbxDebugger.getText("File"))) {
	    String fname = null;
	    if (dn)
		fname = DbxDebugger.getText("DevNull");
	    else
		fname = stdinText.getText().trim();
	    if (fname.length() > 0) {
		if (redir.length() > 0 &&
		    !Character.isSpace(redir.charAt(redir.length() - 1)))
		    redir.append(' ');
		redir.append('<');
		redir.append(fname);
	    }
	}
    }

    /**
     * Same as stdinRedirection with '>' and stdoutText; it runs after stdinRedirection, so "a"
     * becomes "a <in >out" when both streams are files.
     */
    private void stdoutRedirection(StringBuffer redir) {
	String setting = stdoutCombo.getSelectedItem().toString();
	boolean dn = setting.equals(DbxDebugger.getText("DevNull"));
	if (dn || setting.equals(DbxDebugger.getText("File"))) {
	    String fname = null;
	    if (dn)
		fname = DbxDebugger.getText("DevNull");
	    else
		fname = stdoutText.getText().trim();
	    if (fname.length() > 0) {
		if (redir.length() > 0 &&
		    !Character.isSpace(redir.charAt(redir.length() - 1)))
		    redir.append(' ');
		redir.append('>');
		redir.append(fname);
	    }
	}
    }

    /**
     * Take redirection options from the GUI and combine them with
     * the program arguments to produce Unix redirection.
     */
    private void toRedirection() {
	// Copies the argument text without any unquoted < or > token, dropping the sign, the blanks
	// after it and the next word. Double quotes are copied and toggle quoting, so signs between
	// them stay. Example: "foo <in bar >out" becomes "foo  bar ", then "foo  bar" after trimming,
	// then the combos' tokens are appended.
	StringBuffer sb = new StringBuffer(100);
	String args = argField.getText();
	int len = args.length();
	boolean inQuote = false;
	boolean inEscape = false;
	for (int i = 0; i < len; ++i) {
	    char c = args.charAt(i);
	    if (c == '\\')
		inEscape = !inEscape;
	    else
		inEscape = false;
	    if (c == '"') {
		inQuote = !inQuote;
	    } else if (! inQuote && ! inEscape && c == '<') {
		// Skips the blanks after the sign, then the file word; --i cancels the loop's coming ++i,
		// so the blank that ends the word is still copied.
		++i;
		for ( ; i < len && Character.isSpace(args.charAt(i)); ++i)
		    ;
		for ( ; i < len && ! Character.isSpace(args.charAt(i)); ++i)
		    ;
		--i;
		continue;
	    } else if (! inQuote && ! inEscape && c == '>') {
		++i;
		for ( ; i < len && Character.isSpace(args.charAt(i)); ++i)
		    ;
		for ( ; i < len && ! Character.isSpace(args.charAt(i)); ++i)
		    ;
		--i;
		continue;
	    }
	    sb.append(c);
	}

	// Trims trailing blanks from the end; index 0 is never examined, so a string of blanks keeps
	// its first character.
	for (int n = sb.length() - 1; n > 0; --n) {
	    if (Character.isSpace(sb.charAt(n))) {
		sb.setLength(n);
	    } else {
		break;
	    }
	}

	// Re-adds tokens from the current combos, stdin first, then shows the result in the argument
	// field.
	stdinRedirection(sb);
	stdoutRedirection(sb);
	argField.setText(sb.toString());
    }

    /**
     * Parse out stdin/stdout redirection from the program arguments
     * and set the combos appropriately.
     */
    private void fromRedirection() {
	// Uses the same quote rule as toRedirection. For each unquoted < or > the word after it, with
	// blanks allowed in between, becomes that stream's file: DevNull is selected when it equals
	// the DevNull display text, File otherwise. When one stream has several tokens, the last one
	// wins.
	String args = argField.getText();
	int len = args.length();
	boolean stdinRedirected = false;
	boolean stdoutRedirected = false;
	boolean inQuote = false;
	boolean inEscape = false;
	for (int i = 0; i < len; ++i) {
	    char c = args.charAt(i);
	    if (c == '\\')
		inEscape = !inEscape;
	    else
		inEscape = false;
	    if (c == '"') {
		inQuote = !inQuote;
	    } else if (! inQuote && ! inEscape && c == '<') {
		++i;
		for ( ; i < len && Character.isSpace(args.charAt(i)); ++i)
		    ;
		StringBuffer sb = new StringBuffer(100);
		for ( ; i < len && ! Character.isSpace(args.charAt(i)); ++i)
		    sb.append(args.charAt(i));
		stdinRedirected = true;
		String fname = sb.toString();
		stdinText.setText(fname);
		if (fname.equals(DbxDebugger.getText("DevNull"))) {
		    stdinCombo.setSelectedItem(DbxDebugger.getText("DevNull"));
		    stdinText.setEnabled(false);
		} else {
		    stdinCombo.setSelectedItem(DbxDebugger.getText("File"));
		    stdinText.setEnabled(true);
		}
	    } else if (! inQuote && ! inEscape && c == '>') {
		++i;
		for ( ; i < len && Character.isSpace(args.charAt(i)); ++i)
		    ;
		StringBuffer sb = new StringBuffer(100);
		for ( ; i < len && ! Character.isSpace(args.charAt(i)); ++i)
		    sb.append(args.charAt(i));
		stdoutRedirected = true;
		String fname = sb.toString();
		stdoutText.setText(fname);
		if (fname.equals(DbxDebugger.getText("DevNull"))) {
		    stdoutCombo.setSelectedItem(DbxDebugger.getText("DevNull"));
		    stdoutText.setEnabled(false);
		} else {
		    stdoutCombo.setSelectedItem(DbxDebugger.getText("File"));
		    stdoutText.setEnabled(true);
		}
	    }
	}

	// A stream without a token falls back to the RUN_IO option: window, stdio, or any other value
	// as CustomPty with the RUN_PTY text.
	if (! stdinRedirected) {
	    if (DebuggingOption.RUN_IO.getCurrValue().equals("window")) {
		stdinCombo.setSelectedItem(DbxDebugger.getText("OutputWindow"));
		stdinText.setText("");
	    } else if (DebuggingOption.RUN_IO.getCurrValue().equals("stdio")) {
		stdinCombo.setSelectedItem(DbxDebugger.getText("DebuggerConsole"));
		stdinText.setText("");
	    } else {
		stdinCombo.setSelectedItem(DbxDebugger.getText("CustomPty"));
		stdinText.setText(DebuggingOption.RUN_PTY.getCurrValue());
	    }
	}

	if (! stdoutRedirected) {
	    if (DebuggingOption.RUN_IO.getCurrValue().equals("window")) {
		stdoutCombo.setSelectedItem(DbxDebugger.getText("OutputWindow"));
		stdoutText.setText("");
	    } else if (DebuggingOption.RUN_IO.getCurrValue().equals("stdio")) {
		stdoutCombo.setSelectedItem(DbxDebugger.getText("DebuggerConsole"));
		stdoutText.setText("");
	    } else {
		stdoutCombo.setSelectedItem(DbxDebugger.getText("CustomPty"));
		stdoutText.setText(DebuggingOption.RUN_PTY.getCurrValue());
	    }
	}

	return;
    }

    /**
     * Nothing to do when focus arrives; all syncing happens on focus loss.
     */
    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
	// Temporary losses, such as a window deactivation, are ignored, so switching windows does not
	// rewrite the fields.
	if (e.isTemporary())
	    return;
	// Leaving a stdin or stdout field rebuilds the argument tokens from it. Leaving the argument
	// field parses tokens back into the combos, and those setSelectedItem calls fire
	// actionPerformed, which can rewrite the argument text through toRedirection.
	if (e.getSource() == stdinText || e.getSource() == stdoutText) {
	    toRedirection();
	    if (e.getSource() == stdoutText)
		stderrText.setText(stdoutText.getText());
	} else if (e.getSource() == argField) {
	    fromRedirection();
	}
    }

    // I/O: browse button for Stdin/Stdout text boxes
    private void onBrowseExecutable(JTextField tf) {
	JFileChooser chooser = new JFileChooser();
	chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	chooser.setMultiSelectionEnabled(false);
	chooser.setFileSystemView(new com.sun.tools.debugger.dbxgui.utils.UnixFileSystemView(chooser.getFileSystemView()));
	chooser.setFileHidingEnabled(false);

	// With a null parent the chooser is not positioned over this panel.
	int returnVal = chooser.showOpenDialog(null);
	if(returnVal == JFileChooser.APPROVE_OPTION) {
	    java.io.File f = chooser.getSelectedFile();
	    // A chosen entry that is not an existing regular file, such as a typed name that does not
	    // exist, leaves the field unchanged. With no selection the typed name is read from a Basic
	    // chooser UI; under any other UI fname stays null.
	    if (f != null && ! f.isFile())
		return;
	    String fname = null;
	    if (f != null) {
	    	fname = f.getAbsolutePath();
	    } else if (chooser.getUI() instanceof javax.swing.plaf.basic.BasicFileChooserUI) {
		javax.swing.plaf.basic.BasicFileChooserUI ui = (javax.swing.plaf.basic.BasicFileChooserUI)chooser.getUI();
	        fname = ui.getFileName();
	    }
	    tf.setText(fname);
	}
    }

    private javax.swing.JButton addRowButton;
    private javax.swing.JCheckBox allowBreaksCheckBox;
    private javax.swing.JLabel argLabel;
    private javax.swing.JTextField argField;
    private javax.swing.JButton browseButton;
    private javax.swing.JLabel confNameLabel;
    private javax.swing.JTextField confNameTextField;
    private javax.swing.JCheckBox destructorsCheckBox;
    private javax.swing.JButton deleteRowButton;
    private javax.swing.JButton pathDeleteRowButton;
    private javax.swing.JLabel envLabel;
    private javax.swing.JLabel exceptInterceptLabel;
    private javax.swing.JLabel exceptIgnoreLabel;
    private javax.swing.JCheckBox exclusiveAttachCheckBox;
    private javax.swing.JScrollPane envvarScrollPane;
    private javax.swing.JScrollPane interceptExceptionScrollPane;
    private javax.swing.JScrollPane ignoreExceptionScrollPane;
    private javax.swing.JCheckBox firstFuncCheckBox;
    private javax.swing.JLabel stepGranLabel;
    private javax.swing.JComboBox stepGranularityCombo;
    private javax.swing.JLabel forkFollowLabel;
    private javax.swing.JComboBox followForkCombo;
    /**
     * jButton10 removes the selected intercept rows; jButton11 and jButton12 add and remove
     * ignore-list rows.
     */
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    /**
     * Browse button for stdout, enabled by keepPtyInSync for File and CustomPty.
     */
    private javax.swing.JButton jButton4;
    /*
     * Browse button for stderr
     */
    private javax.swing.JButton jButton5;
    /*
     * Browse button for stdin
     */
    private javax.swing.JButton jButton6;
    /*
     * Add exception to the intercept list
     */
    private javax.swing.JButton jButton9;
    /**
     * jPanel1 holds the configuration-name row, emptied by fixComponents; jPanel5, jPanel7,
     * jPanel4, jPanel6, jPanel9 and jPanel16 are the tab pages in display order.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel nullPanel;
    private javax.swing.JPanel yAbsorber;
    
    private javax.swing.JCheckBox inheritBptsCheckBox;
    private javax.swing.JCheckBox quickModeCheckBox;
    private javax.swing.JCheckBox resourceUsageCheckBox;
    private javax.swing.JScrollPane pathmapScrollPane;
    private javax.swing.JLabel languageLabel;
    private javax.swing.JComboBox languageCombo;
    private javax.swing.JCheckBox interceptUnexpectedCheckbox;
    private javax.swing.JCheckBox interceptUnhandledCheckbox;
    private javax.swing.JLabel rundirLabel;
    private javax.swing.JTextField rundirField;
    private javax.swing.JButton pathAddRowButton;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JScrollPane signalScrollPane;
    private javax.swing.JLabel pathLabel;
    /**
     * Disabled in the constructor and set only by actionPerformed, which copies the stdout choice
     * into it.
     */
    private javax.swing.JComboBox stderrCombo;
    private javax.swing.JComboBox stdoutCombo;
    private javax.swing.JComboBox stdinCombo;
    private javax.swing.JTextField stdinText;
    private javax.swing.JTextField stdoutText;
    private javax.swing.JTextField stderrText;
    private javax.swing.JLabel stdinLabel;
    private javax.swing.JLabel stdoutLabel;
    private javax.swing.JLabel stderrLabel;
    private javax.swing.JCheckBox subscriptsCheckBox;
    private javax.swing.JLabel sigTableLabel;
}
