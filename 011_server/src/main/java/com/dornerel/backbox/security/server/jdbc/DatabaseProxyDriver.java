/*
 * A JDBC driver that DriverManager reaches through URLs of the form jdbc:backbox: followed by a
 * configuration file path. acceptsURL loads the DatabaseConfiguration from that path, builds the
 * real driver named in it and prepares the configured user and password. connect then hands the
 * configured database URL and those credentials to the real driver. The configuration, real driver
 * and credentials are instance state shared between these calls and guarded by the instance lock.
 */
package com.dornerel.backbox.security.server.jdbc;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

public class DatabaseProxyDriver implements Driver {
	private static final Logger logger = Logger.getLogger(DatabaseProxyDriver.class.getName());
	private static final String URL_PREFIX = "jdbc:backbox:";
	
	static {
		try {
			logger.info("java.sql.DriverManager Register DatabaseProxyDriver Driver");
			// This runs once when the class is loaded, so loading it by name is enough to register
			// it with DriverManager.
			DriverManager.registerDriver(new DatabaseProxyDriver());
		}
		catch (SQLException E) {
			throw new RuntimeException("Can't register driver!", E );
		}
	}
	
	private DatabaseConfiguration configuration = null;
	private Driver sqlDriver = null;
	private Properties driverProperties = null;
	
	@Override
	public synchronized boolean acceptsURL(String url) throws SQLException {
		boolean result = false;
		
		logger.info("DatabaseProxyDriver acceptsURL:" + url);
		
		if (url != null && url.startsWith(URL_PREFIX)) {
			// Removes every occurrence of the prefix; for example,
			// jdbc:backbox:/conf/db.properties yields /conf/db.properties.
			String configurationFile = url.replace(URL_PREFIX, "");
			
			try {
				// The first successful load is cached for the life of this instance, so later URLs
				// with another path, and later edits to the file, do not change the configuration.
				if (configuration == null) {
					configuration = DatabaseConfiguration.Load(configurationFile);
				}
				
				Class<?> driverClass = Class.forName(configuration.getDatabaseDriverClassName());
				logger.info("Driver class:" +  driverClass);
				// A fresh real driver is created on each call, replacing the one that connect and
				// the version methods read.
				sqlDriver = (Driver)driverClass.newInstance();
				if (sqlDriver != null && sqlDriver instanceof Driver) {
					// The answer depends on the real driver accepting the configured database URL,
					// not on the jdbc:backbox: URL itself. Exceptions in this block are logged and
					// leave the answer false.
					result = sqlDriver.acceptsURL(configuration.getDatabaseUrl());
					if (result) {
						driverProperties = new Properties();
						driverProperties.put("user", configuration.getDatabaseUser());
						driverProperties.put("password", configuration.getDatabasePassword());
					}
				}
				else {
					logger.error("Invalid driver class type:" + configuration.getDatabaseDriverClassName());
				}
			}
			catch (FileNotFoundException e) {
				logger.error("Configuration file not found:" + url, e);
			}
			catch (ClassNotFoundException e) {
				logger.error("Driver class not found:" + url, e);
			}
			catch (Exception e) {
				logger.error("General Driver Exception:" + url, e);
			}
		}
		
		return result;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		logger.info("DatabaseProxyDriver connect:" + url);
		
		
	    Enumeration<Object> keys = info.keys();
	    while (keys.hasMoreElements()) {
	        String key = (String)keys.nextElement();
	        // Never write the password value to the log
	        String value = "password".equalsIgnoreCase(key) ? "****" : (String)info.get(key);
	        logger.info("DatabaseProxyDriver connect property:" + key + ": " + value);
	    }
		
		// connect answers null for a URL this driver does not accept, and otherwise uses the
		// state prepared by acceptsURL. The info passed in is only logged; the configured URL
		// and credentials are what connect.
		if (!acceptsURL(url)) {
			return null;
		}
		
		Driver driver;
		String databaseUrl;
		Properties properties;
		// The fields are copied under the lock so the real connect runs outside it while another
		// acceptsURL call may replace them.
		synchronized (this) {
			if (driverProperties == null) {
				throw new SQLException("Driver is not configured");
			}
			driver = sqlDriver;
			databaseUrl = configuration.getDatabaseUrl();
			properties = driverProperties;
		}
		
		return driver.connect(databaseUrl, properties);
	}

	@Override
	public int getMajorVersion() {
		// Delegates to the real driver built by the latest acceptsURL call, and gives 0 before any
		// call has built one.
		if (sqlDriver != null) {
			return sqlDriver.getMajorVersion();
		}
		
		return 0;
	}

	@Override
	public int getMinorVersion() {
		if (sqlDriver != null) {
			return sqlDriver.getMinorVersion();
		}
		
		return 0;
	}

	@Override
	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
		//TODO Implement this
		return null;
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		//TODO Implement this
		return null;
	}

	@Override
	public boolean jdbcCompliant() {
		if (sqlDriver != null) {
			return sqlDriver.jdbcCompliant();
		}

		return false;
	}

}
