/*
 * Coordinates the device lifecycle on top of the database layer: adding devices singly, from an
 * import or in bulk, cloning, deleting, and answering dashboard counts and status queries. Each
 * add path inserts the device row, creates its monitor health-check records, requeues them with
 * the monitor aggregator when monitoring is enabled, links the device to backup jobs, assigns it
 * to IP segments and then installs firewall rules locally and on its agent. Deletion runs the
 * matching teardown per device and removes all rows in one database call at the end. Several paths
 * report failure through a negative device id on the returned device rather than by throwing, and
 * most paths that change the device population end by refreshing the license counts.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentIPTablesManager;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.backup.retention.AgentDeletionManager;
import com.dornerel.backbox.business.enums.EntityType;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceHistoryStatus;
import com.dornerel.backbox.business.objects.DeviceHistoryWithMonitor;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.DeviceMonitorHealthCheck;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.business.objects.ImportStatus;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.json.ComplexFilter;
import com.dornerel.backbox.business.objects.json.Devices;
import com.dornerel.backbox.business.system.iptables.SaveIPTables;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.data.access.DBBackupHistory;
import com.dornerel.backbox.data.access.DBDeviceInfo;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.DBMonitorManager;
import com.dornerel.backbox.data.access.DBProductTypeManager;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.data.access.IDBBackupJobItemsManager;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.data.access.IDBMonitorManager;
import com.dornerel.backbox.data.access.IDBProductTypeManager;
import com.dornerel.backbox.server.ImportSessionManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.File;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.naming.ConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; when some manager fields are null, the add paths fetch the bean they need
 * from BackBoxSpringController.appContext instead.
 */
@Service(value = "deviceManager")
public class DeviceManager {
    private final static Logger logger = Logger.getLogger(DeviceManager.class.getName());

    @Autowired
    protected IDBDeviceManager dbDeviceManager;
    @Autowired
    protected IDBDeviceInfo dbDeviceInfoManager;
    /**
     * Also initialised inline; Spring field injection runs after construction, so inside the
     * container the injected bean replaces this instance.
     */
    @Autowired
    protected IDBBackupHistory dbBackupHistory = new DBBackupHistory();
    @Autowired
    protected IDBMonitorManager dbMonitorManager;
    @Autowired
    protected SiteManager siteManager;
    @Autowired
    protected GroupManager groupManager;
    @Autowired
    protected MonitorAggregationManager monitorAggregationManager;
    @Autowired
    private IDBProductTypeManager dbProductTypeManager;
    @Autowired
    protected AuditManager auditManager;
    @Autowired
    private IntegratorManager integratorManager;
    /**
     * Not set by the constructor, so this is only available after Spring injection; the import and
     * deletion paths depend on it.
     */
    @Autowired
    private AgentManager agentManager;
    @Autowired
    private AgentDeletionManager agentDeletionManager;
    @Autowired
    private ScheduleManager scheduleManager;
    @Autowired
    private IDBBackupJobItemsManager dbBackupJobItemsManager;
    /**
     * Used to recompute license counts after devices are added, cloned, enabled or disabled, or
     * deleted; also injection-only.
     */
    @Autowired
    private BackBoxLicenseManager backBoxLicenseManager;
    /**
     * Injection-only; every add path calls it to place new devices into IP segments.
     */
    @Autowired
    private IpSegmentsManager ipSegmentsManager;
    /**
     * Holds one ImportManager per caller address so that pollDeviceAddStatus can report progress
     * of addMultipleDevices.
     */
    @Autowired
    private ImportSessionManager importSessionManager;


    /**
     * Builds default collaborators for use outside Spring; in the container, the autowired fields
     * are injected after this constructor and replace these instances. Fields not set here, such
     * as agentManager, ipSegmentsManager, dbBackupJobItemsManager and backBoxLicenseManager, are
     * only filled by injection.
     */
    public DeviceManager() {
        this.dbDeviceInfoManager = new DBDeviceInfo();
        this.dbMonitorManager = new DBMonitorManager();
        this.dbDeviceManager = new DBDeviceManager();
        this.siteManager = new SiteManager();
        this.groupManager = new GroupManager();
        this.monitorAggregationManager = new MonitorAggregationManager();
        this.dbProductTypeManager = new DBProductTypeManager();
        this.auditManager = new AuditManager();
        this.integratorManager = new IntegratorManager();
    }

    public String getLicenseTypeByProduct(int inDeviceID) throws Exception {
        // The database method name is used as it stands; the lookup goes by the device's product
        // rather than by site.
        return dbDeviceManager.getLicebseTypeByProduct(inDeviceID);
    }

    public String getLicenseType(int inSiteID, int inDeviceID) throws Exception {
        return dbDeviceManager.getLicenseType(inSiteID, inDeviceID);
    }

    public Device getDeviceById(int inSiteID, int inDeviceID) throws Exception {
        // The database call takes the device id first and the site id second, the reverse of this
        // method's parameter order.
        return dbDeviceManager.selectByID(inDeviceID, inSiteID);
    }

    public boolean isDeviceExists(int inSiteID, String name) throws Exception {
        return dbDeviceManager.isDeviceExists(inSiteID, name);
    }

