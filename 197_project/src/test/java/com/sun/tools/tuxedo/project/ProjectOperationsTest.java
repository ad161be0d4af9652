/*
 * Runs the monitor's project operations on copies of the sample applications and checks what they
 * leave on disk. Each test gets a fresh folder from folder() and opens it through the project
 * manager. The tests then check the make call a build records, the C++ client the test generator
 * writes, and the folder, composite files and ubbconfig after a server is renamed or deleted. Tool
 * collections are changed in the local compiler set manager's shared list and put back in finally
 * blocks, so tests that run later see the list unchanged. The version action's message is read
 * from RecordingDialogs' static list.
 */
package com.sun.tools.tuxedo.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.project.application.configuration.options.DisplayTuxedoVersionAction;
import com.sun.tools.tuxedo.project.common.TuxedoBuildUtils;
import com.sun.tools.tuxedo.project.env.TuxedoEnvPersistance;
import com.sun.tools.tuxedo.project.server.TestGenerator;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsDefaultOperations;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmFunction;
import org.netbeans.modules.cnd.api.model.CsmMember;
import org.netbeans.modules.cnd.api.model.CsmParameter;
import org.netbeans.modules.cnd.api.model.CsmType;
import org.netbeans.modules.cnd.api.toolchain.AbstractCompiler;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind;
import org.netbeans.modules.cnd.api.toolchain.Tool;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.spi.project.ActionProvider;
import org.openide.filesystems.FileObject;
import org.openide.modules.Main;
import org.openide.util.Lookup;

/** What the monitor's projects do to their files and tools: build, test clients, rename, delete. */
public class ProjectOperationsTest {

    /**
     * Main.start boots the module system once for the whole class, before any test asks the
     * project manager or a lookup for anything.
     */
    @BeforeAll
    static void startIde() throws Exception {
        Main.start();
    }

    /** A new folder under target: the projects' background writers may still add files once a test is over. */
    static Path folder() throws Exception {
        // createTempDirectory needs its parent to exist. toRealPath gives the absolute path with
        // links resolved, which is the form the build test compares with the directory the fake
        // make reports.
        Files.createDirectories(Path.of("target/apps"));
        return Files.createTempDirectory(Path.of("target/apps"), "app").toRealPath();
    }

    @Test
    void buildRunsTheToolCollectionsMakeWithTheTargetInTheApplicationFolder() throws Exception {
        // The tools folder stands for a tool collection's directory and holds only the fake make
        // script.
        Path tools = folder();
        Path make = tools.resolve("make");
        // The fake make writes its arguments on one line and its working directory on the next. It
        // writes to a temporary file and then renames it, so the polling loop below never reads a
        // half-written calls file.
        Files.writeString(make, "#!/bin/sh\n{ echo \"$*\"; pwd; } > \"$0.calls.tmp\" && mv \"$0.calls.tmp\" \"$0.calls\"\n");
        // Without the execute bit the build could not start the script.
        make.toFile().setExecutable(true);
        // The compiler set answers findTool only for the make tool kind, with the script, and
        // returns null for every other kind. getTool returns a compiler named g++ for any kind.
        CompilerSet recording = new CompilerSet() {
            public String getName() { return "recording"; }
            public String getDirectory() { return tools.toString(); }
            public Tool findTool(Object kind) {
                return kind != PredefinedToolKind.MakeTool ? null : new Tool() {
                    public String getPath() { return make.toString(); }
                };
            }
            public AbstractCompiler getTool(Object kind) {
                return new AbstractCompiler() {
                    public String getName() { return "g++"; }
                };
            }
        };
        // This is the manager's own list, not a copy. Inserting at index 0 puts the recording set
        // ahead of the installed ones, and the finally block removes it again.
        List<CompilerSet> sets = CompilerSetManager.get(ExecutionEnvironmentFactory.getLocal()).getCompilerSets();
        sets.add(0, recording);
        try {
            Path dir = folder();
            // copySample returns the application folder as a file object, and findProject turns
            // that folder into the application project.
            FileObject folder = ProjectTypesTest.copySample("sca", dir.toFile());
            Project app = ProjectManager.getDefault().findProject(folder);

            // The build starts through the project's action provider, as the Build command would,
            // and may finish later; hence the wait below.
            app.getLookup().lookup(ActionProvider.class).invokeAction(ActionProvider.COMMAND_BUILD, Lookup.EMPTY);

            Path calls = tools.resolve("make.calls");
            // Waits at most 300 × 100 ms, about 30 seconds, for the calls file. If the file never
            // appears, readAllLines throws and the test fails.
            for (int i = 0; i < 300 && !Files.exists(calls); i++) {
                Thread.sleep(100);
            }
            // Expects exactly two lines: build as the only argument, then the application folder's
            // real path as the working directory.
            assertEquals(List.of("build", dir.toString()), Files.readAllLines(calls));
            // written before make runs: the application's environment, which the make file includes
            String envFile = TuxedoEnvPersistance.getEnvFileName(TuxedoProjectsUtils.getTuxedoApplication(app.getLookup()).getConfiguration());
            // The env file lies in the application folder and sets APPDIR to that same folder on a
            // line of its own.
            assertTrue(Files.readString(dir.resolve(envFile)).contains("APPDIR=" + dir + "\n"));
        } finally {
            sets.remove(recording);
        }
    }

