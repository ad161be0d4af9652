/*
 * Exercises the device inventory over the running server, reusing the harness and helpers of
 * BackBoxServerTest through static imports. Each test logs in as the seeded admin and creates its
 * own suffixed sites, devices, groups, templates and vaults. Counts are taken before and after, so
 * leftovers from earlier runs do not matter. Some checks bypass HTTP and read DAO beans from the
 * Spring context published in BackBoxSpringController.appContext, which is set only while the
 * server started in the class setup is running. The shared helpers addDevice and testConnection
 * build the device and poll the connection trail.
 */
package com.dornerel.backbox.server;

import static com.dornerel.backbox.server.BackBoxServerTest.call;
import static com.dornerel.backbox.server.BackBoxServerTest.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.cloudVaults.VaultCredentials;
import com.dornerel.backbox.core.backup.commons.CommunicationMode;
import com.dornerel.backbox.core.backup.communication.CommunicationFactory;
import com.dornerel.backbox.core.backup.communication.CommunicationProxy;
import com.dornerel.backbox.core.backup.logic.OperatingSystem;
import com.dornerel.backbox.core.backup.logic.TestConnection;
import com.dornerel.backbox.data.access.IDBBackupJobItemsManager;
import com.dornerel.backbox.data.access.IDBCloudVaultManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The device inventory over the running server's routes: sites, devices, groups, import, the test
 * connection against the local sshd of .ci/run (127.0.0.1:2222, user backboxtest), credential
 * templates, and the LDAP and RADIUS logins.
 */
class DevicesTest {

	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Same scheme as in BackBoxServerTest, computed separately, so the two classes may or may not
	 * share a suffix.
	 */
	private static final String SUFFIX = Long.toString(System.currentTimeMillis() % 1000000);

	@BeforeAll
	static void start() throws Exception {
		// The server is started fresh for this class, which also deletes the shared database,
		// engine and log settings before launch.
		BackBoxServerTest.start();
	}

	@AfterAll
	static void stop() throws Exception {
		BackBoxServerTest.stop();
	}

	@Test
	void siteDeviceGroupCloneAndDelete() throws Exception {
		HttpClient admin = login("admin", "password");
		JsonNode site = JSON.readTree(call(admin, "POST", "/rest/data/settings/sites", "{\"name\":\"site" + SUFFIX + "\"}"));
		int siteId = site.get("id").asInt();
		// A non-positive id means the site was not made; later steps would file the device under
		// it, so the test stops here.
		assertTrue(siteId > 0, site.toString());

		// The size route answers with a bare integer, parsed directly.
		int before = Integer.parseInt(call(admin, "GET", "/rest/data/devices/size", null));
		JsonNode device = addDevice(admin, "dev" + SUFFIX, siteId, "Backbox123");
		int deviceId = device.get("DEVICE_ID").asInt();
		assertTrue(deviceId > 0, device.toString());
		assertEquals(before + 1, Integer.parseInt(call(admin, "GET", "/rest/data/devices/size", null)));
		// the count filtered by vendor name finds the device of the seed's vendor Linux
		assertTrue(Integer.parseInt(call(admin, "POST", "/rest/data/devices/GetTotalNumberDevices/vendorname/linux", null)) > 0);

		JsonNode group = JSON.readTree(call(admin, "POST", "/rest/data/devices/groups/addGroup/false",
				"{\"group_NAME\":\"group" + SUFFIX + "\",\"description\":\"test\",\"site_ID\":" + siteId + ",\"deviceList\":\"" + deviceId + "\"}"));
		assertTrue(group.get("id").asInt() > 0, group.toString());
		// The device's GROUP_ID must point at the group just made.
		assertEquals(group.get("id").asInt(), JSON.readTree(call(admin, "GET", "/rest/data/devices/" + deviceId, null)).get("GROUP_ID").asInt());

		// The body is the clone's name as a JSON string; the clone must get a new id and keep the
		// source's host.
		JsonNode copy = JSON.readTree(call(admin, "POST", "/rest/data/devices/cloneDevice/" + deviceId, "\"copy" + SUFFIX + "\""));
		int copyId = copy.get("DEVICE_ID").asInt();
		assertNotEquals(deviceId, copyId);
		assertEquals("127.0.0.1", copy.get("HOST").asText());
		assertEquals(before + 2, Integer.parseInt(call(admin, "GET", "/rest/data/devices/size", null)));

		// Only the copy is deleted, and the status route is read once before counting; the count
		// must drop back to one above the start.
		call(admin, "POST", "/rest/data/devices/deleteDevices", "\"" + copyId + "\"");
		call(admin, "GET", "/rest/data/devices/deviceDeletionStatus", null);
		assertEquals(before + 1, Integer.parseInt(call(admin, "GET", "/rest/data/devices/size", null)));
	}

