/*
 * Saves alert settings and applies SNMP, mail relay and syslog settings to the host.
 * saveSysLogServerIP edits the log4j properties file and reloads log4j from it.
 * saveSMTP_And_SNMPSettings builds a fresh alerts property set, encrypting secrets with the user
 * authentication key from KeyStoreManager, saves it, and passes two notification flags to
 * MonitorAggregationManager. The other methods act through an OperatingSystem handle; where they
 * need output, they read getListResult right after the runCommand that produced it. Values placed
 * into shell commands go through the quoting helpers at the end.
 */
package com.dornerel.backbox.business.system.alerts;

import com.dornerel.backbox.business.logic.controller.AlertsManager;
import com.dornerel.backbox.business.logic.controller.MonitorAggregationManager;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring's default singleton scope gives one shared instance, so the synchronized save methods
 * lock that instance and run one at a time.
 */
@Component
public class SaveAlerts {

    private static final Logger logger = Logger.getLogger(SaveAlerts.class.getName());
    /**
     * Supplies the currently stored alert values, which are re-encrypted when a secret field
     * arrives as the placeholder string.
     */
    @Autowired
    AlertsManager alertsManager;

    /**
     * Receives the syslog and SNMP system-notification flags once the alerts file has been
     * written.
     */
    protected
    @Autowired
    MonitorAggregationManager monitorAggregationManager;

    /**
     * Loads the log4j properties, replaces the syslog appender host only when the entry has one,
     * writes the file back and reloads log4j from it. A null host still rewrites and reloads the
     * file unchanged. The method returns "saved" unless loading or saving throws.
     */
    public synchronized String saveSysLogServerIP(AlertEntry entry) throws Exception {
        logger.debug("start method");
        String fileName = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/WEB-INF/classes/log4j.properties";
        logger.debug("start getting log4j property file");
        Properties configurationProperties = FileUtils.LoadPropertiesFile(fileName);
        logger.debug("end getting log4j property file");
        logger.debug("checking is syslog ip address is not null or empty");
        if (entry.getSyslogServerHost() != null) {
            configurationProperties.setProperty("log4j.appender.SysLogAppender.syslogHost", entry.getSyslogServerHost());
            logger.debug("updating property file");
        } else
            logger.debug("syslog ip address is null or empty ");
        logger.debug("start saving new properties to file");
        FileUtils.SavePropertiesFile(configurationProperties, fileName);
        // Log4j is reconfigured only after the save, so the running logger reads the updated host.
        PropertyConfigurator.configure(fileName);
        logger.debug("ens saving new properties to file");
        logger.debug("end method");
        return "saved";
    }

