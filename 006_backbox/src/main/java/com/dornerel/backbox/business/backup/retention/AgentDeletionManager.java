/*
 * Asks backup agents to delete a single file, one backup folder, a device's whole folder or all
 * backups, and to clear the folders of every device the database links to an agent. It reaches
 * each agent through an RMI client that the AgentPoolExecutor singleton looks up by agent id. All
 * five public methods are synchronized on this instance, so only one request at a time runs
 * through a given manager. Type and file name arguments pass through stripPathTraversal before
 * they are sent or logged. deleteOldFolders hands a session id to clearFolders, and getStatus asks
 * the agent for a ProgressStatus by a session id.
 */
package com.dornerel.backbox.business.backup.retention;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentDownloadManager;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.commons.ProgressStatus;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class AgentDeletionManager {
	private final Logger logger = Logger.getLogger(AgentDeletionManager.class.getName());

	/**
	 * Returns silently when agent, type or fileName is null; the outcome is only logged, never
	 * returned to the caller.
	 */
	public synchronized void deleteRemoteFile(Agent agent, int deviceID, int backupHistoryID, String type, String fileName) {
		if(agent == null || type == null || fileName == null)
			return;
		// The stripped values replace the arguments, so both the remote call and every log line
		// below use the stripped text.
		type = InputSanitizationUtils.stripPathTraversal(type);
		fileName = InputSanitizationUtils.stripPathTraversal(fileName);
		BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
		// Starts true, so if the remote call throws, the catch logs the exception and the false
		// check below stays quiet; only an explicit false answer from the agent produces the
		// failure message.
		Boolean deletionResult = true;
		logger.info("delete file from agent (ID: " + agent.getID() + ", IP: " + agent.getIP() + ") - device id: " + deviceID + ", backup id: " + backupHistoryID + ", type: " + type + ", file: " + fileName);
		try {
			deletionResult = agentRMIClient.deleteFile(deviceID, backupHistoryID, type, fileName);
		} catch (Exception e) {
			logger.error("error deleting file from agent (ID: " + agent.getID() + ", IP: " + agent.getIP() + ") - device id: " + deviceID + ", backup id: " + backupHistoryID + ", type: " + type + ", file: " + fileName, e);
		}
		if(deletionResult == false)	{
			logger.info("failed to delete file from agent (ID: " + agent.getID() + ", IP: " + agent.getIP() + ") - device id: " + deviceID + ", backup id: " + backupHistoryID + ", type: " + type + ", file: " + fileName);
		}
	}

	/**
	 * Returns true only when an RMI client exists for agentId and its deleteBackups answers true;
	 * a missing client or any exception gives false, and only the exception message is logged.
	 */
	public synchronized boolean deleteBackups(int agentId) {
		boolean isDeleted = false;
		try {
			BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agentId);
			if (agentRMIClient != null) {
				isDeleted = agentRMIClient.deleteBackups();
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return isDeleted;
	}

	/**
	 * Deletes either a device's whole folder or one typed backup folder on the agent, and returns
	 * the agent's answer, or false if the call throws.
	 */
	public synchronized boolean deleteRemoteFolderOrFile(Agent agent, int deviceID, int backupHistoryID, String type) {
		type = InputSanitizationUtils.stripPathTraversal(type);
		BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
		// The match ignores case, so a type such as "Terminal" or "ssh_terminal" gets the terminal
		// wording; this choice affects only the log text, not which remote call is made.
		if(type.toLowerCase().contains("terminal")){
			logger.debug("AgentDeletionManager -  Trying to delete /data/backups/terminal/device_" + deviceID + "/" + backupHistoryID + ".log file and /data/backups/" + deviceID + "/terminal_" + backupHistoryID + " folder , on agent ID" + agent.getID() + " agent host " + agent.getIP());
		}else
			logger.debug("AgentDeletionManager -  Trying to delete files in /data/backups/device_" + deviceID + "/" + type + "_" + backupHistoryID + " folder , on agent ID" + agent.getID() + " agent host " + agent.getIP());
		Boolean deletionResult;
		try {
			// Checked after stripPathTraversal, so the stripped type decides: deviceID 7,
			// backupHistoryID 0 and type "" call deleteFolder(7), while 7, 0, "config" or 7, 12,
			// "" use the three-argument form.
			if(backupHistoryID==0&&"".equals(type))
				deletionResult = agentRMIClient.deleteFolder(deviceID);
			else
				deletionResult = agentRMIClient.deleteFolder(deviceID, backupHistoryID, type);
		} catch (Exception e) {
			deletionResult = false;
			if(type.toLowerCase().contains("terminal")){
				logger.error("AgentDeletionManager - Failed to delete /data/backups/terminal/device_" + deviceID + "/" + backupHistoryID + ".log file or /data/backups/" + deviceID + "/terminal_" + backupHistoryID + " folder , on agent ID" + agent.getID() + " agent host " + agent.getIP(), e);
			}else
				logger.error("AgentDeletionManager - Failed to delete files in /data/backups/device_" + deviceID + "/" + type + "_" + backupHistoryID + " folder , on agent ID" + agent.getID() + " agent host " + agent.getIP(), e);
		}
		if(deletionResult == false){
			logger.info("AgentDeletionManager -  An error occured while deleting files in /data/backups/device_" + deviceID + "/" + type + "_" + backupHistoryID + " folder , on agent ID" + agent.getID() + " agent host " + agent.getIP());
		}

		return deletionResult;
	}

	public synchronized void deleteOldFolders(Agent agent, String sessionId) throws Exception {
		logger.info("cleaning agent with id: " + agent.getID() + " started");
		BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
		// Placeholder ids, always replaced by the database lookup; an SQLException from the
		// lookup reaches the caller and clearFolders is not called.
		int[] devicesIDS = new int[10];
		try {
			// The device manager comes from the static Spring context held by
			// BackBoxSpringController, looked up by the bean name dbDeviceManager.
			IDBDeviceManager dbManager = ((IDBDeviceManager)BackBoxSpringController.appContext.getBean("dbDeviceManager"));
			devicesIDS = dbManager.getDevicesIdsByAgentId(agent.getID());
		} catch (SQLException e) {
			e.printStackTrace();
			// The SQLException is printed and then rethrown, so the caller still sees the failure
			// and clearFolders is skipped.
			throw e;
		}
		// Any exception from the agent here propagates through the throws clause to the caller.
		agentRMIClient.clearFolders(devicesIDS, sessionId);
	}

	/**
	 * Returns the agent's progress for sessionId, the same kind of id that deleteOldFolders passes
	 * to clearFolders; exceptions from the RMI call reach the caller.
	 */
	public synchronized ProgressStatus getStatus(Agent agent, String sessionId) throws Exception {
		logger.info("cleaning agent with id: " + agent.getID() + " started");
		BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
		return agentRMIClient.getStatus(sessionId);
	}
}
