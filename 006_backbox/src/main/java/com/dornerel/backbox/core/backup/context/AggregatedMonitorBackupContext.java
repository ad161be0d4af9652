/*
 * Context for an aggregated monitor run: it carries the list of AggregatedMonitor objects given at
 * construction, returns that same list reference, and always reports AGGREGATED_MONITOR, ignoring
 * any value set through setContextRunType.
 */
package com.dornerel.backbox.core.backup.context;

import com.dornerel.backbox.server.core.rmi.AggregatedMonitor;

import java.util.List;

/**
 * 
 * AggregatedMonitorBackupContext.java - Context Class for Aggregated Monitor.
 * 
 */
public class AggregatedMonitorBackupContext extends BackupContext {
	protected List<AggregatedMonitor> monitors;

	public AggregatedMonitorBackupContext(List<AggregatedMonitor> monitors) {
		this.monitors = monitors;
	}

	public ContextRunType getContextRunType() {
		return ContextRunType.AGGREGATED_MONITOR;
	}

	public List<AggregatedMonitor> getMonitors() {
		return monitors;
	}
}
