/*
 * log4j appender that splits output into one log file per backup. Each instance is configured with
 * a backupKey that names an MDC entry, and doAppend reads the BackupContext stored there. It then
 * opens a plain FileAppender for that backup in the backup's own folder the first time it is
 * needed, keeping it in a shared table under <backupKey>_<backupID>. Events without that MDC entry
 * are dropped. BackBoxLogger.close removes a backup's entries through clearBackupKey, and close
 * removes every entry for this instance's key.
 */
package com.dornerel.backbox.core.logger;

import com.dornerel.backbox.core.backup.configuration.BackupConfiguration;
import com.dornerel.backbox.core.backup.context.BackupContext;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.MDC;
import org.apache.log4j.spi.LoggingEvent;

public class BackupFileAppender extends FileAppender {

	private String backupKey;

	public BackupFileAppender() {
	}

	public BackupFileAppender(Layout layout, String filename, boolean append, boolean bufferedIO, int bufferSize) throws IOException {
		super(layout, filename, append, bufferedIO, bufferSize);
	}

	public BackupFileAppender(Layout layout, String filename, boolean append) throws IOException {
		super(layout, filename, append);
	}

	public BackupFileAppender(Layout layout, String filename) throws IOException {
		super(layout, filename);
	}

	/**
	 * Static, so it is shared by every instance. Entries are removed by clearBackupKey and close.
	 */
	private static Hashtable<String, FileAppender> fileAppenders = new Hashtable<>();
	
	@Override
	public synchronized void doAppend(LoggingEvent event) {
		boolean isDebugMode = false;
		// The MDC value must be a BackupContext; the cast below fails for any other type.
		Object key = MDC.get(getBackupKey());
		if (key == null) return;
		BackupContext context = (BackupContext)key;
		key = String.valueOf(context.getBackupID());
		BackupConfiguration backupConfiguration = context.getBackupConfiguration();
		if(backupConfiguration != null) isDebugMode = backupConfiguration.isDebugMode();
		// Keys other than BACKUP_ID and TRAIL_BACKUP_ID produce files only when the backup's
		// configuration is in debug mode; otherwise the event is dropped.
		if( isDebugMode || "BACKUP_ID".equals(getBackupKey()) || "TRAIL_BACKUP_ID".equals(getBackupKey())) {
			String appenderID = getBackupKey() + "_" + key.toString();
			if (appenderID != null && appenderID.length() > 0 && !fileAppenders.containsKey(appenderID)) {
				try {
					// The backup id goes before the extension of the configured file name.
					// Example: folder /data/backups/17/42, file name backup.log and id 42 give
					// /data/backups/17/42/backup_42.log.
					String logFileName = context.getBackupFolder() + "/" + fileName;
					String logFileExtension = "";
					final int iExtIndex = logFileName.lastIndexOf('.');
					if (iExtIndex != -1) {
						logFileExtension = logFileName.substring(iExtIndex, logFileName.length());
						logFileName = logFileName.substring(0, iExtIndex);
					}
					FileAppender fileAppender = new FileAppender(layout, logFileName + "_" + key.toString() + logFileExtension);
					fileAppender.setName("BackupFileAppender_" + appenderID);
					fileAppenders.put(appenderID, fileAppender);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			FileAppender ap = fileAppenders.get(appenderID);
			if (ap != null) {
				ap.doAppend(event);
			}
		}
	}

	@Override
	public void close() {

		synchronized (fileAppenders) {
			Iterator<Map.Entry<String, FileAppender>> iter = fileAppenders.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, FileAppender> entry = iter.next();
				// Only this instance's entries are closed; entries for other keys in the shared
				// table stay open.
				if (entry.getKey().startsWith(getBackupKey() + "_")) {
					FileAppender appender = entry.getValue();
					appender.close();
					iter.remove();
				}
			}
		}

		super.close();
	}

	public String getBackupKey() {
		return backupKey;
	}

	public void setBackupKey(String backupKey) {
		this.backupKey = backupKey;
	}
	
	public static synchronized void printState() {
	}
	public static synchronized void clearBackupKey(String mdc, String backupKey) {
		FileAppender fileAppender = fileAppenders.remove(mdc + "_" + backupKey);
		if (fileAppender != null) {
			fileAppender.close();
			fileAppender = null;
		}
	}
}
