/*
 * Tests the WebLogic plug-in after starting the IDE once for the whole class, with its user
 * directory inside a shared temporary directory. Most tests register instances on a 7.0 or 6.1
 * server whose JDK home holds a shell script as bin/java; the script appends each argument list to
 * a "calls" file, so tests assert on the exact command lines the plug-in runs. Deployment inputs
 * and progress reporting are dynamic proxies built by the helpers. Dialogs puts each notified
 * message into the shared TOLD list, which tests clear before comparing it. Tests that use
 * server70() depend on startTheIde having registered the 7.0 server.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.forte4j.j2ee.appsrv.weblogic.appclient.AppClientSupport;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Options;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;
import java.awt.Dialog;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.modules.Main;
import org.openide.nodes.Node;
import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

/** The WebLogic plug-in as the IDE start loads it. */
class WeblogicPluginTest {

    /**
     * One directory for all tests, because startTheIde is static. It holds the IDE user directory,
     * each test's own bea* tree, and the EAR that a 7.0 application deploy stages under
     * user/weblogic.
     */
    @TempDir
    static Path dir;

    /**
     * Messages in the order they were notified. Assertions compare the whole list, so a test
     * clears it before the step it checks.
     */
    static final List<Object> TOLD = new ArrayList<>();

    /** Records the messages the IDE would show. */
    public static class Dialogs extends DialogDisplayer {
        /**
         * Answers OK to every notification, so code that asks for confirmation carries on as if
         * the user accepted.
         */
        public Object notify(NotifyDescriptor descriptor) {
            TOLD.add(descriptor.getMessage());
            return NotifyDescriptor.OK_OPTION;
        }

        /**
         * Throws instead of returning a dialog, so any tested path that tries to open a custom
         * dialog fails at once rather than waiting for input.
         */
        public Dialog createDialog(DialogDescriptor descriptor) {
            throw new UnsupportedOperationException();
        }
    }

    @BeforeAll
    static void startTheIde() throws Exception {
        // netbeans.user is set before Main.start so that the IDE keeps its settings, and the
        // plug-in's staged files, under dir/user.
        Files.createDirectories(dir.resolve("user"));
        System.setProperty("netbeans.user", dir.resolve("user").toString());
        Main.start();
        // On a first start the option only stores its 7.0 default; the next read registers the server.
        SystemOption.findObject(PluginOptions.class, true).getWl7Support();
    }

    /**
     * Returns the first registered Wl70Server, or null when there is none. Tests treat null as
     * meaning 7.0 support is not registered.
     */
    static Wl70Server server70() {
        for (Server s : ServerRegistry.getServerRegistry().getServers()) {
            if (s instanceof Wl70Server) {
                return (Wl70Server) s;
            }
        }
        return null;
    }

