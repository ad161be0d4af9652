/*
 * Gathers diagnostic data into one archive by running shell commands through
 * OperatingSystem.runCommand. It writes a database dump and disk and limit reports under /tmp,
 * then tars logs, configuration, licences and those reports into /data/backups/Tech_Support.tar.gz
 * and removes the /tmp files. The caller gets the archive's absolute path if the file exists
 * afterwards, otherwise an error string.
 */
package com.dornerel.backbox.business.system.support;

import com.dornerel.backbox.commons.system.OperatingSystem;

import java.io.File;

import org.apache.log4j.Logger;

public class TechSupport {	
	
	private static final Logger logger = Logger.getLogger(TechSupport.class);
	private static final String LOG_PATH = "/tmp/tech-support.log";
	
	/**
	 * Return
	 * - success - Path to Tech_Support.tar.gz file
	 * - failure - Error message
	 */

	public String exportTechSupportData() {
		
		logger.debug("Starting tech support information collection");
		try {
			File logFile = new File(LOG_PATH);
			// Any existing log at LOG_PATH is removed first; this is the path named in the failure
			// message below.
			if(logFile.exists()){
				logFile.delete();
			}
			
			OperatingSystem.runCommand("mysqldump -uroot -pDB_PASSWORD_PLACEHOLDER backboxV3 > /tmp/techsupport.sql", true);
			OperatingSystem.runCommand("df -lh > /tmp/techsupport_df-lh.txt", true);
			OperatingSystem.runCommand("ulimit -a > /tmp/techsupport_ulimit.txt", true);
			// The previous archive is removed before tar runs, so the existence check below sees
			// only this run's archive, not a stale one.
			new File("/data/backups/Tech_Support.tar.gz").delete();
			
			OperatingSystem.runCommand("tar -zcvf /data/backups/Tech_Support.tar.gz /var/log/secure* /var/log/messages* /var/log/upgrade.log /backbox/backbox-3.0/conf /var/log/vsftpd.log /backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/logs /etc/redhat-release /etc/redhat-release.history /backbox/backbox-3.0/license /backbox/backbox-3.0/licenses /tmp/techsupport_df-lh.txt /tmp/techsupport_ulimit.txt",true);
			
			logger.debug("Ended tech support information collection completed ");
			
			OperatingSystem.runCommand("rm -rf /tmp/techsupport*",true);
			
			File techSupportFile = new File("/data/backups/Tech_Support.tar.gz");
			// Success is judged only by whether the archive file exists; the outcome of each
			// command is not inspected here.
			if(techSupportFile.exists()){
				return techSupportFile.getAbsolutePath();
			}
			logger.error("Failed to collect tech support information. See: " + LOG_PATH + " for more details");
			return "Failed to collect tech support information. See: " + LOG_PATH + " for more details";
			
		} catch (Exception e) {
			logger.error("Failed to collect tech support information", e);
		}
		// Reached only after an exception was caught; the caller then gets the literal string
		// failure instead of a path.
		return "failure"; 
	}	
	
	
}
