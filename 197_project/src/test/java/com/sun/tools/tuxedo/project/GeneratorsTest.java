/*
 * Integration tests that start the IDE platform once and then drive the registered new-project
 * wizards the way a user does: they type into the panel's text fields and finish. They then check
 * the results through ProjectManager, the model through TuxedoProjectsUtils, and the generated
 * makefiles, composites, UBB and environment files by their text. ATMI cases call
 * TuxedoATMIProjectsSupport.waitProcessed before reading files, because those files are rewritten
 * in the background. All tests share the one started IDE, including its open projects.
 */
package com.sun.tools.tuxedo.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.swdev.sunstudio.welcome.panel.StartPageBridge;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.application.TuxedoApplicationMakefileWriter;
import com.sun.tools.tuxedo.project.application.TuxedoApplicationProject;
import com.sun.tools.tuxedo.project.application.atmi.TuxedoATMIApplicationProject;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
import com.sun.tools.tuxedo.project.component.ReferencesPropertyNodeProvider;
import com.sun.tools.tuxedo.project.env.TuxedoEnvPersistance;
import com.sun.tools.tuxedo.project.server.TuxedoServerProject;
import com.sun.tools.tuxedo.project.support.NewTuxedoWizardIterator;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.project.ui.wizard.NewTuxedoWizardIteratorImpl;
import java.awt.Component;
import java.awt.Container;
import java.beans.BeanInfo;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.CleanupMode;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.sendopts.CommandLine;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.SubprojectProvider;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.netbeans.modules.cnd.makeproject.api.ui.configurations.CustomizerNode;
import org.netbeans.modules.cnd.makeproject.api.ui.configurations.CustomizerNodeProvider;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.modules.Main;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/** New applications, servers and components as the registered new-project wizards make them, and the files they write. */
public class GeneratorsTest {

    /**
     * Used to resolve test paths on the local file system and to compute the host name that names
     * the environment file.
     */
    static final ExecutionEnvironment LOCAL = ExecutionEnvironmentFactory.getLocal();

    @BeforeAll
    static void startIde() {
        // Runs once, before any test, so layers, templates and lookups are registered when the
        // wizards are fetched.
        Main.start();
    }