    /**
     * Starts from an empty Properties object instead of the saved file, so SavePropertiesFile
     * receives only the keys set below. A null field leaves its key out. The port, the two
     * protocol keys and the five boolean flags are always written.
     */
    public synchronized String saveSMTP_And_SNMPSettings(AlertEntry entry) throws Exception {
        logger.debug("begin save smtp and snmp");
        // Read before any change so that placeholder secrets can be restored from the stored
        // values.
        AlertEntry oldAlert = alertsManager.getAlerts();
        Properties configurationProperties = new Properties();
        Encryptor enc = new Encryptor();
        // The same key encrypts every secret below. Each secret is stored as Base64 of the AES-256
        // ciphertext.
        byte[] _AESKEY = KeyStoreManager.getKeyStore().getUserAuthenticationKey();
        // updating alerts values
        String fileName = "/backbox/default/conf/settings.alerts.properties";
        logger.debug("checking SMTP ip address, address  : " + entry.getSmtpHost());
        if (entry.getSmtpHost() != null) {
            logger.debug("setting SMTP ip address to propertis");
            configurationProperties.setProperty("alerts.smtp_IP_Address", entry.getSmtpHost());
        }
        logger.debug("starting set SMTP port");
        configurationProperties.setProperty("alerts.smtp_port", String.valueOf((entry.getSmtpPort())));
        logger.debug("ending set SMTP port");
        logger.debug("checking SMTP sender , sender = " + entry.getSmtpSenderAddress());
        if (entry.getSmtpSenderAddress() != null) {
            logger.debug("setting SMTP sender to propertis");
            configurationProperties.setProperty("alerts.smtp_sender", entry.getSmtpSenderAddress());
        }
        logger.debug("checking SMTP username , username = " + entry.getSmtpUsername());
        if (entry.getSmtpUsername() != null) {
            logger.debug("setting SMTP username to propertis");
            configurationProperties.setProperty("alerts.smtp_username", entry.getSmtpUsername());
        }
        logger.debug("checking SMTP password");
        // Secret fields share one three-way rule. A real value is encrypted and stored. The
        // placeholder string means keep the old one, so the stored value from oldAlert is
        // encrypted again. A null value writes no key at all.
        if (entry.getSmtpPassword() != null && !entry.getSmtpPassword().equals("safeway_blank")) {
            logger.debug("setting SMTP password");
            configurationProperties.setProperty("alerts.smtp_password", Base64.encodeBase64String(enc.encryptAES256(entry.getSmtpPassword().getBytes(), _AESKEY)));
        } else if ("safeway_blank".equals(entry.getSmtpPassword())) {
            configurationProperties.setProperty("alerts.smtp_password", Base64.encodeBase64String(enc.encryptAES256(oldAlert.getSmtpPassword().getBytes(), _AESKEY)));
        }

        // The authentication type is written only when a password field was also sent, whether
        // real or placeholder.
        if (entry.getSmtpPassword() != null && entry.getSmtpAuthenticationType() != null) {
            logger.debug("setting authentication type");
            configurationProperties.setProperty("alerts.authentication_type", entry.getSmtpAuthenticationType());
        }
        if (entry.getSnmpMonitoringVersion() != null) {
            configurationProperties.setProperty("alerts.snmp_version", entry.getSnmpMonitoringVersion());
        }
        if (entry.getSnmpMonitoringAuthAndPriv() != null) {
            configurationProperties.setProperty("alerts.snmp_authPrivSelect", entry.getSnmpMonitoringAuthAndPriv());
        }
        if (entry.getSnmpTrapsAuthPriv() != null) {
            configurationProperties.setProperty("alerts.snmpTraps_authPrivSelect", entry.getSnmpTrapsAuthPriv());
        }
        if (entry.getSnmpMonitoringUsername() != null) {
            configurationProperties.setProperty("alerts.snmp_username", entry.getSnmpMonitoringUsername());
        }
        if (entry.getSnmpMonitoringPassword() != null && !entry.getSnmpMonitoringPassword().equals("safeway_blank")) {
            configurationProperties.setProperty("alerts.snmp_authPassword", Base64.encodeBase64String(enc.encryptAES256(entry.getSnmpMonitoringPassword().getBytes(), _AESKEY)));
        } else if ("safeway_blank".equals(entry.getSnmpMonitoringPassword())) {
            configurationProperties.setProperty("alerts.snmp_authPassword", Base64.encodeBase64String(enc.encryptAES256(oldAlert.getSnmpMonitoringPassword().getBytes(), _AESKEY)));
        }
        if (entry.getSnmpMonitoringPrivacyPassword() != null && !entry.getSnmpMonitoringPrivacyPassword().equals("safeway_blank")) {
            configurationProperties.setProperty("alerts.snmp_privPassword", Base64.encodeBase64String(enc.encryptAES256(entry.getSnmpMonitoringPrivacyPassword().getBytes(), _AESKEY)));
        } else if ("safeway_blank".equals(entry.getSnmpMonitoringPrivacyPassword())) {
            configurationProperties.setProperty("alerts.snmp_privPassword", Base64.encodeBase64String(enc.encryptAES256(oldAlert.getSnmpMonitoringPrivacyPassword().getBytes(), _AESKEY)));
        }
        // The monitoring read-only community is encrypted like a password, unlike the trap
        // community further down, which is stored as given.
        if (entry.getSnmpMonitoringRoCommunity() != null && !entry.getSnmpMonitoringRoCommunity().equals("safeway_blank")) {
            configurationProperties.setProperty("alerts.snmp_rocommunity", Base64.encodeBase64String(enc.encryptAES256(entry.getSnmpMonitoringRoCommunity().getBytes(), _AESKEY)));
        } else if ("safeway_blank".equals(entry.getSnmpMonitoringRoCommunity())) {
            configurationProperties.setProperty("alerts.snmp_rocommunity", Base64.encodeBase64String(enc.encryptAES256(oldAlert.getSnmpMonitoringRoCommunity().getBytes(), _AESKEY)));
        }
        // A missing protocol is written as "none", so these two keys are present in every saved
        // file.
        if (entry.getSnmpMonitoringAuthProtocol() != null) {
            configurationProperties.setProperty("alerts.snmpMonitorAuthProtocol", entry.getSnmpMonitoringAuthProtocol());
        } else {
            configurationProperties.setProperty("alerts.snmpMonitorAuthProtocol", "none");
        }

        if (entry.getSnmpMonitoringPrivacyProtocol() != null)
            configurationProperties.setProperty("alerts.snmpMonitorPrivProtocol", entry.getSnmpMonitoringPrivacyProtocol());
        else {
            configurationProperties.setProperty("alerts.snmpMonitorPrivProtocol", "none");
        }

        if (entry.getSnmpMonitoringHost() != null)
            configurationProperties.setProperty("alerts.snmp_IP_Address", entry.getSnmpMonitoringHost());

        logger.debug("starting to check and update/save -  SnmpTrap IP Address");
        if (entry.getSnmpTrapsVersion() != null) {
            // setting trap version
            configurationProperties.setProperty("alerts.snmpTraps_version", entry.getSnmpTrapsVersion());

        }

        if (entry.getSnmpTrapsHost() != null) {
            // setting trap host
            configurationProperties.setProperty("alerts.snmpTraps_host", entry.getSnmpTrapsHost());
        } else {
            logger.debug("Snmp Trap IP Address or Snmp Trap IP Address was empty");
        }
        logger.debug("ending to check and update/save -  SnmpTrap IP Address");
        // set other snmp trap information;
        logger.debug("starting to check and update/save -  SnmpTrap other properties");
        if (entry.getSnmpTrapsROcommunity() != null) {
            configurationProperties.setProperty("alerts.snmpTraps_community", entry.getSnmpTrapsROcommunity());
        }
        if (entry.getSnmpTrapsUsername() != null) {
            configurationProperties.setProperty("alerts.snmpTraps_username", entry.getSnmpTrapsUsername());
        }
        if (entry.getSnmpTrapsPassword() != null && !entry.getSnmpTrapsPassword().equals("safeway_blank")) {
            configurationProperties.setProperty("alerts.snmpTraps_authPassword", Base64.encodeBase64String(enc.encryptAES256(entry.getSnmpTrapsPassword().getBytes(), _AESKEY)));
        } else if ("safeway_blank".equals(entry.getSnmpTrapsPassword())) {
            configurationProperties.setProperty("alerts.snmpTraps_authPassword", Base64.encodeBase64String(enc.encryptAES256(oldAlert.getSnmpTrapsPassword().getBytes(), _AESKEY)));
        }
        if (entry.getSnmpTrapsPrivacyPassword() != null && !entry.getSnmpTrapsPrivacyPassword().equals("safeway_blank")) {
            configurationProperties.setProperty("alerts.snmpTraps_privPassword", Base64.encodeBase64String(enc.encryptAES256(entry.getSnmpTrapsPrivacyPassword().getBytes(), _AESKEY)));
        } else if ("safeway_blank".equals(entry.getSnmpTrapsPrivacyPassword())) {
            configurationProperties.setProperty("alerts.snmpTraps_privPassword", Base64.encodeBase64String(enc.encryptAES256(oldAlert.getSnmpTrapsPrivacyPassword().getBytes(), _AESKEY)));
        }
        if (entry.getSnmpTrapAuthProtocol() != null)
            configurationProperties.setProperty("alerts.snmpTraps_authProtocol", entry.getSnmpTrapAuthProtocol());
        if (entry.getSnmpTrapsPrivacyProtocol() != null)
            configurationProperties.setProperty("alerts.snmpTraps_privProtocol", entry.getSnmpTrapsPrivacyProtocol());
        logger.debug("finished checking and updating -  SnmpTrap other properties");
        // set some values for alerts;
        logger.debug("starting set misc alert properties");
        // The getters feed Boolean.toString, so each flag is written as "true" or "false".
        configurationProperties.setProperty("alerts.smtp_authenticate", Boolean.toString(entry.getUseSmtpAuthentication()));
        configurationProperties.setProperty("alerts.snmpTrapsEnabled", Boolean.toString(entry.getSnmpTrapsEnableSystemNotifications()));
        configurationProperties.setProperty("alerts.snmpAuditingEnabled", Boolean.toString(entry.getSnmpTrapsEnableAuditing()));
        configurationProperties.setProperty("alerts.syslogAuditingEnabled", Boolean.toString(entry.getSyslogEnableAuditing()));
        configurationProperties.setProperty("alerts.syslogEnabled", Boolean.toString(entry.getSyslogEnableSystemNotifications()));
        logger.debug("ending set misc alert properties");
        // saving the properties file
        logger.debug("start saving properties file");
        FileUtils.SavePropertiesFile(configurationProperties, fileName);
        logger.debug("end saving properties file");
        // passing the notification flags on to the monitoring service
        monitorAggregationManager.setSyslogNotificationsEnabled(entry.getSyslogEnableSystemNotifications());
        monitorAggregationManager.setSnmpNotificationsEnabled(entry.getSnmpTrapsEnableSystemNotifications());
        logger.debug("finish save smtp and snmp");
        return "saved";
    }

