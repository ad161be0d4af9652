/*
 * Tomcat principal that also carries a user's permission list, an optional site id and a numeric
 * user id. The realm builds it after authentication and fills in the permissions later through the
 * setter.
 */
package com.dornerel.backbox.security.server.realm;

import com.dornerel.backbox.security.server.realm.permissions.BackBoxPermission;

import java.security.Principal;
import java.util.List;

import javax.security.auth.login.LoginContext;

import org.apache.catalina.realm.GenericPrincipal;
import org.ietf.jgss.GSSCredential;

public class BackBoxPrincipal extends GenericPrincipal {
	/**
	 * Stored as passed, without copying. DataSourceRealm replaces it after login with permissions
	 * merged from the user's roles, or with null when none were found.
	 */
	protected List<BackBoxPermission> allowedPermissions;
	/**
	 * Boxed so it may be null; the realm's constructor calls always pass null here.
	 */
	protected Integer siteId;
	/**
	 * Zero when the realm found no matching USERS row.
	 */
	protected int userId;

	/**
	 * Passes null roles to the parent, so this principal starts with no roles.
	 */
	public BackBoxPrincipal(String name, String password, List<BackBoxPermission> allowedPermissions, Integer siteId, int userId){
		super(name, password, null);
		this.allowedPermissions = allowedPermissions;
		this.siteId=siteId;
		this.userId=userId;
	}

	public BackBoxPrincipal(String name, String password, List<String> roles, List<BackBoxPermission> allowedPermissions, Integer siteId, int userId){
		super(name, password, roles);
		this.allowedPermissions = allowedPermissions;
		this.siteId=siteId;
		this.userId=userId;
	}

	public BackBoxPrincipal(String name, String password, List<String> roles, Principal userPrincipal, List<BackBoxPermission> allowedPermissions, Integer siteId, int userId) {
		super(name, password, roles, userPrincipal);
		this.allowedPermissions = allowedPermissions;
		this.siteId=siteId;
		this.userId=userId;
	}

	public BackBoxPrincipal(String name, String password, List<String> roles, Principal userPrincipal, LoginContext loginContext, List<BackBoxPermission> allowedPermissions, Integer siteId, int userId) {
		super(name, password, roles, userPrincipal, loginContext);
		this.allowedPermissions = allowedPermissions;
		this.siteId=siteId;
		this.userId=userId;
	}

	/**
	 * The trailing null fills the parent's last constructor argument, which this class does not
	 * expose.
	 */
	public BackBoxPrincipal(String name, String password, List<String> roles, Principal userPrincipal, LoginContext loginContext, GSSCredential gssCredential, List<BackBoxPermission> allowedPermissions, Integer siteId, int userId){
		super(name, password, roles, userPrincipal, loginContext, gssCredential, null);
		this.allowedPermissions = allowedPermissions;
		this.siteId=siteId;
		this.userId=userId;
	}

	public List<BackBoxPermission> getAllowedPermissions() {
		return allowedPermissions;
	}

	public void setAllowedPermissions(List<BackBoxPermission> allowedPermissions) {
		this.allowedPermissions = allowedPermissions;
	}

	public Integer getSiteId() {
		return siteId;
	}

	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
