/*
 * Builds a ready-to-use local command runner entirely in its constructor. It first saves the
 * context's current communication, then initializes the backup, opens the communication and
 * creates a Session. The Session uses the configuration matching the context's run type and
 * becomes the current session. The communication proxy is registered in the context as its local
 * communication, while getOldCommunication still returns the one captured before any setup step
 * ran.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.SessionType;
import com.dornerel.backbox.core.backup.communication.CommunicationInterface;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.backup.context.BackupContext;

public class LocalCommandBackup extends AbstractBackup {
	private CommunicationInterface oldCommunication;

	public LocalCommandBackup(BackupContext backupContext) {
		oldCommunication = backupContext.getCommunication();	
		initialize(backupContext);		
		ErrorResult res = initializeBackup(backupContext.getBackupUser());
		if(!res.isSucceed()){
			// Failing here throws out of the constructor, so a caller never receives an instance
			// without a current session or registered local communication.
			throw new RuntimeException("Failed to initialize SSH connection");
		}		
		SessionConfiguration sessionConfiguration =  getSessionConfiguration();
		Session session = new Session(sessionConfiguration, this.backupContext,getCommunicationProxy());
		setCurrentSession(session);
		
		backupContext.setLocalCommunication(getCommunicationProxy());
	}
	
	@Override
	public SessionConfiguration getSessionConfiguration() {
		// The run type selects the session: TASK maps to task, COMPLIANCE to compliance, MONITOR
		// and AGGREGATED_MONITOR both to monitor, and every other run type to the generic session.
		if(backupContext.getContextRunType() == BackupContext.ContextRunType.TASK)
			return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.task);
		else if(backupContext.getContextRunType() == BackupContext.ContextRunType.COMPLIANCE)
			return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.compliance);
		else if(backupContext.getContextRunType() == BackupContext.ContextRunType.MONITOR || backupContext.getContextRunType() == BackupContext.ContextRunType.AGGREGATED_MONITOR)
			return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.monitor);
		else
			return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.session);
	}
	
	public CommunicationInterface getOldCommunication(){
		return oldCommunication;
	}

}
