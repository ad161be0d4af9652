/*
 * Declares reads and writes for device run history: backup, access, monitor and compliance
 * records, the active queue, paged history listings with their counts, and per-device credentials,
 * backup sizes and SHA256 verification data. A record is created through
 * insertToDeviceBackupHistory, which returns the stored DeviceHistory. It is later closed through
 * updateDeviceBackupHistoryOnFinish or updateAccessHistoryOnFinish, which take the times and
 * status as strings. Each paging method has a count method for the same history kind.
 * updateBDeviceBackupHistoryAfterSystemShutDown, deleteMonitorHistoryByHistoryId,
 * getLastMonitorStatus and getHostCredentialsForDevice declare no checked exception, unlike the
 * rest.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DeviceBTN;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceHistoryStatus;
import com.dornerel.backbox.business.objects.DeviceHistoryWithMonitor;
import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.business.objects.QueueObject;
import com.dornerel.backbox.business.objects.SHA256Verification;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.logic.DeviceInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IDBDeviceInfo {

    DeviceHistoryWithMonitor getRunningHistory(int historyId) throws SQLException;

    List<DeviceHistoryStatus> getAllDeviceStatus(int deviceId) throws SQLException;

    DeviceBTN getDeviceBTN(int deviceId) throws SQLException;

    List<Option> SelectOptionByVersionId(int version) throws SQLException;

    List<DeviceHistory> selectDeviceHistory(int chosenDeviceId, int siteId) throws SQLException;

    /**
     * Takes several history type codes at once as an int array, plus a flag for logs.
     */
    List<DeviceHistoryStatus> selectDeviceHistoryStatus(int deviceId, int siteId,
                                                        int[] historyType, boolean withLogs) throws SQLException;

    List<DeviceHistory> selectDeviceHistoryByBackupJobHistoryId(int deviceId) throws SQLException;

    List<DeviceHistory> selectDeviceHistoryByComplianceJobHistoryId(int deviceId) throws SQLException;

    List<QueueObject> selectActiveBackups(int siteId) throws SQLException;

    /**
     * page and pageSize pick a slice. getRelevantQueueSize takes the same type string and gives
     * the total to page over.
     */
    List<QueueObject> pageActiveBackups(int siteId, int page, int pageSize, String type, boolean backup) throws SQLException;

    List<QueueObject> pageActiveTasks(int siteId, int page, int pageSize) throws SQLException;

    int getRelevantQueueSize(int siteId, String type) throws SQLException;

    DeviceHistory selectDeviceHistoryById(int deviceId, int siteId, boolean withLog) throws SQLException;

    void DeleteFromDeviceBackupHistory(int historyId) throws SQLException;

    boolean deleteMultipleHistoriesByID(int[] historyIds) throws SQLException;

    DeviceHistory insertToDeviceBackupHistory(DeviceHistory deviceHistory) throws SQLException;

    /**
     * Duration is a long, while the start time, finish time and status are strings, so callers
     * format the times before calling.
     */
    void updateDeviceBackupHistoryOnFinish(int deviceId, long backupTime,
                                           String log, String startTime,
                                           String finishTime, String status) throws SQLException;

    void updateAccessHistoryOnFinish(int historyId,
                                     String deviceResponse,
                                     String finishTime,
                                     String status) throws SQLException;

    /**
     * Returns a list of ids and declares no SQLException, so database failures do not reach the
     * caller as a checked exception.
     */
    List<Integer> updateBDeviceBackupHistoryAfterSystemShutDown();

    void updateReason(int historyId, String reason) throws SQLException;
    DeviceHistory getPreviousMonitorStatusInHistoryById(int historyId) throws SQLException;

    List<QueueObject> selectBackupHistoryPaging( int site, int start, int limit) throws SQLException;

    List<QueueObject> selectTaskHistoryPaging( int site, int start, int limit) throws SQLException;

    /**
     * Takes start and limit before site, the reverse of selectBackupHistoryPaging and
     * selectTaskHistoryPaging, so arguments must follow this order.
     */
    List<QueueObject> selectComplianceHistoryPaging(int start, int limit, int site) throws SQLException;

    List<DeviceHistory> selectDeviceHistoryByExecutionTypesAndStatus( int deviceId,  int site,
                                                                     List<String> statuses, List<String> executionTypes) throws SQLException;

     /**
      * The count methods take only the site and give the totals that the matching paging methods
      * page over.
      */
     int countTaskHistory(int site) throws SQLException;

    int countBackupHistory( int siteId) throws SQLException;

    int countComplianceHistory( int siteId) throws SQLException;
    
	void deleteMonitorHistoryByHistoryId(int id);

    public String getLastMonitorStatus(int historyId);

    /**
     * Returns an ArrayList rather than a List.
     */
    ArrayList<HostCredentials> getHostCredentialsForDevice(int deviceId, String type, int siteId);

    DeviceInfo getDeviceInfoFromDevice(int deviceid) throws SQLException;

    void updateHistoryWithChosenAgent(int historyId, int agentId, int siteId) throws SQLException;

    /**
     * Keyed by Integer. Totals come as Long and averages as Double, both in bytes.
     */
    Map<Integer,Long> getDevicesTotalBackupSizeInBytes(int siteId) throws SQLException;

    Map<Integer,Double> getDevicesAverageBackupSizeInBytes(int siteId) throws SQLException;

    void updateInventoryValueForDevice(int id, int inventoryOption, String value) throws SQLException;

    List<SHA256Verification> getSHA256Verifications(int siteId) throws SQLException;

    List<DeviceHistory> getAllTerminalHistories(int siteId) throws SQLException;

    /**
     * Same return type as getAllTerminalHistories but limited to the given history ids.
     */
    List<DeviceHistory> getTerminalHistoriesByIds(int siteId, List<Integer> historyIds) throws SQLException;
}
