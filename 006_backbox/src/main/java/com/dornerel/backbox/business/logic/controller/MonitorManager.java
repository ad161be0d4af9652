/*
 * Most methods delegate to the injected DB managers, filling in dynamic fields, checking sites or
 * joining lists on the way. The methods that enable or disable monitors or change their intervals
 * end by calling monitorAggregationManager.refreshQueue, so the queue reads the new state. Monitor
 * results and history files are reached through the RMI client of the agent recorded in the
 * history row. A notification covers a device through an item of type 0 with the device id or type
 * 1 with the device's group id. Sending checks the SNMP, syslog and HTTP switches that
 * monitorAggregationManager exposes.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceMonitorHealthCheck;
import com.dornerel.backbox.business.objects.DeviceMonitorToShow;
import com.dornerel.backbox.business.objects.DynamicFieldsDataForUpdate;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.ItemsInMonitorNotification;
import com.dornerel.backbox.business.objects.MonitorConfiguration;
import com.dornerel.backbox.business.objects.MonitorNotification;
import com.dornerel.backbox.business.objects.Session;
import com.dornerel.backbox.business.objects.SessionDynamicField;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.objects.json.FilterSortQuery;
import com.dornerel.backbox.data.access.DBMonitorDynamicFields;
import com.dornerel.backbox.data.access.DBSessionDynamicFieldsManager;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.data.access.IDBGroupManager;
import com.dornerel.backbox.data.access.IDBMonitorManager;
import com.dornerel.backbox.data.access.IDBMonitorSolutionManager;
import com.dornerel.backbox.data.access.IDBUsersManager;
import com.dornerel.backbox.monitorDynamicFields.MonitorDynamicField;
import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service layer of device health monitoring: the monitors assigned to devices and their dynamic
 * fields, solutions, monitor notifications and their recipients and items, and the alerts sent
 * when a monitor finishes. Changes to which monitors run, and how often, are handed on to the
 * monitor queue of MonitorAggregationManager.
 */
@Service("MonitorManager")
public class MonitorManager {

	private static final Logger logger = Logger.getLogger(MonitorManager.class);

	/** ITEMS_IN_MONITOR_NOTIFICATION.ITEM_TYPE of a device and of a device group. */
	private static final int DEVICE_ITEM = 0;
	/**
	 * The item type values compared in getMonitorNotificationListByDeviceId and written by toItems
	 * for groups.
	 */
	private static final int GROUP_ITEM = 1;

	@Autowired
	private IDBMonitorManager dbMonitorManager;
	@Autowired
	private DBMonitorDynamicFields dbMonitorDynamicFields;
	@Autowired
	private IDBMonitorSolutionManager dbMonitorSolutionManager;
	@Autowired
	private DBSessionDynamicFieldsManager dbSessionDynamicFieldsManager;
	@Autowired
	private IDBUsersManager dbUsersManager;
	@Autowired
	private IDBGroupManager dbGroupManager;
	@Autowired
	private IDBDeviceManager dbDeviceManager;
	@Autowired
	private IDBDeviceInfo dbDeviceInfoManager;
	/**
	 * Holds the monitor queue refreshed after changes and the notification channel switches read
	 * in sendRelevantMonitorNotification.
	 */
	@Autowired
	private MonitorAggregationManager monitorAggregationManager;
	@Autowired
	private SNMPSender snmpSender;
	@Autowired
	private AlertsManager alertsManager;

	/* ---------------------------------- monitors of devices ---------------------------------- */

	/**
	 * The device's monitors, each with its dynamic fields.
	 */
	public List<DeviceMonitorToShow> getDeviceMonitorList(int siteId, int deviceId, String condition, FilterSortQuery query) throws SQLException {
		// The fields are read per monitor after the list query, so a list of 5 monitors makes 6
		// reads.
		List<DeviceMonitorToShow> monitors = dbMonitorManager.getDeviceMonitorList(siteId, deviceId, condition, query);
		for (DeviceMonitorToShow monitor : monitors) {
			monitor.setDynamicFields(dbMonitorDynamicFields.SelectAllbyMonitorID(monitor.getDeviceMonitorId()));
		}
		return monitors;
	}

