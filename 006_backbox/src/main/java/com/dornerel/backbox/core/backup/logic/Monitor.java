/*
 * Runs a monitor session chosen by the session id stored in the context, and leaves the whole
 * execution to AbstractBackup's run.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.SessionType;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import org.apache.log4j.Logger;

public class Monitor extends AbstractBackup {
    private static final Logger traillogger = BackBoxLogger.getTrailLogger();
	
	@Override
	public SessionConfiguration getSessionConfiguration() {
		// The id comes from the context, so it must be set before the run asks for its
		// configuration.
		int sessionIdToRun = backupContext.getSessionIdToRun();
	    return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.monitor, sessionIdToRun);
	}

	@Override
	public BackupResult run() {
		BackupResult backupResult = BackupResult.SUCCESS;
        if(backupResult.isSucceed()){
        	backupResult = super.run();
        }
        return backupResult;
	}

}
