/*
 * Callback through which BackupEventSource delivers each fired backup event.
 */
package com.dornerel.backbox.core.event;

import com.dornerel.backbox.core.backup.commons.BackupEvent;

public interface BackupEventListenerInterface {
	public void HandleBackupEvent(BackupEvent e);
}
