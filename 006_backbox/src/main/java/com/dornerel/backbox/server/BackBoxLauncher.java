package com.dornerel.backbox.server;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStore;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.security.server.authentication.AuthenticationConfiguration;
import com.dornerel.backbox.security.server.jdbc.DatabaseConfiguration;
import com.dornerel.backbox.security.server.jdbc.DatabaseProxyDriver;
import com.dornerel.backbox.security.server.realm.DataSourceRealm;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.catalina.Context;
import org.apache.commons.codec.binary.Base64;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.ContextResource;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Starts the backup server on this machine. "prepare" runs the first-start step alone: it lays out
 * the folders, settings, report templates, keystore, database settings and super-user file that the
 * server reads at fixed paths, each only when it is absent. "--port N" runs that step and then serves the web app
 * (web.xml, the dispatcher's context, the login page) as the ROOT context of an embedded Tomcat on
 * port N, with the realm of the users table and the database reached through the proxy driver.
 */
public class BackBoxLauncher {

	private static final String CONF = "/backbox/default/conf/";
	private static final String[] SETTINGS = { "backup.engine.properties", "settings.administration.properties",
			"settings.alerts.properties", "settings.timeDate.properties", "terminal.properties", "cluster.properties",
			"backbox.security.properties", "backup.log4j.properties" };
	private static final String ROOT_APP = "/backbox/default/app-server/default/webapps/ROOT/";
	private static final String[] DATA_FOLDERS = { "/data/backups", "/data/tmp", "/data/file_repository",
			"/backbox/default/app-server/default/temp", ROOT_APP + "assets/tempFiles", ROOT_APP + "web-app/reports/report_templates" };
	/** The report pages: ReportManager's Thymeleaf page and EmailManager's Velocity templates of reports and notifications. */
	private static final String[] REPORT_TEMPLATES = { "report_templates/backbox_report.html", "device_full_status_report.html",
			"device_hidden_ip_status_report.html", "device_group_or_type_report.html", "device_health_report.html", "device_details.html",
			"inventory_report.html", "users_report.html", "aws_archives_report.html", "license_report.html", "device_compliance_report.html",
			"backup_notification.html", "backup_notification_summary.html", "task_notification.html", "task_notification_summary.html",
			"compliance_notification.html", "cluster_alerts.html", "available_space_on_disk.html", "license_expired_lass_than_month.html" };

	public static void main(String[] args) throws Exception {
		if (args.length == 1 && "prepare".equals(args[0])) {
			prepare();
		} else if (args.length == 2 && "--port".equals(args[0])) {
			start(Integer.parseInt(args[1])).getServer().await();
		} else {
			System.err.println("usage: BackBoxLauncher prepare | --port <http port>");
		}
	}

	/** Runs the first-start step, then starts the container; returns the started container. */
	public static Tomcat start(int port) throws Exception {
		File webapp = new File(BackBoxLauncher.class.getResource("/webapp/WEB-INF/web.xml").toURI()).getParentFile().getParentFile();
		// the web app's logging, at the path where saving the alert settings rewrites its syslog host
		Path log4j = Paths.get("/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/WEB-INF/classes/log4j.properties");
		if (Files.notExists(log4j)) {
			Files.createDirectories(log4j.getParent());
			Files.copy(new File(webapp, "WEB-INF/classes/log4j.properties").toPath(), log4j);
		}
		if (System.getProperty("log4j.configuration") == null) {
			System.setProperty("log4j.configuration", log4j.toUri().toString());
		}
		prepare();
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("backbox-tomcat").toString());
		tomcat.setPort(port);
		tomcat.getConnector();
		tomcat.enableNaming();
		ContextResource dataSource = new ContextResource();
		dataSource.setName("jdbc/backbox");
		dataSource.setType(DataSource.class.getName());
		dataSource.setProperty("driverClassName", DatabaseProxyDriver.class.getName());
		dataSource.setProperty("url", "jdbc:backbox:" + CONF + "backup.database.properties");
		tomcat.getServer().getGlobalNamingResources().addResource(dataSource);
		DataSourceRealm realm = new DataSourceRealm();
		realm.setDataSourceName("jdbc/backbox");
		realm.setUserTable("USERS");
		realm.setUserNameCol("USER_NAME");
		realm.setUserCredCol("PASSWORD");
		realm.setUserRoleTable("USER_IN_ROLE");
		realm.setRoleNameCol("ROLE");
		realm.setAdminConfig(CONF + "backup.authentication.properties");
		Context context = tomcat.addWebapp("", webapp.getAbsolutePath());
		context.setParentClassLoader(BackBoxLauncher.class.getClassLoader());
		context.setRealm(realm);
		// some served jars name absent jars in their manifests' Class-Path
		((StandardJarScanner) context.getJarScanner()).setScanManifest(false);
		tomcat.start();
		return tomcat;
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
		// Encrypted settings and data depend on the keystore: an existing one is never replaced.
		if (!new File(CONF + "backbox.keystore.properties").exists()) {
			KeyStore.GenerateKeyStoreFile(CONF + "backbox.keystore.properties");
		}
		KeyStoreManager.LoadKeyStore();
		for (String name : SETTINGS) {
			if (!new File(CONF + name).exists()) {
				Properties settings = defaults(name);
				if (name.equals("settings.administration.properties")) {
					settings.setProperty("administration.SERVER_IP", InetAddress.getLocalHost().getHostAddress());
				}
				if (name.equals("backup.engine.properties")) {
					// no proxy password, in the encrypted form the engine reads
					byte[] empty = new Encryptor().encryptAES256(new byte[0], KeyStoreManager.getKeyStore().getDatabaseAuthenticationKey());
					settings.setProperty("backup.communication.proxy.password", Base64.encodeBase64String(empty));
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
		for (String name : REPORT_TEMPLATES) {
			Path template = Paths.get(ROOT_APP + "web-app/reports/" + name);
			if (Files.notExists(template)) {
				try (InputStream in = BackBoxLauncher.class.getResourceAsStream("/reports/" + name)) {
					Files.copy(in, template);
				}
			}
		}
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
