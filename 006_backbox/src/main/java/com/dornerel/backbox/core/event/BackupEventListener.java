/*
 * Handles backup events by writing each event's toString text to a class logger at INFO level.
 */
package com.dornerel.backbox.core.event;

import com.dornerel.backbox.core.backup.commons.BackupEvent;

import org.apache.log4j.Logger;

public class BackupEventListener implements BackupEventListenerInterface {

	private static Logger LOGGER = Logger.getLogger(BackupEventListener.class);
	
	@Override
	public void HandleBackupEvent(BackupEvent e) {
		LOGGER.info(e.toString());
	}
}
