package com.sun.tools.discovery.binary;

import java.io.File;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmModelAccessor;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.CsmProject;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.project.NativeProjectRegistry;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakefileConfiguration;
import org.netbeans.modules.cnd.modelimpl.trace.TraceModel;

/**
 * The steps that follow the creation of a project from a build log: the code model switched off
 * and on, build scripts found, the configuration saved, and the model's results printed.
 */
public class ProjectCreatorByBinary {

    /** Gives the project's native project to the code model, or takes it away while its configuration changes. */
    public static void switchModel(boolean on, Project project) {
        NativeProject np = project.getLookup().lookup(NativeProject.class);
        if (np != null) {
            if (on) {
                TraceModel.addNativeProject(np);
            } else {
                NativeProjectRegistry.getDefault().unregister(np, false);
            }
        }
    }

    /** Takes the makefile found in the build folder as the build and clean commands that are still empty. */
    public static void discoverScripts(Project project) {
        MakeConfigurationDescriptor descriptor = getDescriptor(project);
        MakeConfiguration conf = descriptor == null ? null : descriptor.getActiveConfiguration();
        if (conf == null) {
            return;
        }
        MakefileConfiguration makefile = conf.getMakefileConfiguration();
        String workingDir = makefile.getBuildCommandWorkingDir().getValue();
        File dir = workingDir == null ? new File(descriptor.getBaseDir())
                : new File(workingDir).isAbsolute() ? new File(workingDir) : new File(descriptor.getBaseDir(), workingDir);
        for (String name : new String[]{"GNUmakefile", "makefile", "Makefile"}) { //NOI18N
            if (new File(dir, name).isFile()) {
                if (makefile.getBuildCommand().getValue().isEmpty()) {
                    makefile.getBuildCommand().setValue("${MAKE} -f " + name); //NOI18N
                }
                if (makefile.getCleanCommand().getValue().isEmpty()) {
                    makefile.getCleanCommand().setValue("${MAKE} -f " + name + " clean"); //NOI18N
                }
                return;
            }
        }
    }

    public static void saveMakeConfigurationDescriptor(Project project) {
        MakeConfigurationDescriptor descriptor = getDescriptor(project);
        if (descriptor != null) {
            descriptor.setModified(true);
            descriptor.save();
        }
    }

    /** Waits until the model has parsed the project, then prints how long that took since the performance logger started. */
    public static void onProjectParsingFinished(Project project, boolean wait) {
        CsmProject csmProject = CsmModelAccessor.getModel().getProject(project);
        if (csmProject != null && wait) {
            csmProject.waitParse();
        }
        Long start = KnownProjectImpl.started.remove(project);
        if (start != null) {
            System.out.println("#parsing took " + (System.currentTimeMillis() - start) + " ms"); //NOI18N
        }
    }

    /** Prints each declaration of the project with its file and line. */
    public static void xref(CsmProject csmProject) {
        if (csmProject == null) {
            return;
        }
        csmProject.waitParse();
        for (CsmFile file : csmProject.getAllFiles()) {
            for (CsmOffsetableDeclaration declaration : file.getDeclarations()) {
                print(declaration);
            }
        }
    }

    /** Prints the declarations of the project whose unique name is the given one. */
    public static void fundUsages(CsmProject csmProject, String uniqueName, Project project) {
        if (csmProject == null) {
            return;
        }
        csmProject.waitParse();
        System.out.println("#usages of " + uniqueName); //NOI18N
        for (CsmOffsetableDeclaration declaration : csmProject.findDeclarations(uniqueName)) {
            print(declaration);
        }
    }

    public static void closeProject(Project project) {
        OpenProjects.getDefault().close(new Project[]{project});
    }

    private static void print(CsmOffsetableDeclaration declaration) {
        CsmFile file = declaration.getContainingFile();
        System.out.println((file == null ? "" : file.getAbsolutePath() + ":") //NOI18N
                + (declaration.getStartPosition() == null ? "" : declaration.getStartPosition().getLine() + ": ") //NOI18N
                + declaration.getUniqueName());
    }

    private static MakeConfigurationDescriptor getDescriptor(Project project) {
        ConfigurationDescriptorProvider provider = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        return provider == null ? null : provider.getConfigurationDescriptor();
    }
}
