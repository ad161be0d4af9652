/*
 * Serves device and device-group data to mobile clients. Lists, details and per-type histories
 * come from the mobile devices data layer. Manual runs and terminations are delegated to the
 * device info manager. A type string chooses between the backups, monitoring and compliance
 * variants. An id of zero or less or a null type short-circuits to null, an empty list or false.
 */
package com.dornerel.backbox.business.logic.controller.mobile;

import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.objects.mobile.DetailedDevice;
import com.dornerel.backbox.business.objects.mobile.DetailedGroup;
import com.dornerel.backbox.business.objects.mobile.MobileDevice;
import com.dornerel.backbox.business.objects.mobile.MobileGroup;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.data.access.mobile.DBMobileDevicesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileDevicesManager {

    private final static Logger logger = Logger.getLogger(MobileDevicesManager.class);

    @Autowired
    private DeviceInfoManager deviceInfoManager;

    @Autowired
    private DBMobileDevicesManager dbMobileDevicesManager;

    @Autowired
    private IDBBackupHistory dbBackupHistory;

    public List<MobileDevice> getAllDevices(int userSite) throws Exception {
        return dbMobileDevicesManager.getAllDevices(userSite);
    }

    public boolean runDeviceBackup(int userSite, int deviceId) throws Exception {
        // The device id is sent as a one-element array with the trigger label "Manual", and the
        // manager's boolean result is returned as it is.
        return deviceInfoManager.devicesRunNow(userSite, new int[]{deviceId}, "Manual");
    }

    public DetailedDevice getDeviceDetails(int userSite, int deviceId) throws Exception {
        // A device id of zero or less returns null without a query.
        if (deviceId <= 0) return null;

        return dbMobileDevicesManager.getDeviceDetails(userSite, deviceId);
    }

    public List<MobileHistory> getDeviceHistories(int userSite, String type, int deviceId) throws Exception {
        // A null type or an id of zero or less gives an empty list.
        if (type == null || deviceId <= 0) return new ArrayList<>();

        // The match ignores case, and unknown types give an empty list.
        switch (type.toLowerCase()) {
            case "backups":
                return dbMobileDevicesManager.getBackupsHistories(userSite, deviceId);
            case "monitoring":
                return dbMobileDevicesManager.getMonitoringHistories(userSite, deviceId);
            case "compliance":
                return dbMobileDevicesManager.getComplianceHistories(userSite, deviceId);
            default:
                return new ArrayList<>();
        }
    }

    public boolean terminateDeviceHistory(int userSite, String type, int historyId) throws Exception {
        if (type == null || historyId <= 0) return false;

        try {
            switch (type.toLowerCase()) {
                case "backups":
                    deviceInfoManager.terminateRunningBackup(userSite, historyId);
                    // A backup termination calls terminateRunningBackup and then
                    // terminateRunningTask with the same history id; if the first throws, the
                    // second is skipped and false is returned.
                    deviceInfoManager.terminateRunningTask(userSite, historyId);
                    break;
                case "monitoring":
                    deviceInfoManager.terminateRunningMonitor(userSite, historyId);
                    break;
                case "compliance":
                    deviceInfoManager.terminateRunningCompliance(userSite, historyId);
                    break;
                default:
                    // An unknown type returns false before anything is terminated.
                    return false;
            }
        } catch (Exception e) {
            // Any exception from a termination call is reduced to false.
            return false;
        }

        return true;
    }

    public List<MobileGroup> getAllGroups(int userSite) throws Exception {
        return dbMobileDevicesManager.getAllGroups(userSite);
    }

    public DetailedGroup getGroupDetails(int userSite, int groupId) throws Exception {
        if (groupId <= 0) return null;

        // A group id of zero or less returns null earlier, so only positive ids reach the data
        // layer.
        return dbMobileDevicesManager.getGroupDetails(userSite, groupId);
    }

    public Map<Integer, DetailedDevice> getAllDetailedDevicesAgentsAsMap(int userSite, boolean withInventory) throws Exception {
        List<DetailedDevice> devices = dbMobileDevicesManager.getAllDeviceDetails(userSite, withInventory);
        // A null or empty device list yields a new empty map.
        if (devices == null || devices.size() == 0) return new HashMap<>();

        Map<Integer, DetailedDevice> deviceMap = new HashMap<>();
        for (DetailedDevice device : devices) {
            // Null entries are skipped. If two devices share an id, the later one replaces the
            // earlier one in the map.
            if (device != null) {
                deviceMap.put(device.getId(), device);
            }
        }

        return deviceMap;
    }

}
