/*
 * Pairs an output string with a status string, set through the two-argument constructor or the
 * setters; the no-arg constructor leaves both null, and toString prints both.
 */
package com.dornerel.backbox.business.objects;

public class TerminalStatus {
	
	private String OUTPUT;
	private String STATUS;
	
	public TerminalStatus() {}
	
	public TerminalStatus(String OUTPUT, String STATUS) {
		super();
		this.OUTPUT = OUTPUT;
		this.STATUS = STATUS;
	}
	public String getOUTPUT() {
		return OUTPUT;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setOUTPUT(String oUTPUT) {
		OUTPUT = oUTPUT;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	@Override
	public String toString() {
		return "TerminalStatus{" +
				"OUTPUT='" + OUTPUT + '\'' +
				", STATUS='" + STATUS + '\'' +
				'}';
	}
}
