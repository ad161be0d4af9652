/*
 * Starts agent synchronization in the background and keeps the latest executor per agent id in a
 * static table so its status can be polled. SyncAgent returns at once with a started result, and
 * getStatus reads the running executor's result.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.SyncResult;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class SyncManager {
	private static final Logger logger = Logger.getLogger(ScheduleManager.class.getName());
	private static Hashtable<Integer, SyncExecutor> syncAgents= new Hashtable<>();

	public static SyncResult SyncAgent(int AGENT_ID) throws  InterruptedException {
		SyncExecutor currentExecutor=new SyncExecutor(AGENT_ID,syncAgents);
		// A new sync for the same agent replaces the earlier entry.
		syncAgents.put(AGENT_ID, currentExecutor);
		ExecutorService es = Executors.newSingleThreadExecutor();
		es.submit(currentExecutor);
		// shutdown lets the submitted task finish, and the thread is released once it ends.
		es.shutdown();
		return new SyncResult(AGENT_ID,0,"","Synchronize started");

	}

	public static SyncResult getStatus(int AGENT_ID)  {
		// An agent that was never synced is reported as complete at 100.
		if (syncAgents.get(AGENT_ID)!=null)
			return syncAgents.get(AGENT_ID).getStatus();
		else
			return new SyncResult(AGENT_ID,100,"","complete");
	}	
}
