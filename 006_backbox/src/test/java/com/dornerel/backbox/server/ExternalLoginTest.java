/*
 * Checks logins through external authentication sources against the running BackBox server. Before
 * any test, the shared server starts, and then so do an in-memory LDAP directory and a RADIUS
 * server, both on loopback. They stay in static fields until teardown stops them in reverse order.
 * Each test logs in as the built-in administrator and registers a source over the REST routes. It
 * then adds a group or users with a role and logs in as an external user. Finally it checks the
 * reported user name, the role's permission count, or that a bad login returns the login form.
 */
package com.dornerel.backbox.server;

import static com.dornerel.backbox.server.BackBoxServerTest.call;
import static com.dornerel.backbox.server.BackBoxServerTest.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.data.access.db.DBManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SimpleBindRequest;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.http.HttpClient;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.tinyradius.util.RadiusServer;

/**
 * Logins through the authentication servers that the administration names: an LDAP directory in
 * memory on 127.0.0.1 (which, as Active Directory does, takes the user principal name at bind and
 * picks security groups by their type) and a RADIUS server on 127.0.0.1.
 */
class ExternalLoginTest {

	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Milliseconds modulo 1,000,000, so at most six digits: a clock ending in ...4123456 gives
	 * "123456". Group and user names carry it so that they differ between runs; runs exactly a
	 * multiple of 1000 seconds apart would get the same suffix.
	 */
	private static final String SUFFIX = Long.toString(System.currentTimeMillis() % 1000000);
	private static InMemoryDirectoryServer directory;
	private static RadiusServer radius;

	@BeforeAll
	static void start() throws Exception {
		// The shared server starts before the directory and RADIUS server and stops after them.
		BackBoxServerTest.start();
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		// With no schema the directory accepts the object classes and attributes used below, such
		// as sAMAccountName, userPrincipalName, memberOf and groupType, without checking them.
		config.setSchema(null);
		config.addAdditionalBindCredentials("cn=admin,dc=example,dc=com", "Admin123");
		// Port 0 lets the system choose a free port, which the LDAP test reads back with
		// getListenPort when it registers the server.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
		config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			@Override
			public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) {
				String bindDN = request.getRequest().getBindDN();
				if (bindDN.equals("alice@example.com") || bindDN.equals("bob@example.com")) {
					request.setRequest(new SimpleBindRequest("cn=" + bindDN.substring(0, bindDN.indexOf('@')) + ",dc=example,dc=com",
							request.getRequest().getPassword().getValue()));
				}
			}