	public List<DeviceMonitorToShow> getDeviceMonitorListByBackupType(int backupTypeId, FilterSortQuery query) throws SQLException {
		// Returned as the DB layer gives it; no dynamic fields are added here, unlike
		// getDeviceMonitorList.
		return dbMonitorManager.getDeviceMonitorListByBackupType(backupTypeId, query);
	}

	public List<DeviceMonitorToShow> getDeviceMonitorListBySessionId(int siteId, int[] sessionIds) throws SQLException {
		return dbMonitorManager.getDeviceMonitorListBySessionId(siteId, sessionIds);
	}

	/**
	 * The monitors of every device of the site, by device id.
	 */
	public Map<Integer, List<DeviceMonitorToShow>> getAllDevicesMonitorListWithoutDynamicFields(int siteId) throws SQLException {
		return dbMonitorManager.getAllDevicesMonitorList(siteId);
	}

	public List<DeviceMonitorToShow> getMonitoringList(int siteId, int offset, int limit) throws SQLException {
		// The DB method takes offset and limit before siteId, in a different order from this
		// signature.
		return dbMonitorManager.selectMonitoringList(offset, limit, siteId);
	}

	public DeviceMonitorHealthCheck getIntervalByMonitorId(int siteId, int deviceMonitorId) throws SQLException {
		// Returns the monitor's whole health-check record looked up by site and id, not only its
		// interval.
		return dbMonitorManager.getDeviceMonitorById(siteId, deviceMonitorId);
	}

	public List<MonitorConfiguration> getMonitorsForConfiguration(int optionId) throws SQLException {
		return dbMonitorManager.selectMonitorConfByOptionId(optionId);
	}

	public List<ItemInJob> getDevicesForMonitoringByMonitorEnable(boolean monitorEnable, int siteId) throws SQLException {
		return dbMonitorManager.selectAllDevicesForMonitoringByEnable(monitorEnable, siteId);
	}

	public boolean isDeviceMonitorEnabled(int siteId, int deviceId) throws SQLException {
		Device device = dbDeviceManager.selectByID(deviceId, siteId);
		// A device that is not found counts as not enabled rather than raising an error.
		return device != null && device.getENABLE_MONITOR();
	}

	/**
	 * Saves the device's monitors: those with an id are updated, the others are added with their
	 * dynamic fields. When the device's monitoring is switched on or off, its flag follows. The
	 * monitor queue is then read again.
	 */
	public String saveDeviceMonitor(int siteId, int deviceId, boolean oldDeviceMonitorEnable, boolean newDeviceMonitorEnable,
			DeviceMonitorToShow[] monitors) throws Exception {
		// Monitors without an id are gathered here so that they are stored in one call after the
		// loop.
		List<DeviceMonitorToShow> newMonitors = new ArrayList<>();
		for (DeviceMonitorToShow monitor : monitors) {
			// Null entries in the array are skipped.
			if (monitor == null) {
				continue;
			}
			// An empty list takes the place of null, so the DB calls below get a list of fields.
			if (monitor.getDynamicFields() == null) {
				monitor.setDynamicFields(new ArrayList<MonitorDynamicField>());
			}
			// An id of 0 or below marks a monitor not stored yet.
			if (monitor.getDeviceMonitorId() > 0) {
				dbMonitorManager.updateDeviceMonitorWithDynamicFields(siteId, monitor);
			} else {
				newMonitors.add(monitor);
			}
		}
		// Skipped when nothing is new, so no empty insert is made.
		if (!newMonitors.isEmpty()) {
			dbMonitorManager.saveDeviceMonitorsWithDynamicFields(deviceId, newMonitors.toArray(new DeviceMonitorToShow[0]));
		}
		// The device flag is written only when it changed, passed as a one-element list to the
		// update for many devices.
		if (oldDeviceMonitorEnable != newDeviceMonitorEnable) {
			List<Integer> deviceIds = new ArrayList<>();
			deviceIds.add(deviceId);
			dbMonitorManager.updateMonitorEnableOfDevices(deviceIds, newDeviceMonitorEnable);
		}
		// Runs even when nothing was stored, for instance with an array holding only nulls.
		monitorAggregationManager.refreshQueue();
		// A fixed marker string, not a result computed from the saves.
		return "save";
	}