    /**
     * Adds a device that came from an import file. Unlike addDevice it does no name-uniqueness
     * check, it repairs references to missing sites, groups, agents and agent groups by resetting
     * them to 0, and it does not refresh license counts. Any failure inside the main block yields
     * the input device with id -3 rather than an exception.
     */
    public Device addDeviceFromImport(int inSiteID, Device inTmpDevice, String inJobs) throws Exception {
        // Returns the input untouched when it is null, when a non-zero caller site differs from
        // the device's site (site 0 acts as an all-sites caller), or when the device already
        // carries the -11 marker id.
        if (inTmpDevice == null || (inSiteID > 0 && inSiteID != inTmpDevice.getSITE_ID()) || inTmpDevice.getDEVICE_ID() == -11)
            return inTmpDevice;

        Device resultDevice;
        try {
            // Codes from verifyDeviceForImport: 0 means both found, -100 site missing, -200 group
            // missing, -300 both missing; each missing reference is cleared to 0 so the insert
            // does not point at a nonexistent row.
            int verification = verifyDeviceForImport(inTmpDevice.getSITE_ID(), inTmpDevice.getGROUP_ID());
            if(verification == -100){ //site not found
                inTmpDevice.setSITE_ID(0);
            } else if (verification == -200){ //group not found
                inTmpDevice.setGROUP_ID(0);
            } else if (verification == -300){ //site and group not found
                inTmpDevice.setSITE_ID(0);
                inTmpDevice.setGROUP_ID(0);
            }

            // A positive agent id that no longer exists is cleared; agent id 0 and negative ids
            // are left as they are.
            if (inTmpDevice.getAGENT_ID() > 0 && !agentManager.isAgentExists(inTmpDevice.getAGENT_ID()))
                inTmpDevice.setAGENT_ID(0);

            // Any non-zero agent group id is checked, so negative ids are also verified and
            // cleared if absent.
            if (inTmpDevice.getAgentGroupId() != 0 && !agentManager.isAgentGroupExists(inTmpDevice.getAgentGroupId()))
                inTmpDevice.setAgentGroupId(0);
            // Add device to database
            resultDevice = dbDeviceManager.insertFromImport(inTmpDevice);

            // Monitor records are created from the input device's site, id and product option, so
            // they follow whatever the import insert left on that object.
            List<DeviceMonitorHealthCheck> dmhcList;
            // Initialize device monitor
            dmhcList = dbDeviceManager.insertNewMonitorRecordsForDevice(inTmpDevice.getSITE_ID(), inTmpDevice.getDEVICE_ID(), inTmpDevice.getPRODUCT_OPTION_ID());
            // Requeueing only happens when monitoring is enabled in the administration settings;
            // otherwise the records exist in the database but are not scheduled.
            if (AdministrationManager.getAdministration().getMONITOR_ENABLE()) {
                if (monitorAggregationManager == null)
                    monitorAggregationManager = (MonitorAggregationManager) BackBoxSpringController.appContext.getBean("monitorAggregationManager");
                for (DeviceMonitorHealthCheck dmhc : dmhcList) {
                    // Removing before adding keeps a health check from being queued twice if an
                    // entry for it already exists.
                    monitorAggregationManager.removeMonitorFromQueue(dmhc);
                    monitorAggregationManager.addMonitorToQueue(dmhc);
                }
            }

            // Job ids are separated by three underscores; for example "4___7" links the device to
            // jobs 4 and 7, while an empty string produces one empty token that is skipped.
            for (String inJob : inJobs.split("___")) {
                if (inJob == null || inJob.isEmpty())
                    continue;
                // The link type here is the literal 0, whereas addDevice passes the DEVICE ordinal
                // of Items_IN_BackupJob.TYPE.
                dbBackupJobItemsManager.insert(new Items_IN_BackupJob(resultDevice.getSITE_ID(), Integer.parseInt(inJob), 0, resultDevice.getDEVICE_ID(), resultDevice.getDEVICE_NAME()));
            }
            ipSegmentsManager.addDevicesToSegments(Collections.singletonList(inTmpDevice));
        } catch (Exception ee) {
            // Catches everything, including a non-numeric job id or a null inJobs, so the caller
            // sees id -3 instead of an exception; rows inserted before the failure are not rolled
            // back here.
            logger.error("", ee);
            inTmpDevice.setDEVICE_ID(-3);
            return inTmpDevice;
        }

        // Runs outside the try block, so a firewall failure propagates to the caller even though
        // the device row already exists.
        addIPTablesRuleForDevice(resultDevice);
        return resultDevice;
    }

    /**
     * Entry point for an interactive add: fills in the site, validates, delegates to addDevice and
     * writes exactly one audit record per call, translating addDevice's negative ids into a
     * readable reason.
     */
    public Device addDeviceInit(int inSiteID, String username, Device inTmpDevice, String inJobs) throws Exception {
        // Site 0 on the device means the caller did not choose one, so the caller's own site is
        // used.
        if (inTmpDevice.getSITE_ID() == 0)
            inTmpDevice.setSITE_ID(inSiteID);

        // Validate returns a device whose id is -100 when validation fails; that device is what
        // the caller gets back.
        Device tmpDevice = inTmpDevice.Validate();

        if (tmpDevice.getDEVICE_ID() != -100) {
            // The original input, not the validated copy, is passed on to addDevice.
            Device resultDevice = addDevice(inSiteID, inTmpDevice, inJobs);
            String reason = "";
            // Mapping: -1 is a duplicate name, -2 a database error during the name check, -3 a
            // failed insert; any other id counts as success and leaves the reason empty.
            if (resultDevice.getDEVICE_ID() == -1)
                reason = "Device name already exists";
            else if (resultDevice.getDEVICE_ID() == -2)
                reason = "Connection Problem";
            else if (resultDevice.getDEVICE_ID() == -3)
                reason = "SQL Insert failed";

            if (reason.isEmpty())
                auditManager.addDevice(inTmpDevice, username, "Successful", "OK");
            else
                auditManager.addDevice(inTmpDevice, username, "Failure", reason);
            return resultDevice;
        }
        auditManager.addDevice(inTmpDevice, username, "Failure", "Failed in Validate");
        return tmpDevice;
    }

    /**
     * Inserts one device after checking its name is unused in the site, then creates and schedules
     * monitor records, links backup jobs, assigns IP segments, installs firewall rules and
     * refreshes license counts. Returns the stored device on success or the input carrying -1, -2
     * or -3 on failure.
     */
    public Device addDevice(int inSiteID, Device inTmpDevice, String inJobs) throws Exception {
        // Same guard as addDeviceFromImport: null input, a non-zero caller site that differs from
        // the device's site, or the -11 marker id all return the input unchanged.
        if (inTmpDevice == null || (inSiteID > 0 && inSiteID != inTmpDevice.getSITE_ID()) || inTmpDevice.getDEVICE_ID() == -11)
            return inTmpDevice;

        // Reject the device if its name is already taken
        try {
            // Name uniqueness is checked by scanning every device of the caller's site with an
            // exact, case-sensitive comparison; with caller site 0 the scope is whatever the
            // database layer returns for site 0.
            for (Device tmpDevice : dbDeviceManager.selectAllByEntityId(EntityType.NONE, 0, inSiteID)) {
                if (tmpDevice.getDEVICE_NAME().equals(inTmpDevice.getDEVICE_NAME())) {
                    inTmpDevice.setDEVICE_ID(-1);
                    return inTmpDevice;
                }
            }
        } catch (SQLException ee) {
            // Only SQL errors during the lookup are turned into -2; other exceptions propagate.
            logger.error("", ee);
            inTmpDevice.setDEVICE_ID(-2);
            return inTmpDevice;
        }
        // Add device to database
        Device resultDevice;
        List<DeviceMonitorHealthCheck> dmhcList;

        try {
            // The insert and job links run in one try that catches only SQLException; a
            // non-numeric job id raises NumberFormatException, which propagates to the caller
            // instead of producing -3.
            resultDevice = dbDeviceManager.insert(inTmpDevice);
            // Initialize device monitor
            dmhcList = dbDeviceManager.insertNewMonitorRecordsForDevice(inTmpDevice.getSITE_ID(), inTmpDevice.getDEVICE_ID(), inTmpDevice.getPRODUCT_OPTION_ID());
            // Monitor scheduling failures are logged and swallowed so that a monitoring problem
            // never undoes or blocks a device that is already stored.
            try {
                if (AdministrationManager.getAdministration().getMONITOR_ENABLE()) {
                    if (monitorAggregationManager == null)
                        monitorAggregationManager = (MonitorAggregationManager) BackBoxSpringController.appContext.getBean("monitorAggregationManager");
                    for (DeviceMonitorHealthCheck dmhc : dmhcList) {
                        monitorAggregationManager.removeMonitorFromQueue(dmhc);
                        monitorAggregationManager.addMonitorToQueue(dmhc);
                    }
                }
            } catch (Exception ee) {
                logger.error("Failed to get Administration and schedule monitor in AddDevice: ", ee);
            }

            // Job ids use the three-underscore separator, for example "12___15" links jobs 12 and
            // 15; empty tokens are skipped.
            String[] splitArray = inJobs.split("___");
            for (String s : splitArray) {
                if (!s.isEmpty())
                    dbBackupJobItemsManager.insert(new Items_IN_BackupJob(resultDevice.getSITE_ID(), Integer.valueOf(s), Items_IN_BackupJob.TYPE.DEVICE.ordinal(), resultDevice.getDEVICE_ID(), resultDevice.getDEVICE_NAME()));
            }
            ipSegmentsManager.addDevicesToSegments(Collections.singletonList(inTmpDevice));
        } catch (SQLException throwables) {
            // Any earlier rows for this device, such as the inserted device itself, stay in place;
            // the caller only sees id -3.
            logger.error("", throwables);
            inTmpDevice.setDEVICE_ID(-3);
            return inTmpDevice;
        }

        // Firewall rules and license refresh run only on the success path; early returns above
        // skip both.
        addIPTablesRuleForDevice(resultDevice);
        backBoxLicenseManager.refreshLicenseCounts();

        return resultDevice;
    }


