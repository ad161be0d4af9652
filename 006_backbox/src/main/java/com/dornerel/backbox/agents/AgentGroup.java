/*
 * Holds an agent group's ID and name, set in the constructor; no setters exist, so both stay
 * fixed.
 */
package com.dornerel.backbox.agents;

public class AgentGroup {
    private int agentGroupId;
    private String agentGroupName;

    public AgentGroup(int agentGroupId, String agentGroupName){
        this.agentGroupId = agentGroupId;
        this.agentGroupName = agentGroupName;
    }

    public int getAgentGroupId() {
        return agentGroupId;
    }

    public String getAgentGroupName() {
        return agentGroupName;
    }


}
