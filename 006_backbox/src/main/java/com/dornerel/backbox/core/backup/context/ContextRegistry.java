/*
 * Process-wide registry of running contexts keyed by backupID, plus a per-thread log4j MDC binding
 * of the current context. RegisterContext puts the context and its child monitors into the table
 * and binds the context in the calling thread's MDC; UnregisterContext undoes both. Because MDC is
 * per thread, unregistering from another thread leaves the registering thread's MDC entries in
 * place. Every method synchronizes on the class.
 */
package com.dornerel.backbox.core.backup.context;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.MDC;

/**
 * 
 * ContextRegistry.java - Register all active contexts in a memory
 * 
 */
public class ContextRegistry {
	private static Hashtable<Long, BackupContext> contextTable = new Hashtable<Long, BackupContext>();

	public static synchronized void RegisterContext(BackupContext context) {
		MDC.put("BACKUP_ID", context);
		MDC.put("TRAIL_BACKUP_ID", context);

		// A second context with the same backupID replaces the first in the table.
		contextTable.put(context.getBackupID(), context);

		// Children share the table; UnregisterContext removes them together with the
		// parent's key.
		if (context.hasChildMonitors()) {
			for (BackupContext monitor : context.getChildMonitors()) {
				contextTable.put(monitor.getBackupID(), monitor);
			}
		}
	}

	/*
	 * 同步方法,
	 */
	public static synchronized BackupContext getContext(String key) {
		// Reads the calling thread's MDC, so it returns null on a thread that has not registered a
		// context; RegisterContext fills the keys BACKUP_ID and TRAIL_BACKUP_ID.
		return (BackupContext) MDC.get(key);
	}

	public static synchronized BackupContext getContext(long backupID) {
		return contextTable.get(backupID);
	}

	public static synchronized void UnregisterContext(BackupContext context) {
		MDC.remove("TRAIL_BACKUP_ID");
		MDC.remove("BACKUP_ID");

		contextTable.remove(context.getBackupID());

		if (context.hasChildMonitors()) {
			for (BackupContext monitor : context.getChildMonitors()) {
				contextTable.remove(monitor.getBackupID());
			}
		}
	}

	public static synchronized Enumeration<Long> getAllContextIds() {
		return contextTable.keys();
	}
}