    /**
     * Bulk add used by imports. Progress is published through an ImportStatus registered under the
     * caller's address, and the method never throws: it returns the devices that were rejected or
     * failed, each marked with a negative id where known. The passed list is modified in place as
     * rejected entries are removed.
     */
    public List<Device> addMultipleDevices(List<Device> devices, String localAdress, String jobs) {


        // A fresh ImportManager is taken from the Spring context for each call so that this
        // import's status object is isolated from other callers.
        ImportManager importManager = (ImportManager) BackBoxSpringController.appContext.getBean("importManager");
        // Starts with the total set to the list size and progress 0; the database insert below
        // advances it.
        ImportStatus importStatus = new ImportStatus(devices.size(), 0, localAdress);
        importManager.setImportStatus(importStatus);

        // Registers the manager under the caller's address; pollDeviceAddStatus reads it back
        // using the same key.
        importSessionManager.insertNewMM(localAdress, importManager);

        List<Device> badDevices = new LinkedList<>();

        try {
            try {
                // Names are compared against all device names in the database, not just one site,
                // so a name used in any site rejects the device.
                HashSet<String> deviceNames = dbDeviceManager.selectAllDeviceNames();

                for (int i = 0; i < devices.size(); i++) {
                    Device device = devices.get(i);
                    if (deviceNames.contains(device.getDEVICE_NAME())){
                        device.setDEVICE_ID(-1);
                        // Removing at index i shifts the next element into position i, so i is
                        // decremented to examine that element on the next pass; for example
                        // removing index 2 from five items leaves the old index 3 at 2.
                        badDevices.add(devices.remove(i));
                        i--;
                    } else {
                        if (device.getRetention() != null && device.getRetention().getRetentionPolicy() != null) {
                            int compliance = device.getRetention().getRetentionPolicy().getCompliance();
                            // Only compliance values 0, 1 and 2 are accepted; any other value
                            // rejects the device with id -3. Devices without a retention policy
                            // pass.
                            if ( compliance != 0 && compliance != 1 && compliance != 2) {
                                device.setDEVICE_ID(-3);
                                badDevices.add(devices.remove(i));
                                i--;
                            }
                        }
                    }
                }

                // The returned list replaces the local reference; devices that failed to insert
                // are expected to come back with a negative id.
                devices = dbDeviceManager.insert(devices, importStatus);

                // The literal "none", in any case, or a null string means no job links are
                // requested.
                if (jobs != null && !"none".equalsIgnoreCase(jobs)) {
                    List<Items_IN_BackupJob> backupJoins = new ArrayList<>();
                    // Bulk job ids use a single underscore, unlike the three-underscore separator
                    // of the single-device paths; for example "2_5" with three devices produces
                    // six links.
                    String[] backUpJobs = jobs.split("_");

                    for (int i = 0; i < devices.size(); i++) {
                        Device device = devices.get(i);
                        // Failed inserts are only moved to the bad list inside this jobs branch;
                        // without jobs they remain in the list and flow into the monitor, segment
                        // and firewall steps below.
                        if (device.getDEVICE_ID() < 0) {
                            badDevices.add(devices.remove(i));
                            i--;
                            continue;
                        }
                        for (String jobId : backUpJobs) {
                            backupJoins.add(new Items_IN_BackupJob(Integer.valueOf(jobId), Items_IN_BackupJob.TYPE.DEVICE.ordinal(), device.getDEVICE_ID(), device.getDEVICE_NAME()));
                        }
                    }

                    // All links are inserted in one batch; a failure is logged and the devices are
                    // still reported as added.
                    try {
                        dbBackupJobItemsManager.insert(backupJoins);
                    } catch (Exception e) {
                        logger.error("Failed to link backup jobs to the devices ", e);
                    }
                }

                List<DeviceMonitorHealthCheck> dmhcList;

                // Monitor, segment and firewall steps each have their own catch so that one
                // failing step does not stop the later ones.
                try {
                    dmhcList = dbDeviceManager.insertNewMonitorRecordsForDevices(devices);
                    if (AdministrationManager.getAdministration().getMONITOR_ENABLE()) {
                        if (monitorAggregationManager == null)
                            monitorAggregationManager = (MonitorAggregationManager) BackBoxSpringController.appContext.getBean("monitorAggregationManager");
                        for (DeviceMonitorHealthCheck dmhc : dmhcList) {
                            monitorAggregationManager.removeMonitorFromQueue(dmhc);
                            monitorAggregationManager.addMonitorToQueue(dmhc);
                        }
                    }
                } catch (Exception ee) {
                    logger.error("Failed to get Administration and schedule monitor for devices. ", ee);
                }

                try {
                    ipSegmentsManager.addDevicesToSegments(devices);
                } catch (Exception ee) {
                    logger.error("Failed to configure IP segments for devices. ", ee);
                }


                // Firewall rules are applied per device so that one failure only skips that
                // device.
                for (Device device : devices) {
                    try {
                        addIPTablesRuleForDevice(device);
                    } catch (Exception ee) {
                        logger.error("Failed to add iptables rules for device " + device.getDEVICE_ID() + ". ", ee);
                    }
                }

            } catch (Exception ex) {
                // An unexpected failure marks every device still in the working list as bad,
                // including any that were already inserted before the failure.
                logger.error("Failed to add devices. ", ex);
                badDevices.addAll(devices);
            }
        } catch (Throwable t) {
            // Even on an Error the license counts are refreshed and the bad list returned, so the
            // caller always gets a result.
            backBoxLicenseManager.refreshLicenseCounts();
            return badDevices;
        }
        backBoxLicenseManager.refreshLicenseCounts();
        return badDevices;
    }

