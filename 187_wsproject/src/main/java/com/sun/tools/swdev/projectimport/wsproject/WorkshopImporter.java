/*
 * Reads a Workshop project file with WorkshopParser into WorkshopProjectData, wraps it in a
 * WorkshopProject, and from it builds one or more NetBeans make projects. A makefile-type project
 * yields a single project whose build and clean commands come from its custom-target entities. Any
 * other type yields one project per buildable library, then one per buildable executable.
 * Libraries come first so that executables can link to them as project artifacts through
 * makeArtifacts. The current* fields hold the project being filled. createNewProject saves the
 * previous project before replacing those fields, and importProject saves the last one at the end.
 * The warnings, makeArtifacts and current* fields are never reset, so a second import on the same
 * instance sees what the first one left.
 */
package com.sun.tools.swdev.projectimport.wsproject;

import com.sun.tools.swdev.projectimport.wsproject.parser.ParseException;
import com.sun.tools.swdev.projectimport.wsproject.parser.WorkshopParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.MakeArtifact;
import org.netbeans.modules.cnd.makeproject.api.ProjectGenerator;
import org.netbeans.modules.cnd.makeproject.api.configurations.CCompilerConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.Folder;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.ItemConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.LibraryItem;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileUtil;

public class WorkshopImporter {
    WizardDescriptor wd;

    /**
     * Collects messages from the parser and from the import, for getWarnings to report afterwards.
     */
    private Vector warnings = new Vector();

    // Map<String, MakeArtifact>
    private HashMap makeArtifacts = new HashMap();

    public File importProject(String wsProjectPath, File dirF, String name, String makefileName) throws IOException {
        // Delegates to the full form with open set to true.
        return importProject(wsProjectPath, dirF, name, makefileName, true);
    }

    private String getAbsolutePath(File file) {
        // quick hack to expand ~
        String path = file.getPath();
        // Only the leading character is replaced, so "~/ws" becomes the user.home value followed
        // by "/ws".
        if (path.startsWith("~")) {
            file = new File(System.getProperty("user.home") + path.substring(1)); // NOI18N
        }
        return file.getAbsolutePath();
    }

    public String[] getWarnings() {
        // Returns a snapshot: warnings added later do not appear in the returned array.
        return (String[]) warnings.toArray(new String[warnings.size()]);
    }

    /**
     * newProject and makefileProject write into these current* fields, so createNewProject must
     * run before either of them.
     */
    Project currentProject = null;
    MakeConfigurationDescriptor currentMakeConfigurationDescriptor = null;
    MakeConfiguration currentConfiguration = null;
    Folder currentSources = null;
    Folder currentHeaders = null;
    Folder currentResources = null;
    Folder currentExternal = null;

    private void createNewProject(String name, String makefileName, String folder,
				  WorkshopProject wp, int type) throws IOException {
        // The previous project is saved before its fields are overwritten; without this step only
        // the last project would reach disk.
        if (currentMakeConfigurationDescriptor != null) {
            currentMakeConfigurationDescriptor.setModified(true);
            currentMakeConfigurationDescriptor.save();
        }
        currentProject = ProjectGenerator.createBlankProject(name, makefileName, folder);

        currentMakeConfigurationDescriptor = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(currentProject);
        // Callers pass 0 for makefile projects, 1 for executables, 2 for dynamic libraries and 3
        // for static libraries.
        currentConfiguration = new MakeConfiguration(currentMakeConfigurationDescriptor, "Default", type);
        currentConfiguration.getCCompilerConfiguration().getDevelopmentMode().setValue(CCompilerConfiguration.DEVELOPMENT_MODE_FAST);
        // The C and C++ compilers both get fast development mode, plus the options and tool paths
        // read from the Workshop project.
        currentConfiguration.getCCompilerConfiguration().getCommandLineConfiguration().setValue(wp.getCOptions());
        currentConfiguration.getCCompilerConfiguration().getTool().setValue(wp.getCPath());
        currentConfiguration.getCCCompilerConfiguration().getDevelopmentMode().setValue(CCompilerConfiguration.DEVELOPMENT_MODE_FAST);
        currentConfiguration.getCCCompilerConfiguration().getCommandLineConfiguration().setValue(wp.getCCOptions());
        currentConfiguration.getCCCompilerConfiguration().getTool().setValue(wp.getCCPath());
        // The project gets exactly one configuration, named "Default", and index 0 makes it the
        // active one.
        currentMakeConfigurationDescriptor.init(new MakeConfiguration[] {currentConfiguration}, 0);
        // These logical folders are found by name in the folder tree of the newly created blank
        // project.
        currentSources = currentMakeConfigurationDescriptor.getLogicalFolders().findFolderByName("SourceFiles"); // NOI18N
        currentHeaders = currentMakeConfigurationDescriptor.getLogicalFolders().findFolderByName("HeaderFiles"); // NOI18N
        currentResources = currentMakeConfigurationDescriptor.getLogicalFolders().findFolderByName("ResourceFiles"); // NOI18N
        currentExternal = currentMakeConfigurationDescriptor.getLogicalFolders().findFolderByName("ExternalFiles"); // NOI18N
    }

