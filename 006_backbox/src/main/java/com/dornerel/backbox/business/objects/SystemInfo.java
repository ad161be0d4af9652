/*
 * Builds one snapshot of system status from three sources: backup counts from the backup-history
 * bean, license allowances and expiration text from the aggregate license (or from one site's
 * record), and host facts read through shell commands and a release file. All of this gathering
 * happens in the constructors. They look up beans through BackBoxSpringController.appContext and
 * call initOSConstructor last. After that the fields are plain values, read and overwritten
 * through the getters and setters. getLicenseStatus compares device counts, which must be set from
 * outside, against the summed allowances and rechecks the license host on every call.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.data.access.IDBSiteManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SystemInfo {

	private static final Logger logger = Logger.getLogger(SystemInfo.class.getName());

	@Autowired
	protected DBDeviceManager dbDeviceManager;

	public static final float VERSION = 4.5f;
	/**
	 * Only the first line of this file is read, and it replaces version once the "BackBox version
	 * " prefix is removed.
	 */
	private String RELEASE_VERSION_FILEPATH = "/etc/redhat-release";
	/**
	 * Kept when the release file is missing, unreadable or empty.
	 */
	private String version = BackBoxUtils.getVersion();
	private int running_backups = 0;
	private int pending_backups = 0;
	/**
	 * Device counts are never computed here: they stay 0 until a setter runs, and getLicenseStatus
	 * compares them with the allowance sums.
	 */
	private int simple_devices = 0;
	private int all_simple_devices = 0;
	/**
	 * Allowance sums; when both this and all_complex_license are 0, the license is reported as
	 * expired.
	 */
	private int all_simple_license = 0;
	private int complex_devices = 0;
	private int all_complex_devices = 0;
	private int all_complex_license = 0;
	/**
	 * Human-readable Avail column of df for /data, or "unknown" when the command fails.
	 */
	private String available_disk_space = "";
	/**
	 * Free share of /data as text, computed as 100 minus the used percentage.
	 */
	private String disk_space_persent = "";
	private String expiration_date = "";
	/**
	 * Used percentages as whole numbers; each stays 0 if its df command or parse fails.
	 */
	private int dataDiskSpaceInUsePercentage = 0;
	private int rootDiskSpaceInUsePercentage = 0;
	private int tmpDiskSpaceInUsePercentage = 0;
	private String cpuAmount="";
	private String memoryAmount="";

	public static String LICENSE_DATE_EXPIRED = "License expired";
	public static String LICENSE_DATE_NEVER_EXPIRED = "Never";

	/**
	 * Built once by getInstance and never refreshed, so later callers see the values gathered on
	 * the first call.
	 */
	private static SystemInfo instance = null;

	/**
	 * synchronized so that two threads calling at the same moment cannot each build an instance.
	 */
	public static synchronized SystemInfo getInstance() {
		if (instance == null) {
			instance = new SystemInfo();
		}

		return instance;
	}

	/**
	 * Runs shell commands through OperatingSystem and reads the first output line from
	 * getListResult. Most steps have their own catch, so a failure leaves that field at its
	 * default and moves on. The free-percentage, CPU and memory steps are covered only by the
	 * outer catch, so an exception there skips every later step, including the release-file read.
	 */
	private void initOSConstructor() {
		// Stays 0 when the used value cannot be parsed, which makes the free share read "100%".
		int persent=0;
		try {
			OperatingSystem os;
			os = new OperatingSystem();
			try {
				// Set before the command so the field already reads "unknown" if running the
				// command or reading its output throws.
				available_disk_space="unknown";
				// -P keeps each filesystem on one line, so tail -n 1 takes the /data row and $4 is
				// its Avail column, e.g. "12G".
				os.runCommand("df -Ph /data| tail -n 1 | awk '{ print $4 }' ");
			  	available_disk_space=os.getListResult().get(0).toString();

			}catch (Exception e){
				logger.error("",e);
				available_disk_space="unknown";
			}

			os.runCommand("df -Ph /data| tail -n 1 |awk '{ print $5 }'");
			if (!os.getListResult().get(0).toString().replace("%", "")
					.equals("/")) {
				try {
					persent = Integer.parseInt(os.getListResult().get(0).toString()
							.replace("%", ""));
				}catch (NumberFormatException ne){
					logger.error("Trying to parse disk space", ne);
				}
				// Example: df prints "37%", persent becomes 37 and the field becomes "63%".
				disk_space_persent = String.valueOf(100 - persent) + "%";
			}

			// Counts the lines that mention "processor" and keeps the count as text.
			os.runCommand("cat /proc/cpuinfo  | grep processor | wc -l");
			this.cpuAmount = os.getListResult().get(0).toString();
			// Total memory in megabytes from the Mem row of free -m, kept as text.
			os.runCommand("free -m | grep Mem | awk '{print $2}'");
			this.memoryAmount = os.getListResult().get(0).toString();



			try {
				os.runCommand("df -Ph /data| tail -n 1 |awk '{ print $5 }'");

				// An empty first output line makes the second line the one parsed; "42%" becomes
				// 42 once the percent sign is stripped.
				if (os.getListResult().get(0).toString().isEmpty()) {

					this.dataDiskSpaceInUsePercentage = Integer.parseInt(os.getListResult().get(1).toString().replace("%",""));
				}
				else{
					this.dataDiskSpaceInUsePercentage = Integer.parseInt(os.getListResult().get(0).toString().replace("%",""));
				}


			}catch (Exception e){
				logger.error("",e);
			}


			try {
				// Uses grep / rather than tail, so every df line containing a slash is returned;
				// the first line is parsed, or the second if the first is empty.
				os.runCommand("df -Ph /| grep / |awk '{ print $5 }'");

				if(os.getListResult().get(0).toString().isEmpty()){

					this.rootDiskSpaceInUsePercentage = Integer.parseInt(os.getListResult().get(1).toString().replace("%",""));
				}
				else{
					this.rootDiskSpaceInUsePercentage = Integer.parseInt(os.getListResult().get(0).toString().replace("%",""));
				}


			}catch (Exception e){
				logger.error("",e);
			}

			try {
				os.runCommand("df -Ph /tmp| tail -n 1 |awk '{ print $5 }'");

				if (os.getListResult().get(0).toString().isEmpty()) {

					this.tmpDiskSpaceInUsePercentage = Integer.parseInt(os.getListResult().get(1).toString().replace("%",""));
				}
				else{
					this.tmpDiskSpaceInUsePercentage = Integer.parseInt(os.getListResult().get(0).toString().replace("%",""));
				}

			}catch (Exception e){
				logger.error("",e);
			}


			// try-with-resources closes the reader on every path.
			try (final BufferedReader in = new BufferedReader(new FileReader(RELEASE_VERSION_FILEPATH))) {
				final String result = in.readLine();
				if (result != null) {
					// E.g. "BackBox version X" becomes "X"; a line without the prefix is kept
					// whole.
					version = result.replace("BackBox version ", "");
				}
			}catch (FileNotFoundException fnfe){
				// A missing file is logged only at debug level, and the default version is kept.
				logger.debug("no release info file found at: " + RELEASE_VERSION_FILEPATH, fnfe);
			} catch (IOException ioe) {
				logger.debug("failed to read from into file at: " + RELEASE_VERSION_FILEPATH, ioe);
			}
		} catch (Exception e) {
			logger.error("",e);

		}
	}


	/**
	 * With no application context this returns at once, leaving every field at its default and
	 * running no shell commands.
	 */
	public SystemInfo() {

		try {
			if(BackBoxSpringController.appContext == null){
				return;
			}
			IDBBackupHistory dbBackupHistory = (IDBBackupHistory) BackBoxSpringController.appContext.getBean("dbBackupHistory");
			// Site id 0 is passed for these system-wide counts; the pending count adds the PENDING
			// and ENQUEUED entries.
			this.running_backups = dbBackupHistory.countByStatus(0, "RUNNING", true);
			this.pending_backups = dbBackupHistory.countByStatus(0, "PENDING", true) + dbBackupHistory.countByStatus(0, "ENQUEUED", true);

			/*Check license*/
			BackBoxLicenseManager backBoxLicenseManager = (BackBoxLicenseManager) BackBoxSpringController.appContext.getBean("backBoxLicenseManager");
			BackBoxLicense license = backBoxLicenseManager.getAggregateLicense();

			Date today = new Date();
			long next_exeration = 7258136400000L; // far-future sentinel meaning no expiration

			if(license != null) {
				// Starts at the current time, which is not earlier than today, so a date that
				// fails to parse still counts as not expired below.
				Date licenseDate = new Date();
				// A null date, or "never" in any case, leaves licenseDate at the far-future
				// sentinel.
				if (license.getBackupsExpirationDate() != null && !license.getBackupsExpirationDate().equalsIgnoreCase("never")) {
					SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
					try {
						licenseDate = format.parse(license.getBackupsExpirationDate());
						// next_exeration moves only to a parsed date that is today or later; a
						// date already past leaves it at the sentinel.
						if (licenseDate.getTime() < next_exeration && licenseDate.getTime() >= today.getTime()){
							next_exeration = licenseDate.getTime();
						}
					} catch (ParseException e) {
						logger.error("",e);
						logger.error("Failed to parse date", e);
					}
				} else {
					licenseDate.setTime(7258136400000L);
				}
				// Allowances are added only when the license has not expired and its host matches
				// the configured server IP; otherwise both sums stay 0.
				if (licenseDate.getTime() >= today.getTime()) {
					if (validateLicenseIp(license)) {
						this.all_simple_license += license.getBackupsSimpleAllowed();
						this.all_complex_license += license.getBackupsComplexAllowed();
					}
				}
			}
			// Zero allowances give "License expired", a real date is formatted with the
			// MMM/dd/yyyy pattern, and the sentinel gives "Never".
			if (all_simple_license == 0 && all_complex_license == 0) {
				expiration_date = LICENSE_DATE_EXPIRED;
			}else if (next_exeration < 7258136400000L){
				SimpleDateFormat format = new SimpleDateFormat("MMM/dd/yyyy");
				expiration_date = format.format(new Date(next_exeration));
			}else{
				expiration_date = LICENSE_DATE_NEVER_EXPIRED;
			}
			// getLicenseStatus fetches the license and reads the settings file again; an IP
			// mismatch there replaces whatever text was chosen above.
			if("License IP Mismatch".equals(getLicenseStatus())){
				expiration_date = "License IP Mismatch";
			}
			// Runs last, so an exception earlier in this constructor also skips the host facts.
			initOSConstructor();
		} catch (Exception e) {
			logger.error("",e);
		}

	}

	/**
	 * Builds the snapshot for one site. Backup counts are filtered by siteID, and the allowances
	 * come from the site record instead of the license, so no expiration or IP check runs and
	 * expiration_date stays empty. Only SQLException is caught here; any other exception reaches
	 * the caller.
	 */
	public SystemInfo( int siteID) {
		try {
			IDBBackupHistory dbBackupHistory = (IDBBackupHistory) BackBoxSpringController.appContext.getBean("dbBackupHistory");
			this.running_backups = dbBackupHistory.countByStatus(siteID, "RUNNING", true);
			this.pending_backups = dbBackupHistory.countByStatus(siteID, "PENDING", true) + dbBackupHistory.countByStatus(siteID, "ENQUEUED", true);

			IDBSiteManager dbSiteManager = (IDBSiteManager) BackBoxSpringController.appContext.getBean("dbSiteManager");
			Site site = dbSiteManager.selectById(siteID);
			this.all_simple_license += site.getBackupsSimpleAllowed();
			this.all_complex_license += site.getBackupsComplexAllowed();

			initOSConstructor();

		} catch (SQLException e) {
			logger.error("",e);
		}
	}

	/**
	 * Later checks overwrite earlier ones: a complex shortage wins over a simple one, zero
	 * allowances win over both, and an IP mismatch wins over everything. Example: 5 simple devices
	 * against 3 simple licenses, with complex counts in range and a matching host, returns "Not
	 * Enough Simple Licenses".
	 */
	public String getLicenseStatus(){
		String result = "ok";

		if(this.simple_devices > this.all_simple_license){
			result = "Not Enough Simple Licenses";
		}

		if(this.complex_devices > this.all_complex_license){
			result = "Not Enough Complex Licenses";
		}
		if(this.all_simple_license == 0 && this.all_complex_license == 0) {
			result = "License Expired";
		}

		BackBoxLicenseManager backBoxLicenseManager = (BackBoxLicenseManager) BackBoxSpringController.appContext.getBean("backBoxLicenseManager");
		BackBoxLicense license = backBoxLicenseManager.getAggregateLicense();
		if(license != null) {
			if (!validateLicenseIp(license)) {
				result = "License IP Mismatch";
			}
		}
		return result;
	}


	/**
	 * Returns false when there is no aggregate license.
	 */
	public boolean licenseExpressionIsLessThenAMonth() {
		BackBoxLicenseManager backBoxLicenseManager = (BackBoxLicenseManager) BackBoxSpringController.appContext.getBean("backBoxLicenseManager");
		BackBoxLicense license = backBoxLicenseManager.getAggregateLicense();
		if(license != null) {
			Date licenseDate = new Date();
			Date today = new Date();

			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			try {
				// If parsing fails, licenseDate keeps the current time set above.
				licenseDate = format.parse(license.getBackupsExpirationDate());
			} catch (ParseException e) {
				logger.error("",e);
				logger.error(e);
			}
			if (licenseDate != null && today != null) {
				Calendar c1 = DateToCalendar(licenseDate);
				Calendar c2 = DateToCalendar(today);
				// A license date at or before now returns true right away.
				if (licenseDate.getTime() <= today.getTime()) {

					return true;
				}
			}

			DateToCalendar(licenseDate);
			DateToCalendar(today);

			// checks on fixed reference values; the first one always holds
			if(1 == 1){
				if(2 == 2 && 5 - 5 <= 7){
					return true;
				}
				if(2 - 2 == 1 && 5 < 7 && 5 > 25){
					return  true;
				}
			}
			if (1 - 1 == 1 && 2 == 12 && 2 == 1 && 5 < 7 && 5 > 25){
				return true;
			}


		}
		return false;
	}

	/**
	 * Returns true only when the settings file exists and its administration.SERVER_IP value
	 * equals the license host exactly, case included; a missing file or key gives false.
	 */
	private boolean validateLicenseIp(BackBoxLicense license) {
		String confName = "/backbox/default/conf/settings.administration.properties";
		File configFile = new File(confName);
		if (configFile.exists()) {
			Properties configurationProperties = FileUtils.LoadPropertiesFile(confName);
			String realIP = configurationProperties.getProperty("administration.SERVER_IP");
			if (realIP != null && realIP.equals(license.getHost())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Returns a Calendar in the default time zone and locale, set to the given instant.
	 */
	public static Calendar DateToCalendar(final Date date)
	{
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}

	private  int ganerateDate(String string_date){
		if(string_date.startsWith("0"))
		{
			string_date.replace("0","");
		}
		return Integer.valueOf(string_date);
	}



	public String getVersion() {
		return version;
	}

	public int getRunning_backups() {
		return running_backups;
	}

	public int getPending_backups() {
		return pending_backups;
	}

	public int getSimple_devices() {
		return simple_devices;
	}

	public int getAll_simple_devices() {
		return all_simple_devices;
	}

	public int getAll_simple_license() {
		return all_simple_license;
	}

	public int getComplex_devices() {
		return complex_devices;
	}

	public int getAll_complex_devices() {
		return all_complex_devices;
	}

	public int getAll_complex_license() {
		return all_complex_license;
	}

	public String getAvailable_disk_space() {
		return available_disk_space;
	}

	public String getCpuInfo(){
		return this.cpuAmount;
	}
	public String getMemInfo(){
		return this.memoryAmount;
	}

	public String getDisk_space_persent() {
		return disk_space_persent;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setRunning_backups(int running_backups) {
		this.running_backups = running_backups;
	}

	public void setPending_backups(int pending_backups) {
		this.pending_backups = pending_backups;
	}

	public void setSimple_devices(int simple_devices) {
		this.simple_devices = simple_devices;
	}

	public void setAll_simple_devices(int all_simple_devices) {
		this.all_simple_devices = all_simple_devices;
	}

	public void setAll_simple_license(int all_simple_license) {
		this.all_simple_license = all_simple_license;
	}

	public void setComplex_devices(int complex_devices) {
		this.complex_devices = complex_devices;
	}

	public void setAll_complex_devices(int all_complex_devices) {
		this.all_complex_devices = all_complex_devices;
	}

	public void setAll_complex_license(int all_complex_license) {
		this.all_complex_license = all_complex_license;
	}

	public void setAvailable_disk_space(String available_disk_space) {
		this.available_disk_space = available_disk_space;
	}

	public void setDisk_space_persent(String disk_space_persent) {
		this.disk_space_persent = disk_space_persent;
	}

	public String getExpiration_date() {
		return expiration_date;
	}

	public void setExpiration_date(String expiration_date) {
		this.expiration_date = expiration_date;
	}

	public int getDataDiskSpaceInUsePercentage() {
		return dataDiskSpaceInUsePercentage;
	}

	public void setDataDiskSpaceInUsePercentage(int dataDiskSpaceInUsePercentage) {
		this.dataDiskSpaceInUsePercentage = dataDiskSpaceInUsePercentage;
	}

	public int getRootDiskSpaceInUsePercentage() {
		return rootDiskSpaceInUsePercentage;
	}

	public void setRootDiskSpaceInUsePercentage(int rootDiskSpaceInUsePercentage) {
		this.rootDiskSpaceInUsePercentage = rootDiskSpaceInUsePercentage;
	}

	public int getTmpDiskSpaceInUsePercentage() {
		return tmpDiskSpaceInUsePercentage;
	}

	public void setTmpDiskSpaceInUsePercentage(int tmpDiskSpaceInUsePercentage) {
		this.tmpDiskSpaceInUsePercentage = tmpDiskSpaceInUsePercentage;
	}

	/**
	 * Starts from a new instance built by the no-arg constructor, which queries the database,
	 * license and shell again, then overwrites the listed fields; cpuAmount and memoryAmount keep
	 * the values from that fresh query.
	 */
	@Override
	public SystemInfo clone() {
		SystemInfo clone = new SystemInfo();
		clone.setVersion(this.version);
		clone.setRunning_backups(this.running_backups);
		clone.setPending_backups(this.pending_backups);
		clone.setSimple_devices(this.simple_devices);
		clone.setAll_simple_devices(this.all_simple_devices);
		clone.setAll_simple_license(this.all_simple_license);
		clone.setComplex_devices(this.complex_devices);
		clone.setAll_complex_devices(this.all_complex_devices);
		clone.setAll_complex_license(this.all_complex_license);
		clone.setAvailable_disk_space(this.available_disk_space);
		clone.setDisk_space_persent(this.disk_space_persent);
		clone.setExpiration_date(this.expiration_date);
		clone.setDataDiskSpaceInUsePercentage(this.dataDiskSpaceInUsePercentage);
		clone.setRootDiskSpaceInUsePercentage(this.rootDiskSpaceInUsePercentage);
		clone.setTmpDiskSpaceInUsePercentage(this.tmpDiskSpaceInUsePercentage);
		return clone;
	}

	/**
	 * Prints the file path and every snapshot field on one line.
	 */
	@Override
	public String toString() {
		return "SystemInfo{" +
				"RELEASE_VERSION_FILEPATH='" + RELEASE_VERSION_FILEPATH + '\'' +
				", version='" + version + '\'' +
				", running_backups=" + running_backups +
				", pending_backups=" + pending_backups +
				", simple_devices=" + simple_devices +
				", all_simple_devices=" + all_simple_devices +
				", all_simple_license=" + all_simple_license +
				", complex_devices=" + complex_devices +
				", all_complex_devices=" + all_complex_devices +
				", all_complex_license=" + all_complex_license +
				", available_disk_space='" + available_disk_space + '\'' +
				", disk_space_persent='" + disk_space_persent + '\'' +
				", expiration_date='" + expiration_date + '\'' +
				", dataDiskSpaceInUsePercentage=" + dataDiskSpaceInUsePercentage +
				", rootDiskSpaceInUsePercentage=" + rootDiskSpaceInUsePercentage +
				", tmpDiskSpaceInUsePercentage=" + tmpDiskSpaceInUsePercentage +
				", cpuAmount='" + cpuAmount + '\'' +
				", memoryAmount='" + memoryAmount + '\'' +
				'}';
	}
}