    /**
     * Returns progress for the import registered under this address. When no manager is
     * registered, the resulting NullPointerException is turned into an empty status with totals 0.
     */
    public ImportStatus pollDeviceAddStatus(String localAdress) {
        try {
            return importSessionManager.getMMById(localAdress).getImportStatus();
        } catch (NullPointerException e) {
            return new ImportStatus(0, 0, localAdress);
        }
    }

    public List<Device> getAllDevices(int inSiteID) throws Exception {
        return dbDeviceManager.selectAllByEntityId(EntityType.NONE, 0, inSiteID);
    }

    public List<Device> getAllDevicesForBackupCompare(int inSiteID) throws Exception {
        return dbDeviceManager.selectForBackupCompare(inSiteID);
    }

    public List<Device> getAllDevicesByIds(int inSiteID, List<Integer> devicesID) throws Exception {
        return dbDeviceManager.selectAllByEntityIds(devicesID, inSiteID);

    }

    /**
     * A user site of 0 may read any site; any other user site must match the requested site,
     * otherwise an empty list is returned.
     */
    public List<Device> getAllDevicesBySite(int inUserSiteID, int inSiteID) throws Exception {
        if (inUserSiteID != 0 && inUserSiteID != inSiteID) {
            return new ArrayList<Device>();
        }
        return dbDeviceManager.selectAllByEntityId(EntityType.NONE, 0, inSiteID);
    }

    /**
     * Same site rule as getAllDevicesBySite, but a mismatch returns null rather than an empty
     * list, so callers must handle null.
     */
    public List<Device> getAllDevicesByOption(int inUserSiteID, int inSiteID, int inGroupID) throws Exception {
        if (inUserSiteID != inSiteID && inUserSiteID != 0) {
            return null;
        }
        return dbDeviceManager.selectAllByEntityId(EntityType.OPTION, inGroupID, inSiteID);
    }

    public List<Device> getAllDevicesByIp(int inSiteID, String ip) throws Exception {
        return dbDeviceManager.selectAllByIp(ip, inSiteID);
    }

    /**
     * Only the three portlet names are accepted, in any letter case, and each is replaced with its
     * lower-case literal before reaching the database layer; anything else yields an empty list.
     */
    public List<ItemInJob> getAllDevicesByEnable(int inSiteID, String portlet, boolean inEnabled) throws Exception {
        if (portlet == null || portlet.equals(""))
            return new ArrayList<>();
        switch (portlet.toLowerCase()) {
            case "monitor":
                portlet = "monitor";
                break;
            case "compliance":
                portlet = "compliance";
                break;
            case "access":
                portlet = "access";
                break;
            default:
                return new ArrayList<>();
        }
        return dbDeviceManager.getAllDevicesByEnable(inSiteID, portlet, inEnabled);
    }

    /**
     * Silently does nothing for an empty id list or an unknown portlet name; the portlet name is
     * normalised the same way as in getAllDevicesByEnable.
     */
    public void updateDevicesEnable(int inSiteID, List<Integer> ids, String portlet, boolean newEnablity) throws Exception {
        if (ids == null || ids.size() == 0 || portlet == null || portlet.equals(""))
            return;
        switch (portlet.toLowerCase()) {
            case "monitor":
                portlet = "monitor";
                break;
            case "compliance":
                portlet = "compliance";
                break;
            case "access":
                portlet = "access";
                break;
            default:
                return;
        }
        dbDeviceManager.updateDevicesEnable(inSiteID, ids, portlet, newEnablity);
        // Enable flags are changed before the counts are recomputed, so the refresh sees the new
        // state.
        backBoxLicenseManager.refreshLicenseCounts();
    }

    public int countAllDevices(int inSiteID) throws Exception {
        return dbDeviceManager.countDevicesBySite(inSiteID);
    }

    /**
     * Clones a device under a given name or an automatically numbered one, then creates monitor
     * records, IP segments, firewall rules and refreshed license counts for the clone.
     */
    public Device cloneDeviceByID(int inSiteID, int inDeviceID, String inName) throws Exception {
        String deviceName;
        if (inName == null || inName.isEmpty()) {
            Device tmpDevice = dbDeviceManager.selectByID(inDeviceID, inSiteID);
            int clone_count = 1;
            // Finds the lowest free number; for example if "CLONE1-r1" and "CLONE2-r1" exist, the
            // clone is named "CLONE3-r1".
            while (isDeviceExists(inSiteID, ("CLONE" + clone_count + "-" + tmpDevice.getDEVICE_NAME()))) {
                clone_count++;
            }
            deviceName = "CLONE" + clone_count + "-" + tmpDevice.getDEVICE_NAME();
        } else {
            deviceName = inName;
            // An explicit name that is already taken returns a new blank device with id -3 and
            // clones nothing.
            if (isDeviceExists(inSiteID, (deviceName))) {
                Device badDevice = new Device();
                badDevice.setDEVICE_ID(-3);
                return badDevice;
            }
        }
        Device clonedDevice = dbDeviceManager.cloneDevice(inDeviceID, deviceName, inSiteID);

        // The source device is re-read to take its site and product option for the clone's monitor
        // records.
        Device tmpDevice = dbDeviceManager.selectByID(inDeviceID, inSiteID);
        List<DeviceMonitorHealthCheck> dmhcList = dbDeviceManager.insertNewMonitorRecordsForDevice(tmpDevice.getSITE_ID(), clonedDevice.getDEVICE_ID(), tmpDevice.getPRODUCT_OPTION_ID());
        ipSegmentsManager.addDevicesToSegments(Collections.singletonList(clonedDevice));

        try {
            // Unlike the add paths, no Spring lookup is done here when monitorAggregationManager
            // is null; any exception is caught and logged below.
            if (AdministrationManager.getAdministration().getMONITOR_ENABLE()) {
                for (DeviceMonitorHealthCheck dmhc : dmhcList) {
                    monitorAggregationManager.removeMonitorFromQueue(dmhc);
                    monitorAggregationManager.addMonitorToQueue(dmhc);
                }
            }
        } catch (Exception ee) {
            logger.error("Failed to get Administration and schedule monitor in AddDevice: ", ee);
        }

        backBoxLicenseManager.refreshLicenseCounts();
        addIPTablesRuleForDevice(clonedDevice);
        return clonedDevice;
    }

