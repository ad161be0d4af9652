/*
 * Stores the server's administration settings and cluster settings as two properties files under a
 * fixed directory, and rebuilds them as Administration and ClusterConfiguration objects. Secret
 * fields are AES-256 encrypted with the key store's key and Base64-encoded on save; on load they
 * are reversed, falling back to the raw stored text when decoding or decryption throws. Saving
 * also reschedules the LDAP, retention, disk-space-alert and cluster sync jobs through
 * ScheduleCreator, and starts or signals the SNMP trap and syslog receiver threads held on
 * BackupServer. The static methods lock on the class and share the static administration cache.
 * The instance methods build fresh OperatingSystem, SSHKey, AdministrationSettings or LDAP helpers
 * on each call, ask agents for their IPs, and hand SNMP trap message storage to DBSnmpManager.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.SyslogMessageHandler;
import com.dornerel.backbox.TrapReceiver;
import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.business.objects.ClusterConfiguration;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.SnmpTrapsReceiverMessage;
import com.dornerel.backbox.business.system.Administration.AdministrationSettings;
import com.dornerel.backbox.business.system.Administration.SSHKey;
import com.dornerel.backbox.business.system.ldap.LDAP;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStore;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.DBSnmpManager;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;
import com.dornerel.backbox.server.BackupServer;
import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean registered under the name "administrationManager"; the static members are reached
 * without the bean, and saveAdministration itself looks up another bean through the static
 * application context.
 */
@Service("administrationManager")
public class AdministrationManager {
	
	/**
	 * Injected by Spring and used only by the two SNMP trap message methods, so those need an
	 * instance created by the container.
	 */
	@Autowired
	private DBSnmpManager dbSnmpManager;

	/**
	 * Each method that uses these helper fields reassigns them first; none reads a value left by
	 * an earlier call.
	 */
	private OperatingSystem os = null;
	private SSHKey sshKey = null;
	private AdministrationSettings admSettings = null;
	private LDAP ldap = null;

	/**
	 * Last Administration loaded or saved, written only while holding the class lock (static
	 * synchronized methods or the synchronized block in saveIfSnmpTrapAndSyslogReceiverEnabled).
	 */
	private static Administration administration = null;

	/**
	 * Builds a fresh OperatingSystem and SSHKey and asks it to generate the RSA key; showSSHKey
	 * builds the same pair and returns what showRSAKey gives.
	 */
	public void generateSSHKey() {
		os = new OperatingSystem();
		sshKey = new SSHKey(os);
		sshKey.generateRSAKey();
	}

	public String showSSHKey() {
		os = new OperatingSystem();
		sshKey = new SSHKey(os);
		return sshKey.showRSAKey();
	}

	/**
	 * A positive ID asks that agent: a grouped agent returns only its group name plus " (group)",
	 * a connected agent is queried over RMI, and a "Disconnected" one gives an empty list. Zero or
	 * a negative ID returns the local server's IPs. For example, an agent in group "Core" yields
	 * ["Core (group)"].
	 */
	public List<String> getServerIP(int agentID) throws Exception {

		// agentID>0 scanning was test from single agent
		if (agentID > 0) {
			//get requested agent
			Agent agent = AgentPoolExecutor.getInstance().getAgentById(agentID);
			if (agent != null) {
				if (agent.getAgentGroupId() > 0) { //agent is dummy
					List<String> res = new ArrayList<String>(1);
					// With no group name the list comes back empty rather than null.
					if (agent.getAgentGroupName() != null)
						res.add(agent.getAgentGroupName() + " (group)");
					return res;
				}
				else if (!agent.getSTATUS().equals("Disconnected")) {
				    BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
				    return agentRMIClient.getAgentsIPs();
				}
				else {
				    return new ArrayList<String>();
				}
			}
		} else {
			os = new OperatingSystem();

			admSettings = new AdministrationSettings(os);
			return admSettings.getServerIP();
		}

		// Reached only when a positive ID matches no agent, so callers get null here but an empty
		// list for a disconnected agent.
		return null;
	}

	/**
	 * Hands host and port to an LDAP helper built over a fresh OperatingSystem and returns the
	 * base DNs it finds.
	 */
	public List<String> SearchBaseDNList(String host, int port) {
		os = new OperatingSystem();
		ldap = new LDAP(os);
		return ldap.getBaseDNs(host, port);

	}

