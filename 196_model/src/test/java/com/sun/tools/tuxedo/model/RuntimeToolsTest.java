/*
 * Runs the model's tool helpers and monitor against shell scripts in the installation folder named
 * by the tuxdir.path property, alongside its product registry reader, version parser, tmadmin
 * output parser and MIF reader. installFakeTools writes the scripts into that folder's bin. Each
 * script first appends its name and arguments to TUXDIR/calls and writes its environment to
 * TUXDIR/<name>.env, then runs a short body of its own. openApplication clears the call log and
 * opens a fresh copy of the atmi sample before every test, so calls() and env() reflect only that
 * test's runs. The install happens once per JVM and must precede the first application opened,
 * which is why ApplicationModelTest calls it too.
 */
package com.sun.tools.tuxedo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.impl.MifFile;
import com.sun.tools.tuxedo.model.instances.api.OracleRegistry;
import com.sun.tools.tuxedo.model.instances.api.OracleRegistryProvider;
import com.sun.tools.tuxedo.model.instances.api.TuxedoVersion;
import com.sun.tools.tuxedo.model.runtime.ServerInfo;
import com.sun.tools.tuxedo.model.runtime.ServiceInfo;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationMonitor;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRuntimeListener;
import com.sun.tools.tuxedo.model.runtime.tmadmin.TmAdminOutputParserImpl;
import com.sun.tools.tuxedo.model.support.utilities.MkfldhdrUtil;
import com.sun.tools.tuxedo.model.support.utilities.TmUtil;
import com.sun.tools.tuxedo.model.tuxenv.TuxEnv;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.cnd.api.toolchain.AbstractCompiler;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.modules.Main;

/**
 * The monitor's tools as the model runs them, against fake tools in an installation folder of the build:
 * each records its arguments and environment and prints the output the test puts beside it.
 */
public class RuntimeToolsTest {

    /** The installation the discovery finds on this machine (the pom names it in tuxdir.path). */
    static final File TUXDIR = new File(System.getProperty("tuxdir.path"));
    /**
     * Prefix of every script: D is the installation folder, the parent of bin. The calls line
     * holds the script's name and all its arguments, and the .env file is overwritten on each run.
     */
    private static final String RECORD = "#!/bin/sh\nD=$(dirname \"$0\")/..\necho \"$(basename $0) $*\" >> \"$D/calls\"\nenv > \"$D/$(basename $0).env\"\n";

    /**
     * Set on first entry, and because the method is synchronized, a later call from the other test
     * class returns without rewriting the tools or restarting the modules.
     */
    private static boolean installed;
    /**
     * The per-test copy of the atmi sample and the application opened from it, both set by
     * openApplication.
     */
    private FileObject folder;
    private TuxedoApplication app;

    @BeforeAll
    static synchronized void installFakeTools() throws IOException {
        if (installed) {
            return;
        }
        installed = true;
        // tmboot exits with status 1 when its first argument is -s. With -n it prints a boot
        // listing on standard error that holds the line exec simpserv -A. With any other arguments
        // it only records the call.
        tool("tmboot", "[ \"$1\" = -s ] && exit 1\nif [ \"$1\" = -n ]; then printf 'Booting server processes ...\\nexec simpserv -A :\\n\\tprocess id=4712 ... Assume started (pipe).\\n' >&2; fi\n");
        // tmshutdown only records its call and exits with status 0.
        tool("tmshutdown", "");
        // mkfldhdr32 is called as -d folder file. It fails unless the file ($3) exists, then
        // writes into the folder ($2) a header named after the file, so bank.fml32 gives bank.h
        // holding one define line.
        tool("mkfldhdr32", "[ -f \"$3\" ] || exit 1\necho '#define DEPOSIT 1' > \"$2/$(basename \"$3\" .fml32).h\"\n");
        // With -v, tmadmin prints a version line and exits. Otherwise it prints a '> ' prompt and
        // reads one command per line, printing TUXDIR/psr or TUXDIR/psc for psr and psc, exiting
        // on quit and ignoring anything else.
        tool("tmadmin", "if [ \"$1\" = -v ]; then echo 'INFO: Oracle Tuxedo, Version 12.1.3.0.0, 64-bit, Patch Level 000'; exit 0; fi\n"
                + "printf '> '\nwhile read cmd; do\n  case \"$cmd\" in\n    psr) cat \"$D/psr\";;\n    psc) cat \"$D/psc\";;\n"
                + "    quit) exit 0;;\n  esac\n  printf '> '\ndone\n");
        // These files are what the tmadmin script prints, so anything that queries it sees the two
        // servers of PSR and the two services of PSC.
        Files.writeString(new File(TUXDIR, "psr").toPath(), PSR);
        Files.writeString(new File(TUXDIR, "psc").toPath(), PSC);
        // The module system starts only after the tools exist, because the installation is looked
        // up once, when the first application opens.
        Main.start();
        // the host's compilers, as its tool collection
        CompilerSetManager.get(ExecutionEnvironmentFactory.getLocal()).getCompilerSets().add(new CompilerSet() {
            public String getName() { return "GNU"; }
            public String getDirectory() { return "/usr/bin"; }
            public AbstractCompiler getTool(Object kind) {
                return new AbstractCompiler() {
                    public String getName() { return "g++"; }
                };
            }
        });
    }

