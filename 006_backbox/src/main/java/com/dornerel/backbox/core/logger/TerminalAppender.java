/*
 * log4j appender that writes terminal session output to one file per session. doAppend handles
 * messages of type TerminalLoggerSessionMessageObject and opens
 * /data/backups/terminal/<id>/<fileName>.log the first time a session uuid is seen. It keeps the
 * stream in a static synchronized map keyed by that uuid and appends the message bytes to it.
 * closeSeesionLoggerByUUID closes and forgets a session's stream, while the appender's own close
 * leaves session streams open.
 */
package com.dornerel.backbox.core.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

public class TerminalAppender extends FileAppender {

	private static Logger LOGGER = Logger.getLogger(TerminalAppender.class);
	private static Map map = Collections.synchronizedMap(new HashMap());
	private final String DEVICE_DIRECTORY_PATH = "/data/backups/terminal/";

	/**
	 * Parent folders are made one level at a time with mkdir, so /data/backups must already exist.
	 * An existing file with the same name is truncated. If the file cannot be opened, the error is
	 * logged and the returned object carries a null stream.
	 */
	private TerminalLoggerSessionObject createNewFileStream(int deviceID, String deviceHistoryId) {

		String nameOfNewFileInt = String.valueOf(this.getNewFileNumber(deviceID));

		File theDir2 = new File("/data/backups/terminal");
		if (!theDir2.exists()) {
			theDir2.mkdir();
		}

		File theDir = new File("/data/backups/terminal/" + deviceID);
		if (!theDir.exists()) {
			theDir.mkdir();
		}

		File newFile = new File("/data/backups/terminal/" + deviceID + "/" + deviceHistoryId + ".log");
		FileOutputStream fop = null;

		try {
			fop = new FileOutputStream(newFile);
		} catch (FileNotFoundException e) {
		    LOGGER.error("", e);
		}

		TerminalLoggerSessionObject t = new TerminalLoggerSessionObject(deviceID + "", fop, deviceHistoryId + "");

		return t;
	}

	@Override
	public void doAppend(LoggingEvent event) {
		// new file stream creation

		FileOutputStream currentStream = null;

		// The check passes for a TerminalLoggerSessionMessageObject message; plain string messages
		// fail it and are ignored.
		if (event.getMessage().getClass().isInstance(new TerminalLoggerSessionMessageObject("", "", "", ""))) {
			TerminalLoggerSessionMessageObject tMessage = (TerminalLoggerSessionMessageObject) event.getMessage();

			try {
				currentStream = (FileOutputStream) map.get(tMessage.getUuid());
			} catch (Exception e) {
			    LOGGER.error("", e);
			}

			if (currentStream == null) {

				// create a FileOutputStream and save it to the map
				TerminalLoggerSessionObject t = createNewFileStream(Integer.parseInt(tMessage.getId()), tMessage.getFileName());
				// A null stream from a failed open is stored as well, and since the lookup then
				// returns null again, later events for this uuid try to open the file again.
				map.put(tMessage.getUuid(), t.getFileOutputStream());

				currentStream = t.getFileOutputStream();

			}

			try {
				if (currentStream != null && currentStream != null) {
					// getBytes uses the platform default charset.
					byte[] contentInBytes = ((TerminalLoggerSessionMessageObject) event.getMessage()).getMessage().getBytes();
					currentStream.write(contentInBytes);
				}
			} catch (IOException e) {
			    LOGGER.error("", e);
			}
		}
	}

	public void closeSeesionLoggerByUUID(String uuid) {

		FileOutputStream currentStream = null;

		try {
			currentStream = (FileOutputStream) map.get(uuid);
		} catch (Exception e) {
		    LOGGER.error("", e);
		}

		// A uuid whose stored stream is null is left in the map.
		if (currentStream != null) {

			try {
				currentStream.close();
			} catch (IOException e) {
				LOGGER.error("", e);
			}

			try {
				map.remove(uuid);
			} catch (Exception e) {
			    LOGGER.error("", e);
			}

		}

	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * Returns one more than the largest numeric file name in the device folder. Example: 3.log and
	 * 7.log give 8; an empty or missing folder gives 0.
	 */
	private int getNewFileNumber(int deviceID) {
		int numberOfLastFile = 0;

		final File folder = new File("/data/backups/terminal/" + deviceID + "/");
		final File[] listOfFiles = folder.listFiles();

		if (listOfFiles == null) {
			return 0;
		}

		if (listOfFiles.length == 0) {
			return 0;
		}

		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].isFile() && numberOfLastFile < cutNumberFromPath(listOfFiles[i])) {
				numberOfLastFile = cutNumberFromPath(listOfFiles[i]);
			}
		}

		return numberOfLastFile + 1;

	}

	/**
	 * A name without a leading number, or without a dot, fails to parse, is logged and yields -1,
	 * which never beats the starting value of 0.
	 */
	private int cutNumberFromPath(File file) {
		int result = -1;

		if (file.isFile()) {
			int index = file.getName().lastIndexOf(".");

			try {
				result = Integer.parseInt(file.getName().substring(0, index));
			} catch (Exception e) {
				LOGGER.error("", e);
			}
		}
		return result;
	}

}
