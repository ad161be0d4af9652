/*
 * Declares queries and updates over device history entries: running-job listings, status counts
 * for dashboards, lookups of earlier or last backups and monitors, per-entry flag updates, SHA-256
 * maps and baseline handling. Every method declares SQLException.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceStatistics;
import com.dornerel.backbox.business.objects.DeviceStatusByGroup;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IDBBackupHistory {

    List<DeviceHistory> SelectAllRunningDevicesOnAgent(int agentID) throws SQLException;

    List<DeviceStatusByGroup> getDeviceStatusByGroup(int siteId) throws SQLException;

    /**
     * The count methods in this group take a number of days in the past and the job type as a
     * plain String, unlike SelectLastBackup, which takes a JobTypeEnum.
     */
    List<DeviceStatistics> countDevicesByBackupStatus(int daysInPast, String jobType) throws SQLException;

    DeviceStatistics countDevicesByStatus(int daysInPast, String jobType) throws SQLException;

    List<DeviceStatistics> countDevicesByMonitorStatus(int daysInPast, String jobType) throws SQLException;

    List<DeviceStatistics> countDevicesByComplianceStatus(int daysInPast, String jobType) throws SQLException;

    DeviceStatistics countDevicesByConfigurationStatus(int daysInpast, String jobType) throws SQLException;

    DeviceStatistics countScheduledDevices(int siteId) throws SQLException;

    /**
     * Returns a single int rather than DeviceStatistics, with a boolean selectRunning that changes
     * what is counted.
     */
    int countByStatus(int daysInPast, String jobType, boolean selectRunning) throws SQLException;

    /**
     * Takes a rollBackDays count in addition to the device id.
     */
    DeviceHistory selectPreviousSuccessfulBackup(int deviceID, int rollBackDays) throws SQLException;

    DeviceHistory selectLastSuccessfulBackup(int deviceID) throws SQLException;

    DeviceHistory selectPreviousMonitor(int deviceID, int days) throws SQLException;

    List<DeviceHistory> SelectAllRunningBackups() throws SQLException;

    List<DeviceHistory> SelectAllRunningTasks() throws SQLException;

    List<DeviceHistory> SelectAllRunningCompliances() throws SQLException;

    DeviceHistory SelectLastGoodBackup(int deviceID) throws SQLException;

    /**
     * Takes the job type as JobTypeEnum rather than as the String used by the count methods.
     */
    DeviceHistory SelectLastBackup(int deviceID, JobTypeEnum jobType) throws SQLException;

    /**
     * Takes the entry ID as int but the device id as long, while most other methods here take the
     * device id as int.
     */
    DeviceHistory SelectByID(int ID, long device_id) throws SQLException;

    /**
     * The new status and both dates are passed as Strings, together with the entry ID, device id
     * and site id.
     */
    void updateMHistoryStatus(int ID, long device_id, String nStatus, String nStartDate, String nEndDate, int siteId) throws SQLException;

    void updateRetention(boolean retention, int ID) throws SQLException;

    /**
     * Accepts any Map of String to String, while getSHA256map returns the concrete HashMap type
     * for the same entry id.
     */
    void updateSHA256Map(int mhID, Map<String, String> sha256Map) throws SQLException;

    HashMap<String, String> getSHA256map(int mhID) throws SQLException;

    /**
     * isDiffer is an int here, while the comparable and restorable updates take booleans.
     */
    void updateIsDiffer(int ID, int isDiffer) throws SQLException;

    void updateIsComparable(int ID, boolean comparable) throws SQLException;

    void updateIsRestorable(int ID, boolean restorable) throws SQLException;

    List<DeviceHistory> SelectAllByDeviceID(int device_id) throws SQLException;

    List<DeviceHistory> SelectAllByDeviceIdAndSite(int device_id, int siteId) throws SQLException;

    /**
     * Deletes all history entries that are still in running state.
     *
     * @throws SQLException
     */
    void deleteAllRunningHistoryEntries() throws SQLException;

    void updateAgentDownloadStatus(int siteId, int mhId) throws SQLException;

    public void setComparableFlagTrue(int mhId, int deviceId) throws SQLException;

    int getCompareDefaultHistoryId(int siteId, int deviceId) throws SQLException;

    /**
     * Takes a device id and an option id, while getCompareDefaultHistoryId takes a site id and a
     * device id and returns only an int id.
     */
    DeviceHistory getCompareDefaultHistory(int deviceId, int optionId) throws SQLException;

    boolean isBaseLine(int mhId, int siteId) throws SQLException;

    void disableBaseLine(int siteId) throws SQLException;

    List<DeviceStatistics> countAllDevicesByComplianceStatus(int daysInPast) throws SQLException;

    /**
     * Maps a device history id to an int job history id.
     */
    int getBackupJobHistoryIdForDeviceHistoryId(int device_history_id) throws SQLException;
}
