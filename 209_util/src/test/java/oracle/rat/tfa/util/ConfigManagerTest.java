/*
 * Checks ConfigManager against the static maps of Global and RGlobal and the rconfig file named in
 * Properties.rconfigPropertiesFile. get reads the maps, set updates a map and the file, and
 * printConfig writes "!"-joined text that starts with the host. The maps and the file path are
 * static and shared, so each test first writes the keys it later reads.
 */
package oracle.rat.tfa.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.rat.tfa.analysis.Globals.Global;
import oracle.rat.tfa.entity.Host;
import oracle.rat.tfa.receiver.RGlobal;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigManagerTest {

	@TempDir
	Path dir;

	@Test
	void getLooksInGlobalBeforeRGlobal() {
		Global.kvStr.put("cfgShared", "global");
		RGlobal.kvStr.put("cfgShared", "receiver");
		Global.kvLong.put("cfgLong", 5000000000L);
		RGlobal.kvBool.put("cfgReceiverFlag", true);
		// Global wins over RGlobal for a key held in both. Long and boolean values come back as
		// text, 5000000000 and true. An unknown key yields the key followed by "=Config Parameter
		// Not Found".
		assertEquals("global", ConfigManager.get("cfgShared"));
		assertEquals("5000000000", ConfigManager.get("cfgLong"));
		assertEquals("true", ConfigManager.get("cfgReceiverFlag"));
		assertEquals("cfgNowhere=Config Parameter Not Found", ConfigManager.get("cfgNowhere"));
	}

	@Test
	void setRewritesTheRconfigFileAndPrintConfigShowsIt() throws Exception {
		Path rconfig = dir.resolve("rconfig.properties");
		try (FileWriter w = new FileWriter(rconfig.toFile())) {
			w.write("other=1\ninventoryTrace=false\n");
		}
		Properties.rconfigPropertiesFile = rconfig.toString();
		RGlobal.kvBool.put("inventoryTrace", false);
		// The key already holds a boolean in RGlobal, so the text "true" is stored there as
		// Boolean.TRUE. The key's line in the file is rewritten, and the other=1 line is kept.
		ConfigManager.set("inventoryTrace", "true", "test");
		assertEquals(Boolean.TRUE, RGlobal.kvBool.get("inventoryTrace"));
		assertEquals("true", ConfigManager.getFromRConfigPropertiesFile("inventoryTrace"));
		assertEquals("1", ConfigManager.getFromRConfigPropertiesFile("other"));

		String host = new Host().getHostname().trim();
		assertEquals("host=" + host + "!inventoryTrace=true", print("inventoryTrace"));
		assertEquals("No config parameter found with name cfgNowhere", print("cfgNowhere"));

		Global.kvLong.put("debugmask", 255L);
		Global.kvLong.put("maxlogSize", 10485760L);
		Properties.LoggerLevels.put("Receiver", "INFO");
		String all = print("ALL");
		assertTrue(all.startsWith("host=" + host + "!tfaversion="), all);
		// debugmask prints in hex, so 255 becomes FF. maxlogSize prints in megabytes, so 10485760
		// bytes become 10.
		assertTrue(all.contains("!debugmask=FF!"), all);
		assertTrue(all.contains("!maxlogSize=10!"), all);
		assertTrue(all.endsWith("!Receiver=INFO!telemetry=false"), all);
	}

	@Test
	void setWithoutRconfigFileKeepsTheInMemoryValue() {
		Path missing = dir.resolve("missing.properties");
		Properties.rconfigPropertiesFile = missing.toString();
		// With no rconfig file, set still updates the in-memory value and does not create the
		// file.
		ConfigManager.set("cfgDetached", "on", "test");
		assertEquals("on", ConfigManager.get("cfgDetached"));
		assertFalse(Files.exists(missing));
		assertNull(ConfigManager.getFromRConfigPropertiesFile("cfgDetached"));
	}

	@Test
	void printConfigGivesTheRuntimesMajorJavaVersion() {
		String all = print("all");
		assertTrue(all.contains("!javaVersion=" + Runtime.version().feature() + "!"), all);
	}

	private static String print(String item) {
		StringWriter out = new StringWriter();
		ConfigManager.printConfig(new PrintWriter(out), item);
		return out.toString().trim();
	}
}
