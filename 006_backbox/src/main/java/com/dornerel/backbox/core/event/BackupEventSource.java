/*
 * Keeps a list of backup event listeners and delivers events to them in registration order.
 * Registration, removal and delivery all take the write lock of one fair read-write lock, so they
 * run one at a time and the list cannot change while an event is being delivered. Before
 * delivering, fireEvent repairs server-side wiring: when either is missing, it adds the
 * BackupRMIServer singleton as a listener and registers a local agent with id 0.
 */
package com.dornerel.backbox.core.event;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.server.core.rmi.BackupRMIServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Logger;

public class BackupEventSource {

	private Logger LOGGER = Logger.getLogger(BackupEventSource.class);
	
	private ReadWriteLock readWriteLock = new ReentrantReadWriteLock(true);
	
	private List<BackupEventListenerInterface> listeners = new ArrayList<BackupEventListenerInterface>();

	/**
	 * Duplicates are allowed, and a listener added twice receives each event twice.
	 */
	public void addEventListener(BackupEventListenerInterface listener) {
		readWriteLock.writeLock().lock();
		try {
		    listeners.add(listener);
		} catch(Throwable t) {
    		LOGGER.error("", t);
	    } finally {
	    	readWriteLock.writeLock().unlock();
	    }
	}
	
	public void removeEventListener(BackupEventListenerInterface listener) {
		readWriteLock.writeLock().lock();
		try {
		    // Removes only the first matching entry.
		    listeners.remove(listener);
		} catch(Throwable t) {
    		LOGGER.error("", t);
	    } finally {
	    	readWriteLock.writeLock().unlock();
	    }
	}

	public void fireEvent(BackupEvent e) {
		readWriteLock.writeLock().lock();
		try {
			//check if rmi server exists as a listener
			final BackupRMIServer backupServer = BackupRMIServer.getInstance();
			if(backupServer == null) {
				LOGGER.error("Failed to retrieve or rebuild BackupRMIServer instance");
			} else if(backupServer.isAgent() == false) {
				//if running on server, make sure there is a local agent available
				//if rmi server is not already a listener, add it
				if(listeners.indexOf(backupServer) < 0) {
					LOGGER.error("BackupRMIServer not in listeners");
					listeners.add(backupServer);
				}
				//if the local agent doesn't exist, make sure it's created
				final AgentPoolExecutor agentPool = AgentPoolExecutor.getInstance();
				if(agentPool == null) {
					LOGGER.error("Failed to retrieve or rebuild AgentPoolExecutor instance");
				} else {
					// Id 0 is the local agent. It is created as Connected and synchronized, queued
					// in the pool, and then its listeners are cleared.
					if(agentPool.getAgentById(0) == null) {
						LOGGER.error("Local Agent is missing");
						Agent local = new Agent(0, "localhost", "local", "", 0, 0, "", 0, "", "", 0L);
						local.setSTATUS("Connected");
						local.setIsSynchronized(true);
						agentPool.addToAgentQueue(local);
						local.clearListeners();
					}
				}
			}
			
			// A listener that throws stops delivery to the listeners after it. The Throwable is
			// logged below and is not passed on to the caller.
			for (BackupEventListenerInterface listener : listeners)
				listener.HandleBackupEvent(e);
		} catch(Throwable t) {
    		LOGGER.error("", t);
	    } finally {
	    	readWriteLock.writeLock().unlock();
	    }
	}

}