    /**
     * Creates bin under TUXDIR as needed and writes the script with RECORD placed before the body,
     * then marks it executable.
     */
    private static void tool(String name, String body) throws IOException {
        File f = new File(TUXDIR, "bin/" + name);
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), RECORD + body);
        f.setExecutable(true);
    }

    /**
     * Two server records separated by a blank line: the BBL system server with process id 4711 and
     * the user server simpserv with 4712, both active on machine simple.
     */
    static final String PSR = "\tGroup ID:  GROUP1, Server ID: 0\n\tMachine ID: simple\n\tProcess ID: 4711, Request Qs: 1\n"
            + "\tProg Name: /opt/tux/bin/BBL\n\tServer Type: SYSTEM\n\tCurrent status: ACTIVE\n\n"
            + "\tGroup ID:  GROUP1, Server ID: 1\n\tMachine ID: simple\n\tProcess ID: 4712, Request Qs: 2\n"
            + "\tProg Name: /apps/simpserv\n\tServer Type: USER\n\tCurrent status: ACTIVE\n";
    /**
     * Two service records: TOUPPER of simpserv, which is available, and /Bank/Deposit of bank,
     * which is suspended and whose short name is expected to be Deposit.
     */
    static final String PSC = "\tService Name:  TOUPPER\n\tProg Name:  /apps/simpserv\n\tCurrent status: AVAILABLE\n\n"
            + "\tService Name:  /Bank/Deposit\n\tProg Name:  /apps/bank\n\tCurrent status: SUSPENDED\n";

    @BeforeEach
    void openApplication(@TempDir Path dir) throws Exception {
        // Deleting the log makes calls() see only the runs of this test. Until a tool runs again,
        // reading the log throws because the file is absent.
        new File(TUXDIR, "calls").delete();
        folder = ApplicationModelTest.copySample("atmi", dir.toFile());
        app = TuxedoApplicationFactory.findApplicationProviderFor(folder).getTuxedoApplication();
    }

    /** The tools run since the test began, but for tmadmin, which a shown runtime node may be polling. */
    private static List<String> calls() throws IOException {
        // tmadmin lines are dropped because a runtime node may poll at any time, which would make
        // the exact lists asserted in the tests depend on timing.
        return Files.readAllLines(new File(TUXDIR, "calls").toPath()).stream()
                .filter(c -> !c.startsWith("tmadmin")).collect(Collectors.toList());
    }

    /**
     * Returns the text after the first NAME= line of the tool's latest environment dump, or null
     * if there is none. For the line APPDIR=/tmp/a it returns /tmp/a, and the trailing '=' in the
     * test keeps APPDIR from matching APPDIR2.
     */
    private static String env(String tool, String name) throws IOException {
        return Files.readAllLines(new File(TUXDIR, tool + ".env").toPath()).stream()
                .filter(l -> l.startsWith(name + "=")).map(l -> l.substring(name.length() + 1)).findFirst().orElse(null);
    }

    @Test
    void registryListsTheProductsReleasesAndComponentsOfItsHost(@TempDir Path dir) throws IOException {
        File xml = new File(dir.toFile(), "registry.xml");
        // One host, here, with two products: the first has an installed release with two
        // components, and the second has a release whose Status is removed, so its isInstalled is
        // false.
        Files.writeString(xml.toPath(), "<bea-product-information><host name=\"here\">"
                + "<product format=\"1.0\" name=\"Tuxedo\"><release level=\"12.1.3\" InstallDir=\"/opt/tux\" Status=\"installed\">"
                + "<component name=\"Server\"/><component name=\"SALT\"/></release></product>"
                + "<product format=\"1.0\" name=\"SALT\"><release level=\"12.1.3\" InstallDir=\"/opt/salt\" Status=\"removed\"/></product>"
                + "</host></bea-product-information>");
        OracleRegistry registry = OracleRegistryProvider.getOracleRegistry(FileUtil.toFileObject(xml));
        assertEquals(1, registry.getHostInformations().size());
        assertEquals("here", registry.getHostInformations().iterator().next().getHostName());
        OracleRegistry.OracleProductRelease release = registry.getProduct("Tuxedo").iterator().next().getReleases().iterator().next();
        assertEquals("/opt/tux", release.getInstallDir());
        assertEquals("12.1.3", release.getLevel());
        assertTrue(release.isInstalled());
        assertEquals(List.of("Server", "SALT"), release.getComponents());
        assertFalse(registry.getProduct("SALT").iterator().next().getReleases().iterator().next().isInstalled());
        assertTrue(registry.hasProduct("Tuxedo"));
        assertFalse(registry.hasProduct("WebLogic"));

        // A truncated document with unclosed elements must give a registry with no hosts rather
        // than an exception.
        Files.writeString(xml.toPath(), "<bea-product-information><host>");
        assertTrue(OracleRegistryProvider.getOracleRegistry(FileUtil.toFileObject(xml)).getHostInformations().isEmpty());
    }

    @Test
    void versionsAreOrderedByMajorThenMinor() {
        // Versions are read from lines shaped like tmadmin -v output, and 11.1 sorts before 12.1
        // because the major number is compared first.
        TuxedoVersion v11 = TuxedoVersion.getTuxedoVersion("INFO: Oracle Tuxedo, Version 11.1.1.2, 64-bit, Patch Level 000");
        TuxedoVersion v12 = TuxedoVersion.getTuxedoVersion("INFO: Oracle Tuxedo, Version 12.1.3.0.0, 64-bit, Patch Level 000");
        assertTrue(v11.compareTo(v12) < 0);
        // Text holding no version yields the UNKNOWN constant.
        assertEquals(TuxedoVersion.UNKNOWN, TuxedoVersion.getTuxedoVersion("tmadmin: not found"));
    }

    @Test
    void runtimeEnvironmentMergesTheInstallationApplicationAndSideFiles() {
        // The runtime environment combines the installation (TUXDIR, its bin and lib), the
        // application folder (APPDIR and the TUXCONFIG under it), the sample's side files
        // (FIELDTBLS32 and FLDTBLDIR32) and the compiler set added at install (CXX).
        Map<String, String> env = app.getRuntimeEnvironment();
        assertEquals(TUXDIR.getPath(), env.get("TUXDIR"));
        assertEquals(folder.getPath(), env.get("APPDIR"));
        assertEquals(folder.getPath() + "/tuxconfig", env.get("TUXCONFIG"));
        // the compilers' folder is on the host's PATH already
        assertTrue(env.get("PATH").startsWith(TUXDIR + "/bin:" + folder.getPath() + ":"));
        assertTrue(env.get("LD_LIBRARY_PATH").startsWith(TUXDIR + "/lib"));
        assertEquals("bank.fml32", env.get("FIELDTBLS32"));
        assertEquals(folder.getPath(), env.get("FLDTBLDIR32"));
        assertEquals("g++", env.get("CXX"));
        // mergeLists keeps the first occurrence of each item in order, so a,b,a merged with b,c
        // gives a,b and then c, which is a,b,c.
        assertEquals("a,b,c", TuxEnv.mergeLists("a,b,a", "b,c", ','));
    }

    @Test
    void applicationFolderIsPutOnAPathThatHoldsALongerFolderOfTheSameBeginning(@TempDir Path dir) throws Exception {
        FileObject other = ApplicationModelTest.copySample("atmi", dir.resolve("app").toFile());
        Path settings = dir.resolve("app/tuxconfig.ide");
        // The settings get a PATH entry for the application folder with 2 appended, such as
        // /tmp/x/app2, which begins like the folder but is a different one.
        Files.writeString(settings, Files.readString(settings).replace("<environment>",
                "<environment>\n        <var>PATH=" + other.getPath() + "2:/usr/bin</var>"));
        // refresh makes the file system see the rewritten settings before the application is
        // opened from them.
        other.refresh();
        Map<String, String> env = TuxedoApplicationFactory.findApplicationProviderFor(other).getTuxedoApplication().getRuntimeEnvironment();
        // The application folder must still be put right after TUXDIR/bin, since the longer folder
        // already on PATH is not the same folder.
        assertTrue(env.get("PATH").startsWith(TUXDIR + "/bin:" + other.getPath() + ":"), env.get("PATH"));
    }

    @Test
    void bootAndShutdownRunTheToolsInTheApplicationEnvironment() throws IOException {
        // startBBL must run tmboot -B with the sample's machine name, simple, and the script must
        // see the application's folder as APPDIR.
        assertTrue(TmUtil.startBBL(app));
        assertEquals(List.of("tmboot -B simple"), calls());
        assertEquals(folder.getPath(), env("tmboot", "APPDIR"));
        // The servers' commands are expected from the boot listing that the tmboot script prints
        // for -n, which gives simpserv -A.
        assertEquals(List.of("simpserv -A"), List.copyOf(TmUtil.getServersCmds(app)));
        assertTrue(TmUtil.tmshutdown(app));
        // tmshutdown must be called with -y -c, and it is the third recorded run, after the two
        // above.
        assertEquals("tmshutdown -y -c", calls().get(2));
        // a tool that fails is reported so
        assertFalse(TmUtil.startServer(app, "simpserv"));
    }

    @Test
    void printServerAndServiceOutputIsParsedIntoServersAndServices() {
        // psr and psc output is parsed as an array of lines, so the texts are split on newlines.
        TmAdminOutputParserImpl parser = new TmAdminOutputParserImpl();
        ServerInfo[] servers = parser.parsePsr(PSR.split("\n"));
        assertEquals(2, servers.length);
        assertEquals("4712", servers[1].getPID());
        assertEquals("/apps/simpserv", servers[1].getProgName());
        assertEquals("simple", servers[1].getMachineID());
        assertEquals("ACTIVE", servers[1].getCurrentStatus());
        // Server Type USER makes a user server, while the SYSTEM type of the BBL does not.
        assertTrue(servers[1].isUserServer());
        assertFalse(servers[0].isUserServer());
        // Services are parsed the same way, and Current status AVAILABLE gives isAvailable true
        // while SUSPENDED gives false.
        ServiceInfo[] services = parser.parserPsc(PSC.split("\n"));
        assertEquals("TOUPPER", services[0].getShortServiceName());
        assertEquals("/apps/simpserv", services[0].getProgram());
        assertTrue(services[0].isAvailable());
        assertEquals("Deposit", services[1].getShortServiceName());
        assertEquals("/Bank/Deposit", services[1].getFullServiceName());
        assertFalse(services[1].isAvailable());
    }

    @Test
    void monitorReportsTheServersThatTmadminLists() throws Exception {
        // If more than ten server lists arrive before they are read, offer drops the extras
        // without blocking the monitor's thread.
        BlockingQueue<ServerInfo[]> lists = new ArrayBlockingQueue<>(10);
        TuxedoApplicationRegistry.getRegistry().register(app);
        TuxedoApplicationMonitor monitor = TuxedoApplicationRegistry.getRegistry().getMonitor(app);
        TuxedoApplicationRuntimeListener listener = new TuxedoApplicationRuntimeListener() {
            public void serversList(ServerInfo[] servers) { lists.offer(servers); }
            public void servicesList(ServiceInfo[] services) { }
            public void monitorStarted() { }
            public void monitorStopped() { }
        };
        // Once the listener is attached, the first server list is awaited for up to 20 seconds,
        // and a null result means no list came.
        monitor.attach(listener);
        ServerInfo[] servers = lists.poll(20, TimeUnit.SECONDS);
        // isStarted is read while the listener is still attached.
        boolean started = monitor.isStarted();
        monitor.detach(listener);
        assertNotNull(servers);
        assertTrue(started);
        assertEquals(List.of("/opt/tux/bin/BBL", "/apps/simpserv"), Arrays.stream(servers).map(ServerInfo::getProgName).collect(Collectors.toList()));
        // The raw log is read here because calls() filters out tmadmin, and the monitor must have
        // asked for the version with -v.
        assertTrue(Files.readAllLines(new File(TUXDIR, "calls").toPath()).contains("tmadmin -v"));

        TuxedoApplicationRegistry.getRegistry().unregister(app, true);
        // Unregistering with true must end with a tmshutdown run, which becomes the last call that
        // is not tmadmin.
        assertEquals("tmshutdown -y -c", calls().get(calls().size() - 1));
        // registered again, the application gets a new monitor, not the one of the stopped update service
        TuxedoApplicationRegistry.getRegistry().register(app);
        TuxedoApplicationMonitor again = TuxedoApplicationRegistry.getRegistry().getMonitor(app);
        TuxedoApplicationRegistry.getRegistry().unregister(app, true);
        // A second registration must yield a different monitor object from the first.
        assertNotSame(monitor, again);
    }

    @Test
    void fieldTableHeaderIsMadeByMkfldhdr32InTheApplicationFolder() throws Exception {
        // Creates an empty bank.fml32 in the application folder, since the script only checks that
        // the file exists.
        FileObject fml = folder.createData("bank", "fml32");
        MkfldhdrUtil.mkfldhdr32(fml, app);
        // The header is waited for through up to 50 polls of 100 ms, about five seconds, with a
        // refresh each time so the file system notices the new file.
        for (int i = 0; i < 50 && folder.getFileObject("bank", "h") == null; i++) {
            Thread.sleep(100);
            folder.refresh();
        }
        assertEquals("#define DEPOSIT 1\n", folder.getFileObject("bank", "h").asText());
        // The tool is called with -d, then the application folder, then the table's path.
        assertEquals(List.of("mkfldhdr32 -d " + folder.getPath() + " " + fml.getPath()), calls());
    }

    @Test
    void mifServicesAreReadSortedByName() {
        // Records are separated by a blank line and hold key=value lines. WITHDRAW comes first in
        // the text, but DEPOSIT comes first in the result.
        String mif = "service=WITHDRAW\ntuxservice=WDR\nservicetype=service\n\nservice=DEPOSIT\ntuxservice=DEP\n";
        List<String> names = new MifFile(new ByteArrayInputStream(mif.getBytes(StandardCharsets.UTF_8))).getServices().stream()
                .map(MifFile.ServiceDescription::getName).collect(Collectors.toList());
        assertEquals(List.of("DEPOSIT", "WITHDRAW"), names);
        // a key with no value, and a value that holds '='
        mif = "service=QUERY\nservicemode=\ntuxservice=Q=1\n";
        // A line with nothing after '=' is accepted, and only the first '=' splits the key from
        // the value, so tuxservice=Q=1 yields Q=1.
        MifFile.ServiceDescription query = new MifFile(new ByteArrayInputStream(mif.getBytes(StandardCharsets.UTF_8))).getServices().iterator().next();
        assertEquals("Q=1", query.getTuxservice());
    }
}
