/*
 * Web-app startup listener: it records the application's real path in a static field and passes a
 * fixed configuration file path to BackupServer. It also logs the names of all environment
 * variables. Any startup error is printed and swallowed, so deployment continues either way.
 * Shutdown does nothing.
 */
package com.dornerel.backbox.server;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class BootConfig implements ServletContextListener {
	private final int MIN_DISK_SPACE = 5;
	private static final Logger logger = Logger.getLogger(BootConfig.class.getName());
	/**
	 * Set only by contextInitialized, so getServerPath returns null before startup has run.
	 */
	private static String serverPath;

	public static String getServerPath() {
		return serverPath;
	}

	/**
	 * Parses the JVM name, so "1234@host" yields 1234. A name without a numeric prefix throws
	 * inside the try, prints the trace and returns 0.
	 */
	public static long getProcessID() {
		try {
			RuntimeMXBean bean = ManagementFactory.getRuntimeMXBean();
			// the JVM name has the form "pid@hostname"
			String jvmName = bean.getName();
			long pid = Long.valueOf(jvmName.split("@")[0]);
			return pid;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void contextInitialized(ServletContextEvent event) {
		try {
			logger.info("############################   BackBox startup begin. ############################");
			serverPath = event.getServletContext().getRealPath("/");
			String configurationFile = "/backbox/backbox-3.0/conf/backup.engine.properties";

			// BackupServer receives only the path here; the file is not checked or read in this
			// method.
			BackupServer.setConfigurationFile(configurationFile);

			// only the variable names are logged, values may hold credentials
			Map<String, String> env = System.getenv();
			for (String envName : env.keySet()) {
				logger.info("ENVIRONMENT VARIABLE " + envName);
			}

			logger.info("############################   BackBox startup end. ############################");
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}
	@Override
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
	}
}
