/*
 * Starts the server once per test class through the launcher on a free port and drives it over
 * HTTP with java.net.http clients. It also serves as the shared harness: start, stop, the base URL
 * and the static helpers login, call and siteUser are package-visible, so other test classes can
 * call start and stop from their own hooks. Each login builds a client with its own cookie
 * manager, so every client is a separate session and logging one out leaves the others signed in.
 * Created users and roles carry a time-based suffix so reruns against the same database do not
 * clash on names.
 */
package com.dornerel.backbox.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the backup server as the launcher does (first start, embedded container, realm, Spring
 * context) on a free port, against the database backboxV3 that .ci/run makes, and calls its REST
 * routes over HTTP as a browser does after the form login.
 */
class BackBoxServerTest {

	/**
	 * One mapper serves every test and helper; it only reads trees, so sharing it holds no state
	 * between calls.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * The remainder of the epoch milliseconds keeps up to six digits: a clock ending in 042017
	 * gives "42017", since Long.toString drops the leading zero.
	 */
	private static final String SUFFIX = Long.toString(System.currentTimeMillis() % 1000000);
	/**
	 * Static so stop can reach it; a later start from another class replaces it.
	 */
	private static Tomcat tomcat;
	/**
	 * Read by the helpers and by other classes in the package; it stays null until start runs, so
	 * no helper works before that.
	 */
	static String base;

	@BeforeAll
	static void start() throws Exception {
		int port;
		// Port 0 makes the OS choose a free port; the socket is closed at once so Tomcat can bind
		// the same port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// other parts' tests leave their own database password and older engine settings in the shared folder
		for (String name : new String[] { "backup.database", "backup.engine", "backup.log4j" }) {
			new File("/backbox/default/conf/" + name + ".properties").delete();
		}
		// start returns the running Tomcat; base is set only after it is up.
		tomcat = BackBoxLauncher.start(port);
		base = "http://127.0.0.1:" + port;
	}

	@AfterAll
	static void stop() throws Exception {
		// stop shuts the connector and context, destroy then releases the container so a later
		// start can build a new one.
		tomcat.stop();
		tomcat.destroy();
		// the closed context stays published; code run after this test makes its own managers again
		BackBoxSpringController.appContext = null;
	}

	@Test
	void startsTheServerAndAsksForALogin() throws Exception {
		// Shows the server read its engine settings from the configured folder rather than the
		// shared default one.
		assertEquals("/backbox/backbox-3.0/conf/backup.engine.properties", BackupServer.getConfigurationFile());
		assertNotNull(AgentPoolExecutor.getInstance().getAgentById(0));
		// A client with no session asks for a protected route and gets the form login page,
		// recognised by the form action, instead of JSON.
		String page = call(HttpClient.newBuilder().cookieHandler(new CookieManager()).build(), "GET", "/rest/data/global/userName", null);
		assertTrue(page.contains("j_security_check"), page);
	}

