/*
 * Static helper that turns a given directory into a Tuxedo ATMI server make project, blocking the
 * caller's thread until it is done. The application is opened from the directory's parent folder,
 * and the server is registered in it under the directory name. A single Debug configuration is
 * built, the project is generated and post-processed, and then listeners are notified and the
 * project is opened. Unlike TuxedoATMIServerProjectCreatorImpl, it adds no logical folder items,
 * leaves the application environment alone and opens no file.
 */
package com.sun.tools.tuxedo.project.application.atmi.server;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.makeproject.api.LogicalFolderItemsInfo;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.wizards.ProjectGenerator;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class TuxedoATMIServerProjectGenerator {

    /**
     * Only the static create method is used; no instances are made.
     */
    private TuxedoATMIServerProjectGenerator() {
    }

    public static void create(FSPath projectDir, String projectName) throws IOException, InterruptedException {
        // The trimmed name is used both as the server name and as the project name, e.g. " bank "
        // becomes "bank".
        projectName = projectName.trim();
        // The folder is created from the file system root along the full path, so any missing
        // parent folders are created too.
        FileObject projectDirFO = FileUtil.createFolder(projectDir.getFileSystem().getRoot(), 
                projectDir.getPath());

        // the parent folder of the server project is the application folder
        FileObject appFolder = projectDirFO.getParent();
        // The project directory must sit directly inside the application folder, because the
        // application is opened from the parent.
        TuxedoATMIApplication application = 
            TuxedoApplicationFactory.
                findFactoryFor(TuxedoATMIApplication.class).
                openApplication(appFolder);

        TuxedoApplicationConfiguration applicationConfiguration = application.getConfiguration();

        String makefileName = "Makefile"; // NOI18N

        boolean defaultToolchain = true;

        // The server is keyed by the last path segment, e.g. ".../app/srv1" gives "srv1", which
        // the services node later uses to find it.
        TuxedoATMIServer server = application.addServer(
            projectName, projectDirFO.getNameExt(), false);

        ExecutionEnvironment executionEnvironment = applicationConfiguration.getExecutionEnvironment();
        // The same host ID is given to both the configuration and the project parameters.
        String hostUID = ExecutionEnvironmentFactory.toUniqueID(executionEnvironment);
        CompilerSet toolchain = applicationConfiguration.getCompilerSet();
        
        int conftype = 7; // TODO MakeConfiguration.TYPE_USER_DEFINED;
        String mainFile = null;
        
        // set defaults
        MakeConfiguration debug = MakeConfiguration.createConfiguration(projectDir, "Debug", conftype, // NOI18N
                "tuxedo-atmi-server", hostUID, toolchain,
                defaultToolchain);
        // The same development-mode value is applied to every compiler kind in the Debug
        // configuration.
        debug.getCCompilerConfiguration().getDevelopmentMode().setValue(1);
        debug.getCCCompilerConfiguration().getDevelopmentMode().setValue(1);
        debug.getFortranCompilerConfiguration().getDevelopmentMode().setValue(1);
        debug.getAssemblerConfiguration().getDevelopmentMode().setValue(1);
        debug.getQmakeConfiguration().getBuildMode().setValue(0); // normal makefile (not nbproject)
        debug.getConfigurationType().setValue(10);

        // Exactly one configuration, so Debug becomes the active one.
        MakeConfiguration[] confs = new MakeConfiguration[]{debug};

        ProjectGenerator.ProjectParameters prjParams =
                new ProjectGenerator.ProjectParameters(projectName, FSPath.toFSPath(projectDirFO));
        prjParams.setMakefileName(makefileName);
        prjParams.setConfigurations(confs);
        prjParams.setMainFile(mainFile);
        prjParams.setFullRemoteNativeProjectPath(projectDirFO.getPath());
        prjParams.setHostUID(hostUID);
        // Must equal the customizer ID that TuxedoATMIServerServicesNodeProvider checks, or the
        // Services node does not appear.
        prjParams.setCustomizerId("tuxedo-atmi-server");

        // No logical folder items were set, so the generated project starts with no listed files.
        final Project serverProject = ProjectGenerator.getDefault().createProject(prjParams);

        TuxedoATMIProjectsSupport.fixProject(serverProject);
        // Blocks until processing is done, so the notification and the opening follow a fully set
        // up project; an InterruptedException is passed on to the caller.
        TuxedoATMIProjectsSupport.waitProcessed();

        application.notifyNewServer(server);
        // false means subprojects are not opened with it.
        OpenProjects.getDefault().open(new Project[]{serverProject}, false);
    }

    /**
     * Pair of logical folder name and item path, of the shape ProjectGenerator accepts through
     * LogicalFolderItemsInfo.
     */
    private static class LogicalFolderInfoImpl implements LogicalFolderItemsInfo {

        private final String logicalFolderName;
        private final String itemPath;

        public LogicalFolderInfoImpl(String logicalFolderName, String itemPath) {
            this.logicalFolderName = logicalFolderName;
            this.itemPath = itemPath;
        }

        public String getLogicalFolderName() {
            return logicalFolderName;
        }

        public String getItemPath() {
            return itemPath;
        }
    }
}