	public void updateEnableMonitorsForDevice(DeviceMonitorToShow[] monitors) throws SQLException {
		// One update per monitor, then a single queue refresh after all of them.
		for (DeviceMonitorToShow monitor : monitors) {
			dbMonitorManager.updateEnableMonitorsByDeviceMonitor(monitor);
		}
		monitorAggregationManager.refreshQueue();
	}

	public void changeIntervalMonitorsForDevice(DeviceMonitorToShow[] monitors) throws SQLException {
		for (DeviceMonitorToShow monitor : monitors) {
			dbMonitorManager.changeIntervalMonitorsByDeviceMonitor(monitor);
		}
		monitorAggregationManager.refreshQueue();
	}

	public void updateDevicesMonitorEnable(List<Integer> deviceIds, boolean monitorEnable) throws SQLException {
		dbMonitorManager.updateMonitorEnableOfDevices(deviceIds, monitorEnable);
		monitorAggregationManager.refreshQueue();
	}

	/**
	 * Stops one device monitor and acknowledges the result shown for it.
	 */
	public void disableMonitorScheduleAndDisplay(int siteId, int deviceMonitorId, int deviceBackupHistoryId) throws SQLException {
		// Disables the one device monitor, then acknowledges its history entry passed as a
		// one-element array.
		dbMonitorManager.updateEnableByDeviceMonitorId(siteId, deviceMonitorId);
		dbMonitorManager.updateMonitorAcknowledge(siteId, new int[] { deviceBackupHistoryId });
		monitorAggregationManager.refreshQueue();
	}

	/**
	 * Stops a monitor (session) on every device and acknowledges the result shown.
	 */
	public void disableMonitorScheduleForAllDevicesAndDisplay(int siteId, int monitorId, int deviceBackupHistoryId) throws SQLException {
		// monitorId is the session id shared by the device monitors, unlike the deviceMonitorId of
		// the method above.
		dbMonitorManager.updateMonitorEnableForAllDevicesByMonitorId(siteId, monitorId);
		dbMonitorManager.updateMonitorAcknowledge(siteId, new int[] { deviceBackupHistoryId });
		monitorAggregationManager.refreshQueue();
	}

	/**
	 * The queue's form of a device monitor.
	 */
	public DeviceMonitorHealthCheck convertFromDeviceMonitorToShow(DeviceMonitorToShow monitor) {
		// Copies the queue's fields one by one: status goes into LAST_STATUS and severity alerts
		// into SEVERITY; other health-check fields are not set here.
		DeviceMonitorHealthCheck result = new DeviceMonitorHealthCheck();
		result.setDEVICE_MONITOR_ID(monitor.getDeviceMonitorId());
		result.setDEVICE_ID(monitor.getDeviceId());
		result.setSESSION_ID(monitor.getSessionId());
		result.setINTERVAL_VALUE(monitor.getIntervalValue());
		result.setINTERVAL_TYPE(monitor.getIntervalType());
		result.setENABLE(monitor.getEnable());
		result.setLAST_STATUS(monitor.getStatus());
		result.setSEVERITY(monitor.getSeverityAlerts());
		return result;
	}

	/**
	 * Monitor sessions by name.
	 */
	public Map<String, Session> createMonitorsMapFromList(List<Session> monitors) {
		// The name is the key, so with two sessions of the same name the later one replaces the
		// earlier.
		Map<String, Session> result = new HashMap<>();
		for (Session monitor : monitors) {
			result.put(monitor.getNAME(), monitor);
		}
		return result;
	}

	/* ------------------------------------ dynamic fields ------------------------------------- */

	/**
	 * The dynamic fields of a device monitor; a monitor that has none yet (a new one) gets the
	 * session's fields with their default values.
	 */
	public List<MonitorDynamicField> getSessionDynamicFields(int deviceMonitorId, int sessionId) throws SQLException {
		// An id of 0 or below skips the read; a stored monitor with no fields also falls through
		// to the session's defaults.
		List<MonitorDynamicField> fields = deviceMonitorId > 0 ? dbMonitorDynamicFields.SelectAllbyMonitorID(deviceMonitorId) : new ArrayList<MonitorDynamicField>();
		if (fields.isEmpty()) {
			// Each session field becomes a monitor field holding the default value; these are
			// returned, not stored.
			for (SessionDynamicField sessionField : dbSessionDynamicFieldsManager.selectBySessionID(sessionId)) {
				fields.add(toMonitorDynamicField(sessionField, deviceMonitorId, sessionId));
			}
		}
		return fields;
	}

