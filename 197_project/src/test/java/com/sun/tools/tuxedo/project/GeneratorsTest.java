package com.sun.tools.tuxedo.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.application.TuxedoApplicationProject;
import com.sun.tools.tuxedo.project.application.atmi.TuxedoATMIApplicationProject;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
import com.sun.tools.tuxedo.project.env.TuxedoEnvPersistance;
import com.sun.tools.tuxedo.project.server.TuxedoServerProject;
import com.sun.tools.tuxedo.project.support.NewTuxedoWizardIterator;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.project.ui.wizard.TuxedoWizardConstants;
import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.CleanupMode;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.SubprojectProvider;
import org.netbeans.modules.cnd.api.toolchain.AbstractCompiler;
import org.netbeans.modules.cnd.api.toolchain.CompilerFlavor;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.modules.Main;

/** New applications, servers and components as the registered new-project wizards make them, and the files they write. */
public class GeneratorsTest {

    static final ExecutionEnvironment LOCAL = ExecutionEnvironmentFactory.getLocal();

    @BeforeAll
    static void startIde() {
        Main.start();
        // the host's tool collection: the GNU tools of this machine
        List<CompilerSet> sets = CompilerSetManager.get(LOCAL).getCompilerSets();
        if (sets.isEmpty()) {
            sets.add(new CompilerSet() {
                public String getName() { return "GNU"; }
                public String getDirectory() { return "/usr/bin"; }
                public CompilerFlavor getCompilerFlavor() {
                    return new CompilerFlavor() {
                        public boolean isGnuCompiler() { return true; }
                    };
                }
                public AbstractCompiler getTool(Object kind) {
                    return new AbstractCompiler() {
                        public String getName() { return "g++"; }
                        public String getPath() { return "/usr/bin/make"; }
                    };
                }
            });
        }
    }

    /** Runs the new-project wizard registered under the template name on what its panel stores; the project folder. */
    static FileObject instantiate(String template, Path folder, String name) throws Exception {
        NewTuxedoWizardIterator iterator = (NewTuxedoWizardIterator) FileUtil.getConfigFile("Templates/Project/Tuxedo/" + template)
                .getAttribute("instantiatingIterator");
        WizardDescriptor wizard = new WizardDescriptor(iterator);
        wizard.putProperty(TuxedoWizardConstants.PROPERTY_PROJECT_FOLDER, folder.toString());
        wizard.putProperty(TuxedoWizardConstants.PROPERTY_NAME, name);
        wizard.putProperty(TuxedoWizardConstants.PROPERTY_HOST_UID, ExecutionEnvironmentFactory.toUniqueID(LOCAL));
        wizard.putProperty(TuxedoWizardConstants.PROPERTY_TOOLCHAIN, CompilerSetManager.get(LOCAL).getDefaultCompilerSet());
        wizard.putProperty("tuxedoInstance", DevPlatforms.getDefault(TuxedoInstance.class, LOCAL));
        iterator.instantiate();
        return iterator.getCreateProjectFolder();
    }

    /** The application "app" with the server "s1", made in dir by the new-project wizards. */
    static FileObject newApplication(Path dir) throws Exception {
        FileObject app = instantiate("TuxedoApplication", dir.resolve("app"), null);
        instantiate("TuxedoServer", dir.resolve("app/s1"), " s1 ");
        return app;
    }

    /** The server project rewrites the application's makefiles in the background when its component joins: kept. */
    @Test
    void generatorsLayOutAnApplicationWithAServerThatOpenAsProjects(@TempDir(cleanup = CleanupMode.NEVER) Path dir) throws Exception {
        FileObject app = newApplication(dir);
        Project appProject = ProjectManager.getDefault().findProject(app);
        assertTrue(appProject instanceof TuxedoApplicationProject);
        Project serverProject = ProjectManager.getDefault().findProject(app.getFileObject("s1"));
        assertTrue(serverProject instanceof TuxedoServerProject);
        List<String> servers = new ArrayList<>();
        for (TuxedoSCAServer s : TuxedoProjectsUtils.getTuxedoSCAApplication(appProject.getLookup()).getServers()) {
            servers.add(s.getName());
        }
        assertEquals(List.of("s1"), servers);
        // a component of the server, as the add-component wizard makes it
        instantiate("TuxedoComponent", dir.resolve("app/s1/Comp.ide"), "Comp");
        Project component = ProjectManager.getDefault().findProject(app.getFileObject("s1/Comp.ide"));
        TuxedoSCAServer s1 = TuxedoProjectsUtils.getServer(serverProject);
        assertEquals(s1.getComponentByName("Comp"), TuxedoProjectsUtils.getComponent(component));
        assertEquals(List.of(component), new ArrayList<>(serverProject.getLookup().lookup(SubprojectProvider.class).getSubprojects()));
        assertTrue(Files.readString(dir.resolve("app/s1/s1.composite")).contains("Comp"));
        String componentMakefile = Files.readString(dir.resolve("app/s1/Comp.ide/Makefile"));
        assertTrue(componentMakefile.contains("COMP = s1/Comp\n"), componentMakefile);
        assertTrue(componentMakefile.contains("\n$(TUXSTUB): $(SCA_CONFIG_FILES)\n"), componentMakefile);
        assertTrue(Files.readString(dir.resolve("app/root.composite")).contains("s1"));
        assertTrue(Files.readString(dir.resolve("app/ubbconfig.ubb")).contains("s1"));
    }