    /**
     * Compares the exact class rather than using instanceof, because Wl70Server is itself a
     * WeblogicServer (it is passed to fakeJdk) and must not count as a 6.1 registration.
     */
    static boolean registered61() {
        for (Server s : ServerRegistry.getServerRegistry().getServers()) {
            if (s.getClass() == WeblogicServer.class) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches only the node's first property set. It returns null for an unknown name, so a
     * caller chaining setValue or getValue would throw.
     */
    static Node.Property property(Node node, String name) {
        for (Node.Property p : node.getPropertySets()[0].getProperties()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    /**
     * A JDK home whose java records its arguments in its file "calls". As weblogic.Server it runs until FORCESHUTDOWN;
     * PING exits 1 unless that server runs; the deployer's update (6.1) or -activate (7.0) prints the file
     * "answer" as long as the count in "fails" lasts; -unprepare answers that there is no such application; VERSION
     * answers 7.0 SP2. The server's home (bea/weblogic) holds the jar of its version's layout.
     */
    static Path fakeJdk(WeblogicServer server, Path bea, String weblogic, String weblogicJar) throws Exception {
        Path home = bea.resolve(weblogic);
        Files.createDirectories(home.resolve(weblogicJar).getParent());
        // An empty file at the version's jar path is enough for the home to pass validation, as
        // the server-node test shows for server/lib/weblogic.jar.
        Files.write(home.resolve(weblogicJar), new byte[0]);
        server.getServerData().setHome(home.toString());
        Path jdk = bea.resolve("jdk");
        Files.createDirectories(jdk.resolve("bin"));
        // Each run appends its arguments as one line to calls. weblogic.Server writes its own pid
        // and execs sleep, so that pid stays alive for PING's kill -0 until FORCESHUTDOWN kills
        // it. For update and -activate the script reads fails: for example, with fails holding 2,
        // the first call writes 1 and prints answer, the second writes 0 and prints it, and the
        // third prints nothing.
        Files.writeString(jdk.resolve("bin/java"), "#!/bin/sh\nd=$(dirname \"$0\")/..\necho \"$@\" >> \"$d/calls\"\n"
            + "case \"$*\" in\n*weblogic.Server*) echo $$ > \"$d/server.pid\"; exec sleep 60 ;;\n"
            + "*PING*) kill -0 \"$(cat \"$d/server.pid\" 2>/dev/null)\" 2>/dev/null || exit 1 ;;\n"
            + "*FORCESHUTDOWN*) kill $(cat \"$d/server.pid\") ;;\n*VERSION*) echo \"WebLogic Server 7.0 SP2\" ;;\n"
            + "*-unprepare*) echo \"There is no application named cart to unprepare\" ;;\n"
            + "*-activate*|*\" update \"*) n=$(cat \"$d/fails\" 2>/dev/null || echo 0)\n"
            + "  if [ \"$n\" -gt 0 ]; then echo $((n-1)) > \"$d/fails\"; cat \"$d/answer\"; fi ;;\nesac\n");
        // Without the execute bit the plug-in could not launch the script as java.
        jdk.resolve("bin/java").toFile().setExecutable(true);
        // The JDK directory is returned so that tests can read calls and write fails, answer and
        // server.pid beside it.
        server.getServerData().setJdkHome(jdk.toString());
        return jdk;
    }

    /** The messages a deployment reports as errors. */
    static Progress progress(List<String> errors) {
        // Every call other than addError is ignored. Methods returning boolean get false and all
        // others get null, so only the error texts are kept, in the order reported.
        return (Progress) Proxy.newProxyInstance(WeblogicPluginTest.class.getClassLoader(), new Class<?>[] {Progress.class},
            (proxy, method, args) -> {
                if (method.getName().equals("addError")) {
                    errors.add((String) args[0]);
                }
                return method.getReturnType() == boolean.class ? false : null;
            });
    }

    /** An EJB module "cart" whose archive the IDE has built. */
    static EjbModuleStandardData.Module cartModule(Path jar) {
        // getName answers "cart", and getResource answers an ArchiveResource lambda whose single
        // method gives the jar's path. Every other method returns null.
        return (EjbModuleStandardData.Module) Proxy.newProxyInstance(WeblogicPluginTest.class.getClassLoader(),
            new Class<?>[] {EjbModuleStandardData.Module.class}, (proxy, method, args) -> method.getName().equals("getName") ? "cart"
                : method.getName().equals("getResource") ? (ArchiveResource) () -> jar.toString() : null);
    }

    /**
     * Creates the domain directory with an empty config.xml and registers the instance under the
     * server's next sequence number with password "weblogic". Callers remove the instance again,
     * because the servers outlive a single test.
     */
    static WeblogicAppServerInstance instance(WeblogicServer server, Path domain) throws Exception {
        Files.createDirectories(domain);
        Files.write(domain.resolve("config.xml"), new byte[0]);
        WeblogicAppServerInstance instance = new WeblogicAppServerInstance(server, server.getNextSeqNum());
        server.addInstance(instance);
        instance.setPassword("weblogic");
        instance.setRootdir(domain.toString());
        return instance;
    }

    @Test
    void theStartRegistersTheServersTheOptionsTurnOnAndUninstallRemovesThem() {
        // The true argument to findObject asks for the shared instance, so these setters act on
        // the same options that startTheIde read.
        PluginOptions options = SystemOption.findObject(PluginOptions.class, true);
        assertTrue(options.getWl7Support());
        assertNotNull(server70(), "7.0 support is on by default");
        options.setWl6Support(true);
        assertTrue(registered61());

        // Uninstalling unregisters both versions. Setting the 7.0 option afterwards registers 7.0
        // again, while 6.1 stays unregistered because its option is false.
        new Installer().uninstalled();
        assertNull(server70());
        assertFalse(registered61());

        options.setWl6Support(false);
        options.setWl7Support(true);
        assertNotNull(server70());
        assertFalse(registered61());
    }

    @Test
    void theServerNodeSetsTheHomeAndAddsInstancesWithTheirProperties() throws Exception {
        Wl70Server server = server70();
        Wl70Options stored = (Wl70Options) server.getServerData();
        // Clearing the stored home and instances makes the node start empty whatever earlier tests
        // left behind.
        stored.setHome(null);
        stored.setInstances(null);
        Node node = server.getNode();
        TOLD.clear();

        // An instance needs a home first.
        new WeblogicNode.AddServerInstanceAction().performAction(new Node[] {node});
        assertEquals(List.of(NbBundle.getMessage(Installer.class, "WLASI_NoWeblogicHome")), TOLD);
        assertEquals(0, node.getChildren().getNodesCount());
        // Asking for the validated home while none is set reports a second message, so TOLD grows
        // to two.
        server.getValidatedHome();
        assertEquals(2, TOLD.size());

        // A 7.0 home holds server/lib/weblogic.jar.
        Path home = dir.resolve("bea/weblogic700");
        Files.createDirectories(home.resolve("server/lib"));
        Files.createFile(home.resolve("server/lib/weblogic.jar"));
        // Setting the node property writes through to the stored options. Because weblogic.jar
        // sits at the 7.0 layout path, validation adds no message and TOLD stays at two.
        property(node, "WebLogicHomeProperty").setValue(home.toString());
        assertEquals(home.toString(), stored.getHome());
        assertEquals(home.toString(), server.getValidatedHome());
        assertEquals(2, TOLD.size());

        new WeblogicNode.AddServerInstanceAction().performAction(new Node[] {node});
        assertEquals(1, stored.getInstances().length);
        Node instance = node.getChildren().getNodes()[0];
        // A new instance starts on localhost:7001. The port is held as a string, and the edit at
        // the next step reaches the stored instance.
        assertEquals("localhost", property(instance, "HostProperty").getValue());
        assertEquals("7001", property(instance, "PortProperty").getValue());
        property(instance, "PortProperty").setValue("7011");
        assertEquals("7011", stored.getInstances()[0].getPort());

        // Deleting through the instance node removes the instance from both the stored array and
        // the children.
        new WeblogicServerInstanceNode.DeleteServerInstanceAction().performAction(new Node[] {instance});
        assertEquals(0, stored.getInstances().length);
        assertEquals(0, node.getChildren().getNodesCount());
    }

    @Test
    void theDeployCommandNamesEachModuleOfTheEarsApplicationXml() throws Exception {
        Path ear = dir.resolve("shop.ear");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(ear.toFile()))) {
            out.putNextEntry(new JarEntry("META-INF/application.xml"));
            out.write(("<?xml version=\"1.0\"?>\n<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\""
                + " \"http://java.sun.com/dtd/application_1_3.dtd\">\n<application><display-name>shop</display-name>"
                + "<module><ejb>cart.jar</ejb></module><module><web><web-uri>store.war</web-uri><context-root>store</context-root></web></module>"
                + "<module><java>client.jar</java></module><module><connector>pay.rar</connector></module></application>").getBytes("UTF-8"));
        }
        // Each module other than the java client becomes "-component name:target", where name is
        // the file name without its extension: cart.jar gives cart, the web-uri store.war gives
        // store and pay.rar gives pay. The whole string has a leading and a trailing space.
        assertEquals(" -component cart:srv1 -component store:srv1 -component pay:srv1 ",
            WeblogicUtil.getWl61Components(ear.toFile(), "srv1"));
    }

    @Test
    void theBeanPanelsTakeOnlyWholeNumbersInTheSettingsRange() {
        TOLD.clear();
        // An empty value is accepted without a message. "0" falls below the minimum of 1 and "ten"
        // is not an integer, so two messages are recorded in that order.
        assertTrue(InputValidator.validate("maxBeansInCache", "100"));
        assertTrue(InputValidator.validate("maxBeansInCache", ""));
        assertFalse(InputValidator.validate("maxBeansInCache", "0"));
        assertFalse(InputValidator.validate("idleTimeoutSeconds", "ten"));
        assertEquals(List.of("The value must be at least 1.", "ten is not a whole number."), TOLD);
    }

    @Test
    void anInstanceStartsWithTheHomesJavaAndStopsThroughWeblogicAdmin() throws Exception {
        Wl70Server server = server70();
        Path jdk = fakeJdk(server, dir.resolve("bea7"), "weblogic700", "server/lib/weblogic.jar");
        Path domain = dir.resolve("bea7/mydomain");
        WeblogicAppServerInstance instance = instance(server, domain);

        // With no password there is no start command.
        instance.setPassword(null);
        TOLD.clear();
        assertThrows(WeblogicAppServerInstance.WeblogicException.class, () -> instance.startServer(null));
        assertEquals(List.of(NbBundle.getMessage(WeblogicAppServerInstance.class, "WLASI_NullPassword")), TOLD);
        instance.setPassword("weblogic");
        instance.startServer(null);
        // Right after a start launched by the IDE, the status reads STATUS_RESTART rather than
        // running.
        assertEquals(ServerStatus.STATUS_RESTART, instance.getServerStatus());
        // The copy of the command that names the server's output thread hides the password.
        assertTrue(Thread.getAllStackTraces().keySet().stream().map(Thread::getName).anyMatch(
            name -> name.endsWith(" -Dweblogic.management.password=******** -Dweblogic.ProductionModeEnabled=false"
                + server.getSecurityPolicyOption() + " weblogic.Server")));
        assertTrue(instance.getStartedByIDE());
        // The stop goes through weblogic.Admin FORCESHUTDOWN, which kills the sleeping server
        // process and leaves the status at STATUS_STOPPED.
        instance.checkAndStopServer();
        assertEquals(ServerStatus.STATUS_STOPPED, instance.getServerStatus());
        server.removeInstance(instance);

        List<String> calls = Files.readAllLines(jdk.resolve("calls"));
        // calls starts with the start command, then PING with its "1 4" arguments, and ends with
        // the shutdown. The start command carries the domain root directory, the server name
        // myserver and the user system.
        assertTrue(calls.get(0).matches("-ms64m -mx64m .*-Dweblogic.RootDirectory=" + domain + " -Dweblogic.Name=myserver .*"
            + "-Dweblogic.management.username=system -Dweblogic.management.password=weblogic .*weblogic.Server"), calls.get(0));
        assertTrue(calls.get(1).endsWith("weblogic.Admin -url t3://localhost:7001 -username system -password weblogic PING 1 4"), calls.get(1));
        assertTrue(calls.get(calls.size() - 1).endsWith(" -password weblogic FORCESHUTDOWN"), calls.get(calls.size() - 1));
    }

    @Test
    void a61DeployStartsTheServerAndDeploysAfreshWhenThereIsNothingToUpdate() throws Exception {
        WeblogicServer server = new WeblogicServer();
        Path jdk = fakeJdk(server, dir.resolve("bea6"), "wlserver6.1", "lib/weblogic.jar");
        // With fails at 1, the first update prints "Could not find cart for update". The expected
        // calls show the plug-in then issuing a fresh deploy, and no error is reported.
        Files.writeString(jdk.resolve("fails"), "1");
        Files.writeString(jdk.resolve("answer"), "Could not find cart for update\n");
        Path jar = dir.resolve("bea6/cart.jar");
        Files.write(jar, new byte[0]);
        WeblogicAppServerInstance instance = instance(server, dir.resolve("bea6/config/shop"));
        instance.setDomain("shop");

        // bea6 has no server.pid yet, so PING exits 1 and the deploy has to start the server
        // first.
        assertFalse(instance.pingServer());
        List<String> errors = new ArrayList<>();
        instance.deploy(cartModule(jar), progress(errors));
        assertTrue(instance.pingServer());
        instance.checkAndStopServer();
        assertEquals(List.of(), errors);

        List<String> calls = Files.readAllLines(jdk.resolve("calls"));
        // Index 2 is the server start, which for 6.1 names the domain with -Dweblogic.Domain.
        // Index 4 is the update that fails, and index 5 the deploy that follows it.
        assertTrue(calls.get(2).startsWith("-ms64m -mx64m ") && calls.get(2).contains(" -Dweblogic.Domain=shop -Dweblogic.Name=myserver ")
            && calls.get(2).endsWith(" weblogic.Server"), calls.get(2));
        assertTrue(calls.get(4).endsWith("weblogic.deploy -username system -debug -host localhost -port 7001 -component cart:myserver"
            + " update weblogic cart file:" + jar), calls.get(4));
        assertTrue(calls.get(5).contains(" -component cart:myserver deploy weblogic cart "), calls.get(5));
        assertTrue(calls.get(calls.size() - 1).endsWith("FORCESHUTDOWN"), calls.get(calls.size() - 1));
        server.removeInstance(instance);
    }

    @Test
    void aRunning70InstanceDeploysModulesRetryingOnceThenApplicationsAndRunsClients() throws Exception {
        Wl70Server server = new Wl70Server();
        Path jdk = fakeJdk(server, dir.resolve("bea70"), "weblogic700", "server/lib/weblogic.jar");
        Path jar = dir.resolve("bea70/build/cart.jar");
        Files.createDirectories(jar.getParent());
        Files.write(jar, new byte[0]);
        WeblogicAppServerInstance instance = instance(server, dir.resolve("bea70/mydomain"));
        // A server that runs already.
        Process running = new ProcessBuilder("sleep", "60").start();
        Files.writeString(jdk.resolve("server.pid"), Long.toString(running.pid()));
        Files.writeString(jdk.resolve("answer"), "weblogic.management.ManagementException: Deployment Failed\n");
        try {
            // With one failure, the expected five calls are PING, -unprepare, a failed -activate,
            // -remove and a second -activate. Because the second activation prints nothing, no
            // error is recorded.
            Files.writeString(jdk.resolve("fails"), "1");
            List<String> errors = new ArrayList<>();
            instance.deploy(cartModule(jar), progress(errors));
            assertEquals(List.of(), errors);
            List<String> calls = Files.readAllLines(jdk.resolve("calls"));
            assertEquals(5, calls.size(), calls.toString());
            assertTrue(calls.get(0).endsWith(" PING 1 4"), calls.get(0));
            assertTrue(calls.get(1).endsWith("weblogic.Deployer -user system -debug -adminurl http://localhost:7001 -targets myserver -unprepare"
                + " -password weblogic -name cart"), calls.get(1));
            String activate = "weblogic.Deployer -user system -debug -adminurl http://localhost:7001 -targets myserver -activate"
                + " -password weblogic -name cart -stage -source " + jar;
            assertTrue(calls.get(2).endsWith(activate), calls.get(2));
            assertTrue(calls.get(3).endsWith(" -remove -password weblogic -name cart"), calls.get(3));
            assertTrue(calls.get(4).endsWith(activate), calls.get(4));

            // With two failures, both activations print the failure text, so the deploy gives up
            // and reports WLASI_ErrorDuringDeployment once.
            Files.writeString(jdk.resolve("fails"), "2");
            instance.deploy(cartModule(jar), progress(errors));
            assertEquals(List.of(NbBundle.getMessage(WeblogicAppServerInstance.class, "WLASI_ErrorDuringDeployment")), errors);

            // An application: a 7.0 SP server takes no alternate descriptors, so they go into the staged copy of the EAR.
            Path ear = altEar(jar.resolveSibling("alt.ear"));
            J2eeAppStandardData app = (J2eeAppStandardData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {J2eeAppStandardData.class}, (proxy, method, args) ->
                    method.getName().equals("getResource") ? (ArchiveResource) () -> ear.toString() : null);
            // Deleting calls restarts the indices, so the checks that follow refer to this deploy
            // only.
            Files.delete(jdk.resolve("calls"));
            instance.deploy(app, progress(errors));
            calls = Files.readAllLines(jdk.resolve("calls"));
            // The version query answers 7.0 SP2, and the activate then uses the copy staged in the
            // IDE user directory rather than the source EAR.
            assertTrue(calls.get(1).endsWith(" weblogic.Admin -url localhost:7001 -username system -password weblogic VERSION"), calls.get(1));
            Path staged = dir.resolve("user/weblogic/alt.ear");
            assertTrue(calls.get(calls.size() - 1).endsWith("-activate -password weblogic -name shop -stage -source " + staged),
                calls.get(calls.size() - 1));

            // In the staged EAR the alternate descriptor entry and the alt-dd element are gone.
            // Its content has replaced cart.jar's META-INF/ejb-jar.xml, and the other entries are
            // kept in their original order.
            try (JarFile out = new JarFile(staged.toFile())) {
                assertNull(out.getEntry("alt/cart-ejb-jar.xml"));
                assertFalse(new String(out.getInputStream(out.getEntry("META-INF/application.xml")).readAllBytes(), "UTF-8").contains("alt-dd"));
                try (JarInputStream cart = new JarInputStream(out.getInputStream(out.getEntry("cart.jar")))) {
                    List<String> entries = new ArrayList<>();
                    for (JarEntry e = cart.getNextJarEntry(); e != null; e = cart.getNextJarEntry()) {
                        entries.add(e.getName());
                        if (e.getName().equals("META-INF/ejb-jar.xml")) {
                            assertEquals("<ejb-jar><display-name>alt</display-name></ejb-jar>", new String(cart.readAllBytes(), "UTF-8"));
                        }
                    }
                    assertEquals(List.of("META-INF/ejb-jar.xml", "shop/Cart.class"), entries);
                }
            }

            // A client: exported with the runtime descriptor (its studio data left out) and run against the instance.
            Path client = jar.resolveSibling("shopclient.jar");
            Files.write(client, new byte[0]);
            Files.delete(jdk.resolve("calls"));
            // Every method of the archive proxy returns the client file, and every method of the
            // DeploymentStandardData proxy returns null.
            instance.runClient((FileArchiveResource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FileArchiveResource.class}, (proxy, method, args) -> client.toFile()),
                getClass().getResourceAsStream("/dd/70/client.xml"), (DeploymentStandardData) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] {DeploymentStandardData.class}, (proxy, method, args) -> null), null);
            calls = Files.readAllLines(jdk.resolve("calls"));
            // The client is first packed into a temporary EAR named after shopclient and passed to
            // ClientDeployer. The client then runs through weblogic.j2eeclient.Main against the
            // instance's t3 URL.
            assertTrue(calls.get(0).matches(".* weblogic.ClientDeployer \\S*/temp_shopclient\\d*\\.ear shopclient"), calls.get(0));
            assertTrue(calls.get(2).endsWith(" weblogic.j2eeclient.Main " + client + " t3://localhost:7001"), calls.get(2));
            // The runtime descriptor is written next to the client archive. It keeps the EJB
            // reference and leaves out studio-data.
            String runtime = Files.readString(jar.resolveSibling("shopclient.runtime.xml"));
            assertTrue(runtime.contains("<ejb-ref-name>ejb/Cart</ejb-ref-name>") && !runtime.contains("studio-data"), runtime);

            // A client whose archive is missing gives no EAR to deploy, so the deploy tool is not run.
            Path missing = jar.resolveSibling("missingclient.jar");
            Files.delete(jdk.resolve("calls"));
            ((AppClientSupport) server.getAppClientConfigSupport()).doExportClient((FileArchiveResource) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {FileArchiveResource.class}, (proxy, method, args) -> missing.toFile()),
                getClass().getResourceAsStream("/dd/70/client.xml"), null, missing.toFile());
            // calls not existing proves that no java process ran at all.
            assertFalse(Files.exists(jdk.resolve("calls")));
        } finally {
            // The finally block kills the sleeping server and unregisters the instance even when
            // an assertion fails, so later tests do not find a live PING target.
            running.destroy();
            server.removeInstance(instance);
        }
    }

    @Test
    void a70ModuleArchiveAlreadyNamedAfterItsApplicationIsDeployedWhole() throws Exception {
        Wl70Server server = new Wl70Server();
        Path home = dir.resolve("bea71/weblogic700");
        // The home has no weblogic.jar under server, so nothing in this test runs the script.
        Files.createDirectories(home.resolve("server"));
        server.getServerData().setHome(home.toString());
        Path jar = dir.resolve("bea71/cart.jar");
        Files.writeString(jar, "cart classes");
        WeblogicAppServerInstance instance = new WeblogicAppServerInstance(server, server.getNextSeqNum());
        // Because the jar is already named cart.jar for the name "cart", the same path comes back
        // and the file's content is left untouched.
        assertEquals(jar.toString(), instance.fixupJarName("cart", jar.toString()));
        assertEquals("cart classes", Files.readString(jar));
    }

    /** An EAR "shop" whose EJB module cart.jar has an alternate ejb-jar.xml. */
    static Path altEar(Path ear) throws Exception {
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(ear.toFile()))) {
            out.putNextEntry(new JarEntry("META-INF/application.xml"));
            out.write(("<?xml version=\"1.0\"?>\n<application><display-name>shop</display-name>"
                + "<module><ejb>cart.jar</ejb><alt-dd>alt/cart-ejb-jar.xml</alt-dd></module></application>").getBytes("UTF-8"));
            out.putNextEntry(new JarEntry("cart.jar"));
            ByteArrayOutputStream cart = new ByteArrayOutputStream();
            // The inner stream has to close before toByteArray, because closing writes the ZIP
            // central directory. Without it the nested cart.jar could not be read back as an
            // archive. shop/Cart.class is an empty entry.
            try (JarOutputStream cartJar = new JarOutputStream(cart)) {
                cartJar.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
                cartJar.write("<ejb-jar/>".getBytes("UTF-8"));
                cartJar.putNextEntry(new JarEntry("shop/Cart.class"));
            }
            // The nested jar is written as the bytes of a single cart.jar entry of the outer EAR.
            out.write(cart.toByteArray());
            // The alternate descriptor differs from the module's own `<ejb-jar/>` only by its
            // display name, so the staged check can tell which file ended up inside cart.jar.
            out.putNextEntry(new JarEntry("alt/cart-ejb-jar.xml"));
            out.write("<ejb-jar><display-name>alt</display-name></ejb-jar>".getBytes("UTF-8"));
        }
        return ear;
    }
}
