/*
 * Builds the mobile list of agents for a site by loading the stored agent records and overlaying
 * live status, version and disk space from the shared agent pool. A stored agent that has no entry
 * in the pool is marked "Disconnected".
 */
package com.dornerel.backbox.business.logic.controller.mobile;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.objects.mobile.AgentInfo;
import com.dornerel.backbox.data.access.mobile.DBMobileSettings;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileSettingsManager {

    private static final Logger logger = Logger.getLogger(MobileSettingsManager.class);

    @Autowired
    private DBMobileSettings dbMobileSettings;

    /**
     * method to get all agents
     * @param userSite
     * @return
     * @throws Exception
     */
    public List<AgentInfo> getAgentsInfo(int userSite) throws Exception {
        List<AgentInfo> agentsInfo = dbMobileSettings.getAllAgents(userSite);
        if (agentsInfo != null && agentsInfo.size() > 0) {
            // The pool's map stays locked for the whole loop, so code that also synchronizes on it
            // cannot change it partway through the lookups.
            synchronized (AgentPoolExecutor.getInstance().getAgents()) {
                Map<Integer, Agent> agentsMap = AgentPoolExecutor.getInstance().getAgents();
                for (AgentInfo agentInfo : agentsInfo) {
                    if (agentInfo != null) {
                        // Lookup is by the record's id, so a record with id 7 takes its live
                        // fields from the pool entry keyed 7. When no entry exists, only the
                        // status is set, and version and disk keep the values loaded from the
                        // database.
                        Agent currAgent = agentsMap.get(agentInfo.getId());
                        if (currAgent != null) {
                            agentInfo.setStatus(currAgent.getSTATUS());
                            agentInfo.setVersion(currAgent.getVersion());
                            agentInfo.setDisk(currAgent.getDiskSpace());
                        } else {
                            agentInfo.setStatus("Disconnected");
                        }
                    }
                }
            }
        }

        return agentsInfo;
    }

}
