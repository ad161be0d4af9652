/*
 * A Swing panel for viewing and editing one load entry: an executable path, its arguments and a
 * run directory, with browse buttons for the path fields and an optional button that opens a run
 * configuration dialog. The constructor builds the widgets, attaches document and focus listeners,
 * optionally drops the configuration button, and ends with reset so listeners receive an
 * initialized event. Browse handlers copy the chosen path into a field and then call setModified,
 * which fires a modified event. Callers load an element's values through the setters, read edits
 * back through the getters, and must call setRunConfig before the configuration button can be
 * pressed.
 */
package com.sun.tools.debugger.dbxgui.debugger.loadpicklist;

import com.sun.tools.debugger.dbxgui.debugger.RunConfig;
import com.sun.tools.debugger.dbxgui.debugger.RunConfigDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.netbeans.modules.cpp.executepicklist.ElfExecutableFileFilter;
import org.netbeans.modules.cpp.executepicklist.JavaExecutableFileFilter;
import org.netbeans.modules.cpp.picklist.ElementChangeEvent;
import org.netbeans.modules.cpp.picklist.ElementPanel;
import org.netbeans.modules.cpp.picklist.PicklistFileChooser;
import org.netbeans.modules.cpp.picklist.PicklistUtils;
import org.openide.util.NbBundle;

/**
 * Panel to display and enter a single load pick list element.
 *
 */
public class LoadElementPanel extends ElementPanel {
    /** Run configuration edited through the dbx configuration button */
    private RunConfig runConfig;
    
    // lazily loaded bundle for localized strings
    private ResourceBundle bundle;

    // cached class object used to look up the bundle
    static Class loadElementPanelClass;

    /**
     * Every widget below is created in initComponents and is non-null once the constructor
     * returns; dbxConfigurationButton stays non-null even when it is removed from the panel.
     */
    private JLabel argumentsLabel;
    private JTextField argumentsTextField;
    private JButton dbxConfigurationButton;
    private JButton executableBrowseButton;
    private JLabel executableLabel;
    private JTextField executableTextField;
    private JButton runDirectoryBrowseButton;
    private JLabel runDirectoryLabel;
    private JTextField runDirectoryTextField;

    /** Constructor, building the GUI */
    public LoadElementPanel(boolean withDbxConfigureButton) {
	// runConfig stays null until setRunConfig is called, and dbxConfigurationButtonActionPerformed
	// dereferences it without a check.
	runConfig = null;

        // Must run before any listener or accessibility setup below, since it creates every field
        // those steps use.
        initComponents();

	// document listeners
	executableTextField.getDocument().addDocumentListener(modifiedValidateDocumentListener);
	argumentsTextField.getDocument().addDocumentListener(modifiedDocumentListener);
	runDirectoryTextField.getDocument().addDocumentListener(modifiedDocumentListener);

	// focus listeners
	executableTextField.addFocusListener(this);
	// The panel itself is the focus listener for all three text fields, so focus handling for them
	// is inherited from ElementPanel.
	argumentsTextField.addFocusListener(this);
	runDirectoryTextField.addFocusListener(this);

	// Removing the button only takes it out of the layout; the object survives, so the
	// accessibility code below and setAttrFieldsEnabled still operate on it harmlessly.
	if ( ! withDbxConfigureButton)
	    this.remove(dbxConfigurationButton);
	
	// accessible 
	executableBrowseButton.getAccessibleContext().setAccessibleDescription(
							   executableBrowseButton.getText());
	// Each button's accessible description reuses its visible localized text.
	runDirectoryBrowseButton.getAccessibleContext().setAccessibleDescription(
							     runDirectoryBrowseButton.getText());
	dbxConfigurationButton.getAccessibleContext().setAccessibleDescription(
							     dbxConfigurationButton.getText());

	// Each text field's accessible description reuses the text of the label placed beside it.
	executableTextField.getAccessibleContext().setAccessibleDescription(
								    executableLabel.getText());
	argumentsTextField.getAccessibleContext().setAccessibleDescription(
							      argumentsLabel.getText());
	runDirectoryTextField.getAccessibleContext().setAccessibleDescription(
								  runDirectoryLabel.getText());

	// Initialize the panel
	reset();
    }
  
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        executableLabel = new JLabel();
        executableTextField = new JTextField();
        executableBrowseButton = new JButton();
        argumentsLabel = new JLabel();
        argumentsTextField = new JTextField();
        runDirectoryLabel = new JLabel();
        runDirectoryTextField = new JTextField();
        runDirectoryBrowseButton = new JButton();
        dbxConfigurationButton = new JButton();

        // Grid layout: column 0 holds labels, column 1 holds text fields that stretch with weightx
        // 1.0, column 2 holds browse buttons, and row 3 holds the configuration button.
        setLayout(new GridBagLayout());