    /** The text fields of a wizard panel's component, in their order: its name, then its location. */
    static List<JTextField> fields(Component c, List<JTextField> found) {
        // Walks depth-first in component order; on the wizard panel's two-column grid this yields
        // the name field, then the location field.
        if (c instanceof JTextField) {
            found.add((JTextField) c);
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                fields(child, found);
            }
        }
        return found;
    }

    /** Types the name, and the location unless it is null, into the wizard's panel; the message the wizard shows, or null. */
    static String type(NewTuxedoWizardIterator iterator, WizardDescriptor wizard, Path location, String name) {
        // The fields are looked up fresh from the iterator's current panel on each call.
        List<JTextField> fields = fields(iterator.current().getComponent(), new ArrayList<>());
        // A null location leaves whatever readSettings set, such as the locked folder of an
        // add-to-project wizard.
        if (location != null) {
            fields.get(1).setText(location.toString());
        }
        // The name is typed last so that the final change event validates both fields with their
        // final values.
        fields.get(0).setText(name);
        // The panel's isValid writes this property on each change; null means the input was
        // accepted.
        return (String) wizard.getProperty(WizardDescriptor.PROP_ERROR_MESSAGE);
    }

    static boolean finishEnabled(WizardDescriptor wizard) {
        for (Object option : wizard.getOptions()) {
            // Finish is found by its English button text, and every option is cast to JButton.
            if ("Finish".equals(((JButton) option).getText())) {
                return ((JButton) option).isEnabled();
            }
        }
        throw new AssertionError("no Finish");
    }

    /** Runs the wizard as its user does: the name (and location) typed, then Finish; the project folder. */
    static FileObject finish(NewTuxedoWizardIterator iterator, Path location, String name) throws Exception {
        WizardDescriptor wizard = new WizardDescriptor(iterator);
        // Finishing requires that no error is shown and that Finish is enabled, just as a user
        // would need.
        assertNull(type(iterator, wizard, location, name));
        assertTrue(finishEnabled(wizard));
        // Finish: the panel stores what was typed, then the wizard makes the project
        iterator.current().storeSettings(wizard);
        iterator.instantiate();
        // The folder the iterator created for the project.
        return iterator.getCreateProjectFolder();
    }

    static NewTuxedoWizardIterator template(String name) {
        // The iterator comes from the template's "instantiatingIterator" attribute under
        // Templates/Project/Tuxedo in the configuration file system.
        return (NewTuxedoWizardIterator) FileUtil.getConfigFile("Templates/Project/Tuxedo/" + name).getAttribute("instantiatingIterator");
    }

    /** Runs the new-project wizard registered under the template name; the project folder. */
    static FileObject instantiate(String template, Path folder, String name) throws Exception {
        // Example: folder dir/app with a null name runs the wizard with location dir and name
        // "app".
        return finish(template(template), folder.getParent(), name == null ? folder.getFileName().toString() : name);
    }

    /** The application "app" with the server "s1", made in dir by the new-project wizards. */
    static FileObject newApplication(Path dir) throws Exception {
        FileObject app = instantiate("TuxedoApplication", dir.resolve("app"), null);
        // The padded name " s1 " checks that the panel trims it, so the server folder is plain s1.
        instantiate("TuxedoServer", dir.resolve("app/s1"), " s1 ");
        return app;
    }

    /** The server project rewrites the application's makefiles in the background when its component joins: kept. */
    @Test
    void generatorsLayOutAnApplicationWithAServerThatOpenAsProjects(@TempDir(cleanup = CleanupMode.NEVER) Path dir) throws Exception {
        FileObject app = newApplication(dir);
        instantiate("TuxedoServer", dir.resolve("app/s2"), "s2");
        Project appProject = ProjectManager.getDefault().findProject(app);
        assertTrue(appProject instanceof TuxedoApplicationProject);
        Project serverProject = ProjectManager.getDefault().findProject(app.getFileObject("s1"));
        assertTrue(serverProject instanceof TuxedoServerProject);
        List<String> servers = new ArrayList<>();
        for (TuxedoSCAServer s : TuxedoProjectsUtils.getTuxedoSCAApplication(appProject.getLookup()).getServers()) {
            servers.add(s.getName());
        }
        // Both servers appear in the model in the order they were made.
        assertEquals(List.of("s1", "s2"), servers);
        // a component of the server, as the add-component wizard makes it
        instantiate("TuxedoComponent", dir.resolve("app/s1/Comp.ide"), "Comp");
        // The component project lives in the folder named after the component with the component
        // extension.
        Project component = ProjectManager.getDefault().findProject(app.getFileObject("s1/Comp.ide"));
        TuxedoSCAServer s1 = TuxedoProjectsUtils.getServer(serverProject);
        // Resolving the component from its project folder gives the same model element as asking
        // the server by name.
        assertEquals(s1.getComponentByName("Comp"), TuxedoProjectsUtils.getComponent(component));
        // The server project lists the new component project as its only subproject.
        assertEquals(List.of(component), new ArrayList<>(serverProject.getLookup().lookup(SubprojectProvider.class).getSubprojects()));
        assertTrue(Files.readString(dir.resolve("app/s1/s1.composite")).contains("Comp"));
        String componentMakefile = Files.readString(dir.resolve("app/s1/Comp.ide/Makefile"));
        // The component makefile names the component by its path under the application, s1/Comp.
        assertTrue(componentMakefile.contains("COMP = s1/Comp\n"), componentMakefile);
        assertTrue(componentMakefile.contains("\n$(TUXSTUB): $(SCA_CONFIG_FILES)\n"), componentMakefile);
        assertTrue(Files.exists(dir.resolve("app/s1/CompImpl.cpp")));
        // The application makefile now lists both servers, in the order they were made.
        assertTrue(Files.readString(dir.resolve("app/Makefile")).contains("SERVERS = s1 s2\n"));
        assertTrue(Files.readString(dir.resolve("app/root.composite")).contains("s1"));
        assertTrue(Files.readString(dir.resolve("app/ubbconfig.ubb")).contains("s1"));
    }

    @Test
    void atmiApplicationGeneratorLaysOutAnApplicationWithItsMakefile(@TempDir Path dir) throws Exception {
        Path app = dir.resolve("atmiapp");
        // A null name makes the project folder's own name, "atmiapp", the project name.
        instantiate("TuxedoATMIApplication", app, null);
        Project project = ProjectManager.getDefault().findProject(FileSystemProvider.getFileObject(LOCAL, app.toString()));
        assertTrue(project instanceof TuxedoATMIApplicationProject);
        String makefile = Files.readString(app.resolve("Makefile"));
        // The makefile sets APPDIR to the absolute application path and ENV to the host name, then
        // includes that host's environment file from .env.
        assertTrue(makefile.contains("APPDIR = " + app + "\nENV = " + TuxedoUtils.getHostNameFast(LOCAL) + "\ninclude $(APPDIR)/.env/env-$(ENV).mk\n"), makefile);
        // A fresh application has no server or client projects listed yet.
        assertTrue(makefile.contains("UBB_CONFIG = $(APPDIR)/ubbconfig.ubb\nSERVER_PROJECTS =\n\nCLIENT_PROJECTS =\n"), makefile);
        assertTrue(makefile.contains("\n\ttmloadcf -y $(UBB_CONFIG)\n"), makefile);
        // a server and a client made in the open application as the add-server and add-client wizards make them
        OpenProjects.getDefault().open(new Project[] {project}, false);
        instantiate("TuxedoATMIServer", app.resolve("simpserv"), "simpserv");
        // Waits for the background makefile rewrite before the file is read.
        TuxedoATMIProjectsSupport.waitProcessed();
        makefile = Files.readString(app.resolve("Makefile"));
        assertTrue(makefile.contains("SERVER_PROJECTS = simpserv\n"), makefile);
        instantiate("TuxedoATMIClient", app.resolve("simpcl"), "simpcl");
        TuxedoATMIProjectsSupport.waitProcessed();
        TuxedoATMIApplication application = TuxedoProjectsUtils.getTuxedoATMIApplication(project.getLookup());
        // Here the server's folder name equals its name.
        assertEquals("simpserv", application.getServerByName("simpserv").getFolderName());
        Project server = ProjectManager.getDefault().findProject(FileSystemProvider.getFileObject(LOCAL, app.resolve("simpserv").toString()));
        assertEquals(application.getServerByName("simpserv"), TuxedoProjectsUtils.getATMIServer(server));
        String serverMakefile = Files.readString(app.resolve("simpserv/Makefile"));
        // Servers are linked with buildserver, each service passed as -s and each object file as
        // -f.
        assertTrue(serverMakefile.contains("\tbuildserver ${LDLIBSOPTIONS} -o $(@) $(SERVICES:%=-s %) $(OBJECTFILES:%=-f %)\n"), serverMakefile);
        assertTrue(Files.readString(app.resolve("simpcl/Makefile")).contains("buildclient"));
    }

    @Test
    void applicationMakefileListsItsServersAndIncludesTheirs(@TempDir Path dir) throws Exception {
        // An application with the single server s1.
        newApplication(dir);
        String makefile = Files.readString(dir.resolve("app/Makefile"));
        assertTrue(makefile.contains("build: $(COMPONENTS) $(SERVERS_EXE_ATMI) $(SERVERS_EXE_WS) $(TUXCONFIG_FILE)\n"), makefile);
        assertTrue(makefile.contains("SERVERS = s1\n"), makefile);
        assertTrue(makefile.contains("UBB_CONFIG = $(APPDIR)/ubbconfig.ubb\n"), makefile);
        // The LMID value depends on the host, so only the key is checked.
        assertTrue(makefile.contains("LMID = "), makefile);
        assertTrue(makefile.contains("include $(INCLUDES)\n"), makefile);
        // The server's included fragment adds to the application's COMPONENTS, and its own
        // Makefile starts only this server through SERVERS=s1.
        assertTrue(Files.readString(dir.resolve("app/s1/Makefile.mk")).contains("COMPONENTS +="));
        assertTrue(Files.readString(dir.resolve("app/s1/Makefile")).contains("$(MAKE) SERVERS=s1 startservers"));
    }

    @Test
    void fieldTableInAFolderBesideTheApplicationKeepsItsPathInTheMakefile(@TempDir Path dir) throws Exception {
        FileObject app = newApplication(dir);
        // The field table folder is a sibling of the application, outside APPDIR.
        Files.createDirectories(dir.resolve("app_fields"));
        Files.writeString(dir.resolve("app_fields/bank.fml"), "");
        Project project = ProjectManager.getDefault().findProject(app);
        // Only the model changes here; the makefile writer below is run explicitly to pick the
        // variables up.
        TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup()).getConfiguration()
                .setEnvironmentVariables(Map.of("FIELDTBLS", "bank.fml", "FLDTBLDIR", dir.resolve("app_fields").toString()));
        new TuxedoApplicationMakefileWriter(project).write();
        String makefile = Files.readString(dir.resolve("app/Makefile"));
        // The header's rule depends on the field table by its absolute path, since the table is
        // outside the application folder.
        assertTrue(makefile.contains("$(APPDIR)/bank.h: " + dir.resolve("app_fields/bank.fml") + "\n"), makefile);
    }

    @Test
    void referencesCustomizerNodeIsMadeForEachComponentProject(@TempDir Path dir) throws Exception {
        FileObject app = newApplication(dir);
        instantiate("TuxedoComponent", dir.resolve("app/s1/A.ide"), "A");
        instantiate("TuxedoComponent", dir.resolve("app/s1/B.ide"), "B");
        ReferencesPropertyNodeProvider provider = null;
        // The loop does not stop early, so the last matching provider in the default lookup is the
        // one used.
        for (CustomizerNodeProvider p : Lookup.getDefault().lookupAll(CustomizerNodeProvider.class)) {
            provider = p instanceof ReferencesPropertyNodeProvider ? (ReferencesPropertyNodeProvider) p : provider;
        }
        // Each component project is passed in its own single-item lookup, as a customizer would
        // receive it.
        CustomizerNode a = provider.factoryCreate(Lookups.singleton(ProjectManager.getDefault().findProject(app.getFileObject("s1/A.ide"))));
        CustomizerNode b = provider.factoryCreate(Lookups.singleton(ProjectManager.getDefault().findProject(app.getFileObject("s1/B.ide"))));
        assertNotNull(a);
        // Two component projects yield two separate nodes.
        assertNotSame(a, b);
    }

    @Test
    void atmiServerMakefileKeepsThePathOfAFieldTableBesideTheApplication(@TempDir Path dir) throws Exception {
        Path app = dir.resolve("atmiapp");
        instantiate("TuxedoATMIApplication", app, null);
        // The ATMI counterpart: the field table lies beside the application and is set before the
        // server is made.
        Files.createDirectories(dir.resolve("atmiapp_fields"));
        Files.writeString(dir.resolve("atmiapp_fields/bank.fml"), "");
        Project project = ProjectManager.getDefault().findProject(FileSystemProvider.getFileObject(LOCAL, app.toString()));
        TuxedoProjectsUtils.getTuxedoATMIApplication(project.getLookup()).getConfiguration()
                .setEnvironmentVariables(Map.of("FIELDTBLS", "bank.fml", "FLDTBLDIR", dir.resolve("atmiapp_fields").toString()));
        OpenProjects.getDefault().open(new Project[] {project}, false);
        instantiate("TuxedoATMIServer", app.resolve("simpserv"), "simpserv");
        TuxedoATMIProjectsSupport.waitProcessed();
        String makefile = Files.readString(app.resolve("simpserv/Makefile"));
        // The server makefile lists the field table by its absolute path.
        assertTrue(makefile.contains("FIELDTBLS_LIST = " + dir.resolve("atmiapp_fields/bank.fml") + "\n"), makefile);
    }

    @Test
    void environmentFileHoldsTheApplicationsVariablesAndTheMakefileIncludesIt(@TempDir Path dir) throws Exception {
        FileObject app = newApplication(dir);
        TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(ProjectManager.getDefault().findProject(app).getLookup());
        String host = TuxedoUtils.getHostNameFast(LOCAL);
        // The environment file is deleted first, so its presence afterwards proves that write
        // recreated it.
        Files.delete(dir.resolve("app/.env/env-" + host + ".mk"));
        TuxedoEnvPersistance.write(application);
        String env = Files.readString(dir.resolve("app/.env/env-" + host + ".mk"));
        assertTrue(env.contains("APPDIR=" + app.getPath() + "\n"), env);
        // TUXDIR comes from the "tuxdir.path" system property the tests run with.
        assertTrue(env.contains("TUXDIR=" + System.getProperty("tuxdir.path") + "\n"), env);
        // TUXEDO_ENVIRONMENT continues over backslash-ended lines, each entry tab-indented and
        // written in terms of make variables.
        assertTrue(env.contains("TUXEDO_ENVIRONMENT=\\\n"), env);
        assertTrue(env.contains("\tAPPDIR=$(APPDIR)"), env);
        String makefile = Files.readString(dir.resolve("app/Makefile"));
        assertTrue(makefile.contains("ENV=" + host + "\ninclude $(APPDIR)/.env/env-$(ENV).mk\n"), makefile);
    }

    @Test
    void anEmptyNameKeepsFinishOff(@TempDir Path dir) {
        NewTuxedoWizardIterator iterator = template("TuxedoATMIApplication");
        WizardDescriptor wizard = new WizardDescriptor(iterator);
        // The single space is trimmed to an empty name, which yields the no-name message and keeps
        // Finish disabled.
        assertEquals("Enter a name.", type(iterator, wizard, dir, " "));
        assertFalse(finishEnabled(wizard));
    }

    static Node child(Node node, String name) {
        // Asks for the full child list rather than a partial one.
        for (Node n : node.getChildren().getNodes(true)) {
            if (name.equals(n.getName())) {
                return n;
            }
        }
        // Fails with the missing child's name as the message.
        throw new AssertionError(name);
    }

    /** The names of the node's children once they are the expected ones (they are listed in the background), else as they are. */
    static List<String> names(Node node, String... expected) throws InterruptedException {
        List<String> names = new ArrayList<>();
        // Up to 100 reads, the first immediately and the rest 100 ms apart, so about 10 seconds at
        // most. The last read is returned even when it never matched, so the caller's assertion
        // shows what was actually listed.
        for (int i = 0; i < 100 && !names.equals(List.of(expected)); i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            names.clear();
            for (Node n : node.getChildren().getNodes(true)) {
                names.add(n.getName());
            }
        }
        return names;
    }

    /** An application that the IDE opens at its start: its Servers node lists its servers, and its Add Server... adds one. */
    @Test
    void addServerOnAnApplicationOpenedAtTheStartAddsItToTheServersNode(@TempDir Path dir) throws Exception {
        Path made = dir.resolve("made");
        instantiate("TuxedoATMIApplication", made, null);
        instantiate("TuxedoATMIServer", made.resolve("simpserv"), "simpserv");
        instantiate("TuxedoATMIClient", made.resolve("simpcl"), "simpcl");
        TuxedoATMIProjectsSupport.waitProcessed();
        // a later start opens it: a copy, which no model of this run has read
        Path app = dir.resolve("atm");
        // Files.walk yields each folder before its contents, so copying a folder creates the empty
        // directory before its files are copied into it. The first path is made itself, which
        // becomes atm.
        try (Stream<Path> files = Files.walk(made)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, app.resolve(made.relativize(p).toString()));
            }
        }
        // The application is opened as a command-line argument, the way a start of the IDE opens
        // it; the test then takes it as the main project.
        CommandLine.process("--open", app.toString());
        Project project = OpenProjects.getDefault().getMainProject();
        // The logical view's child named "servers" is the Servers node.
        Node servers = child(project.getLookup().lookup(LogicalViewProvider.class).createLogicalView(), "servers");
        assertEquals(List.of("simpserv"), names(servers, "simpserv"));
        assertNotNull(child(servers, "simpserv").getIcon(BeanInfo.ICON_COLOR_16x16));
        List<Object> actions = new ArrayList<>();
        for (Action a : servers.getActions(false)) {
            actions.add(a.getValue(Action.NAME));
        }
        assertTrue(actions.contains("Add Server..."), actions.toString());
        // the wizard that Add Server... opens, on the application's folder
        finish(NewTuxedoWizardIteratorImpl.createAddATMIServerIterator(project), null, "Server2");
        TuxedoATMIProjectsSupport.waitProcessed();
        String makefile = Files.readString(app.resolve("Makefile"));
        // The makefile lists servers in the order they were made, while the node's order, checked
        // below, is different.
        assertTrue(makefile.contains("SERVER_PROJECTS = simpserv Server2\n\nCLIENT_PROJECTS = simpcl\n"), makefile);
        assertEquals(List.of("Server2", "simpserv"), names(servers, "Server2", "simpserv"));
    }

    /** An application chosen from the Start Page's recent projects, which the IDE had opened, takes Add Server... too. */
    @Test
    void addServerOnAnApplicationChosenFromTheStartPagesRecentProjects(@TempDir Path dir) throws Exception {
        Path app = dir.resolve("recentatm");
        instantiate("TuxedoATMIApplication", app, null);
        TuxedoATMIProjectsSupport.waitProcessed();
        CommandLine.process("--open", app.toString());
        // the page's list, as it shows while the application is open; then the application is closed and chosen there
        Object[] rows = (Object[]) StartPageBridge.getInstance().getObject("getRecentProjects");
        OpenProjects.getDefault().close(OpenProjects.getDefault().getOpenProjects());
        int row = 0;
        while (!"recentatm".equals(((String[]) rows[row])[0])) {
            row++;
        }
        StartPageBridge.getInstance().setInt("openRecentProjectAtIndex", row);
        // All projects were closed above, so the only open project is the one just reopened from
        // the Start Page.
        Project project = OpenProjects.getDefault().getOpenProjects()[0];
        finish(NewTuxedoWizardIteratorImpl.createAddATMIServerIterator(project), null, "Server2");
        TuxedoATMIProjectsSupport.waitProcessed();
        // This application had no servers before, so Server2 is the only one listed.
        assertTrue(Files.readString(app.resolve("Makefile")).contains("SERVER_PROJECTS = Server2\n"));
    }
}
