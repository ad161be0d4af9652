/*
 * Pairs a group name with an array of agent ids as a plain mutable holder; the getter hands back
 * the stored array reference itself, so a caller's changes to it show up here.
 */
package com.dornerel.backbox.business.objects;

import java.util.Arrays;

public class AgentsIdsWithGroup {

    private String groupName;
    private int[] agentsIds;

    public String getGroupName() {
        return groupName;
    }

    public int[] getAgentsIds() {
        return agentsIds;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setAgentsIds(int[] agentsIds) {
        this.agentsIds = agentsIds;
    }

    /**
     * Arrays.toString prints the ids as "[1, 2]", or "null" when the array was never set.
     */
    @Override
    public String toString() {
        return "AgentsIdsWithGroup{" +
                "groupName='" + groupName + '\'' +
                ", agentsIds=" + Arrays.toString(agentsIds) +
                '}';
    }
}
