package com.dornerel.backbox.core.logger;

/**
 * A piece of terminal output logged through TerminalAppender: the device id, the session's uuid, the
 * log file name (the device history id) and the text.
 */
public class TerminalLoggerSessionMessageObject {

	private String id;
	private String uuid;
	private String fileName;
	private String message;

	public TerminalLoggerSessionMessageObject(String id, String uuid, String fileName, String message) {
		this.id = id;
		this.uuid = uuid;
		this.fileName = fileName;
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public String getUuid() {
		return uuid;
	}

	public String getFileName() {
		return fileName;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return message;
	}
}
