/*
 * Checks the launcher's first-start step and the engine configuration's save and load. The first
 * test empties the shared configuration folder, runs the command-line entry point with "prepare",
 * and checks the files and default values it lays out. It then reruns prepare and compares bytes,
 * so the second run must leave existing files untouched. The second test works on a temporary copy
 * of the engine properties, so saving never rewrites the shared file.
 */
package com.dornerel.backbox.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.core.backup.configuration.BackupEngineConfiguration;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.security.server.authentication.AuthenticationConfiguration;
import com.dornerel.backbox.security.server.jdbc.DatabaseConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class BackBoxLauncherTest {

	@Test
	void firstStartLaysOutTheFilesAndASecondRunKeepsThem() throws Exception {
		File conf = new File("/backbox/default/conf");
		File[] old = conf.listFiles();
		// listFiles returns null when the folder does not exist, hence the null check; delete
		// removes only files and empty folders.
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		// deleteIfExists throws on a non-empty directory, so this path must be absent, empty or a
		// link for the test to proceed.
		Files.deleteIfExists(Paths.get("/backbox/backbox-3.0/conf"));

		BackBoxLauncher.main(new String[] { "prepare" });

		// Each name is passed as the assertion message, so a failure names the missing file.
		for (String name : new String[] { "backup.engine", "settings.administration", "settings.alerts", "settings.timeDate",
				"terminal", "cluster", "backbox.security", "backbox.keystore", "backup.authentication" }) {
			assertTrue(new File("/backbox/backbox-3.0/conf/" + name + ".properties").exists(), name);
		}
		assertFalse(FileUtils.isAgent());
		assertTrue(new File("/data/file_repository").isDirectory());
		assertTrue(new File("/usr/local/src/inventory_mapping.txt").exists());
		DatabaseConfiguration database = DatabaseConfiguration.Load("/backbox/backbox-3.0/conf/backup.database.properties");
		// The URL and password read back are the defaults the first start wrote.
		assertEquals("jdbc:mysql://localhost:3306/backboxV3", database.getDatabaseUrl());
		assertEquals("backbox", database.getDatabasePassword());
		assertEquals("administrator", AuthenticationConfiguration.Load("/backbox/default/conf/backup.authentication.properties").getRole());

		// Both files are captured before the second prepare; any regeneration, even with equal
		// content semantics, would change the bytes and fail the comparisons below.
		byte[] keyStore = Files.readAllBytes(Paths.get("/backbox/default/conf/backbox.keystore.properties"));
		byte[] settings = Files.readAllBytes(Paths.get("/backbox/default/conf/settings.administration.properties"));
		BackBoxLauncher.prepare();
		assertArrayEquals(keyStore, Files.readAllBytes(Paths.get("/backbox/default/conf/backbox.keystore.properties")));
		assertArrayEquals(settings, Files.readAllBytes(Paths.get("/backbox/default/conf/settings.administration.properties")));
	}

	@Test
	void engineSettingsSavedKeepTheProxyPasswordForTheNextLoad() throws Exception {
		BackBoxLauncher.prepare();
		// The copy lives in a fresh temporary directory, so Save writes there and the shared
		// configuration stays as prepare left it.
		Path engine = Files.createTempDirectory("engine").resolve("backup.engine.properties");
		Files.copy(Paths.get("/backbox/default/conf/backup.engine.properties"), engine);
		ConfigurationManager manager = ConfigurationManager.getInstance();
		BackupEngineConfiguration configuration = manager.Load(engine.toString());
		// what the first start leaves out, as the settings hold it once they are saved
		configuration.setAgentName("local");
		configuration.setAgentMode("server");
		configuration.setProxyUserName("proxy");
		configuration.setProxyPassword("Secret123");
		// Save takes no path; the reload below reads the copied file, so the test depends on Save
		// writing to the file last loaded.
		manager.Save();
		// The password is compared in clear text, so whatever form Save stores it in must load
		// back to the same value.
		assertEquals("Secret123", manager.Load(engine.toString()).getProxyPassword());
	}
}
