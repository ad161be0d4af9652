/*
 * Starts the IDE in child JVMs on a temporary install folder that holds a hosts file, zipped
 * preferences and project settings, and a zipped remote file tree, and checks what each start
 * leaves in the user dir and in the shared preferences. The first start imports the preferences,
 * points project URLs at the remote host, adds the host to the server list, fills the remote file
 * cache and asks for a restart. The second start registers the host's tool collection, and a third
 * start in this JVM shows the host registered and selected. The other tests cover an existing
 * server list and a port other than the default.
 */
package com.sun.tools.swdev.sunstudio.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.dlight.connection.api.HostsRegistry;
import com.sun.tools.dlight.connection.api.ui.HostsSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.remote.server.RemoteServerList;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.modules.Main;
import org.openide.util.NbPreferences;

class RebootOptionProcessorTest {

    /**
     * One host with one installation. Its include path belongs to the C compiler and its macro to
     * the C++ compiler, and these become tool settings 0 and 1 in the later checks.
     */
    private static final String HOSTS = "<hosts>"
            + "<host name='Build1' user='dev' platform='Linux-Intel'>"
            + "<ossInstallation path='/opt/studio/prod' displayName='Studio'>"
            + "<includePath tool='C_COMPILER' path='/opt/studio/prod/include/cc'/>"
            + "<macros tool='CPP_COMPILER' text='__SUNPRO_CC=0x5130'/>"
            + "</ossInstallation></host></hosts>";
    /**
     * A long-format listing with two names that differ only in case; the cache must keep both
     * files. The timestamp with its +0000 offset becomes 1272715200000 ms in the cache index.
     */
    private static final String LS = "total 2\n"
            + "-rw-r--r-- 1 root staff 12 2010-05-01 12:00:00.000000000 +0000 Foo.h\n"
            + "-rw-r--r-- 1 root staff 12 2010-05-01 12:00:00.000000000 +0000 foo.h\n";

