/*
 * Builds a form with a core file row, an executable row and a DBX configuration button row, and
 * keeps their text and enabled state. Edits to the two text fields are reported through document
 * listeners inherited from ElementPanel, with the core field using a different listener from the
 * executable field. The browse buttons fill a field from a file chooser, then call setModified and
 * validate in that order. validate is empty here, so the subclasses that override it decide which
 * change events to fire. The executable field shows an automatic-executable placeholder, which
 * getExecutable reports as "-".
 */
package com.sun.tools.debugger.dbxgui.debugger.loadpicklist;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.RunConfig;
import com.sun.tools.debugger.dbxgui.debugger.RunConfigDialog;
import com.sun.tools.debugger.dbxgui.utils.CorefileFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.netbeans.modules.cpp.executepicklist.ElfExecutableFileFilter;
import org.netbeans.modules.cpp.picklist.ElementChangeEvent;
import org.netbeans.modules.cpp.picklist.ElementPanel;
import org.netbeans.modules.cpp.picklist.PicklistFileChooser;
import org.openide.util.NbBundle;

/**
 * An implementation of ElementPanel for core files.
 */
public class LoadCoreElementPanel extends ElementPanel {
    /**
     * Null until setRunConfig is called, and nothing in this class clears it. The DBX
     * configuration button passes this same reference to RunConfigDialog, so the dialog may
     * receive null if no configuration was ever set.
     */
    private RunConfig runConfig = null;
    private javax.swing.ButtonGroup coreButtonGroup;
    private javax.swing.JButton corefileBrowseButton;
    private javax.swing.JLabel corefileLabel;
    private javax.swing.JTextField corefileTextField;
    private javax.swing.JButton dbxConfigurationButton;
    private javax.swing.JButton executableBrowseButton;
    private javax.swing.JLabel executableLabel;
    private javax.swing.JTextField executableTextField;
    /**
     * Filled lazily by getString on first use; each instance holds its own reference.
     */
    private ResourceBundle bundle;
    
    /** Creates new form.
     * @param withDbxConfigureButton True if there is a DBX config button.
     */
    public LoadCoreElementPanel(boolean withDbxConfigureButton) {
        // Must run before anything else in the constructor, because every widget field stays null
        // until initComponents creates it.
        initComponents();
        corefileTextField.getDocument().addDocumentListener(
                modifiedValidateDocumentListener);
        // The executable field is registered with a different inherited listener from the core
        // field.
        executableTextField.getDocument().addDocumentListener(
                modifiedDocumentListener);
        // Add focus listener.
        corefileTextField.addFocusListener(this);
        // Passing this compiles only because the inherited ElementPanel type is itself a focus
        // listener.
        executableTextField.addFocusListener(this);
        
        // Removing the button only takes it out of the layout. The field stays non-null, so
        // setAttrFieldsEnabled and the accessibility setup below still work without a null check.
        if (!withDbxConfigureButton) {
            remove(dbxConfigurationButton);
        }
        
        //
        // Add accessible descriptions to these widgets.
        //
        corefileBrowseButton.getAccessibleContext().setAccessibleDescription(
                corefileBrowseButton.getText());
        executableBrowseButton.getAccessibleContext().setAccessibleDescription(
                executableBrowseButton.getText());
        // Each description reuses the button caption or the label text, so the descriptions follow
        // whatever the bundle supplies.
        dbxConfigurationButton.getAccessibleContext().
                setAccessibleDescription(dbxConfigurationButton.getText());
        corefileTextField.getAccessibleContext().setAccessibleDescription(
                corefileLabel.getText());
        executableTextField.getAccessibleContext().setAccessibleDescription(
                executableLabel.getText());
        
        // Runs last, after the widgets and listeners exist, so the change event with code 1 from
        // reset comes from a fully built panel.
        reset();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // A single variable is reused, but it is assigned a fresh GridBagConstraints before each
        // add, so no setting carries over from one widget to the next.
        java.awt.GridBagConstraints gridBagConstraints;
        
        coreButtonGroup = new javax.swing.ButtonGroup();
        corefileLabel = new javax.swing.JLabel();
        corefileTextField = new javax.swing.JTextField();
        corefileBrowseButton = new javax.swing.JButton();
        dbxConfigurationButton = new javax.swing.JButton();
        executableLabel = new javax.swing.JLabel();
        executableTextField = new javax.swing.JTextField();
        executableBrowseButton = new javax.swing.JButton();
        
        setLayout(new java.awt.GridBagLayout());
        
        // charAt(0) takes the first character of the bundle value, so each mnemonic entry must be
        // non-empty or an index exception is thrown while the panel is being built.
        corefileLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADCOREELEMENTPANEL_COREFILE_MN").charAt(0));
        corefileLabel.setLabelFor(corefileTextField);
        corefileLabel.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADCOREELEMENTPANEL_COREFILE_LBL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(corefileLabel, gridBagConstraints);
        
        // Sets the preferred width of the field to 35 columns; weightx 1.0 below lets it take any
        // extra horizontal space in column 1.
        corefileTextField.setColumns(35);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 11, 0, 0);
        add(corefileTextField, gridBagConstraints);
        
