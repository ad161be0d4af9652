package com.dornerel.backbox.server;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.KeyStore;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.security.server.authentication.AuthenticationConfiguration;
import com.dornerel.backbox.security.server.jdbc.DatabaseConfiguration;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Starts the backup server on this machine. "prepare" runs the first-start step alone: it lays out
 * the folders, settings, keystore, database settings and super-user file that the server reads at
 * fixed paths, each only when it is absent.
 */
public class BackBoxLauncher {

	private static final String CONF = "/backbox/default/conf/";
	private static final String[] SETTINGS = { "backup.engine.properties", "settings.administration.properties",
			"settings.alerts.properties", "settings.timeDate.properties", "terminal.properties", "cluster.properties",
			"backbox.security.properties" };
	private static final String[] DATA_FOLDERS = { "/data/backups", "/data/tmp", "/data/file_repository" };

	public static void main(String[] args) throws Exception {
		if (args.length == 1 && "prepare".equals(args[0])) {
			prepare();
		} else {
			System.err.println("usage: BackBoxLauncher prepare");
		}
	}

	public static void prepare() throws Exception {
		new File(CONF).mkdirs();
		Path oldConf = Paths.get("/backbox/backbox-3.0/conf");
		if (Files.notExists(oldConf, LinkOption.NOFOLLOW_LINKS)) {
			Files.createDirectories(oldConf.getParent());
			Files.createSymbolicLink(oldConf, Paths.get(CONF));
		}
		for (String folder : DATA_FOLDERS) {
			new File(folder).mkdirs();
		}
		for (String name : SETTINGS) {
			if (!new File(CONF + name).exists()) {
				Properties settings = defaults(name);
				if (name.equals("settings.administration.properties")) {
					settings.setProperty("administration.SERVER_IP", InetAddress.getLocalHost().getHostAddress());
				}
				FileUtils.SavePropertiesFile(settings, CONF + name);
			}
		}
		Path inventoryMapping = Paths.get("/usr/local/src/inventory_mapping.txt");
		if (Files.notExists(inventoryMapping)) {
			Files.createDirectories(inventoryMapping.getParent());
			try (InputStream in = BackBoxLauncher.class.getResourceAsStream("/appliance/inventory_mapping.txt")) {
				Files.copy(in, inventoryMapping);
			}
		}
		// Encrypted settings and data depend on the keystore: an existing one is never replaced.
		if (!new File(CONF + "backbox.keystore.properties").exists()) {
			KeyStore.GenerateKeyStoreFile(CONF + "backbox.keystore.properties");
		}
		KeyStoreManager.LoadKeyStore();
		if (!new File(CONF + "backup.database.properties").exists()) {
			Properties database = defaults("backup.database.properties");
			DatabaseConfiguration configuration = new DatabaseConfiguration();
			configuration.setDatabaseDriverClassName(setting(database, "backup.database.driverClassName"));
			configuration.setDatabaseUrl("jdbc:mysql://" + setting(database, "backup.database.host") + ":3306/backboxV3");
			configuration.setDatabaseUser(setting(database, "backup.database.user"));
			configuration.setDatabasePassword(setting(database, "backup.database.password"));
			DatabaseConfiguration.Save(configuration, CONF + "backup.database.properties");
		}
		if (!new File(CONF + "backup.authentication.properties").exists()) {
			AuthenticationConfiguration.CreateDefaultAuthentication(CONF + "backup.authentication.properties");
		}
	}

	/** A system property of the same name overrides the default. */
	private static String setting(Properties defaults, String name) {
		return System.getProperty(name, defaults.getProperty(name));
	}

	private static Properties defaults(String name) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = BackBoxLauncher.class.getResourceAsStream("/appliance/" + name)) {
			properties.load(in);
		}
		return properties;
	}
}
