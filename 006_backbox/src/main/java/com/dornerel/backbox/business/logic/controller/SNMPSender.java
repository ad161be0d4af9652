/*
 * Sends one SNMP trap per call and rereads the alert settings file each time, so edits take effect
 * on the next send. The version property picks the v1, v2 or v3 sender. Each sender is built for
 * the configured host and called with the same nine-argument send, with unused slots filled with
 * empty strings or false. For v3, the stored auth and priv passwords pass through decrypt first.
 * Failures are logged rather than thrown, so callers cannot tell whether a trap went out.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.SendTrapSnmpVersion1;
import com.dornerel.backbox.SendTrapSnmpVersion2;
import com.dornerel.backbox.SendTrapSnmpVersion3;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.stereotype.Component;

@Component("SNMPSender")
public class SNMPSender {

    private static final Logger logger = Logger.getLogger(SNMPSender.class);

    public void sendSnmp(String message) {
        try {
            String fileName = "/backbox/default/conf/settings.alerts.properties";
            Properties configurationProperties = FileUtils.LoadPropertiesFile(fileName);
            String version = configurationProperties.getProperty("alerts.snmpTraps_version");

            String host;
            // A missing host becomes an empty string, so the sender is still built and the send is
            // still attempted.
            host = configurationProperties.getProperty("alerts.snmpTraps_host") == null ? "" : configurationProperties.getProperty("alerts.snmpTraps_host");

            if (version != null){
                String community;
                String snmpV3Section;
                String username;
                String authPassword;
                String privPassword;
                String authProtocol;
                String privProtocol;
                boolean useAuth;
                boolean usePriv;

                // A version other than the three names below reaches default, so nothing is sent
                // and nothing is logged.
                switch (version) {
                    case "SNMPv1":
                        SendTrapSnmpVersion1 snmpVersion1 = new SendTrapSnmpVersion1(host);
                        snmpVersion1.send(message,"","", false,"","", false,"","");
                        break;
                    case "SNMPv2":
                        community = configurationProperties.getProperty("alerts.snmpTraps_community") == null ? "" : configurationProperties.getProperty("alerts.snmpTraps_community");
                        SendTrapSnmpVersion2 snmpVersion2 = new SendTrapSnmpVersion2(host);
                        snmpVersion2.send(message, community, "",false, "", "", false, "","");
                        break;
                    case "SNMPv3":
                        // The selection string is lowercased so the match ignores case. For
                        // example "authNoPriv" becomes "authnopriv", which gives useAuth true and
                        // usePriv false. "noAuthNoPriv" gives both false, and an empty value
                        // leaves both false.
                        snmpV3Section = configurationProperties.getProperty("alerts.snmpTraps_authPrivSelect") == null ? "" : configurationProperties.getProperty("alerts.snmpTraps_authPrivSelect");
                        snmpV3Section = snmpV3Section.toLowerCase();
                        useAuth = false;
                        usePriv = false;
                        if (!snmpV3Section.equals("")) {
                            useAuth = snmpV3Section.contains("auth") && !snmpV3Section.contains("noauth");
                            usePriv = snmpV3Section.contains("priv") && !snmpV3Section.contains("nopriv");
                        }
                        username = configurationProperties.getProperty("alerts.snmpTraps_username") == null ? "" : configurationProperties.getProperty("alerts.snmpTraps_username");
                        // An absent password stays empty. A present one is decrypted, which itself
                        // yields an empty string if decryption fails.
                        authPassword = configurationProperties.getProperty("alerts.snmpTraps_authPassword") == null ? "" : decrypt(configurationProperties.getProperty("alerts.snmpTraps_authPassword"));
                        privPassword = configurationProperties.getProperty("alerts.snmpTraps_privPassword") == null ? "" : decrypt(configurationProperties.getProperty("alerts.snmpTraps_privPassword"));
                        authProtocol = configurationProperties.getProperty("alerts.snmpTraps_authProtocol") == null ? "" : configurationProperties.getProperty("alerts.snmpTraps_authProtocol");
                        privProtocol = configurationProperties.getProperty("alerts.snmpTraps_privProtocol") == null ? "" : configurationProperties.getProperty("alerts.snmpTraps_privProtocol");
                        SendTrapSnmpVersion3 snmpVersion3 = new SendTrapSnmpVersion3(host);
                        snmpVersion3.send(message, "", username, useAuth, authProtocol, authPassword, usePriv, privProtocol, privPassword);
                    default:
                        break;
                }
            } else {
                logger.error("SendSnmp Snmp version is not defined");
            }
        } catch (Exception ex) {
            logger.error("SendSnmp encountered an exception: message not sent: ", ex);
        }
    }
    /**
     * Reverses the stored form: the Base64 text is decoded to bytes, AES-256 decrypted with the
     * user authentication key from the key store, and turned into a String in the platform default
     * charset. Any failure is logged and "" is returned, so a bad password reaches the sender as
     * an empty string.
     */
    private String decrypt(String encrypted){
        byte[] _AESKEY = KeyStoreManager.getKeyStore().getUserAuthenticationKey();
        String decrypted = "";
        try {
            decrypted = new String((new Encryptor()).decryptAES256(Base64.decodeBase64(encrypted), _AESKEY));
        } catch (InvalidCipherTextException e) {
            logger.error("SnmpTraps failed to decrypt passwords - Invalid Cipher");
        } catch (Exception e) {
            logger.error("SnmpTraps failed to decrypt passwords - I/O exception");
        }
        return decrypted;
    }
}
