package com.dornerel.backbox.commons.upgrade;

import com.dornerel.backbox.commons.FileUtils;

import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Upgrades the server with a new web application: the uploaded war replaces ROOT.war, which Tomcat
 * then deploys. Each step is written to the upgrade log that the administration page shows.
 */
public class Upgrade {

	protected static final Logger LOGGER = Logger.getLogger(Upgrade.class);
	protected static final String WEBAPPS_PATH = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/";
	protected static final String UPGRADE_LOG = "/tmp/upgrade.log";

	public boolean upgrade(UpgradeProperties upgradeProperties) {
		try {
			log("Installing " + upgradeProperties.getFileName() + "...");
			FileUtils.copyFileFromSourceToDest(upgradeProperties.getFileName(), WEBAPPS_PATH + "ROOT.war");
			log("Upgrade finished...");
			return true;
		} catch (Exception e) {
			LOGGER.error("Upgrade failed", e);
			log("Upgrade failed: " + e.getMessage() + "...");
			return false;
		}
	}

	protected void log(String line) {
		try (FileWriter writer = new FileWriter(UPGRADE_LOG, true)) {
			writer.write(line + "\n");
		} catch (IOException e) {
			LOGGER.error("Cannot write " + UPGRADE_LOG, e);
		}
	}
}
