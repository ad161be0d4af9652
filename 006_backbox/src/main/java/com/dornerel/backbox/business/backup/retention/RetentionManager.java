/*
 * Applies backup retention by choosing a retention setting for each device (the device's own, then
 * its site's, then the global one in globalRetention), finding history entries to remove, deleting
 * their folders locally and on agents, and dropping a history row only when its deletion is
 * confirmed. Two public startRetention entry points each set globalRetention and then run device
 * retention, monitor retention and job history cleanup, in that order, under retentionRunLock: one
 * takes settings and a client ID from the caller and tracks progress, the other reads
 * administration settings. Neither runs while agentManager reports agents being synced. The two
 * boolean flags record which kind of run is in progress.
 */
package com.dornerel.backbox.business.backup.retention;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.AgentManager;
import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.RetentionProgressCleanupTimer;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.server.RetentionSessionManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("retentionManager")
public class RetentionManager
{
  private final Logger logger = Logger.getLogger(RetentionManager.class);
  private String fileSystem_properties_file_name =
          "/backbox/default/conf/backup.engine.properties";
  private Properties configurationProperties = null;
  /**
   * Root for deleted folders, which take the form
   * workingFolder/data/backups/<deviceId>/<type>_<historyId>; stays null when the properties file
   * could not be loaded.
   */
  private String workingFolder = null;

  /**
   * Both flags are guarded by this object's monitor through the synchronized accessors, not by
   * retentionRunLock.
   */
  private boolean isRetentionBySchedHappensNow = false;
  /**
   * The scheduled startRetention reads this and skips its whole run while it is true.
   */
  private boolean isRetentionByRunNowButtonHappensNow = false;
  /**
   * Fallback retention for devices with no device or site retention; each startRetention
   * overwrites it before running device retention.
   */
  private Retention globalRetention = null;
  /**
   * Scratch list overwritten for every device in executeDeviceRetention rather than accumulated
   * across devices.
   */
  private List<RetentionDeviceHistory> deviceHistories = null;
  /**
   * Serializes the two startRetention entry points so only one run deletes folders and history
   * rows at a time.
   */
  private final Object retentionRunLock = new Object();

 @Autowired
	private AgentDeletionManager agentDeletionManager;
 @Autowired
  private DBRetention dbRetentionManager;
 @Autowired
 private AgentManager agentManager;
 @Autowired
 private AdministrationManager administrationManager;

  public RetentionManager()
  {
    configurationProperties = FileUtils.LoadPropertiesFile(
            fileSystem_properties_file_name);
    if (configurationProperties != null)
    {
      workingFolder = configurationProperties.getProperty("backup.working.folder");
    }
  }

  public synchronized boolean isRetentionBySchedHappensNow()
  {
    return isRetentionBySchedHappensNow;
  }

  public synchronized void setRetentionBySchedHappensNow(
          boolean isRetentionBySchedHappensNow)
  {
    this.isRetentionBySchedHappensNow = isRetentionBySchedHappensNow;
  }

  public synchronized boolean isRetentionByRunNowButtonHappensNow()
  {
    return isRetentionByRunNowButtonHappensNow;
  }

  public synchronized void setRetentionByRunNowButtonHappensNow(
          boolean isRetentionByRunNowButtonHappensNow)
  {
    this.isRetentionByRunNowButtonHappensNow = isRetentionByRunNowButtonHappensNow;
  }