    /**
     * Installs the access rules required by the device's product option. The rule set comes from
     * the option; when there is no option, or its rule is empty or "none", nothing is done.
     * Otherwise the agent, if any, receives a rule, then local rules for the host and NAT host are
     * written and persisted.
     */
    private void addIPTablesRuleForDevice(Device inDevice) throws Exception {
        String iptablesRuleSet = "";
        Option option = integratorManager.getOptionById(inDevice.getPRODUCT_OPTION_ID());
        if (option != null) iptablesRuleSet = option.getIP_TABLE_RULE();

        if (iptablesRuleSet == null || iptablesRuleSet.isEmpty() || iptablesRuleSet.equals("none"))
            return;

        if (inDevice.getAGENT_ID() > 0) {
            // Only agents currently held in the agent pool receive a rule; an agent id not in the
            // pool is skipped without error.
            Agent agent = AgentPoolExecutor.getInstance().getAgents().get(inDevice.getAGENT_ID());
            if (agent != null) {
                int deviceId = inDevice.getDEVICE_ID();
                String deviceHost = inDevice.getHOST();
                String deviceNatHost = inDevice.getNAT_HOST();
                // Re-reads the rule from the option; the option is non-null here because an empty
                // rule set already returned above.
                String iptablesRule = (option != null) ? option.getIP_TABLE_RULE() : "";
                AgentIPTablesManager agentIPTablesManager = AgentIPTablesManager.getInstance();
                agentIPTablesManager.addRule(agent, deviceId, deviceHost, deviceNatHost, iptablesRule);
            }
        }

        OperatingSystem operatingSystem = new OperatingSystem();
        // The final flag on addDeviceAccessRule is false for the device host and true for the NAT
        // host.
        SaveIPTables saveIPTables = new SaveIPTables(operatingSystem, null);
        saveIPTables.addDeviceAccessRule(inDevice.getHOST(), iptablesRuleSet, inDevice.getDEVICE_ID(), false);
        // The NAT host rule is only added when a NAT host is set and non-empty.
        if (inDevice.getNAT_HOST() != null && !inDevice.getNAT_HOST().isEmpty()) {
            saveIPTables.addDeviceAccessRule(inDevice.getNAT_HOST(), iptablesRuleSet, inDevice.getDEVICE_ID(), true);
        }

        // Persists the rules written above; it runs after both the host and NAT host rules are
        // added.
        BackBoxUtils.saveIPTables();
    }

    public Devices getDeviceList(int inSiteID, List<ComplexFilter> inFilters, String sortName, boolean sortDir) throws Exception {
        return dbDeviceManager.selectAllByComplexFilter(inFilters, inSiteID, sortName, sortDir);
    }

    public List<DeviceInGroupForJson> getAllDevicesNotInTemplateShortVersionJason(int inSiteID, int inTemplateID) throws Exception {
        return dbDeviceManager.selectAllBySiteShortVersion(inSiteID, inTemplateID, false);
    }

    public List<DeviceInGroupForJson> getAllDevicesNotInTemplateForSite(int inMasterSite, int inSiteID, int inTemplateID) throws Exception {
        if (inMasterSite != 0 && inMasterSite != inSiteID) {
            return new ArrayList<>();
        }
        return dbDeviceManager.selectAllBySiteShortVersion(inSiteID, inTemplateID, false);
    }

    public List<Device> getAllDevicesInGroup(int inSiteID, int inGroupID) throws Exception {
        // A group id of -1 returns null rather than an empty list.
        if (inGroupID == -1)
            return null;
        return dbDeviceManager.selectAllByEntityId(EntityType.DEVICE_GROUP, inGroupID, inSiteID);

    }

    public List<DeviceInGroupForJson> getAllDevicesInTemplateShortVersionJSON(int inSiteID, int inTemplateID) throws Exception {
        // A template id of -1 returns an empty list without querying.
        if (inTemplateID == -1)
            return new ArrayList<>();
        return dbDeviceManager.selectAllBySiteShortVersion(inSiteID, inTemplateID, true);

    }

    /**
     * Deletes devices chosen by a comma-separated id string within a site. For each device it
     * removes firewall rules locally and on its agents, deletes remote files on the agent and on
     * every agent of its agent group, dequeues monitors, removes local backup files, advances the
     * progress status and audits. The rows are removed together at the end.
     */
    public void deleteDevicesById(int siteID, String username, String AllIds, ImportStatus deviceDeletionStatus) throws Exception {
        // Only ids that the database layer returns for this site are processed; other ids in the
        // input are dropped.
        List<Device> devices = selectDevicesForDeletion(AllIds, siteID);
        // The parameter is reused to rebuild the id list from the selected devices only.
        AllIds = "";
        // The total is set before the loop so a poller sees the full count from the start.
        deviceDeletionStatus.setNumOftotalDevices(devices.size());
        for (Device device : devices) {
            AllIds += device.getDEVICE_ID() + ",";
            try {
                // Local rule removal failures are logged and do not stop deletion; the other
                // per-device steps have no such guard, and an exception from them leaves the
                // method before any row is deleted.
                BackBoxUtils.removeDeviceAccessRule(device.getDEVICE_ID(), false);
            } catch (Exception ex) {
                //no reason to fail device deletion when this fails
                logger.error(ex);
            }

            // A device tied to a single agent has its agent-side rule and remote files removed.
            if (device.getAGENT_ID() > 0) {
                AgentIPTablesManager agentIPTablesManager = AgentIPTablesManager.getInstance();
                int deviceId = device.getDEVICE_ID();
                agentIPTablesManager.removeRule(agentManager.getAgentById(device.getAGENT_ID()), deviceId);

                Agent agent = AgentPoolExecutor.getInstance().getAgents().get(device.getAGENT_ID());
                agentDeletionManager.deleteRemoteFolderOrFile(agent, device.getDEVICE_ID(), 0, "");
            }

            // For an agent group, every pooled agent whose group id matches receives a remote file
            // deletion request.
            if (device.getAgentGroupId() != 0) {
                Map hm = AgentPoolExecutor.getInstance().getAgents();
                Iterator itr = hm.values().iterator();
                while (itr.hasNext()) {
                    Agent temporary_agent = (Agent) itr.next();
                    if (temporary_agent.getAgentGroupId() == (device.getAgentGroupId())) {
                        agentDeletionManager.deleteRemoteFolderOrFile(temporary_agent, device.getDEVICE_ID(), 0, "");
                    }
                }
            }

            // Monitor records are only taken out of the aggregation queue here; their rows go with
            // the device deletion.
            List<DeviceMonitorHealthCheck> dmhcList = dbMonitorManager.selectDeviceMonitorByDeviceId(device.getDEVICE_ID());
            for (DeviceMonitorHealthCheck dmhc : dmhcList) {
                monitorAggregationManager.removeMonitorFromQueue(dmhc);
            }

            // Delete device files from the disk
            removeDirectory(device.getDEVICE_ID(), null);

            // Progress is advanced after each device, letting a poller track the loop.
            deviceDeletionStatus.setNumOfCurrentDevices(deviceDeletionStatus.getNumOfCurrentDevices() + 1);
            auditManager.deleteDevice(device, "", "Successful", username, "");
        }
        // Strips the trailing comma, for example "5,9," becomes "5,9", before one bulk delete; if
        // no device was selected, no delete is issued.
        if (!AllIds.isEmpty()) {
            AllIds = AllIds.substring(0, AllIds.length() - 1);
            dbDeviceManager.deleteDevicesById(AllIds);
        }

        backBoxLicenseManager.refreshLicenseCounts();
    }