    /**
     * The arguments alternate between an entry name and its text. A name ending in "/" with empty
     * text makes a directory entry.
     */
    private static void zip(Path file, String... namesAndTexts) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file.toFile()))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** One start of the IDE on the prepared install folder; gives what it printed. */
    private static String startIde(Path home, Path user, int expectedExit) throws Exception {
        // Uses the same java and classpath, runs headless, passes the install and user dirs as
        // properties, and shares this JVM's preferences root so that both processes read the same
        // store.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Djava.awt.headless=true",
                "-Dnetbeans.home=" + home, "-Dnetbeans.user=" + user, "-Dide.userdir=" + user,
                "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
                "org.openide.modules.Main").redirectErrorStream(true).start();
        // All output is read before waitFor, so a child that fills its pipe cannot stall. Standard
        // error is merged into it.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // On a wrong exit code, the child's output becomes the failure message.
        assertEquals(expectedExit, p.exitValue(), out);
        // The store is synced so this JVM sees what the child wrote.
        NbPreferences.root().sync();
        return out;
    }

    @Test
    void firstStartTakesTheSettingsAndCachesAndRestartsThenTheNextRegistersTheToolchainAndTheThirdShowsTheHost(@TempDir Path home, @TempDir Path user) throws Exception {
        Preferences servers = NbPreferences.forModule(RemoteServerList.class);
        Preferences toolchains = NbPreferences.forModule(CompilerSetManager.class);
        Preferences projectui = NbPreferences.root().node("org/netbeans/modules/projectui");
        // The locks and the three nodes are cleared so that no earlier run can skip a step or
        // change a result. The flush stores the cleared state before the child reads it.
        for (Preferences p : new Preferences[]{NbPreferences.forModule(Locks.class), servers, toolchains, projectui}) {
            p.clear();
        }
        NbPreferences.root().flush();
        Files.writeString(home.resolve(RebootOptionProcessor.CONFIGURATION_FILENAME), HOSTS);
        // The editor settings should be copied. The projectui file should not be copied, because
        // project settings come from projects.zip instead.
        zip(home.resolve("preferences.zip"), "Preferences/", "", "Preferences/editor.properties", "tabs=4\n",
                "Preferences/org/netbeans/modules/projectui.properties", "openProjectsURLs.0=file:/stale\n");
        // env.properties gives the host and user but no port, so port 22 is used.
        zip(home.resolve("projects.zip"), "env.properties", "host=Build1\nuser=dev\n", "projectui.properties",
                "openProjectsURLs.0=file:/export/home/dev/proj\nrecentProjectsURLs.0=file:/export/home/dev/old\nprojectsFolder=/export/home/dev\n");
        // The remote file tree. It holds Foo.h and foo.h, and .metadata carries the listing.
        zip(home.resolve("build1.zip"), "usr/", "", "usr/include/", "", "usr/include/Foo.h", "A", "usr/include/foo.h", "a",
                "usr/include/.metadata", LS);

        String first = startIde(home, user, 0);

        // The first start must ask for a restart.
        assertTrue(first.contains("The IDE asks to be restarted"), first);
        assertEquals("tabs=4\n", Files.readString(user.resolve("config/Preferences/editor.properties")));
        assertFalse(new File(user.toFile(), "config/Preferences/org/netbeans/modules/projectui.properties").exists());
        // The file URL becomes an rfs URL carrying the user, the host name in lower case and port
        // 22, with the same path.
        assertEquals("rfs://dev@build1:22/export/home/dev/proj", projectui.get("openProjectsURLs.0", null));
        assertEquals("rfs://dev@build1:22/export/home/dev/old", projectui.get("recentProjectsURLs.0", null));
        // The projects folder is replaced with DevStudioProjects in the local home; the remote
        // path is not kept.
        assertEquals(System.getProperty("user.home") + File.separator + "DevStudioProjects", projectui.get("projectsFolder", null));
        // The host is added after the localhost entry, and the default index 1 selects it.
        assertEquals("localhost|localhost|shared,dev@build1|dev@build1|rfs", servers.get("cnd.remote.servers", null));
        assertEquals(1, servers.getInt("cnd.remote.default", -1));
        // The cache folder is named from the host, the port and the user.
        Path cache = user.resolve("var/cache/remote-files/build1_22_dev/usr/include");
        // Names that clash by case are stored with _0 and _1 suffixes in listing order: Foo.h with
        // "A" first, then foo.h with "a".
        assertEquals("A", Files.readString(cache.resolve("foo.h_0")));
        assertEquals("a", Files.readString(cache.resolve("foo.h_1")));
        // .metadata is read for the listing and is not cached as a file.
        assertFalse(Files.exists(cache.resolve(".metadata")));
        // The index holds the version, the dummy count, and a line for each file with its cache
        // name, real name, permissions, two flags, size, owner, time in ms and group.
        assertEquals("VERSION=4\ndummies=0\n"
                + "foo.h_0 Foo.h rw-r--r-- false false 12 root 1272715200000 staff \n"
                + "foo.h_1 foo.h rw-r--r-- false false 12 root 1272715200000 staff \n",
                Files.readString(cache.resolve(".rfs_cache")));
        // The tool collection is not registered on the first start.
        assertNull(toolchains.get("csm.dev@build1:22.setName.0", null));

        String second = startIde(home, user, 0);

        // The second start does not restart again.
        assertFalse(second.contains("The IDE asks to be restarted"), second);
        assertEquals("Studio", toolchains.get("csm.dev@build1:22.setName.0", null));
        assertEquals("true", toolchains.get("csm.dev@build1:22.defaultSet.0", null));
        assertEquals("1", toolchains.get("csm.dev@build1:22.noOfSets", null));
        // The tool directory is bin under the installation path.
        assertEquals("/opt/studio/prod/bin", toolchains.get("csm.dev@build1:22.setDirectory.0", null));
        assertEquals("/opt/studio/prod/include/cc", toolchains.get("csm.dev@build1:22.toolSettings.0.0.systemIncludes.0", null));
        assertEquals("1", toolchains.get("csm.dev@build1:22.toolSettings.0.0.systemIncludes.count", null));
        assertEquals("__SUNPRO_CC=0x5130", toolchains.get("csm.dev@build1:22.toolSettings.0.1.systemMacros.0", null));
        // Tool 1 has a macro but no include path, so it has no include count.
        assertNull(toolchains.get("csm.dev@build1:22.toolSettings.0.1.systemIncludes.count", null));
        // The second start leaves the server list as it was and does not add the host twice.
        assertEquals("localhost|localhost|shared,dev@build1|dev@build1|rfs", servers.get("cnd.remote.servers", null));

        // The third start (here, in this JVM): the host is registered and the active one, chosen in the Hosts toolbar.
        System.setProperty("netbeans.home", home.toString());
        System.setProperty("netbeans.user", user.toString());
        // The properties point this JVM at the same install and user dirs before it starts.
        Main.start();
        ExecutionEnvironment dev = ExecutionEnvironmentFactory.createNew("dev", "build1");
        // The local environment is listed first, then the added host.
        assertEquals(Arrays.asList(ExecutionEnvironmentFactory.getLocal(), dev), HostsRegistry.getInstance().getRegisteredEnvironments());
        HostsSelector[] toolbar = new HostsSelector[1];
        // The holder array lets the lambda hand back the selector, which is built on the event
        // thread.
        SwingUtilities.invokeAndWait(() -> toolbar[0] = new HostsSelector());
        assertEquals(dev, toolbar[0].getExplorerManager().getSelectedNodes()[0].getLookup().lookup(ExecutionEnvironment.class));
    }

    @Test
    void aHostAddedToAnExistingServerListBecomesTheDefault(@TempDir Path home, @TempDir Path user) throws Exception {
        Preferences servers = NbPreferences.forModule(RemoteServerList.class);
        NbPreferences.forModule(Locks.class).clear();
        servers.clear();
        servers.put("cnd.remote.servers", "localhost|localhost|shared");
        NbPreferences.root().flush();
        Files.writeString(home.resolve(RebootOptionProcessor.CONFIGURATION_FILENAME), HOSTS);

        startIde(home, user, 0);

        assertEquals("localhost|localhost|shared,dev@build1|dev@build1|rfs", servers.get("cnd.remote.servers", null));
        assertEquals(1, servers.getInt("cnd.remote.default", -1));
    }

    @Test
    void projectsOfAnEnvironmentOnAnotherPortPointAtThatPort(@TempDir Path home, @TempDir Path user) throws Exception {
        Preferences projectui = NbPreferences.root().node("org/netbeans/modules/projectui");
        NbPreferences.forModule(Locks.class).clear();
        projectui.clear();
        NbPreferences.root().flush();
        // A port in env.properties replaces the default 22 in the rewritten URLs. No hosts file is
        // written here.
        zip(home.resolve("projects.zip"), "env.properties", "host=Build1\nuser=dev\nport=2222\n", "projectui.properties",
                "openProjectsURLs.0=file:/export/home/dev/proj\nprojectsFolder=/export/home/dev\n");

        startIde(home, user, 0);

        assertEquals("rfs://dev@build1:2222/export/home/dev/proj", projectui.get("openProjectsURLs.0", null));
    }
}