	public void checkUserInGroup(String groupName) {

	}

	/**
	 * Order matters: the properties are built, the old LDAP schedule ID is read, then the
	 * administration file and the cluster file are written, and only then are jobs rescheduled,
	 * receivers toggled and the cache updated. Null text fields are written as empty strings, and
	 * ports and flags go through String.valueOf. Any exception stops the remaining steps, leaving
	 * files already written and the cache unchanged. On success the method returns "saved".
	 */
	public static synchronized String saveAdministration(Administration configuration) throws Exception {
		Properties configuration_properties = new Properties();
		String filename = "/backbox/default/conf/settings.administration.properties";
		configuration_properties.setProperty("administration.BACKUP_RETENTION", configuration.getBACKUP_RETENTION() != null ? (configuration.getBACKUP_RETENTION()) : (""));
		configuration_properties.setProperty("administration.SERVER_IP", configuration.getSERVER_IP() != null ? (configuration.getSERVER_IP()) : (""));
		configuration_properties.setProperty("administration.USE_RADIUS1", configuration.getUSE_RADIUS1() != null ? configuration.getUSE_RADIUS1() : (""));
		configuration_properties.setProperty("administration.RADIUS_SERVER1", configuration.getRADIUS_SERVER1() != null ? (configuration.getRADIUS_SERVER1()) : (""));
		configuration_properties.setProperty("administration.RADIUS_PORT1", String.valueOf(configuration.getRADIUS_PORT1()));
		// The null RADIUS secrets are replaced on the caller's object itself, so the passed
		// configuration is modified in place before encryption.
		if(configuration.getRADIUS_SECRET1()==null)
			configuration.setRADIUS_SECRET1("");
		if(configuration.getRADIUS_SECRET2()==null)
			configuration.setRADIUS_SECRET2("");
		// Each secret is encrypted with the key store's AES key and stored as Base64;
		// LoadAdministration reverses both steps. getBytes and the later new String both use the
		// platform default charset.
		byte[] radiusSec1 = KeyStoreManager.getKeyStore().getEncyptor().encryptAES256(configuration.getRADIUS_SECRET1().getBytes(),
				KeyStoreManager.getKeyStore()._AESKEY);
		byte[] radiusSec2 = KeyStoreManager.getKeyStore().getEncyptor().encryptAES256(configuration.getRADIUS_SECRET2().getBytes(),
				KeyStoreManager.getKeyStore()._AESKEY);
		byte[] proxySec = KeyStoreManager.getKeyStore().getEncyptor().encryptAES256(configuration.getPROXY_PASSWORD().getBytes(),
		KeyStoreManager.getKeyStore()._AESKEY);
		configuration_properties.setProperty("administration.RADIUS_SECRET1", Base64.encodeBase64String(radiusSec1));
		configuration_properties.setProperty("administration.USE_RADIUS2", configuration.getUSE_RADIUS2() != null ? configuration.getUSE_RADIUS2() : (""));
		configuration_properties.setProperty("administration.RADIUS_SERVER2", configuration.getRADIUS_SERVER2() != null ? configuration.getRADIUS_SERVER2() : (""));
		configuration_properties.setProperty("administration.RADIUS_PORT2", String.valueOf(configuration.getRADIUS_PORT2()));
		configuration_properties.setProperty("administration.RADIUS_SECRET2", Base64.encodeBase64String(radiusSec2));
		configuration_properties.setProperty("administration.AuthenticationProtocol1", configuration.getAuthenticationProtocol1() != null ? configuration.getAuthenticationProtocol1() : (""));
		configuration_properties.setProperty("administration.AuthenticationProtocol2", configuration.getAuthenticationProtocol2() != null ? configuration.getAuthenticationProtocol2() : (""));
		configuration_properties.setProperty("administration.ISENCRYPTED", String.valueOf(configuration.getISENCRYPTED()));
		configuration_properties.setProperty("administration.MONITOR_ENABLE", String.valueOf(configuration.getMONITOR_ENABLE()));
		configuration_properties.setProperty("administration.SNMP_RECEIVER_ENABLED", String.valueOf(configuration.isSNMP_RECEIVER_ENABLED()));
		configuration_properties.setProperty("administration.SYSLOG_RECEIVER_ENABLED", String.valueOf(configuration.isSYSLOG_RECEIVER_ENABLED()));
		configuration_properties.setProperty("administration.AGENT_SITE_LOCK", String.valueOf(configuration.getAGENT_SITE_LOCK()));
		configuration_properties.setProperty("administration.AGENT_NAT_IP_ENABLE",String.valueOf(configuration.getAGENT_NAT_IP_ENABLE()));
		configuration_properties.setProperty("administration.AGENT_NAT_IP", configuration.getAGENT_NAT_IP() != null ? configuration.getAGENT_NAT_IP() : (""));
		configuration_properties.setProperty("administration.PROXY_HOST", configuration.getPROXY_HOST() != null ? configuration.getPROXY_HOST() : (""));
		configuration_properties.setProperty("administration.PROXY_PORT",String.valueOf(configuration.getPROXY_PORT()));
		configuration_properties.setProperty("administration.PROXY_USER", configuration.getPROXY_USER() != null ? configuration.getPROXY_USER() : (""));
		configuration_properties.setProperty("administration.PROXY_PASSWORD",Base64.encodeBase64String(proxySec));
		configuration_properties.setProperty("administration.LDAP_SCHEDULE_ID", String.valueOf(configuration.getLDAP_SCHEDULE_ID()));

		// The previous LDAP schedule ID is read before the file is overwritten.
		int oldConfigurationScheduleID = 0;
		try {
			// On a first save, or if the current file cannot be read, the failure is ignored and 0
			// is passed to the unschedule call below.
			oldConfigurationScheduleID = LoadAdministration().getLDAP_SCHEDULE_ID();
		} catch (Exception ex) {
		}

		// The administration file is written before the cluster file and before any scheduling, so
		// a later failure leaves the new settings on disk.
		FileUtils.SavePropertiesFile(configuration_properties, filename);

		// Passing true means every administration save also re-applies the cluster scheduler state
		// and sync job from the cluster settings.
		saveClusterConfiguration(configuration.getCLUSTER(), true);

		//reschedule ldap schedule job
		ScheduleCreator.getInstance().unscheduleJob(0, 1, oldConfigurationScheduleID, ScheduleType.ldapSchedule);
		// This static method cannot use field injection, so it fetches the schedule bean from the
		// static Spring context.
		ScheduleManager sm = (ScheduleManager)BackBoxSpringController.appContext.getBean("scheduleManager");
		// If the new ID matches no schedule, the old LDAP job is removed and nothing replaces it,
		// so LDAP scheduling stops.
		Schedule s = sm.getScheduleByID(0, configuration.getLDAP_SCHEDULE_ID());
		if (s != null)
			ScheduleCreator.getInstance().addToScheduleQueue(0, 1, 0, s, ScheduleType.ldapSchedule);
		//end ldap schedule job rescheduling
		
		//reschedule retention schedule job
		String backupRetention = configuration.getBACKUP_RETENTION();
		// The retention value is split on "-": with three parts the third part is used, with two
		// parts the second. Any other count leaves the existing jobs untouched. For example,
		// "x-y-z" gives the run time "D:1:0:z" and "x-z" gives the same.
		if (backupRetention!=null && !backupRetention.isEmpty()) {
    		String[] splitRetention = backupRetention.split("-");
    		if (splitRetention.length==3) { //retention
    			//reschedule retention
    			String timeToRun = "D:1:0:"+splitRetention[2];
    			// Fixed job IDs (-100 for retention, -200 for disk space alert) let each save
    			// remove the job added by the previous save before adding its replacement.
    			ScheduleCreator.getInstance().unscheduleJob(0, 1, -100, ScheduleType.Retention);
    			Schedule fakeSchedule = new Schedule();
    			fakeSchedule.setID(-100);
    			fakeSchedule.setNAME("fake");
    			fakeSchedule.setSCHEDULE(timeToRun);
    			fakeSchedule.setCREATE_DATE(new Date());
    			ScheduleCreator.getInstance().addToScheduleQueue(0, 1, 0, fakeSchedule, ScheduleType.Retention);
    			//reschedule disk space alert also
    			ScheduleCreator.getInstance().unscheduleJob(0, 1, -200, ScheduleType.DiskSpaceAlert);
    			// The same Schedule object is reused with only its ID changed, so the disk space
    			// alert gets the same name, run time and creation date as retention.
    			fakeSchedule.setID(-200);
    			ScheduleCreator.getInstance().addToScheduleQueue(0, 1, 0, fakeSchedule, ScheduleType.DiskSpaceAlert);
    		}
    		// Same steps as the three-part form, taking the run time from the second part.
    		if (splitRetention.length==2) { //retention
    			//reschedule retention
    			String timeToRun = "D:1:0:"+splitRetention[1];
    			ScheduleCreator.getInstance().unscheduleJob(0, 1, -100, ScheduleType.Retention);
    			Schedule fakeSchedule = new Schedule();
    			fakeSchedule.setID(-100);
    			fakeSchedule.setNAME("fake");
    			fakeSchedule.setSCHEDULE(timeToRun);
    			fakeSchedule.setCREATE_DATE(new Date());
    			ScheduleCreator.getInstance().addToScheduleQueue(0, 1, 0, fakeSchedule, ScheduleType.Retention);
    			//reschedule disk space alert also
    			ScheduleCreator.getInstance().unscheduleJob(0, 1, -200, ScheduleType.DiskSpaceAlert);
    			fakeSchedule.setID(-200);
    			ScheduleCreator.getInstance().addToScheduleQueue(0, 1, 0, fakeSchedule, ScheduleType.DiskSpaceAlert);
    		}
		}
		//end retention schedule job  rescheduling
		
		if (!configuration.isSNMP_RECEIVER_ENABLED()) {
			// Disabling clears shouldListen and interrupts the thread but keeps the reference.
			// Re-enabling then sets shouldListen and interrupts that same thread instead of
			// starting another. A new TrapReceiver is started only when none exists.
			if (BackupServer.snmpThread!=null) {
				BackupServer.snmpThread.shouldListen = false;
				BackupServer.snmpThread.interrupt(); //for sure
			}
		} else {
			if (BackupServer.snmpThread!=null) {
				BackupServer.snmpThread.shouldListen = true;
				BackupServer.snmpThread.interrupt();
			} else {
				BackupServer.snmpThread = new TrapReceiver();
				BackupServer.snmpThread.start();
			}
		}
		
		// Same enable and disable handling as the SNMP receiver, applied to the syslog thread.
		if (!configuration.isSYSLOG_RECEIVER_ENABLED()) {
			if (BackupServer.syslogThread!=null) {
				BackupServer.syslogThread.shouldListen = false; 
				BackupServer.syslogThread.interrupt(); //for sure
			}
		} else {
			if (BackupServer.syslogThread!=null) {
				BackupServer.syslogThread.shouldListen = true;
				BackupServer.syslogThread.interrupt();				
			} else {
				BackupServer.syslogThread = new SyslogMessageHandler();	
				BackupServer.syslogThread.start();
			}
		}	

		// The cache is replaced only after every earlier step has succeeded.
		administration = configuration;

		return "saved";
	}