	public String saveChangesInMonitorDynamicFields(MonitorDynamicField[] monitorDynamicFields) throws Exception {
		// The string returned comes straight from the DB layer.
		return dbMonitorDynamicFields.updateMonitorDynamicFields(monitorDynamicFields);
	}

	/**
	 * Sets each given field's value on all the listed device monitors.
	 */
	public void updateMonitorDynamicFields(DynamicFieldsDataForUpdate data) throws SQLException {
		for (MonitorDynamicField field : data.getMonitorDynamicFieldList()) {
			// One update per field, matched by session id and UI name and applied to all the
			// device monitor ids in data.
			dbMonitorDynamicFields.updateDynamicFieldValue(field.getSessionID(), field.getUiName(), field.getCustomValue(), data.getDeviceMonitorIds());
		}
	}

	/**
	 * Adds a session's dynamic field, with its default value, to a device monitor.
	 */
	public void addMonitorDynamicField(int deviceMonitorId, SessionDynamicField sessionField) throws Exception {
		// The monitor is read to learn its session id, which the new field records.
		DeviceMonitorToShow monitor = dbMonitorManager.getMonitorById(deviceMonitorId);
		dbMonitorDynamicFields.insert(toMonitorDynamicField(sessionField, deviceMonitorId, monitor.getSessionId()));
	}

	/**
	 * Gives every device monitor of the session the session's dynamic fields it lacks.
	 */
	public void saveMonitorFields(List<SessionDynamicField> sessionFields, Session session) throws Exception {
		// For each device monitor of the session, the environment variables it already has are
		// collected, and only session fields whose variable is absent are inserted, so a second
		// run with the same fields inserts nothing.
		for (DeviceMonitorHealthCheck monitor : dbMonitorManager.selectAllDeviceMonitorsBySessionId(0, session.getID())) {
			Set<String> existing = new HashSet<>();
			for (MonitorDynamicField field : dbMonitorDynamicFields.SelectAllbyMonitorID(monitor.getDEVICE_MONITOR_ID())) {
				existing.add(field.getEnviromentVariable());
			}
			for (SessionDynamicField sessionField : sessionFields) {
				if (!existing.contains(sessionField.getEnvironmentVariableName())) {
					dbMonitorDynamicFields.insert(toMonitorDynamicField(sessionField, monitor.getDEVICE_MONITOR_ID(), session.getID()));
				}
			}
		}
	}

	/**
	 * The session's default value becomes customValue and its locked flag becomes customEnabled.
	 */
	private MonitorDynamicField toMonitorDynamicField(SessionDynamicField sessionField, int deviceMonitorId, int sessionId) {
		MonitorDynamicField field = new MonitorDynamicField();
		field.setDeviceMonitorID(deviceMonitorId);
		field.setSessionID(sessionId);
		field.setEnviromentVariable(sessionField.getEnvironmentVariableName());
		field.setCustomValue(sessionField.getDefaultValue());
		field.setCustomEnabled(sessionField.getIsLocked());
		field.setUiName(sessionField.getUiFieldName());
		return field;
	}

	/* -------------------------------- solutions and results --------------------------------- */

	public String getSolution(int solutionId) throws SQLException {
		return dbMonitorSolutionManager.getSolution(solutionId);
	}

	public String getSolutionBySession(int sessionId) throws SQLException {
		return dbMonitorSolutionManager.getSolutionBySession(sessionId);
	}

	public int saveSolution(String solution) throws SQLException {
		return dbMonitorSolutionManager.saveSolution(solution);
	}

	public boolean deleteSolution(int solutionId) throws SQLException {
		return dbMonitorSolutionManager.deleteSolution(solutionId);
	}

	/**
	 * The result text a monitor run left, read from the agent that ran it; "" when there is none.
	 */
	public String getMonitorResultIfExists(int deviceId, int historyId) {
		try {
			// A missing history row, agent or file, or any other failure, gives "" with a debug
			// log, so callers get a string and no exception.
			String result = getAgentOfHistory(historyId).getMonitorResultFileContents(deviceId, historyId);
			return result == null ? "" : result;
		} catch (Exception e) {
			logger.debug("No monitor result for history " + historyId, e);
			return "";
		}
	}

