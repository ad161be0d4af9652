/*
 * Builds an empty C++ component project for a Tuxedo SCA server and then records the new component
 * in the server model. generate() runs doWork on a one-thread request processor. doWork creates a
 * "<componentName>.ide" project folder and generates the interface header, implementation header
 * and implementation source into the server's folder. It then builds a single Debug make
 * configuration and creates a project whose logical folders point back at those generated files.
 * The model update is deferred: a listener waits until the new project shows up among the open
 * projects, then runs OnOpenProjectTask behind a modal progress dialog.
 */
package com.sun.tools.tuxedo.project.ui.wizard;

import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.spi.TuxedoComponentProjectCreator;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.support.TuxedoSCACppSupport;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.WSDLServiceBindingType;
import com.sun.tools.tuxedo.project.common.TuxedoComponentProjectSupport;
import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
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

public class TuxedoComponentEmptyProjectCreatorImpl implements TuxedoComponentProjectCreator {

    private final TuxedoSCAServer server;
    private final String componentName;
    private final String serviceName;
    private final boolean promoted;
    private final boolean isWebService;

    /**
     * Has a single thread, so calls to generate on one instance run one after another in
     * submission order.
     */
    RequestProcessor RP = new RequestProcessor("TuxedoComponentEmptyProjectCreator", 1);
    
    public TuxedoComponentEmptyProjectCreatorImpl(TuxedoSCAServer server, String componentName, String serviceName, boolean promoted, boolean isWebService) {
        this.server = server;
        this.componentName = componentName;
        this.serviceName = serviceName;
        this.promoted = promoted;
        this.isWebService = isWebService;
    }