	/**
	 * Save cluster configuration into a file.
	 * @param cluster
	 * @throws Exception 
	 */
	public static synchronized void saveClusterConfiguration(ClusterConfiguration cluster, boolean withReschedule) throws Exception {	
		// Properties.setProperty rejects null values, so every text field, including both secrets,
		// must be non-null or the call throws before anything is written.
		Properties clusterConfigurationProperties = new Properties();
		String filename = "/backbox/default/conf/cluster.properties";		
		clusterConfigurationProperties.setProperty("cluster.CLUSTER_ENABLE", String.valueOf(cluster.getCLUSTER_ENABLE()));
		clusterConfigurationProperties.setProperty("cluster.MACHINE_STATE", cluster.getMACHINE_STATE());
		clusterConfigurationProperties.setProperty("cluster.SECONDARY_SERVER_IP", cluster.getSECONDARY_SERVER_IP());
		clusterConfigurationProperties.setProperty("cluster.SECONDARY_SERVER_SSH_USERNAME", cluster.getSECONDARY_SERVER_SSH_USERNAME());		

		// Encrypted and Base64-encoded the same way as the administration secrets, so
		// loadClusterConfiguration can decode it.
		byte[] secondarySSHPass = KeyStoreManager.getKeyStore().getEncyptor().encryptAES256(cluster.getSECONDARY_SERVER_SSH_PASSWORD().getBytes(),
				KeyStoreManager.getKeyStore()._AESKEY);
		
		clusterConfigurationProperties.setProperty("cluster.SECONDARY_SERVER_SSH_PASSWORD", Base64.encodeBase64String(secondarySSHPass));
		clusterConfigurationProperties.setProperty("cluster.SYNC_SCHEDULE", cluster.getSYNC_SCHEDULE());
		clusterConfigurationProperties.setProperty("cluster.PRIMARY_SERVER_IP", cluster.getPRIMARY_SERVER_IP());
		
		byte[] sharedSecret = KeyStoreManager.getKeyStore().getEncyptor().encryptAES256(cluster.getSHARED_SECRET().getBytes(),
				KeyStoreManager.getKeyStore()._AESKEY);
		clusterConfigurationProperties.setProperty("cluster.SHARED_SECRET", Base64.encodeBase64String(sharedSecret));
		clusterConfigurationProperties.setProperty("cluster.LAST_SYNC", cluster.getLAST_SYNC());
		
		FileUtils.SavePropertiesFile(clusterConfigurationProperties, filename);
		
		// Cluster enabled and "active": the scheduler is reactivated and the sync job (fixed ID
		// -300) is replaced. Enabled and "passive": the scheduler is terminated. Disabled and
		// "active": the sync job is removed. Any other combination does nothing. For example,
		// enabled, "active" and sync time "z" schedules "D:1:0:z".
		if (withReschedule) {
			//reschedule, or disable cluster.schedule
			if (cluster.getCLUSTER_ENABLE()) { //cluster enabled
				if ("active".equals(cluster.getMACHINE_STATE())) { //active
					ScheduleCreator.getInstance().reactivateScheduler();
					String scheduleTime = cluster.getSYNC_SCHEDULE();
					// With an empty sync time the scheduler is still reactivated, but the previous
					// -300 job is neither removed nor replaced.
					if (scheduleTime!=null && !scheduleTime.isEmpty()) {
	        			String clusterSyncTime = "D:1:0:"+scheduleTime;
	        			ScheduleCreator.getInstance().unscheduleJob(0, 1, -300, ScheduleType.Cluster);
	        			Schedule fakeSchedule = new Schedule();
	        			fakeSchedule.setID(-300);
	        			fakeSchedule.setNAME("clusterSchedule");
	        			fakeSchedule.setSCHEDULE(clusterSyncTime);
	        			fakeSchedule.setCREATE_DATE(new Date());
	        			ScheduleCreator.getInstance().addToScheduleQueue(0, 1, 0, fakeSchedule, ScheduleType.Cluster);
	        		}
				} else if ("passive".equals(cluster.getMACHINE_STATE())) {
					ScheduleCreator.getInstance().terminateScheduler();
				}
			} else { //cluster disabled
				if ("active".equals(cluster.getMACHINE_STATE()))
					ScheduleCreator.getInstance().unscheduleJob(0, 1, -300, ScheduleType.Cluster);
			}
		}
	}
	
