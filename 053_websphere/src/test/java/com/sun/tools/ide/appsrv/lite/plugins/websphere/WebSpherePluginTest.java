/*
 * Starts the IDE once, takes the WebSphere plug-in from the discovered types and points its home
 * at a folder holding only a scripted bin/wsadmin.sh. Each admin-tool run leaves its argument in
 * wsadmin.args, and for the two listing commands it prints fixed output that the processors parse.
 * Application data of the host's data model is built from dynamic proxies, so a deploy can be
 * checked by the exact wsadmin command it produces. The listing processors are checked by their
 * results and by the instances they make the plug-in add. TOLD and the plug-in are shared by all
 * tests.
 */
package com.sun.tools.ide.appsrv.lite.plugins.websphere;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.ide.appsrv.lite.base.LiteAntOutputProcessor;
import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.delegate.LitePlugin;
import java.awt.Dialog;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.modules.Main;

/** The WebSphere plug-in as the IDE starts it, over a fake server home whose wsadmin records its command and prints canned output. */
class WebSpherePluginTest {

    @TempDir
    static Path dir;

    /**
     * Null if no discovered type is a WebSpherePlugin.
     */
    static WebSpherePlugin plugin;

    static final List<Object> TOLD = new ArrayList<>();

    /** Records the messages the IDE would show. */
    public static class Dialogs extends DialogDisplayer {
        /**
         * Answers OK to every message and keeps it in TOLD, so a refused home can be checked by
         * its text.
         */
        public Object notify(NotifyDescriptor descriptor) {
            TOLD.add(descriptor.getMessage());
            return NotifyDescriptor.OK_OPTION;
        }

        public Dialog createDialog(DialogDescriptor descriptor) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * The fake admin tool writes its second argument to wsadmin.args beside itself and prints a
     * connection line. Its case patterns match anywhere in that argument: an application listing
     * prints shopApp and payApp; a server listing prints four lines: server1 with a full path in
     * parentheses, ab, x, and one with no name before the parenthesis.
     */
    static final String WSADMIN = "#!/bin/sh\n"
        + "echo \"$2\" > \"$(dirname \"$0\")/wsadmin.args\"\n"
        + "echo 'WASX7209I: Connected to process \"server1\"'\n"
        + "case \"$2\" in\n"
        + "*'AdminApp list'*) printf 'shopApp\\npayApp\\n' ;;\n"
        + "*'AdminConfig list Server'*) printf 'server1(cells/c/nodes/n/servers/server1|server.xml#Server_1)\\nab(cells/x)\\nx(cells/z)\\n(cells/y)\\n' ;;\n"
        + "esac\n";

    @BeforeAll
    static void startTheIde() throws Exception {
        Files.createDirectories(dir.resolve("user"));
        System.setProperty("netbeans.user", dir.resolve("user").toString());
        Main.start();
        for (Object type : LitePlugin.findLitePluginTypes()) {
            if (type instanceof WebSpherePlugin) {
                plugin = (WebSpherePlugin) type;
            }
        }
        Path home = dir.resolve("was");
        Files.createDirectories(home.resolve("bin"));
        // Written before setHome, which refuses a home without bin/wsadmin.sh.
        Files.writeString(home.resolve("bin/wsadmin.sh"), WSADMIN);
        home.resolve("bin/wsadmin.sh").toFile().setExecutable(true);
        plugin.setHome(home.toString());
        Files.createDirectories(dir.resolve("jdk/lib"));
        Files.createFile(dir.resolve("jdk/lib/tools.jar"));
        plugin.setJdkHome(dir.resolve("jdk").toString());
        plugin.setExtLibPath("");
        plugin.setExtClassPath("");
        plugin.setUserDefined("");
    }

    /** Test data of the host's data model: each method answers the value its name maps to. */
    @SuppressWarnings("unchecked")
    static <T> T data(Class<T> type, Map<String, Object> values) {
        // Each call on the proxy returns the map value under the method's name, whatever the
        // arguments; unmapped methods return null, so an unmapped method with a primitive result
        // would fail on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> values.get(m.getName()));
    }

    static WebStandardData.EjbRefData ref(String name, String remote) {
        // An EJB reference that answers only its name and remote interface.
        return data(WebStandardData.EjbRefData.class, Map.of("getEjbRefName", name, "getRemote", remote));
    }

    static String wsadminCommand() throws Exception {
        // trim drops the newline that echo adds after the argument.
        return Files.readString(Path.of(plugin.getHome(), "bin/wsadmin.args")).trim();
    }

    static void run(LiteAntOutputProcessor processor) {
        // Runs the task at once and blocks until it finishes, then requires success, so a failing
        // admin run fails the test here.
        processor.getTask().schedule(0);
        processor.getTask().waitFinished();
        assertTrue(processor.isSuccess());
    }

