/*
 * Builds a C/C++ makefile project from a build log and then runs log-based discovery on it. The
 * constructor does all the work. createProject reads wizard properties from the shared map,
 * settles the project folder and name, sets up a "Default" makefile configuration and generates
 * the project. If an IteratorExtension is registered, process registers the native project, writes
 * the log path and source root back into the same map and applies discovery. In "model" or "xref"
 * mode it also enables the code model, may run cross-reference or find usages, and then closes the
 * project and shuts the model down.
 */
package com.sun.tools.discovery.binary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.model.CsmModelAccessor;
import org.netbeans.modules.cnd.api.model.CsmProject;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.project.NativeProjectRegistry;
import org.netbeans.modules.cnd.api.remote.RemoteFileUtil;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.discovery.api.DiscoveryExtensionInterface;
import org.netbeans.modules.cnd.discovery.wizard.api.DiscoveryDescriptor;
import org.netbeans.modules.cnd.makeproject.api.MakeProjectOptions;
import org.netbeans.modules.cnd.makeproject.api.ProjectSupport;
import org.netbeans.modules.cnd.makeproject.api.SourceFolderInfo;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.ui.wizard.IteratorExtension;
import org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants;
import org.netbeans.modules.cnd.makeproject.api.wizards.DefaultMakeProjectLocationProvider;
import org.netbeans.modules.cnd.makeproject.api.wizards.ProjectGenerator;
import org.netbeans.modules.cnd.modelimpl.trace.TraceModel;
import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.cnd.utils.cache.CndFileUtils;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class ProjectCreatorByBuildLog {
    /**
     * Wizard property map held by reference: createProject reads from it, and process later adds
     * discovery keys to it.
     */
    private final Map<String, Object> map;
    private Project lastSelectedProject;
    private final String mode;
    private final String findUsages;
    private String sourcesPath;
    private String build_log;
    /**
     * Chooses the discovery key for the log: EXEC_LOG_FILE when the log looks like an exec log or
     * compile base, LOG_FILE otherwise.
     */
    private boolean isExecLog;


    public ProjectCreatorByBuildLog(Map<String, Object> map, String mode, String findUsages) throws IOException {
        this.map = map;
        this.mode = mode;
        this.findUsages = findUsages;
        // Generation runs during construction, so an IOException from it escapes the constructor.
        createProject();
    }

    private void createProject() throws IOException {
        build_log = (String) WizardConstants.PROPERTY_BUILD_LOG.fromMap(map);
        // The build log property must be present, because new File with a null path throws
        // NullPointerException.
        isExecLog = KnownProjectImpl.isLookLikeExecLogOrCompileBase(FileUtil.toFileObject(new File(build_log)));
        sourcesPath = (String) WizardConstants.PROPERTY_SOURCE_FOLDER_PATH.fromMap(map);
        FSPath projectFolder = (FSPath) WizardConstants.PROPERTY_PROJECT_FOLDER.fromMap(map);
        String projectName = (String) WizardConstants.PROPERTY_NAME.fromMap(map);
        String baseDir;
        FileSystem fileSystem;
        // With an explicit folder, its path is normalized against the execution environment of its
        // own file system, and a missing name defaults to the folder's base name.
        if (projectFolder != null) {
            projectFolder = new FSPath(projectFolder.getFileSystem(),
                    RemoteFileUtil.normalizeAbsolutePath(projectFolder.getPath(), FileSystemProvider.getExecutionEnvironment(projectFolder.getFileSystem())));
            baseDir = projectFolder.getPath();
            fileSystem = projectFolder.getFileSystem();
            if (projectName == null) {
                projectName = CndPathUtilities.getBaseName(baseDir);
            }
        } else {
            // Without a folder, the project goes under the default parent folder on the local
            // host. Its name comes from the log's base name, checked by getValidProjectName
            // against that parent, so baseDir is parent + separator + name.
            String projectParentFolder = DefaultMakeProjectLocationProvider.getDefault().getDefaultProjectFolder();
            if (projectName == null) {
                projectName = ProjectGenerator.getDefault().getValidProjectName(projectParentFolder, CndPathUtilities.getBaseName(build_log));
            }
            ExecutionEnvironment ee = ExecutionEnvironmentFactory.getLocal();
            baseDir = projectParentFolder + File.separator + projectName;
            fileSystem = FileSystemProvider.getFileSystem(ee);
            projectFolder = new FSPath(fileSystem, RemoteFileUtil.normalizeAbsolutePath(baseDir, ee));
        }
        String hostUID = (String) WizardConstants.PROPERTY_HOST_UID.fromMap(map);
        // No explicit toolchain is passed; only the default-toolchain flag from the map reaches
        // the configuration.
        CompilerSet toolchain = null;
        boolean defaultToolchain = Boolean.TRUE.equals(WizardConstants.PROPERTY_TOOLCHAIN_DEFAULT.fromMap(map));
        MakeConfiguration conf = MakeConfiguration.createMakefileConfiguration(projectFolder, "Default", hostUID, toolchain, defaultToolchain); //NOI18N
        // The build command's working directory is the sources path, written relative to or
        // absolute from the project base directory according to the global path mode.
        String workingDirRel = ProjectSupport.toProperPath(new FSPath(fileSystem, CndPathUtilities.naturalizeSlashes(fileSystem, baseDir)), sourcesPath, MakeProjectOptions.getPathMode());
        conf.getMakefileConfiguration().getBuildCommandWorkingDir().setValue(workingDirRel);
        conf.getProfile().setBuildFirst(false);
        // The project is created closed, with the build log as its one important file and an empty
        // makefile name.
        ProjectGenerator.ProjectParameters prjParams = new ProjectGenerator.ProjectParameters(projectName, projectFolder)
                .setOpenFlag(false).setConfiguration(conf)
                .setImportantFiles(Collections.singletonList(build_log).iterator())
                .setMakefileName(""); // NOI18N
        List<SourceFolderInfo> list = new ArrayList<SourceFolderInfo>();
        // The only source folder is sourcesPath, including its subfolders; the file object is
        // resolved again on each call.
        list.add(new SourceFolderInfo() {

            @Override
            public FileObject getFileObject() {
                return CndFileUtils.toFileObject(CndFileUtils.normalizeAbsolutePath(sourcesPath));
            }

            @Override
            public String getFolderName() {
                return getFileObject().getNameExt();
            }

            @Override
            public boolean isAddSubfoldersSelected() {
                return true;
            }
        });
        prjParams.setSourceFolders(list.iterator());
        // Leaves out folders named exactly "nbproject" when collecting sources.
        prjParams.setSourceFoldersFilter("^(nbproject)$"); // NOI18N
        lastSelectedProject = ProjectGenerator.getDefault().createProject(prjParams);
        // Discovery runs only if the default lookup supplies an IteratorExtension; otherwise the
        // generated project is left as is.
        IteratorExtension extension = Lookup.getDefault().lookup(IteratorExtension.class);
        if (extension != null) {
            process(extension);
        }
    }

    public void process(IteratorExtension extension) {
        // Called with false here, before discovery, and with true after it in model and xref
        // modes.
        ProjectCreatorByBinary.switchModel(false, lastSelectedProject);

        // post
        NativeProject np = lastSelectedProject.getLookup().lookup(NativeProject.class);
        // Performance logging and registry registration happen only when the project exposes a
        // NativeProject.
        if (np != null) {
            KnownProjectImpl.startPerformanceLogger(lastSelectedProject);
            NativeProjectRegistry.getDefault().register(np);
        }

        // discovery
        DiscoveryExtensionInterface discovery = (DiscoveryExtensionInterface) extension;
        DiscoveryDescriptor.ROOT_FOLDER.toMap(map, sourcesPath);
        if (isExecLog) {
            DiscoveryDescriptor.EXEC_LOG_FILE.toMap(map, build_log);
        } else {
            DiscoveryDescriptor.LOG_FILE.toMap(map, build_log);
        }
        // An IOException during apply is printed, not rethrown, so the result checks below still
        // run.
        if (discovery.canApply(map, lastSelectedProject)) {
            try {
                discovery.apply(map, lastSelectedProject);
                ProjectCreatorByBinary.discoverScripts(lastSelectedProject);
                ProjectCreatorByBinary.saveMakeConfigurationDescriptor(lastSelectedProject);
            } catch (IOException ex) {
                ex.printStackTrace(System.err);
            }
        }

        // check results
        if ("model".equals(mode) || "xref".equals(mode)) {
            ProjectCreatorByBinary.switchModel(true, lastSelectedProject);
            ProjectCreatorByBinary.onProjectParsingFinished(lastSelectedProject, true);
            if ("xref".equals(mode)) {
                if (lastSelectedProject != null) {
                    // xref and find usages each obtain their CsmProject by adding np to the trace
                    // model again.
                    CsmProject csmProject = TraceModel.addNativeProject(np);
                    ProjectCreatorByBinary.xref(csmProject);
                }
            }
            if (findUsages != null) {
                if (lastSelectedProject != null) {
                    CsmProject csmProject = TraceModel.addNativeProject(np);
                    ProjectCreatorByBinary.fundUsages(csmProject, findUsages, lastSelectedProject);
                }
            }
            // Closes the project and shuts the model down after the checks, so in these modes
            // nothing stays open.
            ProjectCreatorByBinary.closeProject(lastSelectedProject);
            TraceModel.shutdownModel(CsmModelAccessor.getModel());
        }
    }
}