    private List<Device> selectDevicesForDeletion(String AllIds, int inSiteID) throws Exception {
        return dbDeviceManager.selectDevicesForDeletion(AllIds, inSiteID);
    }

    public Device selectByDeviceId(int inSiteID, int inDeviceID) throws Exception {
        return dbDeviceManager.selectByID(inDeviceID, inSiteID);
    }

    public Device fillIsDeviceHasConnectScriptField(int inSiteID, Device inTmpDevice) throws Exception {
        // Mutates and returns the same instance, setting whether the device has a connect script.
        inTmpDevice.setDeviceHasConnectScript(dbDeviceManager.isDeviceHasConnectScript(inSiteID, inTmpDevice.getDEVICE_ID()));
        return inTmpDevice;
    }

    public List<Device> getDevicesByAgentID(int siteID, int agentId) throws Exception {
        return dbDeviceManager.selectAllByEntityId(EntityType.AGENT, agentId, siteID);
    }

    /**
     * Counts devices for dashboard filters. Five filter names get special handling; any other name
     * is passed to the database count. A null filter name or value returns 0.
     */
    public int countRowsInTable(int siteId, String filterName, String value) throws Exception {
        if (filterName != null && value != null) {
            // Counts devices in the site whose most recent backup has exactly the given status
            // string.
            if (filterName.equals("dashboardStatus")) {
                List<DeviceToShow> devices = new ArrayList<>();
                for (DeviceToShow Dtts : dbDeviceManager.selectAllToShowBySite(siteId)) {
                    DeviceHistory deviceHistory = dbBackupHistory.SelectLastBackup(Dtts.getDEVICE_ID(), null);
                    if (deviceHistory != null && value.equals(deviceHistory.getSTATUS())) {
                        devices.add(Dtts);
                    }
                }
                return devices.size();
            } else if (filterName.equals("dashboardConfiguration")) {

                List<DeviceToShow> devices = new ArrayList<>();

                for (DeviceToShow device : dbDeviceManager.selectAllToShowBySite(siteId)) {
                    if (device == null) {
                        //should not happen; skip it instead of failing
                        continue;
                    }

                    boolean in_backupJob = false;
                    boolean scheduled = false;
                    boolean completed = false;

                    List<BackupJob> backupJobs = new ArrayList<>();
                    try {
                        // A database error is logged and treated as no jobs, which places the
                        // device in NOTCOMPLETE.
                        backupJobs = dbBackupJobItemsManager.selectJobsByDeviceId(siteId, device.getDEVICE_ID());
                    } catch (SQLException ex) {
                        logger.error("", ex);
                    }
                    if (backupJobs.size() > 0) {
                        in_backupJob = true;
                        for (BackupJob backupJob : backupJobs) {
                            Schedule schedule = null;
                            try {
                                // A device counts as scheduled when at least one of its jobs has a
                                // schedule that can be found.
                                schedule = scheduleManager.getScheduleByID(siteId, backupJob.getSCHEDULE_ID());
                            } catch (SQLException e) {
                                logger.error("", e);
                            }
                            if (schedule != null)
                                scheduled = true;
                        }
                    }
                    // Complete means non-empty name, host, user name and password, plus positive
                    // vendor, product, version and option ids.
                    if (!device.getDEVICE_NAME().isEmpty() && !device.getHOST().isEmpty() && device.getVENDOR_ID() > 0 && device.getPRODUCT_ID() > 0 && (device.getPRODUCT_VERSION_ID() > 0) && (device.getPRODUCT_OPTION_ID() > 0) && (!device.getUSER_NAME().isEmpty()) && (!device.getPASSWORD().isEmpty())) {
                        completed = true;
                    }

                    // Order decides the bucket: complete and scheduled is OK; complete and in a
                    // job but not scheduled is NOTSCHEDULED; anything else, including incomplete
                    // but scheduled, is NOTCOMPLETE.
                    if (completed && scheduled) {
                        if (value.equals("OK"))
                            devices.add(device);
                    } else if (completed && in_backupJob) {
                        if (value.equals("NOTSCHEDULED"))
                            devices.add(device);
                    } else {
                        if (value.equals("NOTCOMPLETE"))
                            devices.add(device);
                    }
                }
                return devices.size();
            } else if (filterName.equals("dashboardBackupAge")) {
                long one_day_in_miliseconds = (long) 24 * 60 * 60 * 1000;
                long week_in_miliseconds = one_day_in_miliseconds * 7;
                // A month is taken as four weeks, 28 days.
                long month_in_miliseconds = week_in_miliseconds * 4;
                Calendar today = Calendar.getInstance();

                List<DeviceHistory> deviceHistories = new ArrayList<>();
                for (Device device : dbDeviceManager.selectAllByEntityId(EntityType.NONE, 0, siteId)) {
                    DeviceHistory deviceHistory = dbBackupHistory.SelectLastGoodBackup(device.getDEVICE_ID());
                    if (deviceHistory != null)
                        deviceHistories.add(deviceHistory);
                }

                List<Device> devices = new ArrayList<>();

                if (deviceHistories.size() > 0) {
                    for (DeviceHistory deviceHistory : deviceHistories) {
                        long deviceEndTime = deviceHistory.getENDTIMESTAMP().getTime();
                        // Up to 7 days old is lastWeek, over 7 and up to 28 days is lastMonth,
                        // older is overMonth; for example a backup ending 10 days ago counts as
                        // lastMonth.
                        if (deviceEndTime >= today.getTime().getTime() - week_in_miliseconds) {
                            if (value.equals("lastWeek")) {
                                devices.add(dbDeviceManager.selectByID(deviceHistory.getDEVICE_ID(), siteId));
                            }
                        } else if (deviceEndTime >= today.getTime().getTime() - month_in_miliseconds) {
                            if (value.equals("lastMonth")) {
                                devices.add(dbDeviceManager.selectByID(deviceHistory.getDEVICE_ID(), siteId));
                            }
                        } else if (value.equals("overMonth")) {
                            devices.add(dbDeviceManager.selectByID(deviceHistory.getDEVICE_ID(), siteId));
                        }
                    }

                }
                return devices.size();
            } else if (filterName.equals("dashboardStatusByType")) {
                // The value must have the form STATUS:TYPE, for example "SUCCESS:Firewall";
                // without a colon, reading index 1 throws ArrayIndexOutOfBoundsException.
                String[] tmp_arr = value.split(":");
                List<DeviceToShow> devices = new ArrayList<>();
                // The product type is looked up by name; devices of that type whose last backup
                // status equals the first part are counted.
                List<Device> vendorDevices = dbDeviceManager.selectAllByEntityId(EntityType.PRODUCT_TYPE, dbProductTypeManager.GetProductTypeByName(tmp_arr[1]).getID(), siteId);

                for (Device device : vendorDevices) {
                    DeviceHistory lastBackup = dbBackupHistory.SelectLastBackup(device.getDEVICE_ID(), null);
                    if (lastBackup != null && lastBackup.getSTATUS().equals(tmp_arr[0])) {
                        devices.add(
                                dbDeviceManager.selectDeviceToShowByID(device.getDEVICE_ID(), device.getSITE_ID()));
                    }
                }
                return devices.size();
            } else if (filterName.equals("dashboardStatusByGroup")) {
                String[] tmp_arr = value.split(":");
                List<DeviceToShow> devices = new ArrayList<>();
                // Same STATUS:NAME format, but the group is found by name alone and its own site
                // id is used in place of the siteId parameter.
                Group group = groupManager.SelectByName(tmp_arr[1]);
                List<Device> groupDevices = dbDeviceManager.selectAllByEntityId(EntityType.DEVICE_GROUP, group.getID(), group.getSITE_ID());

                for (Device device : groupDevices) {
                    DeviceHistory lastBackup = dbBackupHistory.SelectLastBackup(device.getDEVICE_ID(), null);
                    if (lastBackup != null && lastBackup.getSTATUS().equals(tmp_arr[0])) {
                        devices.add(
                                dbDeviceManager.selectDeviceToShowByID(device.getDEVICE_ID(), device.getSITE_ID()));
                    }
                }
                return devices.size();
            } else {
                // Any other filter name is counted by the database layer.
                return dbDeviceManager.countDevices(filterName, value, siteId);
            }
        } else {
            return 0;
        }
    }

