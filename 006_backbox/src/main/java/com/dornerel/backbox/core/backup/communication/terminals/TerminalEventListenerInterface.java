/*
 * Receives terminal events; listeners are registered through a terminal's addEventListener.
 */
package com.dornerel.backbox.core.backup.communication.terminals;

public interface TerminalEventListenerInterface {

	public void HandleTerminalEvent(TerminalEvent evnt);
	
}
