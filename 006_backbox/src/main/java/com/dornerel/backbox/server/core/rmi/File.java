package com.dornerel.backbox.server.core.rmi;

import java.io.Serializable;

/**
 * A file of a backup folder as an agent reports it: name, full path on the agent and size in bytes.
 */
public class File implements Serializable {

	private String name;
	private String path;
	private long size;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