    /**
     * Builds one status row per device id from its running history. Devices never run are reported
     * as FAILURE with the epoch as start time, except when a history exists with id 0 and monitor
     * status -1, in which case the device is omitted, so the result can be shorter than the input.
     */
    public List<DeviceHistoryStatus> getDeviceStatus(int siteId, int[] devicesIdsOnPage) throws Exception {
        ArrayList<DeviceHistoryStatus> resultForAllDevicesOnPage = new ArrayList<>();
        if (devicesIdsOnPage == null) {
            //should not happen; return an empty result instead of failing
            return resultForAllDevicesOnPage;
        }
        DeviceHistoryWithMonitor lastHistoryStatusForDevice;
        String reason;
        for (int deviceID : devicesIdsOnPage) {
            lastHistoryStatusForDevice = dbDeviceInfoManager.getRunningHistory(deviceID);
            if (lastHistoryStatusForDevice != null) {
                // A history id of 0 means there is no real backup run; only then is the fallback
                // status considered.
                if (lastHistoryStatusForDevice.getId() != 0) {
                    reason = StringUtils.filter(lastHistoryStatusForDevice.getStatusReason());
                    if(reason != null){
                        // After filtering, keeps only letters, digits, spaces and . , - = + ) ( _
                        // !; for example "Timeout: host [x]" becomes "Timeout host x".
                        reason = reason.replaceAll("[^a-zA-Z0-9\\ \\.\\,\\-\\=\\+\\)\\(\\_\\!]+", "").trim();
                    }
                    resultForAllDevicesOnPage.add(new DeviceHistoryStatus(deviceID, lastHistoryStatusForDevice.getStatus(), reason, lastHistoryStatusForDevice.getBeginTimeStamp(), lastHistoryStatusForDevice.getFileSize(), lastHistoryStatusForDevice.getDiffer(), lastHistoryStatusForDevice.getLastMonitorStatus()));
                } else {
                    // With monitor status -1 nothing is added for the device.
                    if (lastHistoryStatusForDevice.getLastMonitorStatus() != -1) {
                        resultForAllDevicesOnPage.add(new DeviceHistoryStatus(deviceID, "FAILURE", "Never been executed", new Date(0), 0, 0, lastHistoryStatusForDevice.getLastMonitorStatus()));
                    }
                }

            } else {
                // No history at all gives a FAILURE row with monitor status -1.
                resultForAllDevicesOnPage.add(new DeviceHistoryStatus(deviceID, "FAILURE", "Never been executed", new Date(0), 0, 0, -1));
            }
        }
        return resultForAllDevicesOnPage;
    }

    public List<DeviceHistoryStatus> getAllDeviceStatus(int inSiteId) throws Exception {
        return dbDeviceInfoManager.getAllDeviceStatus(inSiteId);
    }

    public int countAllDevicesBySite(int inUserSiteID, int inSiteID) throws Exception {
        // Same rule as getAllDevicesBySite: a user site of 0 sees all sites, otherwise a mismatch
        // yields 0.
        if (inUserSiteID != 0 && inUserSiteID != inSiteID) {
            return 0;
        }
        return dbDeviceManager.countDevicesBySite(inSiteID);
    }

    public boolean isInventoryConfigured(int inSiteID, int inDeviceID) throws Exception {
        return dbDeviceManager.isInventoryConfigured(inSiteID, inDeviceID);
    }

    public boolean isInventoryConfiguredByOption(int inOptionID) throws Exception {
        return dbDeviceManager.isInventoryConfiguredByOption(inOptionID);
    }

    public int getComparableHistoryId(int inSiteID, int inDeviceID) throws Exception {
        return dbBackupHistory.getCompareDefaultHistoryId(inSiteID, inDeviceID);
    }

    /**
     * Toggles a history entry as the device's comparison baseline. If it already is the baseline,
     * the baseline flag is cleared and its retention hold released. Otherwise the hold on the
     * current baseline is released first, then the new entry is marked comparable and held.
     */
    public void enableDisableBaseLine(int inSiteID, int inDeviceID, int baseLineId) throws Exception {
        if (dbBackupHistory.isBaseLine(inDeviceID, baseLineId)) {
            dbBackupHistory.disableBaseLine(inDeviceID);
            dbBackupHistory.updateRetention(false, baseLineId);
        } else {
            // The previous baseline must be read before the new flag is set, otherwise the lookup
            // would return the new entry.
            int previousBaseLineHistory = getComparableHistoryId(inSiteID, inDeviceID);
            dbBackupHistory.updateRetention(false, previousBaseLineHistory);
            dbBackupHistory.setComparableFlagTrue(inDeviceID, baseLineId);
            dbBackupHistory.updateRetention(true, baseLineId);
        }
    }

