/*
 * Carries out first-time setup steps through fixed paths under /backbox/default/conf. It streams
 * the keystore properties file as a download, stores the admin password both in the authentication
 * properties file and in the users table, and writes the completion flag file and the agent
 * shared-key file. setUserPassword orders these steps: save the password, drop any old agent file,
 * write the flag, and write a new encrypted agent file only when a shared secret is given; a
 * failing step returns its own message and skips the rest. saveAgentSystemConfiguration acts only
 * when the agent file exists, pushing the administration server IP into the engine configuration
 * and the network hostname file.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.commons.UserDbTableColumns;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.DBUsersManager;
import com.dornerel.backbox.fileUtls.FileUtils;
import com.dornerel.backbox.security.server.authentication.AuthenticationConfiguration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Prototype scope gives each injection point its own instance; the only state is the injected
 * users data manager.
 */
@Service("firstTimeWizardManager")
@Scope("prototype")
public class FirstTimeWizardManager {
    private final Logger logger = Logger.getLogger(FirstTimeWizardManager.class);
    @Autowired
    DBUsersManager dbUsersManager;

    /**
     * Headers are set before the output stream is opened and the body written. The file is copied
     * line by line with println, so line endings are rewritten rather than copied byte for byte;
     * try-with-resources closes both streams.
     */
    public void getEncKey(HttpServletResponse response) throws Exception {
        response.setContentType("application/octet-stream");
        String fileName = "BackBox_Encryption_Key";
        response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
        try (BufferedReader in = new BufferedReader(new FileReader("/backbox/default/conf/backbox.keystore.properties"))) {
            try (ServletOutputStream out = response.getOutputStream()) {
                String str;
                while ((str = in.readLine()) != null) {
                    out.println(str);
                }
            }
        }
    }

    /**
     * Writes the password for user admin with role administrator to the authentication file first,
     * then copies it into the admin row found by user name. If that row is missing only the file
     * changes, and a database failure leaves the file already updated.
     */
    public String savePassword(String password) throws Exception {
        AuthenticationConfiguration authConfig = new AuthenticationConfiguration();
        authConfig.setUser("admin");
        authConfig.setRole("administrator");
        authConfig.setPassword(password);
        logger.info("First time wizard -  Setting credentials");
        AuthenticationConfiguration.Save(authConfig, "/backbox/default/conf/backup.authentication.properties");
        User user = dbUsersManager.selectByNameOrByUserName(0, "admin", UserDbTableColumns.USER_NAME);
        if (user != null) {
            user.setPASSWORD(password);
            dbUsersManager.update(user);
        }
        return "saved";
    }

    public String setUserPassword(String password, String shareSecret) {
        try {
            savePassword(password);
        } catch (Exception e) {
            logger.error("First time wizard - failed to save credentials ",e);
            return "Password update failed";
        }

        // removing agent flag file
        File agentFile = new File("/backbox/default/conf/agentConfiguration.properties");
        if (agentFile.exists())
            agentFile.delete();

        try {
            createFirstTimeWizardFlagFile();
        } catch (IOException e1) {
            logger.error("First time wizard - failed to create first time wizard flag file ",e1);
            return "Configuration Error. Please try again";
        }

        // A null or empty secret skips agent setup, and "ok" is still returned.
        if (shareSecret != null && !shareSecret.isEmpty()) {
            try {
                createAgentPasswordFile(shareSecret);
            } catch (Exception e) {
                logger.error("First time wizard - failed to create agent shared key file ",e);
                return "Agent Configuration Error. Please try again";
            }
        }
        logger.info("First time wizard - cedentials updated successfuly");

        return "ok";
    }

