/*
 * Tests a first start of the windistsetup Installer. Settings zipped in
 * netbeans.home/preferences.zip are unpacked into netbeans.user/config only once. restored() then
 * reads the host, user and sprohome files from netbeans.home, puts that host first in the
 * connection history, stores PASSWORD as its authentication, makes it the active environment and
 * records its studio home. System properties and preferences are set up first, so Installer starts
 * from a clean state with one older history entry.
 */
package com.sun.tools.swdev.analytics.server.windistsetup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.analytics.utils.StudioToolsPersistence;
import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.openide.util.NbPreferences;

class InstallerTest {

    @Test
    void firstStartUnpacksTheSettingsOnceThenRegistersTheHostAsActive(@TempDir Path home, @TempDir Path user) throws Exception {
        // Both properties point at temporary folders and are set before the Installer is created.
        System.setProperty("netbeans.home", home.toString());
        System.setProperty("netbeans.user", user.toString());
        // Clears the Installer's own preferences, so nothing from an earlier run carries over into
        // this first start.
        NbPreferences.forModule(Installer.class).clear();
        Preferences history = NbPreferences.forModule(ConnectionManager.class);
        history.clear();
        // An older entry sits at index 0, so the test can see it pushed to index 1 by the new
        // host.
        history.put(ConnectionManager.class.getName() + "_connection.history_0", "old@elsewhere:22");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(home.resolve("preferences.zip").toFile()))) {
            // A folder entry followed by a file entry, which must come out as
            // config/Preferences/ide.properties.
            zip.putNextEntry(new ZipEntry("Preferences/"));
            zip.putNextEntry(new ZipEntry("Preferences/ide.properties"));
            zip.write("theme=dark\n".getBytes("UTF-8"));
        }
        Files.writeString(home.resolve("host"), "Build1\n");
        Files.writeString(home.resolve("user"), "dev\n");
        Files.writeString(home.resolve("sprohome"), "/opt/studio\n");
        Installer installer = new Installer();

        assertTrue(installer.extractProperties());
        File unpacked = new File(user.toFile(), "config/Preferences/ide.properties");
        assertEquals("theme=dark\n", Files.readString(unpacked.toPath()));
        unpacked.delete();
        // The second call returns false and does not unpack again, even though the file was
        // deleted, so extraction is not decided by whether the file exists.
        assertFalse(installer.extractProperties());
        assertFalse(unpacked.exists());

        // The settings are in: this start registers the host.
        installer.restored();

        // The files' contents, with the line ends trimmed, give user "dev" and host "build1" from
        // "Build1", plus port 22.
        assertEquals("dev@build1:22", history.get(ConnectionManager.class.getName() + "_connection.history_0", null));
        assertEquals("old@elsewhere:22", history.get(ConnectionManager.class.getName() + "_connection.history_1", null));
        // The authentication kind is stored under a key built from the same user@host:port string.
        assertEquals("PASSWORD", history.get("org.netbeans.modules.nativeexecution.support.Authentication_dev@build1:22", null));
        ExecutionEnvironment build1 = ExecutionEnvironmentFactory.createNew("dev", "build1", 22);
        assertEquals(build1, HostsRegistry.getInstance().getActiveEnvironment());
        // The older history entry is registered as an environment too, not only the new host.
        assertTrue(HostsRegistry.getInstance().getRegisteredEnvironments()
                .contains(ExecutionEnvironmentFactory.createNew("old", "elsewhere", 22)));
        // The sprohome text is stored trimmed, as "/opt/studio".
        assertEquals("/opt/studio", StudioToolsPersistence.getSproHome(build1));
    }
}
