/*
 * Integration tests for the data layer that run against a live MySQL server. One test loads the
 * schema and seed scripts into a throwaway database through the mysql command-line client. Another
 * inserts a device through the device DAO and reads it back by id, by site count and by host. The
 * last authenticates the seeded super user through the realm and compares its permissions with the
 * rows of the PERMISSIONS table. A one-time setup reruns the launcher's first-start step, so the
 * DAOs read database settings written by that step.
 */
package com.dornerel.backbox.security.server.realm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.server.BackBoxLauncher;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs against the database backboxV3 that .ci/run makes on 127.0.0.1 from the shipped schema and
 * seed; the first-start step writes the database settings the DAOs read.
 */
class BackBoxDatabaseTest {

	@BeforeAll
	static void databaseSettings() throws Exception {
		// Deleting the properties first makes prepare write them again instead of keeping a copy
		// another test class left; File.delete just returns false when the file is absent.
		new File("/backbox/default/conf/backup.database.properties").delete();
		BackBoxLauncher.prepare();
	}

	@Test
	void freshDatabaseTakesSchemaAndSeed() throws Exception {
		// DROP IF EXISTS clears a database left by an aborted earlier run, so CREATE cannot fail
		// on a leftover.
		mysql("DROP DATABASE IF EXISTS backboxV3_fresh; CREATE DATABASE backboxV3_fresh", null);
		try {
			mysql(null, "/db/backboxV3.sql");
			mysql(null, "/db/seed.sql");
		} finally {
			// Done in finally so a failing script still removes the scratch database before the
			// assertion error propagates.
			mysql("DROP DATABASE backboxV3_fresh", null);
		}
	}

	/**
	 * Exactly one argument is used: non-null statements run through mysql -e, otherwise the
	 * classpath resource is piped as standard input with the scratch database selected. The
	 * resource must exist as a plain file, since it is opened through a File built from its URI.
	 */
	private static void mysql(String statements, String resource) throws Exception {
		ProcessBuilder mysql = statements != null ? new ProcessBuilder("mysql", "-e", statements)
				: new ProcessBuilder("mysql", "backboxV3_fresh").redirectInput(new File(BackBoxDatabaseTest.class.getResource(resource).toURI()));
		Process process = mysql.redirectErrorStream(true).start();
		// All output is read before waitFor so the child cannot stall on a full pipe; stderr was
		// merged in, so the text includes mysql's error messages.
		String output = new String(process.getInputStream().readAllBytes());
		// A non-zero exit code fails the test with the collected output as the message.
		assertEquals(0, process.waitFor(), output);
	}

	@Test
	void deviceOfTheDemoOptionIsStoredInTheGlobalSite() throws Exception {
		DBDeviceManager devices = new DBDeviceManager();
		// Counting first keeps the check independent of devices other tests left in site 0.
		int before = devices.countDevicesBySite(0);
		Device device = new Device(0, "demo host", 0, "127.0.0.2", 22, "backbox", "secret", "$", "", "", "", "", "", 0, 1, 1, 1, 1,
				null, 0, "1", "", "", 0, "", 0, "", false);
		// insert hands back the device carrying the generated id used by every lookup below.
		int id = devices.insert(device).getDEVICE_ID();

		assertEquals("127.0.0.2", devices.selectByID(id, 0).getHOST());
		DeviceToShow shown = devices.selectDeviceToShowByID(id, 0);
		assertEquals("Linux", shown.getVendorName());
		assertEquals("Server", shown.getProductTypeName());
		assertEquals(before + 1, devices.countDevicesBySite(0));
		// The host lookup is scoped to the site; a host never inserted must report false.
		assertTrue(devices.isDeviceHostExistInTheSite(0, "127.0.0.2", 0));
		assertFalse(devices.isDeviceHostExistInTheSite(0, "127.0.0.3", 0));
	}

	@Test
	void superUserGetsTheAdministratorPermissions() throws Exception {
		DataSourceRealm realm = new DataSourceRealm();
		// The realm takes its role from this file, which the launcher test shows holds the
		// administrator role.
		realm.setAdminConfig("/backbox/default/conf/backup.authentication.properties");
		try (Connection connection = new DBManager().getConnection();
				ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) FROM PERMISSIONS WHERE ROLE_NAME = 'administrator'")) {
			// COUNT(*) yields a single row, so one next() positions on it.
			count.next();
			BackBoxPrincipal admin = (BackBoxPrincipal) realm.authenticate(connection, "admin", "password");
			// Sizes must match exactly, so a missing or duplicated permission fails the test.
			assertEquals(count.getInt(1), admin.getAllowedPermissions().size());
			assertTrue(admin.getAllowedPermissions().stream().anyMatch(p -> p.getSection().equals("devices") && p.getAction().equals("details")));
		}
	}
}