    /**
     * Finds rules tagged with the comment by listing INPUT with line numbers, filtering with grep,
     * and taking the first column with awk. For example, an output line " 7" loses its spaces,
     * becomes "7" and leads to "-D INPUT 7". Lines that are not numbers are skipped. At most one
     * rule is removed per call, and when an IPv4 rule is found the method returns before checking
     * ip6tables.
     */
    private void removeSNMPrulefromIPTables(OperatingSystem os, String comment) {
        os.runCommand("/sbin/iptables -L -n --line-numbers|grep " + comment + "|awk '{print $1}'");
        if (os.getListResult().size() > 0) {
            for (String lineNumber : os.getListResult()) {
                lineNumber = lineNumber.replace(" ", "");
                if (!lineNumber.isEmpty()) {
                    // The -100 starting value is never used: a failed parse continues the loop
                    // before the delete runs.
                    int lineNumberAsINT = -100;
                    try {
                        lineNumberAsINT = Integer.valueOf(lineNumber);
                    } catch (NumberFormatException ex) {
                        continue;
                    }
                    // The LOGDROP rule is taken off before the delete and appended again with -A
                    // afterwards, which places it at the end of INPUT.
                    os.runCommand("iptables -D INPUT -j LOGDROP");
                    os.runCommand("/sbin/iptables -D INPUT " + lineNumberAsINT + " 2>/dev/null");
                    os.runCommand("iptables -A INPUT -j LOGDROP");
                    return;
                }
            }
        }

        // Reached only when no numbered IPv4 rule was found, and it repeats the same steps against
        // ip6tables.
        os.runCommand("/sbin/ip6tables -L -n --line-numbers|grep " + comment + "|awk '{print $1}'");
        if (os.getListResult().size() > 0) {
            for (String lineNumber : os.getListResult()) {
                lineNumber = lineNumber.replace(" ", "");
                if (!lineNumber.isEmpty()) {
                    int lineNumberAsINT = -100;
                    try {
                        lineNumberAsINT = Integer.valueOf(lineNumber);
                    } catch (NumberFormatException ex) {
                        continue;
                    }
                    os.runCommand("ip6tables -D INPUT -j LOGDROP");
                    os.runCommand("/sbin/ip6tables -D INPUT " + lineNumberAsINT + " 2>/dev/null");
                    os.runCommand("ip6tables -A INPUT -j LOGDROP");
                    return;
                }
            }
        }
    }

