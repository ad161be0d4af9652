/*
 * Creates a C/C++ make project for one Tuxedo ATMI server on a background thread and adds it to
 * the application. generateImpl makes a "<serverName>.server" folder under the application's
 * source root and copies the given C file into it. It then registers the server in the application
 * model and builds a single Debug configuration. The copied C file and the configuration files
 * become logical folder items, and the project is generated and post-processed. Only after that
 * does it update the application environment, notify listeners, open the project and open the
 * copied C file. The Future from generate yields true on success and false after logging an
 * IOException or InterruptedException.
 */
package com.sun.tools.tuxedo.project.application.atmi.server;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.spi.TuxedoATMIServerProjectCreator;
import com.sun.tools.tuxedo.model.support.utilities.TmunloadreposUtil;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.makeproject.api.LogicalFolderItemsInfo;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.wizards.ProjectGenerator;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

public class TuxedoATMIServerProjectCreatorImpl implements TuxedoATMIServerProjectCreator {
    private final TuxedoATMIApplication application;
    private final String serverName;
    private final FileObject cFile;
    private final FileObject[] configurationFiles;
    /**
     * One worker thread per creator instance, so generate calls on the same instance run one after
     * another in submission order.
     */
    RequestProcessor RP = new RequestProcessor("TuxedoATMIServerProjectCreatorImpl", 1);

    /**
     * configurationFiles is iterated in generateImpl; an empty array adds no ResourceFiles items.
     */
    TuxedoATMIServerProjectCreatorImpl(TuxedoATMIApplication application, String serverName, FileObject cFile, FileObject[] configurationFiles) {
        this.application = application;
        this.serverName = serverName;
        this.cFile = cFile;
        this.configurationFiles = configurationFiles;
    }

    /**
     * Returns at once. Runtime exceptions thrown inside generateImpl reach the caller as an
     * ExecutionException from Future.get, not as a false result.
     */
    public Future<Boolean> generate() {
        return RP.submit(new Callable<Boolean>() {

            public Boolean call() throws Exception {
                return generateImpl();
            }
        });
    }

    private boolean generateImpl() {
        try {
            TuxedoApplicationConfiguration applicationConfiguration = application.getConfiguration();

            FileObject sourceRoot = applicationConfiguration.getSourceRoot();
            // Example: serverName "bank" gives the folder "bank.server"; FileUtil.createFolder
            // reuses the folder if it already exists.
            FileObject projectDirFO = FileUtil.createFolder(sourceRoot, serverName + ".server");
            // The copy keeps the original name and extension, so the item path added below is just
            // that name, relative to the project folder.
            FileObject projectCFile = cFile.copy(projectDirFO, cFile.getName(), cFile.getExt());
            FSPath projectDir = FSPath.toFSPath(projectDirFO);
            String makefileName = "Makefile"; // NOI18N
            boolean defaultToolchain = true;
            // The server is keyed by the new folder's name, e.g. "bank.server". The services node
            // later finds the server again by matching the project directory name against this
            // value.
            TuxedoATMIServer server = application.addServer(serverName, projectDirFO.getNameExt(), false);
            ExecutionEnvironment executionEnvironment = applicationConfiguration.getExecutionEnvironment();
            // The same host ID goes into both the configuration and the project parameters, so
            // both target the same execution environment.
            String hostUID = ExecutionEnvironmentFactory.toUniqueID(executionEnvironment);
            CompilerSet toolchain = applicationConfiguration.getCompilerSet();

            int conftype = 7;//TODO MakeConfiguration.TYPE_USER_DEFINED;
            String mainFile = null;
            // set defaults
            MakeConfiguration debug = MakeConfiguration.createConfiguration(projectDir, "Debug", conftype,
                    "tuxedo-atmi-server", hostUID, toolchain,
                    defaultToolchain);
            // The same development-mode value is applied to the C, C++, Fortran and assembler
            // settings of the Debug configuration.
            debug.getCCompilerConfiguration().getDevelopmentMode().setValue(1);
            debug.getCCCompilerConfiguration().getDevelopmentMode().setValue(1);
            debug.getFortranCompilerConfiguration().getDevelopmentMode().setValue(1);
            debug.getAssemblerConfiguration().getDevelopmentMode().setValue(1);
            debug.getQmakeConfiguration().getBuildMode().setValue(0); // normal makefile(not nbproject)
            debug.getConfigurationType().setValue(10);

            // The project gets exactly one configuration, so Debug is also its active one.
            MakeConfiguration[] confs = new MakeConfiguration[]{debug};

            ProjectGenerator.ProjectParameters prjParams =
                    new ProjectGenerator.ProjectParameters(serverName, FSPath.toFSPath(projectDirFO));
            prjParams.setMakefileName(makefileName);
            prjParams.setConfigurations(confs);
            prjParams.setMainFile(mainFile);
            prjParams.setFullRemoteNativeProjectPath(projectDirFO.getPath());
            prjParams.setHostUID(hostUID);
            // This customizer ID is the marker that TuxedoATMIServerServicesNodeProvider checks on
            // the active configuration; the two strings must stay identical.
            prjParams.setCustomizerId("tuxedo-atmi-server");

            ArrayList<LogicalFolderItemsInfo> itemList = new ArrayList<>();
            itemList.add(new LogicalFolderInfoImpl("SourceFiles",projectCFile.getNameExt()));
            for(FileObject cf : configurationFiles){
                // Configuration files are referenced one level up, in the source root, e.g.
                // "x.cfg" becomes "../x.cfg".
                itemList.add(new LogicalFolderInfoImpl("ResourceFiles", "../" + cf.getNameExt()));
            }

            prjParams.setLogicalFolderItems(itemList.iterator());

            final Project serverProject = ProjectGenerator.getDefault().createProject(prjParams);

            // The wait keeps the environment update, the notification and the opening below from
            // running before project processing has finished.
            TuxedoATMIProjectsSupport.fixProject(serverProject);
            TuxedoATMIProjectsSupport.waitProcessed();

            // The application environment is updated only after the project exists.
            TmunloadreposUtil.changeApplicationEnv(application, configurationFiles);
            application.notifyNewServer(server);
            // false is the openSubprojects flag, so only this project is opened.
            OpenProjects.getDefault().open(new Project[]{serverProject}, false);
            DataObject dob = DataObject.find(projectCFile);
            // Opens the copy inside the project folder, not the file that was passed in.
            dob.getCookie(OpenCookie.class).open();
            return true;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }
    
    /**
     * Immutable pair of logical folder name and item path, passed to ProjectGenerator through an
     * iterator.
     */
    public static class LogicalFolderInfoImpl implements LogicalFolderItemsInfo {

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
