/*
 * One panel serves all project kinds, with type choosing the location label, the folder naming and
 * whether application-only settings apply. readSettings must run first, since it binds the wizard
 * that getEnv and isValid read; it fills the location and proposes a free name. Every edit of
 * either field fires a change, so the wizard calls isValid, which leaves its error text (or null)
 * in the descriptor. storeSettings then writes the trimmed name, location and project folder, and
 * for applications the host, tool chain and monitor instance. It also records the location as the
 * next default.
 */
package com.sun.tools.tuxedo.project.ui.wizard;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectWizardSupport;

import java.awt.Component;
import java.awt.GridLayout;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The one step of the new-project wizards: the project's name and the folder it is made in. An
 * application is made in a projects folder, on the wizard's host, with that host's default tool
 * chain and monitor instance; a server or client in its application's folder, a component in its
 * server's folder (preset as "dedicatedAppDir" / "dedicatedServerDir" when the wizard adds to a project).
 */
public class TuxedoWizardPanel implements WizardDescriptor.Panel<WizardDescriptor>, DocumentListener {

    private final TuxedoProjectWizardSupport.Type type;
    /**
     * A MessageFormat pattern whose argument is replaced by a counter starting at 1.
     */
    private final String namePattern;
    private final ChangeSupport changeSupport = new ChangeSupport(this);
    private final JTextField name = new JTextField();
    private final JTextField location = new JTextField();
    /**
     * Built once, on first request, so the listeners below are attached only once.
     */
    private JPanel component;
    /**
     * Null until readSettings; until then isValid answers false without touching the descriptor.
     */
    private WizardDescriptor wiz;

    public TuxedoWizardPanel(TuxedoProjectWizardSupport.Type type, String namePattern) {
        this.type = type;
        this.namePattern = namePattern;
    }

    private boolean isApplication() {
        // SCA and ATMI applications both count, so both get a default location, host settings and
        // tool chain checks.
        return type == TuxedoProjectWizardSupport.Type.APPLICATION || type == TuxedoProjectWizardSupport.Type.ATMI_APPLICATION;
    }

    public Component getComponent() {
        if (component == null) {
            // Two columns, label then field, so the component's text fields come out in the order
            // name, then location, which the tests rely on.
            component = new JPanel(new GridLayout(0, 2, 6, 6));
            component.setName(NbBundle.getMessage(TuxedoWizardPanel.class, "LBL_NameAndLocation"));
            component.add(new JLabel(NbBundle.getMessage(TuxedoWizardPanel.class, "LBL_ProjectName")));
            component.add(name);
            component.add(new JLabel(NbBundle.getMessage(TuxedoWizardPanel.class,
                    isApplication() ? "LBL_ProjectLocation" : type == TuxedoProjectWizardSupport.Type.COMPONENT ? "LBL_ServerFolder" : "LBL_ApplicationFolder")));
            component.add(location);
            name.getDocument().addDocumentListener(this);
            location.getDocument().addDocumentListener(this);
        }
        return component;
    }

    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    private ExecutionEnvironment getEnv() {
        // The wizard may carry a remote host; without one, locations are resolved on the local
        // host.
        ExecutionEnvironment env = (ExecutionEnvironment) wiz.getProperty(TuxedoWizardConstants.REMOTE_FILE_ENV);
        return env == null ? ExecutionEnvironmentFactory.getLocal() : env;
    }

    /** The first free name of the pattern in the location. */
    public void readSettings(WizardDescriptor settings) {
        wiz = settings;
        // Ensures the fields and their listeners exist before text is put into them.
        getComponent();
        // A component's parent is its server folder; servers and clients are placed in the
        // application folder.
        String dedicated = (String) wiz.getProperty(type == TuxedoProjectWizardSupport.Type.COMPONENT ? "dedicatedServerDir" : "dedicatedAppDir"); // NOI18N
        if (dedicated != null) {
            location.setText(dedicated);
            // The preset folder is locked so the new project can only be made inside the project
            // the wizard adds to.
            location.setEditable(false);
        } else if (location.getText().isEmpty() && isApplication()) {
            location.setText(TuxedoWizardUtils.getProjectDefaultLocation(wiz));
        }
        if (name.getText().isEmpty()) {
            FileObject base = getLocation();
            int i = 1;
            // With pattern "P{0}" and folders P1 and P2 already in the location, i goes 1, 2, 3
            // and the name becomes "P3". When the location does not resolve, the loop is skipped
            // and "P1" is proposed.
            while (base != null && TuxedoWizardUtils.exists(base, folderName(MessageFormat.format(namePattern, i)))) {
                i++;
            }
            name.setText(MessageFormat.format(namePattern, i));
        }
    }

