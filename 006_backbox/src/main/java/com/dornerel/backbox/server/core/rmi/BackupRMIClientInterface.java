/*
 * Remote callback contract through which a backup server pushes BackupEvents to a registered
 * client.
 */
package com.dornerel.backbox.server.core.rmi;

import com.dornerel.backbox.core.backup.commons.BackupEvent;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BackupRMIClientInterface extends Remote {
    void HandleBackupEvent(BackupEvent e) throws RemoteException;
}
