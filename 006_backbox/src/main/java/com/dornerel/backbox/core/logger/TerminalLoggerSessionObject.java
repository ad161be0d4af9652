/*
 * Pairs an id and file name with an already open stream; only the stream has a getter, and nothing
 * here closes it.
 */
package com.dornerel.backbox.core.logger;

import java.io.FileOutputStream;

/**
 * The open terminal log file of one device session.
 */
public class TerminalLoggerSessionObject {

	private String id;
	private FileOutputStream fileOutputStream;
	private String fileName;

	public TerminalLoggerSessionObject(String id, FileOutputStream fileOutputStream, String fileName) {
		this.id = id;
		this.fileOutputStream = fileOutputStream;
		this.fileName = fileName;
	}

	public FileOutputStream getFileOutputStream() {
		return fileOutputStream;
	}
}
