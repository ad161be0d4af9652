package com.sun.forte4j.j2ee.lib.appasm;

/** Notifier through which assemblee references report events
 * to the assembler.
 */

public interface AssemblerNotifier extends AssembleeEvents {

	/**
	 * Notify about an event of an assemblee reference.
	 * @param ref the assembleereference the event happened to
	 * @param event the event to notify
	 */
	public void notifyEvent(AssembleeReference ref, int event);
}
