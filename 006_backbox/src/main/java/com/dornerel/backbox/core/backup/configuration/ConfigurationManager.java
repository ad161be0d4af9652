/*
 * Keeps one shared manager that reads the backup engine's settings from a Java properties file
 * into a BackupEngineConfiguration and writes edits back to that file. Load must run first: it
 * records the file path and the raw Properties, and Save later updates that object key by key and
 * stores it, along with the log4j file in the same directory. On disk the proxy password is Base64
 * of AES-256 ciphertext, decrypted by Load and encrypted by Save with the key from
 * KeyStoreManager. A fixed-path administration settings file is loaded on demand and reloaded when
 * AbstractConfiguration.IsModified reports a change.
 */
package com.dornerel.backbox.core.backup.configuration;

import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.commons.xml.XDO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Properties;

import javax.naming.ConfigurationException;
import javax.xml.transform.TransformerConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.xml.sax.SAXException;

public class ConfigurationManager
{
    /**
     * Created by the first getInstance call; the constructor is protected, not private, so
     * subclasses and same-package code can still create other instances.
     */
    private static ConfigurationManager instance = null;
    private static Logger logger = Logger.getLogger(ConfigurationManager.class);

    protected ConfigurationManager()
    {}

    /**
     * Synchronized on the class, so two threads making the first call at the same time still
     * receive the same instance.
     */
    public static synchronized ConfigurationManager getInstance()
    {
        if (instance == null)
        {
            instance = new ConfigurationManager();
        }

        return instance;
    }

    /**
     * Set by Load, even when the file then turns out to be missing; Save writes the main
     * properties back to this path.
     */
    private String configurationFile = null;
    private String configurationPath = null;
    /**
     * Raw properties read by Load; Save overwrites only the keys it lists, so keys it does not
     * touch, such as agent.uuid, are stored again with their loaded values.
     */
    private Properties configurationProperties = null;
    /**
     * Null until Load has run; getConfiguration throws while it is null.
     */
    private BackupEngineConfiguration configuration = null;
    /**
     * Cache for getSettingsAdministrationConfiguration; stays null while the settings file does
     * not exist.
     */
    private SettingsAdministrationConfiguration settingsAdministrationConfiguration = null;
    private final static String settingsConfig =
            "/backbox/default/conf/settings.administration.properties";

    /**
     * Clears the cache before reading, so if the file has been deleted the method returns null
     * instead of the previous values. The file's lastModified time is stored with the result so
     * that a later IsModified check can see whether the file has changed.
     */
    private synchronized SettingsAdministrationConfiguration LoadSettingsAdministrationConfiguration()
    {
        Properties settings = null;
        this.settingsAdministrationConfiguration = null;
        File configFile = new File(settingsConfig);

        if (configFile.exists())
        {
            settings = LoadProperties(settingsConfig);

            if (settings != null)
            {
                this.settingsAdministrationConfiguration = new SettingsAdministrationConfiguration();
                this.settingsAdministrationConfiguration.setServerIP(settings.getProperty("administration.SERVER_IP"));
                this.settingsAdministrationConfiguration.setLastModified(configFile.lastModified());
            }
        }

        return this.settingsAdministrationConfiguration;
    }

    /**
     * Reloads only when nothing is cached or IsModified reports a change. Any exception from the
     * check or the reload is swallowed, and the method returns whatever is cached at that moment,
     * possibly null.
     */
    public synchronized SettingsAdministrationConfiguration getSettingsAdministrationConfiguration()
    {
        try
        {
            if (this.settingsAdministrationConfiguration == null ||
                AbstractConfiguration.IsModified(this.settingsAdministrationConfiguration, settingsConfig))
            {
                LoadSettingsAdministrationConfiguration();
            }
        }
        catch (Exception err)
        {}

        return this.settingsAdministrationConfiguration;
    }

    public String getConfigurationFile()
    {
        return configurationFile;
    }

    /**
     * Throws javax.naming.ConfigurationException until Load has built a configuration.
     */
    public BackupEngineConfiguration getConfiguration() throws ConfigurationException
    {
        if (configuration != null)
        {
            return configuration;
        }

        throw new ConfigurationException("Invalid configuration");
    }

    /**
     * An XML parse failure in the XDO constructor escapes to the caller through the declared
     * exceptions. Anything thrown while building the BackupConfiguration, Errors included, is only
     * logged and gives null, so callers must check for null.
     */
    public synchronized BackupConfiguration getBackupConfiguration (String xml) throws TransformerConfigurationException, SAXException, IOException, Exception
    {
        XDO configXDO = new XDO(xml,false, null);
        BackupConfiguration config = null;
        try
        {
            config = new BackupConfiguration(configXDO);
        }
        catch (Throwable ex)
        {
            logger.error("Failed to load backup configuration", ex);
            return null;
        }
        return config;
    }

