package com.dornerel.backbox.business.objects;

/**
 * A message text that marks a received SNMP trap or syslog message as an alert.
 */
public class SnmpTrapsReceiverMessage {

	private int id;
	private String message;

	public SnmpTrapsReceiverMessage() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