  /**
   * Walks the devices returned for siteId, picks each device's retention and deletes the history
   * it selects, by backup count for the Backups type or by the DB's policy selection for the
   * Policy type; other types delete nothing. Every exception is logged here rather than thrown, so
   * callers still go on to monitor retention and cleanup.
   */
  private void executeDeviceRetention(int siteId, String clientId) throws Exception {
    try {
      if (dbRetentionManager == null) {
        // Falls back to the Spring context when the field was not injected.
        dbRetentionManager = (DBRetention) BackBoxSpringController.appContext.getBean("dbRetentionManager");
      }
      List<RetentionDevice> devices = dbRetentionManager.GetAllDevicesBySite(siteId);
      Map<Integer, Retention> sitesRetention = new HashMap<>();
      try {
        // If this lookup fails the map stays empty, so every device uses its own retention or the
        // global one.
        sitesRetention = dbRetentionManager.GetAllSites().stream().collect(Collectors.toMap(RetentionSite::getId, RetentionSite::getRetention));
      } catch (Exception e) {
        logger.error("Failed to get retention settings for sites", e);
      }
      RetentionSessionManager retentionSessionManager = (RetentionSessionManager) BackBoxSpringController.appContext.getBean("retentionSessionManager");
      // May be null, for example when no status was registered for clientId; devices are then not
      // counted.
      RetentionStatus currentStat = retentionSessionManager.getRetById(clientId);
      for (RetentionDevice d : devices) {
        if (d == null) {
          continue;
        }
        if (currentStat != null) {
          // Counted before the device's retention runs, so the counter shows devices started, not
          // finished.
          currentStat.setCurrentDevices(currentStat.getCurrentDevices() + 1);
        }
        logger.info("Running retention for device: " + d.getDEVICE_NAME() + "(" + d.getDEVICE_ID() + ")");
        Retention currentRetention = null;
        Retention siteRetention = sitesRetention.get(d.getSITE_ID());
        // Precedence is device retention, then site retention, then globalRetention.
        if (d.getRetention() != null) {
          logger.info("Taking retention from device");
          currentRetention = d.getRetention();
          if (currentRetention.getPolicyId() > 0) {
            Retention.RetentionPolicy policy = currentRetention.getRetentionPolicy();
            logger.info("Backbox retention - device retention policy settings - " +
                        policy.getDailyBackups() + " daily backups," + policy.getWeeklyBackups() + " weekly backups, " +
                        policy.getMonthlyBackups() + " monthly backups, " + policy.getOtherBackups() + " other backups, " +
                        policy.getRestore() + " restores, " +
                        policy.getCompliance() + " harmonizations, " +
                        policy.getTerminal() + " terminals, " +
                        policy.getTasks() + " tasks");
          } else {
            logger.info("Backbox retention - device retention settings - " + currentRetention.getValue() + " retention type " + currentRetention.getType());
          }
        } else if (siteRetention != null) {
          logger.info("Taking retention from site specification");
          currentRetention = siteRetention;
          if (currentRetention.getPolicyId() > 0) {
            Retention.RetentionPolicy policy = currentRetention.getRetentionPolicy();
            logger.info("Backbox retention - site retention policy settings - " +
                        policy.getDailyBackups() + " daily backups," + policy.getWeeklyBackups() + " weekly backups, " +
                        policy.getMonthlyBackups() + " monthly backups, " + policy.getOtherBackups() + " other backups, " +
                        policy.getRestore() + " restores, " +
                        policy.getCompliance() + " harmonizations, " +
                        policy.getTerminal() + " terminals, " +
                        policy.getTasks() + " tasks");
          } else {
            logger.info("Backbox retention - site retention settings - " + currentRetention.getValue() + " retention type " + currentRetention.getType());
          }
        } else {
          logger.info("Taking retention from administration settings");
          currentRetention = globalRetention;
          if (currentRetention.getPolicyId() > 0) {
            Retention.RetentionPolicy policy = currentRetention.getRetentionPolicy();
            logger.info("Backbox retention - global retention policy settings - " +
                        policy.getDailyBackups() + " daily backups," + policy.getWeeklyBackups() + " weekly backups, " +
                        policy.getMonthlyBackups() + " monthly backups, " + policy.getOtherBackups() + " other backups, " +
                        policy.getRestore() + " restores, " +
                        policy.getCompliance() + " harmonizations, " +
                        policy.getTerminal() + " terminals, " +
                        policy.getTasks() + " tasks");
          } else {
            logger.info("Backbox retention - global retention settings - " + currentRetention.getValue() + " retention type " + currentRetention.getType());
          }
        }
        if (currentRetention.getType().equalsIgnoreCase("simple")) {
          // Rewrites the type on the Retention object itself, so a shared site or global object
          // keeps the "Backups" type for later devices.
          currentRetention.setType("Backups");
        }
        if (currentRetention.getType().equalsIgnoreCase(RetentionTypes.BACKUPS)) {
          try {
            deviceHistories = dbRetentionManager.selectDeviceHistoryByID(d.getDEVICE_ID(), 0);
          } catch (SQLException e) {
            logger.error("Failed to get device history from DBRetention for backups: ", e);
            // Reset so the previous device's list cannot be reused after a failed query.
            deviceHistories = null;
          }
          // An empty history list means nothing is deleted for this device.
          if (deviceHistories != null && deviceHistories.size() >= 1) {
            retentionDeviceHistoryByBackups(currentRetention.getValue(), deviceHistories, d);
          }
        }
        else if (currentRetention.getType().equalsIgnoreCase(RetentionTypes.POLICY)) {
          try {
            deviceHistories = dbRetentionManager.selectDeviceHistoryForDeletionByRetentionPolicy(d.getDEVICE_ID(),
                    currentRetention.getRetentionPolicy());
          } catch (SQLException e) {
            logger.error("Failed to get device history from DBRetention for policy: ", e);
            deviceHistories = null;
          }
          if (deviceHistories != null && deviceHistories.size() >= 1) {
            retentionDeviceHistoryByPolicy(deviceHistories, d);
          }
        }
      }
    } catch (Exception e) {
      logger.error("Execution of device retention failed",e);
    }
  }