    /**
     * Applies SNMP settings in this order: remove the old firewall rule, add a new one for the
     * host, stop snmpd, rewrite its config and start it again. A null entry, or SNMPv3 with a
     * missing or empty username, password or privacy password, returns before anything is changed.
     */
    public void update_SNMP_Settings(AlertEntry entry, OperatingSystem os) {
        if (entry == null) return;
        if ("SNMPv3".equals(entry.getSnmpMonitoringVersion()) && (entry.getSnmpMonitoringUsername() == null || entry.getSnmpMonitoringPassword() == null || entry.getSnmpMonitoringPrivacyPassword() == null || entry.getSnmpMonitoringUsername().isEmpty() ||
                entry.getSnmpMonitoringPassword().isEmpty() || entry.getSnmpMonitoringPrivacyPassword().isEmpty())) {
            return;
        }
        // The comment includes literal double quotes, and the same text is passed to grep when the
        // rule is removed and to --comment when it is added.
        String comment = "\"SNMP_IP" + "\"";
        removeSNMPrulefromIPTables(os, comment);
        // The command name comes from checkIpTablesVersion using the host, and it is reused for
        // the save and restart service names.
        String iptablesVersion = BackBoxUtils.checkIpTablesVersion(entry.getSnmpMonitoringHost());
        if (entry.getSnmpMonitoringHost() != null && !entry.getSnmpMonitoringHost().isEmpty()) {
            os.runCommand(iptablesVersion + " -D INPUT -j LOGDROP");
            // Allows UDP port 161 only from the configured host. The rule is added between
            // removing and re-appending LOGDROP, which puts it ahead of that rule.
            os.runCommand(iptablesVersion + " -A INPUT -s " + shellQuote(entry.getSnmpMonitoringHost()) + " -p  udp --dport 161 -j ACCEPT -m comment --comment "+comment);
            os.runCommand(iptablesVersion + " -A INPUT -j LOGDROP");
            os.runCommand("service "+iptablesVersion+" save");
            os.runCommand("service "+iptablesVersion+" restart");
        }
        // snmpd is stopped before snmpd.conf is edited and the v3 user is created, and it is
        // started again at the end whichever branch ran.
        os.runCommand("service snmpd stop");
        setSNMP_RO_Community(os, entry.getSnmpMonitoringRoCommunity());
        // Empties every line starting with "rouser", leaving a blank line in its place, so users
        // from earlier runs are cleared before a new one is created.
        os.runCommand("sed -i 's/^rouser .*$//g' /etc/snmp/snmpd.conf");
        if ("SNMPv3".equals(entry.getSnmpMonitoringVersion())) {
            os.runCommand("net-snmp-config --create-snmpv3-user -ro -a " + shellQuote(entry.getSnmpMonitoringPassword()) + " -x " + shellQuote(entry.getSnmpMonitoringPrivacyPassword()) + " -X " + shellQuote(entry.getSnmpMonitoringPrivacyProtocol()) + " -A " + shellQuote(entry.getSnmpMonitoringAuthProtocol()) + " " + shellQuote(entry.getSnmpMonitoringUsername()));
        }
        os.runCommand("service snmpd start");
    }


