/*
 * Event sent to terminal listeners, carrying whether data was written or read and a flag telling
 * listeners to hide the output.
 */
package com.dornerel.backbox.core.backup.communication.terminals;

import java.util.EventObject;

public class TerminalEvent extends EventObject {

	private TerminalEventType eventType;
	/**
	 * The constructor always sets this from its argument.
	 */
	private boolean hide_OUTPUT = false;
	
	public TerminalEvent(TerminalEventType eventType, Object source, boolean bHideOutput)
	{
		super(source);
		
		hide_OUTPUT = bHideOutput;
		
		setEventType(eventType);
	}

	public TerminalEventType getEventType() {
		return eventType;
	}
	

	public void setEventType(TerminalEventType eventType) {
		this.eventType = eventType;
	}

	public boolean isHide_OUTPUT() {
		return hide_OUTPUT;
	}

	public void setHide_OUTPUT(boolean hide_OUTPUT) {
		this.hide_OUTPUT = hide_OUTPUT;
	}


	
}