  /**
   * Runs device retention once for each site from GetAllSites, using each site's ID and the same
   * clientId for progress.
   */
  private void executeSiteRetention(String clientId) throws Exception
  {
    logger.info("Backbox retention - Site retention ");
    List<RetentionSite> sites = dbRetentionManager.GetAllSites();
    logger.info("Backbox retention - Retention per Site - started.");
      for(RetentionSite s : sites)
      {
        executeDeviceRetention(s.getId(), clientId);
      }
    logger.info("Backbox retention - Retention for all sites - done ");
  }

  /**
   * Deletes the history entries the DB selects for each device monitor, removing
   * monitor_<historyId> folders locally and on agents.
   */
  private void executeMonitorRetention()
  {
    logger.info("Backbox retention - Retention per Monitor - started.");
    List<Integer> deviceMonitorsIds = dbRetentionManager.getAllDeviceMonitorIds();
    if(deviceMonitorsIds.size() > 0) {
      // Entries from all monitors are gathered first and then deleted in one pass.
      List<RetentionDeviceHistory> deviceHistoryEntriesToDelete = new ArrayList<>();
      for (int monitorId : deviceMonitorsIds) {
        deviceHistoryEntriesToDelete.addAll(dbRetentionManager.getEntriesForDeletionByMonitorId(monitorId));
      }

      if (deviceHistoryEntriesToDelete.size() > 0) {
        for (RetentionDeviceHistory history : deviceHistoryEntriesToDelete) {
          boolean folderDeleted = false;
          try {
            com.dornerel.backbox.fileUtls.FileUtils.deleteNotEmptyFolderOrFile(workingFolder + "/data/backups/" + history.getDEVICE_ID()
                    + "/monitor_" + history.getID());
            folderDeleted = true;
          } catch (Exception e) {
            logger.error("File retention - failed to delete folder - " + workingFolder + "/data/backups/"
                    + history.getDEVICE_ID() + "/monitor_" + history.getID(), e);
          }

          // An agent in a group needs every group member to confirm deletion, a lone agent with a
          // non-zero ID decides by its own result, and without either the local deletion result
          // stands.
          Agent agent = AgentPoolExecutor.getInstance().getAgents().get(history.getAGENTID());
          if (agent != null && agent.getAgentGroupId() != 0) {
            folderDeleted = doRetentionOnAgentsInGroup(agent, history.getDEVICE_ID(), history.getID(), "monitor");
          } else if (agent != null && agent.getID() != 0) {
            folderDeleted = agentDeletionManager.deleteRemoteFolderOrFile(agent, history.getDEVICE_ID(), history.getID(), "monitor");
          }

          // A history row is kept when its folder deletion was not confirmed.
          if (folderDeleted) {
            dbRetentionManager.DeleteHistory(history.getDEVICE_ID(), history.getID());
          }
        }
      }
      logger.info("Backbox retention - Retention per Monitor - ended.");
    }
  }