    public synchronized BackupEngineConfiguration Load(String configurationFile) throws FileNotFoundException, NumberFormatException, UnknownHostException
    {
        this.configurationFile = configurationFile;

        // A missing file raises FileNotFoundException before any state other than
        // configurationFile is changed.
        File configFile = new File(configurationFile);
        if (!configFile.exists())
        {
            throw new FileNotFoundException("Configuration file not found " + configurationFile);
        }

        // This parent directory is where the log4j properties file is looked for below.
        this.configurationPath = configFile.getParent();
        configurationProperties = LoadProperties(configurationFile);

        // Each Load creates a new object and replaces the held one; callers that kept the previous
        // object still have its old values.
        configuration = new BackupEngineConfiguration();
        configuration.setAgentUUID(configurationProperties.getProperty("agent.uuid"));
        configuration.setAgentName(configurationProperties.getProperty("agent.name"));
        configuration.setAgentMode(configurationProperties.getProperty("agent.mode"));
        configuration.setAgentMC(configurationProperties.getProperty("agent.mc"));
        configuration.setWorkingFolder(configurationProperties.getProperty("backup.working.folder"));
        configuration.setProxyHost(configurationProperties.getProperty("backup.communication.proxy.host"));
        configuration.setProxyPort(configurationProperties.getProperty("backup.communication.proxy.port"));
        configuration.setProxyUserName(configurationProperties.getProperty("backup.communication.proxy.userName"));

        Encryptor encryptor = new Encryptor();
        String encryptedString = configurationProperties.getProperty("backup.communication.proxy.password");
        // Starts empty, so decryption is still attempted when Base64 decoding throws.
        byte[] bytes = {};
        String decryptedPass = null;
        try
        {
            bytes = Base64.decodeBase64(encryptedString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // On InvalidCipherTextException decryptedPass stays null, and the proxy password is set to
        // null. The key is the same one Save encrypts with.
        try
        {
            decryptedPass = new String(encryptor.decryptAES256(bytes, KeyStoreManager.getKeyStore().getDatabaseAuthenticationKey()));
        }
        catch (InvalidCipherTextException e)
        {
            e.printStackTrace();
        }

        configuration.setProxyPassword(decryptedPass);
        configuration.setConcurrentBackups(configurationProperties.getProperty("backup.threadpool.concurrentBackups"));
        configuration.setMaxTotalThreads(configurationProperties.getProperty("backup.threadpool.maxTotalThreads"));
        configuration.setQueueCapacity(configurationProperties.getProperty("backup.threadpool.queueCapacity"));
        configuration.setKeepAliveTime(configurationProperties.getProperty("backup.threadpool.keepAliveTime"));
        configuration.setBackupRescheduleInterval(configurationProperties.getProperty("backup.reschedule.interval"));
        configuration.setBackupRetention(configurationProperties.getProperty("backup.retention.value"));
        configuration.setBackupRetentionType(configurationProperties.getProperty("backup.retention.type"));

        configuration.setRmiHost(configurationProperties.getProperty("backup.server.rmi.host"));
        configuration.setRmiPort(configurationProperties.getProperty("backup.server.rmi.port"));
        configuration.setDiskSpaceCheck(configurationProperties.getProperty("backup.diskSpaceCheck.percentage"));
        String authenticateTerminalStr = configurationProperties.getProperty("terminal.auto.authentication");
        // Only the exact lowercase text "true" turns this on; any other value, or a missing key,
        // leaves the configuration's own default.
        if (authenticateTerminalStr != null && authenticateTerminalStr.equals("true"))
        {
            configuration.setAuthenticateTerminal(true);
        }

        // Example: for a configuration file at conf/backup.properties this gives
        // conf/backup.log4j.properties.
        configuration.setBackupLog4jConfigurationFile(this.configurationPath + "/backup.log4j.properties");
        // The log4j settings are kept as text; because LoadProperties ignores read errors, a
        // missing file gives text with no properties instead of an exception.
        configuration.setBackupLog4jConfiguration(getPropertiesAsString(configuration.getBackupLog4jConfigurationFile()));

        // configured in seconds, the RMI property expects milliseconds
        String rmiTimeOut = configurationProperties.getProperty("backup.client.response.timeout");
        // The conversion is done by appending text, so "30" becomes "30000". An absent or empty
        // key uses 5000.
        if (rmiTimeOut != null && !rmiTimeOut.isEmpty())
        {
            System.setProperty("sun.rmi.transport.tcp.responseTimeout",rmiTimeOut+"000");
        }
        else
        {
            System.setProperty("sun.rmi.transport.tcp.responseTimeout","5000");
        }

        // Passed through unchanged as a JVM-wide system property; "60" is used when the key is
        // absent or empty.
        String agentDisconnectTimeout = configurationProperties.getProperty("backup.client.disconnect.timeout");
        if (agentDisconnectTimeout != null && !agentDisconnectTimeout.isEmpty())
        {
            System.setProperty("agent.disconnect.timeout",agentDisconnectTimeout);
        }
        else
        {
            System.setProperty("agent.disconnect.timeout","60");
        }
        // Overrides the JVM-wide trust store path for default SSL contexts each time Load runs.
        System.setProperty("javax.net.ssl.trustStore", "/etc/pki/java/cacerts");

        return configuration;
    }

    /**
     * Requires an earlier Load, which sets configurationProperties, and a non-null value from
     * every getter used here, because Properties rejects null values. Fields that are read but not
     * listed here, such as the disk space check or terminal authentication, are not saved.
     */
    public synchronized void Save()
    {
        configurationProperties.setProperty("agent.name", configuration.getAgentName());
        configurationProperties.setProperty("agent.mode", configuration.getAgentMode());

        configurationProperties.setProperty("backup.working.folder", configuration.getWorkingFolder());

        configurationProperties.setProperty("backup.communication.proxy.host", configuration.getProxyHost());
        configurationProperties.setProperty("backup.communication.proxy.port", configuration.getProxyPort());
        configurationProperties.setProperty("backup.communication.proxy.userName", configuration.getProxyUserName());
        // Stored in the encrypted form that Load reads
        try
        {
            // getBytes and Load's new String both use the platform default charset, so the round
            // trip matches on the same platform.
            configurationProperties.setProperty("backup.communication.proxy.password", Base64.encodeBase64String(new Encryptor().encryptAES256(configuration.getProxyPassword().getBytes(), KeyStoreManager.getKeyStore().getDatabaseAuthenticationKey())));
        }
        catch (InvalidCipherTextException e)
        {
            e.printStackTrace();
        }

        configurationProperties.setProperty("backup.threadpool.concurrentBackups", configuration.getConcurrentBackups());
        configurationProperties.setProperty("backup.threadpool.maxTotalThreads", configuration.getMaxTotalThreads());
        configurationProperties.setProperty("backup.threadpool.queueCapacity", configuration.getQueueCapacity());
        configurationProperties.setProperty("backup.threadpool.keepAliveTime", configuration.getKeepAliveTime());

        configurationProperties.setProperty("backup.reschedule.interval", configuration.getBackupRescheduleInterval());

        configurationProperties.setProperty("backup.retention.value", configuration.getBackupRetention());
        configurationProperties.setProperty("backup.retention.type", configuration.getBackupRetentionType());

        configurationProperties.setProperty("backup.server.rmi.host", configuration.getRmiHost());
        configurationProperties.setProperty("backup.server.rmi.port", configuration.getRmiPort());

        // The log4j text is parsed back into Properties and saved first, then the main file; both
        // files are rewritten by Properties.store, so their original comments and key order are
        // lost.
        SaveProperties(ParseProperties(configuration.getBackupLog4jConfiguration()), configuration.getBackupLog4jConfigurationFile());
        SaveProperties(configurationProperties, this.configurationFile);
    }

    /**
     * Replaces the held configuration with the caller's object before saving; the properties from
     * an earlier Load are still needed.
     */
    public void Save(BackupEngineConfiguration configuration)
    {
        this.configuration = configuration;
        Save();
    }

    /**
     * Never throws and never returns null: a missing or unreadable file gives an empty, or partly
     * filled, Properties. The stream is closed on both paths.
     */
    public static Properties LoadProperties(String fileName)
    {
        Properties configurationProperties = new Properties();
        FileInputStream fi = null;

        try
        {
            fi = new FileInputStream(fileName);
            configurationProperties.load(fi);
        }
        catch (FileNotFoundException e)
        {}
        catch (IOException e)
        {}
        if (fi != null)
        {
            try
            {
                fi.close();
            }
            catch (IOException e)
            {}
        }

        return configurationProperties;
    }

    /**
     * Opening the stream truncates the file. Errors while opening or writing are ignored, so a
     * failed save gives no signal to the caller.
     */
    public static void SaveProperties(Properties properties, String fileName)
    {
        FileOutputStream fout = null;
        try
        {
            fout = new FileOutputStream(fileName);
            properties.store(fout, "Saved " + new Date().toString());
        }
        catch (FileNotFoundException e)
        {}
        catch (IOException e)
        {}

        if (fout != null)
        {
            try
            {
                fout.close();
            }
            catch (IOException e)
            {}
        }
    }

    /**
     * Reads the file through LoadProperties, so a missing file gives the text of an empty
     * Properties.
     */
    public static String getPropertiesAsString(String fileName)
    {
        return getPropertiesAsString(LoadProperties(fileName));
    }

    /**
     * A null string throws NullPointerException, which is not caught; only IOException is ignored,
     * and the properties read up to that point are returned.
     */
    public static Properties ParseProperties(String strProperties)
    {
        Properties props = new Properties();
        try
        {
            props.load(new ByteArrayInputStream(strProperties.getBytes()));
        }
        catch (IOException e)
        {}

        return props;
    }

    /**
     * Produces key=value lines through Properties.store, with values written in full. The date
     * comment that store writes first is ignored by ParseProperties when the text is read back.
     * The listing header pattern matches both CRLF and LF endings.
     */
    public static String getPropertiesAsString(Properties prop)
    {
        StringWriter writer = new StringWriter();

        try
        {
            // A null comment makes store write only its date line before the entries.
            prop.store(writer, null);
        }
        catch (IOException e)
        {}

        String propertiesString = writer.getBuffer().toString();
        propertiesString = propertiesString.replaceFirst("-- listing properties --\r?\n", "");
        try
        {
            writer.close();
        }
        catch (IOException e)
        {}

        return propertiesString;
    }
}
