/*
 * Tests connectivity to one device by running the connect session through the inherited run logic.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.commons.SessionType;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import org.apache.log4j.Logger;

/**
 * TestConnection runs the connect session to test connectivity to a single
 * device
 */
public class TestConnection extends AbstractBackup
{
  private static final Logger logger = BackBoxLogger.getLogger();

  @Override
  public SessionConfiguration getSessionConfiguration()
  {
	  return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.connect);
  }

 
  
  /**
   * Stopping only sets the context status to CLOSING and returns true at once, without waiting for
   * the session to finish and without closing the communication here.
   */
  @Override
  public boolean stop()
  {
    logger.info("Backup[ID:" + this.internalBackupID + " Instance:" + this.hashCode() + "] Stopping backup");
    this.backupContext.setExecutionStatus(ExecutionStatus.CLOSING);
    
    logger.info("Backup[ID:" + this.internalBackupID + " Instance:" + this.hashCode() + "] Backup stoped");
    return true;
  }
}
