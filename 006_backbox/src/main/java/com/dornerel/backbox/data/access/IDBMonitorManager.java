package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceMonitorHealthCheck;
import com.dornerel.backbox.business.objects.DeviceMonitorToShow;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.ItemsInMonitorNotification;
import com.dornerel.backbox.business.objects.MonitorConfiguration;
import com.dornerel.backbox.business.objects.MonitorNotification;
import com.dornerel.backbox.business.objects.QueueObject;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.objects.json.FilterSortQuery;
import com.dornerel.backbox.commons.Key;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 
 * Manages monitoring information.
 */

public interface IDBMonitorManager {


	/**
	 * Update last status on monitor object.
	 *
	 * @param deviceMonitorId the device monitor id
	 * @param status the status
	 * @throws SQLException the SQL exception
	 */
	public void updateLastMonitorStatus(int deviceMonitorId, String status) throws SQLException;
	
	/**
	 * Calculate last status percentage of a device.
	 *
	 * @param deviceId the device id
	 * @return the last status percentage
	 * @throws SQLException the SQL exception
	 */
	public String calculateLastStatusPercentage(int deviceId) throws SQLException;
	
	/**
	 * Update last status in device monitor test object.
	 *
	 * @param deviceMonitorId the device monitor id
	 * @param status the status
	 * @throws SQLException the SQL exception
	 */
	public void updateLastStatusInDeviceMonitorTest(int deviceMonitorId, String status) throws SQLException;
		
	/**
	 * Gets a list of monitors associated with a device.
	 *
	 * @param siteId the site id
	 * @param deviceId the device id
	 * @param searchFilter the search filter
	 * @param filterSortQuery
	 * @return the monitors list
	 * @throws SQLException the SQL exception
	 */
	public List<DeviceMonitorToShow> getDeviceMonitorList(int siteId, int deviceId, String searchFilter, FilterSortQuery filterSortQuery) throws SQLException;

	/**
	 * Gets a list of monitors for all devices.
	 *
	 * @param siteId the site id
	 * @return the devices monitors
	 * @throws SQLException the SQL exception
	 */
	public Map<Integer, List<DeviceMonitorToShow>> getAllDevicesMonitorList(int siteId) throws SQLException;

	/**
	 * Gets a list of devices/monitors associated with backup job id.
	 *
	 * @param jobId the job id
	 * @return the devices list
	 * @throws SQLException the SQL exception
	 */
	public List<DeviceMonitorToShow> getDeviceMonitorListByBackupType(int jobId, FilterSortQuery filterSortQuery) throws SQLException;

	/**
	 * Gets a list of monitors associated with session id.
	 *
	 * @param sessionId the session id
	 * @param deviceIdList the device id list
	 * @return the devices list
	 * @throws SQLException the SQL exception
	 */

	public List<DeviceMonitorToShow> getDeviceMonitorListBySessionId(int sessionId,int[] deviceIdList) throws SQLException;
	/**
	 * Gets a device monitor by id.
	 *
	 * @param siteId the site id
	 * @param id the id
	 * @return the device monitor object
	 * @throws SQLException the SQL exception
	 */
	public DeviceMonitorHealthCheck getDeviceMonitorById(int siteId, int id) throws SQLException;
	
	/**
	 * Select device monitor list by device id.
	 *
	 * @param deviceId the device id
	 * @return the list of device monitor objects
	 * @throws SQLException the SQL exception
	 */
	public List<DeviceMonitorHealthCheck> selectDeviceMonitorByDeviceId(int deviceId) throws SQLException;
	
	/**
	 * Select monitor by session and by device id.
	 *
	 * @param sessiondId the sessiond id
	 * @param deviceId the device id
	 * @return the device monitor object
	 * @throws SQLException the SQL exception
	 */
	public DeviceMonitorHealthCheck selectMonitorBySessionAndDeviceIds(int sessiondId , int deviceId) throws SQLException;
	
	/**
	 * Saves device monitors with their dynamic fields.
	 *
	 * @param siteId the site id
	 * @param monitors the monitors
	 * @return the result as string
	 * @throws Exception the Exception
	 */
	public String saveDeviceMonitorsWithDynamicFields(int siteId, DeviceMonitorToShow[] monitors) throws Exception;
	
	/**
	 * Insert device monitor into database.
	 *
	 * @param siteId the site id
	 * @param deviceMonitor the device monitor
	 * @return device monitor object
	 * @throws SQLException the SQL exception
	 */
	public DeviceMonitorToShow insertDeviceMonitor(int siteId, DeviceMonitorToShow deviceMonitor)throws SQLException;
	
