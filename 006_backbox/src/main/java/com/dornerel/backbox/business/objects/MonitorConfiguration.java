package com.dornerel.backbox.business.objects;

/**
 * A monitor (health check session) that a product option offers.
 */
public class MonitorConfiguration {

	private int sessionId;
	private String name;

	public MonitorConfiguration() {
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
