/*
 * Creates one NetBeans C/C++ make project for each service folder found under the
 * "tuxscagen_generated" child of the generated-files folder, running the work on a single-thread
 * RequestProcessor. For each service it copies the generated implementation header, interface
 * header, component type file and, if present, an XSD file into the server's composite folder. It
 * then builds a single Debug configuration in a "<name>.ide" subfolder and lists the copies as
 * logical folder items through "../" paths. After the project is opened, a one-shot open-projects
 * listener runs OnOpenProjectTask under a modal dialog. That task registers the component with the
 * server, post-processes the headers, generates an implementation .cpp, saves the project
 * descriptor and reloads the server.
 */
package com.sun.tools.tuxedo.project.ui.wizard;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.spi.TuxedoComponentProjectCreator;
import com.sun.tools.tuxedo.model.support.TuxedoSCACppSupport;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.utilities.TmunloadreposUtil;
import com.sun.tools.tuxedo.project.common.TuxedoComponentProjectSupport;
import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;
import com.sun.tools.tuxedo.source.api.TuxedoSourceRefactoringSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.makeproject.api.LogicalFolderItemsInfo;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Folder;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.wizards.ProjectGenerator;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.cnd.utils.ui.ModalMessageDlg;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.windows.WindowManager;

/**
 * Holds the server whose composite folder receives the copied files and whose component list gains
 * each new project.
 */
public class TuxedoComponentProjectCreatorImpl implements TuxedoComponentProjectCreator {

    private final TuxedoSCAServer server;

    private final TuxedoSCAApplication tuxedoApplication;

    private final FileObject generatedFilesFolder;

    /**
     * With a throughput of 1, tasks submitted here run one after another, so two generate() calls
     * never process service folders at the same time.
     */
    RequestProcessor RP = new RequestProcessor("TuxedoComponentCreator", 1);

    /**
     * The application is read once from the server here; its configuration later supplies the host
     * and the toolchain for every project.
     */
    TuxedoComponentProjectCreatorImpl(final TuxedoSCAServer server, final FileObject generatedFilesFolder) {
        this.server = server;
        tuxedoApplication = server.tuxedoApplication();
        this.generatedFilesFolder = generatedFilesFolder;
    }

    /**
     * The future yields TRUE once the loop has finished, whatever each per-service call returned;
     * an exception thrown inside call() reaches the caller through Future.get as an
     * ExecutionException.
     */
    public Future<Boolean> generate() {

        return RP.submit(new Callable<Boolean>(){

                public Boolean call() throws Exception {

                    FileObject generatedFiles = generatedFilesFolder.getFileObject("tuxscagen_generated");
                    FileObject[] servicesFolder = generatedFiles.getChildren();

                    for (FileObject serviceFolder : servicesFolder) {
                        // Only children that TuxedoUtils.isServiceFolder accepts get a project;
                        // any other entry is skipped.
                        if (TuxedoUtils.isServiceFolder(serviceFolder)) {
                            generate(generatedFilesFolder, serviceFolder);
                        }
                    }
                    return Boolean.TRUE;
                }

            });
    }