	/**
	 * Updates a device monitor with its dynamic fields.
	 *
	 * @param siteId the site id
	 * @param deviceMonitorToUpdate deviceMonitorToUpdate
	 * @return the result as string
	 * @throws Exception the Exception
	 */
	public String updateDeviceMonitorWithDynamicFields(int siteId, DeviceMonitorToShow deviceMonitorToUpdate) throws Exception;
	
	/**
	 * Save override interval.
	 *
	 * @param id the id
	 * @param overwrite the overwrite
	 * @param site_user_id the site user id
	 * @return the string
	 * @throws SQLException the SQL exception
	 */
	public String saveOverrideInterval(int id, String overwrite,int site_user_id) throws SQLException;
	
	/**
	 * Delete device monitor considering the monitor id.
	 *
	 * @param id the id to delete
	 * @throws SQLException the SQL exception
	 */
	public void deleteDeviceMonitorByMonitorId(int id) throws SQLException;
	
	/**
	 * Select monitoring list.
	 *
	 * @param siteId the site id
	 * @param deviceId the device id
	 * @param monitorId the monitor id
	 * @return the list of device monitor objects
	 * @throws SQLException the SQL exception
	 */
	public List<DeviceMonitorToShow> selectMonitoringList(int siteId, int deviceId, int monitorId) throws SQLException;
	
	/**
	 * Select all enabled monitors.
	 *
	 * @return the list of device monitor objects
	 * @throws SQLException the SQL exception
	 */
	public List<DeviceMonitorHealthCheck> selectAllEnabledMonitors() throws SQLException ;
	
	/**
	 * Select all enabled monitors for device.
	 *
	 * @param deviceId the device id
	 * @param siteId the site id
	 * @return the list of device monitor objects
	 * @throws SQLException the SQL exception
	 */
	public List<DeviceMonitorHealthCheck> selectAllEnabledMonitorsForDevice(int deviceId, int siteId) throws SQLException ;
	
	/**
	 * Select all running monitors.
	 *
	 * @return the list of devices history objects
	 */
	public List<DeviceHistory> selectAllRunningMonitors();
	
	/**
	 * Select all running monitors for device.
	 *
	 * @param deviceId the device id
	 * @return the list of devices history objects
	 */
	public List<DeviceHistory> selectAllRunningMonitorsForDevice(int deviceId);

	/**
	 * Insert Monitor notification.
	 *
	 * @param notification the Notification object
	 * @return Notification object
	 * @throws SQLException the SQL exception
	 */
	public MonitorNotification insertMonitorNotification(MonitorNotification notification) throws SQLException;
	
	/**
	 * Update Monitor notification.
	 *
	 * @param notification the Notification object
	 * @throws SQLException the SQL exception
	 */
	void updateMonitorNotification(MonitorNotification notification)throws SQLException;
	
	/**
	 * Gets the monitor notifications list.
	 *
	 * @param siteId the site id
	 * @param id the id
	 * @param filter the filter
	 * @param size the size
	 * @return the monitor notifications list
	 * @throws SQLException the SQL exception
	 */
	public List<MonitorNotification> getMonitorNotificationsList(int siteId, int id, String filter, int size) throws SQLException ;
	
	/**
	 * Select MonitorNotification by id.
	 *
	 * @param siteId the site id
	 * @param id the id
	 * @return MonitorNotification object
	 * @throws SQLException the SQL exception
	 */
	public MonitorNotification selectById(int siteId, int id) throws SQLException ;
	
	/**
	 * Select MonitorNotification by name.
	 *
	 * @param name the name
	 * @return MonitorNotification object
	 * @throws SQLException the SQL exception
	 */
	public MonitorNotification selectByName(String name) throws SQLException ;
	
	/**
	 * Delete MonitorNotification by id.
	 *
	 * @param siteId the site id
	 * @param id the id
	 * @throws SQLException
	 */
	public void delete(int siteId, int id) throws SQLException;
	
	/**
	 * Delete monitor notifications.
	 *
	 * @param id the id
	 * @param siteId the site id
	 * @throws SQLException the SQL exception
	 */
	public void deleteMonitorNotifications(int[] id, int siteId) throws SQLException ;
	
