/*
 * Plain bean pairing an agent id and name with a synced flag, with an empty constructor, a full
 * constructor and toString.
 */
package com.dornerel.backbox.business.objects;

public class TaskFileOnAgent {
    private int agentId;
    private boolean isSynced;
    private String agentName;

    public TaskFileOnAgent() {
    }

    public TaskFileOnAgent(int agentId, boolean isSynced, String agentName) {
        this.agentId = agentId;
        this.isSynced = isSynced;
        this.agentName = agentName;
    }

    public int getAgentId() {
        return agentId;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    /**
     * Paired with isSynced(), this makes the bean property read as "synced" rather than
     * "isSynced".
     */
    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    @Override
    public String toString() {
        return "TaskFileOnAgent{" +
                "agentId=" + agentId +
                ", isSynced=" + isSynced +
                ", agentName='" + agentName + '\'' +
                '}';
    }
}