	/**
	 * Removes the files of a monitor history entry that was dropped (replaced by the next, equal
	 * result, or deleted with its monitor) from the agent that holds them.
	 */
	public void aggregateHistoryFiles(DeviceHistory history) {
		try {
			// The folder is found by device id, history id and the kind monitor; a failure is
			// logged and not thrown, so the caller carries on.
			AgentPoolExecutor.getInstance().getAgentsRMIClient(history.getAgentID()).deleteFolder(history.getDEVICE_ID(), history.getID(), "monitor");
		} catch (Exception e) {
			logger.error("Failed to remove the files of monitor history " + history.getID(), e);
		}
	}

	private BackupRMIServerInterface getAgentOfHistory(int historyId) throws SQLException {
		// The history row names the agent that ran the monitor, and its RMI client comes from the
		// shared agent pool.
		DeviceHistory history = dbDeviceInfoManager.selectDeviceHistoryById(0, historyId, false);
		return AgentPoolExecutor.getInstance().getAgentsRMIClient(history.getAgentID());
	}

	/* --------------------------------- monitor notifications --------------------------------- */

	public List<MonitorNotification> getMonitorNotificationsList(int siteId, int offset, int limit, String filter) throws SQLException {
		// The DB method takes offset, limit and filter before siteId, in a different order from
		// this signature.
		return dbMonitorManager.getMonitorNotificationsList(offset, limit, filter, siteId);
	}

	public int getMonitorNotificationSize(int siteId, String filter) throws SQLException {
		return dbMonitorManager.getMonitorNotificationSize(filter, siteId);
	}

	public MonitorNotification getMonitorNotificationById(int siteId, int monitorNotificationId) throws SQLException {
		return dbMonitorManager.selectById(monitorNotificationId, siteId);
	}

	/**
	 * The notification with its recipients and its devices and groups.
	 */
	public MonitorNotification getMonitorNotificationInfo(int siteId, int monitorNotificationId) throws SQLException {
		MonitorNotification notification = dbMonitorManager.selectById(monitorNotificationId, siteId);
		// A notification that is not found is returned as null, without the two further reads.
		if (notification != null) {
			notification.setMonitorNotificationUserList(getInMonitorNotificationUsers(siteId, monitorNotificationId));
			notification.setItemsInMonitorNotificationList(getAllDevicesOrGroupsInMonitorNotification(siteId, monitorNotificationId));
		}
		return notification;
	}

