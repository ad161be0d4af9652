/*
 * Holds one name-value pair. Both fields start null, and neither setter rejects an empty or
 * repeated name.
 */
package com.dornerel.backbox.business.objects;

/**
 * One header of an HTTP alert request.
 */
public class HttpAlertHeader {

	private String name;
	private String value;

	public HttpAlertHeader() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
