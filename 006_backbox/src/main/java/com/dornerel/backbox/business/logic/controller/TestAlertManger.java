/*
 * Sends one-off test notifications over syslog, SNMP trap, HTTP and email, and folds the outcomes
 * into one status string that uses "<br>" line breaks. sendAlerts runs each selected channel in a
 * fixed order: syslog, SNMP, HTTP, then email. Each channel returns SUCCESS or an error text, and
 * the error texts are collected as failure lines. SNMP settings come from a properties file and
 * pick a v1, v2 or v3 trap sender; v3 passwords are stored encrypted and are decrypted first. HTTP
 * tests go through the stored HTTP alerts from AlertsManager, and email is passed to EmailManager.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.SendTrapSnmpVersion1;
import com.dornerel.backbox.SendTrapSnmpVersion2;
import com.dornerel.backbox.SendTrapSnmpVersion3;
import com.dornerel.backbox.business.objects.HttpAlert;
import com.dornerel.backbox.business.objects.HttpAlertHeader;
import com.dornerel.backbox.business.system.logging.BackBoxSysLogAppender;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.server.core.rmi.BackupRestClient;

import java.util.List;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class handles test alerts functions. It contains methods for
 * sending test alerts via SNMP, Http, Syslog and Email as indicated by parameters in
 * sendAlerts
 * 
 */
@Service
public class TestAlertManger implements ITestAlertManger {

	/**
	 * The value every channel method returns on success; sendAlerts compares each result against
	 * it, so any other string counts as a failure.
	 */
	public static final String SUCCESS = "ok";
	private static final Logger logger = Logger.getLogger(TestAlertManger.class);

	@Autowired
	protected EmailManager emailManager;