    public String saveAgentSystemConfiguration() {
        logger.info("First time wizard - starting to update agent data ");
        File agentFile = new File("/backbox/default/conf/agentConfiguration.properties");
        if (agentFile.exists()) {
            logger.info("First time wizard - Agent flag file exists ");
            Administration administration = null;
            try {
                administration = AdministrationManager.LoadAdministration();
            } catch (Exception e) {
                logger.error("First time wizard - Failed to load administration settings ",e);
                return "Failed to load administration settings";
            }

            //check if password base64
            try {
                logger.info("First time wizard - checking shared key base64 compatability  ");
                InputStream insputStream = new FileInputStream(agentFile);
                long length = agentFile.length();
                byte[] bytes = new byte[(int) length];
                insputStream.read(bytes);
                insputStream.close();
                String data = new String(bytes);

                // The regex accepts only complete base64 text: groups of four characters from A–Z,
                // a–z, 0–9, + and /, with the last group padded by at most two '='. An empty file,
                // or one ending in a newline, does not match.
                if(!data.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$")) {
                    logger.info("First time wizard - shared key is not in base 64 - converting to base 64 ");
                    // A non-matching file is replaced by a fixed literal, so the file still exists
                    // for the IP update below.
                    agentFile.delete();
                    FileOutputStream fos = new FileOutputStream(agentFile);
                    fos.write("SHARED_KEY_PLACEHOLDER".getBytes());
                    fos.close();
                }
            } catch (IOException e) {
                logger.error("First time wizard - Failed to load shared key value ",e);
                return "Failed to manage shared key value";
            }

            FileUtils fileUtils = new FileUtils();

            // A null result from LoadAdministration is reported as a failure to load the server
            // IP.
            if (administration != null) {
                if (agentFile.exists()) {
                    String serverIP = administration.getSERVER_IP();
                    // The engine properties file is both source and target of the IP update. The
                    // HOSTNAME line in /etc/sysconfig/network is rewritten only when that update
                    // returns true, and the rewrite's outcome does not change the returned status.
                    if (fileUtils.updateServerIP("/backbox/default/conf/backup.engine.properties", "/backbox/default/conf/backup.engine.properties", serverIP)) {
                        fileUtils.rewriteNetworkFile("/etc/sysconfig/network", "HOSTNAME", "HOSTNAME=" + serverIP);
                    } else {
                        logger.info("First time wizard -  failed to update configuration file");
                        return "Error - failed to update configuration file";
                    }
                } else {
                    logger.info("First time wizard -  failed to find agent configuration file");
                    return "Error - failed to find agent configuration file";
                }
            }else {
                logger.info("First time wizard -  failed to load serve");
                return "Error - failed to load server IP";
            }
        }
        // When no agent file exists nothing is changed and "ok" is still returned.
        logger.info("First time wizard - agent data updated successfuly ");
        return "ok";
    }

    /**
     * Replaces any old file with the secret passed through Encryptor.encryptAES256, using the
     * database encryption key from the key store, then base64-encoded and written without a
     * trailing newline. This is the form the base64 check in saveAgentSystemConfiguration accepts.
     */
    public void createAgentPasswordFile(String agentPassword) throws Exception {
        logger.info("First time wizard -  creating agent shared key file");
        File file = new File("/backbox/default/conf/agentConfiguration.properties");
        if (file.exists())
            file.delete();

        Encryptor enc = new Encryptor();
        String encryptedPassword = Base64.encodeBase64String(enc.encryptAES256(agentPassword.getBytes(),KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));

        FileOutputStream fos = new FileOutputStream(file);
        fos.write(encryptedPassword.getBytes());
        fos.close();
        logger.info("First time wizard -  agent shared key file successfuly created");
    }

    /**
     * Creates or overwrites the flag file with a fixed sentence through FileWriter; an IOException
     * propagates to setUserPassword.
     */
    private void createFirstTimeWizardFlagFile() throws IOException {
        logger.info("First time wizard -  creating fira time wizard flag file");

        Writer output = null;
        String text = "First time wizard is completed.";
        File file = new File("/backbox/default/conf/firstTimeWizard.flag");
        output = new BufferedWriter(new FileWriter(file));
        output.write(text);
        output.close();
        logger.info("First time wizard -  first time wizard flag created successfuly");
    }
}
