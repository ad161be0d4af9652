/*
 * Holds the settings of one cloud vault. It is the request body of the save endpoint, the object
 * the manager reads from and writes to the database, and the carrier of upload options. Besides
 * provider login data, it holds the choices upload reads: whether to gzip archives and whether to
 * archive all backups or only a number of them. It also holds an optional schedule and
 * notification. The password field is marked with HidePassword, and toString never prints it.
 */
package com.dornerel.backbox.cloudVaults;

import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.server.sanitization.HidePassword;

import org.springframework.web.bind.annotation.RequestMethod;

public class VaultCredentials {

	private int id;
	/**
	 * The defaults here apply only with the no-arg constructor: provider AWS, request method GET,
	 * and empty path, role and alias. The full constructor assigns every field it takes, so a null
	 * passed there replaces the default.
	 */
	private VaultProviders provider = VaultProviders.AWS;
	private String username;
	@HidePassword
	private String password;
	private String vaultName;
	private String region;
	private RequestMethod requestMethod = RequestMethod.GET;
	private String remotePath = "";
	private String role = "";
	private String alias = "";

	/**
	 * Neither constructor sets these, so they stay null until their setters run. createCloudVault
	 * queues an upload job only for a non-null schedule with a non-zero ID.
	 */
	private Schedule schedule;
	private Notification notification;
	/**
	 * Used with archiveAllBackups by the folder query in upload. gzipArchives picks the .tar.gz or
	 * .tar suffix of the recorded archive name.
	 */
	private int numberOfBackups;
	private boolean archiveAllBackups;
	private boolean gzipArchives;

	/**
	 * The argument order differs from the field order: gzipArchives comes before archiveAllBackups
	 * and numberOfBackups, so swapping the two booleans still compiles.
	 */
	public VaultCredentials(int id, VaultProviders provider, String username, String password, String vaultName, String region, boolean gzipArchives, boolean archiveAllBackups, int numberOfBackups, String remotePath, RequestMethod requestMethod, String role, String alias) {
		this.id = id;
		this.provider = provider;
		this.username = username;
		this.password = password;
		this.vaultName = vaultName;
		this.region = region;
		this.gzipArchives = gzipArchives;
		this.archiveAllBackups = archiveAllBackups;
		this.numberOfBackups = numberOfBackups;
		this.remotePath = remotePath;
		this.requestMethod = requestMethod;
		this.role = role;
		this.alias = alias;
	}

	public VaultCredentials(){ }

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public VaultProviders getProvider() {
		return provider;
	}

	public void setProvider(VaultProviders provider) {
		this.provider = provider;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * AWSVaultManager.getCloudVault overwrites this with a fixed string. A vault fetched that way
	 * and sent back to save carries that string, not the stored password, into updateVault.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getVaultName() {
		return vaultName;
	}

	public void setVaultName(String vaultName) {
		this.vaultName = vaultName;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(RequestMethod requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Schedule getSchedule() {
		return schedule;
	}

	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}

	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	public int getNumberOfBackups() {
		return numberOfBackups;
	}

	public void setNumberOfBackups(int numberOfBackups) {
		this.numberOfBackups = numberOfBackups;
	}

	public boolean isArchiveAllBackups() {
		return archiveAllBackups;
	}

	public void setArchiveAllBackups(boolean archiveAllBackups) {
		this.archiveAllBackups = archiveAllBackups;
	}

	public boolean isGzipArchives() {
		return gzipArchives;
	}

	public void setGzipArchives(boolean gzipArchives) {
		this.gzipArchives = gzipArchives;
	}

	@Override
	public String toString() {
		// The password is always printed as the same fixed string, whatever its value; schedule
		// and notification print through their own toString.
		return "VaultCredentials{" +
				"id=" + id +
				", provider=" + provider +
				", username='" + username + '\'' +
				", password='" + "safeway_blank" + '\'' +
				", vaultName='" + vaultName + '\'' +
				", region='" + region + '\'' +
				", requestMethod=" + requestMethod +
				", remotePath='" + remotePath + '\'' +
				", role='" + role + '\'' +
				", alias='" + alias + '\'' +
				", schedule=" + schedule +
				", notification=" + notification +
				", numberOfBackups=" + numberOfBackups +
				", archiveAllBackups=" + archiveAllBackups +
				", gzipArchives=" + gzipArchives +
				'}';
	}
}
