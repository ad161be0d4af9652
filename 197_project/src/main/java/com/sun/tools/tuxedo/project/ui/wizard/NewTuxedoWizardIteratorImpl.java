/*
 * Creates wizard iterators for new Tuxedo projects (applications, ATMI applications, servers, ATMI
 * servers, ATMI clients and components) and for adding a server, ATMI server, ATMI client or
 * component to an existing parent project. Each concrete iterator supplies a panel with its
 * project type and a default name pattern. Its instantiateImpl reads properties stored on the
 * wizard, calls the matching generator and returns the new project folder. The "add" variants
 * override initializeImpl to preset the file system and the parent directory from the given
 * project. runProjectWizardImpl shows any of these iterators in a dialog and, after Finish, can
 * open the created project.
 */
package com.sun.tools.tuxedo.project.ui.wizard;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.project.application.TuxedoApplicationProject;
import com.sun.tools.tuxedo.project.application.TuxedoApplicationProjectGenerator;
import com.sun.tools.tuxedo.project.application.atmi.TuxedoATMIApplicationProject;
import com.sun.tools.tuxedo.project.application.atmi.TuxedoATMIApplicationProjectGenerator;
import com.sun.tools.tuxedo.project.application.atmi.client.TuxedoATMIClientProjectGenerator;
import com.sun.tools.tuxedo.project.application.atmi.server.TuxedoATMIServerProjectGenerator;
import com.sun.tools.tuxedo.project.component.ComponentProjectGenerator;
import com.sun.tools.tuxedo.project.server.TuxedoServerProject;
import com.sun.tools.tuxedo.project.server.TuxedoServerProjectGenerator;
import com.sun.tools.tuxedo.project.support.NewTuxedoWizardIterator;
import com.sun.tools.tuxedo.project.support.TuxedoProjectWizardSupport;

import java.awt.Dialog;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

public abstract class NewTuxedoWizardIteratorImpl extends NewTuxedoWizardIterator {

    public static NewTuxedoWizardIteratorImpl createTuxedoApplicationIterator() {
        return new NewTuxedoApplicationWizardIterator();
    }

    public static NewTuxedoWizardIteratorImpl createTuxedoATMIApplicationIterator() {
        return new NewTuxedoATMIApplicationWizardIterator();
    }

    private static class NewTuxedoATMIApplicationWizardIterator extends NewTuxedoWizardIteratorImpl {

        @Override
        protected TuxedoWizardPanel createPanel() {
            // The second argument is the default project name pattern, with a {0} slot.
            return new TuxedoWizardPanel(TuxedoProjectWizardSupport.Type.ATMI_APPLICATION, "TuxedoATMIApplication_{0}");
        }

        @Override
        public FileObject instantiateImpl() throws IOException {
            // Reads the instance, host and toolchain chosen on the wizard pages under the keys
            // "tuxedoInstance", "tux-hostUID" and "tux-toolchain".
            FSPath projectFolder = TuxedoWizardUtils.getProjectFSPath(wiz);
            TuxedoInstance tuxedoInstance = (TuxedoInstance) wiz.getProperty("tuxedoInstance");
            String hostUID = (String) wiz.getProperty("tux-hostUID");
            ExecutionEnvironment execEnv = ExecutionEnvironmentFactory.fromUniqueID(hostUID);
            CompilerSet toolchain = (CompilerSet) wiz.getProperty("tux-toolchain");
            String compilerSetName = toolchain.getName();
            // If the chosen toolchain is the host's default compiler set, the literal "default" is
            // stored instead of its real name. For example, choosing the default set named GNU
            // yields "default".
            if (CompilerSetManager.get(execEnv).isDefaultCompilerSet(toolchain)) {
                compilerSetName = "default";
            }
            // The Tuxedo instance name is replaced by "default" in the same way when the instance
            // is the default for that host.
            String tuxedoInstanceName = (DevPlatforms.isDefault(execEnv, tuxedoInstance)) ? "default" : tuxedoInstance
                    .getName();
            TuxedoATMIApplicationProjectGenerator.create(projectFolder, tuxedoInstanceName, execEnv, compilerSetName);
            return projectFolder.getFileObject();
        }

        @Override
        protected void initializeImpl(WizardDescriptor wiz) {
        }
    }

    private static class NewTuxedoApplicationWizardIterator extends NewTuxedoWizardIteratorImpl {

        @Override
        protected TuxedoWizardPanel createPanel() {
            return new TuxedoWizardPanel(TuxedoProjectWizardSupport.Type.APPLICATION, "TuxedoApplication_{0}");
        }

