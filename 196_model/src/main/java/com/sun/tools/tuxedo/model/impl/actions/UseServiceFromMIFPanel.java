/*
 * Panel that collects what is needed to use an ATMI service described in a MIF file: the MIF path,
 * one service or all of them, and a C file for the component. The MIF path sits in a
 * FilePathComboBox that calls back into this panel, and fireChangeEvent routes its status to
 * validationStarted or validationEnded. validationEnded checks the C file name, loads the MIF's
 * services into the service box and reports the outcome through setError. setError sets
 * isOKEnabled and notifies the single ChangeListener on the event dispatch thread. Paths are
 * resolved in the execution environment of the application's source root, which may be a remote
 * host.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.impl.TuxedoPrivUtils;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelper;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelperFactory;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import org.netbeans.modules.cnd.utils.ui.EditableComboBox;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

public class UseServiceFromMIFPanel
        extends JPanel
        implements ActionListener, ValidationController, FilePathValidator, FilePathController {

    /**
     * Preference key under which the chosen MIF path is remembered; it is also the property name
     * given to the MIF path combo box.
     */
    static final String MIFFILE = "tuxedo.mifFile"; // NOI18N

    private FilePathComboBox miffileComobBox;
    private final JLabel errorLabel;
    private EditableComboBox cFileComboBox;
    private final TuxedoATMIServer server;
    private JComboBox serviceComboBox;
    /**
     * The one listener told about changes to isOKEnabled; it is set by setChangeListener and is
     * null until then.
     */
    private ChangeListener listener;
    /**
     * Becomes true only through setError(null), that is after validationEnded found a C file name
     * and a MIF file with at least one service; any reported error sets it back to false.
     */
    private boolean isOKEnabled = false;
    
    /**
     * First non-null helper found by init; it stays null when no factory yields one, and then the
     * C file list starts empty.
     */
    private TuxedoATMIHelper filesworker;

    public UseServiceFromMIFPanel(TuxedoATMIServer server){
        this.errorLabel = new JLabel();
        this.server = server;
        // init runs before initComponent because the C file box is filled from filesworker.
        init();
        initComponent();
    }


    private void init() {
        // Factories are tried in lookup order, and the first one that returns a helper wins; later
        // ones are not asked.
        Collection<? extends TuxedoATMIHelperFactory> factories =
                Lookup.getDefault().lookupAll(
                TuxedoATMIHelperFactory.class);

        for (TuxedoATMIHelperFactory f : factories) {

            TuxedoATMIHelper worker = f.get();

            if (worker != null) {

                filesworker = worker;

                break;
            }
        }
    }

    void setChangeListener(ChangeListener l){
        listener = l;
        // Notifies the new listener at once, so it can read isOKEnabled without waiting for the
        // next validation.
        listener.stateChanged(new ChangeEvent(this));
    }

    String getComponentName(){
        // Returns the typed C file text as is; getCFileName is the variant that adds the .c
        // suffix.
        return cFileComboBox.getText();
    }
    private void initComponent(){
        JLabel lblSelectWsdl = new JLabel();
        JLabel lblSelectCFile = new JLabel();
        JButton btnBrowseExecutable = new JButton();
        btnBrowseExecutable.addActionListener(this);
        GridBagConstraints gridBagConstraints;

        // Grid rows: 0 holds the MIF label, path box and browse button; 1 the service choice; 2
        // the C file; 3 the error label, spanning all three columns and taking the spare height.
        setLayout(new GridBagLayout());

        lblSelectWsdl.setText(loc("UseServiceFromMIFPanel.lblSelectMif.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        add(lblSelectWsdl, gridBagConstraints);

        // The panel itself is passed for each of the callback roles it implements.
        miffileComobBox = new FilePathComboBox(MIFFILE,this, this, this);
        // Points the combo at the host where the application's source root lives, so that typed
        // paths are taken on that host.
        miffileComobBox.setRemoteHost(FileSystemProvider.getExecutionEnvironment(server.tuxedoApplication().getConfiguration().getSourceRoot()));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 2);
        add(miffileComobBox, gridBagConstraints);

        btnBrowseExecutable.setText(loc("AddFromMIFServicePanel.btnBrowseExecutable.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 2, 10, 10);
        add(btnBrowseExecutable, gridBagConstraints);

        JLabel lblSelectService = new JLabel();
        lblSelectService.setText(loc("UseServiceFromMIFPanel.lblSelectService.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        add(lblSelectService, gridBagConstraints);

        serviceComboBox = new JComboBox();
        serviceComboBox.setEditable(false);
        // The service box stays disabled and empty until validationEnded loads services from a
        // valid MIF file.
        serviceComboBox.setEnabled(false);
        if (serviceComboBox.getModel().getSize() > 0) {
            serviceComboBox.setSelectedIndex(0);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 2);
        add(serviceComboBox, gridBagConstraints);

        lblSelectCFile.setText(loc("UseServiceFromMIFPanel.lblSelectCFile.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        add(lblSelectCFile, gridBagConstraints);

        cFileComboBox = new EditableComboBox();
        // Every edit of the C file box re-runs validationEnded, so the OK state follows the typed
        // name.
        cFileComboBox.addChangeListener(
                new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                UseServiceFromMIFPanel.this.validationEnded();
            }
        });

        // Without a helper the box starts with no entries, but a name can still be typed.
        FileObject[] files = filesworker == null
                ? new FileObject[0]
                : filesworker.getCFilesList(server);

        List<FileObjectWrapper> filesList = new ArrayList<FileObjectWrapper>();

        for (FileObject fo : files) {
            // Each file is wrapped so the box shows its name with extension while getCFile can
            // still return the FileObject.
            filesList.add(new FileObjectWrapper(fo));
        }
        cFileComboBox.setModel(new DefaultComboBoxModel(filesList.toArray(new FileObjectWrapper[0])));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 2);
        add(cFileComboBox, gridBagConstraints);

        // Red text, empty at first; setError, validationStarted and fireChangeEvent fill it.
        errorLabel.setForeground(new Color(215, 0, 0));
        errorLabel.setText(""); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(errorLabel, gridBagConstraints);

    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

        // Only events whose source is a JButton, here the browse button, open the chooser.
        if (!(src instanceof JButton)) {
            return;
        }

        Preferences pref =
                NbPreferences.forModule(AddFromWSDLServicePanel.class);
        // Uses the selected path, or the editor text when nothing is selected yet.
        Object filePathValue =
                miffileComobBox.getSelectedItem() == null
                ? miffileComobBox.getEditor().getItem()
                : miffileComobBox.getSelectedItem();

        // Choosing the starting folder: for an empty or blank path, the saved curDir preference,
        // or '~' if none is saved; otherwise the parent of the current path, so
        // /apps/demo/bank.mif starts in /apps/demo.
        String curDir = (filePathValue == null
                || ("").equals(("" + filePathValue).trim()))
                ? pref.get("curDir", "~") // NOI18N
                : new File(filePathValue + "").getParent(); // NOI18N

        String curFile = filePathValue == null ? "" : filePathValue + ""; // NOI18N



        ExecutionEnvironment env =
                FileSystemProvider.getExecutionEnvironment(
                server.tuxedoApplication().getConfiguration().getSourceRoot());

        FileObject execPath = TuxedoPrivUtils.selectFile(env,
                curFile.trim(),
                new FileFilter() {

            // Directories stay visible so the user can navigate; among plain files only names
            // ending in .mif are shown.
            public boolean accept(File f) {

                return f.isDirectory()
                        || (f.isFile()
                        && f.getName().endsWith(".mif")); // NOI18N
            }

            public String getDescription() {
                return NbBundle.getMessage(UseServiceFromMIFPanel.class,
                        "UseServiceFromMIFPanel.FileChooserFilter.MIF.description"); // NOI18N
            }
        }, curDir, JFileChooser.FILES_ONLY);

        // A cancelled chooser returns null and changes nothing.
        if (execPath != null) {

            NbPreferences.forModule(AddFromWSDLServicePanel.class) // NOI18N
                    .put(MIFFILE, execPath.getPath());

            // curDir is saved as '/' followed by the parent's path, in the same preferences node
            // as MIFFILE.
            pref.put("curDir", '/' + execPath.getParent().getPath()); // NOI18N
            // Adding and then selecting the path makes it the combo's current value.
            miffileComobBox.addItem(execPath.getPath());
            miffileComobBox.setSelectedItem(execPath.getPath());
        }
    }

    TuxedoSCAMifSupport.AtmiService getAtmiService() {

        // May return TuxedoSCAMifSupport.ALL_SERVICE, which validationEnded puts first in the
        // list, or null when the box has no selection.
        return (TuxedoSCAMifSupport.AtmiService)serviceComboBox.getSelectedItem();
    }

    public void validationStarted() {
        // Blocks the service choice while the MIF path is being checked. Label updates here go
        // through invokeLater and write errorLabel directly, not through setError, so isOKEnabled
        // and the listener are left as they were.
        serviceComboBox.setEnabled(false);
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                UseServiceFromMIFPanel.this.errorLabel.setText(
                        NbBundle.getMessage(UseServiceFromMIFPanel.class,
                        "Validation.progress"));
            }
        });
        ExecutionEnvironment env =
                FileSystemProvider.getExecutionEnvironment(
                server.tuxedoApplication().getConfiguration().getSourceRoot());

        FileObject mifFile =
                FileSystemProvider.getFileObject(
                env,
                miffileComobBox.getSelectedItem() + "");  // NOI18N

        // A path that does not resolve, or resolves to an invalid object, gets the invalid-file
        // message; both label updates are queued in order, so this one replaces the progress text.
        if (mifFile == null || !mifFile.isValid()) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {

                    UseServiceFromMIFPanel.this.errorLabel.setText(
                            NbBundle.getMessage(UseServiceFromMIFPanel.class,
                            "UseServiceFromMIFPanel.invalidFile")); // NOI18N
                }
            });
            return;
        }
    }
    
    /**
     * Sets the OK state and the error text together; null means no error, which enables OK and
     * clears the label. Off the event dispatch thread it re-posts itself with invokeLater, so the
     * Swing changes and the listener call happen on that thread.
     */
    private void setError(final String error){
        
        if (SwingUtilities.isEventDispatchThread()) {
            isOKEnabled = error == null;
            errorLabel.setText(error == null ? "" : error); // NOI18N

            if (listener != null) {

                listener.stateChanged(new ChangeEvent(this));
            }
			
        } else {

            SwingUtilities.invokeLater(new Runnable() {

                public void run() {

                    setError(error);
                }
            });
        }
    }

    public void validationEnded() {

        // A blank C file name is rejected before the MIF file is looked at, and the service box is
        // left as it was.
        String cFileName = cFileComboBox.getText().trim();

        if (cFileName.isEmpty()) {
            setError(NbBundle.getMessage(
                    UseServiceFromMIFPanel.class,
                    "UseServiceFromMIFPanel.invalidCFile"));
            return;
        }

        ExecutionEnvironment env =
                FileSystemProvider.getExecutionEnvironment(
                server.tuxedoApplication().getConfiguration().getSourceRoot());

        FileObject mifFile =
                FileSystemProvider.getFileObject(
                env,
                miffileComobBox.getSelectedItem() + "");  // NOI18N

        // Only an existing, valid, non-folder file is parsed for services; anything else falls
        // through to the invalid-file branch at the end.
        if (mifFile != null && mifFile.isValid() && !mifFile.isFolder()) {
            TuxedoSCAMifSupport.AtmiService[] services =
                    TuxedoSCAMifSupport.getServices(mifFile);

            // A MIF file without services empties and disables the box and reports an error, which
            // leaves OK disabled.
            if (services.length == 0) {

                serviceComboBox.setModel(new DefaultComboBoxModel());
                serviceComboBox.setEnabled(false);
                setError(NbBundle.getMessage(UseServiceFromMIFPanel.class, "UseServiceFromMIFPanel.noServices"));

                return;
            }

            ArrayList<TuxedoSCAMifSupport.AtmiService> servicesList =
                    new ArrayList<TuxedoSCAMifSupport.AtmiService>();
            setError(null);
            // ALL_SERVICE is placed first, so n services give n+1 entries: with 3 services, index
            // 0 is ALL_SERVICE and indices 1 to 3 are the MIF file's own.
            servicesList.add(TuxedoSCAMifSupport.ALL_SERVICE);
            servicesList.addAll(Arrays.asList(services));


            serviceComboBox.setModel(
                    new DefaultComboBoxModel(servicesList.toArray(
                    new TuxedoSCAMifSupport.AtmiService[0])));

            serviceComboBox.setEnabled(true);

            return;
        }

        serviceComboBox.setModel(new DefaultComboBoxModel());
        serviceComboBox.setEnabled(false);
        setError(NbBundle.getMessage(UseServiceFromMIFPanel.class, "UseServiceFromMIFPanel.invalidFile"));
    }

    FileObject getCFile(){

        // Yields a FileObject only when the selection is one of the listed wrapped files; for a
        // name typed by hand it returns null, and getCFileName gives the name to use.
        Object obj = cFileComboBox.getSelectedItem();
        
        return obj instanceof FileObjectWrapper
                ? ((FileObjectWrapper)obj).getSource()
                : null;
    }

    String getCFileName(){

        String fname = cFileComboBox.getText();

        // Adds .c only when the text contains no dot anywhere: acct becomes acct.c, while acct.pc
        // is kept as it is.
        return fname.indexOf('.') < 0
                ? fname.concat(".c")
                : fname;
    }
    
    boolean isOKEnabled(){
    
        return isOKEnabled;
    }

    /**
     * Accepts every path, because the submitted task returns TRUE at once; the MIF file itself is
     * checked in validationStarted and validationEnded.
     */
    public Future<Boolean> checkFile(ValidationController analysisTypeController, String targetPath) {

        return DLightExecutorService.submit(new Callable<Boolean>() {

            public Boolean call() {
                return Boolean.TRUE;
            }
        }, "tuxedo: check file");
    }

    public void fireChangeEvent(final FilePathComboBox sourceComboBox, final String status) {

        // Only the MIF combo's changes are saved and validated. The text is stored under the
        // combo's property name; a null status means the path is settled, so validationEnded runs,
        // while a non-null status starts validationStarted.
        if (sourceComboBox == miffileComobBox) {

            String newItem = "" + sourceComboBox.getSelectedItem(); // NOI18N

            NbPreferences.forModule(AddFromWSDLServicePanel.class).put(
                    sourceComboBox.getPropertyName(),
                    newItem);

            if (status == null) {
                validationEnded();
            } else {
                validationStarted();
            }
        }

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                // For the MIF combo with a null status the label is left alone, because
                // validationEnded has already set it through setError and clearing it here would
                // wipe that message; otherwise the status, or empty text, is shown.
                if (sourceComboBox == miffileComobBox && status == null) {
                    return;
                }

                errorLabel.setText(status == null ? "" : status); // NOI18N
                errorLabel.repaint();
            }
        });
    }
    
    /**
     * Wraps a C file so the combo box shows its name with extension; getSource returns the wrapped
     * FileObject.
     */
    class FileObjectWrapper {
        
        private final FileObject fo;
        
        FileObjectWrapper(FileObject fo) {
            this.fo = fo;
        }
        
        @Override
        public String toString() {
            return fo.getNameExt();
        }
        
        FileObject getSource(){
        
            return fo;
        }
    }

    /**
     * Looks keys up in AddFromWSDLServicePanel's bundle and formats params into the message; a
     * missing key returns the key itself instead of throwing.
     */
    private static String loc(String key, String... params) {
        
        try {
            return NbBundle.getMessage(AddFromWSDLServicePanel.class, key, params);
        } catch (MissingResourceException ex) {
            return key;
        }
    }
}
