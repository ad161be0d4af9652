/*
 * Spring service between the web controllers and the backup engine for per-device work: editing
 * devices and their firewall rules; launching backups, tasks, compliance runs, monitors, restores,
 * uploads, tests and terminal sessions; terminating them; and reading or deleting their history
 * and trail logs. Most launches follow the same path. A DeviceHistory row is inserted or loaded,
 * DeviceBackupManager builds an XML configuration, host credentials are gathered into a map keyed
 * by host, and everything is wrapped in the engine's Device object with agent details before one
 * of BackupServer's async methods is called. Failures found before dispatch are written through
 * HandleBackupFinish, so the history row gets a FAILURE status and a reason. The only mutable
 * state shared between calls is runningProcs: devicesRunNow registers a BackupSync there, and the
 * terminateAll methods flag it so a batch stops between devices.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentIPTablesManager;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.agents.HandleBackupFinish;
import com.dornerel.backbox.business.backup.retention.AgentDeletionManager;
import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceBTN;
import com.dornerel.backbox.business.objects.DeviceDiskSpace;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceHistoryStatus;
import com.dornerel.backbox.business.objects.DualFolderContent;
import com.dornerel.backbox.business.objects.FileEntry;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.business.objects.QueueObject;
import com.dornerel.backbox.business.objects.SHA256Verification;
import com.dornerel.backbox.business.objects.Session;
import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.business.objects.SystemInfo;
import com.dornerel.backbox.business.objects.TaskJobDynamicField;
import com.dornerel.backbox.business.system.iptables.SaveIPTables;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.commons.xml.XDO;
import com.dornerel.backbox.core.backup.BackupEngine;
import com.dornerel.backbox.core.backup.commons.BackupException;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.configuration.CommandConfiguration;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.logic.DeviceInfo;
import com.dornerel.backbox.data.access.DBSessionCommandManager;
import com.dornerel.backbox.data.access.DBSessionManager;
import com.dornerel.backbox.data.access.IDBAgentsManager;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.data.access.IDBBackupJobItemsManager;
import com.dornerel.backbox.data.access.IDBComplianceJobsManager;
import com.dornerel.backbox.data.access.IDBComplianceManager;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.data.access.IDBMonitorManager;
import com.dornerel.backbox.server.BackupServer;
import com.dornerel.backbox.server.core.rmi.AggregatedMonitor;
import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.naming.ConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("deviceInfoManager")
public class DeviceInfoManager {

  private final Logger logger = Logger.getLogger(DeviceManager.class);

  /**
   * Vendor id for which execute skips both the license checks and the disk-space checks; it is
   * compared with Device.getVENDOR_ID().
   */
  private final int BACKBOX_VENDOR_ID = -17;

  /**
   * Batches currently started by devicesRunNow; each entry is added before its batch runs and
   * removed in a finally block. Because this is a synchronized list, the terminateAll methods hold
   * its lock while they iterate and flag entries.
   */
  protected List<BackupSync> runningProcs = Collections.synchronizedList(new ArrayList<BackupSync>());

  /**
   * Route to the live agent pool; every use goes through getInstance() to look agents up by id or
   * to list them all.
   */
  protected AgentPoolExecutor agentPoolExecutor;

  @Autowired
  protected IDBDeviceInfo dbDeviceInfoManager;

  @Autowired
  private AgentManager agentManager;

  @Autowired
  private IDBAgentsManager dbAgentsManager;

  @Autowired
  private IntegratorManager integratorManager;

  @Autowired
  private FolderManager folderManager;

  @Autowired
  private AgentDeletionManager agentDeletionManager;

  @Autowired
  protected DeviceManager deviceManager;

  @Autowired
  private AuditManager auditManager;

  @Autowired
  private BackupServer backupServer;

  @Autowired
  HandleBackupFinish handleBackupFinish;

  @Autowired
  BackupJobManager backupJobManager;

  @Autowired
  protected TaskManager taskManager;

  @Autowired
  private TaskJobDynamicFieldsManager taskJobDynamicFieldsManager;

  @Autowired
  protected ComplianceManager complianceManager;

  @Autowired
  protected SystemInfo systemInfo;

  @Autowired
  protected TrailLogManager trailLogManager;

  @Autowired
  private ScheduleManager schduleManager;

  @Autowired
  private DeviceBackupManager deviceBackupManager;

  @Autowired
  protected IDBBackupHistory dbBackupHistory;

  @Autowired
  public IDBMonitorManager dbMonitorManager;

  @Autowired
  private IDBComplianceManager dbComplianceManager;

  @Autowired
  private IDBComplianceJobsManager dbComplianceJobsManager;

  @Autowired
  private IDBBackupJobItemsManager dbBackupJobItemsManager;

  @Autowired
  @Qualifier("dbSessionManager")
  private DBSessionManager dbSession;

  @Autowired
  @Qualifier("dbSessionCommandManager")
  private DBSessionCommandManager dbSessionCommand;

  @Autowired
  private BackBoxLicenseManager backBoxLicenseManager;

  @Autowired
  IpSegmentsManager ipSegmentsManager;

  /**
   * Forwards the command only when SelectByID returns a row for userSite and backupID. The long id
   * is narrowed to int only for that lookup, and the async call receives the full long value.
   */
  public void deviceRunTerminalCommand(int userSite, long backupID, String command) throws Exception {
    DeviceHistory history = ((IDBBackupHistory) BackBoxSpringController.appContext.getBean("dbBackupHistory")).SelectByID(userSite, (int) backupID);
    if (history != null) {
      backupServer.runTerminalCommandAsync(backupID, command);
    }
  }

  /**
   * Same guard as deviceRunTerminalCommand: the close request is sent only when the history row is
   * found for the caller's site.
   */
  public void deviceCloseTerminal(int userSite, long backupID) throws Exception {
    DeviceHistory history = ((IDBBackupHistory) BackBoxSpringController.appContext.getBean("dbBackupHistory")).SelectByID(userSite, (int) backupID);
    if (history != null) {
      backupServer.runCloseTerminalAsync(backupID);
    }
  }

  /**
   * Counts the commands in the upload session of a product option. Returns -1 when the session-id
   * lookup throws or yields -1, and when the command query throws or returns null; otherwise
   * returns the list size, which can be 0.
   */
  public int get_uploadSession_size(int optionID) {
    int _uploadSessionID = -1;
    try {
      _uploadSessionID = dbSession.Get_uploadSessionID(optionID);
    } catch (Exception e) {
      logger.error("", e);
      return -1;
    }

    if (_uploadSessionID == -1) {
      return -1;
    }
    List<SessionCommand> commands_in_uploadSession = null;
    try {
      commands_in_uploadSession = dbSessionCommand.selectAllCommands(_uploadSessionID);
    } catch (Exception e) {
      logger.error("", e);
      return -1;
    }

    if (commands_in_uploadSession == null) {
      return -1;
    }
    return commands_in_uploadSession.size();
  }

  /**
   * Same lookups and the same -1 results as get_uploadSession_size, but for the restore session of
   * the option.
   */
  public int get_restoreSession_Size(int optionID) {
    int _restorSessionID = -1;
    try {
      _restorSessionID = dbSession.Get_restoreSessionID(optionID);
    } catch (Exception e) {
      logger.error("", e);
      return -1;
    }

    if (_restorSessionID == -1) {
      return -1;
    }
    List<SessionCommand> commands_in_restoreSession = null;
    try {
      commands_in_restoreSession = dbSessionCommand.selectAllCommands(_restorSessionID);
    } catch (Exception e) {
      logger.error("", e);
      return -1;
    }

    if (commands_in_restoreSession == null) {
      return -1;
    }
    return commands_in_restoreSession.size();
  }

  public List<Option> getOptionList(int versionID) throws Exception {
    return dbDeviceInfoManager.SelectOptionByVersionId(versionID);
  }

  /**
   * SQL errors are logged and produce an empty list instead of propagating; other exceptions still
   * escape to the caller.
   */
  public List<BackupJob> allJobsForCurrentDevicePerSiteID(int deviceId, int siteId) throws Exception {
    List<BackupJob> resultList = new ArrayList<>();
    try {
      resultList = dbBackupJobItemsManager.selectAllBackupJobsForDevice(deviceId, siteId);
    } catch (SQLException e) {
      logger.error("", e);
    }
    return resultList;
  }

  public List<DualFolderContent> getDualFolderContent(String currentUserName, int deviceIDLeft, int deviceHistoryIDLeft, int deviceIDRight, int deviceHistoryIDRight) throws Exception {
    return folderManager.getCompareFoldersContent(currentUserName, deviceIDLeft, deviceHistoryIDLeft, deviceIDRight, deviceHistoryIDRight);
  }

  /**
   * Replaces this device's rule in the local firewall through SaveIPTables. The plain rule is
   * bound to host, and only when NAT_host is non-empty is the NAT rule replaced as well. Each rule
   * is removed before it is added, so a previous rule for the device is replaced rather than kept.
   * The changes are then persisted with BackBoxUtils.saveIPTables. Returns "saved", or a failure
   * text without touching anything when the rule or host is null or empty.
   */
  public String updateIPtablesOnAgent(int deviceID, String IPTableRule, String NAT_host, String host) {
    if (IPTableRule == null || IPTableRule.isEmpty()) return "Failed to modify IPTables on agent";
    if (host == null || host.isEmpty()) return "Failed to modify IPTables on agent";
    OperatingSystem os = new OperatingSystem();
    SaveIPTables saveIPTables = new SaveIPTables(os, null);
    saveIPTables.removeDeviceAccessRule(deviceID, false);
    saveIPTables.addDeviceAccessRule(host, IPTableRule, deviceID, false);
    if (!(NAT_host == null || NAT_host.isEmpty())) {
      saveIPTables.removeDeviceAccessRule(deviceID, true);
      saveIPTables.addDeviceAccessRule(NAT_host, IPTableRule, deviceID, true);
    }
    BackBoxUtils.saveIPTables();
    return "saved";
  }

  ////////////////////////////////////////////////////////////////////////////
  public String updateDevice(int userSite, Device deviceObject, String inJobsList, String userName) throws Exception {
    // A null device gives an empty status string, as does a device id that is not found for
    // userSite below.
    if (deviceObject == null) return "";

    // Retention compliance must be 0, 1 or 2, and any other value aborts before anything is read
    // or written. A missing retention or a missing policy skips this check.
    if ((deviceObject.getRetention() != null) &&
            (deviceObject.getRetention().getRetentionPolicy() != null)) {
      int complianceValue = deviceObject.getRetention().getRetentionPolicy().getCompliance();
      if ((complianceValue != 0) &&
              (complianceValue != 1) &&
              (complianceValue != 2)) {
        throw new Exception("Illegal harmonization value in retention");
      }
    }

    Device old_device = deviceManager.selectByDeviceId(userSite, deviceObject.getDEVICE_ID());
    if (old_device == null) {
      return "";
    }

    // Computed against the stored device before any field is copied, so it reflects whether the
    // request changes the product option.
    boolean optionChanged = deviceObject.getPRODUCT_OPTION_ID() != old_device.getPRODUCT_OPTION_ID();
    // The text "safeway_blank" marks a secret the client left untouched. The stored value from
    // old_device is put back so the save does not overwrite the real secret with the marker. The
    // same rule applies to the su password, the command password and the SNMP community below.
    if ((deviceObject.getPASSWORD() != null) && deviceObject.getPASSWORD().equals("safeway_blank")) {
      deviceObject.setPASSWORD(old_device.getPASSWORD());
    }
    if ((deviceObject.getSU_PASSWORD() != null) && deviceObject.getSU_PASSWORD().equals("safeway_blank")) {
      deviceObject.setSU_PASSWORD(old_device.getSU_PASSWORD());
    }
    if ((deviceObject.getCOMMAND_PASSWORD() != null) && deviceObject.getCOMMAND_PASSWORD().equals("safeway_blank")) {
      deviceObject.setCOMMAND_PASSWORD(old_device.getCOMMAND_PASSWORD());
    }
    if ((deviceObject.getCOMMAND_PASSWORD() != null) && deviceObject.getCOMMAND_PASSWORD().equals("safeway_blank")) {
      deviceObject.setCOMMAND_PASSWORD(old_device.getCOMMAND_PASSWORD());
    }
    if ((deviceObject.getSNMP_COMMUNITY() != null) && deviceObject.getSNMP_COMMUNITY().equals("safeway_blank")) {
      deviceObject.setSNMP_COMMUNITY(old_device.getSNMP_COMMUNITY());
    }

    // The names of the device's current jobs and of their schedules are captured before the save
    // so the audit entry can show the old state. Each name is followed by a space, for example
    // "Daily Weekly ". A schedule id that resolves to null adds nothing.
    List<BackupJob> old_backup_jobs = dbBackupJobItemsManager.selectJobsByDeviceId(userSite, old_device.getDEVICE_ID());
    String old_backup_jobs_names = "";
    String old_schedules_names = "";
    if (old_backup_jobs.size() > 0) {
      for (BackupJob old_backup_job : old_backup_jobs) {
        old_backup_jobs_names += old_backup_job.getNAME() + " ";
        if (schduleManager.getScheduleByID(userSite, old_backup_job.getSCHEDULE_ID()) != null)
          old_schedules_names += schduleManager.getScheduleByID(userSite, old_backup_job.getSCHEDULE_ID()).getNAME() + " ";
      }
    }

    // validate device fields
    Device checkedDevice = deviceObject.Validate();
    // Custom fields and the last backup id always come from the stored device, so whatever the
    // request carried for them is discarded.
    deviceObject.setDeviceCustomFields(old_device.getDeviceCustomFields());
    deviceObject.setLAST_BACKUP_ID(old_device.getLAST_BACKUP_ID());
    String status = "";
    // Validate signals failure by returning a device whose id is -100 and whose name holds the
    // error text; that text becomes the returned status and is audited as a failure. Otherwise the
    // save runs. Only a "saved" result refreshes license counts and writes a success audit; any
    // other save result is returned without an audit entry.
    if (checkedDevice.getDEVICE_ID() != -100) {
      status = saveDeviceInfo(userSite, deviceObject, inJobsList, old_device, optionChanged);
      if ("saved".equals(status)) {
        backBoxLicenseManager.refreshLicenseCounts();
        auditManager.updateDevice(old_device, old_backup_jobs_names, old_schedules_names, deviceObject, userName, "Successful", "");
      }
    } else {
      status = checkedDevice.getDEVICE_NAME();
      auditManager.updateDevice(old_device, old_backup_jobs_names, old_schedules_names, deviceObject, userName, "Failure", status);
    }
    logger.debug("end method");
    return status;
  }

  /**
   * Applies one partial edit to many devices. A zero in vendor, product, version or option id
   * means the stored value is kept. So do -2 in agent or site id and "-1" in authentication type.
   * License counts are refreshed once, after the whole loop.
   */
  public void updateMultipleDevices(int userSite,
                                    Device newDevice, String[] devicesIdsArray, String name) throws Exception {
    if (newDevice == null || devicesIdsArray == null) return;
    for (String aDevicesIdsArray : devicesIdsArray) {
      Device oldDevice = new Device();

      try {
        // An id that is not a number aborts the remaining ids by rethrowing; an id with no device
        // for userSite is skipped below.
        oldDevice = deviceManager.selectByDeviceId(userSite, Integer.parseInt(aDevicesIdsArray));
      } catch (NumberFormatException e) {
        logger.error("ParseInt error: Device 'id' should be a proper number", e);
        throw e;
      }

      if (oldDevice == null) continue;

      boolean optionChanged = newDevice.getPRODUCT_OPTION_ID() != oldDevice.getPRODUCT_OPTION_ID();

      if (newDevice.getVENDOR_ID() != 0) {
        oldDevice.setVENDOR_ID(newDevice.getVENDOR_ID());
      }

      if (newDevice.getPRODUCT_ID() != 0) {
        oldDevice.setPRODUCT_ID(newDevice.getPRODUCT_ID());
      }

      if (newDevice.getPRODUCT_VERSION_ID() != 0) {
        oldDevice.setPRODUCT_VERSION_ID(newDevice.getPRODUCT_VERSION_ID());
      }

      if (newDevice.getPRODUCT_OPTION_ID() != 0) {
        oldDevice.setPRODUCT_OPTION_ID(newDevice.getPRODUCT_OPTION_ID());
      }
      String multipleOptions = "--Multiple Values--";
      // SERVER_IP is copied only when an option id is also supplied and the IP is not empty.
      if (newDevice.getPRODUCT_OPTION_ID() != 0 && !newDevice.getSERVER_IP().equals("")) {
        oldDevice.setSERVER_IP(newDevice.getSERVER_IP());
      }

      if (newDevice.getAGENT_ID() != -2) {
        oldDevice.setAGENT_ID(newDevice.getAGENT_ID());
      }

      // Authentication templates and type are taken over only together with a site change; while
      // site id is -2 they stay as stored even if the request sets them.
      if (newDevice.getSITE_ID() != -2) {
        oldDevice.setSITE_ID(newDevice.getSITE_ID());
        if (newDevice.getAUTHENTICATION_TEMPLATE_IDS() != null)
          oldDevice.setAUTHENTICATION_TEMPLATE_IDS(newDevice.getAUTHENTICATION_TEMPLATE_IDS());
        if (!newDevice.getAUTHENTICATION_TYPE().equals("-1"))
          oldDevice.setAUTHENTICATION_TYPE(newDevice.getAUTHENTICATION_TYPE());
      }

      // A non-null retention replaces the stored one as a whole.
      if (newDevice.getRetention() != null) oldDevice.setRetention(newDevice.getRetention());
      try {
        // An update failure is printed and the loop moves on to the next id.
        deviceManager.update(userSite, oldDevice, optionChanged);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    backBoxLicenseManager.refreshLicenseCounts();
  }

  /**
   * Applies each device's retention in array order and returns false at the first device
   * DeviceManager reports as not updated; devices after it are not touched. An exception is logged
   * and the result obtained so far is returned.
   */
  public boolean updateDevicesRetention(int userSite, DeviceDiskSpace[] devices) {
    boolean result = true;

    try {
      for (DeviceDiskSpace device : devices) {
        result = deviceManager.updateDevicesRetention(
                userSite, device.getId(), device.getRetention());

        if (!result) return result;
      }
    } catch (Exception e) {
      logger.error(e);
    }

    return result;
  }

  /**
   * Saves an already validated device, then syncs its job membership and firewall rules. The
   * returned text is the outcome: "saved" on success, or a message naming the step that failed.
   * Steps after a failing step are skipped, except that errors in segment membership are only
   * logged.
   */
  public String saveDeviceInfo(int userSite, Device device, String inJobs, Device old_device, boolean optionChanged) {
    logger.debug("Start method");
    try {
      List<Device> tmp = deviceManager.getAllDevices(userSite);
      // Device names must be unique among the site's devices. Another device with the same name
      // sets DEVICE_ID to -1 on the passed object and stops before anything is written; a failure
      // to list the devices sets it to -2.
      for (Device tmpDevice : tmp) {
        if (tmpDevice.getDEVICE_NAME().equals(device.getDEVICE_NAME()) && tmpDevice.getDEVICE_ID() != device.getDEVICE_ID()) {
          logger.debug("return found duplicate name");
          device.setDEVICE_ID(-1);
          return "Name already exists";
        }
      }
    } catch (Exception e) {
      logger.error("", e);
      device.setDEVICE_ID(-2);
      logger.debug("return found Connection problem");
      return "Connection problem";
    }

    try {
      // Segment membership is removed before the update and added again after it, so the device is
      // placed in segments using its new data. Errors in either step are logged and do not stop
      // the save.
      ipSegmentsManager.deleteDevicesFromSegmentAddresses(Collections.singletonList(device));
    } catch (Exception e) {
      logger.error("Failed to delete device from segment addresses", e);
    }

    try {
      deviceManager.update(userSite, device, optionChanged);
    } catch (Exception e) {
      logger.error("", e);
      return "Device save failed";
    }

    try {
      ipSegmentsManager.addDevicesToSegments(Collections.singletonList(device));
    } catch (Exception e) {
      logger.error("Failed to add device to segment addresses", e);
    }

    try {
      // Job membership is rebuilt from inJobs, a list of job ids separated by "___". For
      // "12___15___" the old rows are deleted and rows for jobs 12 and 15 are inserted. Empty
      // pieces are skipped, so an empty string leaves the device in no job.
      dbBackupJobItemsManager.deleteByDeviceId(device.getDEVICE_ID(), false);
      String[] splitArray = inJobs.split("___");
      for (String s : splitArray) {
        if (!s.isEmpty())
          dbBackupJobItemsManager.insert(new Items_IN_BackupJob(device.getSITE_ID(), Integer.valueOf(s), 0, device.getDEVICE_ID(), device.getDEVICE_NAME()));
      }

    } catch (SQLException e) {
      logger.error("", e);
      return "jobs saving failed";
    }

    try {
      // The product option decides how the firewall is handled. No option, or an empty rule,
      // leaves the firewall untouched. The rule "none" removes both the plain and the NAT rule
      // locally. Any other rule is moved between agents and then applied locally.
      Option option = integratorManager.getOptionById(device.getPRODUCT_OPTION_ID());
      if (option == null) return "saved";
      if (option.getIP_TABLE_RULE().isEmpty()) return "saved";
      OperatingSystem os = new OperatingSystem();
      SaveIPTables saveIPTables = new SaveIPTables(os, null);
      if (option.getIP_TABLE_RULE().equals("none")) {
        saveIPTables.removeDeviceAccessRule(device.getDEVICE_ID(), false);
        saveIPTables.removeDeviceAccessRule(device.getDEVICE_ID(), true);
        BackBoxUtils.saveIPTables();
        return "saved";
      } else {
        // The rule on the previous agent is removed first and then added on the current agent, so
        // a device that changed agents does not keep a rule on the old one. An agent id not found
        // in the pool is skipped.
        if (old_device.getAGENT_ID() > 0) {
          Agent agent = agentPoolExecutor.getInstance().getAgents().get(old_device.getAGENT_ID());
          if (agent != null) {  // Remove ip tables on agent
            int oldDeviceID = old_device.getDEVICE_ID();
            AgentIPTablesManager agentIPTables = AgentIPTablesManager.getInstance();
            agentIPTables.removeRule(agent, oldDeviceID);
          }
        }
        if (device.getAGENT_ID() > 0) {
          Agent agent = agentPoolExecutor.getInstance().getAgents().get(device.getAGENT_ID());
          if (agent != null) {  // Add ip tables on agent
            int deviceID = device.getDEVICE_ID();
            String deviceHost = device.getHOST();
            String deviceNat = device.getNAT_HOST();
            String rule = option.getIP_TABLE_RULE();
            AgentIPTablesManager agentIPTables = AgentIPTablesManager.getInstance();
            agentIPTables.addRule(agent, deviceID, deviceHost, deviceNat, rule);
          }
        }
      }
      // Local rules are replaced the same way as in updateIPtablesOnAgent. Any failure in this
      // whole block is reported as an iptables error, although the device and its jobs were
      // already saved by then.
      saveIPTables.removeDeviceAccessRule(device.getDEVICE_ID(), false);
      saveIPTables.addDeviceAccessRule(device.getHOST(), option.getIP_TABLE_RULE(), device.getDEVICE_ID(), false);
      if (!(device.getNAT_HOST() == null || device.getNAT_HOST().isEmpty())) {
        saveIPTables.removeDeviceAccessRule(device.getDEVICE_ID(), true);
        saveIPTables.addDeviceAccessRule(device.getNAT_HOST(), option.getIP_TABLE_RULE(), device.getDEVICE_ID(), true);
      }

      BackBoxUtils.saveIPTables();
    } catch (Exception e) {
      logger.error("", e);
      return "IPTables Error. Please check IPTables service";
    }
    return "saved";
  }

  public List<DeviceHistory> getDeviceHistory(int userSite, int deviceId) throws Exception {
    List<DeviceHistory> result = dbDeviceInfoManager.selectDeviceHistory(userSite, deviceId);

    correctExecutionTypeForViewDeviceHistory(result);

    return result;
  }

  private String retantionStatus;

  /**
   * Toggles the retention flag of the selected backups, using their current flags looked up by
   * history id in a map built from list. If every selected row has flag 0, each gets
   * updateRetention(true). If every row has flag 1, each gets false. If the flags differ, each
   * gets true. For example, flags 1 and 0 give true for both, and 1 and 1 give false for both. A
   * shared value other than 0 or 1 leaves the status empty and updates nothing. Completes by
   * returning an empty string.
   */
  public String changeRetention(List<DeviceHistory> list, int[] backupIds) throws Exception {
    int flag = 0;
    Map<Integer, DeviceHistory> map = new HashMap<>();

    for (DeviceHistory history : list) {
      map.put(history.getID(), history);
    }

    // An empty list returns before backupIds is read.
    if (map.entrySet().size() == 0) return "";

    String retantionStatus = "";
    // Every id in backupIds is looked up in the map built from list. When no difference is found,
    // flag ends equal to temp, the value of the first id.
    int temp = map.get(backupIds[0]).getRETENTION();
    for (int i = 0; i < backupIds.length; i++) {
      flag = map.get(backupIds[i]).getRETENTION();
      if (flag != temp) {
        retantionStatus = "retentionDiffers";

        break;
      }
    }
    if (retantionStatus.isEmpty() && flag == 0) retantionStatus = "retentionDisabled";
    if (retantionStatus.isEmpty() && flag == 1)
      retantionStatus = "retentionEnabled";

    for (int i = 0; i < backupIds.length; i++) {
      switch (retantionStatus) {
        case "retentionDisabled":
          this.dbBackupHistory.updateRetention(true, backupIds[i]);
          break;
        case "retentionEnabled":
          this.dbBackupHistory.updateRetention(false, backupIds[i]);
          break;
        case "retentionDiffers":
          this.dbBackupHistory.updateRetention(true, backupIds[i]);
          break;
      }
    }

    return "";
  }

  private void correctExecutionTypeForViewDeviceHistory(List<DeviceHistory> list) {
    for (DeviceHistory device : list) {
      if ((!device.getEXECUTIONTYPE().equalsIgnoreCase("Task")) &&
              (!device.getEXECUTIONTYPE().equalsIgnoreCase("Compliance")) &&
              (!device.getEXECUTIONTYPE().equalsIgnoreCase("Restore")) &&
              (!device.getEXECUTIONTYPE().toLowerCase().contains("terminal")) &&
              (!device.getEXECUTIONTYPE().equalsIgnoreCase("Monitor"))) {
      }
    }
  }

  private void correctExecutionTypeForViewDeviceHistoryStatus(List<DeviceHistoryStatus> list) {
    for (DeviceHistoryStatus device : list) {
      if ((!device.getEXECUTIONTYPE().equalsIgnoreCase("Task")) &&
              (!device.getEXECUTIONTYPE().equalsIgnoreCase("Compliance")) &&
              (!device.getEXECUTIONTYPE().equalsIgnoreCase("Restore")) &&
              (!device.getEXECUTIONTYPE().toLowerCase().contains("terminal")) &&
              (!device.getEXECUTIONTYPE().equalsIgnoreCase("Monitor"))) {
      }
    }
  }

  /**
   * The device lookup for userSite acts as a guard; an unknown device yields an empty list without
   * reading any folder.
   */
  public List<FileEntry> getFolderContent(int userSite, int deviceID, int deviceHistoryID) throws Exception {
    Device device = deviceManager.getDeviceById(userSite, deviceID);
    if (device != null) {
      return folderManager.folderContent(deviceID, deviceHistoryID);
    }
    return new ArrayList<FileEntry>();
  }

  /**
   * Unlike getFolderContent, no device lookup is done before the folder is read.
   */
  public List<FileEntry> getFolderContentOnagent(int deviceID, int deviceHistoryID) {
    return folderManager.folderContent(deviceID, deviceHistoryID);
  }

  /**
   * Returns the row as given back by the database layer, which callers use to get the new history
   * id.
   */
  public DeviceHistory insertToDeviceBackupHistory(DeviceHistory history) throws Exception {
    return dbDeviceInfoManager.insertToDeviceBackupHistory(history);
  }

  /**
   * Starts a manual run for a batch of devices. A BackupSync for the caller's site is registered
   * first so the terminateAll methods can flag the batch, and it is removed in finally whatever
   * happens.
   */
  public boolean devicesRunNow(int userSite, int[] devicesIdArray, String executionType) throws Exception {
    BackupSync sync = new BackupSync(0);
    this.runningProcs.add(sync);
    Calendar currentDate = Calendar.getInstance();
    try {
      sync.setSiteId(userSite);
      Map<Integer, Integer> deviceIdtoDeviceHistoryIdMap = new HashMap<>();
      Map<Integer, Integer> deviceIdToSiteIdMap = new HashMap<>(5);

      // First pass: a PENDING history row is inserted for each device found for userSite, carrying
      // the device's option and agent and the system encryption setting. A failed lookup or insert
      // is logged at debug level and that device is dropped.
      for (int id : devicesIdArray) {
        try {
          Device dbDevice = deviceManager.selectByDeviceId(userSite, id);
          if (dbDevice != null) {
            DeviceHistory tmpHistory = new DeviceHistory(
                    0,
                    id,
                    0,
                    0,
                    currentDate.getTime(),
                    currentDate.getTime(),
                    executionType,
                    "PENDING",
                    "",
                    dbDevice.getPRODUCT_OPTION_ID(),
                    "",
                    0L,
                    AdministrationManager.getAdministration().getISENCRYPTED(),
                    "",
                    0);
            tmpHistory.setAgentID(dbDevice.getAGENT_ID());
            tmpHistory = dbDeviceInfoManager.insertToDeviceBackupHistory(tmpHistory);
            deviceIdtoDeviceHistoryIdMap.put(id, tmpHistory.getID());
            deviceIdToSiteIdMap.put(id, dbDevice.getSITE_ID());
          }
        } catch (Exception e) {
          logger.debug("", e);
        }
      }

      // Second pass: devices run one at a time in array order. Once the sync is flagged, the
      // remaining devices are skipped and true is still returned.
      for (int id : devicesIdArray) {
        if (sync.isTerminating()) {
          return true;
        }
        Integer historyId = deviceIdtoDeviceHistoryIdMap.get(id);
        if (historyId == null) continue;
        deviceRunNow(userSite, id, historyId, 0);
      }
    } finally {
      this.runningProcs.remove(sync);
    }
    return true;
  }

  /**
   * Returns 0 when FileUtils fails; isEnoughDiskSpace then reports not enough space whenever the
   * configured threshold is above 0.
   */
  protected int getStaticDiskSpace() {
    int size = 0;
    try {
      size = FileUtils.getStaticDiskSpace();
    } catch (Exception e) {
      logger.error("failed to get disk space", e);
    }
    return size;
  }

  /**
   * Plain backup run: session -1 selects the option's default session, and task job 0 means there
   * is no task job.
   */
  public List<DeviceHistory> deviceRunNow(int userSite, int device_id, int backupID, int taskJobID) {
    return execute(userSite, device_id, backupID, JobTypeEnum.BACKUP, -1, taskJobID, 0);
  }

  public List<DeviceHistory> deviceRunNow(int userSite, int device_id, int backupID, JobTypeEnum runType,
                                          int sessionToRun, int taskJobID, int taskId) {
    return execute(userSite, device_id, backupID, runType, sessionToRun, taskJobID, taskId);
  }

  /**
   * Core of every run. It loads the history row, chooses an agent, checks license, configuration
   * and disk space, then builds the configuration XML and credentials and dispatches by runType. A
   * failing check reports FAILURE through handleBackupFinish and falls through to returning the
   * device history. Any exception marks backupID as failed, and null is returned.
   */
  private List<DeviceHistory> execute(int userSite, int device_id, int backupID, JobTypeEnum runType, int sessionToRun, int taskJobID, int taskId) {
    // Raises the calling thread's priority to NORM_PRIORITY + 4, which is 9, and does not restore
    // it afterwards.
    Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 4);
    logger.debug("Starting deviceRunNow: device_id = " + device_id);
    try {
      String agentConnectionHistory = "";
      // Filled from the Spring context when the field is null, before any failure can be reported.
      if (handleBackupFinish == null) {
        handleBackupFinish = (HandleBackupFinish) BackBoxSpringController.appContext.getBean("handleBackupFinish");
      }

      // The last successful backup is read here and later passed into the configuration builder.
      DeviceHistory deviceHistory = dbBackupHistory.SelectByID(userSite, backupID);
      DeviceHistory lastSuccessfulBackup = dbBackupHistory.selectLastSuccessfulBackup(device_id);

      if (runType == null) {
        handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "Run type is incorrect", 0, "", null);
        logger.error("Job run type is incorrect");
        return dbDeviceInfoManager.selectDeviceHistory(userSite, device_id);
      }

      Device dbDevice = deviceManager.selectByDeviceId(userSite, device_id);

      logger.debug("Start checking for disk space");

      // Local free space is checked for every run. Agent space defaults to enough and changes only
      // when a chosen agent reports below the threshold.
      boolean isThereAvailableDiskSpace = isEnoughDiskSpace(getStaticDiskSpace());
      boolean isThereAvailableDiskSpaceOnAgent = true;

      Agent agent = null;
      // A fixed agent applies only for a positive agent id. A missing pool entry leaves agent
      // null, so no agent details are later set on the engine device.
      if (dbDevice.getAGENT_ID() > 0) {
        agent = agentPoolExecutor.getInstance().getAgents().get(dbDevice.getAGENT_ID());
      }


      try {
        // Group id 0 means a single agent. An agent that is not connected fails the run with its
        // status, for example "Agent is Disconnected"; a connected one reports its free-space
        // percentage.
        if (dbDevice.getAgentGroupId() == 0) {
          if (agent != null) {
            if (!"Connected".equals(agent.getSTATUS())) {
              handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "Agent is " + agent.getSTATUS(), 0, "", null);
              return dbDeviceInfoManager.selectDeviceHistory(userSite, device_id);
            }

            int availableDiskSpaceOnAgent = agent.getBackupRMIclient().getRemoteDiskSpace();
            isThereAvailableDiskSpaceOnAgent = isEnoughDiskSpace(availableDiskSpaceOnAgent);
          }
        } else {
          // For an agent group, an agent that already runs a backup on this device is reused.
          // Otherwise the group's ids are shuffled, so the choice among connected agents is
          // random.
          List<Integer> agentIdsByGroup = dbAgentsManager.getAgentIdsByGroup(dbDevice.getAgentGroupId());
          int selectedAgentId = 0;
          if (agentManager.getAgentIdThatCurrentlyRunBackupOnDevice(dbDevice.getDEVICE_ID()) == 0) {
            shuffle(agentIdsByGroup);
          } else {
            selectedAgentId = agentManager.getAgentIdThatCurrentlyRunBackupOnDevice(dbDevice.getDEVICE_ID());
            agentIdsByGroup.remove(Integer.valueOf(selectedAgentId));
          }

          if (agentIdsByGroup != null) {
            // The first connected agent in the shuffled order is registered as running this device
            // and written to the history row. agentConnectionHistory records each agent tried and
            // is later given to the engine. When no agent in the group is connected, including an
            // empty group, the run fails.
            if (selectedAgentId == 0) {
              final String NEW_LINE = "\n";
              boolean isFoundConnectedAgend = false;
              for (int i = 0; i < agentIdsByGroup.size(); i++) {
                agent = agentPoolExecutor.getInstance().getAgents().get(agentIdsByGroup.get(i));
                if (agent != null) {
                  agentConnectionHistory += "Checking agent " + agent.getIP() + NEW_LINE;
                  if ("Connected".equals(agent.getSTATUS())) {
                    isFoundConnectedAgend = true;
                    agentManager.addRunningBackup(dbDevice.getDEVICE_ID(), agent.getID());
                    agentConnectionHistory += "Successful" + NEW_LINE;
                    agentConnectionHistory += "Running on agent " + agent.getIP() + NEW_LINE;
                    int availableDiskSpaceOnAgent = agent.getBackupRMIclient().getRemoteDiskSpace();
                    isThereAvailableDiskSpaceOnAgent = isEnoughDiskSpace(availableDiskSpaceOnAgent);
                    deviceHistory.setAgentID(agent.getID());
                    dbDeviceInfoManager.updateHistoryWithChosenAgent(userSite, deviceHistory.getID(), agent.getID());
                    agentIdsByGroup.remove(i);
                    break;
                  } else {
                    agentConnectionHistory += "Agent " + agent.getIP() + " is not available" + NEW_LINE;
                  }
                }
              }
              if (!isFoundConnectedAgend)
              {
                handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "All agents in group are Disconnected", 0, "", null);
                return dbDeviceInfoManager.selectDeviceHistory(userSite, device_id);
              }
            } else {
              // The reused agent is checked once; if it is not connected, only the connection text
              // notes it and no failure is reported here.
              agent = agentPoolExecutor.getInstance().getAgents().get(selectedAgentId);
              if (agent != null) {
                agentConnectionHistory += "Checking agent " + agent.getIP() + "\n";
                if ("Connected".equals(agent.getSTATUS())) {
                  agentManager.addRunningBackup(dbDevice.getDEVICE_ID(), agent.getID());
                  agentConnectionHistory += "Successful" + "\n" + "Running on agent " + agent.getIP() + "\n";
                  int availableDiskSpaceOnAgent = agent.getBackupRMIclient().getRemoteDiskSpace();
                  isThereAvailableDiskSpaceOnAgent = isEnoughDiskSpace(availableDiskSpaceOnAgent);
                  deviceHistory.setAgentID(agent.getID());
                  dbDeviceInfoManager.updateHistoryWithChosenAgent(userSite, deviceHistory.getID(), agent.getID());
                } else {
                  agentConnectionHistory += "Agent " + agent.getIP() + " is not available" + "\n";
                }
              }
            }
          }
        }
      } catch (Exception e) {
        logger.error("", e);
      }

      logger.debug("End checking for disk space");
      logger.debug("End - if there not enough disk space will write it to DB");

      // Check license first
      BackBoxLicenseManager backBoxLicenseManager = (BackBoxLicenseManager) BackBoxSpringController.appContext.getBean("backBoxLicenseManager");

      // The configured threshold is read only to word the disk-space messages; it stays 0 if the
      // configuration cannot be read.
      int percentage = 0;
      try {
        percentage = ConfigurationManager.getInstance().getConfiguration().getDiskSpaceCheck();
      } catch (ConfigurationException e) {
        logger.error(e);
      }

      // License checks skip the BACKBOX_VENDOR_ID vendor. Non-compliance runs need canRunBackups
      // and report the backups status.
      if (runType != JobTypeEnum.COMPLIANCE
              && dbDevice.getVENDOR_ID() != BACKBOX_VENDOR_ID
              && !backBoxLicenseManager.canRunBackups(dbDevice.getSITE_ID())) {
        String reason = "";
        BackBoxLicenseStatus.Status status = backBoxLicenseManager.getSiteStatus(dbDevice.getSITE_ID()).getBackupsStatus();
        if (status == BackBoxLicenseStatus.Status.EXCEEDED) {
          reason = "license exceeded";
        } else if (status == BackBoxLicenseStatus.Status.EXPIRED) {
          reason = "license expired";
        } else if (status == BackBoxLicenseStatus.Status.MISSING) {
          reason = "no license available";
        } else {
          reason = "check the license";
        }
        logger.info("License problem for " + dbDevice.getDEVICE_NAME() + " : " + reason);
        handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "License Problem: " + reason, 0, "", null);
      } else if (runType == JobTypeEnum.COMPLIANCE
              && dbDevice.getVENDOR_ID() != BACKBOX_VENDOR_ID
              && !backBoxLicenseManager.canRunCompliances(dbDevice.getSITE_ID())) {
        String reason = "";
        BackBoxLicenseStatus.Status backupsStatus = backBoxLicenseManager.getSiteStatus(dbDevice.getSITE_ID()).getBackupsStatus();
        BackBoxLicenseStatus.Status complianceStatus = backBoxLicenseManager.getSiteStatus(dbDevice.getSITE_ID()).getComplianceStatus();
        if (backupsStatus == BackBoxLicenseStatus.Status.EXCEEDED || complianceStatus == BackBoxLicenseStatus.Status.EXCEEDED) {
          reason = "license exceeded";
        } else if (backupsStatus == BackBoxLicenseStatus.Status.EXPIRED || complianceStatus == BackBoxLicenseStatus.Status.EXPIRED) {
          reason = "license expired";
        } else if (backupsStatus == BackBoxLicenseStatus.Status.MISSING || complianceStatus == BackBoxLicenseStatus.Status.MISSING) {
          reason = "no license available";
        } else {
          reason = "check the license";
        }
        logger.info("License problem for " + dbDevice.getDEVICE_NAME() + " : " + reason);
        handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "License Problem: " + reason, 0, "", null);
      } else {
        // check device configuration
        if (isDeviceMissingConfiguration(dbDevice)) {
          logger.info("device configuration is incomplete");
          handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "Configuration incomplete", 0, "", null);
        } else if ((deviceHistory.getAgentID() > 0) && agent != null && agent.getFILE_REPLICATION() == 1 && (dbDevice.getVENDOR_ID() != BACKBOX_VENDOR_ID) && (!isThereAvailableDiskSpaceOnAgent || !isThereAvailableDiskSpace)) {
          if (!isThereAvailableDiskSpaceOnAgent) {
            logger.info("Not enough disk space available on agent");
            handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "There is less then " + percentage + " percentage available disk space on agent", 0, "", null);
          }
          if (!isThereAvailableDiskSpace) {
            logger.info("Not enough disk space available");
            handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "There is less then " + percentage + " percentage available disk space", 0, "", null);
          }
        } else if ((deviceHistory.getAgentID() <= 0) && !isThereAvailableDiskSpace && (dbDevice.getVENDOR_ID() != BACKBOX_VENDOR_ID)) {
          logger.info("Not enough disk space available");
          handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "There is less less then " + percentage + " percentage available disk space", 0, "", null);
        } else {
          String version = systemInfo.getVersion();
          // The configuration is built from the device, its history row and the last successful
          // backup. Then every option custom field is appended as custom_fieldN, followed by the
          // highest key. For keys 1, 4 and 2 this adds custom_field1, custom_field4 and
          // custom_field2, and sets max_key_for_device_custom_fields to 4. With no fields the
          // maximum is 0.
          XDO configurationXDO = deviceBackupManager.getDeviceBackupConfiguration(dbDevice, deviceHistory, lastSuccessfulBackup, runType, sessionToRun);
          int maxKeyForDeviceCustomFields = 0;
          for (int fieldKey : dbDevice.getOptionCustomFields().keySet()) {
            configurationXDO.addAttribute("custom_field" + fieldKey, dbDevice.getOptionCustomFields().get(fieldKey));
            if (fieldKey > maxKeyForDeviceCustomFields) {
              maxKeyForDeviceCustomFields = fieldKey;
            }
          }
          configurationXDO.addAttribute("max_key_for_device_custom_fields", maxKeyForDeviceCustomFields + "");
          String configurationXml = configurationXDO.getXML();
          HashMap<String, ArrayList<HostCredentials>> credentialsMap = new HashMap<String, ArrayList<HostCredentials>>();
          ArrayList<HostCredentials> credentialsList = new ArrayList<>();
          // Authentication type "2" takes all credentials stored for the device's host and port
          // from the database; any other type uses the single user name, password and su password
          // on the device. Either way the list sits under the device host in the map the engine
          // receives.
          if ("2".equals(dbDevice.getAUTHENTICATION_TYPE())) {
            credentialsList.addAll(dbDeviceInfoManager.getHostCredentialsForDevice(dbDevice.getDEVICE_ID(),
                    dbDevice.getHOST(), dbDevice.getPORT()));
          } else {
            credentialsList.add(new HostCredentials(
                    dbDevice.getHOST(),
                    dbDevice.getPORT(),
                    dbDevice.getUSER_NAME(),
                    dbDevice.getPASSWORD(),
                    dbDevice.getSU_PASSWORD()));
          }
          credentialsMap.put(dbDevice.getHOST(), credentialsList);
          List<SessionCommand> commands = null;
          // An explicit session supplies the commands. Otherwise the first session of the product
          // option whose name ends in "_session" is used, and if none exists, commands stays null.
          if (sessionToRun != -1) {
            commands = this.dbSessionCommand.selectAllCommands(sessionToRun);
          } else {
            List<Session> sessions = this.dbSession.SelectAllSessions(dbDevice.getPRODUCT_OPTION_ID());
            if (sessions != null) {
              for (Session session : sessions) {
                if (session.getNAME().endsWith("_session")) {
                  commands = this.dbSessionCommand.selectAllCommands(session.getID());
                  break;
                }
              }
            }
          }
          // A command containing "connect" in any case that splits into exactly two words, such as
          // "connect peer", adds a second set of credentials. The second host is not taken from
          // the command. Instead, the first site device whose IP matches BACKUP_CUSTOM_FIELD_2 is
          // decrypted, and its credentials are stored under that field's value.
          if (commands != null) {
            for (SessionCommand cmd : commands) {
              if ((cmd != null) && (cmd.getCOMMAND() != null) && (cmd.getCOMMAND().toLowerCase().contains("connect"))) {
                String[] cmdParams = cmd.getCOMMAND().split(" ");
                if (cmdParams.length == 2) {
                  List<Device> devices = this.deviceManager.getAllDevicesByIp(dbDevice.getSITE_ID(), dbDevice.getBACKUP_CUSTOM_FIELD_2());
                  if ((devices != null) && (devices.size() > 0)) {
                    Device device2 = devices.get(0);
                    deviceManager.decryptDevice(device2);
                    ArrayList<HostCredentials> credentials2List = new ArrayList<HostCredentials>();
                    if ("2".equals(device2.getAUTHENTICATION_TYPE())) {
                      credentials2List.addAll(dbDeviceInfoManager.getHostCredentialsForDevice(device2.getDEVICE_ID(),
                              device2.getHOST(), device2.getPORT()));
                    } else {
                      credentials2List.add(new HostCredentials(
                              device2.getHOST(),
                              device2.getPORT(),
                              device2.getUSER_NAME(),
                              device2.getPASSWORD(),
                              device2.getSU_PASSWORD()));
                    }
                    credentialsMap.put(dbDevice.getBACKUP_CUSTOM_FIELD_2(), credentials2List);
                  }
                }
              }
            }
          }
          // The engine Device carries the id as text, name, host, size-deviation flag, credentials
          // and database device info; agent details are added only when an agent was resolved.
          DeviceInfo deviceInfo = dbDeviceInfoManager.getDeviceInfoFromDevice(dbDevice.getDEVICE_ID());
          com.dornerel.backbox.core.backup.logic.Device device = new com.dornerel.backbox.core.backup.logic.Device(Integer.toString(dbDevice.getDEVICE_ID()), dbDevice.getDEVICE_NAME(), dbDevice.getHOST(), dbDevice.isBACKUP_SIZE_DEVIATION(), credentialsMap, deviceInfo);
          if (agent != null) {
            device.setAgentIP(agent.getIP());
            // A non-positive agent port falls back to 1099. The shared secret is set as both the
            // secret key and the password.
            if (agent.getPort() <= 0) device.setAgentPort(1099);
            else device.setAgentPort(agent.getPort());
            device.setAgentSecretKey(agent.getSHARED_SECRET());
            device.setAgentID(agent.getID());
            device.setAgentPassword(agent.getSHARED_SECRET());
            device.setAgentConnectionHistory(agentConnectionHistory);
          }

          // Dispatch by run type: BACKUP, NETWORK_INFO and COMPLIANCE have their own server calls,
          // and every other type, including TASK, is sent as a task.
          if (runType == JobTypeEnum.BACKUP) {
            backupServer.runBackupAsync(device, null, deviceHistory.getID(), deviceHistory.getIsEncrypted(), configurationXml, version);
            // After a backup is dispatched, setDeviceDebugMode is called with 0 for this device.
            deviceManager.setDeviceDebugMode(0, device_id, 0);
          } else if (runType == JobTypeEnum.NETWORK_INFO) {
            backupServer.runNetowrkInfoAsync(device, deviceHistory.getID(), deviceHistory.getIsEncrypted(), configurationXml, null, version);
          } else if (runType == JobTypeEnum.COMPLIANCE) {
            // For a compliance run started from a job, the signature is looked up by taskId. When
            // the job requires remediation and the signature exists, a second configuration is
            // built for its remediation session. A failure while building it is logged and leaves
            // the remediation XML null. The job's dynamic fields for this task are sent too; a run
            // without a job sends neither.
            if (taskJobID != 0) {
              String remediationConfigurationXml = null;
              ComplianceJob complianceJob = dbComplianceJobsManager.getComplianceJobWithoutItems(userSite, taskJobID);
              if (complianceJob != null && complianceJob.isRemediationRequired()) {
                ComplianceSignature complianceSignature = dbComplianceManager.getComplianceSignatureById(userSite, taskId);
                if (complianceSignature != null) {
                  int remediationSession = complianceSignature.getRemediationSessionId();
                  try {
                    XDO remediationConfigurationXDO = deviceBackupManager.getDeviceBackupConfiguration(dbDevice, deviceHistory, lastSuccessfulBackup, runType, remediationSession);
                    maxKeyForDeviceCustomFields = 0;
                    for (int fieldKey : dbDevice.getOptionCustomFields().keySet()) {
                      remediationConfigurationXDO.addAttribute("custom_field" + fieldKey, dbDevice.getOptionCustomFields().get(fieldKey));
                      if (fieldKey > maxKeyForDeviceCustomFields) {
                        maxKeyForDeviceCustomFields = fieldKey;
                      }
                    }
                    remediationConfigurationXDO.addAttribute("max_key_for_device_custom_fields", maxKeyForDeviceCustomFields + "");
                    remediationConfigurationXml = remediationConfigurationXDO.getXML();
                  } catch (Exception e) {
                    logger.error("", e);
                  }
                }
              }
              backupServer.runComplianceAsync(device, deviceHistory.getID(), deviceHistory.getIsEncrypted(), configurationXml, remediationConfigurationXml, dbComplianceJobsManager.getComplianceJobDynamicFields(userSite, taskJobID, taskId), version);
            } else {
              backupServer.runComplianceAsync(device, deviceHistory.getID(), deviceHistory.getIsEncrypted(), configurationXml, null, null, version);
            }
          } else {
            // Task dynamic fields flagged for encryption hold Base64 AES-256 ciphertext under the
            // database key and are decrypted in place before sending; a value that fails to
            // decrypt is logged and sent as stored. File fields become paths under
            // /data/file_repository/, so "cfg.txt" is sent as "/data/file_repository/cfg.txt".
            if (taskJobID != 0) {
              List<TaskJobDynamicField> jobDynamicFields = this.taskJobDynamicFieldsManager.getTaskJobDynamicFieldsByTaskJobId(taskJobID);
              Encryptor ec = new Encryptor();
              for (TaskJobDynamicField dynamicField : jobDynamicFields) {
                if (dynamicField.getNeedsEncryption()) {
                  try {
                    String aes256DecryptedPassword = new String(ec.decryptAES256(
                            Base64.decodeBase64(dynamicField.getCustomValue()),
                            KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                    dynamicField.setCustomValue(aes256DecryptedPassword);
                  } catch (Exception e) {
                    logger.error("", e);
                  }
                }

                if ("file".equals(dynamicField.getFieldType())) {
                  dynamicField.setCustomValue(new StringBuilder().append("/data/file_repository/").append(dynamicField.getCustomValue()).toString());
                }
              }

              backupServer.runTaskAsync(device, deviceHistory.getID(), deviceHistory.getIsEncrypted(), configurationXml, jobDynamicFields, version);
            } else {
              backupServer.runTaskAsync(device, deviceHistory.getID(), deviceHistory.getIsEncrypted(), configurationXml, null, version);
            }
          }
        }
      }
      return dbDeviceInfoManager.selectDeviceHistory(userSite, device_id);
    } catch (BackupException e) {
      logger.error(e.getMessage() + " Run type " + e.getRunType());
      handleBackupFinish.handleBackupFinish(backupID, "FAILURE", "Failed to create backup context", 0, "", null);
    } catch (Exception e) {
      logger.error("Execution error in execute method -  Device :" + device_id, e);
      handleBackupFinish.handleBackupFinish(backupID, "FAILURE", "Failed to create backup context", 0, "", null);
    }
    logger.info("Completed deviceRunNow.");
    return null;
  }

  /**
   * Fisher-Yates shuffle in place: each index swaps with a random position from itself to the end.
   * With three ids, index 0 swaps with one of 0..2 and index 1 with one of 1..2. A null or empty
   * list is left as it is, and the first nextInt result is discarded.
   */
  public static void shuffle(List<Integer> values) {
    if (values != null) {
      int size = values.size();
      int sizeMinusOne = size - 1;
      Random random = new Random();
      random.nextInt();
      int nextIndex, tempVal;
      for (int index = 0; index < sizeMinusOne; index++) {
        nextIndex = index + random.nextInt(size - index);
        tempVal = values.get(index);
        values.set(index, values.get(nextIndex));
        values.set(nextIndex, tempVal);
      }
    }
  }

  /**
   * Parses the number before the first "%" and compares it with the configured threshold. With
   * threshold 20, "12% free" gives false and "35%" gives true. Text without "%", or with a
   * non-number before it, is logged and treated as enough space.
   */
  protected boolean cutDiskSpacePercentage(String diskSpaceText) {
    logger.debug("Starting parse % from str in function");
    int percentage = 0;
    try {
      percentage = com.dornerel.backbox.core.backup.configuration.ConfigurationManager.getInstance().getConfiguration().getDiskSpaceCheck();
    } catch (ConfigurationException e) {
      logger.error(e);
    }
    try {
      String tempStr = diskSpaceText.substring(0, diskSpaceText.indexOf("%"));
      int temp = Integer.parseInt(tempStr);

      if (temp < percentage) {
        logger.debug("End parse % from str in function -disk space is lower then 5, disk space is: " + temp);
        return false;
      }
    } catch (Exception e) {
      logger.debug("field to parse the number");
      logger.error("tried to parse number from precntage", e);
    }

    logger.debug("End parse % from str in function");

    return true;
  }

  /**
   * Returns false only when freeSpacePercent is below the configured threshold: 8 against 10 is
   * false, while 10 against 10 is true. If the configuration cannot be read the threshold is 0, so
   * any non-negative value passes.
   */
  protected boolean isEnoughDiskSpace(int freeSpacePercent) {
    logger.debug("Starting Method");
    int percentage = 0;
    try {
      percentage = com.dornerel.backbox.core.backup.configuration.ConfigurationManager.getInstance().getConfiguration().getDiskSpaceCheck();
    } catch (ConfigurationException e) {
      logger.error(e);
    }

    if (freeSpacePercent < percentage) {
      logger.debug("End Method - There not enough disk space ");
      return false;
    }

    logger.debug("End Method");

    return true;
  }

  /**
   * A device counts as incomplete when the BTN record of its product option cannot be read, is
   * missing, or lacks a version, product or vendor id. It is also incomplete when the device has
   * no host or a zero vendor, product, version or option id.
   */
  protected boolean isDeviceMissingConfiguration(Device device) {
    DeviceBTN deviceBTN = null;
    try {
      deviceBTN = dbDeviceInfoManager.getDeviceBTN(device.getPRODUCT_OPTION_ID());
    } catch (SQLException e1) {
      logger.error("Error getting device BTN = " + device.getPRODUCT_OPTION_ID(), e1);
      return true;
    }
    if (deviceBTN == null) return true;
    if ((deviceBTN.getVersionId() == 0) || (deviceBTN.getProductID() == 0) || (deviceBTN.getVendorID() == 0)) {
      return true;
    }

    return (device.getHOST() == null) ||
            (device.getVENDOR_ID() == 0) || (device.getPRODUCT_ID() == 0) ||
            (device.getPRODUCT_VERSION_ID() == 0) || (device.getPRODUCT_OPTION_ID() == 0);
  }

  /**
   * Runs a connection test for the device, using history id 0 and a configuration built without
   * history. Failures inside are only logged, and false is returned only if something escapes both
   * inner try blocks.
   */
  public boolean testDevice(int userSite, int device_id) {
    try {
      String workingDir = "";
      try {
        workingDir = ConfigurationManager.getInstance().getConfiguration().getWorkingFolder();
      } catch (ConfigurationException e3) {
        e3.printStackTrace();
      }

      // The contents of <working folder>/data/backups/<id>/test are removed first with rm -rf; a
      // failure to clear them is logged and the test still runs. getTestLogTrail reads its trail
      // log from this same folder.
      String fullPath = workingDir + "/data/backups/" + device_id + "/test/*";
      try {
        com.dornerel.backbox.commons.system.OperatingSystem.runCommand("rm -rf " + fullPath, true);
      } catch (IOException e1) {
        logger.error("", e1);
      } catch (InterruptedException e1) {
        logger.error("", e1);
      }
      try {
        final HostCredentials credential;

        ArrayList<HostCredentials> credentials = null;
        DeviceInfo deviceInfo = null;
        Device dbDevice = deviceManager.selectByDeviceId(userSite, device_id);

        XDO configurationXDO = deviceBackupManager.getDeviceBackupConfiguration(dbDevice, null);
        String configurationXml = configurationXDO.getXML();
        logger.debug("Configuration XDO:" + configurationXml);

        if ("2".equals(dbDevice.getAUTHENTICATION_TYPE())) {
          credentials = dbDeviceInfoManager.getHostCredentialsForDevice(dbDevice.getDEVICE_ID(),
                  dbDevice.getHOST(), dbDevice.getPORT());
        } else {
          credential = new HostCredentials(dbDevice.getHOST(), dbDevice.getPORT(), dbDevice.getUSER_NAME(), dbDevice.getPASSWORD(), dbDevice.getSU_PASSWORD());
          credentials = new ArrayList<HostCredentials>() {{
            add(credential);
          }};
        }

        HashMap<String, ArrayList<HostCredentials>> credentialsMap = new HashMap<String, ArrayList<HostCredentials>>();
        credentialsMap.put(dbDevice.getHOST(), credentials);
        // DeviceInfo here is all zeros apart from the product option id.
        deviceInfo = new DeviceInfo("0", "0", "0", dbDevice.getPRODUCT_OPTION_ID() + "");
        com.dornerel.backbox.core.backup.logic.Device device = new com.dornerel.backbox.core.backup.logic.Device(Integer.toString(dbDevice.getDEVICE_ID()), dbDevice.getDEVICE_NAME(), dbDevice.getHOST(), dbDevice.isBACKUP_SIZE_DEVIATION(), credentialsMap, deviceInfo);
        backupServer.runTestAsync(device, 0, configurationXml);
      } catch (Exception e) {
        logger.error("Exception1 in testDevice Testing Device :" + device_id, e);
      }
      return true;
    } catch (Exception e2) {
      logger.error("Exception2 in testDevice Testing Device :" + device_id, e2);
      return false;
    }
  }

  /**
   * Collects fresh checksums to set beside the ones stored at backup time. A device in an agent
   * group asks each agent of its group in turn and stops at the first that answers without error.
   * A device with one agent asks that agent, and any other device hashes the files locally.
   * Returns null on any error.
   */
  public HashMap<String, String> verifySHA256beforeRestore(int userSite, int device_id, int restoreBackupID) {
    try {
      logger.info("running SHA256 verification for device :" + device_id);
      Device dbDevice = deviceManager.selectByDeviceId(userSite, device_id);
      HashMap<String, String> sha256Map = new HashMap<String, String>();
      if (dbDevice.getAgentGroupId() > 0) {
        Collection<Agent> agentsList = agentPoolExecutor.getInstance().getAgents().values();
        for (Agent agent : agentsList) {
          if (agent.getAgentGroupId() == dbDevice.getAgentGroupId()) {
            try {
              BackupResult backupResult = agent.getBackupRMIclient().CalculateSHA256OnAgentBeforeRestore(Integer.toString(device_id), restoreBackupID, true, "");
              sha256Map = backupResult.getSHA256Map();
              break;
            } catch (Exception e) {
              logger.error(e);
            }
          }
        }
      } else if (dbDevice.getAGENT_ID() > 0) {
        BackupRMIServerInterface agentRMIClient = agentPoolExecutor.getInstance().getAgentsRMIClient(dbDevice.getAGENT_ID());
        BackupResult backupResult = agentRMIClient.CalculateSHA256OnAgentBeforeRestore(Integer.toString(device_id), restoreBackupID, true, "");
        sha256Map = backupResult.getSHA256Map();
      } else {
        sha256Map = BackupEngine.calculateSHA256forAllFiles(device_id, restoreBackupID, "backup", false);
      }
      // For each non-empty file key, the stored value becomes "stored,computed", for example
      // "ab12,ab12" when they match. A file the database lacks appears as "null,<hash>", and keys
      // found only in the database keep their single stored value.
      HashMap<String, String> dbSHA256Map = dbBackupHistory.getSHA256map(restoreBackupID);
      for (String key : sha256Map.keySet()) {
        if ((key != null) && (!key.equals("")))
          dbSHA256Map.put(key, dbSHA256Map.get(key) + "," + sha256Map.get(key));
      }
      return dbSHA256Map;
    } catch (Exception e2) {
      logger.error("Exception in verifySHA256beforeRestore Running Device :" + device_id, e2);
      return null;
    }
  }

  /**
   * Hashes /data/tmp/<historyId>_<fileName> with SHA-256 and returns lowercase hex. The path is
   * canonicalised first and must lie strictly inside /data/tmp: fileName "a/../../../etc/p" with
   * historyId 5 resolves to /etc/p and is refused. A refusal and a read error both return the
   * empty string.
   */
  public String calculateSHA256ForCustomFile(String fileName, int deviceId, int historyId) throws Exception {
    String sha256 = "";
    FileInputStream fis;
    try {
      File tmpDir = new File("/data/tmp").getCanonicalFile();
      File customFile = new File("/data/tmp/" + historyId + '_' + fileName).getCanonicalFile();
      if (!customFile.toPath().startsWith(tmpDir.toPath()) || customFile.equals(tmpDir)) {
        logger.error("File is outside of " + tmpDir.getPath() + ": " + fileName);
        return sha256;
      }
      fis = new FileInputStream(customFile);
      try {
        sha256 = DigestUtils.sha256Hex(fis);
      } finally {
        // The stream is closed in finally, even when hashing throws.
        fis.close();
      }
    } catch (Exception e) {
      logger.error(e);
    }
    return sha256;

  }

  /**
   * Starts a restore of backup restoreBackupID. A normal call creates a new "Restore" history row
   * marked not for statistics, copying the option and encryption flag of the source backup, after
   * checking that the backup files exist. When called from the backup finish handler,
   * restoreBackupID names an existing history row that is reused as it is. Returns the device
   * history, or null after an outer error or an unusable answer from the agent group.
   */
  public List<DeviceHistory> deviceRestoreNow(int userSite, int device_id, int restoreBackupID, boolean isRunnedFromBackupFinishHandler) {
    Calendar currentDate = Calendar.getInstance();
    try {
      logger.info("deviceRestoreNow Running Device :" + device_id);
      final HostCredentials credential;

      ArrayList<HostCredentials> credentials = null;
      DeviceInfo deviceInfo = null;
      Device dbDevice = deviceManager.selectByDeviceId(userSite, device_id);
      DeviceHistory deviceHistory = null;
      DeviceHistory theBackup = null;
      String version = systemInfo.getVersion();
      dbDevice.getHOST();
      List<DeviceHistory> allrunningBackupsBeforInsertingNewBackup = null;
      try {
        allrunningBackupsBeforInsertingNewBackup = dbBackupHistory.SelectAllRunningBackups();
      } catch (SQLException e1) {
        logger.error("Exception in method deviceRestoreNow", e1);
      }
      if (!isRunnedFromBackupFinishHandler) {
        theBackup = dbBackupHistory.SelectByID(userSite, restoreBackupID);
        deviceHistory = new DeviceHistory(0, device_id, 0, 0, currentDate.getTime(), currentDate.getTime(), "Restore",
            "PENDING", "", theBackup.getOPTION_ID(), "", 0L, theBackup.getIsEncrypted(), "", 0);
        deviceHistory.setNotForStatistics(1);
        String reason = "";
        // For agent groups, each agent of the group is asked whether the backup folder exists, and
        // the first that answers "true" is recorded on the history row. Any other reply stays in
        // reason, so if no agent has the folder, the last reply becomes the failure text.
        if (dbDevice.getAgentGroupId() > 0) {
          Collection<Agent> agentsList = agentPoolExecutor.getInstance().getAgents().values();
          for (Agent agent : agentsList) {
            if (agent.getAgentGroupId() == dbDevice.getAgentGroupId()) {
              reason = agent.getBackupRMIclient().isFolderExist(device_id, restoreBackupID);
              if ("true".equals(reason)) {
                reason = "";
                deviceHistory.setAgentID(agent.getID());
                break;
              }
            }
          }
          // If no agent confirmed the folder and the last reply was null, the restore is abandoned
          // without writing any history row.
          if ((deviceHistory.getAgentID() == 0) && (reason == null)) {
            logger.error("got null from isFolderExist");
            return null;
          }
        } else if (dbDevice.getAGENT_ID() > 0) {
          deviceHistory.setAgentID(dbDevice.getAGENT_ID());
        } else {
          // Without an agent, the backup folder must exist locally and hold at least one entry.
          String backupFolderName = "/data/backups/" + device_id + "/backup_" + restoreBackupID;
          File backupFolder = new File(backupFolderName);

          if ((backupFolder.isDirectory()) && (backupFolder.exists())) {
            if (backupFolder.listFiles().length == 0) {
              reason = "Backup folder is empty";
            }
          } else {
            reason = "Backup folder does not exist";
          }

        }

        // A failed precheck is appended, with a dd/MM/yyyy HH:mm:ss timestamp, to the backup's
        // trail log. The logs directory is created when the log is missing. A FAILURE history row
        // with the reason is then inserted instead of starting the restore.
        if (!reason.isEmpty()) {
          DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
          Date date = new Date();
          String trailLogFileName = "/data/backups/" + device_id + "/backup_" + restoreBackupID + "/logs/trail_" + restoreBackupID + ".log";
          File trailLogFile = new File(trailLogFileName);
          if (!trailLogFile.exists()) {
            String parentPath = "/data/backups/" + device_id + "/backup_" + restoreBackupID + "/logs";
            if (!new File(parentPath).mkdirs())
              reason += ", failed to make backup directory.";
          }
          BufferedWriter output = null;
          output = new BufferedWriter(new FileWriter(trailLogFileName, true));
          output.write(dateFormat.format(date) + " " + reason + "\n");
          output.newLine();
          output.flush();
          output.close();
          deviceHistory.setSTATUS("FAILURE");
          deviceHistory.setSTATUSREASON(reason);
          dbDeviceInfoManager.insertToDeviceBackupHistory(deviceHistory);

          return dbDeviceInfoManager.selectDeviceHistory(userSite, device_id);
        }

        deviceHistory = dbDeviceInfoManager.insertToDeviceBackupHistory(deviceHistory);

      } else {
        // From the finish handler the existing row is reused, and no folder check is made.
        deviceHistory = dbBackupHistory.SelectByID(userSite, restoreBackupID);
      }

      try {
        XDO configurationXDO = deviceBackupManager.getDeviceBackupConfiguration(dbDevice, deviceHistory);
        String configurationXml = configurationXDO.getXML();

        logger.debug("Configuration XDO:" + configurationXml);

        if ("2".equals(dbDevice.getAUTHENTICATION_TYPE())) {
          credentials = dbDeviceInfoManager.getHostCredentialsForDevice(dbDevice.getDEVICE_ID(),
                  dbDevice.getHOST(), dbDevice.getPORT());
        } else {
          credential = new HostCredentials(dbDevice.getHOST(), dbDevice.getPORT(), dbDevice.getUSER_NAME(), dbDevice.getPASSWORD(), dbDevice.getSU_PASSWORD());
          credentials = new ArrayList<HostCredentials>() {{
            add(credential);
          }};
        }
        HashMap<String, ArrayList<HostCredentials>> credentialsMap = new HashMap<String, ArrayList<HostCredentials>>();
        credentialsMap.put(dbDevice.getHOST(), credentials);
        // Restores take the option id from the history row; for a new restore it was copied from
        // the source backup.
        deviceInfo = new DeviceInfo("0", "0", "0", deviceHistory.getOPTION_ID() + "");
        com.dornerel.backbox.core.backup.logic.Device device = new com.dornerel.backbox.core.backup.logic.Device(Integer.toString(dbDevice.getDEVICE_ID()), dbDevice.getDEVICE_NAME(), dbDevice.getHOST(), dbDevice.isBACKUP_SIZE_DEVIATION(), credentialsMap, deviceInfo);
        // For agent groups, the agent chosen above replaces the agent id on this in-memory copy of
        // the device, so the agent block below uses it.
        if (dbDevice.getAgentGroupId() > 0) {
          dbDevice.setAGENT_ID(deviceHistory.getAgentID());
        }
        if (dbDevice.getAGENT_ID() > 0) {
          Agent agent = agentPoolExecutor.getInstance().getAgents().get(dbDevice.getAGENT_ID());
          if (agent != null) {
            device.setAgentIP(agent.getIP());
            if (agent.getPort() <= 0) device.setAgentPort(1099);
            else device.setAgentPort(agent.getPort());
            device.setAgentSecretKey(agent.getSHARED_SECRET());
            device.setAgentPassword(agent.getSHARED_SECRET());
            device.setAgentID(dbDevice.getAGENT_ID());
          }

          try {
            // A disconnected agent fails the restore with its status. A missing pool entry is not
            // caught here, and the restore is then sent without agent details.
            if ((agent != null) && (!"Connected".equals(agent.getSTATUS()))) {
              handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "Agent is " + agent.getSTATUS(), 0, "", null);
              return dbDeviceInfoManager.selectDeviceHistory(userSite, device_id);
            }
          } catch (SQLException ex) {
            logger.error("", ex);
            ex.printStackTrace();
          }
        }
        // restoreBackupID names the backup to restore, and deviceHistory's id names the row that
        // tracks this restore.
        backupServer.runRestoreAsync(device, restoreBackupID, deviceHistory.getID(), deviceHistory.getIsEncrypted(), configurationXml, version);
      } catch (Exception e) {
        logger.error("Exception1 in deviceRestoreNow Running Device :" + device_id, e);
      }
      return dbDeviceInfoManager.selectDeviceHistory(userSite, device_id);
    } catch (Exception e2) {
      logger.error("Exception2 in deviceRestoreNow Running Device :" + device_id, e2);
    }
    return null;
  }

  /**
   * Starts an upload of uploadFile to the device. The "Upload" history row is inserted first, with
   * option 0, the system encryption setting and not-for-statistics set. Errors while building the
   * configuration are only logged, and the returned history still shows the pending row.
   */
  public List<DeviceHistory> deviceUploadNow(int userSite, int device_id, long restoreBackupID, String uploadFile) {
    Calendar currentDate = Calendar.getInstance();
    try {
      logger.info("deviceUploadNow Running Device :" + device_id);
      final HostCredentials credential;
      DeviceHistory historyToInsert = new DeviceHistory(0, device_id, 0, 0, currentDate.getTime(), currentDate.getTime(), "Upload",
          "PENDING", "", 0, "", 0L, AdministrationManager.getAdministration().getISENCRYPTED(), "", 0, 1);
      historyToInsert.setNotForStatistics(1);
      DeviceHistory deviceHistory = dbDeviceInfoManager.insertToDeviceBackupHistory(historyToInsert);
      try {

        ArrayList<HostCredentials> credentials = null;
        DeviceInfo deviceInfo = null;
        Device dbDevice = deviceManager.selectByDeviceId(userSite, device_id);
        XDO configurationXDO = deviceBackupManager.getDeviceBackupConfiguration(dbDevice, deviceHistory);
        String configurationXml = configurationXDO.getXML();
        logger.debug("Configuration XDO:" + configurationXml);
        if ("2".equals(dbDevice.getAUTHENTICATION_TYPE())) {
          credentials = dbDeviceInfoManager.getHostCredentialsForDevice(dbDevice.getDEVICE_ID(),
                  dbDevice.getHOST(), dbDevice.getPORT());
        } else {
          credential = new HostCredentials(dbDevice.getHOST(), dbDevice.getPORT(), dbDevice.getUSER_NAME(), dbDevice.getPASSWORD(), dbDevice.getSU_PASSWORD());
          credentials = new ArrayList<HostCredentials>() {{
            add(credential);
          }};
        }
        HashMap<String, ArrayList<HostCredentials>> credentialsMap = new HashMap<String, ArrayList<HostCredentials>>();
        credentialsMap.put(dbDevice.getHOST(), credentials);
        deviceInfo = new DeviceInfo("0", "0", "0", dbDevice.getPRODUCT_OPTION_ID() + "");
        com.dornerel.backbox.core.backup.logic.Device device = new com.dornerel.backbox.core.backup.logic.Device(Integer.toString(dbDevice.getDEVICE_ID()), dbDevice.getDEVICE_NAME(), dbDevice.getHOST(), dbDevice.isBACKUP_SIZE_DEVIATION(), credentialsMap, deviceInfo);
        backupServer.runUploadAsync(device, restoreBackupID, uploadFile, deviceHistory.getID(), deviceHistory.getIsEncrypted(), configurationXml);
      } catch (Exception e) {
        logger.error("Exception1 in deviceUploadNow Running Device :" + device_id, e);
      }
      return dbDeviceInfoManager.selectDeviceHistory(userSite, device_id);
    } catch (Exception e2) {
      logger.error("Exception2 in deviceUploadNow Running Device :" + device_id, e2);
    }
    return null;
  }

  /**
   * Runs one monitor session for a device. An acknowledged "Monitor" history row linked to
   * deviceMonitorID is inserted first. The same monitor's previous history and the device's last
   * successful backup then feed the configuration. Returns the device history, or null on any
   * error.
   */
  public List<DeviceHistory> monitorRunNow(int userSite, int deviceMonitorID, int deviceID, int monitorSessionIDToRun) {
    List<DeviceHistory> result = null;
    try {
      logger.info("Running Monitor :" + deviceMonitorID);
      final HostCredentials credential;
      Calendar currentDate = Calendar.getInstance();


      Device dbDevice = deviceManager.selectByDeviceId(userSite, deviceID);


      DeviceHistory historyToInsert = new DeviceHistory(
          0,
          deviceID,
          0,
          0,
          currentDate.getTime(),
          currentDate.getTime(),
          "Monitor",
          "PENDING",
          "",
          dbDevice.getPRODUCT_OPTION_ID(),
          "",
          0L,
          AdministrationManager.getAdministration().getISENCRYPTED(),
          "",
          0,
          1);
      
      historyToInsert.setNotForStatistics(1);
      historyToInsert.setEXECUTIONTYPE("Monitor");
      historyToInsert.setDEVICE_MONITOR_ID(deviceMonitorID);
      historyToInsert.setAcknowledge(true);
      DeviceHistory currentMonitorHistory = dbDeviceInfoManager.insertToDeviceBackupHistory(historyToInsert);
      // Looked up with the new row's id, so the previous history found is one other than the row
      // just created.
      DeviceHistory previousMonitorHistory = dbBackupHistory.selectPreviousMonitor(deviceMonitorID, currentMonitorHistory.getID());
      DeviceHistory lastSuccessfullBackupHistory = dbBackupHistory.selectLastSuccessfulBackup(deviceID);


      ArrayList<HostCredentials> credentials = null;
      DeviceInfo deviceInfo = null;
      XDO configurationXDO;
      configurationXDO = deviceBackupManager.getDeviceBackupConfiguration(dbDevice, currentMonitorHistory,
              previousMonitorHistory, lastSuccessfullBackupHistory, monitorSessionIDToRun);
      String configurationXml = configurationXDO.getXML();
      logger.debug("Configuration XDO:" + configurationXml);

      // Same credential rule as execute, but no second-device credentials are added for a single
      // monitor run.
      if ("2".equals(dbDevice.getAUTHENTICATION_TYPE())) {
        credentials = dbDeviceInfoManager.getHostCredentialsForDevice(dbDevice.getDEVICE_ID(),
            dbDevice.getHOST(), dbDevice.getPORT());
      } else {
        credential = new HostCredentials(dbDevice.getHOST(), dbDevice.getPORT(), dbDevice.getUSER_NAME(), dbDevice.getPASSWORD(), dbDevice.getSU_PASSWORD());
        credentials = new ArrayList<HostCredentials>() {{
          add(credential);
        }};
      }
      HashMap<String, ArrayList<HostCredentials>> credentialsMap = new HashMap<String, ArrayList<HostCredentials>>();
      credentialsMap.put(dbDevice.getHOST(), credentials);
      deviceInfo = new DeviceInfo("0", "0", "0", dbDevice.getPRODUCT_OPTION_ID() + "");
      com.dornerel.backbox.core.backup.logic.Device device = new com.dornerel.backbox.core.backup.logic.Device(Integer.toString(dbDevice.getDEVICE_ID()), dbDevice.getDEVICE_NAME(), dbDevice.getHOST(), dbDevice.isBACKUP_SIZE_DEVIATION(), credentialsMap, deviceInfo);

      backupServer.runMonitorAsync(device, currentMonitorHistory.getID(), currentMonitorHistory.getIsEncrypted(),
          configurationXml, monitorSessionIDToRun);

      result = dbDeviceInfoManager.selectDeviceHistory(userSite, deviceID);
    } catch (Exception e) {
      logger.error("Exception2 in deviceUploadNow Running Device :" + deviceMonitorID, e);
    }
    return result;
  }

  /**
   * Prepares a batch of monitors and sends it to the server in one call. All monitors are treated
   * as belonging to the device of the first one: its site decides the health-check license, and
   * its group or agent gives the agent for every monitor. Each monitor gets its own acknowledged
   * history row. The configuration XML, engine device and history id are stored on the monitor
   * object itself.
   */
  public List<DeviceHistory> monitorAggregatedRunNow(List<AggregatedMonitor> monitors) {
    if (monitors == null || monitors.size() == 0) {
      logger.error("Monitors will not run. Empty list of aggregated monitors");
      return null;
    }

    List<DeviceHistory> result = null;
    DeviceHistory historyToInsert = null;
    Device dbDevice = null;
    boolean validLicense = false;
    String reason = "";
    boolean authorizedToRun = true;

    BackBoxLicenseManager backBoxLicenseManager = (BackBoxLicenseManager) BackBoxSpringController.appContext.getBean("backBoxLicenseManager");

    // The license reason is computed whenever the device loads but is used only when validLicense
    // is false; a missing device leaves validLicense false.
    if (monitors.size() > 0) {
      try {
        dbDevice = deviceManager.selectByDeviceId(0, monitors.get(0).getDeviceId());
        if (dbDevice != null) {
          validLicense = backBoxLicenseManager.canRunHealthCheckups(dbDevice.getSITE_ID());
        }
        BackBoxLicenseStatus.Status status = backBoxLicenseManager.getSiteStatus(dbDevice.getSITE_ID()).getBackupsStatus();
        BackBoxLicenseStatus.Status monitorStatus = backBoxLicenseManager.getSiteStatus(dbDevice.getSITE_ID()).getHealthStatus();
        if ((status == BackBoxLicenseStatus.Status.EXCEEDED) || (monitorStatus == BackBoxLicenseStatus.Status.EXCEEDED)) {
          reason = "license exceeded";
        } else if ((status == BackBoxLicenseStatus.Status.EXPIRED) || (monitorStatus == BackBoxLicenseStatus.Status.EXPIRED)) {
          reason = "license expired";
        } else if ((status == BackBoxLicenseStatus.Status.MISSING) || (monitorStatus == BackBoxLicenseStatus.Status.MISSING)) {
          reason = "no license available";
        } else {
          reason = "check the license";
        }
      } catch (Exception e) {
        logger.error("Failed to get device for monitors aggregation", e);
      }
    }

    if (handleBackupFinish == null) {
      handleBackupFinish = (HandleBackupFinish) BackBoxSpringController.appContext.getBean("handleBackupFinish");
    }

    Agent agent = null;

    // a missing device is reported per monitor below
    if (dbDevice != null) {
      // A random connected agent of the device's group is preferred. The value 0 means none, and
      // then the device's own agent id is looked up, which may give no agent.
      int agentIdFromGroup = agentManager.getRandomConnectedAgentIdByGroupId(dbDevice.getAgentGroupId());
      if (agentIdFromGroup != 0) {
        agent = agentPoolExecutor.getInstance().getAgentById(String.valueOf(agentIdFromGroup));
      } else {
        agent = agentPoolExecutor.getInstance().getAgentById(String.valueOf(dbDevice.getAGENT_ID()));
      }
    }
    for (AggregatedMonitor monitor : monitors) {
      try {
        logger.info("Running Aggregated Monitor :" + monitor.getDeviceId());


        Calendar currentDate = Calendar.getInstance();

        // Without a device, each monitor gets a FAILURE row with option 0 and the text "Invalid
        // Device", and the batch is not sent.
        if (dbDevice == null) {
          authorizedToRun = false;
          historyToInsert = new DeviceHistory(
              0,
              monitor.getDeviceId(),
              monitor.getMonitorId(),
              0,
              currentDate.getTime(),
              currentDate.getTime(),
              "Monitor",
              "PENDING",
              "",
              0,
              "",
              0L,
              AdministrationManager.getAdministration().getISENCRYPTED(),
              "",
              0,
              1);
          historyToInsert.setNotForStatistics(1);
          historyToInsert.setAcknowledge(true);
          historyToInsert = dbDeviceInfoManager.insertToDeviceBackupHistory(historyToInsert);
          handleBackupFinish.handleBackupFinish(historyToInsert.getID(), "FAILURE", "Invalid Device", 0, "", null, historyToInsert);
          continue;
        }
        historyToInsert = new DeviceHistory(
            0,
            monitor.getDeviceId(),
            monitor.getMonitorId(),
            0,
            currentDate.getTime(),
            currentDate.getTime(),
            "Monitor",
            "PENDING",
            "",
            dbDevice.getPRODUCT_OPTION_ID(),
            "",
            0L,
            AdministrationManager.getAdministration().getISENCRYPTED(),
            "",
            0,
            1);
        if (agent != null) historyToInsert.setAgentID(agent.getID());
        // Without a valid license, each monitor gets a FAILURE row naming the reason, and the
        // batch is not sent. Device and license are shared by all monitors, so either all of them
        // reach the setup below or none do.
        if (!validLicense) {
          authorizedToRun = false;
          historyToInsert.setNotForStatistics(1);
          historyToInsert.setAcknowledge(true);
          historyToInsert = dbDeviceInfoManager.insertToDeviceBackupHistory(historyToInsert);
          logger.info("License problem for " + dbDevice.getDEVICE_NAME() + " : " + reason);
          handleBackupFinish.handleBackupFinish(historyToInsert.getID(), "FAILURE", "License Problem: " + reason, 0, "", null, historyToInsert);
          continue;
        }

        historyToInsert.setNotForStatistics(1);
        historyToInsert.setEXECUTIONTYPE("Monitor");
        historyToInsert.setDEVICE_MONITOR_ID(monitor.getMonitorId());
        historyToInsert.setAcknowledge(true);
        DeviceHistory currentMonitorHistory = dbDeviceInfoManager.insertToDeviceBackupHistory(historyToInsert);
        DeviceHistory previousMonitorHistory = dbBackupHistory.selectPreviousMonitor(monitor.getMonitorId(), currentMonitorHistory.getID());
        DeviceHistory lastSuccesfullBackupHistory = dbBackupHistory.selectLastSuccessfulBackup(monitor.getDeviceId());


        XDO configurationXDO = deviceBackupManager.getDeviceBackupConfiguration(dbDevice, currentMonitorHistory,
                previousMonitorHistory, lastSuccesfullBackupHistory, monitor.getSessionIdToRun());

        String configurationXml = configurationXDO.getXML();
        logger.info("Configuration XDO:" + configurationXml);
        monitor.setConfigurationXml(configurationXml);

        HashMap<String, ArrayList<HostCredentials>> credentialsMap = new HashMap<String, ArrayList<HostCredentials>>();
        ArrayList<HostCredentials> credentials = new ArrayList<HostCredentials>();
        if ("2".equals(dbDevice.getAUTHENTICATION_TYPE())) {
          credentials.addAll(dbDeviceInfoManager.getHostCredentialsForDevice(dbDevice.getDEVICE_ID(),
              dbDevice.getHOST(), dbDevice.getPORT()));
        } else {
          credentials.add(new HostCredentials(dbDevice.getHOST(), dbDevice.getPORT(), dbDevice.getUSER_NAME(), dbDevice.getPASSWORD(), dbDevice.getSU_PASSWORD()));
        }
        credentialsMap.put(dbDevice.getHOST(), credentials);

        // Same "connect" rule as in execute, except that matching here is case-sensitive and the
        // commands come from the monitor's own session.
        List<SessionCommand> commands = this.dbSessionCommand.selectAllCommands(monitor.getSessionIdToRun());
        if (commands != null) {
          for (SessionCommand cmd : commands) {
            if ((cmd != null) && (cmd.getCOMMAND() != null) && (cmd.getCOMMAND().contains("connect"))) {
              String[] cmdParams = cmd.getCOMMAND().split(" ");
              if (cmdParams.length == 2) {
                List<Device> devices = this.deviceManager.getAllDevicesByIp(dbDevice.getSITE_ID(), dbDevice.getBACKUP_CUSTOM_FIELD_2());
                if ((devices != null) && (devices.size() > 0)) {
                  Device device2 = devices.get(0);
                  deviceManager.decryptDevice(device2);
                  ArrayList<HostCredentials> credentials2 = new ArrayList<HostCredentials>();
                  if ("2".equals(device2.getAUTHENTICATION_TYPE())) {
                    credentials2.addAll(dbDeviceInfoManager.getHostCredentialsForDevice(device2.getDEVICE_ID(),
                        device2.getHOST(), device2.getPORT()));
                  } else {
                    credentials2.add(new HostCredentials(device2.getHOST(), device2.getPORT(), device2.getUSER_NAME(), device2.getPASSWORD(), device2.getSU_PASSWORD()));
                  }
                  credentialsMap.put(dbDevice.getBACKUP_CUSTOM_FIELD_2(), credentials2);
                }
              }
            }
          }
        }

        DeviceInfo deviceInfo = new DeviceInfo("0", "0", "0", dbDevice.getPRODUCT_OPTION_ID() + "");
        com.dornerel.backbox.core.backup.logic.Device device = new com.dornerel.backbox.core.backup.logic.Device(Integer.toString(dbDevice.getDEVICE_ID()), dbDevice.getDEVICE_NAME(), dbDevice.getHOST(), dbDevice.isBACKUP_SIZE_DEVIATION(), credentialsMap, deviceInfo);
        if (agent != null) {
          device.setAgentPassword(agent.getSHARED_SECRET());
          device.setAgentIP(agent.getIP());
          device.setAgentPort(agent.getPort());
          device.setAgentID(agent.getID());
        }
        monitor.setDevice(device);
        monitor.setMonitorHistoryID(currentMonitorHistory.getID());

        // result ends as the history of the last processed monitor's device, read with site 0.
        result = dbDeviceInfoManager.selectDeviceHistory(0, monitor.getDeviceId());
      } catch (Exception e2) {
        try {
          // A setup failure marks that monitor's history row as failed.
          dbDeviceInfoManager.updateDeviceBackupHistoryOnFinish(historyToInsert.getID(), 0L, "", "FAILURE", "Failed to initialize monitor", "");
        } catch (Exception e) {
          logger.error("", e);
        }
        logger.error("Exception2 in deviceUploadNow Running Device :" + monitor.getMonitorId(), e2);
      }
    }
    // authorizedToRun turns false only on the missing-device and license paths, so the batch is
    // sent as a whole or not at all.
    if (authorizedToRun) {
      backupServer.runAggregatedMonitorAsync(monitors);
    }

    return result;
  }

  /**
   * Builds the command for an interactive session: "telnet <host>" when the device is configured
   * for telnet, otherwise "ssh_prompt.sh <host>". Any error gives an empty string.
   */
  private String getDeviceConnectionCommand(int userSite, int deviceId) {
    String connectionCommand = "";
    try {
      Device dbDevice = deviceManager.selectByDeviceId(userSite, deviceId);
      XDO configurationXDO = deviceBackupManager.getDeviceBackupConfiguration(dbDevice, null);
      parseXMLconf(configurationXDO);

      connectionCommand = prepareDeviceTerminal(dbDevice.getHOST(), deviceBackupManager.isDeviceTelnet(dbDevice));
    } catch (SQLException e) {
      logger.error("", e);
    } catch (Exception e) {
      logger.error("", e);
    }
    return connectionCommand;
  }

  /**
   * Decides from the first command alone: text containing "telnet" in any case, such as "TELNET
   * %host%", gives "telnet <host>". The array must hold at least one element.
   */
  private String prepareDeviceTerminal(String host, CommandConfiguration[] commands) {
    return commands[0].getText().toLowerCase().indexOf("telnet") > -1 ? "telnet " + host : "ssh_prompt.sh " + host;
  }

  private String prepareDeviceTerminal(String host, boolean isTelnet) {
    return isTelnet ? "telnet " + host : "ssh_prompt.sh " + host;
  }

  /**
   * Wraps each "command" element of the configuration in a CommandConfiguration, keeping document
   * order; constructor errors propagate as BackupException.
   */
  private CommandConfiguration[] parseXMLconf(XDO xdo) throws com.dornerel.backbox.core.backup.commons.BackupException {
    XDO[] xdoCommands = xdo.getElementsList("command");
    CommandConfiguration[] commands = new CommandConfiguration[xdoCommands.length];
    for (int i = 0; i < commands.length; i++) {
      commands[i] = new CommandConfiguration(xdoCommands[i]);
    }
    return commands;
  }

  /**
   * Opens a terminal session. A "Terminal" history row is inserted first and returned even when
   * building or launching the session fails afterwards; null is returned only if the insert itself
   * fails.
   */
  public DeviceHistory deviceOpenTerminal(int userSite, int device_id) {
    Calendar currentDate = Calendar.getInstance();
    try {
      logger.info("deviceOpenTerminal Running Device :" + device_id);
      final HostCredentials credential;
      DeviceHistory historyToInsert = new DeviceHistory(0, device_id, 0, 0, currentDate.getTime(), currentDate.getTime(), "Terminal", 
      "PENDING", "", 0, "", 0L, AdministrationManager.getAdministration().getISENCRYPTED(), "", 0, 1);
      historyToInsert.setNotForStatistics(1);
      DeviceHistory deviceHistory = dbDeviceInfoManager.insertToDeviceBackupHistory(historyToInsert);
      try {
        ArrayList<HostCredentials> credentials = null;
        DeviceInfo deviceInfo = null;
        Device dbDevice = deviceManager.selectByDeviceId(userSite, device_id);
        XDO configurationXDO = deviceBackupManager.getDeviceBackupConfiguration(dbDevice, deviceHistory);
        String configurationXml = configurationXDO.getXML();
        logger.debug("Configuration XDO:" + configurationXml);
        if ("2".equals(dbDevice.getAUTHENTICATION_TYPE())) {
          credentials = dbDeviceInfoManager.getHostCredentialsForDevice(dbDevice.getDEVICE_ID(),
                  dbDevice.getHOST(), dbDevice.getPORT());
        } else {
          credential = new HostCredentials(dbDevice.getHOST(), dbDevice.getPORT(), dbDevice.getUSER_NAME(), dbDevice.getPASSWORD(), dbDevice.getSU_PASSWORD());
          credentials = new ArrayList<HostCredentials>() {{
            add(credential);
          }};
        }
        HashMap<String, ArrayList<HostCredentials>> credentialsMap = new HashMap<String, ArrayList<HostCredentials>>();
        credentialsMap.put(dbDevice.getHOST(), credentials);
        deviceInfo = new DeviceInfo("0", "0", "0", dbDevice.getPRODUCT_OPTION_ID() + "");
        com.dornerel.backbox.core.backup.logic.Device device = new com.dornerel.backbox.core.backup.logic.Device(Integer.toString(dbDevice.getDEVICE_ID()), dbDevice.getDEVICE_NAME(), dbDevice.getHOST(), dbDevice.isBACKUP_SIZE_DEVIATION(), credentialsMap, deviceInfo);
        logger.info("deviceOpenTerminal runOpenTerminalAsync :" + device_id + ",Backup ID:" + deviceHistory.getID());
        backupServer.runOpenTerminalAsync(device, deviceHistory.getID(), configurationXml);
      } catch (Exception e) {
        logger.error("Exception1 in deviceOpenTerminal Running Device :" + device_id, e);
      }
      return deviceHistory;
    } catch (Exception e2) {
      logger.error("Exception2 in deviceOpenTerminal Running Device :" + device_id, e2);
    }

    return null;
  }

  private String htmlSpecialCaractersFilter(String line) {
    StringEscapeUtils.escapeHtml(line);

    return null;
  }

  /**
   * Reads a trail log from a given line onward. The history row is read with the last flag false,
   * and non-terminal rows are read again with true; a missing row at either step gives an empty
   * list. The execution type chooses the folder. Monitor, task, compliance and network_info each
   * have their own folder, as does any type containing "terminal", while every other type uses
   * backup. Device 7, history 42, type task reads /data/backups/7/task_42/logs/trail_42.log.
   */
  public List<String> GetTrailLog(int userSite, int backupHistoryId, int fromLine) throws Exception {
    logger.debug("Starting GetTrailLog for deviceBackupHistory id = " + backupHistoryId);
    DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(userSite, backupHistoryId, false);

    if (deviceHistory == null) return new ArrayList<>();

    int deviceId = deviceHistory.getDEVICE_ID();
    if (!deviceHistory.getEXECUTIONTYPE().toLowerCase().contains("terminal")) {
      deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(userSite, backupHistoryId, true);
    }

    if (deviceHistory == null) return new ArrayList<>();

    String folderType = "backup";
    if ("monitor".equalsIgnoreCase(deviceHistory.getEXECUTIONTYPE())) {
      folderType = "monitor";
      logger.debug("GetTrailLog (device id = " + deviceId + ", deviceBackupHistory id = " + backupHistoryId + ") - EXECUTIONTYPE = monitor");
    }
    if ("task".equalsIgnoreCase(deviceHistory.getEXECUTIONTYPE())) {
      folderType = "task";
      logger.debug("GetTrailLog (device id = " + deviceId + ", deviceBackupHistory id = " + backupHistoryId + ") - EXECUTIONTYPE = task");
    }
    if ("compliance".equalsIgnoreCase(deviceHistory.getEXECUTIONTYPE())) {
      folderType = "compliance";
      logger.debug("GetTrailLog (device id = " + deviceId + ", deviceBackupHistory id = " + backupHistoryId + ") - EXECUTIONTYPE = compliance");
    }
    if (deviceHistory.getEXECUTIONTYPE().toLowerCase().contains("terminal")) {
      folderType = "terminal";
      logger.debug("GetTrailLog (device id = " + deviceId + ", deviceBackupHistory id = " + backupHistoryId + ") - EXECUTIONTYPE = terminal");
    }

    if ("network_info".equalsIgnoreCase(deviceHistory.getEXECUTIONTYPE())) {
      folderType = "network_info";
      logger.debug("GetTrailLog (device id = " + deviceId + ", deviceBackupHistory id = " + backupHistoryId + ") - EXECUTIONTYPE = terminal");
    }

    String fullPath;
    // Terminal logs come in two layouts. The per-run file
    // /data/backups/<device>/terminal_<id>/logs/trail_<id>.log is tried first, then
    // /data/backups/terminal/<device>/<id>.log.
    if (deviceHistory.getEXECUTIONTYPE().toLowerCase().contains("terminal")) {
      if (new File("/data/backups/" + deviceId + "/" + "terminal" + "_" + backupHistoryId + "/logs/trail_" + backupHistoryId + ".log").exists()) {
        fullPath = "/data/backups/" + deviceId + "/" + "terminal" + "_" + backupHistoryId + "/logs/trail_" + backupHistoryId + ".log";
      } else {
        fullPath = "/data/backups/terminal/" + deviceId + "/" + backupHistoryId + ".log";
      }
      logger.debug("GetTrailLog (device id = " + deviceId + ", deviceBackupHistory id = " + backupHistoryId + ") - EXECUTIONTYPE = terminal");
    } else {
      fullPath = new StringBuilder().append("/data/backups/").append(deviceId).append("/").append(folderType).append("_").append(backupHistoryId).append("/logs/trail_").append(backupHistoryId).append(".log").toString();
    }
    logger.debug("Finishing GetTrailLog for device id = " + deviceId + " and deviceBackupHistory id = " + backupHistoryId);
    return trailLogManager.getTrailLog(deviceHistory, fullPath, folderType, fromLine);
  }

  public List<QueueObject> getActiveBackups(int userSite) throws Exception {
    return dbDeviceInfoManager.selectActiveBackups(userSite);
  }

  /**
   * Pages the active queue for one job type. BACKUP also honours predicate and reverse; TASK,
   * MONITOR and COMPLIANCE page by offset and limit only; any other type gives an empty list.
   */
  public List<QueueObject> pageActiveSessions(int userSite, int offset, int limit, JobTypeEnum jobType, String predicate, boolean reverse) throws Exception {
    if (jobType == JobTypeEnum.BACKUP) {
      return dbDeviceInfoManager.pageActiveBackups(userSite, offset, limit, predicate, reverse);
    }
    if (jobType == JobTypeEnum.TASK) {
      return dbDeviceInfoManager.pageActiveTasks(userSite, offset, limit);
    }
    if (jobType == JobTypeEnum.MONITOR) {
      return dbMonitorManager.getActiveMonitors(userSite, offset, limit);
    }
    if (jobType == JobTypeEnum.COMPLIANCE) {
      return dbComplianceManager.getActiveCompliances(userSite, offset, limit);
    }

    return new ArrayList<>();
  }

  /**
   * Maps the job type to the label passed to the queue query; a type without a case, such as
   * NETWORK_INFO, passes an empty label.
   */
  public int countQueue(int userSite, JobTypeEnum jobType) throws Exception {
    String type = "";
    switch (jobType) {
      case BACKUP:
        type = "Backup";
        break;
      case TASK:
        type = "Task";
        break;
      case MONITOR:
        type = "Monitor";
        break;
      case COMPLIANCE:
        type = "Compliance";
        break;
    }
    return dbDeviceInfoManager.getRelevantQueueSize(userSite, type);
  }

  /**
   * Only BACKUP and COMPLIANCE have their own counters; every other type, MONITOR included, counts
   * task history.
   */
  public int getBackupQueueCount(int userSite, JobTypeEnum type) throws Exception {
    if (type == JobTypeEnum.BACKUP) {
      return dbDeviceInfoManager.countBackupHistory(userSite);
    }
    if (type == JobTypeEnum.COMPLIANCE) {
      return dbDeviceInfoManager.countComplianceHistory(userSite);
    }
    return dbDeviceInfoManager.countTaskHistory(userSite);
  }

  /**
   * Same type split as getBackupQueueCount: any type other than BACKUP or COMPLIANCE pages task
   * history.
   */
  public List<QueueObject> getHistoryOfEndedBackupsPaging(int userSite, int offset, int limit, JobTypeEnum type) throws Exception {
    if (type == JobTypeEnum.BACKUP) {
      return dbDeviceInfoManager.selectBackupHistoryPaging(userSite, offset, limit);
    }
    if (type == JobTypeEnum.COMPLIANCE) {
      return dbDeviceInfoManager.selectComplianceHistoryPaging(userSite, offset, limit);
    }
    return dbDeviceInfoManager.selectTaskHistoryPaging(userSite, offset, limit);
  }

  public void terminateRunningBackup(int userSite, int backupID) throws Exception {
    terminate(userSite, backupID, JobTypeEnum.BACKUP);
  }

  public void terminateDevice(int userSite, int deviceId, boolean isOnAgent) throws Exception {
    terminateDevice(userSite, deviceId);
  }

  public void terminateRunningTask(int userSite, int backupID) throws Exception {
    terminate(userSite, backupID, JobTypeEnum.TASK);
  }

  public void terminateRunningMonitor(int userSite, int backupId) throws Exception {
    terminate(userSite, backupId, JobTypeEnum.MONITOR);
  }

  public void terminateRunningCompliance(int userSite, int historyId) throws Exception {
    terminate(userSite, historyId, JobTypeEnum.COMPLIANCE);
  }

  /**
   * Marks one run as terminated and asks the server to stop it. The label depends on
   * notForStatistics, with 0 taking the first name and 1 the second. A BACKUP call on a restore
   * row, which deviceRestoreNow stores with 1, records "Restore Terminated", while a normal backup
   * records "Backup Terminated". A null status or another value skips the update, but the stop
   * request is still sent. An unknown history id returns without sending anything.
   */
  private void terminate(int userSite, int backupHistoryID, JobTypeEnum runType) throws Exception {
    String jobType1 = "";
    String jobType2 = "";
    switch (runType) {
      case BACKUP:
        jobType1 = "Backup";
        jobType2 = "Restore";
        break;
      case TASK:
        jobType1 = "Task";
        jobType2 = "Task";
        break;
      case MONITOR:
        jobType1 = "Monitor";
        jobType2 = "Monitor";
        break;
      case COMPLIANCE:
        jobType1 = "Compliance";
        jobType2 = "Compliance";
        break;
    }
    DeviceHistory dbh = dbBackupHistory.SelectByID(userSite, backupHistoryID);
    if (dbh != null) {
      String backupStatus = dbh.getSTATUS();
      int notForStatistics = dbh.getNotForStatistics();
      if ((backupStatus != null) && (notForStatistics == 0)) {
        dbBackupHistory.updateMHistoryStatus(backupHistoryID, 0, "FAILURE", jobType1 + " Terminated", "", notForStatistics);
      } else if ((backupStatus != null) && (notForStatistics == 1)) {
        dbBackupHistory.updateMHistoryStatus(backupHistoryID, 0, "FAILURE", jobType2 + " Terminated", "", notForStatistics);
      }
      logger.info("runTerminateBackupAsync Running backupID : " + backupHistoryID);
    } else {
      return;
    }
    int agentId = 0;
    // A non-positive agent id on the row is sent to the server as 0.
    if (dbh.getAgentID() > 0) {
      agentId = dbh.getAgentID();
    }
    switch (runType) {
      case BACKUP:
        backupServer.runTerminateBackupAsync(backupHistoryID, agentId);
        break;
      case TASK:
        backupServer.runTerminateTaskAsync(backupHistoryID, agentId);
        break;
      case MONITOR:
        backupServer.runTerminateMonitorAsync(backupHistoryID, agentId);
        break;
      case COMPLIANCE:
        backupServer.runTerminateComplianceAsync(backupHistoryID, agentId);
        break;
    }
  }

  /**
   * Stops every RUNNING, PENDING or ENQUEUED history row of a device, then records it as failed
   * with "Terminated by User". A userSite of 0 or less covers all sites. A positive site skips
   * rows whose device is not found for it or belongs to another site.
   */
  public void terminateDevice(int userSite, int deviceId) throws Exception {
    List<DeviceHistory> dbh = dbBackupHistory.SelectAllByDeviceID(deviceId);
    for (DeviceHistory dh : dbh) {
      if (userSite > 0) {
        Device device = deviceManager.selectByDeviceId(userSite, dh.getDEVICE_ID());
        if ((device == null) || (device.getSITE_ID() != userSite)) {
          continue;
        }
      }
      if ((dh.getSTATUS().equals("RUNNING")) || (dh.getSTATUS().equals("PENDING")) || (dh.getSTATUS().equals("ENQUEUED"))) {
        backupServer.runTerminateBackupAsync(dh.getID(), dh.getAgentID());
        if (dh.getNotForStatistics() == 0) {
          handleBackupFinish.handleBackupFinish(dh.getID(), "FAILURE", "Terminated by User", 0, "", null);
        }
        if (dh.getNotForStatistics() == 1) {
          handleBackupFinish.handleBackupFinish(dh.getID(), "FAILURE", "Terminated by User", 0, "", null);
        }
      }
    }
  }

  /**
   * Stops every running backup in scope, and site 0 covers all sites. Matching devicesRunNow
   * batches are flagged first so they stop before their next device. Each running history row is
   * then marked failed. Finally the backup jobs are terminated and the server is asked to stop the
   * collected runs on the collected agents.
   */
  public void terminateAllRunningBackups(int userSite) throws Exception {
    synchronized (this.runningProcs) {
      for (BackupSync sync : this.runningProcs) {
        if (userSite == 0) {
          sync.setTerminating(true);
        } else {
          if (userSite != sync.getSiteId()) continue;
          sync.setTerminating(true);
        }
      }
    }

    List<Integer> deviceIds = new ArrayList<Integer>();
    List<DeviceHistory> devicesHistory = null;
    devicesHistory = dbBackupHistory.SelectAllRunningBackups();
    Set<Integer> agentIds = new HashSet<Integer>();
    for (DeviceHistory dh : devicesHistory) {
      if (userSite > 0) {
        Device device = deviceManager.selectByDeviceId(userSite, dh.getDEVICE_ID());
        if ((device == null) || (device.getSITE_ID() != userSite)) {
          continue;
        }
      }
      // This list collects history ids, not device ids, and it is what the server receives.
      deviceIds.add(Integer.valueOf(dh.getID()));
      agentIds.add(dh.getAgentID());
      int backupID = dh.getID();
      int notForStatistics = dh.getNotForStatistics();
      String backupStatus = null;
      backupStatus = dbBackupHistory.SelectByID(userSite, backupID).getSTATUS();

      if ((backupStatus != null) && (notForStatistics == 0)) {
        handleBackupFinish.handleBackupFinish(backupID, "FAILURE", "Terminated by User", 0, "", null);
      }
      if ((backupStatus != null) && (notForStatistics == 1)) {
        handleBackupFinish.handleBackupFinish(backupID, "FAILURE", "Terminated by User", 0, "", null);
      }
    }

    // Job-level termination happens after the per-row failures and before the stop request to the
    // server.
    List<BackupJob> jobs = backupJobManager.selectAllBackupJobs(userSite, false, JobTypeEnum.BACKUP);
    int[] ids = new int[jobs.size()];
    for (int i = 0; i < jobs.size(); i++) {
      ids[i] = jobs.get(i).getBACKUP_JOB_ID();
    }
    backupJobManager.terminateJobs(ids, userSite);
    logger.info("runTerminateBackupAsync for all Running backups :");
    int[] deviceIdsArr = new int[deviceIds.size()];
    for (int i = 0; i < deviceIds.size(); i++) {
      deviceIdsArr[i] = deviceIds.get(i).intValue();
    }
    backupServer.terminateAllBackups(deviceIdsArr, agentIds);
  }

  /**
   * Same three steps as terminateAllRunningBackups, applied to tasks; rows that are null, or whose
   * re-read returns no status, get no failure record.
   */
  public void terminateAllRunningTasks(int userSite, boolean isOnAgent) throws Exception {
    synchronized (this.runningProcs) {
      for (BackupSync sync : this.runningProcs) {
        if ((userSite != 0) && (userSite != sync.getSiteId())) {
          continue;
        }
        sync.setTerminating(true);
      }
    }

    List<Integer> deviceIds = new ArrayList<Integer>();
    Set<Integer> agentIds = new HashSet<Integer>();
    List<DeviceHistory> devicesHistory = null;
    devicesHistory = dbBackupHistory.SelectAllRunningTasks();
    for (DeviceHistory dh : devicesHistory) {
      if (dh == null) {
        continue;
      }

      if (userSite > 0) {
        Device device = deviceManager.selectByDeviceId(userSite, dh.getDEVICE_ID());
        if ((device == null) || (device.getSITE_ID() != userSite)) {
          continue;
        }
      }

      // Unlike the backup variant, device ids are collected here for the server call.
      deviceIds.add(Integer.valueOf(dh.getDEVICE_ID()));
      agentIds.add(dh.getAgentID());
      int backupID = dh.getID();
      int notForStatistics = dh.getNotForStatistics();
      DeviceHistory history = dbBackupHistory.SelectByID(userSite, backupID);
      String backupStatus = history != null ? history.getSTATUS() : null;

      if ((backupStatus != null) && (notForStatistics == 0)) {
        handleBackupFinish.handleBackupFinish(backupID, "FAILURE", "Task Terminated", 0, "", null);
      }
      if ((backupStatus != null) && (notForStatistics == 1)) {
        handleBackupFinish.handleBackupFinish(backupID, "FAILURE", "Task Terminated", 0, "", null);
      }
    }

    List<BackupJob> jobs = backupJobManager.selectAllBackupJobs(userSite, false, JobTypeEnum.TASK);
    int[] ids = new int[jobs.size()];
    for (int i = 0; i < jobs.size(); i++) {
      ids[i] = jobs.get(i).getBACKUP_JOB_ID();
    }
    backupJobManager.terminateJobs(ids, userSite);

    int[] deviceIdsArr = new int[deviceIds.size()];
    for (int i = 0; i < deviceIds.size(); i++) {
      deviceIdsArr[i] = deviceIds.get(i).intValue();
    }
    backupServer.terminateAllBackups(deviceIdsArr, agentIds);
  }

  /**
   * Stops monitors one at a time through terminateRunningMonitor, so each gets its own status
   * update and stop request. A null list means there is nothing to stop, and no devicesRunNow
   * batches are flagged here.
   */
  public void terminateAllRunningMonitors(int userSite) throws Exception {
    List<DeviceHistory> runningMonitors = dbMonitorManager.selectAllRunningMonitors();
    if (runningMonitors != null) {

      for (DeviceHistory dh : runningMonitors) {
        if (userSite > 0) {
          Device device = deviceManager.selectByDeviceId(userSite, dh.getDEVICE_ID());
          if ((device == null) || (device.getSITE_ID() != userSite)) {
            continue;
          }
        }
        terminateRunningMonitor(userSite, dh.getID());
      }
    }
  }

  /**
   * Same as terminateAllRunningMonitors, limited to the running monitors of one device.
   */
  public void terminateAllRunningMonitorsForDevice(int userSite, int deviceId) throws Exception {
    List<DeviceHistory> runningMonitors = dbMonitorManager.selectAllRunningMonitorsForDevice(deviceId);
    if (runningMonitors != null) {

      for (DeviceHistory dh : runningMonitors) {
        if (userSite > 0) {
          Device device = deviceManager.selectByDeviceId(userSite, dh.getDEVICE_ID());
          if ((device == null) || (device.getSITE_ID() != userSite)) {
            continue;
          }
        }
        terminateRunningMonitor(userSite, dh.getID());
      }
    }
  }

  /**
   * Compliance variant of the termination steps. Rows are marked "Harmonization Terminated". The
   * compliance jobs are terminated through the database, and each id that call reports back is
   * finished through HandleBackupFinish. The server then receives the history ids and the agent
   * ids.
   */
  public void terminateAllRunningCompliances(int userSite) throws Exception {
    synchronized (this.runningProcs) {
      for (BackupSync sync : this.runningProcs) {
        if ((userSite != 0) && (userSite != sync.getSiteId())) {
          continue;
        }
        sync.setTerminating(true);
      }
    }

    Set<Integer> agentIds = new HashSet<Integer>();
    List<DeviceHistory> devicesHistory = null;
    List<Integer> backupIds = new ArrayList<Integer>();
    devicesHistory = dbBackupHistory.SelectAllRunningCompliances();
    for (DeviceHistory dh : devicesHistory) {
      if (dh == null) {
        continue;
      }

      if (userSite > 0) {
        Device device = deviceManager.selectByDeviceId(userSite, dh.getDEVICE_ID());
        if ((device == null) || (device.getSITE_ID() != userSite)) {
          continue;
        }
      }

      agentIds.add(dh.getAgentID());
      int backupID = dh.getID();
      backupIds.add(Integer.valueOf(backupID));
      int notForStatistics = dh.getNotForStatistics();
      DeviceHistory history = dbBackupHistory.SelectByID(userSite, backupID);
      String backupStatus = history != null ? history.getSTATUS() : null;
      if ((backupStatus != null) && (notForStatistics == 0)) {
        handleBackupFinish.handleBackupFinish(backupID, "FAILURE", "Harmonization Terminated", 0, "", null);
      }
      if ((backupStatus != null) && (notForStatistics == 1)) {
        handleBackupFinish.handleBackupFinish(backupID, "FAILURE", "Harmonization Terminated", 0, "", null);
      }
    }

    List<ComplianceJob> jobs = this.dbComplianceJobsManager.getAllComplianceJobsWithoutItems(userSite, false);
    int[] ids = new int[jobs.size()];
    for (int i = 0; i < jobs.size(); i++) {
      ids[i] = jobs.get(i).getJobId();
    }
    List<Integer> terminatedIds = this.dbComplianceJobsManager.terminateComplianceJobs(userSite, ids);
    for (Iterator i = terminatedIds.iterator(); i.hasNext(); ) {
      int id = ((Integer) i.next());
      this.handleBackupFinish.finishBackupJob(id, "Compliance", true);
    }
    int[] backupIdsArr = new int[backupIds.size()];
    for (int i = 0; i < backupIds.size(); i++) {
      backupIdsArr[i] = backupIds.get(i).intValue();
    }
    this.backupServer.terminateAllCompliances(backupIdsArr, agentIds);
  }

  public void updateDeviceHistoryAfterSystemShutDown() {
    dbDeviceInfoManager.updateBDeviceBackupHistoryAfterSystemShutDown();
  }

  /**
   * A null or empty id array returns an empty list without running a query.
   */
  public List<DeviceHistoryStatus> getDeviceStatus(int userSite, int deviceId, int[] deviceHistoryIDs) throws Exception {
    if ((deviceHistoryIDs == null) || (deviceHistoryIDs.length == 0)) return new ArrayList<>();

    List<DeviceHistoryStatus> list = dbDeviceInfoManager.selectDeviceHistoryStatus(
            userSite, deviceId, deviceHistoryIDs, false);

    return list;
  }

  /**
   * Returns the test trail log from from_line onward, counting from 0, so 3 skips the first three
   * lines. Each line is filtered, stripped of runs of characters outside the allowed class, and
   * trimmed. An unknown device or an unreadable file gives an empty list.
   */
  public List<String> getTestLogTrail(int userSite, int from_line, int device_id) throws Exception {
    Device device = deviceManager.getDeviceById(userSite, device_id);
    if (null == device) return new ArrayList<>();

    int rowCounter;
    String workingDir = ConfigurationManager.getInstance().getConfiguration().getWorkingFolder();
    String fullPath = workingDir + "/data/backups/" + device_id + "/test/logs/trail_0.log";
    String line;
    ArrayList<String> toTrailLog = new ArrayList<>();

    try (BufferedReader in = new BufferedReader(new FileReader(fullPath))) {
      rowCounter = 0;
      while ((line = in.readLine()) != null) {
        if (rowCounter >= from_line) {
          toTrailLog.add(StringUtils.filter(line).replaceAll("[^a-zA-Z0-9 .,-\\=+)(_!]+", "").trim());
        }
        ++rowCounter;
      }

    } catch (IOException e) {
      return new ArrayList<>();
    }

    return toTrailLog;
  }

  /**
   * Turns every history row of the device into a status object with a filtered, cleaned reason.
   * Returns null instead of an empty list for a query error or a device without history.
   */
  public List<DeviceHistoryStatus> checkDeviceHistoryStatusOnAgent(int deviceID) {

    List<DeviceHistory> deviceHistoryList = null;
    ArrayList<DeviceHistoryStatus> dhsList = new ArrayList<>();

    try {
      deviceHistoryList = dbBackupHistory.SelectAllByDeviceID(deviceID);
    } catch (SQLException e) {
      logger.error("", e);
      return null;
    }

    if ((deviceHistoryList == null) || (deviceHistoryList.size() == 0)) {
      return null;
    }

    for (DeviceHistory dh : deviceHistoryList) {
      dhsList.add(new DeviceHistoryStatus(
              dh.getID(),
              dh.getSTATUS(),
              StringUtils.filter(dh.getSTATUSREASON()).replaceAll("[^a-zA-Z0-9 .,-\\=+)(_!]+", "").trim(),
              null,
              dh.getFILESIZE(),
              dh.getFILENAME()));
    }


    return dhsList;
  }

  /**
   * SQL errors are logged and not passed to the caller.
   */
  public void updateSingleBackupRetention(boolean isIgnored, int backupId) {
    try {
      dbBackupHistory.updateRetention(isIgnored, backupId);
    } catch (SQLException e) {
      logger.error("", e);
    }
  }

  /**
   * Returns the live synchronized list itself; a caller that iterates it must hold its lock, as
   * the terminateAll methods do.
   */
  public List<BackupSync> getRunningProcs() {
    return this.runningProcs;
  }


  /**
   * Deletes history rows and their files for one device. Ids that are unknown, lack an execution
   * type, or belong to another device are skipped. When the row has an agent, files are removed on
   * the agent side first, then locally. A row is deleted from the database only if one of those
   * deletions reported success, and each attempt is audited. Returns false for an empty id array,
   * otherwise the database result; on success the device's last backup id is recomputed.
   */
  public boolean deleteMultipleDeviceHistories(String userName, int userSite, int deviceId, int[] historyIds) throws Exception {
    String workingFolder = "/data/backups";

    if (historyIds == null || historyIds.length == 0) {
      return false;
    }

    List<Integer> idsForDeletionList = new ArrayList<>();

    for (int id : historyIds) {
      boolean folderDeleted = false;
      DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(userSite, id, false);
      if (deviceHistory == null || deviceHistory.getEXECUTIONTYPE() == null || deviceHistory.getDEVICE_ID() != deviceId) {
        continue;
      }
      if (deviceHistory.getAgentID() > 0) {
        String translatedType;
        if (deviceHistory.getEXECUTIONTYPE().toLowerCase().contains("terminal")) {
          translatedType = "terminal";
        } else {
          // Manual, SNMP and Syslog runs are stored in backup folders. Other types use their
          // lowercased name, so "Compliance" maps to compliance, and any type containing
          // "terminal" maps to terminal.
          translatedType = (deviceHistory.getEXECUTIONTYPE().equalsIgnoreCase("Manual")
                  || deviceHistory.getEXECUTIONTYPE().equalsIgnoreCase("SNMP")
                  || deviceHistory.getEXECUTIONTYPE().equalsIgnoreCase("Syslog")) ? "backup" : deviceHistory.getEXECUTIONTYPE().toLowerCase();
        }

        // When the row's agent belongs to a group, the files are deleted on every agent of that
        // group, and folderDeleted keeps the result of the last agent tried.
        int agentGroupId = agentPoolExecutor.getInstance().getAgentById(deviceHistory.getAgentID()).getAgentGroupId();
        if (agentGroupId > 0) {
          for (Agent agentInGroup : agentPoolExecutor.getInstance().getAgents().values()) {
            if (agentInGroup.getAgentGroupId() != agentGroupId) {
              continue;
            }
            try {
              folderDeleted = this.agentDeletionManager.deleteRemoteFolderOrFile(agentInGroup, deviceHistory.getDEVICE_ID(), deviceHistory.getID(), translatedType);
            } catch (Exception e) {
              logger.error("Failed to delete files in agent " + agentInGroup.getIP(), e);
            }
          }
        } else {
          Agent agent = agentPoolExecutor.getInstance().getAgents().get(deviceHistory.getAgentID());
          try {
            folderDeleted = this.agentDeletionManager.deleteRemoteFolderOrFile(agent, deviceHistory.getDEVICE_ID(), deviceHistory.getID(), translatedType);
          } catch (Exception e) {
            logger.error("Failed to delete files in agent " + agent.getIP(), e);
          }
        }
      }
      String forDeletion;
      if (deviceHistory.getEXECUTIONTYPE().toLowerCase().contains("terminal")) {
        // Terminal output is either a single log under /data/backups/terminal/<device>/<id>.log or
        // a folder /data/backups/<device>/terminal_<id>; the single file is chosen when it exists.
        if (new File(workingFolder + "/terminal/" + deviceHistory.getDEVICE_ID() + "/" + deviceHistory.getID() + ".log").exists()) {
          forDeletion = workingFolder + "/terminal/" + deviceHistory.getDEVICE_ID() + "/" + deviceHistory.getID() + ".log";
        } else {
          forDeletion = workingFolder + "/" + deviceHistory.getDEVICE_ID() + "/terminal_" + deviceHistory.getID();
        }
      } else {
        String translatedType = (deviceHistory.getEXECUTIONTYPE().equalsIgnoreCase("Manual")
                || deviceHistory.getEXECUTIONTYPE().equalsIgnoreCase("SNMP")
                || deviceHistory.getEXECUTIONTYPE().equalsIgnoreCase("Syslog")) ? "backup" : deviceHistory.getEXECUTIONTYPE().toLowerCase();
        forDeletion = workingFolder + "/" + deviceHistory.getDEVICE_ID() + "/" + translatedType + "_" + deviceHistory.getID();
      }

      try {
        // A local deletion that does not throw counts as success, even when the deletion on the
        // agent failed.
        com.dornerel.backbox.fileUtls.FileUtils.deleteNotEmptyFolderOrFile(forDeletion);
        folderDeleted = true;
      } catch (Exception e) {
        logger.error("Failed to delete - " + forDeletion, e);
      }

      this.auditManager.deleteDeviceHistory(userName, "deleteDeviceHistories", folderDeleted ? "Success" : "Failure", deviceHistory);

      if (folderDeleted) {
        idsForDeletionList.add(deviceHistory.getID());
      }
    }

    int[] idsForDeletion = new int[idsForDeletionList.size()];
    for (int i = 0; i < idsForDeletion.length; i++) {
      idsForDeletion[i] = idsForDeletionList.get(i);
    }
    // An array with no ids is still passed to the database call, and that call's result decides
    // the return value.
    boolean result = dbDeviceInfoManager.deleteMultipleHistoriesByID(idsForDeletion);
    if (result) {
      deviceManager.updateDeviceLastBackupIdFromDeviceHistory(userSite, deviceId);
    }

    return result;
  }

  public void replacePreviousMonitorHistory(int historyId) {
    try {
      // Errors are logged and not passed to the caller.
      dbDeviceInfoManager.deleteMonitorHistoryByHistoryId(historyId);
    } catch (Exception e) {
      logger.error("unable to execute replaceLatestMonitorHistory", e);
    }
  }

  public String saveOverrideInterval(int monitorDeviceId, String type, int value) throws Exception {
    return dbMonitorManager.saveOverrideInterval(monitorDeviceId, type, value);
  }

  public String getMonitorStatus(int userSite, int deviceId) {
    return dbDeviceInfoManager.getLastMonitorStatus(deviceId);
  }

  public int setMonitorStatus(int userSite, int deviceId, boolean status) {
    return 0;
  }

  /**
   * Execution types and statuses go through InputSanitizationUtils.stripSQLI, with null entries
   * dropped, before they reach the query.
   */
  public List<DeviceHistory> getDeviceHistoryByExecutionType(int userSite, int deviceId, List<String> executionTypes, List<String> status) throws Exception {

    List<String> executionTypesFiltered = new ArrayList<>();
    for (String type : executionTypes) {
      if (type != null) executionTypesFiltered.add(InputSanitizationUtils.stripSQLI(type));
    }
    List<String> statusFiltered = new ArrayList<>();
    for (String stat : status) {
      if (stat != null) statusFiltered.add(InputSanitizationUtils.stripSQLI(stat));
    }

    List<DeviceHistory> list = dbDeviceInfoManager.selectDeviceHistoryByExecutionTypesAndStatus(userSite, deviceId, executionTypesFiltered, statusFiltered);
    correctExecutionTypeForViewDeviceHistory(list);
    return list;
  }

  /**
   * Lists a backup's files that can be shown in a text compare. Sizes are judged from the
   * "<number> <unit>" text: GB entries and MB entries above 5 are skipped, so "12 MB" is skipped
   * while "5 MB" and "800 KB" are kept. A file neither present locally nor retrieved from the
   * agent is dropped.
   */
  public List<FileEntry> getFolderContentForCompare(int deviceId, int backupId) throws IOException {
    List<FileEntry> result = new ArrayList<>();
    List<File> filesForDeletion = new ArrayList<>();
    long timeStamp = new Date().getTime();
    Encryptor enc = new Encryptor();
    for (final FileEntry entry : folderManager.folderContent(deviceId, backupId)) {
      String fileSize = entry.getFileSize();
      if (fileSize.split(" ")[1].equals("GB") || ((fileSize.split(" ")[1].equals("MB") && Integer.parseInt(fileSize.split(" ")[0]) > 5))) {
        continue;
      }
      File file = new File(entry.getFullPath());
      boolean isFileFromAgent = false;
      boolean isFileExist = file.exists();

      if (!isFileExist) {
        isFileFromAgent = folderManager.retrieveFileFromAgent(file, backupId);
      }
      if (!isFileFromAgent && !isFileExist) {
        continue;
      }

      String fileFullPath = entry.getFullPath();
      boolean deleteFile = false;
      // .enc and .Nenc files are decrypted to a temporary copy named after the path plus a
      // timestamp; deleteFile turns true only after a successful decryption.
      if ((entry.getFullPath().endsWith(".enc")) || (entry.getFullPath().endsWith(".Nenc"))) {
        deleteFile = false;
        fileFullPath += timeStamp;
        try {
          enc.decryptFileAES256(entry.getFullPath(), entry.getFullPath() + timeStamp,
                  KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
          deleteFile = true;
        } catch (Exception e) {
          logger.error("", e);
        }

      }
      File compareFile = new File(fileFullPath);
      // Only entries that are not .Nenc, have a comparable size and hold non-binary content are
      // returned. The ".enc" suffix is cut from the shown name, so "run.cfg.enc" becomes
      // "run.cfg".
      if (!entry.getFileName().endsWith(".Nenc") && folderManager.isComparableSize(compareFile.length())) {
        if (!FileUtils.isBinaryFile(compareFile)) {
          if (entry.getFileName().endsWith(".enc")) {
            entry.setFileName(entry.getFileName().substring(0, entry.getFileName().length() - 4));
          }
          result.add(entry);
        }
      }
      if (deleteFile) {
        filesForDeletion.add(compareFile);
      }

      if (isFileFromAgent) {
        filesForDeletion.add(file);
      }
    }
    // Temporary decrypted copies and files fetched from an agent are deleted on a background
    // thread, so the method returns without waiting for the deletion.
    if (filesForDeletion.size() > 0) {
      List<File> finalFilesForDeletion = filesForDeletion;
      Thread fileDeletionThread = new Thread(new Runnable() {
        List<File> deletionFiles = finalFilesForDeletion;

        @Override
        public void run() {
          try {
            for (File file : deletionFiles) {
              file.delete();
            }
          } catch (Exception e) {
            logger.error("File deletion thread failed: ", e);
          }
        }
      });
      fileDeletionThread.start();
    }
    return result;
  }

  public List<SHA256Verification> getSHA256Verifications(int userSite) throws IOException, SQLException {
    return dbDeviceInfoManager.getSHA256Verifications(userSite);
  }

  public Map<Integer, Long> getDevicesTotalBackupSizeInBytes(int userSite) throws Exception {
    return dbDeviceInfoManager.getDevicesTotalBackupSizeInBytes(userSite);
  }

  public Map<Integer, Double> getDevicesAverageBackupSizeInBytes(int userSite) throws Exception {
    return dbDeviceInfoManager.getDevicesAverageBackupSizeInBytes(userSite);
  }

  public void updateInventoryValueForDevice(int deviceId, int ordinal, String value) throws Exception {
    dbDeviceInfoManager.updateInventoryValueForDevice(deviceId, ordinal, value);
  }

  /**
   * A non-empty filter searches the terminal logs for the text and loads the matching histories; a
   * null or empty filter returns all terminal histories for the site.
   */
  public List<DeviceHistory> getAllTerminalHistoriesByFilter(int userSite, String filterText) throws Exception {
    if ((filterText != null) && (!filterText.equals("")))
      return dbDeviceInfoManager.getTerminalHistoriesByIds(userSite, getTerminalHistoriesIdsByFilter(filterText));
    return dbDeviceInfoManager.getAllTerminalHistories(userSite);
  }

  private List<Integer> getTerminalHistoriesIdsByFilter(String filterText) {
    List<Integer> ids = new ArrayList<Integer>();
    if ((filterText == null) || (filterText.equals(""))) return ids;
    OperatingSystem os = new OperatingSystem();
    // the filter is placed inside double quotes, so every character the shell expands there is escaped
    os.runCommand("find /data/backups/*/" + "terminal" + "_*/logs/*.log -type f -print0 | xargs -0 grep -lF \"" + filterText.replace("`", "").replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$") + "\" | grep -oh \"\\w*" + "terminal" + "_\\w*\" | grep --only-matching '[[:digit:]]\\+'");
    List<String> results = os.getListResult();
    if (results != null) {
      for (String result : results) {
        if ((result != null) && (!result.equals(""))) {
          try {
            ids.add(Integer.valueOf(Integer.parseInt(result.trim())));
          } catch (NumberFormatException e) {
          }
        }
      }
    }

    return ids;
  }
}
