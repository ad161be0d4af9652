/*
 * Drives the lite framework through a started IDE, using the first registered lite plug-in type. A
 * one-time setup points the plug-in at a temporary home and a fake JDK. Each test then creates its
 * own instance with its own root directory, so instances pile up in the plug-in but never share
 * state files. Results are observed through the status the instance reports, the streams its Ant
 * processors return and the files the plug-in's targets write, while RecordingDialogDisplayer
 * answers the dialogs.
 */
package com.sun.tools.ide.appsrv.lite.test;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode;
import com.sun.tools.ide.appsrv.lite.base.LiteInstanceSupport;
import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.delegate.LitePlugin;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.openide.NotifyDescriptor;
import org.openide.modules.Main;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

/** The framework as the IDE starts it, with the test plug-in standing for a real server's. */
class LitePluginTest {

    /**
     * Static, so JUnit makes one directory for the whole class, and every test's instance roots
     * sit side by side under it.
     */
    @TempDir
    static Path dir;

    static LitePlugin plugin;

    @BeforeAll
    static void startTheIde() throws Exception {
        Files.createDirectories(dir.resolve("user"));
        // Set before the IDE starts, so the start sees this user directory.
        System.setProperty("netbeans.user", dir.resolve("user").toString());
        Main.start();
        plugin = (LitePlugin) LitePlugin.findLitePluginTypes().get(0);
        plugin.setHome(dir.toString());
        // The JDK home must contain lib/tools.jar; the refusal test below shows a folder without
        // it is rejected.
        Files.createDirectories(dir.resolve("jdk/lib"));
        Files.createFile(dir.resolve("jdk/lib/tools.jar"));
        plugin.setJdkHome(dir.resolve("jdk").toString());
        plugin.setExtLibPath("");
        plugin.setExtClassPath("");
        plugin.setUserDefined("");
    }

    /** A new instance of the test plug-in, with its root directory made. */
    static LiteInstanceCookie newInstance(String root) throws Exception {
        plugin.doCreateNewServerInstance();
        LiteInstanceModel[] models = plugin.getInstances();
        // The new instance is taken as the last one in the list, which relies on getInstances
        // listing instances in creation order.
        LiteInstanceModel model = models[models.length - 1];
        Files.createDirectories(dir.resolve(root));
        model.setRootdir(dir.resolve(root).toString());
        return model.instanceCookie();
    }

    static void waitFor(LiteInstanceCookie instance, ServerStatus status) throws InterruptedException {
        // Polls every 100 ms for up to 600 tries, about a minute, then asserts, so a timeout fails
        // showing the status last seen.
        for (int i = 0; i < 600 && !instance.getServerStatus().equals(status); i++) {
            Thread.sleep(100);
        }
        assertEquals(status, instance.getServerStatus());
    }

