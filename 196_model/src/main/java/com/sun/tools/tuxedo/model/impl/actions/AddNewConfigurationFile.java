/*
 * Builds Swing actions that let the user name a new FML, FML32, VIEW or VIEW32 configuration file
 * for a Tuxedo application, create it under the configuration's source root and register it in the
 * matching environment variable. Static factories fix each action's command string, which also
 * serves as the resource key for its label and dialog title. Commands prefixed new. show a modal
 * name dialog. After OK, the file creation runs on a single-threaded request processor. That task
 * maps the command to a variable name and extensions, creates the file under a free name, appends
 * the name to the variable through changeEnv and opens the file in the editor.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public class AddNewConfigurationFile extends AbstractAction {

    /**
     * Command strings; the new. prefix is what actionPerformed tests before showing the dialog,
     * while the four without it are the ones built by the getAddExisting factories.
     */
    static final String NEW_FML_FILE = "new.fmlFile";
    static final String NEW_FML32_FILE = "new.fml32File";
    static final String NEW_VIEW_FILE = "new.viewFile";
    static final String NEW_VIEW32_FILE = "new.view32File";
    static final String FML_FILE = "fmlFile";
    static final String FML32_FILE = "fml32File";
    static final String VIEW_FILE = "viewFile";
    static final String VIEW32_FILE = "view32File";

    /**
     * A throughput of one runs queued creations one at a time in posting order, so two quick
     * invocations cannot interleave their read-modify-write of the environment map in changeEnv.
     */
    private static final RequestProcessor RP = new RequestProcessor(AddNewConfigurationFile.class.getSimpleName(), 1);

    private final TuxedoApplication application;

    /**
     * Private so instances come only from the factories; the command is stored under
     * ACTION_COMMAND_KEY and its localized text becomes the action name.
     */
    private AddNewConfigurationFile(String command, TuxedoApplication application) {
        super(loc(command));
        putValue(ACTION_COMMAND_KEY, command);
        this.application = application;
    }

    public static Action getAddFMLAction(TuxedoApplication application){
        return new AddNewConfigurationFile(NEW_FML_FILE, application);
    }

    public static Action getAddFML32Action(TuxedoApplication application){
        return new AddNewConfigurationFile(NEW_FML32_FILE, application);
    }

    public static Action getAddVIEWAction(TuxedoApplication application){
        return new AddNewConfigurationFile(NEW_VIEW_FILE, application);
    }

    public static Action getAddVIEW32Action(TuxedoApplication application){
        return new AddNewConfigurationFile(NEW_VIEW32_FILE, application);
    }

    public static Action getAddExistingFMLAction(TuxedoApplication application){
        return new AddNewConfigurationFile(FML_FILE, application);
    }

    public static Action getAddExistingFML32Action(TuxedoApplication application){
        return new AddNewConfigurationFile(FML32_FILE, application);
    }

    public static Action getAddExistingVIEWAction(TuxedoApplication application){
        return new AddNewConfigurationFile(VIEW_FILE, application);
    }

    public static Action getAddExistingVIEW32Action(TuxedoApplication application){
        return new AddNewConfigurationFile(VIEW32_FILE, application);
    }


    /**
     * Looks up key in the package resource bundle, formatting params into it; a missing key
     * returns the key itself, so an absent label shows as new.fmlFile instead of throwing.
     */
    private static String loc(String key, String... params) {
        try {
            return NbBundle.getMessage(AddFromWSDLServiceAction.class, key, params);
        } catch (MissingResourceException ex) {
            return key;
        }
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        // Concatenating with the empty string turns an unset command into the text null rather
        // than throwing, and that text matches none of the branches.
        final String command = getValue(ACTION_COMMAND_KEY)+"";
        if (command.startsWith("new.")) {
            AddNewConfigurationFilePanel panel = new AddNewConfigurationFilePanel();
            DialogDescriptor descripor = new DialogDescriptor(panel, loc(command));
            descripor.setModal(true);
            DialogDisplayer.getDefault().notify(descripor);
            // Any choice other than OK, including closing the dialog, leaves the application
            // unchanged.
            if (descripor.getValue() == DialogDescriptor.OK_OPTION){
                String fileName = panel.getFileName();
                if (isValidFileName(fileName)){
                    // File system work and editor opening run on RP rather than the calling
                    // thread; command, fileName and application are captured by the anonymous
                    // class.
                    RP.post(new Runnable(){
                        @Override
                        public void run() {
                            // Each new. command picks the variable to extend, the file extension
                            // and the extension written into the variable; for NEW_VIEW_FILE and
                            // the name orders, orders.v is created and orders.V is appended to
                            // VIEWFILES.
                            String ext = "";
                            String env = "";
                            String envExt = "";
                            if (NEW_FML32_FILE.equals(command)) {
                                env = "FIELDTBLS32";
                                ext = "fml32";
                                envExt = ext;
                            } else if (NEW_FML_FILE.equals(command)) {
                                env = "FIELDTBLS";
                                ext = "fml";
                                envExt = ext;
                            } else if (NEW_VIEW32_FILE.equals(command)) {
                                env = "VIEWFILES32";
                                ext = "v";
                                envExt = "V";
                            } else if (NEW_VIEW_FILE.equals(command)) {
                                env = "VIEWFILES";
                                ext = "v";
                                envExt = "V";
                            }
                            final FileObject sourceRoot = application.getConfiguration().getSourceRoot();
                            // findFreeFileName picks a base name not yet taken in sourceRoot for
                            // that extension, so an existing file with the typed name leads to a
                            // different name instead of a clash in createData.
                            String confFileName = FileUtil.findFreeFileName(sourceRoot, fileName, ext);
                            try {
                                FileObject fo = sourceRoot.createData(confFileName, ext);
                                // The variable receives fo.getName(), the name actually created,
                                // so the entry matches the file on disk even when a free name
                                // differing from the typed one was chosen.
                                changeEnv(env, fo.getName() + (envExt.isEmpty() ? "" : "." + envExt));
                                DataObject dob = DataObject.find(fo);
                                // Opening comes only after the variable is updated; an IOException
                                // from createData or DataObject.find skips the remaining steps and
                                // is only passed to Exceptions.printStackTrace.
                                dob.getCookie(OpenCookie.class).open();
                            } catch (IOException ex) {
                                Exceptions.printStackTrace(ex);
                            }
                        }
                    });
                } else {
                    String errMsg = NbBundle.getMessage(AddNewConfigurationFile.class, "AddNewConfigurationFile.wrong.name");
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                }
            }
        }
    }

    /**
     * Appends toAddValue to the comma-separated list in envName, or starts the list when the
     * variable is unset: a FIELDTBLS of a.fml plus b.fml becomes a.fml,b.fml. The map is then
     * passed back through setEnvironmentVariables rather than relying on the edit to the returned
     * map alone.
     */
    private void changeEnv(String envName, String toAddValue) {
        TuxedoApplicationConfiguration cfg = application.getConfiguration();
        Map<String, String> env = cfg.getEnvironmentVariables();
        String val = env.get(envName);
        if (val != null) {
            // Existing entries are not compared, so adding the same name twice lists it twice.
            val = val + ",".concat(toAddValue);
        } else {
            val = toAddValue;
        }
        env.put(envName, val);
        cfg.setEnvironmentVariables(env);
    }

    boolean isValidFileName(String name) {
        return true;
    }

    /**
     * Dialog body with a label and a text field for the base file name in row zero and a red label
     * spanning row one, laid out with GridBagLayout.
     */
    class AddNewConfigurationFilePanel extends JPanel {
        private JTextField fileName;
        private final JLabel errorLabel  = new JLabel();

        public AddNewConfigurationFilePanel() {
            initComponent();
        }

        /**
         * Leading and trailing spaces are dropped; an empty field yields the empty string.
         */
        String getFileName(){
            return fileName.getText().trim();
        }

        private void initComponent() {
            JLabel lblSelectServiceName = new JLabel();
            GridBagConstraints gridBagConstraints;

            setLayout(new GridBagLayout());
            lblSelectServiceName.setText(NbBundle.getMessage(AddNewConfigurationFile.class, "AddNewConfigurationFilePanel.lblSelectFileName.text"));

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(10, 20, 10, 10);
            add(lblSelectServiceName, gridBagConstraints);

            fileName = new JTextField();
            fileName.setColumns(12);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(10, 10, 10, 2);
            add(fileName, gridBagConstraints);

            errorLabel.setForeground(new Color(215, 0, 0));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 4;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(10, 0, 10, 10);
            add(errorLabel, gridBagConstraints);
        }
    }
}