	/**
	 * Gets the monitor notification size.
	 *
	 * @param filter the filter
	 * @param siteId the site id
	 * @return the monitor notification size
	 * @throws SQLException the SQL exception
	 */
	public int getMonitorNotificationSize(String filter, int siteId)  throws SQLException ;
	
	/**
	 * Select all users associated with MonitorNotification by MonitorNotification id.
	 *
	 * @param monitorNotificationId the monitor notification id
	 * @param siteId the site id
	 * @return List<User> object
	 * @throws SQLException
	 */
	public List<User> selectAllInMonitorNotificationUsers(int monitorNotificationId, int siteId) throws SQLException;
	
	/**
	 * Insert user in MonitorNotification users.
	 *
	 * @param user the user object
	 * @param monitorNotificationId the monitor notification id
	 * @throws SQLException
	 */
	public User insertInMonitorNotificationUsers(User user, int monitorNotificationId)throws SQLException;
	
	/**
	 * Delete user from monitor_notification users.
	 *
	 * @param notification_id the notification id
	 * @param user_id the user id
	 * @throws SQLException
	 */
	public void deleteInMonitorNotificationUsers(int notification_id, int user_id) throws SQLException;
	
	/**
	 * Delete user from monitor_notification users.
	 *
	 * @param user_id the user id
	 * @throws SQLException
	 */
	public void deleteUsersFromMonitorNotificationByUserId(int user_id) throws SQLException;
	
	/**
	 * Select Devices Of Specific Vendor List In Monitor Notification By Monitor Notification Id.
	 *
	 * @param monitorNotificationId the monitor notification id
	 * @param vendorId the vendor id
	 * @param monitorNotificationInclude the monitor notification include
	 * @return list Of ItemsInMonitorNotification
	 * @throws SQLException
	 */
	List<ItemsInMonitorNotification> selectDevicesInOrNotWithVendorNameInMonitorNotification(int monitorNotificationId, int vendorId, boolean monitorNotificationInclude) throws SQLException;
	
	/**
	 * get Items In Monitor Notification List ById.
	 *
	 * @param monitorNotificationId the monitor notification id
	 * @param itemTypeId the item type id
	 * @return list Of ItemsInMonitorNotification
	 * @throws SQLException
	 */
	List<ItemsInMonitorNotification> getItemInMonitorNotificationListByItemId(int monitorNotificationId, int itemTypeId) throws SQLException;
	
	
	/**
	 * Insert ItemInMonitorNotification.
	 *
	 * @param item the item
	 * @return the items in monitor notification
	 * @throws SQLException the SQL exception
	 */
	ItemsInMonitorNotification InsertItemInMonitorNotification(ItemsInMonitorNotification item) throws SQLException;
	
	/**
	 * Delete ItemsInMonitorNotification from DB.
	 *
	 * @param monitorNotificationId the monitor notification id
	 * @throws SQLException
	 */
	public void deleteItemsInMonitorNotificationByMonitorNotificationId(int monitorNotificationId) throws SQLException;
	
	/**
	 * Gets the monitor by id.
	 *
	 * @param monitorId the monitor id
	 * @return the monitor by id
	 * @throws SQLException the SQL exception
	 */
	DeviceMonitorToShow getMonitorById(int monitorId) throws SQLException;
	
	/**
	 * Insert monitor test details per session.
	 *
	 * @param sessionID the session id
	 * @param deviceId the device id
	 * @param status the status
	 * @param solution_folder_id the solution folder id
	 * @param monitorId the monitor id
	 * @param enableIntervalSelectedID the enable interval selected id
	 * @return the device monitor health check object
	 * @throws SQLException the SQL exception
	 */
	public DeviceMonitorHealthCheck insertMonitorTestDetailsPerSession(int sessionID,int deviceId,String status, int solution_folder_id, int monitorId, int enableIntervalSelectedID) throws SQLException;
	
	/**
	 * Gets the monitors by session id as a map.
	 *
	 * @param sessionID the session id
	 * @return the device monitor health check monitor as a map
	 */
	public Map <Key, DeviceMonitorHealthCheck> getMonitorsBySessionIDAsMap(int sessionID);
	
	/**
	 * Update monitor for specific device and specific monitor.
	 *
	 * @param dmhc the Device Monitor Health Check
	 * @return the string
	 * @throws SQLException the SQL exception
	 */
	String update(DeviceMonitorHealthCheck dmhc) throws SQLException;
	
