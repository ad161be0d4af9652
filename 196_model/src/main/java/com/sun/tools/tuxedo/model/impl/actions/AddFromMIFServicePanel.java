/*
 * Dialog panel for picking a .mif file on the host that owns the application's source root, then
 * choosing a component, one of the services read from that file, an argument count and whether to
 * generate a view file. Path edits reach fireChangeEvent, which saves the path and runs
 * validationStarted or validationEnded; validationEnded reads the services through
 * TuxedoSCAMifSupport and enables or disables the dependent fields. The isOKEnabled flag is the
 * shared state: each change to it is announced to the ChangeListener and exposed by isOKEnabled().
 * Every setText on the error label is queued with SwingUtilities.invokeLater, so messages appear
 * in the order they were queued.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.atmi.impl.TuxedoPrivUtils;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import org.netbeans.modules.cnd.utils.ui.EditableComboBox;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

public class AddFromMIFServicePanel extends javax.swing.JPanel implements ActionListener, ValidationController, FilePathValidator, FilePathController {

    /**
     * Path box that reports edits back to this panel, which it is given as validator, controller
     * and listener; its paths are resolved on the host derived from the source root.
     */
    private FilePathComboBox miffileComobBox;
    /**
     * Shows progress, error and status text; every setText call on it runs inside invokeLater.
     */
    private final JLabel errorLabel;
    private EditableComboBox componentComboBox;
    /**
     * Source of the component list and of the execution environment used for every path lookup in
     * this panel.
     */
    private final TuxedoSCAServer server;
    private JComboBox serviceComboBox;
    private JFormattedTextField argumentsNumber;
    private JCheckBox generateStructCB;
    /**
     * Gets a ChangeEvent whenever isOKEnabled may have changed; it is null until setChangeListener
     * runs, which is why the validation methods check it first.
     */
    private ChangeListener listener;
    /**
     * True only after validationEnded finds a readable, non-folder MIF file that lists at least
     * one service; it starts false so OK stays off until then.
     */
    private boolean isOKEnabled = false;
    /**
     * Preference key for the last chosen MIF path, also passed to the path box as its property
     * name and read back in fireChangeEvent.
     */
    final static String MIFFILE = "tuxedo.mifFile";

    /**
     * The error label is created before initComponent because the layout code adds it, and server
     * must be set first because initComponent reads its source root and components.
     */
    public AddFromMIFServicePanel(TuxedoSCAServer server) {
        errorLabel = new JLabel();
        this.server = server;
        initComponent();
    }

    /**
     * Fires once at once so the listener picks up the current isOKEnabled value, which is false
     * until a validation passes; a null argument fails at this call.
     */
    void setChangeListener(ChangeListener changeListener) {
        this.listener = changeListener;
        listener.stateChanged(new ChangeEvent(this));
    }

    String getComponentName() {
        return componentComboBox.getText();
    }

    /**
     * Lays out the panel with GridBagLayout: path row at gridy 0, service row at 1, argument count
     * at 2, struct checkbox at 3, and the error label spanning two columns at 4. The service,
     * argument and checkbox fields start disabled; only validationEnded enables them.
     */
    private void initComponent() {

        JLabel lblSelectWsdl = new JLabel();
        JLabel lblSelectComponent = new javax.swing.JLabel();
        JButton btnBrowseExecutable = new javax.swing.JButton();
        btnBrowseExecutable.addActionListener(this);

        setLayout(new java.awt.GridBagLayout());
        lblSelectWsdl.setText(loc("AddFromMIFServicePanel.lblSelectWsdl.text")); // NOI18N
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        add(lblSelectWsdl, gridBagConstraints);

        
        miffileComobBox = new FilePathComboBox(MIFFILE, this, this, this);
        // Gives the path box the same execution environment that browsing and validation use, so a
        // typed path resolves on the host that owns the source root.
        miffileComobBox.setRemoteHost(FileSystemProvider.getExecutionEnvironment(server.tuxedoApplication().getConfiguration().getSourceRoot()));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 2);
        add(miffileComobBox, gridBagConstraints);

        btnBrowseExecutable.setText(loc("AddFromMIFServicePanel.btnBrowseExecutable.text"));
        gridBagConstraints = new GridBagConstraints();
        
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 2, 10, 10);
        add(btnBrowseExecutable, gridBagConstraints);

        lblSelectComponent.setText(loc("AddWebServicePanel.lblSelectComponent.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);

        componentComboBox = new EditableComboBox();
        // Fills the component choices from the server's component list and selects the first one
        // when the list is not empty.
        componentComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(server.getComponents().toArray(new TuxedoSCAComponent[0])));
        componentComboBox.setEditable(false);
        if (componentComboBox.getModel().getSize() > 0) {
            componentComboBox.setSelectedIndex(0);
        }
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 2);

        JLabel lblSelectService = new javax.swing.JLabel();
        lblSelectService.setText(loc("AddWebServicePanel.lblSelectService.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        add(lblSelectService, gridBagConstraints);

        serviceComboBox = new JComboBox<>();
        serviceComboBox.setEditable(false);
        // Stays disabled with an empty model until validationEnded loads services from a valid MIF
        // file.
        serviceComboBox.setEnabled(false);
        if (serviceComboBox.getModel().getSize() > 0) {
            serviceComboBox.setSelectedIndex(0);
        }
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 2);
        add(serviceComboBox, gridBagConstraints);

        JLabel lblArgumentsNumber = new javax.swing.JLabel();
        lblArgumentsNumber.setText(loc("AddWebServicePanel.lblArgumentsNumber.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        add(lblArgumentsNumber, gridBagConstraints);

        // Integer-only format without grouping separators, so 1000 shows as 1000 and not 1,000,
        // which Integer.parseInt in getArgsNumber could not read.
        NumberFormat argsFormat = NumberFormat.getIntegerInstance();
        argsFormat.setGroupingUsed(false);
        argumentsNumber = new JFormattedTextField(argsFormat);
        argumentsNumber.setEnabled(false);
        // Default of zero arguments, so getArgsNumber returns 0 when the field is never edited.
        argumentsNumber.setText("0");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 2);
        add(argumentsNumber, gridBagConstraints);

        generateStructCB = new JCheckBox(loc("AddWebServicePanel.generateView.text"));
        generateStructCB.setEnabled(false);
        // Struct generation is on by default; generateViewFile returns this state.
        generateStructCB.setSelected(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        add(generateStructCB, gridBagConstraints);

        errorLabel.setForeground(new java.awt.Color(215, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weighty 1.0 lets this last row take the extra vertical space, keeping the rows above
        // packed at the top.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        add(errorLabel, gridBagConstraints);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Adds 10 pixels of height to the computed size, leaving extra room below the last row.
        size.height += 10;
        return size;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        Object src = e.getSource();
        // Ignores events whose source is not a JButton; any JButton is handled as the Browse
        // button.
        if (!(src instanceof JButton)) {
            return;
        }

        String curFile;
        String curDir;
        Object filePathValue;

        // Uses the module preferences node looked up through AddFromWSDLServicePanel, the same
        // node the chosen MIF path is saved to below.
        Preferences pref = NbPreferences.forModule(AddFromWSDLServicePanel.class);

        // Falls back to the editor text when nothing is selected, so a typed but uncommitted path
        // still seeds the chooser.
        filePathValue = miffileComobBox.getSelectedItem() == null ? miffileComobBox.getEditor().getItem() : miffileComobBox.getSelectedItem();
        // Blank path: start from the stored curDir, or ~ if none is stored; otherwise start from
        // the parent of the path, e.g. /home/u/app.mif gives /home/u, while a bare app.mif has no
        // parent and gives null.
        curDir = (filePathValue == null || (filePathValue + "").trim().isEmpty()) ? pref.get("curDir", "~") : new File(filePathValue + "").getParent(); // NOI18N
        curFile = filePathValue == null ? "" : filePathValue + "";

        ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(server.tuxedoApplication().getConfiguration().getSourceRoot());
        // Opens a files-only chooser on the source-root host that shows directories and names
        // ending in .mif; a null result is treated below as a cancel.
        FileObject execPath = TuxedoPrivUtils.selectFile(env, curFile.trim(), new FileFilter() {

            @Override
            public boolean accept(File f) {
                return f.isDirectory() || (f.isFile() && f.getName().endsWith(".mif"));
            }

            @Override
            public String getDescription() {
                return NbBundle.getMessage(AddFromMIFServicePanel.class,
                        "AddFromMIFServicePanel.FileChooserFilter.MIF.description");
            }
        }, curDir,
                JFileChooser.FILES_ONLY
        );


        if (execPath != null) {

            // Remembers the chosen file and its folder for the next browse; a leading slash is
            // added to the folder's FileObject path.
            NbPreferences.forModule(AddFromWSDLServicePanel.class).put(MIFFILE, execPath.getPath());
            pref.put("curDir", '/' + execPath.getParent().getPath()); // NOI18N
            // Adds the path as an item and then selects it, so it becomes the value that
            // validation reads.
            miffileComobBox.addItem(execPath.getPath());
            miffileComobBox.setSelectedItem(execPath.getPath());
        }
    }

    /**
     * The selected entry may be ALL_SERVICE at index 0, and it is null while the model is empty
     * because no valid file has been checked.
     */
    TuxedoSCAMifSupport.AtmiService getAtmiService() {
        return (TuxedoSCAMifSupport.AtmiService)serviceComboBox.getSelectedItem();
    }

    boolean generateViewFile() {
        return generateStructCB.isSelected();
    }

    /**
     * Text that is not a plain integer, including an empty field, makes Integer.parseInt throw
     * NumberFormatException.
     */
    int getArgsNumber() {
        return Integer.parseInt(argumentsNumber.getText());
    }

    @Override
    public void validationStarted() {
        isOKEnabled = false;
        if (listener != null) {
            listener.stateChanged(new ChangeEvent(this));
        }
        serviceComboBox.setEnabled(false);
        argumentsNumber.setEnabled(false);
        generateStructCB.setEnabled(false);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                errorLabel.setText(NbBundle.getMessage(AddFromMIFServicePanel.class, "Validation.progress"));
                errorLabel.repaint();
            }
        });

        ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(server.tuxedoApplication().getConfiguration().getSourceRoot());
        // Concatenating with an empty string turns the selected item, even a null one, into a path
        // string.
        FileObject mifFile = FileSystemProvider.getFileObject(env, miffileComobBox.getSelectedItem() + "");

        if (mifFile == null || !mifFile.isValid()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    errorLabel.setText(NbBundle.getMessage(AddExistingDataFilePanel.class, "AddFromMIFServicePanel.Validation.invalidFile"));
                    errorLabel.repaint();
                }
            });

        }
    }

    @Override
    public void validationEnded() {
        ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(server.tuxedoApplication().getConfiguration().getSourceRoot());
        FileObject mifFile = FileSystemProvider.getFileObject(env, miffileComobBox.getSelectedItem() + "");

        if (mifFile != null && mifFile.isValid() && !mifFile.isFolder()) {
            TuxedoSCAMifSupport.AtmiService[] services = TuxedoSCAMifSupport.getServices(mifFile);

            if (services.length == 0) {
                isOKEnabled = false;
                serviceComboBox.setModel(new DefaultComboBoxModel<>());
                serviceComboBox.setEnabled(false);
                argumentsNumber.setEnabled(false);
                generateStructCB.setEnabled(false);
                if (listener != null) {
                    listener.stateChanged(new ChangeEvent(this));
                }
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        errorLabel.setText(NbBundle.getMessage(AddExistingDataFilePanel.class, 
                            "AddFromMIFServicePanel.Validation.noServicesInMIF"));
                        errorLabel.repaint();
                    }
                });

                // Returns early so the enabling code below is skipped.
                return;
            }

            // Clears any earlier message before the list is filled.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    errorLabel.setText("");
                    errorLabel.repaint();
                }
            });

            ArrayList<TuxedoSCAMifSupport.AtmiService> servicesList = new ArrayList<>();
            // OK is turned on and announced before the service model is replaced.
            isOKEnabled = true;
            if (listener != null) {
                listener.stateChanged(new ChangeEvent(this));
            }
            // ALL_SERVICE goes first, so a file with two services yields three entries;
            // DefaultComboBoxModel built from an array selects its first element, which makes
            // ALL_SERVICE the default.
            servicesList.add(TuxedoSCAMifSupport.ALL_SERVICE);
            servicesList.addAll(Arrays.asList(services));
            serviceComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(servicesList.toArray(new TuxedoSCAMifSupport.AtmiService[0])));
            serviceComboBox.setEnabled(true);
            argumentsNumber.setEnabled(true);
            generateStructCB.setEnabled(true);
        } else {
            isOKEnabled = false;
            serviceComboBox.setModel(new DefaultComboBoxModel<>());
            serviceComboBox.setEnabled(false);
            argumentsNumber.setEnabled(false);
            generateStructCB.setEnabled(false);
            if (listener != null) {
                listener.stateChanged(new ChangeEvent(this));
            }
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    errorLabel.setText(NbBundle.getMessage(AddExistingDataFilePanel.class, "AddFromMIFServicePanel.Validation.invalidFile")); // NOI18N
                    errorLabel.repaint();
                }
            });
        }
     }

    boolean isOKEnabled() {
        return isOKEnabled;
    }

    @Override
    public Future<Boolean> checkFile(final ValidationController vc, final String path) {
        return DLightExecutorService.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
               return Boolean.TRUE;
            }
        }, "tuxedo: check file");
    }

    @Override
    public void fireChangeEvent(final FilePathComboBox sourceComboBox, final String status) {

            if (sourceComboBox == miffileComobBox) {
                String newItem = sourceComboBox.getSelectedItem() + "";
                NbPreferences.forModule(AddFromWSDLServicePanel.class).put(sourceComboBox.getPropertyName(), newItem);

                if (status == null) {
                    validationEnded();
                } else {
                    validationStarted();
                }
            }

            // For the MIF box with a null status this returns early, because validationEnded has
            // already queued its own message and clearing the label here would overwrite it.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (sourceComboBox == miffileComobBox && status == null) {
                        return;
                    }
                    errorLabel.setText(status == null ? "" : status);
                    errorLabel.repaint();
                }
            });
    }

    /* 
     * -----------------------------------------------------------------------------------
     * Utility methods
     * -----------------------------------------------------------------------------------
     */

    private static String loc(String key, String ... params) {
        // Looks up the key in the bundle found through AddFromWSDLServicePanel and returns the key
        // itself when the entry is missing, so a lost entry shows as its key instead of throwing.
        try {
            return NbBundle.getMessage(AddFromWSDLServicePanel.class, key, params);
        } catch (MissingResourceException ex) {
            return key;
        }
    }

   
}
