/*
 * Kinds of backup event; BackupEvent starts at NONE.
 */
package com.dornerel.backbox.core.backup.commons;

public enum BackupEventType {
    NONE, ENQUEUED, STARTED, RUNNING, FINISHED, COMPARED, CALCULATED_SHA256, AGENT_INFO, UPDATE_AGENT, DISCOVERY,
    STARTED_SYNC_AGENTS, ENDED_SYNC_AGENTS
}