	/**
	 * Update monitor acknowledge for specific devices and specific monitor.
	 *
	 * @param siteUserId the site user id
	 * @param deviceMonitorId the device monitor id
	 * @throws SQLException the SQL exception
	 */
	public void updateMonitorAcknowledge(int siteUserId, int[] deviceMonitorId) throws SQLException;
	
	/**
	 * Change enable of specific monitor for specific device.
	 *
	 * @param siteUserId the site user id
	 * @param deviceMonitorId the device monitor id
	 * @throws SQLException the SQL exception
	 */
	public void updateEnableByDeviceMonitorId(int siteUserId, int deviceMonitorId) throws SQLException;
	
	/**
	 * Update enable monitor for all devices.
	 *
	 * @param siteUserId the site user id
	 * @param monitorId the monitor id
	 * @throws SQLException the SQL exception
	 */
	public void updateMonitorEnableForAllDevicesByMonitorId(int siteUserId, int monitorId) throws SQLException;
		
	/**
	 * Gets the all device monitors by a specific session id.
	 *
	 * @param siteId the site id
	 * @param sessionId the session id
	 * @return the all device monitors by session id
	 * @throws SQLException the SQL exception
	 */
	public List<DeviceMonitorHealthCheck> selectAllDeviceMonitorsBySessionId(int siteId, int sessionId) throws SQLException;
	
	/**
	 * Select monitors by device monitor by its id.
	 *
	 * @param deviceMonitorId the device monitor id
	 * @param siteId the site id
	 * @return the device monitor health check object
	 * @throws SQLException the SQL exception
	 */
    public DeviceMonitorHealthCheck selectMonitorsByDeviceMonitorId(int deviceMonitorId, int siteId) throws SQLException;
    
    /**
     * Select device monitor history of a specific device.
     *
     * @param monitors the monitors
     * @return the list
     * @throws SQLException the SQL exception
     */
    public List<DeviceHistory> selectDeviceMonitorHistory(List<DeviceMonitorHealthCheck> monitors) throws SQLException;
    
    /**
     * Delete device monitor history for specific device.
     *
     * @param monitors the monitors
     * @throws SQLException the SQL exception
     */
    public void deleteDeviceMonitorHistory(List<DeviceMonitorHealthCheck> monitors) throws SQLException;
	
	/**
	 * Select all devices for monitoring by enable.
	 *
	 * @param enable the enable
	 * @param siteId the site id
	 * @return the list of items in job
	 * @throws SQLException the SQL exception
	 */
	public List<ItemInJob> selectAllDevicesForMonitoringByEnable(boolean enable, int siteId) throws SQLException;
	
	/**
	 * Update monitor enable of devices.
	 *
	 * @param deviceIds the device ids
	 * @param enable the enable
	 * @throws SQLException the SQL exception
	 */
	public void updateMonitorEnableOfDevices(List<Integer> deviceIds, boolean enable) throws SQLException;

	/**
	 * Fetch all the active monitor objects to send to agent
	 * @param jobId
	 * @param siteId
	 * @param intervalInSecondsToSend
	 * @return
	 * @throws SQLException 
	 */
	public List<QueueObject> getActiveMonitors(int jobId, int siteId, int intervalInSecondsToSend) throws SQLException ;
	
	
	/**
	 * Select monitor configurations by option id.
	 *
	 * @param id the option id
	 * @return the list of MonitorConfiguration objects
	 * @throws SQLException the SQL exception
	 */
	public List<MonitorConfiguration> selectMonitorConfByOptionId(int id) throws SQLException ;

	/**
	 * Change enable Monitor for device id
	 * @param deviceMonitorToUpdate
	 * @throws SQLException 
	 */
    public void updateEnableMonitorsByDeviceMonitor(DeviceMonitorToShow deviceMonitorToUpdate) throws SQLException;

    /**
     * Change interval of all monitors which belong to specific monitor_id
     * @param deviceMonitorToUpdate
     * @throws SQLException 
     */
    public void changeIntervalMonitorsByDeviceMonitor(DeviceMonitorToShow deviceMonitorToUpdate) throws SQLException;
    
    /**
     * UnSchedule All Device Monitors For a Device
     * @param deviceId
     * @param siteId
     * @throws SQLException
     */
    void unscheduleMonitorsForDevice(int deviceId,int siteId) throws SQLException;
    
    /**
     * Looks for B1001 monitors that need to be "fixed" by scheduling by default
     * @param siteId
     * @throws SQLException
     */
    void fixDeviceMonitors(int siteId) throws SQLException;
}