	/**
	 * The notifications that cover the device, directly or through its group.
	 */
	public List<MonitorNotification> getMonitorNotificationListByDeviceId(int siteId, int deviceId) throws SQLException {
		List<MonitorNotification> result = new ArrayList<>();
		Device device = dbDeviceManager.selectByID(deviceId, siteId);
		if (device == null) {
			// A device that is not found is covered by no notification.
			return result;
		}
		// Lists the site's notifications with offset 0, limit 0 and an empty filter, then reads
		// each one's items; a null item list skips that notification.
		for (MonitorNotification notification : dbMonitorManager.getMonitorNotificationsList(0, 0, "", siteId)) {
			List<ItemsInMonitorNotification> items = dbMonitorManager.getItemInMonitorNotificationListByItemId(notification.getId(), siteId);
			if (items == null) {
				continue;
			}
			for (ItemsInMonitorNotification item : items) {
				// Example: for device 7 in group 3, an item (type 0, id 7) or (type 1, id 3) makes
				// the notification cover it.
				if ((item.getItemType() == DEVICE_ITEM && item.getItemId() == deviceId)
						|| (item.getItemType() == GROUP_ITEM && item.getItemId() == device.getGROUP_ID())) {
					result.add(notification);
					// break adds a notification once, even when both a device item and a group
					// item of it match.
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Adds the notification with its recipients and items. A name already taken gives the
	 * notification back with id -100 and the reason as its name.
	 */
	public MonitorNotification insertMonitorNotification(int siteId, MonitorNotification notification) throws SQLException {
		// A site id of 0 or below keeps the site id the notification already has.
		if (siteId > 0) {
			notification.setSiteId(siteId);
		}
		// The name check comes before any write, so a rejected notification stores nothing.
		if (isNameTaken(notification)) {
			return nameTaken(notification);
		}
		MonitorNotification inserted = dbMonitorManager.insertMonitorNotification(notification);
		// Recipients and items are stored under the id the insert returned.
		saveRecipientsAndItems(notification, inserted.getId());
		return inserted;
	}

	/**
	 * Saves the notification and replaces its recipients and items with the given ones.
	 */
	public MonitorNotification updateMonitorNotification(int siteId, MonitorNotification notification) throws SQLException {
		// Order: check the name, save the notification, delete its old recipients and items, then
		// insert the given ones.
		if (isNameTaken(notification)) {
			return nameTaken(notification);
		}
		dbMonitorManager.updateMonitorNotification(notification);
		dbMonitorManager.deleteInMonitorNotificationUsers(siteId, notification.getId());
		dbMonitorManager.deleteItemsInMonitorNotificationByMonitorNotificationId(notification.getId());
		saveRecipientsAndItems(notification, notification.getId());
		return notification;
	}

	private boolean isNameTaken(MonitorNotification notification) throws SQLException {
		MonitorNotification sameName = dbMonitorManager.selectByName(notification.getName());
		// Only another notification with the name counts; one with the same id is the notification
		// itself, so an update that keeps its name passes.
		return sameName != null && sameName.getId() != notification.getId();
	}

	private MonitorNotification nameTaken(MonitorNotification notification) {
		// -100 as id and the message as name form the reply for a taken name, in place of a stored
		// notification.
		notification.setId(-100);
		notification.setName("Name Already Exists");
		return notification;
	}

	private void saveRecipientsAndItems(MonitorNotification notification, int monitorNotificationId) throws SQLException {
		// Null lists are skipped, so a notification without recipients or items is stored on its
		// own.
		if (notification.getMonitorNotificationUserList() != null) {
			for (User user : notification.getMonitorNotificationUserList()) {
				dbMonitorManager.insertInMonitorNotificationUsers(user, monitorNotificationId);
			}
		}
		if (notification.getItemsInMonitorNotificationList() != null) {
			for (ItemsInMonitorNotification item : notification.getItemsInMonitorNotificationList()) {
				// Each item gets the notification id before its insert, which changes the item
				// objects the caller passed in.
				item.setMonitorNotificationId(monitorNotificationId);
				dbMonitorManager.InsertItemInMonitorNotification(item);
			}
		}
	}

	/**
	 * Deletes the notifications with their recipients and items.
	 */
	public String deleteMonitorNotifications(int siteId, int[] monitorNotificationIds) throws SQLException {
		dbMonitorManager.deleteMonitorNotifications(monitorNotificationIds, siteId);
		// A fixed marker string, not a result of the delete.
		return "delete";
	}

	public List<User> getInMonitorNotificationUsers(int siteId, int monitorNotificationId) throws SQLException {
		return dbMonitorManager.selectAllInMonitorNotificationUsers(siteId, monitorNotificationId);
	}

	/**
	 * The users of the site who do not get the notification yet; none when the caller may not see
	 * that site.
	 */
	public List<User> getOutMonitorNotificationUsers(int userSite, int monitorNotificationId, int siteId, String username) throws SQLException {
		List<User> result = new ArrayList<>();
		// userSite 0 or below may see any site, a positive userSite only siteId; a null username
		// also gives an empty list.
		if (username == null || (userSite > 0 && userSite != siteId)) {
			return result;
		}
		Set<Integer> inUserIds = new HashSet<>();
		// Current recipients are read for userSite and candidates for siteId; candidates whose id
		// is already a recipient are left out.
		for (User user : dbMonitorManager.selectAllInMonitorNotificationUsers(userSite, monitorNotificationId)) {
			inUserIds.add(user.getID());
		}
		for (User user : dbUsersManager.selectAll(siteId, username)) {
			if (!inUserIds.contains(user.getID())) {
				result.add(user);
			}
		}
		return result;
	}

	public List<ItemsInMonitorNotification> getAllDevicesOrGroupsInMonitorNotification(int siteId, int monitorNotificationId) throws SQLException {
		List<ItemsInMonitorNotification> result = new ArrayList<>();
		// Devices come first, then the groups converted by toItems; a null device list adds
		// nothing.
		List<ItemsInMonitorNotification> devices = dbMonitorManager.selectDevicesInOrNotWithVendorNameInMonitorNotification(monitorNotificationId, siteId, true);
		if (devices != null) {
			result.addAll(devices);
		}
		result.addAll(toItems(dbGroupManager.SelectAllGroupsInMonitorNotification(siteId, monitorNotificationId)));
		return result;
	}

	public List<ItemsInMonitorNotification> getAllDevicesOrGroupsNotInMonitorNotification(int siteId, int monitorNotificationId) throws SQLException {
		// false here and true above choose the devices not in or in the notification.
		List<ItemsInMonitorNotification> result = new ArrayList<>(dbMonitorManager.selectDevicesInOrNotWithVendorNameInMonitorNotification(monitorNotificationId, siteId, false));
		result.addAll(toItems(dbGroupManager.SelectAllGroupsNotInMonitorNotification(monitorNotificationId, siteId)));
		return result;
	}

	/**
	 * Every device and group of the site; none when the caller may not see that site.
	 */
	public List<ItemsInMonitorNotification> getAllDevicesOrGroupsForMonitorNotification(int userSite, int siteId) throws SQLException {
		if (userSite > 0 && userSite != siteId) {
			return new ArrayList<>();
		}
		// Reuses the query for items not in a notification, with -1 as the notification id.
		return getAllDevicesOrGroupsNotInMonitorNotification(siteId, -1);
	}

	private List<ItemsInMonitorNotification> toItems(List<Group> groups) {
		List<ItemsInMonitorNotification> items = new ArrayList<>();
		if (groups != null) {
			for (Group group : groups) {
				// Group items carry GROUP_ITEM as their type, the group name in two slots and two
				// empty strings.
				items.add(new ItemsInMonitorNotification(group.getSITE_ID(), group.getID(), GROUP_ITEM, group.getGROUP_NAME(), "", "",
						group.getSITE_NAME(), group.getGROUP_NAME()));
			}
		}
		return items;
	}

	/**
	 * Sends the finished monitor's result through the SNMP, syslog and HTTP channels of the
	 * notifications that cover its device, where those channels are switched on in the alert
	 * settings. Successful results are not sent.
	 */
	public void sendRelevantMonitorNotification(DeviceMonitorToShow monitor, String status) {
		// The case is ignored, so Success or success also stops here.
		if ("SUCCESS".equalsIgnoreCase(status)) {
			return;
		}
		// Example: device sw1 at ip, test CPU, status FAILED gives BackBox Health Check: Device:
		// sw1 (ip) - CPU - FAILED - followed by the failure reason.
		String message = "BackBox Health Check: Device: " + monitor.getDeviceName() + " (" + monitor.getDeviceIp() + ") - "
				+ monitor.getTestName() + " - " + status + " - " + monitor.getFailureReason();
		try {
			// A channel is used only when the notification's own flag is 1 and its switch is on;
			// one covering notification can send on all three channels.
			for (MonitorNotification notification : getMonitorNotificationListByDeviceId(0, monitor.getDeviceId())) {
				if (notification.getSnmp() == 1 && monitorAggregationManager.isSnmpNotificationsEnabled()) {
					snmpSender.sendSnmp(message);
				}
				if (notification.getSyslog() == 1 && monitorAggregationManager.isSyslogNotificationsEnabled()) {
					// Syslog output goes through this log4j category, as for the other notifications.
					Logger.getLogger("com.dornerel.backbox.core.logger.SysLogger").info(message);
				}
				// HTTP alerts need at least one HTTP notification target, and the message is sent
				// with the notification's site id.
				if (notification.getAlerts() == 1 && !monitorAggregationManager.getHttpNotifications().isEmpty()) {
					alertsManager.sendHttp(message, notification.getSiteId());
				}
			}
		} catch (Exception e) {
			// Any failure ends the remaining sends and is only logged; nothing is thrown to the
			// caller.
			logger.error("Failed to send monitor notifications for device monitor " + monitor.getDeviceMonitorId(), e);
		}
	}
}