    @Test
    void atmiApplicationGeneratorLaysOutAnApplicationWithItsMakefile(@TempDir Path dir) throws Exception {
        Path app = dir.resolve("atmiapp");
        instantiate("TuxedoATMIApplication", app, null);
        Project project = ProjectManager.getDefault().findProject(FileSystemProvider.getFileObject(LOCAL, app.toString()));
        assertTrue(project instanceof TuxedoATMIApplicationProject);
        String makefile = Files.readString(app.resolve("Makefile"));
        assertTrue(makefile.contains("APPDIR = " + app + "\nENV = " + TuxedoUtils.getHostNameFast(LOCAL) + "\ninclude $(APPDIR)/.env/env-$(ENV).mk\n"), makefile);
        assertTrue(makefile.contains("UBB_CONFIG = $(APPDIR)/ubbconfig.ubb\nSERVER_PROJECTS =\n\nCLIENT_PROJECTS =\n"), makefile);
        assertTrue(makefile.contains("\n\ttmloadcf -y $(UBB_CONFIG)\n"), makefile);
        // a server and a client made in the open application as the add-server and add-client wizards make them
        OpenProjects.getDefault().open(new Project[] {project}, false);
        instantiate("TuxedoATMIServer", app.resolve("simpserv"), "simpserv");
        TuxedoATMIProjectsSupport.waitProcessed();
        makefile = Files.readString(app.resolve("Makefile"));
        assertTrue(makefile.contains("SERVER_PROJECTS = simpserv\n"), makefile);
        instantiate("TuxedoATMIClient", app.resolve("simpcl"), "simpcl");
        TuxedoATMIProjectsSupport.waitProcessed();
        TuxedoATMIApplication application = TuxedoProjectsUtils.getTuxedoATMIApplication(project.getLookup());
        assertEquals("simpserv", application.getServerByName("simpserv").getFolderName());
        Project server = ProjectManager.getDefault().findProject(FileSystemProvider.getFileObject(LOCAL, app.resolve("simpserv").toString()));
        assertEquals(application.getServerByName("simpserv"), TuxedoProjectsUtils.getATMIServer(server));
        String serverMakefile = Files.readString(app.resolve("simpserv/Makefile"));
        assertTrue(serverMakefile.contains("\tbuildserver ${LDLIBSOPTIONS} -o $(@) $(SERVICES:%=-s %) $(OBJECTFILES:%=-f %)\n"), serverMakefile);
        assertTrue(Files.readString(app.resolve("simpcl/Makefile")).contains("buildclient"));
    }

    @Test
    void applicationMakefileListsItsServersAndIncludesTheirs(@TempDir Path dir) throws Exception {
        newApplication(dir);
        String makefile = Files.readString(dir.resolve("app/Makefile"));
        assertTrue(makefile.contains("build: $(COMPONENTS) $(SERVERS_EXE_ATMI) $(SERVERS_EXE_WS) $(TUXCONFIG_FILE)\n"), makefile);
        assertTrue(makefile.contains("SERVERS = s1\n"), makefile);
        assertTrue(makefile.contains("UBB_CONFIG = $(APPDIR)/ubbconfig.ubb\n"), makefile);
        assertTrue(makefile.contains("LMID = "), makefile);
        assertTrue(makefile.contains("include $(INCLUDES)\n"), makefile);
        assertTrue(Files.readString(dir.resolve("app/s1/Makefile.mk")).contains("COMPONENTS +="));
        assertTrue(Files.readString(dir.resolve("app/s1/Makefile")).contains("$(MAKE) SERVERS=s1 startservers"));
    }

    @Test
    void environmentFileHoldsTheApplicationsVariablesAndTheMakefileIncludesIt(@TempDir Path dir) throws Exception {
        FileObject app = newApplication(dir);
        TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(ProjectManager.getDefault().findProject(app).getLookup());
        String host = TuxedoUtils.getHostNameFast(LOCAL);
        Files.delete(dir.resolve("app/.env/env-" + host + ".mk"));
        TuxedoEnvPersistance.write(application);
        String env = Files.readString(dir.resolve("app/.env/env-" + host + ".mk"));
        assertTrue(env.contains("APPDIR=" + app.getPath() + "\n"), env);
        assertTrue(env.contains("TUXDIR=" + System.getProperty("tuxdir.path") + "\n"), env);
        assertTrue(env.contains("TUXEDO_ENVIRONMENT=\\\n"), env);
        assertTrue(env.contains("\tAPPDIR=$(APPDIR)"), env);
        String makefile = Files.readString(dir.resolve("app/Makefile"));
        assertTrue(makefile.contains("ENV=" + host + "\ninclude $(APPDIR)/.env/env-$(ENV).mk\n"), makefile);
    }
}
