/*
 * Builds the dialog body for choosing one existing data file: a label, an editable path combo box
 * with a browse button, and a red status line. The browse button opens a file chooser on the host
 * that holds the application's source root, remembers the choice in module preferences and puts
 * its path into the combo box. The combo box calls back into the panel as its validator and
 * controller, and fireChangeEvent turns its status reports into text on the status line. After the
 * dialog closes, the caller reads selectedFile(), which resolves whatever path the combo box holds
 * at that moment.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.atmi.impl.TuxedoPrivUtils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.MissingResourceException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

/**
 * Manages the controls for adding existing data file (field/view) to an application.
 */
public class AddExistingDataFilePanel extends JPanel implements ActionListener,
        ValidationController, FilePathValidator, FilePathController {

    private final String propertyName;
    private FilePathComboBox dataFileComboBox;

    private final JLabel errorLabel = new JLabel();

    private final TuxedoApplication application;
    /**
     * Set only through the browse dialog, which then puts its path into the combo box.
     */
    private FileObject selectedFile;

    /** Creates the panel for the given application and environment property. */
    public AddExistingDataFilePanel(TuxedoApplication app, String propertyName) {
        this.propertyName = propertyName;
        this.application = app;
        initComponent();
    }
    
    /**
     * The data file at the path the combo box holds, whether browsed, picked or typed, looked up on
     * the host of the application's source root; null when no file is there.
     */
    FileObject selectedFile() {
        // An editable combo box whose typed text was not committed may have no selected item, so
        // the editor's text is used instead.
        Object filePathValue = dataFileComboBox.getSelectedItem() == null ? dataFileComboBox.getEditor().getItem()
                : dataFileComboBox.getSelectedItem();
        FileObject file = FileSystemProvider.getFileObject(FileSystemProvider.getExecutionEnvironment(
                application.getConfiguration().getSourceRoot()), (filePathValue + "").trim());
        // Directories and paths that do not exist both give null, which the caller treats as
        // nothing chosen.
        return file != null && file.isData() ? file : null;
    }

    /**
     * Create and lay out controls.
     */
    private void initComponent() {
        JLabel lblSelectWsdl = new JLabel();
        JButton btnBrowseExecutable = new JButton();
        btnBrowseExecutable.addActionListener(this);

        setLayout(new GridBagLayout());

        // The label text is looked up with the property name as key prefix, e.g.
        // VIEWFILES.lblText, so each data-file kind has its own prompt.
        lblSelectWsdl.setText(loc(propertyName + ".lblText"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        add(lblSelectWsdl, gridBagConstraints);

        // The panel is passed three times, serving as the combo box's validator, validation
        // controller and file-path controller.
        dataFileComboBox = new FilePathComboBox(propertyName, this, this, this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 2);
        add(dataFileComboBox, gridBagConstraints);

        btnBrowseExecutable.setText(loc("AddWebServicePanel.btnBrowseExecutable.text"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 2, 10, 10);
        add(btnBrowseExecutable, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 2);
        // The status line spans four columns on row two and takes all extra vertical space, which
        // keeps the path row at the top.
        errorLabel.setForeground(new Color(215, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        add(errorLabel, gridBagConstraints);
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        // Only the browse button leads to the chooser; events from any other source are ignored.
        if (!(src instanceof JButton)) {
            return;
        }

        // The remembered starting folder is kept under the key curDir in the preferences of the
        // module holding AddFromWSDLServicePanel, so any other code using that key there shares
        // it.
        Preferences pref = NbPreferences.forModule(AddFromWSDLServicePanel.class);

        Object filePathValue = dataFileComboBox.getSelectedItem() == null ? dataFileComboBox.getEditor().getItem()
                : dataFileComboBox.getSelectedItem();
        // With an empty path the chooser starts in the remembered folder, or in ~ if none is
        // stored. Otherwise it starts in the parent of the typed path, which java.io.File gives as
        // null for a bare name such as emp.v.
        String curDir = (filePathValue == null || ("" + filePathValue).trim().isEmpty()) ? pref.get("curDir", "~")
                : new File(filePathValue + "").getParent();
        String curFile = filePathValue == null ? "" : filePathValue + "";

        ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(
                application.getConfiguration().getSourceRoot());

        selectedFile = TuxedoPrivUtils.selectFile(env, curFile.trim(), null, curDir, JFileChooser.FILES_ONLY);

        if (selectedFile != null) {
            // The chosen path is saved under the property name, e.g. VIEWFILES, in this panel's
            // module preferences. The folder is saved with a leading slash, the same form the
            // action uses for directory variables.
            NbPreferences.forModule(AddExistingDataFilePanel.class).
                    put(propertyName, selectedFile.getPath());
            pref.put("curDir", '/' + selectedFile.getParent().getPath());
            dataFileComboBox.addItem(selectedFile.getPath());
            // The item is added before it is selected so that the combo box's list contains it.
            dataFileComboBox.setSelectedItem(selectedFile.getPath());
        }
    }

    public void validationStarted() {
        errorLabel.setText(NbBundle.getMessage(AddExistingDataFilePanel.class, "Validation.progress"));
    }

    public void validationEnded() {
        errorLabel.setText("");
    }

    /**
     * The returned future resolves to true for any path, so no check here rejects a file.
     */
    public Future<Boolean> checkFile(ValidationController analysisTypeController,
            String targetPath) {
        return DLightExecutorService.submit(new Callable<Boolean>() {

            public Boolean call() {
                return Boolean.TRUE;
            }
        }, "tuxedo: check file");
    }

    public void fireChangeEvent(final FilePathComboBox sourceComboBox, final String status) {
        // Only changes from the panel's own combo box are remembered in preferences and switch the
        // status line between the progress text and empty.
        if (sourceComboBox == dataFileComboBox) {
            String newItem = "" + sourceComboBox.getSelectedItem();
            NbPreferences.forModule(AddExistingDataFilePanel.class).
                    put(sourceComboBox.getPropertyName(), newItem);

            if (status == null) {
                validationEnded();
            } else {
                validationStarted();
            }
        }
        // Runs for every source, on the event thread, after the synchronous update above, so the
        // label ends up showing the status itself, or empty when status is null.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                errorLabel.setText(status == null ? "" : status);
                errorLabel.repaint();
            }
        });
    }

    /**
     * Unknown keys fall back to the key text instead of throwing.
     */
    private static String loc(String key, String... params) {
        try {
            return NbBundle.getMessage(AddExistingDataFilePanel.class, key, params);
        } catch (MissingResourceException ex) {
            return key;
        }
    }
}
