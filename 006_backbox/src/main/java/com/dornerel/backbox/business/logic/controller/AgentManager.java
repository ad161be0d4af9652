/*
 * Spring service that keeps agent data in the database, through dbAgentsManager, and in the
 * in-memory pool held by the AgentPoolExecutor singleton in step. Adding, removing and grouping
 * agents write to the database first and then copy the change onto the pool's Agent objects;
 * updateAgent changes the pool copy first. Group synchronisation follows a fixed order:
 * updateAgentsSyncStatusStarted marks agents PENDING and raises a shared counter, and
 * updateAgentsSyncStatusCompleted marks them DONE and lowers it. Replication sends each group's
 * ready agents through replicate. A device-to-agent map records which agent is backing up each
 * device. A userSite of 0 means no site restriction.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.agents.SecretKeyEvent;
import com.dornerel.backbox.agents.SecretKeyEventListener;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.commons.AgentSyncGroupInfo;
import com.dornerel.backbox.data.access.IDBAgentsManager;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.fileUtls.FileUtils;
import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;
import com.dornerel.backbox.server.core.rmi.BackupRestClient;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

@Service
public class AgentManager implements SecretKeyEventListener,
		ApplicationContextAware {

	private final Logger logger = Logger.getLogger(AgentManager.class);
	private ApplicationContext appContext;
	/**
	 * Count of agents in PENDING group sync. It is raised once per agent in
	 * updateAgentsSyncStatusStarted and lowered once per agent in updateAgentsSyncStatusCompleted,
	 * and is read and written only inside methods synchronized on this manager.
	 */
	private int agentsAreBeingSynchedCounter;
	/**
	 * Device id to the id of the agent running a backup on it right now, with at most one agent
	 * per device. It is guarded by this manager's monitor in the three running-backup methods.
	 */
	private HashMap<Integer, Integer> deviceIdToAgentIdThatRunsBackupRightNow = new HashMap<Integer, Integer>(5);
	
	@Autowired
	protected IDBDeviceManager dbDeviceManager;
	@Autowired
	protected IDBAgentsManager dbAgentsManager;
	@Autowired
	protected SiteManager siteManager;
	
	/**
	 * Returns null when the site does not match, a placeholder agent with ID -100 when the name or
	 * IP is taken, or else the newly inserted agent, which is also queued in the pool.
	 */
	public Agent addAgent(int userSite, String name, String ip, String password, int siteId, int fileReplication) throws Exception
	{
		// A restricted user may only add to their own site: userSite 2 with siteId 3 returns null,
		// while userSite 0 skips the check.
		if ( (userSite > 0) && (userSite != siteId) )
			return null;	
			
		logger.debug("Backbox Agent manager - starting add function");
	
		logger.debug("Start checking if agent already exist");
		
		Agent res = null;
		Agent tmp = dbAgentsManager.GetAgentByName(name);
		
		logger.debug("Ending checking if agent already exist");
		
		// placeholder result returned when the name or IP is already taken
	    res = (Agent) appContext.getBean("agent");
	    // Callers tell the failure apart by this negative ID, and the name field carries the
	    // reason for it.
	    res.setID(-100);
	    res.setNAME("Agent name exists");
	    
	    List<Agent> agentList = getAgentList();
	    boolean ipConflictFlag = false;
	    
	    // Compares IPs by exact string equality across every stored agent. An IP match replaces
	    // the name-exists message, so when both conflict the IP reason is reported.
	    for(Agent agent:agentList)
	    {
	    	if(agent.getIP().equals(ip) )
	    	{
	    		res.setNAME("Agent with this IP already exists");
	    		ipConflictFlag = true;
	    	}
	    }
	    
	    // Insertion happens only when both checks pass; otherwise the placeholder set up above is
	    // returned unchanged.
	    if (tmp==null && !ipConflictFlag) {
			logger.debug("Backbox Agent manager - agent name doesnt exists - adding agent");
	
			res = dbAgentsManager.Insert(name, ip, password, siteId, fileReplication);
			
			logger.debug("Backbox Agent manager - trying to add agent queue");
			AgentPoolExecutor.getInstance().addToAgentQueue(res);
		}
		logger.debug("Backbox Agent manager - ending add function");
		return res;
	}

	/**
	 * Returns the number of agents currently being synchronized in a group.
	 * 
	 * @return number of agents being synchronized
	 */
	public synchronized int getAgentsAreBeingSynchedCounter() {
		return agentsAreBeingSynchedCounter;
	}

	/**
	 * Called once per agent moved to PENDING by updateAgentsSyncStatusStarted.
	 */
	public synchronized void incrementAgentsAreBeingSynchedCounter() {
		agentsAreBeingSynchedCounter++;
	}

	/**
	 * Called once per agent marked DONE by updateAgentsSyncStatusCompleted.
	 */
	public synchronized void decrementAgentsAreBeingSynchedCounter() {
		agentsAreBeingSynchedCounter--;
	}

	/**
	 * A true check result means the group may be created. When an agent is missing from the pool,
	 * false is returned, but agents earlier in the array keep their new group fields.
	 */
	public boolean createAgentsGroup(String groupName, int[] agentIds) {
		boolean res = dbAgentsManager.checkBeforeCreatingGroup(groupName,
				agentIds);
	
		if (res) {
			// A returned id of 0 means the database did not create the group, and then no pool
			// agent is touched.
			int groupId = dbAgentsManager.createGroup(groupName, agentIds);
	
			if (groupId != 0) {
				for (int id : agentIds) {
					Agent tmpAgent = AgentPoolExecutor.getInstance()
							.getAgentById(id);
	
					if (tmpAgent == null)
						return false;
	
					tmpAgent.setAgentGroupName(groupName);
					tmpAgent.setAgentGroupId(groupId);
					tmpAgent.setSyncedInGroupStatus("DONE");
				}
				return true;
			}
		}
	
		return false;
	}

	public List<Agent> getAgentList(int userSite, int offset, int limit, String filterBy, String filterValue, String orderBy) throws Exception {
		return dbAgentsManager.SelectAllAgents(userSite, offset, limit, filterBy, filterValue, orderBy);
	}

	public int getTotalAgents(int userSite, String filterBy, String filterValue) throws Exception {
		// The very large limit stands for fetching every matching row, which are then counted in
		// memory; a null list counts as 0.
		List<Agent> agents = getAgentList(userSite, 0, 2000000000, filterBy, filterValue, "");
	
		if(agents != null)
			return agents.size();
		else
			return 0;		
	}

	public List<Agent> getAgentList() {
		logger.debug("Backbox Agent manager - returning all agents");
		try {
			// On SQLException the error is logged and null is returned instead of the exception
			// being thrown.
			return dbAgentsManager.SelectAllAgents();
		} catch (SQLException e) {
			logger.error("", e);
			logger.debug("failed to retrieve agent list - returning null");
			return null;
		}
	}

	public List<Agent> getAgentBySiteID(int siteID) {
		logger.debug("Backbox Agent manager - Getting all agents by site id ");
		try { 
			return dbAgentsManager.SelectAllAgentsBySite(siteID);
		} catch (SQLException e) {
			logger.error("Failed to select agents ", e);
			return null;
		}
	}
	/**
	 * Reads the in-memory pool, not the database. It holds the pool map's own lock while
	 * iterating, so other code locking that map cannot change it midway. userSite 0 keeps all
	 * agents, a positive value keeps only that site, and a negative value yields an empty list.
	 */
	public List<Agent> getAgentsStatus(int userSite) {
		logger.debug("Backbox Agent manager - getAgentsStatus");
		List<Agent> tempList = new ArrayList<Agent>(); 
		synchronized (AgentPoolExecutor.getInstance().getAgents()) {
			logger.debug("starting iterating agents hashmap");
			for (Map.Entry<Integer,Agent> pairs : AgentPoolExecutor.getInstance().getAgents().entrySet()) {
				logger.debug("adding agent id : " + pairs.getKey() + " to the list");
				
				Agent tempAgent = pairs.getValue();
				if (tempAgent != null){
					if ( (userSite == 0) || ((userSite > 0) && (userSite == tempAgent.getSITE_ID())) )			
						tempList.add(pairs.getValue());
				}
			}
			logger.debug("ending iterating agents hashmap");
		}
		logger.debug("returning list of agents");
		return tempList;
	}
	public void removeAgent(int userSite, int agentId) throws Exception {
		// The list of task files comes from the database before the agent's rows are deleted. Each
		// file deletion on the agent is tried separately, and a failure is only logged, so the
		// database delete and pool removal still run.
		List<String> fileNames = dbAgentsManager.getTaskFilesPresentOnAgent(agentId);
		BackupRMIServerInterface agentClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agentId); 
		for(String fileName : fileNames) {
			try {
				agentClient.deleteTaskFileFromAgent(fileName);
			} catch (Exception e) {
				logger.error("Failed to delete file " + fileName + " from Agent id: " + agentId, e);
			}
		}
		dbAgentsManager.delete(userSite, new int[] { agentId });
		AgentPoolExecutor.getInstance().removeAgentfromQueue(agentId);
	}

	public Agent getAgentById(int ID) throws Exception {
		logger.info("Backbox Agent manager - get Agent By Id");
		// Looks only at the pool, so an agent that is stored but not loaded there yields null.
		return AgentPoolExecutor.getInstance().getAgents().get(ID);
	}
	
	public Agent getAgentByIdFromDB(int userSite, int ID) throws Exception {
		return dbAgentsManager.selectSingleAgentByID(ID, userSite);
	}

	public boolean isAgentExists(int agentId) throws Exception {
		return dbAgentsManager.isAgentExists(agentId);
	}

	
	/**
	 * Same site rule as addAgent. The pool copy, if any, is updated before the database so that
	 * code using the live Agent sees the new name, IP, secret and replication value.
	 */
	public Agent updateAgent(int userSite, String name, String ip, String password, int agentId, int siteId, int fileReplication) throws Exception
	{
		if ( (userSite > 0) && (userSite != siteId) )
			return null;

		Agent agentInQueue = AgentPoolExecutor.getInstance().getAgents().get(agentId);
		if(agentInQueue != null)
		{
			agentInQueue.setNAME(name);
			agentInQueue.setIP(ip);
			agentInQueue.setSHARED_SECRET(password);
			agentInQueue.setFILE_REPLICATION(fileReplication);
			
			// The site is looked up with the caller's userSite. If it is not found, the pool copy
			// keeps its old site fields while the database still receives siteId.
			Site agentSite = siteManager.getSiteByID(userSite, siteId);
			if (agentSite != null)
			{
				agentInQueue.setSITE_ID(agentSite.getId());
				agentInQueue.setSITE_NAME(agentSite.getName());
			}
		}

		// The return value is what the database update yields, not the pool object.
		return dbAgentsManager.update(userSite, name, ip, password, agentId, siteId, fileReplication);
	}
	
	/**
	 * Returns the agent version, read from the OS release file.
	 *
	 * @return Agent version
	 * @throws Exception
	 */
	public String getAgentVersion() throws Exception {
		// Returns the whole text of the fixed file path with every newline removed, so a
		// multi-line file comes back as one line.
		return (new FileUtils().getTextFileContent("/etc/redhat-release")).replace("\n", "");
	}

	@Override
	public void handleSecretKeyEvent(SecretKeyEvent e) {
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		// Stored so addAgent can obtain a fresh "agent" bean; Spring sets it before the bean is
		// used.
		appContext = applicationContext;
	}

	public boolean removeAgentsFromGroup(int groupId, int[] agentsIds, boolean isCleanAgent) {
		boolean res = dbAgentsManager.checkBeforeRemovingAgentsFromGroup(groupId, agentsIds);

		if (res) {
			List<Integer> updatedAgentIds = new ArrayList<Integer>();

			// The database call fills updatedAgentIds, and only those agents have their group
			// fields cleared in the pool.
			res = dbAgentsManager.removeAgentsFromGroup(groupId, agentsIds, updatedAgentIds);
			if (res)
			{
				for(int id:updatedAgentIds){
					Agent tmpAgent = AgentPoolExecutor.getInstance().getAgentById(id);
					
					if ( tmpAgent != null) {
						tmpAgent.setAgentGroupId(0);
						tmpAgent.setAgentGroupName(null);
						tmpAgent.setSyncedInGroupStatus(null);
						tmpAgent.setLastSyncedInGroup(0L);
						
						// Backup deletion on the agent is optional, and its failure is only logged
						// without changing the returned result.
						if(isCleanAgent) {
							try{
								tmpAgent.getBackupRMIclient().deleteBackups();
							}catch(Exception e){
								logger.error("Exception when trying to delete backups from agent in group");
								logger.error(e.getMessage());
							}
						}
					}
				}
			}
		}

		return res;
	}

	public List<AgentSyncGroupInfo> getAgentSyncInfos(int groupId, List<Agent> allAgents) {
		// A null or empty list returns null without a database call. Otherwise the database keeps
		// only connected agents that are not pending.
		if(allAgents != null && allAgents.size() > 0)
		{
			return dbAgentsManager.getOnlyConnectedAndNotPendingAgentSyncInfos(groupId, allAgents);
		}
	
		return null;
	}

	// each agent in turn is asked to replicate to the remaining ones until one succeeds
	public boolean replicate(List<AgentSyncGroupInfo> agentSyncGroupInfos) {
		boolean res = false;
		// Needs at least two entries, since a lone agent has no one to replicate to; otherwise the
		// result is false.
		if(agentSyncGroupInfos != null && agentSyncGroupInfos.size() > 1) {
			// Iterates over a copy because the original list is shortened on every pass.
			for(AgentSyncGroupInfo agent : new ArrayList<AgentSyncGroupInfo>(agentSyncGroupInfos)) {
				// Dropping the head leaves exactly the agents after the current one. For [A,B,C],
				// A is sent [B,C], then B is sent [C], then C is sent []. The caller's list is
				// changed and, after a success, holds the targets of the successful call.
				agentSyncGroupInfos.remove(0);
				try {
					BackupRestClient client = (BackupRestClient) AgentPoolExecutor.getInstance().getAgentsRMIClient(AgentPoolExecutor.getInstance().getAgentByIp(agent.getIp()).getID());
					res = client.replicateAgents(agentSyncGroupInfos);
					if(res)
						break;
				} catch (Exception e) {
					// Any exception, including a failed lookup by IP, counts as failure and the
					// next agent is tried.
					res = false;
				}
			}
		}

		return res;
	}

	public Map<Integer, Boolean> getAgentUsage(int userSite, List<Agent> agents) throws Exception
	{
		// A null or empty list gives an empty map without a database call.
		if (agents == null || agents.size() == 0)
			return new HashMap<Integer, Boolean>();
		
		return dbAgentsManager.getAgentUsage(userSite, agents);
	}
	
	public Map<Integer, Agent> getAllAgentsAsMap(int userSite) throws Exception {
		List<Agent> agents = getAgentsStatus(userSite);
		if(agents == null || agents.size() == 0)
			return new HashMap<Integer, Agent>();
	
		Map<Integer, Agent> agentsMap = new HashMap<Integer, Agent>();
	
		for(Agent agent : agents) {
			if (agent != null)
			{
				// Agents whose IP is the literal "localhost" are left out; an agent repeating an
				// ID replaces the earlier entry.
				if (!"localhost".equals(agent.getIP()))
					agentsMap.put(agent.getID(), agent);
			}
		}
	
		return agentsMap;
	}

	public void updateAgentsSyncStatusCompleted(int groupId, List<String> syncedAgentsIps, long timestamp) {
		if(syncedAgentsIps != null && syncedAgentsIps.size() > 0) {
			// The pool is updated only if the database update succeeded. Each pool agent of the
			// group whose IP is listed becomes DONE with the given timestamp and lowers the
			// counter once, whatever its previous status.
			boolean isUpdatedInDb = dbAgentsManager.updateAgentsSyncStatusCompleted(groupId, syncedAgentsIps, timestamp);
			if(isUpdatedInDb) {
				for(Map.Entry<Integer, Agent> entry : AgentPoolExecutor.getInstance().getAgents().entrySet()) {
					if(entry.getValue().getAgentGroupId() == groupId && syncedAgentsIps.contains(entry.getValue().getIP())) {
						entry.getValue().setSyncedInGroupStatus("DONE");
						entry.getValue().setLastSyncedInGroup(timestamp);
						
						decrementAgentsAreBeingSynchedCounter();
					}
				}
			}
		}
	}
	
	public void updateAgentsSyncStatusStarted(int groupId, List<String> ips, String groupName) {
		if(ips != null && groupName != null) {
			int updatedCount = dbAgentsManager.updateAgentsSyncStatusStarted(groupId, ips);
	
			// All or nothing in memory: with 3 IPs but only 2 rows updated, no pool agent changes
			// and the counter is not raised. IPs with no pool agent are skipped.
			if(updatedCount == ips.size()) {
				for (String ip : ips) {
					Agent tempAgent = AgentPoolExecutor.getInstance().getAgentByIp(ip);
					if (tempAgent != null) {
						tempAgent.setAgentGroupName(groupName);
						tempAgent.setAgentGroupId(groupId);
						tempAgent.setSyncedInGroupStatus("PENDING");
						
						incrementAgentsAreBeingSynchedCounter();
					}
				}
			}
		}
	}

	public boolean addAgentsToGroup(int groupId, int[] agentsIds) {
		boolean res = false;
		String groupName = null;
		if(agentsIds != null && agentsIds.length > 0) {
			// The database returns the group name on success and null on failure.
			groupName = dbAgentsManager.addAgentsToGroup(groupId, agentsIds);
			if(groupName != null) {
				res = true;
				for (int id : agentsIds) {
					// An id of 0 stops the loop and returns false, after the database call has run
					// and earlier agents in the array already got the new group fields.
					if(id == 0) {
						res = false;
						break;
					}
					Agent tempAgent = AgentPoolExecutor.getInstance().getAgentById(id);
					if ( tempAgent != null) {
						tempAgent.setAgentGroupId(groupId);
						tempAgent.setAgentGroupName(groupName);
						tempAgent.setSyncedInGroupStatus("DONE");
					}
				}
			}
		}
	
		return res;
	}

	public boolean isAgentGroupExists(int agentGroupId) {
		// Checks only agents loaded in the pool, not the database.
		for(Agent agent : AgentPoolExecutor.getInstance().getAgents().values()) {
			if(agent.getAgentGroupId() == agentGroupId)
				return true;
		}

		return false;
	}

	/**
	 * Synchronized on this manager, so it shares one lock with the counter and running-backup
	 * methods and runs one pass at a time.
	 */
	public synchronized void doReplicationOnAgentsInAllGroups() {
		Map<Integer, Agent> agents = AgentPoolExecutor.getInstance().getAgents();
		if(agents != null && agents.size() > 0) {
			Map<Integer, List<AgentSyncGroupInfo>> mapAgentGroupIdToAgentsSyncGroupInfos =
					Collections.synchronizedMap(new HashMap<Integer, List<AgentSyncGroupInfo>>(agents.size()));

			for(Agent agent : agents.values()) {
				// Only agents reporting ready are grouped, keyed by group id. A group with a
				// single ready agent is skipped inside replicate.
				if(agent.isReadyForSync()) {
					if(!mapAgentGroupIdToAgentsSyncGroupInfos.containsKey(agent.getAgentGroupId()))
						mapAgentGroupIdToAgentsSyncGroupInfos.put(agent.getAgentGroupId(), new ArrayList<AgentSyncGroupInfo>(agents.size()));
	
					mapAgentGroupIdToAgentsSyncGroupInfos.get(agent.getAgentGroupId()).add(new AgentSyncGroupInfo(agent.getIP(), agent.getSHARED_SECRET(),
							agent.getAgentGroupId(), agent.getAgentGroupName()));
				}
			}
	
			for(int agentGroupId : mapAgentGroupIdToAgentsSyncGroupInfos.keySet()) {
				replicate(mapAgentGroupIdToAgentsSyncGroupInfos.get(agentGroupId));
			}
		}
	}

	public void syncAgentsGroupWithSingleBackup(int fromAgentId, int device_id, int backupID, String executionType) {
		try {
			// Any zero id or a null execution type makes this a no-op.
			if(fromAgentId != 0 && device_id != 0 && backupID != 0 && executionType != null) {
				if(getAgentById(fromAgentId).isReadyForSync()) {
					List<Agent> toRestOfAgents = new ArrayList<Agent>(AgentPoolExecutor.getInstance().getAgents().size());
					for(Agent agent : AgentPoolExecutor.getInstance().getAgents().values()) {
						// Peers are the other ready agents in the same group as the source.
						if(agent.getID() != fromAgentId && agent.isReadyForSync() &&
								agent.getAgentGroupId() == getAgentById(fromAgentId).getAgentGroupId()) {
							toRestOfAgents.add(agent);
						}
					}

					BackupRestClient client = (BackupRestClient) AgentPoolExecutor.getInstance().getAgentsRMIClient(fromAgentId);
					// Peers are filtered again by the database down to connected, non-pending
					// agents. With no peers at all, null is passed on as the target list.
					client.syncAgentsWithSingleBackup(getAgentSyncInfos(getAgentById(fromAgentId).getAgentGroupId(), toRestOfAgents),
							device_id, backupID, executionType);
				}
			}
		} catch (Exception e) {
			// Any exception, such as a source agent missing from the pool, is only logged and
			// nothing is returned to the caller.
			logger.error(e.getMessage());
		}
	}
	public int getRandomConnectedAgentIdByGroupId(int agentGroupId) {
		int res = 0;
	
		// Returns 0 when the group id is 0 or no agent in the group has a status exactly equal to
		// "Connected".
		if (agentGroupId != 0) {
			List<Integer> ids = new ArrayList<Integer>(AgentPoolExecutor.getInstance().getAgents().size());
	
			for (Agent agent : AgentPoolExecutor.getInstance().getAgents().values()) {
				if (agent.getAgentGroupId() == agentGroupId
						&& "Connected".equals(agent.getSTATUS())) {
					ids.add(agent.getID());
				}
			}
	
			// The first id after DeviceInfoManager.shuffle reorders the list is taken.
			DeviceInfoManager.shuffle(ids);
	
			if (!ids.isEmpty())
				res = ids.get(0);
		}

		return res;
	}

	public synchronized void addRunningBackup(int deviceId, int agentId){
		// A second backup on the same device replaces the agent id recorded earlier.
		deviceIdToAgentIdThatRunsBackupRightNow.put(deviceId, agentId);
	}
	
	public synchronized void removeRunningBackup(int deviceId){
		if (deviceIdToAgentIdThatRunsBackupRightNow.containsKey(deviceId))
			deviceIdToAgentIdThatRunsBackupRightNow.remove(deviceId);
	}
	
	public synchronized int getAgentIdThatCurrentlyRunBackupOnDevice(int deviceId){
		// 0 means no running backup is recorded for the device.
		if (deviceIdToAgentIdThatRunsBackupRightNow.containsKey(deviceId))
			return deviceIdToAgentIdThatRunsBackupRightNow.get(deviceId);
		else 
			return 0;
	}
}