    /**
     * Returns true as soon as the project has been created and its opening requested, and false
     * when an IOException of any kind is caught; the component work itself runs later, on the open
     * event.
     */
    private boolean generate(final FileObject generatedFilesFolder, final FileObject serviceFolder) {

        try {
            // The project takes the interface header's base name, so a header Foo.h gives project
            // "Foo" in folder "Foo.ide" next to the copied files.
            String projectName = TuxedoUtils.getInterfaceHeaderFile(serviceFolder).getName();

            FileObject serverFO = TuxedoUtils.getCompositeFileObject(server);

            FileObject projectDir = FileUtil.createFolder(serverFO, projectName + ".ide");

            // Both trees are refreshed recursively so that the lookups and copies below see the
            // current disk state.
            serverFO.refresh(true);
            generatedFilesFolder.refresh(true);

            String makefileName = "Makefile";
            boolean defaultToolchain = true;

            ExecutionEnvironment executionEnvironment = tuxedoApplication.getConfiguration().getExecutionEnvironment();
            // The same host id is given to the configuration and to the project parameters, so the
            // project is tied to the application's execution environment.
            String hostUID = ExecutionEnvironmentFactory.toUniqueID(executionEnvironment);
            CompilerSet toolchain = tuxedoApplication.getConfiguration().getCompilerSet();
            int conftype = 2;
            String mainFile = null;

            // The project has exactly one configuration, named "Debug" and rooted at the project
            // folder; its customizer id matches the one set on the project parameters.
            MakeConfiguration debug = MakeConfiguration.createConfiguration(FSPath.toFSPath(projectDir), "Debug", conftype,
                                                                            "tuxedo-component", hostUID, toolchain,
                                                                            defaultToolchain);
            debug.getCCompilerConfiguration().getDevelopmentMode().setValue(1);
            debug.getCCCompilerConfiguration().getDevelopmentMode().setValue(1);
            debug.getFortranCompilerConfiguration().getDevelopmentMode().setValue(1);
            debug.getAssemblerConfiguration().getDevelopmentMode().setValue(1);
            debug.getQmakeConfiguration().getBuildMode().setValue(0);
            debug.getConfigurationType().setValue(10);
            debug.setCustomizerId("tuxedo-component");
            // This runs after the literal settings above, so any value it also sets replaces
            // theirs; the name is trimmed before it is used.
            TuxedoComponentProjectSupport.fixComponentProjectConfiguration(projectName.trim(), debug,
                                                                           tuxedoApplication.getConfiguration());
            MakeConfiguration[] confs = new MakeConfiguration[] { debug };

            ProjectGenerator.ProjectParameters prjParams =
                new ProjectGenerator.ProjectParameters(projectName, FSPath.toFSPath(projectDir));
            prjParams.setMakefileName(makefileName);
            prjParams.setConfigurations(confs);
            prjParams.setMainFile(mainFile);
            prjParams.setFullRemoteNativeProjectPath(projectDir.getPath());
            prjParams.setHostUID(hostUID);
            prjParams.setCustomizerId("tuxedo-component");

            // Collects the logical-folder entries; the list is handed to the parameters as an
            // iterator only after all optional files have been checked.
            ArrayList<LogicalFolderItemsInfo> itemList = new ArrayList<LogicalFolderItemsInfo>();

            String serviceName = serviceFolder.getName();
            FileObject generatedImplHeaderFile = TuxedoUtils.getImplementationHeaderFile(serviceFolder);
            // The copies go into the server folder, the parent of the project folder, which is why
            // each item path below starts with "../".
            FileObject implementationHeaderFO = generatedImplHeaderFile.copy(serverFO,
                                                                             generatedImplHeaderFile.getName(),
                                                                             generatedImplHeaderFile.getExt());

            FileObject generatedInterfaceHeaderFile = TuxedoUtils.getInterfaceHeaderFile(serviceFolder);
            FileObject interfaceHeaderFO = generatedInterfaceHeaderFile.copy(serverFO,
                                                                             generatedInterfaceHeaderFile.getName(),
                                                                             generatedInterfaceHeaderFile.getExt());

            // For example, a copy named FooImpl.h appears under Header Files as "../FooImpl.h",
            // resolved from Foo.ide.
            itemList.add(new LogicalFolderInfoImpl("HeaderFiles", "../" + implementationHeaderFO.getNameExt()));
            itemList.add(new LogicalFolderInfoImpl("HeaderFiles", "../" + interfaceHeaderFO.getNameExt()));

            FileObject generatedComponentTypeFile = TuxedoUtils.getComponetTypeFile(serviceFolder);
            FileObject componentTypeFile = generatedComponentTypeFile.copy(serverFO, generatedComponentTypeFile.getName(),
                                                                           generatedComponentTypeFile.getExt());

            itemList.add(new LogicalFolderInfoImpl("ResourceFiles", "../" + componentTypeFile.getNameExt()));

            FileObject generatedXSDFile = TuxedoUtils.getXSDFile(serviceFolder);

            // The XSD file is optional: it is copied and listed only when the lookup returns a
            // valid file.
            if (generatedXSDFile != null && generatedXSDFile.isValid()) {
                FileObject xsdFile = generatedXSDFile.copy(serverFO, generatedXSDFile.getName(), generatedXSDFile.getExt());
                itemList.add(new LogicalFolderInfoImpl("ResourceFiles", "../" + xsdFile.getNameExt()));
            }

            // Passes the application and every entry of the service folder to TmunloadreposUtil
            // before the project is created.
            TmunloadreposUtil.changeApplicationEnv(tuxedoApplication, serviceFolder.getChildren());

            prjParams.setLogicalFolderItems(itemList.iterator());

            // Writes the project files; a failure here throws IOException and the method returns
            // false.
            final Project componentProject = ProjectGenerator.getDefault().createProject(prjParams);

            // The listener is registered before open() so that the open event cannot be missed. It
            // acts on the first change whose new open-projects list contains the new project.
            OpenProjects.getDefault().addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {

                        // Other property changes, or a new value that is not a Project array, are
                        // ignored.
                        if (evt.getPropertyName().equals(OpenProjects.PROPERTY_OPEN_PROJECTS) &&
                            evt.getNewValue() instanceof Project[]) {
                            Project[] projects = (Project[])evt.getNewValue();

                            // A list without the new project keeps the listener waiting for a later event.
                            if (!Arrays.asList(projects).contains(componentProject)) {
                                return;
                            }

                            // Removing the listener before starting the task means a later
                            // open-projects change cannot start the same task again.
                            OpenProjects.getDefault().removePropertyChangeListener(this);

                            final String title =
                                NbBundle.getMessage(TuxedoComponentProjectCreatorImpl.class,
                                                    "TuxedoComponentProjectCreatorImpl.onProjectOpen.dialogTitle.text");
                            // The project name fills the placeholder of the bundle message shown
                            // while the task runs.
                            final String msg =
                                NbBundle.getMessage(TuxedoComponentProjectCreatorImpl.class,
                                                    "TuxedoComponentProjectCreatorImpl.onProjectOpen.dialog.text",
                                                    projectName);

                            ModalMessageDlg.LongWorker task =
                                new OnOpenProjectTask(componentProject, projectName, serviceName, implementationHeaderFO,
                                                      interfaceHeaderFO);

                            // Runs doWork under a modal dialog owned by the main window, showing
                            // the title and message above.
                            ModalMessageDlg.runLongTask(WindowManager.getDefault().getMainWindow(), title, msg, task, null);
                        }
                    }
                });

