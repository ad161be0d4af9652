/*
 * Declares storage for device groups: insert, update, delete, lookups by site, name or id, the
 * groups linked to backup jobs and monitor notifications, and the devices in each group.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.business.objects.Group;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IDBGroupManager {
	Group Insert(Group group) throws SQLException;
	List<Group> Select(int siteId ) throws SQLException;
	List<Group> selectAllBySite(int siteId) throws SQLException;
    List<Group> selectAll() throws SQLException;
	List<Group> SelectAllGroups_IN_BackupJob(int id, int siteId) throws SQLException;
    List<Group>SelectAllGroupsInMonitorNotification(int id, int siteId ) throws SQLException;
    /**
     * Takes the same arguments as SelectAllGroupsInMonitorNotification, so one notification id
     * yields both the linked and unlinked groups.
     */
    List<Group>SelectAllGroupsNotInMonitorNotification(int id, int siteId) throws SQLException;
	Group selectGroupDetails(int groupId,int siteId ) throws SQLException;
	/**
	 * Takes no site id, unlike selectGroupDetails.
	 */
	Group SelectByName(String name) throws SQLException;
	void Update(Group group) throws SQLException;
	void Delete(int groupId) throws SQLException;
	/**
	 * select_in_group picks between devices inside the group and devices outside it.
	 */
	List<DeviceInGroupForJson> selectDevicesInORNotInGroups(int GroupId,int siteId, boolean select_in_group) throws SQLException;
	/**
	 * Returns only Integer values, lighter than SelectInGroupDevices, which returns DeviceToShow
	 * objects.
	 */
	List<Integer> SelectInGroupDevicesThinAndFast(int groupId) throws SQLException;
	List<DeviceToShow> SelectInGroupDevices(int groupId,int site) throws SQLException;
	boolean isGroupExist(int siteId, int i) throws SQLException;
	String getGroupName(int groupId) throws SQLException;
	/**
	 * Returns an Integer-keyed map with one Boolean per entry, built from the given group list.
	 */
	Map<Integer,Boolean> getGroupUsage(int site, List<Group> list) throws SQLException;
    Map<String,List<DeviceInGroupForJson>> getAllGroupItems(int site) throws SQLException;



}