    /** The project's folder: a component's is its name with the components' folder extension. */
    private String folderName(String projectName) {
        // For the tests' component "Comp" this gives the folder "Comp.ide".
        return type == TuxedoProjectWizardSupport.Type.COMPONENT ? projectName + "." + TuxedoUtils.COMPONENT_FOLDER_EXT : projectName;
    }

    private FileObject getLocation() {
        // Trimmed text resolved on the wizard's host; an absent folder gives null.
        return FileSystemProvider.getFileObject(getEnv(), location.getText().trim());
    }

    public void storeSettings(WizardDescriptor settings) {
        FileObject base = getLocation();
        String projectName = name.getText().trim();
        settings.putProperty(TuxedoWizardConstants.PROPERTY_NAME, projectName);
        settings.putProperty(TuxedoWizardConstants.PROPERTY_PROJECT_LOCATION, location.getText().trim());
        // The project folder is stored only when the location resolves, so a later step may find
        // the name and location without it.
        if (base != null) {
            settings.putProperty(TuxedoWizardConstants.PROPERTY_PROJECT_FOLDER, TuxedoWizardUtils.getPath(base, folderName(projectName)));
        }
        if (isApplication()) {
            ExecutionEnvironment env = getEnv();
            // The host is stored as its unique ID string, not as the environment object.
            settings.putProperty(TuxedoWizardConstants.PROPERTY_HOST_UID, ExecutionEnvironmentFactory.toUniqueID(env));
            settings.putProperty(TuxedoWizardConstants.PROPERTY_TOOLCHAIN, CompilerSetManager.get(env).getDefaultCompilerSet());
            settings.putProperty("tuxedoInstance", DevPlatforms.getDefault(TuxedoInstance.class, env)); // NOI18N
            if (base != null) {
                // Remembered so the next application wizard proposes this same location.
                TuxedoWizardUtils.setProjectDefaultLocation(new FSPath(TuxedoWizardUtils.getFileSystem(settings), base.getPath()));
            }
        }
    }

    /** A name, a location that exists without a folder of that name, and for an application a tool chain and an instance. */
    public boolean isValid() {
        if (wiz == null) {
            return false;
        }
        String error = null;
        FileObject base = getLocation();
        String projectName = name.getText().trim();
        // Checks run in order and the first failure wins, so only one message shows. The name is
        // trimmed first: a single space counts as empty.
        if (projectName.isEmpty()) {
            error = NbBundle.getMessage(TuxedoWizardPanel.class, "MSG_NoName");
        } else if (!TuxedoWizardUtils.exists(base)) {
            error = NbBundle.getMessage(TuxedoWizardPanel.class, "MSG_NoLocation", location.getText());
        } else if (TuxedoWizardUtils.exists(base, folderName(projectName))) {
            error = NbBundle.getMessage(TuxedoWizardPanel.class, "MSG_FolderExists", projectName);
        } else if (isApplication()) {
            // The tool chain and the instance are looked up on the same host as the location.
            CompilerSet toolchain = CompilerSetManager.get(getEnv()).getDefaultCompilerSet();
            if (toolchain == null) {
                error = NbBundle.getMessage(TuxedoWizardPanel.class, "MSG_NoToolchain");
            } else if (DevPlatforms.getDefault(TuxedoInstance.class, getEnv()) == null) {
                error = NbBundle.getMessage(TuxedoWizardPanel.class, "MSG_NoInstance");
            }
        }
        // Writing null clears an earlier message once the input becomes valid.
        wiz.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, error);
        return error == null;
    }

    public void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }

    public void insertUpdate(DocumentEvent e) {
        // Any edit, insert, removal or attribute change, triggers revalidation through the
        // wizard's change listener.
        changeSupport.fireChange();
    }

    public void removeUpdate(DocumentEvent e) {
        changeSupport.fireChange();
    }

    public void changedUpdate(DocumentEvent e) {
        changeSupport.fireChange();
    }
}