	/**
	 * Any load failure, such as a missing file, is replaced by a new default Administration, which
	 * is also cached and returned.
	 */
	public static synchronized Administration getAdministration() throws Exception {
		try {
			administration = LoadAdministration();
		} catch (Exception ex) {
			administration = new Administration();
		}

		return administration;
	}

	/**
	 * Throws FileNotFoundException when the file is absent, and lets parse errors propagate.
	 * getAdministration and the other callers catch these.
	 */
	public static synchronized Administration LoadAdministration() throws Exception {
		String adminPath = "/backbox/default/conf/settings.administration.properties";

		File adminFile = new File(adminPath);
		if(!adminFile.exists()) {
			throw new FileNotFoundException("Configuration file not found " + adminPath);
		}
		
		Properties administration_properties = FileUtils.LoadPropertiesFile(adminPath);

		FileUtils.LoadPropertiesFile(adminPath);
		FileUtils.LoadPropertiesFile(adminPath);


		Administration Administration = new Administration();
		Administration.setBACKUP_RETENTION(administration_properties.getProperty("administration.BACKUP_RETENTION"));
		// Concurrency is not stored in the file and is always set to 0 here.
		Administration.setCONCURRENCY(0);
		Administration.setSERVER_IP(administration_properties.getProperty("administration.SERVER_IP"));
		Administration.setUSE_RADIUS1(administration_properties.getProperty("administration.USE_RADIUS1"));
		Administration.setRADIUS_SERVER1(administration_properties.getProperty("administration.RADIUS_SERVER1"));
		// An empty value or "0" becomes 1812, "1645" stays 1645, and a non-numeric value throws
		// NumberFormatException. A missing key makes isEmpty throw, so both RADIUS port keys must
		// be present.
		if (administration_properties.getProperty("administration.RADIUS_PORT1").isEmpty() || "0".equals(administration_properties.getProperty("administration.RADIUS_PORT1"))) {
			Administration.setRADIUS_PORT1(1812);
		} else {
			Administration.setRADIUS_PORT1(Integer.valueOf(administration_properties.getProperty("administration.RADIUS_PORT1")));
		}		
		byte[] radiusSec1;
		// If Base64 decoding or decryption throws, the raw stored text is used, so a secret still
		// kept as plaintext in the file loads unchanged. A missing key fails inside the catch as
		// well and propagates.
		try {
			radiusSec1 = Base64.decodeBase64(administration_properties.getProperty("administration.RADIUS_SECRET1"));
			radiusSec1 = KeyStoreManager.getKeyStore().getEncyptor().decryptAES256(radiusSec1, KeyStoreManager.getKeyStore()._AESKEY);
		} catch (Exception ex) {
			radiusSec1 = administration_properties.getProperty("administration.RADIUS_SECRET1").getBytes();
		}
		Administration.setRADIUS_SECRET1(new String(radiusSec1));

		byte[] radiusSec2;		
		try {
			radiusSec2 = Base64.decodeBase64(administration_properties.getProperty("administration.RADIUS_SECRET2"));
			radiusSec2 = KeyStoreManager.getKeyStore().getEncyptor().decryptAES256(radiusSec2, KeyStoreManager.getKeyStore()._AESKEY);
		} catch (Exception ex) {
			radiusSec2 = administration_properties.getProperty("administration.RADIUS_SECRET2").getBytes();
		}
		
		byte[] ldapPass;
		try {
			ldapPass = Base64.decodeBase64(administration_properties.getProperty("administration.LDAP_PASSWORD"));
			ldapPass = KeyStoreManager.getKeyStore().getEncyptor().decryptAES256(ldapPass, KeyStoreManager.getKeyStore()._AESKEY);
		} catch (Exception ex) {
			ldapPass = administration_properties.getProperty("administration.LDAP_PASSWORD", "").getBytes();
		}

		Administration.setRADIUS_SECRET2(new String(radiusSec2));

		Administration.setUSE_RADIUS2(administration_properties.getProperty("administration.USE_RADIUS2"));
		Administration.setRADIUS_SERVER2(administration_properties.getProperty("administration.RADIUS_SERVER2"));
		if (administration_properties.getProperty("administration.RADIUS_PORT2").isEmpty() || "0".equals(administration_properties.getProperty("administration.RADIUS_PORT2"))) {
			Administration.setRADIUS_PORT2(1812);
		} else {
			Administration.setRADIUS_PORT2(Integer.valueOf(administration_properties.getProperty("administration.RADIUS_PORT2")));
		}		
		Administration.setAuthenticationProtocol1(administration_properties.getProperty("administration.AuthenticationProtocol1"));
		Administration.setAuthenticationProtocol2(administration_properties.getProperty("administration.AuthenticationProtocol2"));
		// Boolean.valueOf gives false for a missing key or any text other than "true" in any case.
		Administration.setISENCRYPTED(Boolean.valueOf(administration_properties.getProperty("administration.ISENCRYPTED")));
		Administration.setMONITOR_ENABLE(Boolean.valueOf(administration_properties.getProperty("administration.MONITOR_ENABLE")));
		Administration.setSNMP_RECEIVER_ENABLED(Boolean.valueOf(administration_properties.getProperty("administration.SNMP_RECEIVER_ENABLED")));
		Administration.setSYSLOG_RECEIVER_ENABLED(Boolean.valueOf(administration_properties.getProperty("administration.SYSLOG_RECEIVER_ENABLED")));
		Administration.setAGENT_SITE_LOCK(Boolean.valueOf(administration_properties.getProperty("administration.AGENT_SITE_LOCK")));
		Administration.setAGENT_NAT_IP_ENABLE(Boolean.valueOf(administration_properties.getProperty("administration.AGENT_NAT_IP_ENABLE")));
		Administration.setAGENT_NAT_IP(administration_properties.getProperty("administration.AGENT_NAT_IP"));
		Administration.setPROXY_HOST(administration_properties.getProperty("administration.PROXY_HOST"));
		// A missing or empty proxy port loads as 0, unlike the RADIUS ports, which default to
		// 1812.
		if (administration_properties.getProperty("administration.PROXY_PORT")==null || administration_properties.getProperty("administration.PROXY_PORT").isEmpty()) {
			Administration.setPROXY_PORT(0);
		} else {
			Administration.setPROXY_PORT(Integer.valueOf(administration_properties.getProperty("administration.PROXY_PORT")));
		}
		Administration.setPROXY_USER(administration_properties.getProperty("administration.PROXY_USER"));
		String ldapScheduleId = administration_properties.getProperty("administration.LDAP_SCHEDULE_ID");
		// When the key is absent or empty, the LDAP schedule ID keeps the new object's default.
		if (ldapScheduleId != null && !ldapScheduleId.isEmpty()) {
			Administration.setLDAP_SCHEDULE_ID(Integer.valueOf(ldapScheduleId));
		}
		
		byte[] proxySec;
		try {
			proxySec = Base64.decodeBase64(administration_properties.getProperty("administration.PROXY_PASSWORD"));
			proxySec = KeyStoreManager.getKeyStore().getEncyptor().decryptAES256(proxySec, KeyStoreManager.getKeyStore()._AESKEY);
		} catch ( Exception ex) {
			proxySec = administration_properties.getProperty("administration.PROXY_PASSWORD").getBytes();
		}
		if (proxySec!=null) {
			Administration.setPROXY_PASSWORD(new String(proxySec));
		} else {
			Administration.setPROXY_PASSWORD("");
		}

		//LOAD CLUSTER CONFIGURATION
		try {
			// Any cluster load failure, including a missing cluster file, gives an empty
			// ClusterConfiguration instead of failing the whole administration load.
			Administration.setCLUSTER(loadClusterConfiguration());
		} catch (Exception ex) {
			Administration.setCLUSTER(new ClusterConfiguration());
		}
		//END CLUSTER CONFIGURATION

		return Administration;
	}
	