    /**
     * Returns the directory of the last project created. It returns null if the file can't be read
     * or parsed, or if no project was created.
     */
    File importProject(String wsProjectPath, File newProjectFile, String name, String makefileName, boolean open) throws IOException {
        WorkshopProject wp = null;
        try {
            // The finally block closes the stream even when the parser throws.
            InputStream stream = new FileInputStream(wsProjectPath);
            try {
                WorkshopParser parser = new WorkshopParser(stream);
                WorkshopProjectData pd = parser.process();
                wp = new WorkshopProject(pd);
                // Printing happens only when Diagnostic.DEBUG is set.
                pd.dump();
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            // Read and parse failures are printed to stderr, and the method returns null without
            // adding any warning.
            e.printStackTrace(System.err);
	    return null;
        } catch (ParseException e) {
            e.printStackTrace(System.err);
	    return null;
        }

	if (wp == null) {
	    return null;
	}
        // The project's own warnings are gathered before any conversion work begins.
        warnings.addAll(wp.getWarnings());

        if (wp.getType() == WorkshopProject.Type.MAKEFILE) {
	    // This warning is added for every makefile-type project.
	    warnings.add(I18n.instance().getString("warning.output"));
            // A makefile-type import always creates exactly one project, named with the plain base
            // name.
            createNewProject(name, makefileName, newProjectFile.getPath(), wp, 0);
            Iterator iter = wp.entities().iterator();
            while (iter.hasNext()) {
                WorkshopProject.Entity entity = (WorkshopProject.Entity) iter.next();
                WorkshopProject.EntityType type = entity.getType();
                // Entities of type NONE count as custom targets. Each one writes into the same
                // configuration, so a later entity can overwrite a command set by an earlier one.
                if (isCustomTarget(type)) {
                    makefileProject(entity, wp, newProjectFile, warnings);
                }
            }
        }
        else {
            // Dependent libs
            Iterator iter = wp.entities().iterator();
            // The first pass creates only library projects, so their artifacts are in
            // makeArtifacts before the second pass builds executables. Reversed, an executable
            // would link to a library by file path instead of to the library project.
            while (iter.hasNext()) {
                WorkshopProject.Entity entity = (WorkshopProject.Entity) iter.next();
                WorkshopProject.EntityType type = entity.getType();
                // Entities that are not buildable get no project.
                if ((isDynamicLib(type) || isStaticLib(type)) && entity.isBuildable()) {
                    newProject(name, makefileName, entity, wp, newProjectFile);
                }
            }
            // Main targets
            Iterator iter1 = wp.entities().iterator();
            while (iter1.hasNext()) {
                WorkshopProject.Entity entity = (WorkshopProject.Entity) iter1.next();
                WorkshopProject.EntityType type = entity.getType();
                if (isExecutable(type) && entity.isBuildable()) {
                    newProject(name, makefileName, entity, wp, newProjectFile);
                }
            }
        }
        // createNewProject saves only the project it is about to replace, so the last project is
        // saved here.
        if (currentMakeConfigurationDescriptor != null) {
            currentMakeConfigurationDescriptor.setModified(true);
            currentMakeConfigurationDescriptor.save();
        }
        // no buildable targets: nothing was created
        if (currentProject == null) {
            return null;
        }
        // With a library "a" followed by an executable "b", this returns the directory of b's
        // project.
        return FileUtil.toFile(currentProject.getProjectDirectory());
    }

    private void makefileProject(WorkshopProject.Entity entity, WorkshopProject wp, File newProjectFile, Vector warnings) throws IOException {
        WorkshopProject.EntityType type = entity.getType();
        WorkshopProjectData.Properties options = entity.getOptions();
        // The options come from the entity's property bag, and each of these keys may be absent
        // and so yield null.
        String command = (String) options.get("Makefile_Builder<command>.value"); // NOI18N
        String dir = (String) options.get("Makefile_Builder<dir>.value"); // NOI18N
        String target = (String) options.get("Makefile_Builder<target>.value"); // NOI18N
        // Without a target the entry describes the default build, so its directory and command
        // fill in the build settings.
        if (target == null) {
            currentConfiguration.getMakefileConfiguration().getBuildCommandWorkingDir().setValue(dir);
            currentConfiguration.getMakefileConfiguration().getBuildCommand().setValue(command);
        } else if (target.equals("clean")) { // NOI18N
            // For example, command "make" with target "clean" gives the clean command "make
            // clean".
            currentConfiguration.getMakefileConfiguration().getCleanCommand().setValue(command + " " + target); // NOI18N
        } else {
            // Any other named target can't be mapped, so it only adds a warning.
            warnings.add(I18n.instance().getString("warning.target", target));
        }
        // These checks run after each entity against the settings so far: with a clean entity
        // before the build entity, the first call adds a build-command warning.
        if (currentConfiguration.getMakefileConfiguration().getBuildCommand().getValue().length() == 0) {
            warnings.add(I18n.instance().getString("warning.build.command"));
        }
        if (currentConfiguration.getMakefileConfiguration().getCleanCommand().getValue().length() == 0) {
            warnings.add(I18n.instance().getString("warning.clean.command"));
        }
    }

    private void newProject(String name, String makefileName, WorkshopProject.Entity entity, WorkshopProject wp, File newProjectFile) throws IOException {
        WorkshopProject.EntityType type = entity.getType();
        // The cast requires every executable or library entity to be a BinEntity.
        WorkshopProject.BinEntity be = (WorkshopProject.BinEntity) entity;
        if (isExecutable(type)) {
	    // Each target gets its own project named base-target; a file "app.prd" and target "foo"
	    // give "app.prd-foo".
	    createNewProject(name + "-" +  be.getName(), makefileName, newProjectFile.getPath(), wp, 1);
            currentConfiguration.getLinkerConfiguration().getOutput().setValue(be.getPath());
        } else if (isDynamicLib(type)) {
	    createNewProject(name + "-" +  be.getName(), makefileName, newProjectFile.getPath(), wp, 2);
            currentConfiguration.getLinkerConfiguration().getOutput().setValue(be.getPath());
            // The artifact is keyed by the output path, so a later executable that depends on the
            // same path links to this project.
            makeArtifacts.put(be.getPath(), new MakeArtifact(currentMakeConfigurationDescriptor, currentConfiguration));
        } else if (isStaticLib(type)) {
	    createNewProject(name + "-" +  be.getName(), makefileName, newProjectFile.getPath(), wp, 3);
            currentConfiguration.getArchiverConfiguration().getOutput().setValue(be.getPath());
            makeArtifacts.put(be.getPath(), new MakeArtifact(currentMakeConfigurationDescriptor, currentConfiguration));
        }

        if (isExecutable(type)) {
            // Library directories are added only to executables.
            for (int i = 0; i < be.getLibDirs().length; i++) {
		currentConfiguration.getLinkerConfiguration().getAdditionalLibs().getValue().add(be.getLibDirs()[i]);
            }
        }

        for (int i = 0; i < be.getDependencies().length; i++) {
            Diagnostic.trace("  " + be.getDependencies()[i].toString());
            WorkshopProject.Entity depEntity = be.getDependencies()[i];
            if (isSource(depEntity.getType())) {
                File wsProjectDir = wp.getProjectDirectory();
                // A relative source path is kept as it is only when the new project directory
                // equals the Workshop directory.
                boolean projectDirsAreEqual = newProjectFile.equals(wsProjectDir);
                File newProjectDirParent = newProjectFile.getParentFile();
                String cp1 = getAbsolutePath(newProjectDirParent);
                String cp2 = getAbsolutePath(wsProjectDir);
                // The parent is compared after "~" expansion and conversion to absolute paths.
                boolean wsIsParent = cp1.equals(cp2);
                // fix item path, if necessary
                String itemPath = depEntity.getPath();
                File itemFile = new File(itemPath);
                if (!projectDirsAreEqual && !itemFile.isAbsolute()) {
                    if (wsIsParent) {
                        // When the new project sits directly inside the Workshop directory,
                        // "src/a.c" becomes "../../src/a.c".
                        itemPath = "../../" + itemPath; // NOI18N
                    } else {
                        // Otherwise the path is resolved against the Workshop directory and stored
                        // as an absolute path.
                        itemFile = new File(wsProjectDir, itemPath);
                        itemPath = itemFile.getAbsolutePath();
                    }
                }

                Item item = new Item(itemPath);
                currentSources.addItem(item);
                ItemConfiguration itemConfiguration = item.getItemConfiguration(currentConfiguration);
                // Include paths are set for each item, for both the C and the C++ compiler.
                if (depEntity instanceof WorkshopProject.SrcEntity) {
                    WorkshopProject.SrcEntity se = (WorkshopProject.SrcEntity) depEntity;
                    Diagnostic.indent();
                    Diagnostic.trace("IncPath:");
                    for (int j = 0; j < se.getIncludePath().length; j++) {
                        Diagnostic.trace("  " + se.getIncludePath()[j]);
                        itemConfiguration.getCCompilerConfiguration().getIncludeDirectories().getValue().add(se.getIncludePath()[j]);
                        itemConfiguration.getCCCompilerConfiguration().getIncludeDirectories().getValue().add(se.getIncludePath()[j]);
                    }
                    Diagnostic.unindent();
                }
            }
            else if (isStaticLib(depEntity.getType()) || isDynamicLib(depEntity.getType())) {
                // The lookup succeeds only for a library project created earlier on this instance.
                // Otherwise the library is linked by its file path.
                MakeArtifact makeArtifact = (MakeArtifact) makeArtifacts.get(depEntity.getPath());
                if (makeArtifact != null) {
                    currentConfiguration.getLinkerConfiguration().getLibrariesConfiguration().add(new LibraryItem.ProjectItem(makeArtifact));
                }
                else {
                    currentConfiguration.getLinkerConfiguration().getLibrariesConfiguration().add(new LibraryItem.LibFileItem(depEntity.getPath()));
		}
            }
        }
        if (isExecutable(type)) {
            // Standard and user libraries are added after the dependencies, so the link list holds
            // dependencies first, then standard libraries, then user files.
            for (int i = 0; i < be.getStandardLibraries().length; i++) {
                currentConfiguration.getLinkerConfiguration().getLibrariesConfiguration().add(new LibraryItem.LibItem(be.getStandardLibraries()[i]));
            }
            for (int i = 0; i < be.getUserLibraries().length; i++) {
                currentConfiguration.getLinkerConfiguration().getLibrariesConfiguration().add(new LibraryItem.LibFileItem(be.getUserLibraries()[i]));
            }
        }
    }

    private boolean isSource(WorkshopProject.EntityType type) {
        // Eight entity types count as sources, and only these are added as items. Dependencies
        // that are neither sources nor libraries are passed over.
        return type == WorkshopProject.EntityType.CC ||
               type == WorkshopProject.EntityType.C ||
               type == WorkshopProject.EntityType.AS ||
               type == WorkshopProject.EntityType.F77 ||
               type == WorkshopProject.EntityType.F90 ||
               type == WorkshopProject.EntityType.YACC ||
               type == WorkshopProject.EntityType.LEX ||
               type == WorkshopProject.EntityType.XD;
    }

    private boolean isHeader(WorkshopProject.EntityType type) {
        return type == WorkshopProject.EntityType.HH;
    }

    private boolean isExternal(WorkshopProject.EntityType type) {
        return type == WorkshopProject.EntityType.NONE;
    }

    private boolean isCustomTarget(WorkshopProject.EntityType type) {
        // NONE marks custom targets, the same test isExternal uses.
        return type == WorkshopProject.EntityType.NONE;
    }

    private boolean isExecutable(WorkshopProject.EntityType type) {
        return type == WorkshopProject.EntityType.EXE;
    }

    private boolean isDynamicLib(WorkshopProject.EntityType type) {
        return type == WorkshopProject.EntityType.SO;
    }

    private boolean isStaticLib(WorkshopProject.EntityType type) {
        return type == WorkshopProject.EntityType.AR;
    }

    private boolean isTarget(WorkshopProject.EntityType type) {
        return type == WorkshopProject.EntityType.EXE ||
               type == WorkshopProject.EntityType.AR ||
               type == WorkshopProject.EntityType.SO;
    }
}