    /**
     * Overwrites the postfix transport file with a single relay line. With address "relayhost" and
     * port 25 it writes "*          smtp:[relayhost]:25". A port of zero or less leaves out the
     * ":port" part. A null address throws at isEmpty, and an empty one changes nothing.
     */
    private void setSMTP_IP_Address_Port(OperatingSystem os, String address, int port) {

        if (!address.isEmpty()) {

            if (port <= 0) {
                os.runCommand("echo '*          smtp:[" + escapeForSingleQuotes(address) + "]' >/etc/postfix/transport");
            } else {
                os.runCommand("echo '*          smtp:[" + escapeForSingleQuotes(address) + "]:" + port + "' >/etc/postfix/transport");
            }

        }
    }

    /**
     * Deletes any earlier sender marker line and appends a new one with >>. Because
     * setSMTP_IP_Address_Port rewrites the whole file with >, this must run after it or the marker
     * is lost.
     */
    private void setSMP_Sender_Address(OperatingSystem os, String address) {
        if (!address.isEmpty()) {
            os.runCommand("sed -i '/#          <SenderAdress>/D' /etc/postfix/transport");
            os.runCommand("echo '#          <SenderAdress>[" + escapeForSingleQuotes(address) + "]</SenderAdress>          #' >>/etc/postfix/transport ");
        }
    }