	@Test
	void editedDeviceIsSavedWithItsNewNameAndJobs() throws Exception {
		HttpClient admin = login("admin", "password");
		ObjectNode device = (ObjectNode) addDevice(admin, "edit" + SUFFIX, 0, "Backbox123");
		// The job is built on a second device, so the edited device gains the job only through the
		// PUT below.
		int jobId = JobsTest.addJob(admin, "/rest/data/backups/jobs", "ejob" + SUFFIX, addDevice(admin, "other" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt(), 0);
		device.put("DEVICE_NAME", "edited" + SUFFIX);
		// The path is the job id followed by three underscores, the form this route takes; the
		// body is the device as created, with only the name changed.
		call(admin, "PUT", "/rest/data/devices/" + jobId + "___", device.toString());
		int deviceId = device.get("DEVICE_ID").asInt();
		assertEquals("edited" + SUFFIX, JSON.readTree(call(admin, "GET", "/rest/data/devices/" + deviceId, null)).get("DEVICE_NAME").asText());
		// The DAO bean read straight from the Spring context must list the job for the edited
		// device.
		assertEquals(jobId, BackBoxSpringController.appContext.getBean(IDBBackupJobItemsManager.class).selectJobsByDeviceId(0, deviceId).get(0).getBACKUP_JOB_ID());
	}

	@Test
	void csvImportAddsTheRowsWithAHostAndReportsTheCount() throws Exception {
		HttpClient admin = login("admin", "password");
		int before = Integer.parseInt(call(admin, "GET", "/rest/data/devices/size", null));
		// A row holds fields for the loopback host, the local sshd port and the test account. Each
		// CSV line is a name followed by this row.
		String row = ",0,127.0.0.1,1,1,1,1,,,2222,0,1,,backboxtest,Backbox123,,,,,,,,,,0,false,,plain\n";
		// Three rows, the last with its host removed: the status should report 3 read and 2 added,
		// and the device count should rise by 2.
		String csv = "imp1" + SUFFIX + row + "imp2" + SUFFIX + row + "nohost" + SUFFIX + row.replace("127.0.0.1", "");
		String page = importCsv(admin, "import" + SUFFIX, csv);
		// The import answers with an HTML page whose script sets the title from the outcome.
		assertTrue(page.contains("change_title('success')"), page);

		// The status is keyed by the uuid sent in the form.
		JsonNode status = JSON.readTree(call(admin, "GET", "/rest/data/getImportStatus/import" + SUFFIX, null));
		assertEquals(3, status.get("numOftotalDevices").asInt());
		assertEquals(2, status.get("numOfCurrentDevices").asInt());
		assertEquals(before + 2, Integer.parseInt(call(admin, "GET", "/rest/data/devices/size", null)));
	}

	@Test
	void importReportShowsANameWithAQuoteAndMarkupAsText() throws Exception {
		HttpClient admin = login("admin", "password");
		// the second row's name is taken by the first, so the report lists it
		String row = "q'<b>" + SUFFIX + ",0,127.0.0.1,1,1,1,1,,,2222,0,1,,backboxtest,Backbox123,,,,,,,,,,0,false,,plain\n";
		// The page must report failure and show the name as text: the quote escaped for the script
		// string and the angle brackets as entities, with no raw quote followed by a tag left.
		String page = importCsv(admin, "quote" + SUFFIX, row + row);
		assertTrue(page.contains("change_title('failed')") && page.contains("\\'&lt;b&gt;" + SUFFIX) && !page.contains("'<b>"), page);
	}

	@Test
	void testConnectionLogsInAndRunsTheCommandAndAWrongPasswordFails() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = addDevice(admin, "test" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		String trail = testConnection(admin, deviceId);
		// The trail must show the login ran the uname command, got a GNU/Linux answer and ended in
		// success.
		assertTrue(trail.contains("Running command: uname -a") && trail.contains("GNU/Linux") && trail.contains("TEST Finished. SUCCESS"), trail);
		// a backup of the device is refused without a licence
		call(admin, "GET", "/rest/data/devices/runDevice/" + deviceId, null);
		// The newest history entry comes first; its status reason carries the licence refusal of
		// the run just requested.
		JsonNode history = JSON.readTree(call(admin, "POST", "/rest/data/devices/history/" + deviceId, "{}"));
		assertEquals("License Problem: no license available", history.get(0).get("statusreason").asText(), history.toString());

		// Same device setup with a wrong password, so only the credentials differ.
		trail = testConnection(admin, addDevice(admin, "wrong" + SUFFIX, 0, "Wrong123").get("DEVICE_ID").asInt());
		assertTrue(trail.contains("TEST Finished. FAILURE") && trail.contains("Wrong user name or password"), trail);
		// the device's stored SSH key is cleared and the result comes back as text
		HttpResponse<String> cleared = admin.send(HttpRequest.newBuilder(URI.create(BackBoxServerTest.base + "/rest/data/devices/clearssh/0/127.0.0.1"))
				.header("Accept", "*/*").GET().build(), HttpResponse.BodyHandlers.ofString());
		assertEquals("SSH cleared for Device IP:127.0.0.1", cleared.body());
	}

	@Test
	void proxyLoginThatShowsNoProxyPromptFailsTheConnect() throws Exception {
		// a proxy user as the engine makes them (password the same as the name), with sh's prompt
		String user = "noprompt" + SUFFIX;
		// The shell user is created directly through the operating system, in the ssh_users group
		// and with /bin/sh as shell.
		new OperatingSystem().runCommand("useradd -m -g ssh_users -s /bin/sh " + user + " && echo " + user + ":" + user + " | chpasswd");
		try {
			CommunicationProxy proxy = (CommunicationProxy) CommunicationFactory.CreateProxy(CommunicationMode.proxy);
			// The connect must report failure rather than hang waiting for a prompt; the finally
			// block removes the user even when the assertion fails.
			assertTrue(proxy.Connect(null, new TestConnection(), user).isFailed());
		} finally {
			new OperatingSystem().runCommand("userdel -r " + user);
		}
	}

	@Test
	void credentialTemplateAssignedToTheDeviceIsUsedByTheTestConnection() throws Exception {
		HttpClient admin = login("admin", "password");
		// This device is given no user name or password of its own, so a successful test
		// connection can only come from the template.
		int deviceId = JSON.readTree(call(admin, "POST", "/rest/data/devices/none", "{\"DEVICE_NAME\":\"tpl" + SUFFIX
				+ "\",\"HOST\":\"127.0.0.1\",\"PORT\":2222,\"AUTHENTICATION_TYPE\":\"2\",\"VENDOR_ID\":1,\"PRODUCT_ID\":1,"
				+ "\"PRODUCT_VERSION_ID\":1,\"PRODUCT_OPTION_ID\":1}")).get("DEVICE_ID").asInt();
		// The shared fields are reused by both bodies, so create and update name the same
		// template.
		String template = "\"name\":\"tpl" + SUFFIX + "\",\"user_NAME\":\"backboxtest\",\"site_ID\":0,\"description\":\"test\"";
		// The template is created with no devices; the devices are attached by the update below.
		JsonNode added = JSON.readTree(call(admin, "POST", "/rest/data/authentication/templates/false", "{\"template\":{" + template
				+ ",\"password\":\"Backbox123\",\"extra_PASSWORD\":\"\",\"snmp_COMMUNITY\":\"\"},\"deviceIds\":[]}"));
		assertTrue(added.get("id").asInt() > 0, added.toString());
		// The update carries the template's id and attaches the new device; the secret fields are
		// sent as the same fixed string in each.
		JsonNode assigned = JSON.readTree(call(admin, "PUT", "/rest/data/authentication/templates/multipleDevices/false", "{\"template\":{"
				+ template + ",\"id\":" + added.get("id").asInt() + ",\"password\":\"safeway_blank\",\"extra_PASSWORD\":\"safeway_blank\","
				+ "\"snmp_COMMUNITY\":\"safeway_blank\"},\"deviceIds\":[" + deviceId + "]}"));
		assertEquals(added.get("id").asInt(), assigned.get("id").asInt());

		String trail = testConnection(admin, deviceId);
		// The trail must show the template's user name joined to the host, proving the template's
		// credentials were used.
		assertTrue(trail.contains("backboxtest127.0.0.1") && trail.contains("GNU/Linux") && trail.contains("TEST Finished. SUCCESS"), trail);
	}

	@Test
	void devicesSavedToANewCloudVaultLeaveTheOtherVaultsDevices() throws Exception {
		HttpClient admin = login("admin", "password");
		int first = addDevice(admin, "vaulta" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		int second = addDevice(admin, "vaultb" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		int firstVault = saveVault(admin, "a" + SUFFIX, first);
		// The second vault is saved with the second device only; the first vault must still hold
		// just its own device afterwards.
		saveVault(admin, "b" + SUFFIX, second);
		JsonNode assigned = JSON.readTree(call(admin, "GET", "/rest/data/devices/vaults/assigned/" + firstVault, null));
		// One entry exactly: had saving the second vault moved or added devices, the first vault's
		// list would differ.
		assertEquals(1, assigned.size(), assigned.toString());
		assertEquals(first, assigned.get(0).get("DEVICE_ID").asInt(), assigned.toString());
	}

	/** Saves a new cloud vault with the one device as the settings page does, and returns its id. */
	private static int saveVault(HttpClient admin, String name, int deviceId) throws Exception {
		// The save response is ignored; the vault's id is found afterwards by scanning all vaults
		// through the DAO.
		call(admin, "POST", "/rest/data/devices/vaults/save/" + deviceId, "{\"vaultName\":\"" + name
				+ "\",\"username\":\"backboxtest\",\"password\":\"Secret123\",\"region\":\"eu-west-1\"}");
		for (VaultCredentials vault : BackBoxSpringController.appContext.getBean(IDBCloudVaultManager.class).selectAllVaults()) {
			if (name.equals(vault.getVaultName())) {
				return vault.getId();
			}
		}
		// Zero when no vault with that name exists; the assigned lookup on id 0 then fails the
		// calling test.
		return 0;
	}

	/** Posts the file to the import as the import page does, and returns the page that reports it. */
	private static String importCsv(HttpClient admin, String uuid, String csv) throws Exception {
		String boundary = "----devices" + SUFFIX;
		// The form carries three parts: the uuid the status route is keyed by, an import password
		// and the CSV file.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"id_uuid\"\r\n\r\n" + uuid + "\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"id_import_password\"\r\n\r\nsecret\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"devices.csv\"\r\nContent-Type: text/csv\r\n\r\n"
				+ csv + "\r\n--" + boundary + "--\r\n";
		return admin.send(HttpRequest.newBuilder(URI.create(BackBoxServerTest.base + "/rest/data/import"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	/** Starts the test connection of the device and returns its trail once the test has finished. */
	static String testConnection(HttpClient admin, int deviceId) throws Exception {
		// beginTest must answer "true" before polling starts.
		assertEquals("true", call(admin, "POST", "/rest/data/devices/beginTest/" + deviceId, null));
		String trail = "";
		// Polls once a second for up to 90 tries, about a minute and a half; a test that never
		// finishes returns its last trail and fails the caller's assertions.
		for (int i = 0; i < 90 && !trail.contains("TEST Finished"); i++) {
			Thread.sleep(1000);
			trail = call(admin, "GET", "/rest/data/devices/history/getDeviceTestTrailLog/0/" + deviceId, null);
		}
		return trail;
	}

	/** A device of the seed's demo option (Linux, SSH Host, SSH) at the local sshd. */
	static JsonNode addDevice(HttpClient admin, String name, int siteId, String password) throws Exception {
		// The JSON is built by concatenation, so name and password must not contain quotes; site,
		// host, port and user are fixed for the local sshd.
		return JSON.readTree(call(admin, "POST", "/rest/data/devices/none", "{\"DEVICE_NAME\":\"" + name + "\",\"SITE_ID\":" + siteId
				+ ",\"HOST\":\"127.0.0.1\",\"PORT\":2222,\"USER_NAME\":\"backboxtest\",\"PASSWORD\":\"" + password
				+ "\",\"AUTHENTICATION_TYPE\":\"1\",\"VENDOR_ID\":1,\"PRODUCT_ID\":1,\"PRODUCT_VERSION_ID\":1,\"PRODUCT_OPTION_ID\":1}"));
	}
}
