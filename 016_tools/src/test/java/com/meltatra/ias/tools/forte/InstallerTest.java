/*
 * Starts the IDE host once, with its user and home dirs in a temp dir where no app server is
 * found, then checks what the module does. The user is told where the plug-in jar was looked for,
 * a chosen install dir is saved and put on the plug-in loader, and a pool file opens as a
 * connection pool object.
 */
package com.meltatra.ias.tools.forte;

import static org.junit.jupiter.api.Assertions.*;

import com.meltatra.ias.tools.forte.resreg.pool.ConnectionPoolDataNode;
import com.meltatra.ias.tools.forte.resreg.pool.ConnectionPoolDataObject;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataObject;
import org.openide.modules.Main;

/** The module as the IDE host starts it from its manifest and layer. */
class InstallerTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void startTheIdeWithNoAppServer() {
        // Main.start reads both properties, so they must be set before it; no app server lies
        // under either of them.
        System.setProperty("netbeans.user", dir.resolve("user").toString());
        System.setProperty("netbeans.home", dir.resolve("home").toString());
        // TOLD is static and other test classes also fill it, so it is emptied before startup
        // records its messages.
        RecordingDialogDisplayer.TOLD.clear();
        Main.start();
    }

    @Test
    void withNoAppServerTheUserIsToldWhereItWasLookedFor() {
        String told = RecordingDialogDisplayer.messages();
        assertTrue(told.contains("appserv-ideplugin.jar"), told);
        // The message names both places searched: the modules folder under the user dir and
        // appserver7 under the home dir.
        assertTrue(told.contains(dir.resolve("user") + File.separator + "modules"), told);
        assertTrue(told.contains(dir.resolve("home") + File.separator + "appserver7"), told);
        assertNull(Installer.getServer());
        assertEquals(0, ServerRegistry.getServerRegistry().getServers().length);
    }

    @Test
    void theLocationIsKeptAndAMissingServerClassIsReported() throws Exception {
        Path user = dir.resolve("user2");
        System.setProperty("netbeans.user", user.toString());
        Path ias = dir.resolve("as");
        // Empty jars make the paths exist but hold no server class, so loading the server later
        // fails.
        emptyJar(ias.resolve("lib/appserv-rt.jar"));
        emptyJar(user.resolve("modules/ext/appserv-ideplugin.jar"));
        Installer.setIASDirectory(ias.toString());
        // The location is written as plain text under the current user dir, and getIASHome returns
        // it after restored.
        assertEquals(ias.toString(), Files.readString(user.resolve("SunONE/appsrv/ServerLocation.txt")));

        List<Throwable> reported = new ArrayList<>();
        // restored does not throw here; its failure is logged through the ErrorManager's logger,
        // which this handler collects.
        Handler h = new Handler() {
            public void publish(LogRecord r) { if (r.getThrown() != null) reported.add(r.getThrown()); }
            public void flush() { }
            public void close() { }
        };
        Logger.getLogger(ErrorManager.class.getName()).addHandler(h);
        try {
            new Installer().restored();
        } finally {
            // The handler is removed even if restored throws, so it does not go on collecting.
            Logger.getLogger(ErrorManager.class.getName()).removeHandler(h);
        }
        assertEquals(ias.toString(), Installer.getIASHome());
        assertTrue(Installer.pluginLoader().getURLs()[0].toString().endsWith("appserv-ideplugin.jar"));
        assertTrue(Installer.pluginLoader().getURLs()[1].toString().endsWith("lib/appserv-rt.jar"));
        assertNull(Installer.getServer());
        assertTrue(reported.stream().anyMatch(t -> t instanceof ClassNotFoundException
                && t.getMessage().contains("IASServer")), reported.toString());
    }

    @Test
    void aPoolFileIsAConnectionPoolObject() throws Exception {
        Files.createDirectories(dir.resolve("pools"));
        Files.writeString(dir.resolve("pools/pool1.xml-pool"), "<jdbc-connection-pool name=\"pool1\"/>");
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir.resolve("pools").toFile());
        FileObject fo = fs.findResource("pool1.xml-pool");
        DataObject d = DataObject.find(fo);
        assertTrue(d instanceof ConnectionPoolDataObject, String.valueOf(d));
        assertTrue(d.getNodeDelegate() instanceof ConnectionPoolDataNode);
    }

    /**
     * Creates the parent folders, then writes a jar with no entries at p; other test classes use
     * it too.
     */
    static void emptyJar(Path p) throws Exception {
        Files.createDirectories(p.getParent());
        new JarOutputStream(new FileOutputStream(p.toFile())).close();
    }
}
