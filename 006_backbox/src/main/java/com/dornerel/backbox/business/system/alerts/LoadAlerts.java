/*
 * Builds an AlertEntry holding SMTP, SNMP monitoring, SNMP trap and syslog alert settings from a
 * properties file, the log4j properties file and the output of shell commands run through the
 * injected OperatingSystem. Callers set the OperatingSystem with setOs and then call alertsParser.
 * That method runs getAlerts, which copies each present property into the shared alert field and
 * decrypts the stored passwords and community string, and then fills in values read from
 * snmpd.conf and /etc/hosts. Each helper runs one cat/grep pipeline and reads the lines the
 * OperatingSystem collected from it. The same AlertEntry instance is filled and returned on every
 * call.
 */
package com.dornerel.backbox.business.system.alerts;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import java.util.List;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class LoadAlerts {
	
	/**
	 * Must be set through setOs before alertsParser runs; every helper calls runCommand on it, so
	 * a null value ends in a NullPointerException.
	 */
	OperatingSystem os;
	/**
	 * There is one entry per LoadAlerts and it is never replaced. A second alertsParser call
	 * writes into the same object, so settings whose keys are missing from the file keep whatever
	 * an earlier call stored.
	 */
	AlertEntry alert = new AlertEntry();
	private static final Logger logger = Logger.getLogger(LoadAlerts.class);	
	
	/**
	 * Package-private, so only classes in this package can create a LoadAlerts; os stays null
	 * until setOs is called.
	 */
	LoadAlerts() {

	}

	/**
	 * Failures inside getAlerts are logged rather than thrown, and the partly filled entry is
	 * still returned, since getAlerts stops at the first failing key and leaves the keys after it
	 * unset.
	 */
	public AlertEntry alertsParser() {
		try {
			getAlerts();
		} catch (Exception e) {
			logger.error("", e);
		}

		// These run after getAlerts: the community from snmpd.conf only where getAlerts stopped
		// before setting one, and the loghost address from /etc/hosts replaces the syslog host
		// read from log4j.properties.
		if (alert.getSnmpMonitoringRoCommunity() == null)
			alert.setSnmpMonitoringRoCommunity( getRO_Community());
		alert.setSyslogServerHost(getSysLogIP());
		

		return alert;
	}

	/**
	 * Joins every matching line of the postfix transport file with no separator, so two matches
	 * run together into one string; returns "" when nothing matches.
	 */
	private String gettransferFileContatnt() {
		String res = "";

		os.runCommand("cat /etc/postfix/transport|grep \"*          smtp:\"");

		for (String s : os.getListResult()) {
			res += s;
		}
		return res;
	}

	/**
	 * Keeps only the text between the marker tags: a line "#
	 * <SenderAdress>[sender]</SenderAdress>          #" becomes "sender". Several matching lines
	 * are joined before the tags are stripped.
	 */
	private String getSMTP_SenderAddress() {
		String res = "";
		os.runCommand("cat /etc/postfix/transport|grep \"#          <SenderAdress>\"");

		for (String s : os.getListResult()) {
			res += s;
		}
		
		res=res.replace("#          <SenderAdress>[", "");
		res=res.replace("]</SenderAdress>          #", "");
		
		return res;
	}

	/**
	 * Strips the "*          smtp:[" prefix and every "]" and keeps the part before the first
	 * colon; for "*          smtp:[relay]:25" the string becomes "relay:25" and "relay" is
	 * returned.
	 */
	private String smtpAddress() {
		
		String fileContent = gettransferFileContatnt();
		
		if(!fileContent 	.isEmpty())
		{
	
		fileContent = fileContent.replace("*          smtp:[", "");

		fileContent = fileContent.replace("]", "");

		String address_port[] = fileContent.split(":");
		// String.split drops trailing empty strings, so content made only of colons yields an
		// empty array and falls through to "".
		if (address_port.length >= 1)
		{	
			return address_port[0];
		}
		else
			return "";
			
		}
		return "";
	}

	/**
	 * Parses the same transport line as smtpAddress: "*          smtp:[relay]:25" splits into
	 * {"relay","25"} and gives 25, while a line without a port gives one element and -1, as does
	 * an empty grep result.
	 */
	private int smtpPort() {

		String fileContent = gettransferFileContatnt();
		
		if(!fileContent 	.isEmpty())
		{
		
		fileContent = fileContent.replace("*          smtp:[", "");

		fileContent = fileContent.replace("]", "");

		String address_port[] = fileContent.split(":");

		if (address_port.length == 2)
		{
			// Integer.valueOf throws NumberFormatException if the text after the colon is not a
			// whole number; a line with more than one colon never reaches here and gives -1.
			return Integer.valueOf(address_port[1]);
		}
		else
			return -1;
		
		}
		return -1;
	}

	/**
	 * Takes the first field of the first /etc/hosts line that mentions loghost; returns "" when no
	 * line matches, and alertsParser still stores that "" as the syslog host.
	 */
	private String getSysLogIP() {

		String res = "";
		os.runCommand("cat /etc/hosts | grep loghost | awk '{print $1}'");

		List<String> listResult = os.getListResult();

		if (listResult.size() > 0)
			res = listResult.get(0);
		else
			res = "";

		return res;
	}

	/**
	 * Collects the second field of each snmpd.conf line containing rocommunity; several such lines
	 * are joined with no separator, and none gives "".
	 */
	private String getRO_Community() {
		String res = "";
		os.runCommand("cat /etc/snmp/snmpd.conf | grep rocommunity | awk '{print $2}'");

		for (String s : os.getListResult()) {
			res += s;
		}

		return res;

	}

	/**
	 * Synchronized on this instance so two threads cannot interleave writes to the shared alert.
	 * Each setting is copied only when its key is present, and the first exception, such as a bad
	 * port number or a failed decryption, ends the method with the later keys unapplied.
	 */
	private synchronized void getAlerts() throws Exception {
		logger.debug("Starting getAlerts() Method");


		Encryptor enc = new Encryptor();
		// This key decrypts every encrypted value below. A failure here or while loading either
		// file ends the method before any setting is written, so alertsParser then supplies the
		// community itself.
		byte[] _AESKEY = KeyStoreManager.getKeyStore().getUserAuthenticationKey();

		String fileName = "/backbox/default/conf/settings.alerts.properties";
		String log4jFileName = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/WEB-INF/classes/log4j.properties";		
		Properties configurationProperties = FileUtils.LoadPropertiesFile(fileName);
		Properties log4jProperties = FileUtils.LoadPropertiesFile(log4jFileName);		
		
		//default value to use when settings.alerts.properties has no RO community
		alert.setSnmpMonitoringRoCommunity( getRO_Community());

		
		if(	configurationProperties.getProperty("alerts.smtp_IP_Address")!=null)
			alert.setSmtpHost(configurationProperties.getProperty("alerts.smtp_IP_Address"));
		
		// Integer.valueOf throws NumberFormatException for non-numeric text, which aborts every
		// key after this one.
		if(	configurationProperties.getProperty("alerts.smtp_port")!=null)
			alert.setSmtpPort(Integer.valueOf(configurationProperties.getProperty("alerts.smtp_port")));
		
		if(	configurationProperties.getProperty("alerts.smtp_sender")!=null)
			alert.setSmtpSenderAddress(configurationProperties.getProperty("alerts.smtp_sender"));

		
		if(	configurationProperties.getProperty("alerts.smtp_username")!=null)		
			alert.setSmtpUsername(configurationProperties.getProperty("alerts.smtp_username"));		
		
		// Stored secrets are Base64 text of AES-256 ciphertext. Each is decoded, decrypted with
		// _AESKEY and turned into a String using the platform default charset.
		if(	configurationProperties.getProperty("alerts.smtp_password")!=null)
			alert.setSmtpPassword(new String(enc.decryptAES256(Base64.decodeBase64(configurationProperties.getProperty("alerts.smtp_password")), _AESKEY)));


		if(	configurationProperties.getProperty("alerts.authentication_type")!=null)
			alert.setSmtpAuthenticationType(configurationProperties.getProperty("alerts.authentication_type"));
		
	
		if(	configurationProperties.getProperty("alerts.snmp_IP_Address")!=null)
			alert.setSnmpMonitoringHost(configurationProperties.getProperty("alerts.snmp_IP_Address"));		
		
		
		if(	configurationProperties.getProperty("alerts.snmp_version")!=null)
			alert.setSnmpMonitoringVersion(configurationProperties.getProperty("alerts.snmp_version"));		

		if(	configurationProperties.getProperty("alerts.snmp_authPrivSelect")!=null)
			alert.setSnmpMonitoringAuthAndPriv(configurationProperties.getProperty("alerts.snmp_authPrivSelect"));				
		
		
		
		if(	configurationProperties.getProperty("alerts.snmp_username")!=null)				
			alert.setSnmpMonitoringUsername(configurationProperties.getProperty("alerts.snmp_username"));
		
		if(	configurationProperties.getProperty("alerts.snmp_authPassword")!=null)
			alert.setSnmpMonitoringPassword(new String(enc.decryptAES256(Base64.decodeBase64(configurationProperties.getProperty("alerts.snmp_authPassword")), _AESKEY)));
		
		if(	configurationProperties.getProperty("alerts.snmp_privPassword")!=null)
			alert.setSnmpMonitoringPrivacyPassword(new String(enc.decryptAES256(Base64.decodeBase64(configurationProperties.getProperty("alerts.snmp_privPassword")), _AESKEY)));
		
		
		// Replaces the snmpd.conf default set at the top of the method, so the file value wins
		// when both exist.
		if(	configurationProperties.getProperty("alerts.snmp_rocommunity")!=null)
			alert.setSnmpMonitoringRoCommunity( new String(enc.decryptAES256(Base64.decodeBase64(configurationProperties.getProperty("alerts.snmp_rocommunity")), _AESKEY)) );
		
		if(	configurationProperties.getProperty("alerts.snmpMonitorAuthProtocol")!=null)
			alert.setSnmpMonitoringAuthProtocol( configurationProperties.getProperty("alerts.snmpMonitorAuthProtocol"));
		
		
		if(	configurationProperties.getProperty("alerts.snmpMonitorPrivProtocol")!=null)
			alert.setSnmpMonitoringPrivacyProtocol(configurationProperties.getProperty("alerts.snmpMonitorPrivProtocol"));
		
		
		
		if(	configurationProperties.getProperty("alerts.snmpTraps_host")!=null)
			alert.setSnmpTrapsHost(configurationProperties.getProperty("alerts.snmpTraps_host"));		
		
		
		if(	configurationProperties.getProperty("alerts.snmpTraps_version")!=null)
			alert.setSnmpTrapsVersion(configurationProperties.getProperty("alerts.snmpTraps_version"));
		
		
		
		if(	configurationProperties.getProperty("alerts.snmpTraps_authPrivSelect")!=null)
			alert.setSnmpTrapsAuthPriv(configurationProperties.getProperty("alerts.snmpTraps_authPrivSelect"));		
		
				
		if(	configurationProperties.getProperty("alerts.snmpTraps_community")!=null)
			alert.setSnmpTrapsROcommunity(configurationProperties.getProperty("alerts.snmpTraps_community"));		
		
		
		if(	configurationProperties.getProperty("alerts.snmpTraps_username")!=null)
			alert.setSnmpTrapsUsername(configurationProperties.getProperty("alerts.snmpTraps_username"));			
		
		
		if(	configurationProperties.getProperty("alerts.snmpTraps_authPassword")!=null)
			alert.setSnmpTrapsPassword(new String(enc.decryptAES256(Base64.decodeBase64(configurationProperties.getProperty("alerts.snmpTraps_authPassword")), _AESKEY)));
		
		if(	configurationProperties.getProperty("alerts.snmpTraps_privPassword")!=null)
			alert.setSnmpTrapsPrivacyPassword(new String(enc.decryptAES256(Base64.decodeBase64(configurationProperties.getProperty("alerts.snmpTraps_privPassword")), _AESKEY)));
		
		if(	configurationProperties.getProperty("alerts.snmpTraps_authProtocol")!=null)
			alert.setSnmpTrapsAuthProtocol(configurationProperties.getProperty("alerts.snmpTraps_authProtocol"));
		
		if(	configurationProperties.getProperty("alerts.snmpTraps_privProtocol")!=null)
			alert.setSnmpTrapsPrivacyProtocol(configurationProperties.getProperty("alerts.snmpTraps_privProtocol"));
		
			
		
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text, such
		// as "yes" or "1", stores false.
		if(	configurationProperties.getProperty("alerts.snmpTrapsEnabled")!=null)
			alert.setSnmpTrapsEnableSystemNotifications(Boolean.parseBoolean(configurationProperties.getProperty("alerts.snmpTrapsEnabled"))); 
		
		if(	configurationProperties.getProperty("alerts.snmpAuditingEnabled")!=null)
			alert.setSnmpTrapsEnableAuditing(Boolean.parseBoolean(configurationProperties.getProperty("alerts.snmpAuditingEnabled")));
		
		if(	configurationProperties.getProperty("alerts.syslogAuditingEnabled")!=null)
			alert.setSyslogEnableAuditing(Boolean.parseBoolean(configurationProperties.getProperty("alerts.syslogAuditingEnabled")));
		
		if(	configurationProperties.getProperty("alerts.syslogEnabled")!=null)
			alert.setSyslogEnableSystemNotifications(Boolean.parseBoolean(configurationProperties.getProperty("alerts.syslogEnabled")));
		
		if(	configurationProperties.getProperty("alerts.smtp_authenticate")!=null)
			alert.setUseSmtpAuthentication(Boolean.parseBoolean(configurationProperties.getProperty("alerts.smtp_authenticate")));

		// This is the only value taken from the log4j file, and it is stored as written there.
		if(	log4jProperties.getProperty("log4j.appender.SysLogAppender.syslogHost")!=null)
			alert.setSyslogServerHost(log4jProperties.getProperty("log4j.appender.SysLogAppender.syslogHost"));
		
		
		logger.debug("Ending getAlerts() Method");

	}

	/**
	 * Swaps the runner for later calls without resetting alert, so values parsed with the previous
	 * runner remain until overwritten.
	 */
	public void setOs(OperatingSystem os) {
		this.os = os;
	}

}
