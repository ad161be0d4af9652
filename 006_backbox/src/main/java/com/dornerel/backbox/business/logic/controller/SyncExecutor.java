/*
 * Background task that reports synchronization progress for one agent through a SyncResult that
 * callers poll with getStatus. run loads the agent's devices through the device manager, walks
 * them while setting the percentage and a per-device message, and ends with the message complete.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.SyncResult;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Logger;

public class SyncExecutor  implements Runnable {
	private SyncResult ret = new SyncResult();
	private int AGENT_ID;
	private Hashtable<Integer, SyncExecutor> syncAgents;
	/**
	 * Both managers are fetched from the application context when the executor is built, so that
	 * context must be set first.
	 */
	private DeviceManager deviceManager = (DeviceManager) BackBoxSpringController.appContext.getBean("deviceManager");
	private AgentManager agentManager = (AgentManager) BackBoxSpringController.appContext.getBean("agentManager");
	private final static Logger logger = Logger.getLogger(SyncExecutor.class);

	public  SyncExecutor(int AGENT_ID,Hashtable<Integer, SyncExecutor> syncAgents) {
		this.AGENT_ID=AGENT_ID;
		this.syncAgents=syncAgents;
		// The result carries the agent id as its sync id.
		ret.setSyncID(AGENT_ID);
	}

	@Override
	public  void run()  {
		List<Device> devices;
		try {
			// A failed lookup is logged at debug level and treated as an agent with no devices.
			devices = deviceManager.getDevicesByAgentID(0,AGENT_ID);
		} catch (Exception e) {
			logger.debug("",e);
			devices = new ArrayList<Device>();
		}
		ret.setMassage("Starting synchronization");
		float device_number = 1;
		for (Device device : devices) {			
			// The counter starts at 1 so the last device reaches 100; with 4 devices the
			// percentage goes 25, 50, 75, 100. Float division keeps fractions such as 33.33 for 3
			// devices.
			ret.setPercentage((device_number / devices.size()) * 100);
			ret.setMassage("Synchronizing device : " + (device.getDEVICE_NAME()));
			device_number++;
		}
		ret.setMassage("complete");
	}
	/**
	 * @return the ret
	 */
	public SyncResult getStatus() {
		return ret;
	}
}