    /** Runs the processor's targets and returns the results its build gave. */
    static String run(LiteInstanceCookie.LiteInstanceProcessor processor) throws Exception {
        // The stream is taken before the task is scheduled and read only after waitFinished
        // returns, once the task has run.
        InputStream results = processor.getResults();
        processor.getTask().schedule(0);
        processor.getTask().waitFinished();
        return new String(results.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void theWarmUpRegistersTheServerAndNewInstancesTakeTheModelsDefaults() throws Exception {
        assertTrue(Arrays.asList(ServerRegistry.getServerRegistry().getServers()).contains(plugin.serverCookie()));
        LiteInstanceCookie instance = newInstance("defaults");
        // With no port set the URL uses 8080; setting the port to 9090 on the delegate changes the
        // URL at once.
        assertEquals("http://localhost:8080", instance.getURL().toString());
        instance.getDelegate().setPort("9090");
        assertEquals("http://localhost:9090", instance.getURL().toString());
        // Debugging is not supported until both a debugger connector and an address are set on the
        // delegate.
        assertFalse(((LiteInstanceSupport) instance).supportsDebugging());
        instance.getDelegate().setDebuggerConnector("dt_socket");
        instance.getDelegate().setDebuggerAddress("8787");
        assertTrue(((LiteInstanceSupport) instance).supportsDebugging());
    }

    @Test
    void aJdkHomeThatDoesNotExistOrLacksToolsJarIsRefused() throws Exception {
        RecordingDialogDisplayer.TOLD.clear();
        // A folder that does not exist is refused with an exception, and one message is shown.
        assertThrows(IllegalArgumentException.class, () -> plugin.setJdkHome(dir.resolve("nowhere").toString()));
        assertEquals(Arrays.asList("The directory does not exist."), RecordingDialogDisplayer.TOLD);
        // The temporary root exists but has no lib/tools.jar, so it is refused with a second
        // message that names the folder.
        assertThrows(IllegalArgumentException.class, () -> plugin.setJdkHome(dir.toString()));
        assertTrue(RecordingDialogDisplayer.TOLD.get(1).toString().startsWith("The directory " + dir + " does not hold lib"));
        // Both refusals leave the JDK home from setup unchanged.
        assertEquals(dir.resolve("jdk").toString(), plugin.getJdkHome());
    }

    @Test
    void startChecksOnlineAndStopChecksOffline() throws Exception {
        LiteInstanceCookie instance = newInstance("started");
        Path state = dir.resolve("started/running");
        instance.startInstance();
        // Right after startInstance returns, the status is STATUS_RESTART; it becomes OK only
        // later, once the check finds the server online.
        assertEquals(ServerStatus.STATUS_RESTART, instance.getServerStatus());
        InputStream output = ((LiteInstanceSupport) instance).getServerOutput()[0].getStream();
        // The first output stream holds the results marker followed by the line the start target
        // printed with the URL.
        assertEquals("LITE_RESULTS_ENABLED\nstarted at http://localhost:8080\n", new String(output.readAllBytes(), StandardCharsets.UTF_8));
        waitFor(instance, ServerStatus.STATUS_OK);
        // The start target writes the running file with the URL and the plug-in's home, and
        // stopping must remove it.
        assertEquals("http://localhost:8080 in " + dir, Files.readString(state));
        assertTrue(instance.getStartedByIDE());
        // Closing the confirmation of a delete neither stops nor removes the instance.
        RecordingDialogDisplayer.answer = NotifyDescriptor.CLOSED_OPTION;
        SystemAction.get(LiteInstanceNode.DeleteInstanceAction.class).performAction(new Node[] {((LiteInstanceSupport) instance).getInstanceNode()});
        // The answer is set back to OK so later dialogs in the shared IDE are accepted.
        RecordingDialogDisplayer.answer = NotifyDescriptor.OK_OPTION;
        assertEquals(ServerStatus.STATUS_OK, instance.getServerStatus());
        assertTrue(Arrays.asList(plugin.getInstances()).contains(instance.getDelegate()));
        instance.stopInstance();
        waitFor(instance, ServerStatus.STATUS_STOPPED);
        assertFalse(Files.exists(state));
    }

    @Test
    void debugModeRunsTheDebugTargetWithTheDebuggerArguments() throws Exception {
        LiteInstanceCookie instance = newInstance("debugged");
        instance.getDelegate().setDebuggerConnector("dt_socket");
        instance.getDelegate().setDebuggerAddress("8787");
        ((LiteInstanceSupport) instance).setMode(2);
        // With the debugger settings and the mode set above, the start processor's running file
        // ends with the jdwp argument built from the connector and the address.
        LiteInstanceSupport.StartInstanceProcessor start = new LiteInstanceSupport.StartInstanceProcessor(instance);
        run(start);
        assertTrue(start.isSuccess());
        assertTrue(Files.readString(dir.resolve("debugged/running")).endsWith("-Xrunjdwp:transport=dt_socket,server=y,suspend=n,address=8787"));
    }

    @Test
    void deployRunsItsTargetWithTheArchiveAndKeepsOnlyTheResultLines() throws Exception {
        LiteInstanceCookie instance = newInstance("deployed");
        Properties archive = new Properties();
        // pushProperty puts the archive path and the document root into the Properties handed to
        // the deploy processor.
        instance.getDelegate().pushProperty(archive, "war", "/tmp/app.war");
        instance.getDelegate().pushProperty(archive, "docroot", "web");
        LiteInstanceSupport.DeployWebAppProcessor deploy = new LiteInstanceSupport.DeployWebAppProcessor(instance, archive);
        // Only the results marker and the deploy target's result line come back.
        assertEquals("LITE_RESULTS_ENABLED\ndeployed /tmp/app.war at web\n", run(deploy));
        assertTrue(deploy.isSuccess());
    }

    @Test
    void aFailingStartIsReportedAndLeavesTheInstanceStopped() throws Exception {
        LiteInstanceCookie instance = newInstance("failing");
        // An empty root directory makes the start fail.
        instance.getDelegate().setRootdir("");
        List<String> errors = new ArrayList<>();
        Progress progress = new Progress() {
            public void startTask(String name, int totalWork) {
            }

            public void recordWork(int work) {
            }

            public void addMessage(String message) {
            }

            public void addError(String message) {
                errors.add(message);
            }

            public boolean checkCancelled() {
                return false;
            }
        };
        // ensureAvailable reports exactly one error through the Progress and then throws a
        // LiteServerException.
        assertThrows(LiteInstanceCookie.LiteServerException.class, () -> ((LiteInstanceSupport) instance).ensureAvailable(progress));
        assertEquals(Arrays.asList("The instance failed to start."), errors);
        // The failed start leaves the status at STOPPED.
        assertEquals(ServerStatus.STATUS_STOPPED, instance.getServerStatus());
        LiteInstanceSupport.DeployWebAppProcessor deploy = new LiteInstanceSupport.DeployWebAppProcessor(instance, new Properties());
        // A deploy on the stopped instance produces no results and does not succeed.
        assertEquals("", run(deploy));
        assertFalse(deploy.isSuccess());
    }
}
