/*
 * Starts the IDE once over a temporary user directory, picks the JBoss plug-in from the discovered
 * plug-in types and points it at a fake home and JDK built in the same temporary folder. Each test
 * adds a new instance to that shared plug-in and checks one of these: its defaults and the URLs it
 * gives; how home and root directory are validated, through the messages recorded in TOLD; or that
 * starting runs bin/run.sh with the configuration and that deploying copies a war into the deploy
 * folder. Tests share the plug-in, the folder and TOLD, so a test clears TOLD before reading it.
 */
package com.sun.tools.ide.appsrv.lite.plugins.jboss;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteInstanceSupport;
import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.delegate.LitePlugin;
import java.awt.Dialog;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.HtmlBrowser;
import org.openide.modules.Main;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

/** The JBoss plug-in as the IDE starts it, over a fake server home whose start script records its arguments. */
class JBossPluginTest {

    /**
     * Static so that one folder serves the setup and every test: user directory, fake server home,
     * fake JDK and the war to deploy.
     */
    @TempDir
    static Path dir;

    /**
     * Stays null if no discovered type is a JBossPlugin, and the first call on it in the setup
     * then fails.
     */
    static LitePlugin plugin;

    /**
     * Filled by both Dialogs and Browser, in the order the IDE reports messages and URLs.
     */
    static final List<Object> TOLD = new ArrayList<>();

    /** Records the messages the IDE would show. */
    public static class Dialogs extends DialogDisplayer {
        public Object notify(NotifyDescriptor descriptor) {
            TOLD.add(descriptor.getMessage());
            // Every message is answered with OK, so a check that asks the user never blocks the
            // test.
            return NotifyDescriptor.OK_OPTION;
        }

        public Dialog createDialog(DialogDescriptor descriptor) {
            // A full dialog is not expected on these paths; one would end the test with this
            // exception.
            throw new UnsupportedOperationException();
        }
    }

    /** Records the URLs the IDE would open. */
    public static class Browser extends HtmlBrowser.URLDisplayer {
        public void showURL(URL u) {
            TOLD.add(u);
        }
    }

    @BeforeAll
    static void startTheIde() throws Exception {
        Files.createDirectories(dir.resolve("user"));
        // Set before Main.start so the started IDE keeps its user settings under the temporary
        // folder.
        System.setProperty("netbeans.user", dir.resolve("user").toString());
        Main.start();
        // If several types are JBossPlugin, the last one found is kept.
        for (Object type : LitePlugin.findLitePluginTypes()) {
            if (type instanceof JBossPlugin) {
                plugin = (LitePlugin) type;
            }
        }
        Path home = dir.resolve("jboss");
        Files.createDirectories(home.resolve("lib"));
        // lib/jboss-jmx.jar is the file setHome looks for, as the second test shows by finding its
        // name in the refusal message.
        Files.createFile(home.resolve("lib/jboss-jmx.jar"));
        Files.createDirectories(home.resolve("bin"));
        // The script writes all its arguments, space-separated and ending in a newline, to
        // run.args beside itself; started with -c default it leaves the text "-c default\n".
        Files.writeString(home.resolve("bin/run.sh"), "#!/bin/sh\necho \"$@\" > \"$(dirname \"$0\")/run.args\"\n");
        home.resolve("bin/run.sh").toFile().setExecutable(true);
        Files.createDirectories(home.resolve("server/default/deploy"));
        Files.createDirectories(home.resolve("server/default/conf"));
        // conf/jboss-service.xml is the marker a root directory must hold, as the second test
        // shows.
        Files.createFile(home.resolve("server/default/conf/jboss-service.xml"));
        // Called only after the marker exists, otherwise the home would be refused.
        plugin.setHome(home.toString());
        Files.createDirectories(dir.resolve("jdk/lib"));
        Files.createFile(dir.resolve("jdk/lib/tools.jar"));
        plugin.setJdkHome(dir.resolve("jdk").toString());
        // Empty strings leave no extra libraries, class path entries or user-defined settings.
        plugin.setExtLibPath("");
        plugin.setExtClassPath("");
        plugin.setUserDefined("");
    }