	@Autowired
	private AlertsManager alertsManager;

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.dornerel.backbox.business.logic.controller.ITestAlertManger#
	 * sendSyslogTestMassage()
	 */
	@Override
	public String sendSyslogTestMassage() {

		String msgToBeSent = "This a Test from BackBox";
		Logger SysLogger = Logger
				.getLogger("com.dornerel.backbox.core.logger.SysLogger");
		try {
			// Any exception from looking up or casting the appender is swallowed, and the message
			// is then logged anyway.
			BackBoxSysLogAppender sysLoggerAppender = (BackBoxSysLogAppender) SysLogger
					.getAppender("SysLogAppender");

			// check that a Syslog host is defined
			if (sysLoggerAppender.getSyslogHost() == null
					|| sysLoggerAppender.getSyslogHost().equals("")) {
				// A null or empty host returns this text, which sendAlerts reports as a failure
				// line.
				return "Syslog host not defined";
			}

		} catch (Exception e) {
		}
		// The message goes to whatever appenders the named logger has, so SUCCESS here does not
		// confirm delivery.
		SysLogger.info(msgToBeSent);

		return SUCCESS;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.dornerel.backbox.business.logic.controller.ITestAlertManger#
	 * sendSnmpTestMassage()
	 */
	@Override
	public String sendSnmpTestMassage() throws Exception {
		return sendSnmp("This a Test from BackBox");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.dornerel.backbox.business.logic.controller.ITestAlertManger#
	 * sendHttpTestMessage()
	 */
	@Override
	public String sendHttpTestMessage() throws Exception {
		return sendTestHttp("This a Test from BackBox");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.dornerel.backbox.business.logic.controller.ITestAlertManger#
	 * sendEmailTestMassage(int, int, int[], java.lang.String)
	 */
	@Override
	public String sendEmailTestMassage(int userSite, int notificationID,
			int[] recipientsIds, String username) {
		try {
			// Whatever text EmailManager returns is passed on as is; sendAlerts treats only "ok"
			// as success.
			return emailManager.testNotification(userSite, notificationID,
					"This a Test from BackBox", recipientsIds, username);
		} catch (Exception e) {
			logger.error("", e);
			return "failed sending message";
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.dornerel.backbox.business.logic.controller.ITestAlertManger#sendAlerts
	 * (int, boolean, boolean, boolean, boolean, int, int[],
	 * java.lang.String)
	 */
	@Override
	public String sendAlerts(int userSite, boolean syslog, boolean email,
			boolean snmp, boolean http, int notificationId, int[] recipients,
			String username) throws Exception {

		// Stays as the headline when no flag is set or when any channel fails. For example, with
		// syslog and http set and http failing, the result is "No test notification was
		// sent<br>Sent failed: One or more http alerts failed<br>".
		String massageToReturn = "No test notification was sent";

		String res, whereSent = "", result = "";

		/*******************************
		 * send Syslog message
		 ******************************/
		if (syslog) {
			res = sendSyslogTestMassage();
			if (!SUCCESS.equals(res))
				result += "Sent failed: " + res + "<br>";
			whereSent += " Syslog";
		}

		/*******************************
		 * send Snmp message
		 ******************************/
		if (snmp) {
			res = sendSnmpTestMassage();
			if (!res.equals(SUCCESS))
				result += "Sent failed: " + res + "<br>";
			// The first channel name gets a leading space and later names get a comma, giving "
			// Syslog, SNMP, HTTP".
			if (whereSent.isEmpty())
				whereSent += " SNMP";
			else
				whereSent += ", SNMP";
		}

		/*******************************
		 * send Http message
		 ******************************/

		if (http) {
			res = sendHttpTestMessage();
			if (!res.equals(SUCCESS))
				result += "Sent failed: " + res + "<br>";
			if (whereSent.isEmpty())
				whereSent += " HTTP";
			else
				whereSent += ", HTTP";
		}
		/*******************************
		 * send Email message
		 ******************************/
		if (email) {
			res = sendEmailTestMassage(userSite, notificationId,
					recipients, username);

			if (whereSent.isEmpty())
				whereSent += " E-mail";
			else
				whereSent += ", E-mail";
			if (!SUCCESS.equals(res))
				result += "Sent failed: " + res + "<br>";

		}
		// whereSent also names channels that failed, but it is shown only when result is empty,
		// meaning every selected channel returned SUCCESS.
		if (syslog || email || snmp || http) {
			if (result.equals(""))
				massageToReturn = (" Test notification was sent to :" + whereSent);
		}

		// Appended in every case, so even a full success ends with "<br>", as in " Test
		// notification was sent to : Syslog<br>".
		massageToReturn = massageToReturn + "<br>" + result;

		return massageToReturn;
	}

	private String sendSnmp(String message) throws Exception {

		try {

			// load snmp properties
			String fileName = "/backbox/default/conf/settings.alerts.properties";

			// A missing property is read as "" except the version, whose absence is reported
			// separately.
			Properties configurationProperties = FileUtils.LoadPropertiesFile(fileName);

			String version = configurationProperties
					.getProperty("alerts.snmpTraps_version");
			String host = configurationProperties
					.getProperty("alerts.snmpTraps_host") == null ? ""
							: configurationProperties
							.getProperty("alerts.snmpTraps_host");

			if (version != null) {

				switch (version) {
				case "SNMPv1":

					SendTrapSnmpVersion1 trapSnmpVersion1 = new SendTrapSnmpVersion1(
							host);
					// Going by the argument order of the v3 call, a v1 trap carries only the host
					// and the message; every other argument is empty or false.
					trapSnmpVersion1.send(message, "", "", false, "", "", false,
							"", "");

					break;
				case "SNMPv2":

					String community = configurationProperties
							.getProperty("alerts.snmpTraps_community") == null ? ""
									: configurationProperties
									.getProperty("alerts.snmpTraps_community");

					SendTrapSnmpVersion2 trapSnmpVersion2 = new SendTrapSnmpVersion2(
							host);
					trapSnmpVersion2.send(message, community, "", false, "", "",
							false, "", "");

					break;
				case "SNMPv3": {

					// handle possible combinations
					// "noAuthNoPriv", "authNoPriv", "other"...
					String authPriv = (configurationProperties
							.getProperty("alerts.snmpTraps_authPrivSelect") == null ? ""
									: configurationProperties
									.getProperty("alerts.snmpTraps_authPrivSelect"))
											.toLowerCase();
					boolean useAuth = false, usePriv = false;

					// Lower-casing lets the substring tests decide the flags. "authPriv" sets both
					// to true. "authNoPriv" becomes "authnopriv": it contains "auth" but not
					// "noauth", so useAuth is true; it contains "nopriv", so usePriv is false.
					// "noAuthNoPriv" sets both to false.
					if (!authPriv.equals("")) {
						useAuth = authPriv.contains("auth")
								&& !authPriv.contains("noauth");
						usePriv = authPriv.contains("priv")
								&& !authPriv.contains("nopriv");
					}

					String username = configurationProperties
							.getProperty("alerts.snmpTraps_username") == null ? ""
									: configurationProperties
									.getProperty("alerts.snmpTraps_username");
					// decrypt returns "" when decryption fails, so the trap is still sent, with an
					// empty password.
					String authPass = configurationProperties
							.getProperty("alerts.snmpTraps_authPassword") == null ? ""
									: decrypt(configurationProperties
											.getProperty("alerts.snmpTraps_authPassword"));
					String privPass = configurationProperties
							.getProperty("alerts.snmpTraps_privPassword") == null ? ""
									: decrypt(configurationProperties
											.getProperty("alerts.snmpTraps_privPassword"));
					String authProtocol = configurationProperties
							.getProperty("alerts.snmpTraps_authProtocol") == null ? ""
									: configurationProperties
									.getProperty("alerts.snmpTraps_authProtocol");
					String privProtocol = configurationProperties
							.getProperty("alerts.snmpTraps_privProtocol") == null ? ""
									: configurationProperties
									.getProperty("alerts.snmpTraps_privProtocol");

					SendTrapSnmpVersion3 trapSnmpVersion3 = new SendTrapSnmpVersion3(
							host);
					trapSnmpVersion3.send(message, "", username, useAuth,
							authProtocol, authPass, usePriv, privProtocol,
							privPass);

					break;
				}
				// Any other version value sends no trap, and control still reaches the final
				// SUCCESS return.
				default:
					break;
				}
			} else {
				// no version
				logger.error("SendSnmp Snmp version is not defined");
				return "No SNMP version defined";
			}

		} catch (Exception e) {
			// Exceptions from loading, decrypting or sending become this failure text rather than
			// leaving the method.
			logger.error("SendSnmp encountered an exception: message not sent: ",
					e);
			return "Exception encountered during SendSnmp";
		}

		return SUCCESS;
	}

	private String sendTestHttp(String message) throws Exception {

		// get all http alerts
		List<HttpAlert> alerts = alertsManager
				.getHttpAlerts(0);

		// One shared flag: any failed enabled alert marks the whole HTTP test as failed. Disabled
		// alerts are skipped, and an empty list yields SUCCESS.
		boolean failedAlert = false;

		// send msg for each alert
		for (HttpAlert alert : alerts) {

			// check if alert enabled
			if (alert.isEnableNotifications()) {

				// Credentials stay empty unless the alert has authentication turned on.
				String username = "", password = "";

				// get user name and password
				if (alert.isAuthentication()) {

					username = alert.getUserName();
					password = alert.getPassword();

				}

				// send Test message
				BackupRestClient restClient = new BackupRestClient(
						alert.getUrl(), username, password);

				// This call sits outside the try block, so an exception here leaves sendTestHttp
				// and sendAlerts.
				HttpClient client = restClient.getConnection();
				try {
					// The type is matched case-insensitively. Any type other than GET or POST
					// counts as a failure, and a null type throws inside the try, which also
					// counts as a failure.
					switch (alert.getType().toUpperCase()) {
					// handle by alert type...
					case "GET":

						if (!sendHttpGet(alert, client))
							failedAlert = true;

						break;
					case "POST":

						if (!sendHttpPost(alert, client, message))
							failedAlert = true;

						break;
					default:
						failedAlert = true;
						break;
					}

				} catch (Exception e) {
					// failed send alert
					failedAlert = true;
				}

			}
		}

		if (failedAlert) {
			logger.info("One or more http alerts failed");
			return "One or more http alerts failed";
		} else
			return SUCCESS;
	}

	private boolean sendHttpGet(HttpAlert alert, HttpClient client)
			throws Exception {

		HttpGet get = new HttpGet(alert.getUrl());

		// alert fill headers
		List<HttpAlertHeader> headers = alert.getHeaders();

		for (HttpAlertHeader header : headers) {
			get.setHeader(header.getName(), header.getValue());
		}

		// Socket, connect and connection-pool waits are each capped at 5000 ms; other settings are
		// copied from the defaults.
		get.setConfig(RequestConfig.copy(RequestConfig.DEFAULT)
				.setSocketTimeout(5000).setConnectTimeout(5000)
				.setConnectionRequestTimeout(5000).build());

		HttpResponse response = client.execute(get, new BasicHttpContext());

		// Only status 200 counts as sent; 201 or 204 are failures.
		return response.getStatusLine().getStatusCode() == 200;
	}

	private boolean sendHttpPost(HttpAlert alert, HttpClient client,
			String message) throws Exception {

		HttpPost post = new HttpPost(alert.getUrl());

		// alert fill headers
		List<HttpAlertHeader> headers = alert.getHeaders();

		for (HttpAlertHeader header : headers) {
			post.setHeader(header.getName(), header.getValue());
		}

		// Every "<<BackBox Text>>" placeholder is replaced with the message, and setBody writes
		// the changed text back into the alert object itself.
		alert.setBody(alert.getBody().replace("<<BackBox Text>>",
				message));
		post.setEntity(new StringEntity(alert.getBody()));

		post.setConfig(RequestConfig.copy(RequestConfig.DEFAULT)
				.setSocketTimeout(5000).setConnectTimeout(5000)
				.setConnectionRequestTimeout(5000).build());

		HttpResponse response = client.execute(post, new BasicHttpContext());

		return response.getStatusLine().getStatusCode() == 200;
	}

	// decrypt password
	private String decrypt(String encrypted) {

		// The stored value is Base64 text, decoded before AES-256 decryption with the key from the
		// key store. Any failure is logged and "" is returned, and the decrypted bytes become a
		// String in the platform default charset.
		byte[] _AESKEY = KeyStoreManager.getKeyStore()
				.getUserAuthenticationKey();
		String decrypted = "";

		try {
			decrypted = new String(
					(new Encryptor()).decryptAES256(
							Base64.decodeBase64(encrypted), _AESKEY));
		} catch (InvalidCipherTextException e) {
			logger.error("SnmpTraps failed to decrypt passwords - Invalid Cipher");
		} catch (Exception e) {
			logger.error("SnmpTraps failed to decrypt passwords - I/O exception");
		}

		return decrypted;
	}

}
