/*
 * Sends iptables rule changes for a device to one agent through the RMI client that
 * AgentPoolExecutor holds for that agent's ID. Each method returns the remote boolean unchanged.
 * Any exception is logged and becomes false, including the one raised when the agent ID is not in
 * the pool and the client is null.
 */
package com.dornerel.backbox.agents;

import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;

import org.apache.log4j.Logger;

public class AgentIPTablesManager {

    private static final Logger logger = Logger.getLogger(AgentIPTablesManager.class);
    private static AgentIPTablesManager instance = null;

    /**
     * Creates the single instance on the first call and returns the same object afterwards; the
     * class holds no other state.
     */
    public static AgentIPTablesManager getInstance() {
        if (instance == null) {
            instance = new AgentIPTablesManager();
        }
        return instance;
    }

    public boolean updateRule(com.dornerel.backbox.agents.Agent agent, int deviceID, String deviceHost, String deviceNatHost, String rule) {

        BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
        try {
            if (!agentRMIClient.updateIPtablesOnAgent(deviceID, deviceHost, deviceNatHost, rule)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            logger.error("", e);
        }
        return false;
    }

    public boolean addRule(com.dornerel.backbox.agents.Agent agent, int deviceID, String deviceHost, String deviceNatHost, String rule) {

        BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
        try {
            if (!agentRMIClient.addIPTablesRule(deviceID, deviceHost, deviceNatHost, rule)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            logger.error("", e);
        }
        return false;
    }

    /**
     * Removes the device's rule by device ID alone and needs no host information.
     */
    public boolean removeRule(com.dornerel.backbox.agents.Agent agent, int deviceID) {

        BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
        try {
            if (!agentRMIClient.removeIPTablesRule(deviceID)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            logger.error("", e);
        }
        return false;
    }
}