        corefileBrowseButton.setMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADCOREELEMENTPANEL_COREFILEBROWSE_BUTTON_MN").charAt(0));
        corefileBrowseButton.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_BROWSE_BUTTON_TXT"));
        corefileBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                corefileBrowseButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        add(corefileBrowseButton, gridBagConstraints);
        
        dbxConfigurationButton.setMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADCOREELEMENTPANEL_DBXCONFIGURATIONBUTTON_MN").charAt(0));
        dbxConfigurationButton.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADCOREELEMENTPANEL_DBXCONFIGURATIONBUTTON_TXT"));
        dbxConfigurationButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dbxConfigurationButtonActionPerformed(evt);
            }
        });
        
        // The configuration button is added before the executable row, but gridy 2 still places it
        // below that row. GridBagLayout positions by constraints, not by the order of add calls.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // Spans all three columns and anchors WEST, so the button sits at the left under the
        // labels.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 0, 0);
        add(dbxConfigurationButton, gridBagConstraints);
        
        executableLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADCOREELEMENTPANEL_EXECUTABLE_MN").charAt(0));
        executableLabel.setLabelFor(executableTextField);
        executableLabel.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADCOREELEMENTPANEL_EXECUTABLE_LBL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 0, 0, 0);
        add(executableLabel, gridBagConstraints);
        
        executableTextField.setColumns(35);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(6, 11, 0, 0);
        add(executableTextField, gridBagConstraints);
        
        executableBrowseButton.setMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADCOREELEMENTPANEL_EXECUTABLEBROWSE_BUTTON_MN").charAt(0));
        executableBrowseButton.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_BROWSE_BUTTON_TXT"));
        executableBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                executableBrowseButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(6, 5, 0, 0);
        add(executableBrowseButton, gridBagConstraints);
        
    }
    
    /**
     * Picks a starting directory for an ELF-only chooser, then stores the chosen path and
     * revalidates.
     */
    private void executableBrowseButtonActionPerformed(ActionEvent evt) {
        // Get the path of the current startdir.
        String startdir = getExecutable();
        // Default to corefile's parent for initial startdir.
        if (startdir.length() == 0 || startdir.equals("-")) {
            // When the executable field is blank or shows the placeholder, the core file's
            // directory is used instead. Example: for the core path /tmp/cores/core.1 the last
            // separator is at index 10, giving /tmp/cores. When i is 0 or -1, startdir keeps its
            // original "" or "-" value.
            int i = getCorefile().lastIndexOf(File.separatorChar);
            if (i > 0) {
                startdir = getCorefile().substring(0, i);
            }
        }
        // Open the file chooser
        JFileChooser fileChooser = new PicklistFileChooser(
                getString("FILECHOOSER_E_TITLE"),
                getString("FILECHOOSER_BUTTON_TEXT"),
                JFileChooser.FILES_ONLY, new FileFilter [] {ElfExecutableFileFilter.getInstance()}, startdir);
        // Only CANCEL_OPTION returns early; any other result goes on to read the selected file.
        int ret = fileChooser.showOpenDialog(this);
        if (ret == JFileChooser.CANCEL_OPTION)
            return;
        // Set the new path and mark the panel modified.
        setExecutable(fileChooser.getSelectedFile().getPath());
        // Marking the panel modified before validate means the modified event reaches listeners
        // before the subclass's validation events.
        setModified();
        // Perform validation and set warning or error as required.
        validate();
    }
    
    /**
     * When pressed, this will launch the run config dialog.
     * @param evt The action event.
     */
    private void dbxConfigurationButtonActionPerformed(ActionEvent evt) {
        // Show the run config dialog.
        RunConfigDialog.showWindow(null, runConfig, true);
    }
    
    /**
     * When pressed, this will open the swing file browser.
     * @param evt The action event.
     */
    private void corefileBrowseButtonActionPerformed(ActionEvent evt) {
        // Open the file chooser
        JFileChooser fileChooser = new PicklistFileChooser(
                getString("FILECHOOSER_C_TITLE"),
                getString("FILECHOOSER_BUTTON_TEXT"),
                JFileChooser.FILES_ONLY,
                new FileFilter [] {new CorefileFilter()},
                getCorefile());
        // Same cancel handling as the executable chooser. The current core field text is passed as
        // the chooser's starting location.
        int ret = fileChooser.showOpenDialog(this);
        if (ret == JFileChooser.CANCEL_OPTION)
            return;
        // Set the new path and mark the panel modified.
        setCorefile(fileChooser.getSelectedFile().getPath());
        setModified();
        // Perform validation and set warning or error as required.
        validate();
    }
    
    /**
     * Returns the raw field text, possibly empty. Unlike getExecutable, it does no placeholder
     * substitution.
     */
    public String getCorefile() {
        return corefileTextField.getText();
    }
    
    public void setCorefile(String corefile) {
        corefileTextField.setText(corefile);
    }
    
    /**
     * Because blankAttrFields writes the placeholder text into this field, a blanked panel reports
     * "-" here rather than the placeholder words.
     */
    public String getExecutable() {
        // When the automatic core executable text is seen, return "-" to debugger.
        if (executableTextField.getText().equals(DbxDebugger.getText("AutoCoreExe")))
            return "-";
        return executableTextField.getText();
    }
    
    public void setExecutable(String executable) {
        executableTextField.setText(executable);
    }
    
    public RunConfig getRunConfig() {
        return runConfig;
    }
    
    /**
     * Stores the reference only and fires no change event.
     */
    public void setRunConfig(RunConfig runConfig) {
        this.runConfig = runConfig;
    }
    
    /**
     * Toggles the core row and then, through setAttrFieldsEnabled, the executable row and the
     * configuration button.
     */
    public void setFieldsEnabled(boolean enabled) {
        corefileTextField.setEnabled(enabled);
        corefileLabel.setEnabled(enabled);
        corefileBrowseButton.setEnabled(enabled);
        setAttrFieldsEnabled(enabled);
    }
    
    /**
     * Leaves the core row as it is, so callers can grey out the dependent fields while the core
     * path stays editable.
     */
    public void setAttrFieldsEnabled(boolean enabled) {
        executableTextField.setEnabled(enabled);
        executableLabel.setEnabled(enabled);
        executableBrowseButton.setEnabled(enabled);
        dbxConfigurationButton.setEnabled(enabled);
    }
    
    /**
     * Overrides the component's own flag with the core field's state, so disabling only the
     * attribute fields still reports enabled. The edit subclass's validate branches on this value.
     */
    public boolean isEnabled() {
        return corefileTextField.isEnabled();
    }
    
    /**
     * Empties the core path and puts the placeholder back in the executable field.
     */
    public void blankFields() {
        setCorefile("");
        blankAttrFields();
    }
    
    /**
     * Resets the fields not related to finding the corefile
     * to their defaults.
     */
    public void blankAttrFields() {
        // Defaults for attr fields.
        executableTextField.setText(DbxDebugger.getText("AutoCoreExe"));
    }
    
    /**
     * Override to validate panel.
     */
    public void validate() {
    }
    
    /**
     * Initialize the UI focus.
     */
    public void initFocus() {
        // Selecting all after focusing means the user's first keystroke replaces the whole
        // existing path.
        corefileTextField.requestFocus();
        corefileTextField.selectAll();
    }
    
    /**
     * Set the modified UI state and fire the appropriate flags.
     */
    public void setModified() {
        // The superclass updates its own modified state before the change event with code 0 is
        // fired.
        super.setModified();
        fireChanged(new ElementChangeEvent(this, 0));
    }
    
    /**
     * Reset the modified UI state and fire the appropriate flags.
     */
    public void reset() {
        // The superclass reset runs before the change event with code 1 is fired.
        super.reset();
        fireChanged(new ElementChangeEvent(this, 1));
    }
    
    /**
     * Convenience method for retrieving a localized string.
     *
     * @param key The key to look up.
     *
     * @return the localized string.
     */
    private String getString(String key) {
        // The bundle is located from the class object. panelClass is static and resolved once per
        // class, while bundle is cached per instance.
        if (bundle == null) {
            bundle = NbBundle.getBundle(panelClass == null ?
                (panelClass = classForName("com.sun.tools.debugger.dbxgui.debugger.loadpicklist.LoadCoreElementPanel")) : panelClass);
        }
        return bundle.getString(key);
    }
    
    // Lazily resolved class of this panel, used to locate its bundle.
    static Class panelClass;
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
     * getString declares no checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