    @Override
    public Future<Boolean> generate() {
        return RP.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Boolean.valueOf(doWork());
            }
        });
    }

    private boolean doWork() {
        try {
            TuxedoSCAApplication tuxedoApplication = server.tuxedoApplication();
            String projectName = componentName;
            FileObject serverFO = TuxedoUtils.getCompositeFileObject(server);
            // The project folder is a child of serverFO named after the component, e.g. component
            // "Calc" gives "Calc.ide".
            FileObject projectDir = FileUtil.createFolder(serverFO, projectName + ".ide");
            serverFO.refresh(true);
            
            TuxedoSourceGenerator.Names names = new TuxedoSourceGenerator.Names();
            names.componentName = componentName;
            names.serviceName = serviceName;
            // The generated sources use the server's component name as their namespace.
            names.namespace = server.getComponentName();
            // The sources go into serverFO, not projectDir, which is why the project refers to
            // them with "../" paths below.
            TuxedoSourceGenerator.Result result = TuxedoSourceGenerator.generateAllComponentSources(names, serverFO);
            FileObject interfaceHeaderFO = result.interfaceHeader;
            FileObject implementationHeaderFO = result.implementationHeader;
            FileObject implementationCppFO = result.implementationCpp;
            String makefileName = "Makefile";
            boolean defaultToolchain = true;
            ExecutionEnvironment executionEnvironment = tuxedoApplication.getConfiguration().getExecutionEnvironment();
            String hostUID = ExecutionEnvironmentFactory.toUniqueID(executionEnvironment);
            CompilerSet toolchain = tuxedoApplication.getConfiguration().getCompilerSet();
            int conftype = 2;
            // No main file is set for the project.
            String mainFile = null;

            MakeConfiguration debug = MakeConfiguration.createConfiguration(FSPath.toFSPath(projectDir),
                    "Debug", conftype, "tuxedo-component", hostUID, toolchain, defaultToolchain);
            // Debug build settings for every tool of the configuration
            debug.getCCompilerConfiguration().getDevelopmentMode().setValue(1);
            debug.getCCCompilerConfiguration().getDevelopmentMode().setValue(1);
            debug.getFortranCompilerConfiguration().getDevelopmentMode().setValue(1);

            debug.getAssemblerConfiguration().getDevelopmentMode().setValue(1);
            debug.getQmakeConfiguration().getBuildMode().setValue(0);
            debug.getConfigurationType().setValue(10);
            // Done before the configuration is put into the array handed to the project
            // parameters, so the project is created with these adjustments.
            TuxedoComponentProjectSupport.fixComponentProjectConfiguration(componentName, debug, tuxedoApplication.getConfiguration());
            
            MakeConfiguration[] confs = {debug};

          // The project takes the component's name.
          ProjectGenerator.ProjectParameters prjParams = new ProjectGenerator.ProjectParameters(projectName, FSPath.toFSPath(projectDir));
          prjParams.setMakefileName(makefileName);
          prjParams.setConfigurations(confs);
          prjParams.setMainFile(mainFile);
          prjParams.setFullRemoteNativeProjectPath(projectDir.getPath());

          prjParams.setHostUID(hostUID);
          ArrayList<LogicalFolderItemsInfo> itemList = new ArrayList<LogicalFolderItemsInfo>();
          // Item paths are relative to projectDir, so a generated header "X.h" in serverFO becomes
          // "../X.h" and resolves one level up from "Calc.ide".
          itemList.add(new LogicalFolderInfoImpl("HeaderFiles", "../"+implementationHeaderFO.getNameExt()));
          itemList.add(new LogicalFolderInfoImpl("SourceFiles", "../"+implementationCppFO.getNameExt()));
          itemList.add(new LogicalFolderInfoImpl("HeaderFiles", "../"+interfaceHeaderFO.getNameExt()));
          
          prjParams.setLogicalFolderItems(itemList.iterator());
            // Can throw IOException, which is caught below, so that doWork returns false.
            final Project componentProject = ProjectGenerator.getDefault().createProject(prjParams);
          
            // Registered before open() so the open-projects change is not missed. It ignores
            // changes whose project list lacks the new project and removes itself on the first one
            // that holds it, so it runs once.
            OpenProjects.getDefault().addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // Only the open-projects property matters here; other property changes fall
                    // through without effect.
                    if (evt.getPropertyName().equals(OpenProjects.PROPERTY_OPEN_PROJECTS)) {
                        if (evt.getNewValue() instanceof Project[]) {
                            Project[] projects = (Project[])   evt.getNewValue();
                            if (!Arrays.asList(projects).contains(componentProject)) {
                                return;
                            }
                            OpenProjects.getDefault().removePropertyChangeListener(this);
                            String title = NbBundle.getMessage(TuxedoComponentEmptyProjectCreatorImpl.class, "TuxedoComponentEmptyProjectCreatorImpl.onProjectOpen.dialogTitle.text");
                            String msg = NbBundle.getMessage(TuxedoComponentEmptyProjectCreatorImpl.class, "TuxedoComponentEmptyProjectCreatorImpl.onProjectOpen.dialog.text", projectName);
                            // The constructor takes the implementation header before the interface
                            // header, and the arguments are passed in that order.
                            ModalMessageDlg.LongWorker task = new OnOpenProjectTask(componentProject, 
                                    projectName, implementationHeaderFO, interfaceHeaderFO);
                            // Runs the model update as a long task with a modal message over the
                            // IDE main window; no post-run callback is passed.
                            ModalMessageDlg.runLongTask(WindowManager.getDefault().getMainWindow(), title, msg, task, null);
                        }
                    }
                }
            });
            // The second argument is false, so no subprojects are opened along with it. Opening
            // fires the property change that the listener above waits for.
            OpenProjects.getDefault().open(new Project[]{componentProject}, false);
            // Reached before the listener has run, so true does not mean the component has been
            // added to the model yet.
            return true;
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    /**
     * Immutable pair of a logical folder name and a project-relative item path, used to seed the
     * new project's logical folders.
     */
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

    /**
     * Inner class, so it reads the outer creator's server, componentName, serviceName, promoted
     * and isWebService.
     */
    private class OnOpenProjectTask implements ModalMessageDlg.LongWorker {

        private final Project componentProject;
        private final FileObject interfaceHeaderFO;
        private final FileObject implementationHeaderFO;
        private final String projectName;

        public OnOpenProjectTask(Project componentProject, String projectName, FileObject implementationHeaderFO, FileObject interfaceHeaderFO) {
            this.componentProject = componentProject;
            this.projectName = projectName;
            this.implementationHeaderFO = implementationHeaderFO;
            this.interfaceHeaderFO = interfaceHeaderFO;
        }
        
        @Override
        public void doWork() {
            // The model changes happen first, outside the descriptor check. The component is added
            // under projectName, which equals componentName, and the service's C++ interface is
            // taken from the interface header. These changes stay in place even if the method
            // returns early below.
            TuxedoSCAComponentImplementation componentImplementation = TuxedoSCACppSupport.createImplementation(componentName, implementationHeaderFO);
            TuxedoSCAComponent scaComponent = server.addNewComponent(projectName, componentImplementation, false);
            TuxedoSCAService service = scaComponent.addService(serviceName, TuxedoSCACppSupport.createCppInterface(interfaceHeaderFO));
            
            ConfigurationDescriptorProvider pdp = componentProject.getLookup().lookup(ConfigurationDescriptorProvider.class);
            MakeConfigurationDescriptor projectDescriptor = pdp.getConfigurationDescriptor();
            // If the descriptor is missing or may not be changed, no resource items are added, and
            // there is no promotion, no save and no notification.
            if(projectDescriptor != null && projectDescriptor.okToChange()) {
                Folder resourceFolder = null;
                // Takes the first logical folder named "ResourceFiles". If there is none, the
                // method returns before promotion, save and notification.
                List<Folder> folders = projectDescriptor.getLogicalFolders().getFolders();
                for(Folder f : folders) {
                    if("ResourceFiles".equals(f.getName())) {
                        resourceFolder = f;
                        break;
                    }
                }
                if(resourceFolder == null) {
                    return;
                }
                Collection<FileObject> configurationFiles = scaComponent.getConfigurationFiles();
                for(FileObject fo : configurationFiles) {
                    // Each configuration file is referenced the same way as the sources, by name
                    // one level above the project folder.
                    String relPath = "../"+fo.getNameExt();
                    Item item = Item.ItemFactory.getDefault().createInBaseDir(projectDescriptor.getBaseDirFileObject(), relPath);
                    resourceFolder.addItem(item);
                }
                if(promoted) {
                    // When the service is promoted, a web service gets a WSDL binding with a URL
                    // generated for the service; otherwise it gets an ATMI binding.
                    server.promoteService(service,
                            isWebService ? ServiceBinding.create(TuxedoUtils.generateWSDLURL(service), WSDLServiceBindingType.get()) : ServiceBinding.create(ATMIServiceBindingType.get()));
                }
                // The descriptor is saved with its new resource items before the server is told
                // about the component.
                projectDescriptor.save();
                server.notifyNewComponent(scaComponent);
                
            }
            
        }

        /**
         * No follow-up work is needed on the event thread.
         */
        @Override
        public void doPostRunInEDT() {
        }
    }
}
