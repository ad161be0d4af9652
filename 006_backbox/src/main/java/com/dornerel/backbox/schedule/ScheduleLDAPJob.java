/*
 * Refreshes the groups of one configured LDAP server on a schedule. The job data names the server
 * by item and site ID. The stored record supplies host, port, bind user, base DN, domain and an
 * encrypted password, which is decrypted before all of them are passed to getAllGroups. A lookup
 * or decryption failure ends the run after logging.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.objects.LdapServer;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.DBLdapServersManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * LDAP job
 **/
public class ScheduleLDAPJob implements Job {

    /**
     * Fetched when the job object is constructed, so the Spring context must already be set when
     * Quartz creates the instance.
     */
    private DBLdapServersManager dbLdapServersManager = (DBLdapServersManager) BackBoxSpringController.appContext.getBean("dbLdapServersManager");

    private static final Logger logger = Logger.getLogger(ScheduleLDAPJob.class.getName());

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();
        int itemID = dataMap.getInt("itemID");
        int scheduleID = dataMap.getInt("scheduleID");
        int itemSiteID = dataMap.getInt("itemSiteID");

        String host = "";
        int port = 0;
        String username = "";
        String password = "";
        String base = "";
        String domain = "";
        
        String aes256DecryptedPassword="";
		Encryptor encryptor = new Encryptor();
        try {
            LdapServer ldapServer = dbLdapServersManager.getLdapServer(itemSiteID, itemID, false);
            host = ldapServer.getHostName();
            port = ldapServer.getPort();
            username = ldapServer.getUserName();
            base = ldapServer.getBase_DN();
            domain = ldapServer.getDomain();
			// The stored password is Base64 text of AES-256 ciphertext, decrypted with the
			// database encryption key from the key store. The bytes become a String in the
			// platform default charset.
			aes256DecryptedPassword = new String(encryptor.decryptAES256(Base64.decodeBase64(ldapServer.getPassword()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            password = aes256DecryptedPassword;

        } catch (Exception e) {
            logger.error("", e);
            return;
        }

        AdministrationManager administrationManager = (AdministrationManager) BackBoxSpringController.appContext.getBean("administrationManager");
        String result = administrationManager.getAllGroups(host, port, username, password, base, domain);

        // Any result other than exactly "ok", including null, is logged as a failure. The run
        // still ends normally and logs its IDs.
        if (result == null || !result.equals("ok")) {
            logger.error("ScheduleLDAPJob - Failed to retrieve LDAP groups");
        }
        logger.info("ScheduleLDAPJob - schedule " + new Date() + " itemID " + itemID + " scheduleID " + scheduleID + " siteID " + itemSiteID);
    }
}
