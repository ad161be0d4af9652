/*
 * Creates an ATMI client make project at a given folder and registers it with the ATMI application
 * that owns the parent folder. Unlike TuxedoATMIClientProjectCreatorImpl, it copies no sources,
 * adds no logical folder items and runs on the caller's thread. It builds the same Debug
 * configuration, saves the generated descriptor, notifies the application and opens the project.
 */
package com.sun.tools.tuxedo.project.application.atmi.client;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.makeproject.api.LogicalFolderItemsInfo;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.wizards.ProjectGenerator;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class TuxedoATMIClientProjectGenerator {

    /**
     * Used only through its static method; no instances are made.
     */
    private TuxedoATMIClientProjectGenerator() {
    }

    public static void create(FSPath projectDir, String projectName) throws IOException {
        // The trimmed name is used for both the client model and the generated project.
        projectName = projectName.trim();

        // Creates the folder, and any missing parents, from the root of the path's file system, or
        // returns it if it already exists.
        FileObject projectDirFO = FileUtil.createFolder(projectDir.getFileSystem().getRoot(), projectDir.getPath());
        // The project folder's parent is taken as the application folder, so the project must lie
        // directly inside the application's folder.
        FileObject appFolder = projectDirFO.getParent();
        TuxedoATMIApplication application = TuxedoApplicationFactory.findFactoryFor(TuxedoATMIApplication.class)
                .openApplication(appFolder);
        TuxedoApplicationConfiguration applicationConfiguration = application.getConfiguration();

        String makefileName = "Makefile";


        boolean defaultToolchain = true;


        // The client is added to the model before the project exists, and the application is
        // notified only after the project is created and saved.
        TuxedoATMIClient client = application.addClient(projectName, projectDirFO.getNameExt(), false);
        ExecutionEnvironment executionEnvironment = applicationConfiguration.getExecutionEnvironment();
        String hostUID = ExecutionEnvironmentFactory.toUniqueID(executionEnvironment);

        CompilerSet toolchain = applicationConfiguration.getCompilerSet();

        int conftype = 7;

        String mainFile = null;
        // The configuration is made for projectDir as given, with the same name, type and
        // customizer id as in TuxedoATMIClientProjectCreatorImpl.
        MakeConfiguration debug = MakeConfiguration.createConfiguration(projectDir, "Debug", conftype, "tuxedo-atmi-client", hostUID, toolchain, defaultToolchain);

        debug.getCCompilerConfiguration().getDevelopmentMode().setValue(1/*Debug*/);
        debug.getCCCompilerConfiguration().getDevelopmentMode().setValue(1/*Debug*/);
        debug.getFortranCompilerConfiguration().getDevelopmentMode().setValue(1/*Debug*/);
        debug.getAssemblerConfiguration().getDevelopmentMode().setValue(1/*Debug*/);
        debug.getQmakeConfiguration().getBuildMode().setValue(0/*Debug*/);
        debug.getConfigurationType().setValue(10);

        TuxedoATMIProjectsSupport.fixATMIClientProjectConfiguration(projectName, debug, application);

        MakeConfiguration[] confs = new MakeConfiguration[]{debug};






        ProjectGenerator.ProjectParameters prjParams =
                new ProjectGenerator.ProjectParameters(projectName, // NOI18N
                FSPath.toFSPath(projectDirFO));

        prjParams.setMakefileName(makefileName);
        prjParams.setConfigurations(confs);
        prjParams.setMainFile(mainFile);
        prjParams.setFullRemoteNativeProjectPath(projectDirFO.getPath());
        prjParams.setHostUID(hostUID);
        prjParams.setCustomizerId(MakeProjectCustomizerATMIClient.customizerId);


        Project clientProject = ProjectGenerator.getDefault().createProject(prjParams);
        TuxedoATMIProjectsSupport.fixProject(clientProject);

        // The descriptor is fetched from the new project's lookup and saved here, so the generated
        // configuration is written before the application is notified and the project opened.
        ConfigurationDescriptorProvider pdp = clientProject.getLookup().lookup(ConfigurationDescriptorProvider.class);
        MakeConfigurationDescriptor projectDescriptor = pdp.getConfigurationDescriptor();
        projectDescriptor.save();

        application.notifyNewClient(client);

        OpenProjects.getDefault().open(new Project[]{clientProject}, false);
    }

    private static class LogicalFolderInfoImpl implements LogicalFolderItemsInfo {

        private final String logicalFolderName;
        private final String itemPath;

        public LogicalFolderInfoImpl(String logicalFolderName, String itemPath) {
            this.logicalFolderName = logicalFolderName;
            this.itemPath = itemPath;
        }

        @Override
        public String getLogicalFolderName() {
            return logicalFolderName;
        }

        @Override
        public String getItemPath() {
            return itemPath;
        }
    }
}