        @Override
        public FileObject instantiateImpl() throws IOException {
            // Follows the same steps as the ATMI application iterator, but generates the project
            // with TuxedoApplicationProjectGenerator.
            FSPath projectFolder = TuxedoWizardUtils.getProjectFSPath(wiz);
            TuxedoInstance tuxedoInstance = (TuxedoInstance) wiz.getProperty("tuxedoInstance");
            String hostUID = (String) wiz.getProperty("tux-hostUID");
            ExecutionEnvironment execEnv = ExecutionEnvironmentFactory.fromUniqueID(hostUID);
            CompilerSet toolchain = (CompilerSet) wiz.getProperty("tux-toolchain");
            String compilerSetName = toolchain.getName();
            if (CompilerSetManager.get(execEnv).isDefaultCompilerSet(toolchain)) {
                compilerSetName = "default";
            }
            String tuxedoInstanceName = (DevPlatforms.isDefault(execEnv, tuxedoInstance)) ? "default" : tuxedoInstance
                    .getName();
            TuxedoApplicationProjectGenerator.create(projectFolder, tuxedoInstanceName, execEnv, compilerSetName);
            return projectFolder.getFileObject();
        }

        @Override
        protected void initializeImpl(WizardDescriptor wiz) {
        }
    }

    public static NewTuxedoWizardIteratorImpl createTuxedoServerIterator() {
        return new NewTuxedoServerWizardIterator();
    }

    public static NewTuxedoWizardIteratorImpl createTuxedoATMIServerIterator() {
        return new NewTuxedoATMIServerWizardIterator();
    }

    public static NewTuxedoWizardIteratorImpl createTuxedoATMIClientIterator() {
        return new NewTuxedoATMIClientWizardIterator();
    }

    /**
     * The returned iterator presets the file system from the parent application project, records
     * its path as "dedicatedAppDir" and sets "tux-app-cb" to false before the wizard runs.
     */
    public static NewTuxedoWizardIteratorImpl createAddServerIterator(final TuxedoApplicationProject project) {
        NewTuxedoServerWizardIterator iterator = new NewTuxedoServerWizardIterator() {

            @Override
            protected void initializeImpl(WizardDescriptor wiz) {
                TuxedoWizardUtils.initializeFileSystem(wiz, project);
                wiz.putProperty("dedicatedAppDir", project.getProjectDirectory().getPath());
                wiz.putProperty("tux-app-cb", Boolean.FALSE);
            }
        };
        return iterator;
    }

    public static NewTuxedoWizardIteratorImpl createAddATMIServerIterator(final Project project) {
        // The project type is checked when the iterator is created: a project without a
        // TuxedoApplicationProvider in its lookup causes an IllegalArgumentException.
        if (project.getLookup().lookup(TuxedoApplicationProvider.class) == null) {
            throw new IllegalArgumentException("Incorrect project type");
        }
        NewTuxedoATMIServerWizardIterator iterator = new NewTuxedoATMIServerWizardIterator() {

            @Override
            protected void initializeImpl(WizardDescriptor wiz) {
                TuxedoWizardUtils.initializeFileSystem(wiz, project);
                wiz.putProperty("dedicatedAppDir", project.getProjectDirectory().getPath());
                wiz.putProperty("tux-app-cb", Boolean.FALSE);
            }
        };
        return iterator;
    }

    private static class NewTuxedoServerWizardIterator extends NewTuxedoWizardIteratorImpl {

        @Override
        protected TuxedoWizardPanel createPanel() {
            return new TuxedoWizardPanel(TuxedoProjectWizardSupport.Type.SERVER, "Server{0}");
        }

        @Override
        public FileObject instantiateImpl() throws IOException {
            // Server, client and component generators receive only the target folder and the name
            // stored under "tux-name".
            FSPath projectFolder = TuxedoWizardUtils.getProjectFSPath(wiz);
            TuxedoServerProjectGenerator.create(projectFolder, (String) wiz
                    .getProperty("tux-name"));
            return projectFolder.getFileObject();
        }

        @Override
        protected void initializeImpl(WizardDescriptor wiz) {
        }
    }

    public static NewTuxedoWizardIteratorImpl createAddATMIClientIterator(final TuxedoATMIApplicationProject project) {
        NewTuxedoATMIClientWizardIterator iterator = new NewTuxedoATMIClientWizardIterator() {

            @Override
            protected void initializeImpl(WizardDescriptor wiz) {
                TuxedoWizardUtils.initializeFileSystem(wiz, project);
                wiz.putProperty("dedicatedAppDir", project.getProjectDirectory().getPath());
                wiz.putProperty("tux-app-cb", Boolean.FALSE);
            }
        };
        return iterator;
    }

    private static class NewTuxedoATMIClientWizardIterator extends NewTuxedoWizardIteratorImpl {

        @Override
        protected TuxedoWizardPanel createPanel() {
            return new TuxedoWizardPanel(TuxedoProjectWizardSupport.Type.ATMI_CLIENT, "Client{0}");
        }