	/**
	 * Load cluster configuration to the variable.
	 * @throws Exception 
	 */	
	public static synchronized ClusterConfiguration loadClusterConfiguration() throws Exception {		
		// Mirrors LoadAdministration for the cluster file: FileNotFoundException if absent,
		// Boolean.valueOf for the flag, and decrypt-with-raw-fallback for both secrets.
		String filename = "/backbox/default/conf/cluster.properties";		
		
		File configFile = new File(filename);
		if(!configFile.exists()) {
			throw new FileNotFoundException("Configuration file not found " + filename);
		}
		
		Properties clusterProperties = FileUtils.LoadPropertiesFile(filename);
		ClusterConfiguration cluster = new ClusterConfiguration();
		cluster.setCLUSTER_ENABLE(Boolean.valueOf(clusterProperties.getProperty("cluster.CLUSTER_ENABLE")));
		cluster.setMACHINE_STATE(clusterProperties.getProperty("cluster.MACHINE_STATE"));
		cluster.setSECONDARY_SERVER_IP(clusterProperties.getProperty("cluster.SECONDARY_SERVER_IP"));
		cluster.setSECONDARY_SERVER_SSH_USERNAME(clusterProperties.getProperty("cluster.SECONDARY_SERVER_SSH_USERNAME"));
		
		byte[] clusterSSHPass;
		try {
			clusterSSHPass = Base64.decodeBase64(clusterProperties.getProperty("cluster.SECONDARY_SERVER_SSH_PASSWORD"));
			clusterSSHPass = KeyStoreManager.getKeyStore().getEncyptor().decryptAES256(clusterSSHPass, KeyStoreManager.getKeyStore()._AESKEY);
		} catch (Exception ex) {
			// Raw stored text is used when decoding or decryption throws; a missing key throws
			// here and propagates.
			clusterSSHPass = clusterProperties.getProperty("cluster.SECONDARY_SERVER_SSH_PASSWORD").getBytes();
		}
		cluster.setSECONDARY_SERVER_SSH_PASSWORD(new String(clusterSSHPass));
		
		cluster.setSYNC_SCHEDULE(clusterProperties.getProperty("cluster.SYNC_SCHEDULE"));
		cluster.setPRIMARY_SERVER_IP(clusterProperties.getProperty("cluster.PRIMARY_SERVER_IP"));

		byte[] sharedSecret;
		try {
			sharedSecret = Base64.decodeBase64(clusterProperties.getProperty("cluster.SHARED_SECRET"));
			sharedSecret = KeyStoreManager.getKeyStore().getEncyptor().decryptAES256(sharedSecret, KeyStoreManager.getKeyStore()._AESKEY);
		} catch (Exception ex) {
			sharedSecret = clusterProperties.getProperty("cluster.SHARED_SECRET").getBytes();
		}
		
		cluster.setSHARED_SECRET(new String(sharedSecret));
		cluster.setLAST_SYNC(clusterProperties.getProperty("cluster.LAST_SYNC"));

		return cluster;
	}
	
