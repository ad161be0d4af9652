/*
 * Contract for a backup job: initialize binds it to a BackupContext, run yields a BackupResult,
 * stop reports a boolean, and close ends it.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.context.BackupContext;

public interface IBackup
{
  public void initialize(BackupContext backupContext);
  public BackupResult run();
  public boolean stop();
  public void close();
}
