/*
 * Serializable backup status event that adds nothing to AgentInfoEvent.
 */
package com.dornerel.backbox.core.event;

import com.dornerel.backbox.core.backup.commons.AgentInfoEvent;

import java.io.Serializable;

public class BackupStatusEvent extends AgentInfoEvent implements Serializable {
	
}
