/*
 * Which way the terminal data flowed that an event reports.
 */
package com.dornerel.backbox.core.backup.communication.terminals;

public enum TerminalEventType {

	DATA_WRITTEN,
	DATA_READ;

}
