package com.sun.forte4j.j2ee.appsrv.weblogic;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Options;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;
import java.awt.Dialog;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.modules.Main;
import org.openide.nodes.Node;
import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

/** The WebLogic plug-in as the IDE start loads it. */
class WeblogicPluginTest {

    @TempDir
    static Path dir;

    static final List<Object> TOLD = new ArrayList<>();

    /** Records the messages the IDE would show. */
    public static class Dialogs extends DialogDisplayer {
        public Object notify(NotifyDescriptor descriptor) {
            TOLD.add(descriptor.getMessage());
            return NotifyDescriptor.OK_OPTION;
        }

        public Dialog createDialog(DialogDescriptor descriptor) {
            throw new UnsupportedOperationException();
        }
    }

    @BeforeAll
    static void startTheIde() throws Exception {
        Files.createDirectories(dir.resolve("user"));
        System.setProperty("netbeans.user", dir.resolve("user").toString());
        Main.start();
        // On a first start the option only stores its 7.0 default; the next read registers the server.
        ((PluginOptions) SystemOption.findObject(PluginOptions.class, true)).getWl7Support();
    }

    static Wl70Server server70() {
        for (Server s : ServerRegistry.getServerRegistry().getServers()) {
            if (s instanceof Wl70Server) {
                return (Wl70Server) s;
            }
        }
        return null;
    }

    static boolean registered61() {
        for (Server s : ServerRegistry.getServerRegistry().getServers()) {
            if (s.getClass() == WeblogicServer.class) {
                return true;
            }
        }
        return false;
    }

    static Node.Property property(Node node, String name) {
        for (Node.Property p : node.getPropertySets()[0].getProperties()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    @Test
    void theStartRegistersTheServersTheOptionsTurnOnAndUninstallRemovesThem() {
        PluginOptions options = (PluginOptions) SystemOption.findObject(PluginOptions.class, true);
        assertTrue(options.getWl7Support());
        assertNotNull(server70(), "7.0 support is on by default");
        options.setWl6Support(true);
        assertTrue(registered61());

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
        stored.setHome(null);
        stored.setInstances(null);
        Node node = server.getNode();
        TOLD.clear();

        // An instance needs a home first.
        new WeblogicNode.AddServerInstanceAction().performAction(new Node[] {node});
        assertEquals(List.of(NbBundle.getMessage(Installer.class, "WLASI_NoWeblogicHome")), TOLD);
        assertEquals(0, node.getChildren().getNodesCount());
        server.getValidatedHome();
        assertEquals(2, TOLD.size());

        // A 7.0 home holds server/lib/weblogic.jar.
        Path home = dir.resolve("bea/weblogic700");
        Files.createDirectories(home.resolve("server/lib"));
        Files.createFile(home.resolve("server/lib/weblogic.jar"));
        property(node, "WebLogicHomeProperty").setValue(home.toString());
        assertEquals(home.toString(), stored.getHome());
        assertEquals(home.toString(), server.getValidatedHome());
        assertEquals(2, TOLD.size());

        new WeblogicNode.AddServerInstanceAction().performAction(new Node[] {node});
        assertEquals(1, stored.getInstances().length);
        Node instance = node.getChildren().getNodes()[0];
        assertEquals("localhost", property(instance, "HostProperty").getValue());
        assertEquals("7001", property(instance, "PortProperty").getValue());
        property(instance, "PortProperty").setValue("7011");
        assertEquals("7011", stored.getInstances()[0].getPort());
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
        assertEquals(" -component cart:srv1 -component store:srv1 -component pay:srv1 ",
            WeblogicUtil.getWl61Components(ear.toFile(), "srv1"));
    }

    @Test
    void theBeanPanelsTakeOnlyWholeNumbersInTheSettingsRange() {
        TOLD.clear();
        assertTrue(InputValidator.validate("maxBeansInCache", "100"));
        assertTrue(InputValidator.validate("maxBeansInCache", ""));
        assertFalse(InputValidator.validate("maxBeansInCache", "0"));
        assertFalse(InputValidator.validate("idleTimeoutSeconds", "ten"));
        assertEquals(List.of("The value must be at least 1.", "ten is not a whole number."), TOLD);
    }

    @Test
    void anInstanceStartsWithTheHomesJavaAndStopsThroughWeblogicAdmin() throws Exception {
        Wl70Server server = server70();
        Path home = dir.resolve("bea7/weblogic700");
        Files.createDirectories(home.resolve("server/lib"));
        Files.write(home.resolve("server/lib/weblogic.jar"), new byte[0]);
        server.getServerData().setHome(home.toString());
        Path jdk = dir.resolve("bea7/jdk");
        Files.createDirectories(jdk.resolve("bin"));
        // The JDK's java records its arguments; as weblogic.Server it runs until FORCESHUTDOWN stops it.
        Files.writeString(jdk.resolve("bin/java"), "#!/bin/sh\nd=$(dirname \"$0\")/..\necho \"$@\" >> \"$d/calls\"\n"
            + "case \"$*\" in\n*weblogic.Server*) echo $$ > \"$d/server.pid\"; exec sleep 60 ;;\n"
            + "*FORCESHUTDOWN*) kill $(cat \"$d/server.pid\") ;;\nesac\n");
        jdk.resolve("bin/java").toFile().setExecutable(true);
        server.getServerData().setJdkHome(jdk.toString());
        Path domain = dir.resolve("bea7/mydomain");
        Files.createDirectories(domain);
        Files.createFile(domain.resolve("config.xml"));

        WeblogicAppServerInstance instance = new WeblogicAppServerInstance(server, server.getNextSeqNum());
        server.addInstance(instance);
        instance.setPassword("weblogic");
        instance.setRootdir(domain.toString());
        instance.startServer(null);
        assertEquals(ServerStatus.STATUS_RESTART, instance.getServerStatus());
        assertTrue(instance.getStartedByIDE());
        instance.checkAndStopServer();
        assertEquals(ServerStatus.STATUS_STOPPED, instance.getServerStatus());
        server.removeInstance(instance);

        List<String> calls = Files.readAllLines(jdk.resolve("calls"));
        assertTrue(calls.get(0).matches(".*-Dweblogic.RootDirectory=" + domain + " -Dweblogic.Name=myserver .*"
            + "-Dweblogic.management.username=system -Dweblogic.management.password=weblogic .*weblogic.Server"), calls.get(0));
        assertTrue(calls.get(1).endsWith("weblogic.Admin -url t3://localhost:7001 -username system -password weblogic PING 1 4"), calls.get(1));
        assertTrue(calls.get(calls.size() - 1).endsWith(" -password weblogic FORCESHUTDOWN"), calls.get(calls.size() - 1));
    }
}