	//search group test
	public String testLdapConnectivity(String host, int port, String username, String password, String base) throws NamingException {
		// Returns "ok" when a context is obtained, "conn_error" when initializeLDAP returns null,
		// and "Failed connect to LDAP" when it throws.
		this.ldap = new LDAP();
		LdapContext ctx = null;
		try {
			ctx = this.ldap.initializeLDAP(host, port, username, password);
			if(ctx == null){
				return "conn_error";
			}
			return "ok";
		} catch (Exception ex) {
			return "Failed connect to LDAP";			
		} finally {
			// The context is closed even after a return. A NamingException from close propagates
			// from this method, whereas getAllGroups swallows it.
			if(ctx != null){
			ctx.close();
			}
		}
	}
	
	/**
	 * Same connection handling and result strings as testLdapConnectivity, but on success it
	 * returns whatever text ldap.getAllGroups produces for the base and domain.
	 */
	public String getAllGroups(String host, int port, String username, String password, String base, String domain) {
		this.os = new OperatingSystem();
		this.ldap = new LDAP();
		LdapContext ctx = null;
		try {
			ctx = this.ldap.initializeLDAP(host, port, username, password);
			if(ctx == null){
				return "conn_error";
			}
			return this.ldap.getAllGroups(ctx, base, domain);
		} catch (Exception ex) {
			return "Failed connect to LDAP";
		} finally {
			try{
				if(ctx != null){
				ctx.close();
				}
			}catch(NamingException ex){
				
			}
		}
	}
	