        // The mnemonic is the first character of a localized string, so translators control the
        // key alongside the label text.
        executableLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_EXECUTABLE_MN").charAt(0));
        executableLabel.setLabelFor(executableTextField);
        executableLabel.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_EXECUTABLE_LBL"));
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(executableLabel, gridBagConstraints1);

        // Setting 35 columns gives the field a preferred width; the horizontal fill then lets it
        // grow with the panel.
        executableTextField.setColumns(35);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        // The left inset of 11 separates the field from its label in column 0.
        gridBagConstraints1.insets = new Insets(0, 11, 0, 0);
        add(executableTextField, gridBagConstraints1);

        executableBrowseButton.setMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_EXECUTABLEBROWSE_BUTTON_MN").charAt(0));
        // Both browse buttons use the same LOADELEMENTPANEL_BROWSE_BUTTON_TXT text and differ only
        // in their mnemonic keys.
        executableBrowseButton.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_BROWSE_BUTTON_TXT"));
        executableBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                executableBrowseButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        add(executableBrowseButton, gridBagConstraints1);

        argumentsLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_ARGUMENTS_MN").charAt(0));
        argumentsLabel.setLabelFor(argumentsTextField);
        argumentsLabel.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_ARGUMENTS_LBL"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(6, 0, 1, 0);
        add(argumentsLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        // The arguments row has no browse button, so its field spans columns 1 and 2 to line up
        // with the right edge of the browse buttons above and below.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(6, 11, 0, 0);
        add(argumentsTextField, gridBagConstraints1);

        runDirectoryLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_RUNDIRECTORY_MN").charAt(0));
        runDirectoryLabel.setLabelFor(runDirectoryTextField);
        runDirectoryLabel.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_RUNDIRECTORY_LBL"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(6, 0, 0, 0);
        add(runDirectoryLabel, gridBagConstraints1);

        runDirectoryTextField.setColumns(35);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(6, 11, 0, 0);
        add(runDirectoryTextField, gridBagConstraints1);

        runDirectoryBrowseButton.setMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_RUNDIRECTORYBROWSE_BUTTON_MN").charAt(0));
        runDirectoryBrowseButton.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_BROWSE_BUTTON_TXT"));
        runDirectoryBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runDirectoryBrowseButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(6, 5, 0, 0);
        add(runDirectoryBrowseButton, gridBagConstraints1);

        dbxConfigurationButton.setMnemonic(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_DBXCONFIGURATIONBUTTON_MN").charAt(0));
        dbxConfigurationButton.setText(ResourceBundle.getBundle("com/sun/tools/debugger/dbxgui/debugger/loadpicklist/Bundle").getString("LOADELEMENTPANEL_DBXCONFIGURATIONBUTTON_TXT"));
        dbxConfigurationButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dbxConfigurationButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        // Spanning all three columns with a WEST anchor places the button at the left under the
        // label column.
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(6, 0, 0, 0);
        add(dbxConfigurationButton, gridBagConstraints1);

    }


    /**
     * Opens a directory-only chooser with no filters, starting from whatever text is currently in
     * the run directory field.
     */
    private void runDirectoryBrowseButtonActionPerformed(ActionEvent evt) {
	JFileChooser fileChooser = new PicklistFileChooser(
	    getString("FILECHOOSER_R_TITLE"),
	    getString("FILECHOOSER_BUTTON_TEXT"),
	    JFileChooser.DIRECTORIES_ONLY,
	    null, getRunDirectory());
	
        int ret = fileChooser.showOpenDialog(this);
        if (ret == JFileChooser.CANCEL_OPTION)
            return;
        
        // Only CANCEL_OPTION returns early; any other result takes the selected file's path.
        setRunDirectory(fileChooser.getSelectedFile().getPath());
	// setModified fires a modified event to element change listeners after the field text changes.
	setModified();
    }
    
    private void dbxConfigurationButtonActionPerformed(ActionEvent evt) {
	// Copies the current arguments and run directory into runConfig so the dialog opens with what
	// is typed now; this method does not copy anything from the dialog back into the fields.
	runConfig.setUnparsedArgs(getArguments());
	runConfig.setRunDir(getRunDirectory());
	RunConfigDialog.showWindow(null, runConfig, true);
    }
    
    private void executableBrowseButtonActionPerformed(ActionEvent evt) {
	
	FileFilter[] filters = null;
	
	// The ELF filter is always offered; the Java executable filter is added as a second choice
	// only when the Java module is enabled.
	if (PicklistUtils.isJavaModuleEnabled()) {
	    filters = new FileFilter[] {
		ElfExecutableFileFilter.getInstance(),
		JavaExecutableFileFilter.getInstance()
	    };
	} else {
	    filters = new FileFilter[] {
		ElfExecutableFileFilter.getInstance()
	    };
	}
	
	// Unlike the run directory chooser, this one selects files only and applies the filters built
	// above, starting from the current executable text.
	JFileChooser fileChooser = new PicklistFileChooser(
	    getString("FILECHOOSER_E_TITLE"),
	    getString("FILECHOOSER_BUTTON_TEXT"),
	    JFileChooser.FILES_ONLY,
	    filters, getExecutable());
	
        int ret = fileChooser.showOpenDialog(this);
        if (ret == JFileChooser.CANCEL_OPTION)
            return;

        setExecutable(fileChooser.getSelectedFile().getPath());
	setModified();
	// validate is overridden below with an empty body, so this call does nothing in this class.
	validate();
    }

    /** Return text in Executable text field */
    public String getExecutable() {
        return (executableTextField.getText());
    }
    
    /** Set the Executable text field */
    public void setExecutable(String executable) {
        executableTextField.setText(executable);
    }
    
    /** Return text in Arguments text field */
    public String getArguments() {
        return (argumentsTextField.getText());
    }
    
    /** Set the Arguments text field */
    public void setArguments(String otherArguments) {
        argumentsTextField.setText(otherArguments);
    }
    
    /** Return text in RunDirectory text field */
    public String getRunDirectory() {
        return (runDirectoryTextField.getText());
    }
    
    /** Set the RunDirectory text field */
    public void setRunDirectory(String runDirectory) {
        runDirectoryTextField.setText(runDirectory);
    }
    
    /** getRunConfig */
    public RunConfig getRunConfig() {
        return (runConfig);
    }
    
    /** setRunConfig */
    public void setRunConfig(RunConfig runConfig) {
        this.runConfig = runConfig;
    }
    
    /** Set the Enable state of panel */
    public void setFieldsEnabled(boolean b) {
        // Disabling the executable field also disables all attribute fields, so one call toggles
        // the whole panel.
        executableTextField.setEnabled(b);
        executableLabel.setEnabled(b);
	executableBrowseButton.setEnabled(b);
	// The attribute widgets, including the configuration button, follow the same flag.
	setAttrFieldsEnabled(b);
    }

    /** Set the Enable state of the attribute fields */
    public void setAttrFieldsEnabled(boolean b) {
        // Can be called on its own to toggle only arguments, run directory and the configuration
        // button while the executable field keeps its state.
        argumentsLabel.setEnabled(b);
        argumentsTextField.setEnabled(b);
        runDirectoryLabel.setEnabled(b);
        runDirectoryTextField.setEnabled(b);
	runDirectoryBrowseButton.setEnabled(b);
	dbxConfigurationButton.setEnabled(b);
    }
    
    /** get the Enabled state of panel */
    public boolean isEnabled() {
        // Reports the executable field's state, so it follows setFieldsEnabled but is not changed
        // by setAttrFieldsEnabled alone.
        return (executableTextField.isEnabled());
    }
    
    /** Blank the text fields */
    public void blankFields() {
        // Clearing through the setters changes each document, which triggers the document
        // listeners attached in the constructor.
        setExecutable("");
	blankAttrFields();
    }
    
    /** Blank the attribute fields */
    public void blankAttrFields() {
        // Only the arguments and run directory fields are cleared; the executable field keeps its
        // text.
        setArguments("");
        setRunDirectory("");
    }
    
    /** Do nothing */
    public void validate() {
    }
    
    /** Initialize the focus to the first text field */
    public void initFocus() {
        // selectAll lets the user overwrite the existing path by simply typing.
        executableTextField.requestFocus();
        executableTextField.selectAll();
	validate();
    }

    /** Set the modified flag */
    public void setModified() {
	// The superclass flag is set before listeners are told, so a listener that queries the panel
	// sees it already marked modified.
	super.setModified();
	// event type 0: modified
	fireChanged(new ElementChangeEvent(this, 0));
    }

    /** Reset the panel */
    public void reset() {
	// The superclass state is reset first, then listeners receive event type 1; the constructor
	// relies on this to announce a freshly built panel.
	super.reset();
	// event type 1: initialized
	fireChanged(new ElementChangeEvent(this, 1));
    }

    /** Return the requested string */
    private String getString(String key) {
	// The bundle is loaded once per instance on first use; the Class object is cached in a static
	// field shared by all instances, so for example a second panel skips classForName and only
	// fetches the bundle.
	if (this.bundle == null) {
	    this.bundle = NbBundle.getBundle( 
		loadElementPanelClass == null ?
		(loadElementPanelClass = classForName("com.sun.tools.debugger.dbxgui.debugger.loadpicklist.LoadElementPanel")) :
		loadElementPanelClass);
	}
	// A key missing from the bundle makes getString throw a MissingResourceException rather than
	// returning null.
	return bundle.getString(key);
    }

    /** Look up a class by name, failing with NoClassDefFoundError */
    static Class classForName(String className) {
	try {
	    // Loads the class by its fully qualified name through this class's loader.
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // The checked ClassNotFoundException becomes an Error carrying the same message, so
	    // callers inside expressions such as getString need no try block.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
