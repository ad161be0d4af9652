package com.dornerel.backbox.system.backup;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.compress.ArchiveUtils;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Backup and restore of the appliance itself: the self-backup script writes
 * /data/backups/Self_Backup.tar.gz (which the download page serves); a restore unpacks such an
 * archive back over the file system.
 */
public class SelfBackup {

	private static final Logger LOGGER = Logger.getLogger(SelfBackup.class);
	private static final String SELF_BACKUP_SCRIPT = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/scripts/selfbackup.sh";
	private static final String SELF_BACKUP_FILE = "/data/backups/Self_Backup.tar.gz";

	public String BackupSystem() {
		new File(SELF_BACKUP_FILE).delete();
		OperatingSystem operatingSystem = new OperatingSystem();
		operatingSystem.runCommand(SELF_BACKUP_SCRIPT);
		// The archive tells the outcome: tools such as tar write notices to stderr on success too.
		if (!new File(SELF_BACKUP_FILE).exists()) {
			LOGGER.error("Self backup failed: " + operatingSystem.getListErr());
			return "failure";
		}
		return "success";
	}

	public String RestoreSystem(String fileName) {
		ErrorResult result = new ArchiveUtils().extractTarGzFile(fileName, "/");
		if (result.getErrorCode() != ErrorResult.ErrorCode.SUCCESS) {
			LOGGER.error("Self backup restore failed: " + result.getErrorMessage());
			return "failure";
		}
		return "success";
	}
}