    @Test
    void withoutAToolCollectionTheBuildRunsPlainMake() throws Exception {
        // Opens the project first, while the tool collections are still in place, and empties the
        // list only around the call under test.
        Path dir = folder();
        Project app = ProjectManager.getDefault().findProject(ProjectTypesTest.copySample("sca", dir.toFile()));
        List<CompilerSet> sets = CompilerSetManager.get(ExecutionEnvironmentFactory.getLocal()).getCompilerSets();
        // The copy keeps every set in order so the finally block can restore the shared list
        // exactly.
        List<CompilerSet> others = new ArrayList<>(sets);
        sets.clear();
        try {
            // With no tool collection at all, the make command falls back to the bare name make.
            assertEquals("make", TuxedoBuildUtils.getMakeCommand(app));
        } finally {
            sets.addAll(others);
        }
    }

    /**
     * Joins the member and function interfaces so that one anonymous object can sit in a class's
     * members and also have parameters and a return type.
     */
    interface Method extends CsmMember, CsmFunction {
    }

    @Test
    void testClientOfAServiceDeclaresTheParametersOfItsOperationAndCallsIt() throws Exception {
        Path dir = folder();
        // Parameter types are given as the parser's text. The assertion below expects const
        // std::string& to become a plain std::string local.
        CsmParameter account = new CsmParameter() {
            public CsmType getType() {
                return new CsmType() {
                    public String getText() { return "const std::string&"; }
                };
            }
        };
        CsmParameter amount = new CsmParameter() {
            public CsmType getType() {
                return new CsmType() {
                    public String getText() { return "float"; }
                };
            }
        };
        // The operation takes both parameters in order and returns int.
        Method deposit = new Method() {
            public CharSequence getName() { return "deposit"; }
            public List<CsmParameter> getParameters() { return List.of(account, amount); }
            public CsmType getReturnType() {
                return new CsmType() {
                    public String getText() { return "int"; }
                };
            }
        };
        CsmClass service = new CsmClass() {
            public CharSequence getName() { return "Deposit"; }
            public List<CsmMember> getMembers() { return List.of(deposit); }
        };
        // the header as the C/C++ parser gives it: one class with the service's operation
        CsmFile header = (CsmFile) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CsmFile.class},
                (proxy, m, args) -> m.getName().equals("getName") ? "Deposit.h" : m.getName().equals("getDeclarations") ? List.of(service) : null);
        // The client is generated into the copied application folder, where the assertions read
        // DepositTest.cpp.
        FileObject testDir = ProjectTypesTest.copySample("sca", dir.toFile());

        // As the assertions show, DepositTest names the written file, Deposit is the service
        // located by name and cast, and Bank becomes the namespace services::Bank.
        new TestGenerator("DepositTest", header, "Deposit", "Bank").generate(testDir);

        String client = Files.readString(dir.resolve("DepositTest.cpp"));
        assertTrue(client.contains("#include \"Deposit.h\""), client);
        assertTrue(client.contains("services::Bank::Deposit* pDeposit = (services::Bank::Deposit *) theContext.locateService(\"Deposit\");"), client);
        // Each parameter gets a local p0, p1 in declaration order, and the int return type becomes
        // a result variable that receives the call.
        assertTrue(client.contains("            std::string p0;\n            float p1;\n            int result = pDeposit->deposit(p0, p1);\n"), client);
        // The client must also call the generated testDeposit function.
        assertTrue(client.contains("    testDeposit();\n"), client);
    }

    @Test
    void clientTestsNoConstructorDestructorOrOperatorOfTheServiceClass() throws Exception {
        Path dir = folder();
        List<CsmMember> members = new ArrayList<>();
        // The members are the class's own name, a destructor, an operator and one ordinary method,
        // all without parameters.
        for (String name : List.of("Deposit", "~Deposit", "operator==", "deposit")) {
            members.add(new Method() {
                public CharSequence getName() { return name; }
                public List<CsmParameter> getParameters() { return List.of(); }
            });
        }
        CsmClass service = new CsmClass() {
            public CharSequence getName() { return "Deposit"; }
            public List<CsmMember> getMembers() { return members; }
        };
        // As in the test above, the proxy answers getName and getDeclarations and returns null for
        // every other CsmFile method.
        CsmFile header = (CsmFile) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CsmFile.class},
                (proxy, m, args) -> m.getName().equals("getName") ? "Deposit.h" : m.getName().equals("getDeclarations") ? List.of(service) : null);

        new TestGenerator("DepositTest", header, "Deposit", "Bank").generate(ProjectTypesTest.copySample("sca", dir.toFile()));

        String client = Files.readString(dir.resolve("DepositTest.cpp"));
        assertTrue(client.contains("pDeposit->deposit();"), client);
        // Only deposit is called: the file has no call by the class name, and no tilde or operator
        // anywhere.
        assertFalse(client.contains("pDeposit->Deposit(") || client.contains("~") || client.contains("operator"), client);
    }

    @Test
    void renamedServerFolderRenamesTheServerInTheCompositeAndTheUbb() throws Exception {
        Path dir = folder();
        FileObject folder = ProjectTypesTest.copySample("sca", dir.toFile());
        // The server is the application's Bank subfolder, opened as a project of its own.
        Project server = ProjectManager.getDefault().findProject(folder.getFileObject("Bank"));

        TuxedoProjectsDefaultOperations.renameProject(server, "Vault", false);

        // Renaming moves the folder together with its composite file, which takes the new name
        // Vault.composite.
        assertFalse(Files.exists(dir.resolve("Bank")));
        assertTrue(Files.exists(dir.resolve("Vault/Vault.composite")));
        // The model is read back through the renamed folder's project, and its one server now
        // carries the new name.
        TuxedoSCAApplication app = TuxedoProjectsUtils.getServer(ProjectManager.getDefault().findProject(folder.getFileObject("Vault"))).tuxedoApplication();
        assertEquals("Vault", app.getServers().iterator().next().getName());
        // The application's root.composite and its ubbconfig are rewritten as well, and no Bank
        // remains in the ubbconfig.
        assertTrue(Files.readString(dir.resolve("root.composite")).contains("<component name=\"Vault\">"));
        assertTrue(Files.readString(dir.resolve("ubbconfig")).contains("Vault"));
        assertFalse(Files.readString(dir.resolve("ubbconfig")).contains("Bank"));
    }

    @Test
    void deletedServerLeavesTheApplication() throws Exception {
        Path dir = folder();
        FileObject folder = ProjectTypesTest.copySample("sca", dir.toFile());
        Project server = ProjectManager.getDefault().findProject(folder.getFileObject("Bank"));
        // The application model is taken before deletion, while the server project still resolves,
        // so the same object can be checked afterwards.
        TuxedoSCAApplication app = TuxedoProjectsUtils.getServer(server).tuxedoApplication();

        TuxedoProjectsDefaultOperations.deleteProject(server);

        // Deleting removes the folder and strips the server from the model, root.composite and
        // ubbconfig.
        assertFalse(Files.exists(dir.resolve("Bank")));
        assertTrue(app.getServers().isEmpty());
        assertFalse(Files.readString(dir.resolve("root.composite")).contains("Bank"));
        assertFalse(Files.readString(dir.resolve("ubbconfig")).contains("Bank"));
    }

    @Test
    void versionsOfAnInstallationWithoutInventoryAreRefusedWithAMessage(@TempDir Path dir) {
        // The instance points at an empty temporary directory, so there is no inventory to read.
        TuxedoInstance instance = new TuxedoInstance("bare");
        instance.setDirectory(dir.toString());
        // The list is static and shared by all tests, so it is cleared here to hold only this
        // action's messages.
        RecordingDialogs.shown.clear();

        new DisplayTuxedoVersionAction().actionPerformed(null, ExecutionEnvironmentFactory.getLocal(), instance);

        // Exactly one message must have been shown: the bundle's InvalidTuxedoInventory text.
        assertEquals(List.of(org.openide.util.NbBundle.getMessage(DisplayTuxedoVersionAction.class, "DisplayTuxedoVersionAction.InvalidTuxedoInventory")),
                RecordingDialogs.shown);
    }
}
