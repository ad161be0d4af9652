/*
 * Builds a new ATMI client make project from a given C file and registers it with the Tuxedo ATMI
 * application. generate queues generateImpl on a single-thread request processor and returns its
 * Future. generateImpl picks a free folder name under the application's source root, copies the C
 * file there, adds the client to the model and makes a Debug configuration. It then generates the
 * project with the C file and the configuration files as items, notifies the application, opens
 * the project and opens the C file in the editor.
 */
package com.sun.tools.tuxedo.project.application.atmi.client;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
import com.sun.tools.tuxedo.model.spi.TuxedoATMIClientProjectCreator;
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

public class TuxedoATMIClientProjectCreatorImpl implements TuxedoATMIClientProjectCreator {

    private final TuxedoATMIApplication application;
    private String clientName;
    private final FileObject cFile;
    private final FileObject[] configurationFiles;
    /**
     * With a throughput of one, generations started through this instance run one after another,
     * never in parallel.
     */
    RequestProcessor RP = new RequestProcessor("TuxedoATMIClientProjectCreatorImpl", 1);

    TuxedoATMIClientProjectCreatorImpl(TuxedoATMIApplication application, String clientName, FileObject cFile, FileObject[] configurationFiles) {
        this.application = application;
        this.clientName = clientName;
        this.cFile = cFile;
        this.configurationFiles = configurationFiles;
    }

    @Override
    public Future<Boolean> generate() {
        return RP.submit(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                return generateImpl();
            }
        });
    }

    /**
     * Returns true once the project is created and opened. An IOException or InterruptedException
     * is printed and gives false, and any steps finished before the exception are kept.
     */
    private boolean generateImpl() {
        try {
            TuxedoApplicationConfiguration applicationConfiguration = application.getConfiguration();

            FileObject sourceRoot = applicationConfiguration.getSourceRoot();
            // The free name is checked against the extension client, to match the folder created
            // next as name plus .client. It replaces the clientName field, so the folder, the
            // copied C file, the client model and the project all use it.
            clientName = FileUtil.findFreeFileName(sourceRoot, clientName, "client"); // NOI18N

            final FileObject projectDirFO = FileUtil.createFolder(sourceRoot, clientName + ".client");
            // The copy keeps the original extension but takes the client name. For example, src.c
            // copied for client bank becomes bank.c inside bank.client.
            final FileObject projectCFile = cFile.copy(projectDirFO, clientName, cFile.getExt());
            FSPath projectDir = FSPath.toFSPath(projectDirFO);
            String makefileName = "Makefile";
            boolean defaultToolchain = true;


            // The application records the client under the folder's full name, such as
            // bank.client.
            TuxedoATMIClient client = application.addClient(clientName, projectDirFO.getNameExt(), false);
            ExecutionEnvironment executionEnvironment = applicationConfiguration.getExecutionEnvironment();
            String hostUID = ExecutionEnvironmentFactory.toUniqueID(executionEnvironment);

            CompilerSet toolchain = applicationConfiguration.getCompilerSet();

            int conftype = 7;
            String mainFile = null;

            // The configuration is named Debug and carries the same id as
            // MakeProjectCustomizerATMIClient.customizerId.
            MakeConfiguration debug = MakeConfiguration.createConfiguration(projectDir, "Debug", conftype, "tuxedo-atmi-client", hostUID, toolchain, defaultToolchain);

            debug.getCCompilerConfiguration().getDevelopmentMode().setValue(1/*Debug*/);
            debug.getCCCompilerConfiguration().getDevelopmentMode().setValue(1/*Debug*/);
            debug.getFortranCompilerConfiguration().getDevelopmentMode().setValue(1/*Debug*/);
            debug.getAssemblerConfiguration().getDevelopmentMode().setValue(1/*Debug*/);
            debug.getQmakeConfiguration().getBuildMode().setValue(0/*Debug*/);
            debug.getConfigurationType().setValue(10);

            TuxedoATMIProjectsSupport.fixATMIClientProjectConfiguration(clientName, debug, application);

            MakeConfiguration[] confs = new MakeConfiguration[]{debug};



            ProjectGenerator.ProjectParameters prjParams =
                    new ProjectGenerator.ProjectParameters(clientName, // NOI18N
                    FSPath.toFSPath(projectDirFO));

            prjParams.setMakefileName(makefileName);
            prjParams.setConfigurations(confs);
            prjParams.setMainFile(mainFile);
            prjParams.setFullRemoteNativeProjectPath(projectDirFO.getPath());
            prjParams.setHostUID(hostUID);
            prjParams.setCustomizerId(MakeProjectCustomizerATMIClient.customizerId);
            ArrayList<LogicalFolderItemsInfo> itemList = new ArrayList<LogicalFolderItemsInfo>();

            // The copied C file is given by name only, because it lies in the project folder
            // itself.
            itemList.add(new LogicalFolderInfoImpl("SourceFiles", projectCFile.getNameExt()));

            // A configuration file is copied into the source root only when no valid file with its
            // name and extension is already there, so an existing file is kept. It is then listed
            // under ResourceFiles by a path one level up, such as ../ubbconfig, because the
            // project folder sits directly in the source root.
            for (FileObject cf : configurationFiles) {
                
                FileObject cfo = applicationConfiguration.getSourceRoot().getFileObject(cf.getName(), cf.getExt());
                if(cfo==null || !cfo.isValid()){
                    cf.copy(applicationConfiguration.getSourceRoot(), cf.getName(), cf.getExt());
                }
                itemList.add(new LogicalFolderInfoImpl("ResourceFiles", "../" + cf.getNameExt()));
            }
            prjParams.setLogicalFolderItems(itemList.iterator());
            Project clientProject = ProjectGenerator.getDefault().createProject(prjParams);
            TuxedoATMIProjectsSupport.fixProject(clientProject);

            // Waits for the support's pending processing before the application is told about the
            // new client.
            TuxedoATMIProjectsSupport.waitProcessed();

            application.notifyNewClient(client);

            OpenProjects.getDefault().open(new Project[]{clientProject}, false);

            DataObject dob = DataObject.find(projectCFile);
            dob.getCookie(OpenCookie.class).open();
            return true;
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    /**
     * Holds a fixed logical folder name and an item path relative to the project folder, for the
     * project generator.
     */
    public static class LogicalFolderInfoImpl implements LogicalFolderItemsInfo {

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