  /**
   * Caller-triggered run that returns "agentIsSyncing" while agents are being synced, "malformed"
   * for bad settings and "success" after a full run; an exception thrown by the DB cleanup
   * propagates after the run flag is cleared.
   */
  public String startRetention(int userSite, Retention retentionData, String clientId) throws Exception
  {
    String result = "error";
    if(agentManager.getAgentsAreBeingSynchedCounter() == 0)
    {
      synchronized (retentionRunLock)
      {
      try
      {
        setRetentionByRunNowButtonHappensNow(true);
        logger.info("Backbox retention - Executed by Update Now button in Settings->Administration");
        RetentionSessionManager retentionSessionManager = (RetentionSessionManager) BackBoxSpringController.appContext.getBean("retentionSessionManager");
        // The status is registered before validation so the cleanup timer scheduled on the
        // malformed path has an entry to remove.
        retentionSessionManager.insertNewRet(clientId, new RetentionStatus());

        // Policy retentions need no value, but any other type needs a positive one: type "Backups"
        // with value 0 is rejected, while "Policy" with value 0 passes.
        if (retentionData == null
                || retentionData.getType() == null
                || retentionData.getType().isEmpty()
                || (!RetentionTypes.POLICY.equalsIgnoreCase(retentionData.getType()) && retentionData.getValue() <= 0))
        {
          logger.error("Backbox retention in bad format. retention not performed.");
          // The progress entry for clientId is cleaned up 5000 ms later so a caller can still read
          // the final state.
          new Timer().schedule(new RetentionProgressCleanupTimer(clientId), 5000);
          return "malformed";
        }

        this.globalRetention = retentionData;
        RetentionStatus currentRet = retentionSessionManager.getRetById(clientId);
        IDBDeviceManager deviceManger = (IDBDeviceManager) BackBoxSpringController.appContext.getBean("dbDeviceManager");
        // Sets the progress total from the device count for userSite; executeDeviceRetention then
        // adds one per device it processes.
        int totalDevices = deviceManger.countDevicesBySite(userSite);
        currentRet.setTotalDevices(totalDevices);
        executeDeviceRetention(0, clientId);
        executeMonitorRetention();
        dbRetentionManager.cleanBackupJobHistoryAfterRetention();
        Timer timer = new Timer();
        timer.schedule(new RetentionProgressCleanupTimer(clientId), 5000);
        result = "success";
      }
      finally
      {
        // Cleared even when the run throws, so later scheduled runs are not skipped for good.
        setRetentionByRunNowButtonHappensNow(false);
      }
      }
    }
    else
    {
      result = "agentIsSyncing";
    }
    return result;
  }

  /**
   * Scheduled run with the administration's retention; it returns silently when a caller-triggered
   * run is flagged or agents are syncing.
   */
  public void startRetention() throws Exception
  {
    if(!isRetentionByRunNowButtonHappensNow())
    {
      if(agentManager.getAgentsAreBeingSynchedCounter() == 0)
      {
        synchronized (retentionRunLock)
        {
        try
        {
          setRetentionBySchedHappensNow(true);
          Administration administration = AdministrationManager.getAdministration();
          this.globalRetention = new Retention(administration.getBACKUP_RETENTION());
          // A null clientId leaves progress counting off for this run.
          executeDeviceRetention(0, null);
          executeMonitorRetention();
          dbRetentionManager.cleanBackupJobHistoryAfterRetention();
        }
        finally
        {
          // Replication on all agent groups runs after the flag is cleared, even when retention
          // threw.
          setRetentionBySchedHappensNow(false);
          //Update replicates. After deletion replicated folders should be updated!
          agentManager.doReplicationOnAgentsInAllGroups();
        }
        }
      }
    }
  }

  /**
   * Keeps the newest entries up to currentRetention, assuming the list comes ordered as the query
   * returns it: with value 3 and 5 histories, the entry at index 2 is the boundary and
   * SelectRemainingBackups picks the rows to delete from its ID. With fewer histories than the
   * value, nothing is deleted.
   */
  private void retentionDeviceHistoryByBackups(int currentRetention, List<RetentionDeviceHistory> deviceHistories, RetentionDevice d) throws SQLException
  {
    int deviceHistorySize = deviceHistories.size();
    if(deviceHistorySize >= currentRetention)
    {
      RetentionDeviceHistory devHistory = deviceHistories.get(currentRetention-1);
      List<RetentionDeviceHistory> backupHistories = dbRetentionManager.SelectRemainingBackups(d.getDEVICE_ID(), devHistory.getID());
      retentionAndFileDeletion(backupHistories, d);
    }
  }

  private void retentionDeviceHistoryByDays(List<RetentionDeviceHistory> deviceHistories, RetentionDevice d) throws SQLException
  {

    retentionAndFileDeletion(deviceHistories, d);
  }