    @Test
    void homeNeedsTheAdminTool() {
        TOLD.clear();
        // Without bin/wsadmin.sh the temporary folder is refused, and the message names that path.
        assertThrows(IllegalArgumentException.class, () -> plugin.setHome(dir.toString()));
        assertTrue(TOLD.get(0).toString().contains("bin" + File.separator + "wsadmin.sh"), TOLD.toString());
    }

    @Test
    void deployEarMapsEachEjbRefOfItsWebModulesAndPassesTheOptionToWsadmin() throws Exception {
        // Relies on the new instance being the last one in getInstances.
        plugin.doCreateNewServerInstance();
        LiteInstanceModel[] models = plugin.getInstances();
        WebSphereInstance instance = (WebSphereInstance) models[models.length - 1];
        // The web module's descriptor: display name Shop and two references, Cart then Pay.
        WebStandardData.WebDDData dd = data(WebStandardData.WebDDData.class, Map.of("getDisplayName", "Shop",
            "getEjbRefs", new WebStandardData.EjbRefData[] {ref("ejb/Cart", "CartHome"), ref("ejb/Pay", "PayHome")}));
        J2eeAppStandardData.Module inApp = data(J2eeAppStandardData.Module.class, Map.of("getAltDd", "alt.xml",
            "getWeb", data(J2eeAppStandardData.Web.class, Map.of("getWebUri", "shop.war"))));
        J2eeAppStandardData.AppModule web = data(J2eeAppStandardData.AppModule.class, Map.of("isWebModule", true,
            "getApplicationDDData", inApp, "getModuleStandardData", data(WebStandardData.WebModule.class, Map.of("getDD", dd))));
        // A module that is not a web module, listed first, which must add nothing to the mapping.
        J2eeAppStandardData.AppModule ejb = data(J2eeAppStandardData.AppModule.class, Map.of("isWebModule", false));
        J2eeAppStandardData app = data(J2eeAppStandardData.class, Map.of("getAppName", "Shop",
            "getAppModules", new J2eeAppStandardData.AppModule[] {ejb, web},
            "getResource", data(ArchiveResource.class, Map.of("getArchiveFileName", "/apps/shop.ear"))));
        run((LiteAntOutputProcessor) instance.createDeployEnterpriseAppProvider(app));
        // Each reference becomes one entry with six parts: the display name, an escaped pair of
        // quotes, the war uri and alternate descriptor joined by a comma, the reference name, the
        // remote interface, and the reference name with EJB appended. The Java literal \\\"\\\" is
        // the text \"\" in the command, and a save follows the install.
        assertEquals("$AdminApp install /apps/shop.ear { -MapEJBRefToEJB {"
            + "{Shop \\\"\\\" shop.war,alt.xml ejb/Cart CartHome ejb/CartEJB}"
            + "{Shop \\\"\\\" shop.war,alt.xml ejb/Pay PayHome ejb/PayEJB}}}; $AdminConfig save", wsadminCommand());
    }

    @Test
    void theAdminToolsListsGiveTheApplicationsAndTheInstanceNamesBeforeTheParenthesis() throws Exception {
        // Lists installed applications through the plug-in's server cookie; the fake tool prints
        // one name per line.
        WebSphereAntOutputProcessor.WebSphereApplicationsProcessor applications = new WebSphereAntOutputProcessor.WebSphereApplicationsProcessor(plugin.serverCookie());
        run(applications);
        assertEquals("$AdminApp list", wsadminCommand());
        // The connection line printed first is not in the result, only the two application names
        // in their printed order.
        assertEquals(Arrays.asList("shopApp", "payApp"), applications.getResult());
        WebSphereAntOutputProcessor.WebSphereInstancesProcessor instances = new WebSphereAntOutputProcessor.WebSphereInstancesProcessor(plugin.serverCookie());
        run(instances);
        // Of the four server lines only server1 and ab come back, each cut before its opening
        // parenthesis.
        assertEquals(Arrays.asList("server1", "ab"), instances.getResult());
        List<String> names = new ArrayList<>();
        // Polls up to 100 times, 100 ms apart, rebuilding the list of instance names each time,
        // until the instance for ab shows up, so instances the plug-in adds after the processor
        // has finished are still seen.
        for (int i = 0; i < 100 && !names.contains("ab(localhost:null)"); i++) {
            Thread.sleep(100);
            names.clear();
            for (LiteInstanceModel model : plugin.getInstances()) {
                names.add(model.getName());
            }
        }
        // containsAll rather than equality, since instances created by other tests stay in the
        // shared plug-in; the names have the form name(host:port), here with localhost and a null
        // port.
        assertTrue(names.containsAll(List.of("server1(localhost:null)", "ab(localhost:null)")), names.toString());
    }
}
