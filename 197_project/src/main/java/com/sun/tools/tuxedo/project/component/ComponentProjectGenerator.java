/*
 * Creates a new component project inside a server folder of an application in one static call. It
 * opens the application from the grandparent of the project folder, builds a single Debug make
 * configuration, generates the component's interface header, implementation header and C++ source
 * next to the project folder, and creates a project listing those files. It then registers the
 * component and its one service in the server's model, adds the component's configuration files to
 * the project's ResourceFiles folder, saves the project and notifies the server.
 */
package com.sun.tools.tuxedo.project.component;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.support.TuxedoSCACppSupport;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.common.TuxedoComponentProjectSupport;
import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.makeproject.api.LogicalFolderItemsInfo;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Folder;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.wizards.ProjectGenerator;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class ComponentProjectGenerator {

    private ComponentProjectGenerator() {
    }

    /**
     * Generates component project in place of passed directory.
     *
     * @param projectDir
     *            Project directory
     * @param componentName
     *            TUXEDO component name
     * @throws IOException
     *             if any (in most cases IO) error occurs
     */
    public static void create(FSPath projectDir, String componentName) throws IOException {
        componentName = componentName.trim(); // just to be sure
        // Creates the folder and any missing parents; its parent must be a server folder whose own
        // parent is the application folder.
        FileObject projectDirFO = FileUtil.createFolder(projectDir.getFileSystem().getRoot(), projectDir.getPath());
        FileObject serverFolder = projectDirFO.getParent();
        FileObject appFolder = serverFolder.getParent();
        TuxedoSCAApplication application = TuxedoApplicationFactory.findFactoryFor(
                TuxedoSCAApplication.class).openApplication(appFolder);
        TuxedoApplicationConfiguration applicationConfiguration = application.getConfiguration();
        // The server is matched by its folder name, the same lookup ComponentMakefileWriter uses
        // when writing the Makefile.
        TuxedoSCAServer server = application.getServerByFolderName(serverFolder.getNameExt());
        String makefileName = "Makefile"; // NOI18N
        boolean defaultToolchain = true;
        ExecutionEnvironment executionEnvironment = applicationConfiguration.getExecutionEnvironment();
        String hostUID = ExecutionEnvironmentFactory.toUniqueID(executionEnvironment);
        CompilerSet toolchain = applicationConfiguration.getCompilerSet();
        int conftype = 2;
        String mainFile = null;
        // Only this one configuration is created; the host id and compiler set come from the
        // application, so the project builds where the application does.
        MakeConfiguration debug = MakeConfiguration.createConfiguration(projectDir, "Debug", conftype,
                "tuxedo-component", hostUID, toolchain, defaultToolchain); // NOI18N
        int developmentModeDebug = 1;
        int targetTypeConfType = 10;
        int customBuildMode = 0;
        // Every tool gets the same development mode value so the configuration is consistent
        // across languages.
        debug.getCCompilerConfiguration().getDevelopmentMode().setValue(developmentModeDebug);
        debug.getCCCompilerConfiguration().getDevelopmentMode().setValue(developmentModeDebug);
        debug.getFortranCompilerConfiguration().getDevelopmentMode().setValue(developmentModeDebug);
        debug.getAssemblerConfiguration().getDevelopmentMode().setValue(developmentModeDebug);
        debug.getQmakeConfiguration().getBuildMode().setValue(customBuildMode);
        debug.getConfigurationType().setValue(targetTypeConfType);
        debug.setCustomizerId("tuxedo-component"); // NOI18N
        // Called after the defaults above, so any of them it sets take its values.
        TuxedoComponentProjectSupport.fixComponentProjectConfiguration(componentName, debug,
                applicationConfiguration);
        MakeConfiguration[] confs = new MakeConfiguration[] {debug};
        ProjectGenerator.ProjectParameters prjParams = new ProjectGenerator.ProjectParameters(componentName, FSPath.toFSPath(projectDirFO));
        prjParams.setMakefileName(makefileName);
        prjParams.setConfigurations(confs);
        prjParams.setMainFile(mainFile);
        // The full remote path is the project folder's own path on its file system.
        prjParams.setFullRemoteNativeProjectPath(projectDirFO.getPath());
        prjParams.setHostUID(hostUID);
        FileObject serverFO = projectDirFO.getParent();
        ArrayList<LogicalFolderItemsInfo> itemList = new ArrayList<LogicalFolderItemsInfo>();
        // The single initial service is named after the component, e.g. component Calc gets
        // CalcService.
        String serviceName = componentName + "Service"; // NOI18N
        TuxedoSourceGenerator.Names names = new TuxedoSourceGenerator.Names();
        names.componentName = componentName;
        names.serviceName = serviceName;
        names.namespace = server.getComponentName();
        // Sources are generated in the server folder, not the project folder, which is why the
        // items below use ../ paths.
        TuxedoSourceGenerator.Result result = TuxedoSourceGenerator.generateAllComponentSources(names, serverFO);
        FileObject interfaceHeaderFO = result.interfaceHeader;
        FileObject implementationHeaderFO = result.implementationHeader;
        FileObject implementationCppFO = result.implementationCpp;
        // Paths are relative to the project folder; the two headers go to HeaderFiles and the .cpp
        // to SourceFiles.
        itemList.add(new LogicalFolderInfoImpl("HeaderFiles", "../" + implementationHeaderFO.getNameExt()));
        itemList.add(new LogicalFolderInfoImpl("SourceFiles", "../" + implementationCppFO.getNameExt()));
        itemList.add(new LogicalFolderInfoImpl("HeaderFiles", "../" + interfaceHeaderFO.getNameExt()));
        prjParams.setLogicalFolderItems(itemList.iterator());
        prjParams.setCustomizerId("tuxedo-component"); // NOI18N
        Project componentProject = ProjectGenerator.getDefault().createProject(prjParams);
        TuxedoSCAComponentImplementation componentImplementation = TuxedoSCACppSupport.createImplementation(componentName,
                implementationHeaderFO);
        // Refreshes the server's composite file from disk before the component is added to the
        // server model.
        TuxedoUtils.getCompositeFileObject(server).refresh();
        TuxedoSCAComponent scaComponent = server.addNewComponent(componentName, componentImplementation, false);
        // The service interface wraps the generated interface header, which
        // ComponentMakefileWriter later reads through a C++ interface cast.
        scaComponent.addService(serviceName, TuxedoSCACppSupport.createCppInterface(interfaceHeaderFO));
        /* Add configuration files to project */
        Collection<FileObject> configurationFiles = scaComponent.getConfigurationFiles();
        ConfigurationDescriptorProvider pdp = componentProject.getLookup().lookup(ConfigurationDescriptorProvider.class);
        MakeConfigurationDescriptor projectDescriptor = pdp.getConfigurationDescriptor();
        // When the descriptor is missing or may not change, no configuration files are added, the
        // project is not saved and the server is not notified.
        if (projectDescriptor != null && projectDescriptor.okToChange()) {
            Folder resourceFolder = null;
            List<Folder> folders = projectDescriptor.getLogicalFolders().getFolders();
            for (Folder f : folders) {
                if ("ResourceFiles".equals(f.getName())) {
                    resourceFolder = f;
                    break;
                }
            }
            // Without a ResourceFiles folder the method returns here, also skipping the save and
            // the notification.
            if (resourceFolder == null) {
                return;
            }
            for (FileObject fo : configurationFiles) {
                // Each item points at ../name, the file's name in the project folder's parent.
                String relPath = "../" + fo.getNameExt();
                Item item = Item.ItemFactory.getDefault().createInBaseDir(projectDescriptor.getBaseDirFileObject(),
                        relPath);
                resourceFolder.addItem(item);
            }
            scaComponent.getServices();
            projectDescriptor.save();
            // The server is notified only after the project descriptor has been saved.
            server.notifyNewComponent(scaComponent);
        }
    }

    /**
     * Fixed pair of logical folder name and item path handed to the project generator.
     */
    private static class LogicalFolderInfoImpl implements LogicalFolderItemsInfo {

        final private String logicalFolderName;
        final private String itemPath;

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