  private void retentionDeviceHistoryByPolicy(List<RetentionDeviceHistory> deviceHistories, RetentionDevice d) throws SQLException
  {
    retentionAndFileDeletion(deviceHistories, d);
  }


  /**
   * Deletes each entry's folder locally and through agents, then its history row when deletion is
   * confirmed.
   */
  private void retentionAndFileDeletion(List<RetentionDeviceHistory> deviceHistories, RetentionDevice d) throws SQLException {
    for (RetentionDeviceHistory devHistory : deviceHistories) {
      if (devHistory == null) { continue; }
      boolean isFolderDeleted = false;
      String type = devHistory.getEXECUTIONTYPE();
      // A missing execution type is treated as a backup folder.
      if(type == null) { type = "backup"; }
      type = type.toLowerCase();

      // Any type containing "terminal", such as "terminal_ssh", maps to the "terminal" prefix
      // before the switch is reached.
      if(type.toLowerCase().contains("terminal")) {
        type = "terminal";
      } else {
        // Maps the lowercased type to its folder prefix; for example "Manual" with history ID 42
        // on device 7 resolves to .../data/backups/7/backup_42, and unknown types also use
        // "backup".
        switch (type){
          case "backup":
          case "manual":
          case "snmp":
          case "syslog":
          case "restore":
          case "upload":
            type = "backup";
            break;
          case "monitor":
            type = "monitor";
            break;
          case "task":
            type = "task";
            break;
          case "network_info":
            type = "network_info";
            break;
          case "compliance":
            type = "compliance";
            break;
          case "intellichecks":
            // The folder prefix keeps this mixed case, unlike the lowercase key it is matched
            // from.
            type = "intelliChecks";
            break;
          default:
            type = "backup";
            break;
        }
      }
      try {
        logger.info("File retention - Delete folder - " + workingFolder + "/data/backups/" + d.getDEVICE_ID() + "/" + type + "_" + devHistory.getID());
        com.dornerel.backbox.fileUtls.FileUtils.deleteNotEmptyFolderOrFile(workingFolder + "/data/backups/" + d.getDEVICE_ID() + "/" + type + "_" + devHistory.getID());
        isFolderDeleted = true;
      } catch (Exception e) {
        logger.error("File retention - failed to delete folder - " + workingFolder + "/data/backups/" + d.getDEVICE_ID() + "/" + type + "_" + devHistory.getID(), e);
      }

      // When an agent handles the entry, its result replaces the local deletion result.
      Agent agent = AgentPoolExecutor.getInstance().getAgents().get(devHistory.getAGENTID());
      if (agent != null && agent.getAgentGroupId() != 0) {
        isFolderDeleted = doRetentionOnAgentsInGroup(agent, d.getDEVICE_ID(), devHistory.getID(), type);
      } else if(agent != null && agent.getID() != 0) {
        isFolderDeleted = agentDeletionManager.deleteRemoteFolderOrFile(agent, d.getDEVICE_ID(), devHistory.getID(), type);
      }

      if(isFolderDeleted) {
        dbRetentionManager.DeleteHistory(d.getDEVICE_ID(), devHistory.getID());
      }
    }
  }

  /**
   * Asks every agent in sourceAgent's group with a non-zero ID to delete the folder, including
   * sourceAgent itself, and keeps asking after a failure. It returns true only if all of them
   * succeed and at least one was asked: with 3 group members and 2 successes the result is false.
   */
  private boolean doRetentionOnAgentsInGroup(Agent sourceAgent,int deviceId, int deviceHistoryId, String type){
    boolean res = false;
    if(sourceAgent != null && type != null){
      int agentsReplicationNumber = 0;
      int agentsResMessages = 0;
      Map<Integer, Agent> agents = AgentPoolExecutor.getInstance().getAgents();
      for(Agent agent : agents.values()){
        if(agent.getAgentGroupId() == sourceAgent.getAgentGroupId() && agent.getID() != 0){
          agentsReplicationNumber++;
          res = agentDeletionManager.deleteRemoteFolderOrFile(agent, deviceId, deviceHistoryId, type);
          if(res){
            agentsResMessages ++;
          }
        }
      }
      res =  (agentsResMessages == agentsReplicationNumber && agentsReplicationNumber != 0);
    }
    return res;
  }

  /**
   * Delegates the whole cleanup to the DB retention manager.
   */
  public void performDBCleanUp(){
     dbRetentionManager.performDBCleanup();
  }
}