			/** Active Directory's bitwise match of the group type, which this directory lacks, taken as equality. */
			@Override
			public void processSearchRequest(InMemoryInterceptedSearchRequest request) throws LDAPException {
				String filter = request.getRequest().getFilter().toString();
				if (filter.contains(":1.2.840.113556.1.4.803:=")) {
					// The intercepted request is read-only in this library, so the filter is
					// changed on a duplicate, which then replaces it.
					SearchRequest search = request.getRequest().duplicate();
					// The rule is removed as plain text from the filter's string form, so every
					// bitwise match becomes an equality match on the same value.
					search.setFilter(filter.replace(":1.2.840.113556.1.4.803:=", "="));
					request.setRequest(search);
				}
			}
		});
		directory = new InMemoryDirectoryServer(config);
		directory.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		// With the bitwise match turned into equality, this value must equal the one in the
		// server's group filter for the sync to list the group.
		directory.add("dn: cn=Admins" + SUFFIX + ",dc=example,dc=com", "objectClass: group", "objectCategory: group", "cn: Admins" + SUFFIX,
				"groupType: 2147483650");
		directory.add("dn: cn=alice,dc=example,dc=com", "objectClass: user", "objectCategory: user", "cn: alice", "sAMAccountName: alice",
				"userPrincipalName: alice@example.com", "userPassword: Ldap1234", "memberOf: cn=Admins" + SUFFIX + ",dc=example,dc=com");
		directory.startListening();

		// Every client gets the same shared secret. getUserPassword returns null for any name but
		// the one RADIUS user with a password, so the server rejects all others.
		radius = new RadiusServer() {
			@Override
			public String getSharedSecret(InetSocketAddress client) {
				return "Shared123";
			}

			@Override
			public String getUserPassword(String userName) {
				return userName.equals("rita" + SUFFIX) ? "Radius123" : null;
			}
		};
		radius.setListenAddress(InetAddress.getByName("127.0.0.1"));
		radius.setAuthPort(freeUdpPort());
		radius.setAcctPort(freeUdpPort());
		// Listens for authentication only; the accounting port is set but not opened.
		radius.start(true, false);
	}

	@AfterAll
	static void stop() throws Exception {
		radius.stop();
		directory.shutDown(true);
		BackBoxServerTest.stop();
	}

	@Test
	void ldapServerIsAddedAndTestedAndAGroupMemberLogsInWithTheGroupsRole() throws Exception {
		HttpClient admin = login("admin", "password");
		// One JSON body, carrying the directory's chosen port, serves the connection test, the add
		// and the group sync.
		String server = "{\"hostName\":\"127.0.0.1\",\"port\":" + directory.getListenPort() + ",\"userName\":\"cn=admin,dc=example,dc=com\","
				+ "\"password\":\"Admin123\",\"base_DN\":\"dc=example,dc=com\",\"domain\":\"example.com\",\"useLdapAuthentication\":true}";
		assertEquals("ok", JSON.readTree(call(admin, "POST", "/rest/data/authentication/servers/ldapServers/test/add", server)).asText());
		assertTrue(JSON.readTree(call(admin, "POST", "/rest/data/authentication/servers/ldapServers/add", server)).get("id").asInt() > 0);
		assertEquals("ok", JSON.readTree(call(admin, "POST", "/rest/data/authentication/servers/ldapServers/sync/add", server)).asText());
		// After the sync the directory holds one group, so exactly one is expected. Its name is
		// then added as an LDAP user with the administrator role.
		JsonNode groups = JSON.readTree(call(admin, "GET", "/rest/data/authentication/servers/ldapGroups/example.com/10/0/all", null));
		assertEquals(1, groups.size(), groups.toString());
		ObjectNode group = (ObjectNode) addUser(admin, groups.get(0).get("group_NAME").asText(), "ldap", "administrator");

		HttpClient alice = login("alice@example.com", "Ldap1234");
		assertEquals("alice@example.com", JSON.readTree(call(alice, "GET", "/rest/data/global/userName", null)).asText());
		// The member must get every administrator row of the PERMISSIONS table.
		assertEquals(administratorPermissions(), JSON.readTree(call(alice, "GET", "/rest/data/global/userPermissions", null)).size());
		// With a wrong password the client stays unauthenticated, so the protected route answers
		// with the login form, recognised by its j_security_check action.
		assertTrue(call(login("alice@example.com", "Wrong123"), "GET", "/rest/data/global/userName", null).contains("j_security_check"));
		// a site added to the group reaches the external users of its domain
		addUser(admin, "carl" + SUFFIX, "external", "administrator");
		int siteId = JSON.readTree(call(admin, "POST", "/rest/data/settings/sites", "{\"name\":\"ldap" + SUFFIX + "\"}")).get("id").asInt();
		// The reply from addUser is edited and sent back whole, with sitesIds set to site 0 plus
		// the new site.
		group.set("sitesIds", JSON.createArrayNode().add(0).add(siteId));
		call(admin, "PUT", "/rest/data/authentication/bbusers/administrator", group.toString());
		// The external user shares the group's domain, since addUser gives every user the same
		// one, and must now be linked to the new site exactly once.
		try (Connection connection = new DBManager().getConnection();
				ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) FROM USERS_TO_SITES AS UTS INNER JOIN USERS AS U ON UTS.USER_ID = U.ID"
						+ " WHERE U.USER_NAME = 'carl" + SUFFIX + "' AND UTS.SITE_ID = " + siteId)) {
			count.next();
			assertEquals(1, count.getInt(1));
		}

		// A group whose name holds an unpaired parenthesis, which the membership search has to escape.
		String ops = "cn=Ops (EU" + SUFFIX + ",dc=example,dc=com";
		// No sync follows, so this group reaches the server only as the DN given to addUser.
		directory.add("dn: " + ops, "objectClass: group", "objectCategory: group", "cn: Ops (EU" + SUFFIX, "groupType: 2147483650");
		directory.add("dn: cn=bob,dc=example,dc=com", "objectClass: user", "objectCategory: user", "cn: bob", "sAMAccountName: bob",
				"userPrincipalName: bob@example.com", "userPassword: Ldap1234", "memberOf: " + ops);
		addUser(admin, ops, "ldap", "administrator");
		assertEquals("bob@example.com", JSON.readTree(call(login("bob@example.com", "Ldap1234"), "GET", "/rest/data/global/userName", null)).asText());
	}

	@Test
	void radiusUserLogsInThroughRadiusServerOneAndARejectedOneDoesNot() throws Exception {
		HttpClient admin = login("admin", "password");
		// The whole administration section is read, four RADIUS keys are changed, and all of it is
		// saved back, so the other settings keep their values.
		ObjectNode administration = (ObjectNode) JSON.readTree(call(admin, "GET", "/rest/data/settings/administration/getAdministrationSection", null));
		administration.put("USE_RADIUS1", "true").put("RADIUS_SERVER1", "127.0.0.1").put("RADIUS_PORT1", radius.getAuthPort())
				.put("RADIUS_SECRET1", "Shared123");
		call(admin, "POST", "/rest/data/settings/administration/saveAdministrationSection/authentication", administration.toString());
		addUser(admin, "rita" + SUFFIX, "radius", "administrator");
		// Both users are registered as RADIUS users, but the RADIUS server knows a password for
		// the first only, so the second is rejected even with the same password.
		addUser(admin, "rob" + SUFFIX, "radius", "administrator");

		HttpClient rita = login("rita" + SUFFIX, "Radius123");
		assertEquals("rita" + SUFFIX, JSON.readTree(call(rita, "GET", "/rest/data/global/userName", null)).asText());
		assertTrue(call(login("rob" + SUFFIX, "Radius123"), "GET", "/rest/data/global/userName", null).contains("j_security_check"));
	}

	/**
	 * The name goes into the JSON unescaped, which holds for the names used here because none
	 * contains a quote or backslash. Every user gets an empty password, site 0 and the same
	 * domain. The method asserts a positive id and returns the server's reply, which the LDAP test
	 * edits and PUTs back.
	 */
	private static JsonNode addUser(HttpClient admin, String name, String type, String role) throws Exception {
		String user = "{\"user_NAME\":\"" + name + "\",\"password\":\"\",\"name\":\"" + name + "\",\"email\":\"user@example.com\",\"user_TYPE\":\""
				+ type + "\",\"user_ROLE\":\"" + role + "\",\"sitesIds\":[0],\"notification\":false,\"domain\":\"example.com\"}";
		JsonNode added = JSON.readTree(call(admin, "POST", "/rest/data/authentication/bbusers/" + role, user));
		assertTrue(added.get("id").asInt() > 0, added.toString());
		return added;
	}

	/**
	 * The number of administrator rows in PERMISSIONS, which is the expected size of the member's
	 * permission list.
	 */
	private static int administratorPermissions() throws Exception {
		try (Connection connection = new DBManager().getConnection();
				ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) FROM PERMISSIONS WHERE ROLE_NAME = 'administrator'")) {
			count.next();
			return count.getInt(1);
		}
	}

	/**
	 * Binding port 0 makes the system choose a free UDP port. The socket closes on return so that
	 * the RADIUS server can take the port.
	 */
	private static int freeUdpPort() throws Exception {
		try (DatagramSocket socket = new DatagramSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
