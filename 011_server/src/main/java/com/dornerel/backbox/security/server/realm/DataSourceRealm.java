/*
 * Tomcat JDBC realm that authenticates a user in one of three ways and then attaches role-based
 * permissions to the resulting principal. A configured super user is checked against the admin
 * configuration's password. Any other user goes through the parent realm's database check, and if
 * that yields nothing, an externally registered authenticator is tried. After each attempt a
 * registered listener is told the outcome. On success, the principal's roles are used to query the
 * PERMISSIONS table, and the rows are merged per section and action. The authenticator and
 * listener are static, so one registration serves every realm instance.
 */
package com.dornerel.backbox.security.server.realm;

import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.security.server.authentication.AuthenticationConfiguration;
import com.dornerel.backbox.security.server.authentication.AuthenticatorInterface;
import com.dornerel.backbox.security.server.realm.permissions.BackBoxPermission;
import com.dornerel.backbox.security.server.realm.permissions.PermissionType;

import java.security.Principal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.catalina.realm.GenericPrincipal;
import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class DataSourceRealm extends org.apache.catalina.realm.DataSourceRealm {
	private static final Logger logger = Logger.getLogger(DataSourceRealm.class);
	/**
	 * Static and guarded by the class lock through the register, set and remove methods; null
	 * means no listener is notified.
	 */
	private static AuthenticationEventListenerInterface listener = null;
	/**
	 * Consulted only after the database check fails for a user other than the super user; null
	 * disables this fallback.
	 */
	private static AuthenticatorInterface authenticator = null;

	public synchronized static void registerAuthenticator(AuthenticatorInterface authenticator){
		DataSourceRealm.authenticator = authenticator;
	}
	
	public synchronized static void unregisterAuthenticator(){
		authenticator = null;
	}
	
	public synchronized static void setEventListener(AuthenticationEventListenerInterface listener){
		DataSourceRealm.listener = listener;
	}
	
	public synchronized static void removeEventListener(){
		listener = null;
	}
	
	/**
	 * Holding the class lock means a listener swap cannot interleave with a notification. Any
	 * exception from the listener is logged at debug level and dropped, so authentication still
	 * returns its result.
	 */
	private synchronized static void fireEvent(String username, boolean authenticated){
		try{
			if (listener != null)
				listener.HandleAuthenticationEvent(username, authenticated);
		}
		catch (Exception e){ 
			//most likely the listener has thrown an exception
			//do not let a failed listener compromise or prohibit the authentication process
			logger.debug("Exception when handling authentication event for user: " + username, e);
		}
	}
	/**
	 * Super user settings parsed from adminConfig. Stays null until setAdminConfig succeeds at
	 * least once, and while null the super user branch is skipped.
	 */
	private AuthenticationConfiguration configuration = null;
	protected String adminConfig = null;
	
	/**
	 * @return the administrative configuration string.
	 */
	public String getAdminConfig() {
		return adminConfig;
	}
	
	public synchronized void setAdminConfig(String adminConfig) {
		this.adminConfig = adminConfig;
		try{
			logger.info("Loading SU configuration:"+adminConfig);
			// If Load throws, the previous configuration is kept, because the field is assigned
			// only on success.
			configuration = AuthenticationConfiguration.Load(adminConfig);
			logger.info("SU user: " + configuration.getUser() + " , SU role: " + configuration.getRole());
		} catch (Exception e) {
			logger.error("Error loading SU configuration in setAdminConfig with adminConfig: " + adminConfig, e);
		}
	}
	
	/**
	 * Table and column names come from the realm's configured attributes and are concatenated into
	 * the SQL; only the username is bound as a parameter.
	 */
	private PreparedStatement credentials(Connection dbConnection, String username) throws SQLException{
		String preparedCredentials = "SELECT " + userCredCol + " FROM " + userTable
		+ " WHERE " + userNameCol + " = ?";
		PreparedStatement credentials = dbConnection.prepareStatement(preparedCredentials);
		credentials.setString(1, username);
		return credentials;
	}
	
	/**
	 * Get Role Permissions based on roleNames.
	 * @param dbConnection
	 * @param roleNames
	 * @return list of Role Permissions.
	 */
	private List<BackBoxPermission> getRolePermissions(Connection dbConnection, String [] roleNames)throws SQLException{
		// Returns null for a null connection or an empty role list, which the caller treats as no
		// permissions.
		if (!(dbConnection != null && roleNames != null && roleNames.length != 0)) {
			logger.error("invalid input: dbConnection: " + dbConnection + " , roleNames: " + roleNames);
			return null;
		}
		
		// The leading empty-string literal keeps the IN list valid when every role name is null,
		// and each non-null name adds one placeholder.
		String query = " SELECT * FROM PERMISSIONS WHERE ROLE_NAME IN ( '' ";
		for (String roleName:roleNames){
			if (roleName!=null)
				query += " , ? ";
		}
		query += " ) ";
		logger.debug("query: " + query);
		PreparedStatement stmt = dbConnection.prepareStatement(query);
		try {
		int i = 1;
		// Skips nulls exactly as the loop above did, so placeholder indexes line up. For roles
		// {admin, null, ops} the query has two placeholders, bound as 1=admin and 2=ops.
		for (String roleName:roleNames){
			if (roleName!=null)
				stmt.setString(i++, roleName);
		}
		ResultSet rs = stmt.executeQuery();
		List<BackBoxPermission> result = new ArrayList<BackBoxPermission>();
		while (rs.next()) {
			String section = rs.getString("SECTION");
			String action = rs.getString("ACTION");
			if (section == null || section.equals("") || action == null ||  action.equals("")) 
				continue;
			// Enum.valueOf throws on a null or unrecognized column value. That exception leaves
			// this method, and the finally block still closes the statement.
			PermissionType readPermission = PermissionType.valueOf(rs.getString("READ_PERMISSION"));
			PermissionType addPermission = PermissionType.valueOf(rs.getString("ADD_PERMISSION"));
			PermissionType editPermission = PermissionType.valueOf(rs.getString("EDIT_PERMISSION"));
			PermissionType deletePermission = PermissionType.valueOf(rs.getString("DELETE_PERMISSION"));
			PermissionType downloadPermission = PermissionType.valueOf(rs.getString("DOWNLOAD_PERMISSION"));
			PermissionType restorePermission = PermissionType.valueOf(rs.getString("RESTORE_PERMISSION"));
			PermissionType runPermission = PermissionType.valueOf(rs.getString("RUN_PERMISSION"));
			PermissionType terminatePermission = PermissionType.valueOf(rs.getString("TERMINATE_PERMISSION"));
			boolean existFlag = false;
			// Rows with the same section and action from different roles merge so that ALLOW wins.
			// If the first row has read not ALLOW and a later one has read ALLOW, the merged read
			// becomes ALLOW. A later non-ALLOW value never downgrades an existing ALLOW.
			for (BackBoxPermission permission:result){
				if (permission.getSection().equals(section) && permission.getAction().equals(action)) {
					if (readPermission == PermissionType.ALLOW)
						permission.setReadPermission(readPermission);
					if (addPermission == PermissionType.ALLOW)
						permission.setAddPermission(addPermission);
					if (editPermission == PermissionType.ALLOW)
						permission.setEditPermission(editPermission);
					if (deletePermission == PermissionType.ALLOW)
						permission.setDeletePermission(deletePermission);
					if (downloadPermission == PermissionType.ALLOW)
						permission.setDownloadPermission(downloadPermission);
					if (restorePermission == PermissionType.ALLOW)
						permission.setRestorePermission(restorePermission);
					if (runPermission == PermissionType.ALLOW)
						permission.setRunPermission(runPermission);
					if (terminatePermission == PermissionType.ALLOW)
						permission.setTerminatePermission(terminatePermission);
					existFlag = true;
					break;
				}
			}
			if (!existFlag)
				result.add(new BackBoxPermission(section, action, readPermission, 
						addPermission, editPermission, deletePermission, downloadPermission,
						restorePermission, runPermission, terminatePermission));
		}
		// An empty list is reported as null, so callers see the same value for no rows as for
		// invalid input.
		if (result.size() == 0) {
			logger.error("no permission found for supplied roles");
			return null;
		}
		return result;
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * Get SiteId for user.
	 * @param dbConnection
	 * @param username
	 * @return site id.
	 */
	private int getSiteIdForUser(Connection dbConnection, String username)throws SQLException{
		// Returns -1 for invalid input or when no USERS row matches the name.
		if (!(dbConnection != null && username != null && !username.equals(""))) {
			logger.error("invalid input: dbConnection: " + dbConnection + " , username: " + username);
			return -1;
		}
		String query = " SELECT SITE_ID FROM USERS WHERE USER_NAME=? ";
		logger.debug("query: " + query);
		PreparedStatement stmt = dbConnection.prepareStatement(query);
		stmt.setString(1, username);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			return rs.getInt("SITE_ID");
		}
		logger.error("no site id found for user: " + username);
		return -1;	
	}
	
	/**
	 * Get user id for user.
	 * @param dbConnection
	 * @param username
	 * @return user id.
	 */
	private int getUserIdForUser(Connection dbConnection, String username)throws SQLException{
		// Returns 0 for invalid input or when no USERS row matches; callers put that value
		// straight into the principal.
		if (!(dbConnection != null && username != null && !username.equals(""))) {
			logger.error("invalid input: dbConnection: " + dbConnection + " , username: " + username);
			return 0;
		}
		String query = " SELECT ID FROM USERS WHERE USER_NAME=? ";
		logger.debug("query: " + query);
		PreparedStatement stmt = dbConnection.prepareStatement(query);
		try {
		stmt.setString(1, username);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			return rs.getInt("ID");
		}
		logger.error("no user id found for user: " + username);
		return 0;	
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * Matches the parent realm's protected getPassword signature, so it replaces the parent's
	 * lookup. The stored value is trimmed, Base64-decoded and AES-256 decrypted with the
	 * keystore's database key.
	 */
	protected String getPassword(Connection dbConnection, String username){
    		ResultSet rs = null;
			PreparedStatement stmt = null;
			String dbCredentials = null;
			try
			{
				stmt = credentials(dbConnection, username);
				rs= stmt.executeQuery();
				// Only the first row is used; with no row, dbCredentials stays null.
				if (rs.next()){
					dbCredentials = rs.getString(1);
				}
				// trimming credential values
				dbCredentials = (dbCredentials!=null) ? dbCredentials.trim() : null;
				
				// A value that StringUtils reports as null or blank skips decryption and is
				// returned as trimmed.
				if (!StringUtils.isNullOrBlank(dbCredentials))
					dbCredentials = new String(new Encryptor().decryptAES256(Base64.decodeBase64(dbCredentials), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
				return dbCredentials;
			}
			catch(Exception e){
				logger.error("Failed to retrieve / decrypt password for user: " + username, e);
				return null;
			}
			finally {
				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				}			
				catch (SQLException e){
				    logger.debug("Failed to close ResultSet or PreparedStatement in getPassword for user: " + username, e);
				}
			}
	}

	@Override
	public Principal authenticate(String username, String credentials) {
		logger.info("Authentication attempt for user:" + username);
		try {
			// Loading the class by name runs its static initialization before a connection is
			// opened. A failure is only logged, and authentication continues.
			Class.forName("com.dornerel.backbox.security.server.jdbc.DatabaseProxyDriver");
		} catch (ClassNotFoundException e) {
			logger.error("Failed to load BackBox JDBC driver", e);
		}
		// Rejected before a connection is opened, so no listener event is fired for a null
		// username or a null or empty password.
		if (username == null || credentials == null || credentials.isEmpty())
			return null;
		Connection dbConnection = null;
		// open() comes from the parent realm and may return null. The overload below then skips
		// the database check, and the attempt can still succeed through the super user or the
		// external authenticator.
		dbConnection = open();
		Principal principal = authenticate(dbConnection, username,credentials);
		if (dbConnection != null)
			close(dbConnection);
		return principal;
	}

	@Override
	protected Principal authenticate(Connection dbConnection, String username, String credentials) {
		Object o = null;
		logger.info("Authentication attempt for user: " + username + " , DBConnection: " + dbConnection);

		try {
			// Reload authentication configuration if physical configuration data has changed.
			if (configuration != null && AuthenticationConfiguration.IsModified(configuration, adminConfig)) {
				logger.info("AuthenticationConfiguration is modified. Reloading configuration");
				setAdminConfig(adminConfig);
			}
		} catch (Exception e) {
			logger.error("Could not check for modification of AuthenticationConfiguration", e);
		}

		// A username equal to the configured super user never falls through to the database or the
		// external authenticator, even if its password is wrong.
		if (configuration != null && configuration.getUser() != null && configuration.getUser().equals(username)) {
			logger.info("Authentication attempt for Super User: " + username);
			if ( credentials != null && credentials.equals(configuration.getPassword())){
				logger.info("Super User:" + username + " successfully authenticated");
				ArrayList<String> list = new ArrayList<String>();
				list.add(configuration.getRole());
				int userId = 0;
				try{
					userId = getUserIdForUser(dbConnection, username);
				}catch (SQLException sqle){
					logger.error("Failed to get user object for Super User");
				}
				// The super user gets exactly one role, the configured one, with a null site id;
				// userId is 0 if the lookup fails.
				o = new BackBoxPrincipal(username, credentials, list, null, null, userId);
			} else {
				logger.info("Authentication attempt for Super User:" + username + " Failed!!!");
			}
		} else {
			if (dbConnection != null){
				// The parent's principal is rewrapped as a BackBoxPrincipal with the same name,
				// password and roles, plus the USERS ID.
				GenericPrincipal gPrincipal = (GenericPrincipal) super.authenticate(dbConnection, username, credentials);
				int userId = 0;
				try{
					userId = getUserIdForUser(dbConnection, username);
				}catch (SQLException sqle){
					logger.error("Failed to get user object for user: " + username);
				}
				o = (gPrincipal == null) ? null : new BackBoxPrincipal(gPrincipal.getName(), gPrincipal.getPassword(),Arrays.asList(gPrincipal.getRoles()), null, null, userId);				
			}else {
				logger.info("Bypass authentication attempt for user: " + username + " , DBConnection:" + dbConnection);
			}
			
			// The external authenticator is tried only when the database check gave no principal;
			// an exception from it counts as failure.
			if (o == null && authenticator != null){
				logger.info("Authentication attempt for user: " + username + " through external authenticator: " + authenticator.getClass().getName() + " [" + authenticator + "]");
				try {
					o = authenticator.authenticate(username, credentials);
				}catch (Exception e) {
					logger.warn("couldn't authenticate for user: " + username);
				}
			}			
		}
		// The event reports whether a principal was obtained before permissions are loaded, so a
		// later permission failure does not change what the listener saw.
		fireEvent(username, o != null);
		try{
			if (o != null){
				logger.info("Successfully fetched user principal for user: " + username);
				
				// cleaning principal roles values
				BackBoxPrincipal bbPrincipal = (BackBoxPrincipal)o;
				String [] principalRoles = bbPrincipal.getRoles();
				List<String> cleanedPrincipalRoles = new ArrayList<String>();
				// Null and empty role names are dropped. If none remain, getRolePermissions
				// receives an empty array and returns null.
				if (principalRoles != null){
					for(String principalRole : principalRoles){
						if (principalRole != null && !principalRole.equals(""))
							cleanedPrincipalRoles.add(principalRole);
					}
				}

				List<BackBoxPermission> permissions = getRolePermissions(dbConnection,cleanedPrincipalRoles.toArray(new String[cleanedPrincipalRoles.size()]));
				if (permissions == null)
					logger.warn("No permissions fetched for user: " + username);
				else
					logger.info("Successfully fetched permissions for user: " + username);
				bbPrincipal.setAllowedPermissions(permissions);
			}
		}
		catch (Exception e){
			logger.warn("Failed to get user permissions or site for user: " + username);
		}
		return (Principal)o;
	}


}