    public void setSysLog_Address(AlertEntry entry, OperatingSystem os) {
        String res = "";
        os.runCommand("cat /etc/hosts | grep loghost");
        for (String s : os.getListResult()) {
            res += s;
        }
        res = res.replace(" ", "");
        if (res.isEmpty()) {
            String host = entry.getSyslogServerHost() != null && !entry.getSyslogServerHost().isEmpty() ? entry.getSyslogServerHost() : "127.0.0.1";
            os.runCommand("echo " + shellQuote(host) + " loghost >>/etc/hosts");
            os.runCommand("service syslog restart >/dev/null");
            return;
        }
        if (entry.getSyslogServerHost() != null && !entry.getSyslogServerHost().isEmpty()) {
            // The host goes through sedReplacement because it lands inside a sed replacement that
            // is itself inside single quotes.
            os.runCommand("sed -i 's/^.*loghost.*$/" + sedReplacement(entry.getSyslogServerHost()) + " loghost/g' /etc/hosts");
        } else {
            os.runCommand("sed -i 's/^.*loghost.*$/127.0.0.1 loghost/g' /etc/hosts");
        }
        os.runCommand("service syslog restart >/dev/null");


    }

    /**
     * The cat output tells whether snmpd.conf already has a rocommunity line. With none, one is
     * appended. Otherwise sed replaces the text from "rocommunity" to the end of each matching
     * line. The sed path uses the converted string from encodingStringToRegularExpression, or the
     * raw community when that returns null or empty.
     */
    private void setSNMP_RO_Community(OperatingSystem os, String community) {
        os.runCommand("cat /etc/snmp/snmpd.conf | grep rocommunity | awk '{print $2}'");
        String communityStringChanged = os.encodingStringToRegularExpression(community);
        if (communityStringChanged == null || communityStringChanged.compareTo("") == 0) {
            communityStringChanged = community;
        }
        if (os.getListResult().size() == 0) {
            os.runCommand("echo rocommunity " + shellQuote(community) + " >>/etc/snmp/snmpd.conf");
        } else {
            os.runCommand("sed -i 's/rocommunity.*/rocommunity " + escapeForSingleQuotes(communityStringChanged) + "/g' /etc/snmp/snmpd.conf");
        }
    }

    /**
     * Closes the quote, adds an escaped quote and reopens it, so "it's" becomes "it'\''s".
     * String.valueOf turns null into the text "null" instead of throwing.
     */
    private static String escapeForSingleQuotes(String value) {
        return String.valueOf(value).replace("'", "'\\''");
    }

    /**
     * Wraps the escaped value in single quotes so the shell passes it as one literal word.
     */
    private static String shellQuote(String value) {
        return "'" + escapeForSingleQuotes(value) + "'";
    }

    /**
     * The backslash is escaped first so the backslashes added for "/", "&" and newline are not
     * doubled. "/" is the sed delimiter and "&" would insert the matched text, so "a/b&c" becomes
     * "a\/b\&c" before the single-quote escaping.
     */
    private static String sedReplacement(String value) {
        return escapeForSingleQuotes(String.valueOf(value).replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("\n", "\\n"));
    }


}