    /**
     * Relies on the instance just created being the last element of getInstances.
     */
    static JBossInstance newInstance() {
        plugin.doCreateNewServerInstance();
        LiteInstanceModel[] models = plugin.getInstances();
        return (JBossInstance) models[models.length - 1];
    }

    @Test
    void aNewInstanceTakesTheDefaultsAndGivesTheLogAndConsoleUrls() throws Exception {
        JBossInstance instance = newInstance();
        assertEquals("localhost", instance.getHostname());
        assertEquals("8080", instance.getPort());
        assertEquals("default", instance.getConfig());
        assertEquals("dt_socket", instance.getDebuggerConnector());
        assertEquals("8787", instance.getDebuggerAddress());
        // The log URL is the file URL of server/default/log/server.log under the home, and the
        // admin URL is built from the default host and port 8080.
        assertEquals(new File(plugin.getHome(), "server/default/log/server.log").toURI().toURL(), instance.log());
        assertEquals("http://localhost:8080/web-console", instance.admin().toString());
        // Cleared here so only what the JMX action reports is left to compare.
        TOLD.clear();
        Node node = ((LiteInstanceSupport) instance.instanceCookie()).getInstanceNode();
        // The action runs on the instance's node, and Browser records the URL it would open: the
        // jmx-console page on the same host and port.
        SystemAction.get(JBossInstance.ShowInstanceJmxAdminAction.class).performAction(new Node[] {node});
        assertEquals(List.of(new URL("http://localhost:8080/jmx-console")), TOLD);
    }

    @Test
    void homeAndRootDirectoryNeedTheirMarkerFilesAndARemoteHostIsRefused() throws Exception {
        TOLD.clear();
        // The temporary folder has no lib/jboss-jmx.jar, so it is refused with an exception and a
        // message naming the missing file; File.separator keeps the check right on any platform.
        assertThrows(IllegalArgumentException.class, () -> plugin.setHome(dir.toString()));
        assertTrue(TOLD.get(0).toString().contains("lib" + File.separator + "jboss-jmx.jar"), TOLD.toString());
        JBossInstance instance = newInstance();
        // The same folder lacks conf/jboss-service.xml, so the root directory is refused and the
        // second recorded message names that file.
        assertThrows(IllegalArgumentException.class, () -> instance.setRootdir(dir.toString()));
        assertTrue(TOLD.get(1).toString().contains("conf" + File.separator + "jboss-service.xml"), TOLD.toString());
        instance.setRootdir(plugin.getHome() + "/server/default");
        assertTrue(instance.valid());
        // The IPv6 loopback address keeps the instance valid, while a name under the reserved
        // .invalid domain is not accepted.
        instance.setHostname("::1");
        assertTrue(instance.valid());
        instance.setHostname("remote.invalid");
        assertFalse(instance.valid());
    }

    @Test
    void startRunsTheHomesStartScriptAndDeployCopiesTheWar() throws Exception {
        JBossInstance instance = newInstance();
        instance.setRootdir(plugin.getHome() + "/server/default");
        LiteInstanceCookie cookie = instance.instanceCookie();
        LiteInstanceSupport.StartInstanceProcessor start = new LiteInstanceSupport.StartInstanceProcessor(cookie);
        // schedule(0) runs the task at once and waitFinished blocks until it is done, so the
        // checks below see its outcome.
        start.getTask().schedule(0);
        start.getTask().waitFinished();
        assertTrue(start.isSuccess());
        // The script received -c and the instance's configuration name, default.
        assertEquals("-c default\n", Files.readString(Path.of(plugin.getHome(), "bin/run.args")));
        Path war = Files.writeString(dir.resolve("app.war"), "war");
        Properties archive = new Properties();
        // The war's path reaches the deploy processor in these properties under the key war.
        instance.pushProperty(archive, "war", war.toString());
        LiteInstanceSupport.DeployWebAppProcessor deploy = new LiteInstanceSupport.DeployWebAppProcessor(cookie, archive);
        deploy.getTask().schedule(0);
        deploy.getTask().waitFinished();
        assertTrue(deploy.isSuccess());
        // Deploy copied the war, keeping its name, into server/default/deploy of the root
        // directory set above.
        assertEquals("war", Files.readString(Path.of(plugin.getHome(), "server/default/deploy/app.war")));
    }
}