	@Test
	void superUserGetsItsNameAndTheSeededPermissions() throws Exception {
		// The count is taken from the database at assertion time, so the check follows whatever
		// the seed holds.
		HttpClient admin = login("admin", "password");
		assertEquals("admin", userName(admin));
		JsonNode permissions = JSON.readTree(call(admin, "GET", "/rest/data/global/userPermissions", null));
		try (Connection connection = new DBManager().getConnection();
				ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) FROM PERMISSIONS WHERE ROLE_NAME = 'administrator'")) {
			count.next();
			assertEquals(count.getInt(1), permissions.size());
		}
	}

	@Test
	void newDatabaseUserLogsInAndAWrongPasswordDoesNot() throws Exception {
		HttpClient admin = login("admin", "password");
		// The new user gets the administrator role and site 0 through the helper below.
		addUser(admin, "bob" + SUFFIX, "administrator", 0);
		assertEquals("bob" + SUFFIX, userName(login("bob" + SUFFIX, "Secret123")));
		// After a failed login the session stays unauthenticated, so the protected route still
		// returns the login form.
		assertTrue(call(login("bob" + SUFFIX, "Wrong123"), "GET", "/rest/data/global/userName", null).contains("j_security_check"));
	}

	@Test
	void roleWithoutDevicesIsRefusedTheDevicesAndAudited() throws Exception {
		HttpClient admin = login("admin", "password");
		// The default role is fetched as a template and renamed, so the post creates a new role
		// with the same permission layout.
		ObjectNode role = (ObjectNode) JSON.readTree(call(admin, "GET", "/rest/data/roles/default", null));
		role.put("roleName", "nodevices" + SUFFIX);
		for (JsonNode permission : role.get("permissions")) {
			// no devices, and no administration of the settings (which holds the upgrades)
			if (permission.get("section").asText().equals("devices") || permission.get("action").asText().equals("administration")) {
				// Every field whose value is ALLOW is flipped to DENY and the rest are kept; the
				// cast edits the node in place, so role.toString() carries the change.
				permission.fieldNames().forEachRemaining(name -> {
					if (permission.get(name).asText().equals("ALLOW")) {
						((ObjectNode) permission).put(name, "DENY");
					}
				});
			}
		}
		// The role is posted twice under different names; the second copy exists only to check
		// that DELETE, given the role name as a JSON string, answers "true".
		assertTrue(JSON.readTree(call(admin, "POST", "/rest/data/roles", role.toString())).get("success").asBoolean());
		addUser(admin, "carol" + SUFFIX, "nodevices" + SUFFIX, 0);
		role.put("roleName", "spare" + SUFFIX);
		assertTrue(JSON.readTree(call(admin, "POST", "/rest/data/roles", role.toString())).get("success").asBoolean());
		assertEquals("true", call(admin, "DELETE", "/rest/data/roles", "\"spare" + SUFFIX + "\""));

		HttpClient carol = login("carol" + SUFFIX, "Secret123");
		assertEquals("carol" + SUFFIX, userName(carol));
		assertTrue(call(carol, "GET", "/rest/data/devices", null).contains("does not have permissions"));
		assertTrue(call(carol, "GET", "/rest/data/api/jobs", null).contains("does not have permissions"));
		String boundary = "----upgrade" + SUFFIX;
		// The multipart body is built by hand with one part named file holding a single byte; the
		// file name carries the suffix so the check below can look for it.
		String upgrade = carol.send(HttpRequest.newBuilder(URI.create(base + "/rest/data/upgradeAgent"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary).POST(HttpRequest.BodyPublishers.ofString("--" + boundary
						+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"agent" + SUFFIX + ".bin\"\r\n\r\nx\r\n--" + boundary + "--\r\n"))
				.build(), HttpResponse.BodyHandlers.ofString()).body();
		assertTrue(upgrade.contains("does not have permissions"), upgrade);
		// A refused upload must leave no file behind in the upload folder.
		assertFalse(new File("/tmp/backbox/agent" + SUFFIX + ".bin").exists());
		// The role additions above must appear in the full audit report.
		assertTrue(call(admin, "GET", "/rest/data/settings/logs/auditing/report/full", null).contains("addRole"));
		assertTrue(JSON.readTree(call(admin, "GET", "/rest/data/settings/auditing", null)).get("success").asBoolean());
		// an audited run by ID loads no old object, and the run still succeeds
		String run = call(admin, "GET", "/rest/data/examples/templates/run/1", null);
		assertTrue(run.contains("\"success\":true"), run);
		// Adding a template must add an addTemplate entry to the auditing list.
		assertTrue(JSON.readTree(call(admin, "POST", "/rest/data/examples/templates", "{\"name\":\"tpl" + SUFFIX + "\",\"siteId\":0}")).get("success").asBoolean());
		assertTrue(call(admin, "GET", "/rest/data/settings/auditing", null).contains("\"addTemplate\""));
	}

	@Test
	void logoffEndsTheLogin() throws Exception {
		HttpClient admin = login("admin", "password");
		// The response body is ignored; only the effect on the next request is checked.
		call(admin, "PUT", "/rest/data/global/logoff", null);
		String page = call(admin, "GET", "/rest/data/global/userName", null);
		assertTrue(page.contains("j_security_check"), page);
	}

	private static String userName(HttpClient client) throws Exception {
		// The route answers with a JSON string, so asText yields the bare user name.
		return JSON.readTree(call(client, "GET", "/rest/data/global/userName", null)).asText();
	}

	private static void addUser(HttpClient admin, String name, String role, int siteId) throws Exception {
		// The body is built by concatenation with no escaping, so names and roles must not contain
		// quotes or backslashes.
		String user = "{\"user_NAME\":\"" + name + "\",\"password\":\"Secret123\",\"name\":\"" + name + "\",\"email\":\"" + name
				+ "@example.com\",\"user_TYPE\":\"local\",\"user_ROLE\":\"" + role + "\",\"sitesIds\":[" + siteId + "],\"notification\":false,\"domain\":\"\"}";
		JsonNode added = JSON.readTree(call(admin, "POST", "/rest/data/authentication/bbusers/" + role, user));
		// An id of zero or less means the user was not created; the response is shown in the
		// failure message.
		assertTrue(added.get("id").asInt() > 0, added.toString());
	}

	/** A user of a new role with the default permissions, bound to a new site of its own, logged in. */
	static HttpClient siteUser(HttpClient admin, String name) throws Exception {
		int siteId = JSON.readTree(call(admin, "POST", "/rest/data/settings/sites", "{\"name\":\"" + name + "\"}")).get("id").asInt();
		// The rename is a plain text replace that matches only the exact compact form of the
		// field; a response with other spacing would leave the name at default.
		String role = call(admin, "GET", "/rest/data/roles/default", null).replace("\"roleName\":\"default\"", "\"roleName\":\"" + name + "\"");
		assertTrue(JSON.readTree(call(admin, "POST", "/rest/data/roles", role)).get("success").asBoolean());
		// The role and the user share the given name, and the user is bound to the new site.
		addUser(admin, name, name, siteId);
		// The password is the fixed one addUser gives every user.
		return login(name, "Secret123");
	}

	/** The form login: a protected page opens the session, then the credentials are posted. */
	static HttpClient login(String user, String password) throws Exception {
		HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		// The first GET opens the session and lets the container remember a protected request
		// before the credentials arrive.
		call(client, "GET", "/rest/data/global/userName", null);
		// User and password go into the form body without URL encoding, so they must avoid
		// characters such as &, = and +.
		client.send(HttpRequest.newBuilder(URI.create(base + "/j_security_check"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("j_username=" + user + "&j_password=" + password)).build(),
				HttpResponse.BodyHandlers.ofString());
		// The client is returned whatever the login outcome, which lets tests check a failed login
		// by what the next request shows.
		return client;
	}

	/**
	 * Any status code is accepted and the body is returned as is, so callers judge the outcome
	 * from the content.
	 */
	static String call(HttpClient client, String method, String path, String json) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).header("Accept", "application/json");
		if (json != null) {
			// Content-Type is set only when a body is sent; requests without one go out with an
			// empty body publisher.
			request.header("Content-Type", "application/json");
		}
		request.method(method, json != null ? HttpRequest.BodyPublishers.ofString(json) : HttpRequest.BodyPublishers.noBody());
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
	}
}