        @Override
        public FileObject instantiateImpl() throws IOException {
            FSPath projectFolder = TuxedoWizardUtils.getProjectFSPath(wiz);
            TuxedoATMIClientProjectGenerator.create(projectFolder, (String) wiz
                    .getProperty("tux-name"));

            return projectFolder.getFileObject();
        }

        @Override
        protected void initializeImpl(WizardDescriptor wiz) {
        }
    }

    private static class NewTuxedoATMIServerWizardIterator extends NewTuxedoWizardIteratorImpl {

        @Override
        protected TuxedoWizardPanel createPanel() {
            return new TuxedoWizardPanel(TuxedoProjectWizardSupport.Type.ATMI_SERVER, "Server{0}");
        }

        @Override
        public FileObject instantiateImpl() throws IOException {
            FSPath projectFolder = TuxedoWizardUtils.getProjectFSPath(wiz);
            // If generation is interrupted, finishing fails instead of returning a partly created
            // folder.
            try {
                TuxedoATMIServerProjectGenerator.create(projectFolder, (String) wiz
                        .getProperty("tux-name"));
            } catch (InterruptedException ex) {
                // Catching InterruptedException clears the thread's interrupt status, so it is set
                // again for code further up the stack.
                Thread.currentThread().interrupt();
                throw new IOException(ex);
            }
            return projectFolder.getFileObject();
        }

        @Override
        protected void initializeImpl(WizardDescriptor wiz) {
        }
    }

    public static NewTuxedoWizardIteratorImpl createTuxedoComponentIterator() {
        return new NewTuxedoComponentWizardIterator();
    }

    /**
     * Unlike the other "add" variants, this one records the server project's path as
     * "dedicatedServerDir" and does not set "tux-app-cb".
     */
    public static NewTuxedoWizardIteratorImpl createAddComponentIterator(final TuxedoServerProject project) {
        NewTuxedoComponentWizardIterator iterator = new NewTuxedoComponentWizardIterator() {

            @Override
            protected void initializeImpl(WizardDescriptor wiz) {
                TuxedoWizardUtils.initializeFileSystem(wiz, project);
                wiz.putProperty("dedicatedServerDir", project.getProjectDirectory().getPath());
            }
        };
        return iterator;
    }

    private static class NewTuxedoComponentWizardIterator extends NewTuxedoWizardIteratorImpl {

        @Override
        protected TuxedoWizardPanel createPanel() {
            return new TuxedoWizardPanel(TuxedoProjectWizardSupport.Type.COMPONENT, "Comp{0}");
        }

        @Override
        public FileObject instantiateImpl() throws IOException {
            FSPath projectFolder = TuxedoWizardUtils.getProjectFSPath(wiz);
            String projectName = (String) wiz.getProperty("tux-name");
            ComponentProjectGenerator.create(projectFolder, projectName);
            return projectFolder.getFileObject();
        }

        @Override
        protected void initializeImpl(WizardDescriptor wiz) {
        }
    }

    /**
     * Resolves the template by path in the configuration file system and instantiates it into the
     * folder under fileName. The freeFileExtension parameter is set to true. It returns the
     * primary file of the created data object.
     */
    private static FileObject createFileFromTemplate(String fileName, final FileObject folder, String template)
            throws DataObjectNotFoundException, IOException {
        FileObject mainTemplate = FileUtil.getConfigFile(template);

        FileObject srcFolder = folder;
        DataObject mt = DataObject.find(mainTemplate);
        DataFolder pDf = DataFolder.findFolder(srcFolder);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("freeFileExtension", true); // NOI18N
        DataObject dataObject = mt.createFromTemplate(pDf, fileName, params);

        return dataObject.getPrimaryFile();

    }

    /**
     * Shows the wizard and returns the opened project. It returns null when the wizard is
     * cancelled, when openProject is false, when no folder was created or when looking up the
     * project fails.
     */
    public static Project runProjectWizardImpl(NewTuxedoWizardIterator iterator, String title, boolean openProject) {
        WizardDescriptor wd = new WizardDescriptor(iterator);
        // With the format "{0}", the dialog title is shown exactly as given.
        wd.setTitleFormat(new MessageFormat("{0}"));
        wd.setTitle(title);
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wd);
        dialog.setVisible(true);
        dialog.toFront();
        Project project = null;
        // Any way of closing the dialog other than Finish counts as cancelled.
        boolean cancelled = wd.getValue() != WizardDescriptor.FINISH_OPTION;
        if (!cancelled && openProject) {
            FileObject folder = iterator.getCreateProjectFolder();
            if (folder == null) {
                return null;
            }
            try {
                // An IOException from the lookup is reported at informational level only, and the
                // method then returns null.
                project = ProjectManager.getDefault().findProject(folder);
                OpenProjects.getDefault().open(new Project[] {project}, false);
            } catch (IOException e) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            }
        }
        return project;
    }

}