            // The second argument asks that subprojects not be opened; the listener above reacts
            // to the resulting change.
            OpenProjects.getDefault().open(new Project[] { componentProject }, false);

            // True here only means the project exists and opening was requested, not that
            // OnOpenProjectTask has run.
            return true;
        } catch (DataObjectNotFoundException ex) {
            // DataObjectNotFoundException and FileNotFoundException are both IOExceptions; all
            // three branches log the exception and fall through to return false.
            Exceptions.printStackTrace(ex);
        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    /**
     * Carries the values captured at creation time into the work done once the project is open.
     */
    private class OnOpenProjectTask implements ModalMessageDlg.LongWorker {
        private final Project componentProject;

        private final FileObject interfaceHeaderFO;

        private final FileObject implementationHeaderFO;

        private final String serviceName;

        private final String projectName;

        OnOpenProjectTask(Project componentProject, String projectName, String serviceName,
                          FileObject implementationHeaderFO, FileObject interfaceHeaderFO) {
            this.componentProject = componentProject;
            this.projectName = projectName;
            this.serviceName = serviceName;
            this.implementationHeaderFO = implementationHeaderFO;
            this.interfaceHeaderFO = interfaceHeaderFO;
        }

        /**
         * The component is added to the server first, so it stays registered even when the
         * descriptor checks below return early and no .cpp is generated.
         */
        public void doWork() {
            TuxedoSCAComponentImplementation componentImplementation =
                TuxedoSCACppSupport.createImplementation(serviceName, implementationHeaderFO);
            
            TuxedoComponentProjectCreatorImpl.this.server.addNewComponent(projectName, componentImplementation, false);

            ConfigurationDescriptorProvider pdp =
                componentProject.getLookup().lookup(ConfigurationDescriptorProvider.class);
            // Returning when the descriptor is null or refuses changes leaves the project without
            // an implementation source.
            MakeConfigurationDescriptor projectDescriptor = pdp.getConfigurationDescriptor();

            if (projectDescriptor == null || !projectDescriptor.okToChange()) {
                return;
            }

            Folder resourceFolder = null;
            Folder sourceFolder = null;
            List<Folder> folders = projectDescriptor.getLogicalFolders().getFolders();
 
            // No break is used, so if several logical folders share a name, the last one in the
            // list wins.
            for (Folder f : folders) {
                if ("ResourceFiles".equals(f.getName())) {
                    resourceFolder = f;
                }

                if ("SourceFiles".equals(f.getName())) {
                    sourceFolder = f;
                }
            }

            if (resourceFolder == null) {
                return;
            }
            
            try {
               
                // The header pair and the service name are post-processed, with a string array
                // holding "services" and the server's component name.
                TuxedoSourceRefactoringSupport.Result res = TuxedoSourceRefactoringSupport.postProcessGeneratedService(interfaceHeaderFO,
                                                                                                                      implementationHeaderFO,
                                                                                                                      serviceName,
                                                                                                                      new String[] { "services",
                                                                                                                                     TuxedoComponentProjectCreatorImpl.this.server.getComponentName() });

                // Changes are applied only when the result reports that they can be.
                if(res.canApply()) {
                    res.apply();
                } else {
                    res.getErrorMessage().toString();
                }

                // The source is named after the project, so project "Foo" gets "FooImpl.cpp",
                // generated from the implementation header.
                FileObject implementationSourceFO =
                    TuxedoSourceGenerator.generateImplementationCpp(implementationHeaderFO,
                                                                    projectName + "Impl.cpp", // NOI18N
                                                                    projectName);
                // The item path is built the same "../" way as the header and resource items,
                // relative to the project's base folder.
                sourceFolder.addItem(Item.ItemFactory.getDefault().createInBaseDir(projectDescriptor.getBaseDirFileObject(),
                                                                              "../" + implementationSourceFO.getNameExt()));
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }

            // Saving and reloading also run after an IOException was caught, so the descriptor and
            // server state are refreshed either way.
            projectDescriptor.save();
            TuxedoComponentProjectCreatorImpl.this.server.reload();
        }

        /**
         * Nothing runs on the event thread after doWork.
         */
        public void doPostRunInEDT() {
        }
    }
    /**
     * An immutable pair of logical folder name and item path, as ProjectGenerator reads them from
     * the parameters.
     */
    private static class LogicalFolderInfoImpl implements LogicalFolderItemsInfo {
        private final String logicalFolderName;

        private final String itemPath;

        public LogicalFolderInfoImpl(final String logicalFolderName, final String itemPath) {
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
