package com.dornerel.backbox.discovery.listener;

import com.dornerel.backbox.core.backup.commons.AgentInfoEvent;

/**
 * Event Listener interface is used as the common interface to allow the module to fire events
 */
public interface EventListenerInterface {
	/**
	 * is invoked each time an agent is discovered and any other event
	 * 
	 * @param e event object to pass to the Core when its fired
	 */
	public abstract void handleEvent(AgentInfoEvent e);
}