    public List<Device> selectAllByEntityId(EntityType entityType, int entityId, int siteId) throws Exception {
        return dbDeviceManager.selectAllByEntityId(entityType, entityId, siteId);
    }

    public void update(int siteId, Device tmpDevice, boolean clearLatestBackup) throws Exception {
        dbDeviceManager.update(siteId, tmpDevice, clearLatestBackup);
    }

    public boolean updateDevicesRetention(int userSiteId, int deviceId, Retention retention) throws Exception {
        return dbDeviceManager.updateDevicesRetention(userSiteId, deviceId, retention);
    }

    public int setDeviceDebugMode(int inSiteID, int inDeviceID, int mode) throws Exception {

        return dbDeviceManager.setDeviceDebugMode(inSiteID, inDeviceID, mode);
    }

    public void updateDeviceLastBackupIdFromDeviceHistory(int inSiteID, int inDeviceID) throws Exception {
        dbDeviceManager.updateDeviceLastBackupIdFromDeviceHistory(inSiteID, inDeviceID);
    }

    public List<Device> checkForDevicesInDifferentGroups(int siteId, String[] devicesIDs, int groupId) throws Exception {
        return dbDeviceManager.checkForDevicesInDifferentGroups(siteId, devicesIDs, groupId);
    }

    public void updateGroup(int siteId, int deviceId, int groupId) throws Exception {
        dbDeviceManager.updateGroup(siteId, deviceId, groupId);
    }

    public void unlinkDevicesFromGroup(int siteId, int groupID) throws Exception {
        dbDeviceManager.unlinkDevicesFromGroup(siteId, groupID);
    }

    /**
     * Null counts as a real backup; any type containing "terminal" in any case is not; "Upload"
     * and "Restore" are excluded only with that exact case, so "upload" counts as real.
     */
    private boolean checkForRealBackup(String backupType) {
        if (backupType == null) {
            return true;
        }

        if (backupType.toLowerCase().contains("terminal"))
            return false;
        switch (backupType) {
            case "Upload":
            case "Restore":
                return false;
        }
        return true;
    }

    /**
     * Reports which of a site and group exist, using the codes documented in addDeviceFromImport.
     */
    private int verifyDeviceForImport(int siteId, int groupId) throws Exception {
        int result = 0;
        int tempSiteId = siteId;

        // The site lookup passes 0 as its first argument.
        boolean siteFound = siteManager.lookForASpecificSite(0, siteId);
        if (!siteFound) {
            // When the site is missing, the group is checked against site 0 instead.
            tempSiteId = 0;
            result = -100;
        }
        boolean groupFound = groupManager.verifyGroup(groupId, tempSiteId);
        if (!groupFound) {
            result = -200;
        }
        // Checked last so that both missing overrides the single-missing codes.
        if (!groupFound && !siteFound) {
            result = -300;
        }

        return result;
    }

    /**
     * Recursively deletes a device's backup folder, starting at the working folder's
     * data/backups/<deviceId> when no file is given. Returns true if the path is already absent,
     * false if configuration cannot be read, the path is not a directory, or any deletion fails.
     * It stops at the first failure and leaves the rest in place.
     */
    private boolean removeDirectory(int deviceId, File inFile) {
        if (inFile == null) {
            String workingDir = "";
            try {
                workingDir = ConfigurationManager.getInstance().getConfiguration().getWorkingFolder();
            } catch (ConfigurationException e) {
                return false;
            }
            inFile = new File(workingDir + "/data/backups/" + deviceId);
        }
        if (!inFile.exists()) {
            return true;
        }
        if (!inFile.isDirectory()) {
            return false;
        }

        // A null list, which File.list returns on an I/O error, skips the loop and falls through
        // to deleting the directory itself.
        String[] list = inFile.list();
        if (list != null) {
            for (String aList : list) {
                File entry = new File(inFile, aList);
                if (entry.isDirectory()) {
                    if (!removeDirectory(deviceId, entry))
                        return false;
                } else {
                    if (!entry.delete())
                        return false;
                }
            }
        }
        // The directory is only deleted after all its entries, since File.delete fails on a
        // non-empty directory.
        return inFile.delete();
    }

    /**
     * Decrypts four credential fields in place and returns the same instance. Each field is
     * Base64-decoded, decrypted with AES-256 using the database encryption key and turned into a
     * String with the platform default charset. Any failure is logged and rethrown as
     * InvalidCipherTextException carrying the original message; fields already decrypted before
     * the failure stay replaced.
     */
    protected Device decryptDevice(final Device inEncryptedDevice) throws InvalidCipherTextException {
        try {
            Encryptor ec = new Encryptor();
            String aes256DecryptedPassword = null;
            // Order is password, SU password, command password, then SNMP community; a failure on
            // a later field leaves earlier fields in plain text on the object.
            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(inEncryptedDevice.getPASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            inEncryptedDevice.setPASSWORD(aes256DecryptedPassword);

            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(inEncryptedDevice.getSU_PASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            inEncryptedDevice.setSU_PASSWORD(aes256DecryptedPassword);

            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(inEncryptedDevice.getCOMMAND_PASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            inEncryptedDevice.setCOMMAND_PASSWORD(aes256DecryptedPassword);

            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(inEncryptedDevice.getSNMP_COMMUNITY()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            inEncryptedDevice.setSNMP_COMMUNITY(aes256DecryptedPassword);
            return inEncryptedDevice;
        } catch (Exception e) {
            logger.error("", e);
            throw new InvalidCipherTextException(e.getMessage());
        }
    }

    public List<Device> getAllDevicesForLicenseCheckOrderByType(int siteId) throws Exception {
        return dbDeviceManager.getAllDevicesForLicenseCheck(siteId);
    }

    public Map<Integer, Retention> getDevicesRetention() throws Exception {
        return dbDeviceManager.getDevicesRetention();
    }

    /**
     * Returns the database layer's message, which the caller uses to detect a failed rename.
     */
    public String updateDeviceName(int deviceId, String newDeviceName){
        String errorMsg = dbDeviceManager.updateDeviceName(deviceId, newDeviceName);
        return errorMsg;
    }

    public void addComment(int deviceHistoryId, String comment, int siteId) throws SQLException {
        dbDeviceManager.addComment(deviceHistoryId, comment, siteId);
    }

    public void addAWSArchive(int deviceId, int historyId, String awsArchiveId, String awsArchiveName, java.util.Date startTimeStamp) throws SQLException {
        dbDeviceManager.addAWSArchive(deviceId, historyId, awsArchiveId, awsArchiveName, startTimeStamp);
    }


}
