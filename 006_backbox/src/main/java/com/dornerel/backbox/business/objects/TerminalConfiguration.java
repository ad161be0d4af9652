package com.dornerel.backbox.business.objects;

/**
 * The terminal access settings: the session timeout in minutes.
 */
public class TerminalConfiguration {

	private int sessionTimeout;

	public TerminalConfiguration() {
	}

	public TerminalConfiguration(int sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	public int getSessionTimeout() {
		return sessionTimeout;
	}

	public void setSessionTimeout(int sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}
}
