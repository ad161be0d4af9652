/*
 * Keeps a process-wide map from backup ID to its BackupExecutor, so other code can look the
 * executor up by ID. RunnableBackup holds this class's lock while it checks and registers, and it
 * unregisters in a finally block.
 */
package com.dornerel.backbox.core.backup.threading;

import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.BackupExecutor;

import java.util.Hashtable;

public class BackupRegistry {
    // Thread-safe collection to lookup and access the executors by the context
    // id
    private static Hashtable<Long, BackupExecutor> backupTable =
            new Hashtable<Long, BackupExecutor>();

    public synchronized static void RegisterBackupExecutor(
            BackupContext context, BackupExecutor backupExecutor) {
        // A second registration under the same ID replaces the earlier executor.
        backupTable.put(context.getBackupID(), backupExecutor);
    }

    public synchronized static BackupExecutor getBackupExecutor(long backupID) {
        return backupTable.get(backupID);
    }

    public synchronized static void UnregisterBackupExecutor(
            BackupContext context) {
        backupTable.remove(context.getBackupID());
    }

    public synchronized static void UnregisterBackupExecutor(long backupID) {
        backupTable.remove(backupID);
    }
}