	/**
	 * Passes the list straight to the injected DBSnmpManager and returns its result.
	 */
	public Boolean saveSnmpTrapReceiverMessages(ArrayList<SnmpTrapsReceiverMessage> ths) throws Exception {
		return dbSnmpManager.saveSnmpTrapsReceiverMessages(ths);
	}
	
	public void saveIfSnmpTrapAndSyslogReceiverEnabled(Boolean syslog, Boolean snmpTrapReceiver) throws Exception {
		// Locking on the class object takes the same monitor as the static synchronized methods.
		// This makes load, change and save one step against other saves, and the nested static
		// calls re-enter the lock.
		synchronized (AdministrationManager.class) {
			try {
				administration = LoadAdministration();
			} catch (Exception ex) {
				// If loading fails, a default Administration with only the two flags set is what
				// gets saved.
				administration = new Administration();
			}

			administration.setSYSLOG_RECEIVER_ENABLED(syslog);
			administration.setSNMP_RECEIVER_ENABLED(snmpTrapReceiver);
			
			saveAdministration(administration);
		}
	}
	
	/**
	 * Reads the stored trap messages through the injected DBSnmpManager.
	 */
	public ArrayList<SnmpTrapsReceiverMessage> getSnmpTrapReceiverMessages() throws Exception {
		return dbSnmpManager.getSnmpTrapReceiverMessages();
	}
}
