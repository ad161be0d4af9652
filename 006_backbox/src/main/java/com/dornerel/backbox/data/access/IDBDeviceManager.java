/*
 * Declares the data-access contract for devices. It covers inserting single devices or imported
 * batches, cloning, and lookups by id, IP, entity, group or complex filter. It also covers
 * updating settings such as retention, monitors, debug mode, exceptions and enable state, and
 * deleting devices. Most calls take a site id, but some, such as selectAllDeviceNames,
 * getDevicesRetention and selectDevicesByDeviceIdListAndEnable, take none and are not scoped to
 * one site. Deletion works from one string of device ids, the same form selectDevicesForDeletion
 * takes. updateDeviceName is the only method that declares no checked exception.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.enums.EntityType;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.DeviceMonitorHealthCheck;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.business.objects.ImportStatus;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.NotificationConfiguration;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.json.ComplexFilter;
import com.dornerel.backbox.business.objects.json.Devices;
import com.dornerel.backbox.core.backup.commons.InventoryObject;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public interface IDBDeviceManager {

    Device insert(Device device) throws SQLException;

    /**
     * Batch insert returns the inserted devices as a list and takes an ImportStatus alongside
     * them; insertFromImport handles one device.
     */
    List<Device> insert(List<Device> devicesToImport, ImportStatus status) throws SQLException;

    Device cloneDevice(int id, String prefix, int siteId) throws SQLException;

    Device selectByID(int deviceId, int siteId) throws SQLException;

    DeviceToShow selectDeviceToShowByID(int deviceId, int siteId) throws SQLException;

    HashSet<String> selectAllDeviceNames() throws SQLException;

    List<Device> selectAllWithAuthenticationTemplates(int site) throws SQLException;

    /**
     * EntityType tells which kind of entity the id refers to, so one method serves several
     * relations.
     */
    List<Device> selectAllByEntityId(EntityType entityType, int id, int site) throws SQLException;

    List<Device> selectAllByEntityIds(List<Integer> deviceIds, int siteId) throws SQLException;


    List<Device> selectAllByIp(String ip, int siteId) throws SQLException;

    /**
     * Takes no site id; only the id list and the isBackup flag select the result.
     */
    List<Integer> selectDevicesByDeviceIdListAndEnable(List<Integer> dids, boolean isBackup) throws SQLException;

    List<DeviceToShow> selectAllToShow(List<Integer> list, int siteId) throws SQLException;

    List<DeviceToShow> selectAllToShowBySite(int siteId) throws SQLException;

    /**
     * Returns a Devices wrapper rather than a list. The name and ordering arguments apply
     * alongside the complex filters.
     */
    Devices selectAllByComplexFilter(List<ComplexFilter> ls, int site, String name, boolean orderByDeviceName) throws SQLException;

    List<DeviceInGroupForJson> selectAllBySiteShortVersion(int site, int groupId, boolean monitor) throws SQLException;

    NotificationConfiguration getNotificationConfigurationForSite(int siteId) throws SQLException;

    int[] getDevicesIdsByAgentId(int agentId) throws SQLException;

    /**
     * The target id is passed separately from the Device object.
     */
    void update(int id, Device device, boolean policyRead) throws SQLException;

    boolean updateGroup(int oldGroupId, int newGroupId, int siteId) throws SQLException;

    boolean unlinkDevicesFromGroup(int groupId, int siteId) throws SQLException;

    void updateDeviceLastBackupId(int deviceId, int backupId) throws SQLException;

    /**
     * Takes the same two ints as updateDeviceLastBackupId but in the opposite order, backup id
     * first, so callers must not swap them.
     */
    void updateDeviceLastBackupIdFromDeviceHistory(int backupId, int deviceId) throws SQLException;

    /**
     * Records the date, size, success flag and inventory data of a backup against one device in a
     * single call.
     */
    void updateLastBackupDate(int id, Date lastBackupDate, int size, boolean successfull, InventoryObject inventoryObject) throws SQLException;

    int setDeviceDebugMode(int deviceId, int debugMode, int siteId) throws SQLException;

    List<DeviceMonitorHealthCheck> insertNewMonitorRecordsForDevice(int deviceId, int siteId, int monitorNotificationId) throws SQLException;

    List<DeviceMonitorHealthCheck> insertNewMonitorRecordsForDevices(List<Device> devices) throws SQLException;

    void updateTakeComplexFlag(int id, int siteId, boolean takeComplexFlag) throws SQLException;

    boolean getEnableMonitors(int deviceId, int siteId) throws SQLException;

    boolean updateEnableMonitors(int deviceId, int siteId, boolean enabled) throws SQLException;

    boolean updateDevicesRetention(int deviceId, int siteId, Retention retention) throws SQLException;

    /**
     * Device ids arrive as one String, not a list or array.
     */
    void deleteDevicesById(String deviceIds) throws SQLException;

    int countDevicesBySite(int siteId) throws SQLException;

    int countDevices(String host, String name, int siteId) throws SQLException;

    boolean isDeviceExists(int siteId, String name) throws SQLException;

    boolean isDeviceHasConnectScript(int deviceId, int siteId) throws SQLException;

    boolean isInventoryConfigured(int deviceId, int siteId) throws SQLException;

    boolean isInventoryConfiguredByOption(int option) throws SQLException;

    boolean isDeviceHostExistInTheSite(int siteId,String host,int deviceId) throws SQLException;

    Map<String, Integer> selectAllExistingIPs(int siteId) throws SQLException;

    String getLicenseType(int deviceId, int siteId) throws SQLException;

    List<Device> getSimpleDevicesWhichUseComplexLicense(int siteId) throws SQLException;

    List<Device> checkForDevicesInDifferentGroups(int first, String[] o, int groupId) throws SQLException;

    String getLicebseTypeByProduct(int productId) throws SQLException;

    Retention getRetentionForDevice(int id) throws SQLException;

    Device insertFromImport(Device device) throws SQLException;

    List<Device> getAllDevicesForLicenseCheck(int siteId) throws SQLException;

    Map<Integer, Retention> getDevicesRetention() throws SQLException;

    /**
     * Returns a String and declares no checked exception, unlike the other update methods here.
     */
    String updateDeviceName(int deviceId, String name);

    List<Device> selectDevicesForDeletion(String deviceIds, int siteId) throws SQLException;

    List<Device> selectForBackupCompare(int siteId) throws SQLException;

    void updateDeviceExceptions(int deviceId, String[] exceptions, int siteId) throws SQLException;

    String[] getDeviceExceptions(int deviceId, int siteId) throws SQLException;

    void addComment(int deviceId, String comment, int siteId) throws SQLException;

    void addAWSArchive(int deviceId, int siteId, String backupId, String ticket, Date date) throws SQLException;

    List<ItemInJob> getAllDevicesByEnable(int siteId, String deviceName, boolean enable) throws SQLException;

    /**
     * Applies one enabled value to a list of device ids within a site.
     */
    void updateDevicesEnable(int siteId, List<Integer> devicesIds, String asset, boolean enabled) throws SQLException;
}
