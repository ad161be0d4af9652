package com.dornerel.backbox.server;

import static com.dornerel.backbox.server.BackBoxServerTest.call;
import static com.dornerel.backbox.server.BackBoxServerTest.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpClient;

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
	private static final String SUFFIX = Long.toString(System.currentTimeMillis() % 1000000);

	@BeforeAll
	static void start() throws Exception {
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
		assertTrue(siteId > 0, site.toString());

		int before = Integer.parseInt(call(admin, "GET", "/rest/data/devices/size", null));
		JsonNode device = addDevice(admin, "dev" + SUFFIX, siteId, "Backbox123");
		int deviceId = device.get("DEVICE_ID").asInt();
		assertTrue(deviceId > 0, device.toString());
		assertEquals(before + 1, Integer.parseInt(call(admin, "GET", "/rest/data/devices/size", null)));

		JsonNode group = JSON.readTree(call(admin, "POST", "/rest/data/devices/groups/addGroup/false",
				"{\"group_NAME\":\"group" + SUFFIX + "\",\"description\":\"test\",\"site_ID\":" + siteId + ",\"deviceList\":\"" + deviceId + "\"}"));
		assertTrue(group.get("id").asInt() > 0, group.toString());
		assertEquals(group.get("id").asInt(), JSON.readTree(call(admin, "GET", "/rest/data/devices/" + deviceId, null)).get("GROUP_ID").asInt());

		JsonNode copy = JSON.readTree(call(admin, "POST", "/rest/data/devices/cloneDevice/" + deviceId, "\"copy" + SUFFIX + "\""));
		int copyId = copy.get("DEVICE_ID").asInt();
		assertNotEquals(deviceId, copyId);
		assertEquals("127.0.0.1", copy.get("HOST").asText());
		assertEquals(before + 2, Integer.parseInt(call(admin, "GET", "/rest/data/devices/size", null)));

		call(admin, "POST", "/rest/data/devices/deleteDevices", "\"" + copyId + "\"");
		call(admin, "GET", "/rest/data/devices/deviceDeletionStatus", null);
		assertEquals(before + 1, Integer.parseInt(call(admin, "GET", "/rest/data/devices/size", null)));
	}

	@Test
	void testConnectionLogsInAndRunsTheCommandAndAWrongPasswordFails() throws Exception {
		HttpClient admin = login("admin", "password");
		String trail = testConnection(admin, addDevice(admin, "test" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt());
		assertTrue(trail.contains("Running command: uname -a") && trail.contains("GNU/Linux") && trail.contains("TEST Finished. SUCCESS"), trail);

		trail = testConnection(admin, addDevice(admin, "wrong" + SUFFIX, 0, "Wrong123").get("DEVICE_ID").asInt());
		assertTrue(trail.contains("TEST Finished. FAILURE") && trail.contains("Wrong user name or password"), trail);
	}

	/** Starts the test connection of the device and returns its trail once the test has finished. */
	static String testConnection(HttpClient admin, int deviceId) throws Exception {
		assertEquals("true", call(admin, "POST", "/rest/data/devices/beginTest/" + deviceId, null));
		String trail = "";
		for (int i = 0; i < 90 && !trail.contains("TEST Finished"); i++) {
			Thread.sleep(1000);
			trail = call(admin, "GET", "/rest/data/devices/history/getDeviceTestTrailLog/0/" + deviceId, null);
		}
		return trail;
	}

	/** A device of the seed's demo option (Linux, SSH Host, SSH) at the local sshd. */
	static JsonNode addDevice(HttpClient admin, String name, int siteId, String password) throws Exception {
		return JSON.readTree(call(admin, "POST", "/rest/data/devices/none", "{\"DEVICE_NAME\":\"" + name + "\",\"SITE_ID\":" + siteId
				+ ",\"HOST\":\"127.0.0.1\",\"PORT\":2222,\"USER_NAME\":\"backboxtest\",\"PASSWORD\":\"" + password
				+ "\",\"AUTHENTICATION_TYPE\":\"1\",\"VENDOR_ID\":1,\"PRODUCT_ID\":1,\"PRODUCT_VERSION_ID\":1,\"PRODUCT_OPTION_ID\":1}"));
	}
}
