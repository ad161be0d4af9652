/*
 * Declares the data-access contract for agents: lookup by name or id, insert, update, delete and
 * listing, plus agent groups and sync-status tracking. The first eleven methods declare
 * SQLException, while the group and sync methods from createGroup onward declare no checked
 * exception.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.commons.AgentSyncGroupInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IDBAgentsManager {

	public Agent GetAgentByName(String name) throws SQLException;

	public Agent Insert(String name, String address, String version, int port, int siteId) throws SQLException;

	public List<Agent> SelectAllAgents() throws SQLException;

	public List<Agent> SelectAllAgentsBySite(int siteId) throws SQLException;

	/**
	 * Overload of SelectAllAgents that takes limit and start, a sort field given both as an index
	 * and as a name, an ascOrDesc string and a search string.
	 */
	public List<Agent> SelectAllAgents(int limit, int start, int sortFieldIndex, String sortFieldName, String ascOrDesc, String search) throws SQLException;

	public Agent selectSingleAgentByID(int agentId, int siteId) throws SQLException;

	/**
	 * Deletes a batch of agents in one call, given as an int array together with a site id.
	 */
	public void delete(int siteId, int agentIds[]) throws SQLException;

	public Agent update(int siteId, String name, String address, String version, int port, int agentId, int status) throws SQLException;

	public boolean isAgentExists(int agentId) throws SQLException;

	public List<String> getTaskFilesPresentOnAgent(int agentId) throws SQLException;

	/**
	 * Returns a map from Integer to Boolean computed for the supplied agents within one site.
	 */
	public Map<Integer, Boolean> getAgentUsage(int siteId, List<Agent> agents) throws SQLException ;

	int createGroup(String name, int[] agentIds);

	boolean checkBeforeCreatingGroup(String name, int[] agentIds);

	boolean checkBeforeRemovingAgentsFromGroup(int groupId, int[] agentIds);

	/**
	 * Returns a boolean and also takes a caller-supplied removedIds list alongside the group id
	 * and agent ids.
	 */
	boolean removeAgentsFromGroup(int groupId, int[] agentIds, List<Integer> removedIds);

	List<Integer> getAgentIdsByGroup(int groupId);

	List<AgentSyncGroupInfo> getOnlyConnectedAndNotPendingAgentSyncInfos(int syncId, List<Agent> agents);

	boolean updateAgentsSyncStatusCompleted(int syncId, List<String> agentIps, long finishedAt);

	int updateAgentsSyncStatusStarted(int syncId, List<String> agentIps);

	String addAgentsToGroup(int groupId, int[] agentIds);

	void updateSyncStatusDoneForAllAgents();
}
