/*
 * Service layer for device groups that delegates storage to the group and device data-access
 * managers and adds name-uniqueness checks, device linking and site-permission filtering. Adding
 * or updating a group first looks the name up, then writes the group and sets each listed device's
 * group id. Several read methods return an empty list without querying when the caller's site is
 * neither 0 nor the requested site. SQL errors in add, update and name lookup are logged and
 * turned into null or a default value instead of being thrown.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.enums.EntityType;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.data.access.IDBGroupManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GroupManager {
	
	@Autowired
	protected IDBDeviceManager dbDeviceManager;
	
	@Autowired
	private IDBGroupManager dbGroupManager;
	
	private final Logger logger = Logger.getLogger(GroupManager.class);

	/**
	 * Returns the saved group, a marker group with ID -100 when the name is already taken, or null
	 * on an SQL error. The device list holds ids joined by "___" and empty pieces are skipped, so
	 * "5___7" links devices 5 and 7 and an empty string links none.
	 */
	public Group AddGroup(int userSite, Group group, boolean checkInDifferentGroups) {
		
	//** check group name exists or not, return group with GROUP_NAME: Group name exists in case deplicated name group
		Group savedGroup = null;	
		try {
			Group old_group = dbGroupManager.SelectByName(group.getGROUP_NAME());
			if (old_group != null) {
				old_group = new Group();
				old_group.setID(-100);		//Group name exists error code
				old_group.setGROUP_NAME("Group name exists");
				return old_group;
			}
			
			//From the device id list create an array EX. id1___id2___id3 -> arr[0] = id1, arr[1] = id2....
			String[] devicesIDs = group.getDeviceList().split("___");
			// The insert must come before the device loop, because each device is given
			// savedGroup's id.
			savedGroup = dbGroupManager.Insert(group);
			
			//For each device in the device list set the group_id
			for (String ID : devicesIDs) {
				if (!ID.isEmpty())
					dbDeviceManager.updateGroup(userSite, Integer.valueOf(ID), savedGroup.getID());
			}

		} catch (SQLException e) {
			logger.error("", e);
			return null;
		}
		return savedGroup;
	}
	
	/**
	 * A name match is a conflict only if it belongs to a different group id, so saving a group
	 * under its own name passes. Membership is replaced, not merged: all current devices are
	 * unlinked, then each id in the "___" list is linked, and only then is the group row updated.
	 */
	public Group UpdateGroup(int userSite, Group group,
			boolean checkInDifferentGroups) {
		try {
			Group old_group = dbGroupManager.SelectByName(group.getGROUP_NAME());
			if (old_group != null && old_group.getID() != group.getID()) {
				old_group = new Group();
				old_group.setID(-100);		//Group name exists error code
				old_group.setGROUP_NAME("Group name exists");
				return old_group;
			}
			
			//From the device id list create an array EX. id1___id2___id3 -> arr[0] = id1, arr[1] = id2....
			String[] devicesIDs = group.getDeviceList().split("___");
			
			// unlink all devices from group
			dbDeviceManager.unlinkDevicesFromGroup(userSite, group.getID());
			
			//set the given devices with the given group_id
			for (String ID : devicesIDs) {
				if (!ID.isEmpty())
					dbDeviceManager.updateGroup(userSite, Integer.valueOf(ID), group.getID());
			}
			dbGroupManager.Update(group);
			
		} catch (SQLException e) {
			logger.error("", e);
			return null;
		}
		return group;
	}

	public void DeleteGroup(int GROUP_ID) throws Exception {
		dbGroupManager.Delete(GROUP_ID);
	}

	/**
	 * Loads the site's devices once and counts matches per group in memory, so work grows with
	 * groups times devices. The count overwrites each group's device list field as a decimal
	 * string, e.g. three matching devices give "3", so these groups no longer carry the "___" id
	 * list.
	 */
	public List<Group> getAllGroups(int userSite) throws Exception {
		/* get all device for session site */
		List<Device> devicesList = dbDeviceManager.selectAllByEntityId(EntityType.NONE, 0, userSite);
		/* get all group for session site */
		List<Group> allGroups = dbGroupManager.Select(userSite);
		
		for (Group group : allGroups) {
			int devicesInGroup = 0;
			for (Device device : devicesList) {
				if (device.getGROUP_ID() == group.getID()) {
					devicesInGroup++;
				}
			}
			/* set number of devices in current group */
			group.setDeviceList(String.valueOf(devicesInGroup));
		}
		return allGroups;
	}

	/**
	 * A userSite of 0 passes for any siteID; a positive userSite passes only for its own site, and
	 * any other caller gets a new empty list.
	 */
	public List<Group> GetGroupListPerSiteID(int userSite, int siteID) throws Exception {
		//** check for site permissions
		if (userSite == 0 || (userSite > 0 && userSite == siteID))
			return dbGroupManager.selectAllBySite(siteID);
		else
			return new ArrayList<Group>(); // return empty arraylist

	}
	

	/**
	 * Counts by loading all groups with their device counts rather than by a count query.
	 */
	public int countNumberOfRecordsInGroupsTable(int userSite) throws Exception {
		return this.getAllGroups(userSite).size();
	}

	public Group getGroupDetails(int userSite, int groupID) throws Exception {
		return dbGroupManager.selectGroupDetails(userSite, groupID);
	}
	
	public Group SelectByName(String groupName) throws Exception {
		return dbGroupManager.SelectByName(groupName);
	}
	
	public List<DeviceInGroupForJson> getAllDevicesShortVersion(int userSite) throws Exception {
		 return dbGroupManager.selectDevicesInORNotInGroups(-111, userSite, true);
	}
	

	public List<DeviceInGroupForJson> getAllDevicesShortVersionForSite(int userSite, int siteId, int groupId) throws Exception {
		if (userSite == 0 || (userSite > 0 && userSite == siteId)) 		// only users of site 0 or of the requested site may see its devices
			return dbGroupManager.selectDevicesInORNotInGroups(groupId, siteId, true);
		else
			return new ArrayList<DeviceInGroupForJson>(); // return empty arraylist
	}

	/**
	 * Looks the group up under the caller's site, then queries devices with the group's own site;
	 * a null lookup gives an empty list.
	 */
	public List<DeviceInGroupForJson> getNotInGroupDevicesShortVersion(int userSite, int groupId) throws Exception {
		Group requestedGroup = dbGroupManager.selectGroupDetails(userSite, groupId);
		if (requestedGroup != null)
			return dbGroupManager.selectDevicesInORNotInGroups(groupId, requestedGroup.getSITE_ID(), true);
		else
			return new ArrayList<DeviceInGroupForJson>(); // return empty arraylist
	}

	/**
	 * Same site rule as getAllDevicesShortVersionForSite; the two differ only in argument order.
	 */
	public List<DeviceInGroupForJson> getNotInGroupDevicesShortVersionForSite(int userSite, int groupId, int siteId) throws Exception {
		if (userSite == 0 || (userSite > 0 && userSite == siteId))
			return dbGroupManager.selectDevicesInORNotInGroups(groupId, siteId, true);
		else
			return new ArrayList<DeviceInGroupForJson>(); // return empty arraylist
	}

	/**
	 * The only method here that passes false as the last flag, and it uses userSite as the site.
	 */
	public List<DeviceInGroupForJson> getInGroupDevicesShortVersion(int userSite, int GroupID) throws Exception {
		return dbGroupManager.selectDevicesInORNotInGroups(GroupID, userSite, false);
	}
	
	public boolean verifyGroup(int groupId, int siteId) throws Exception	{
		return dbGroupManager.isGroupExist(groupId, siteId);
	}

	public List<Integer> selectDeviceIdsFromGroup(int groupID) throws SQLException {
		return dbGroupManager.SelectInGroupDevicesThinAndFast(groupID);
	}
	
	/**
	 * Returns "" when the lookup throws SQLException, after logging it.
	 */
	public String getGroupName(int groupId) {
		
		String result="";
		
		try {
			result = dbGroupManager.getGroupName(groupId);
		} catch (SQLException e) {
			logger.error("error in retreiving group (id: " + groupId + ") name." ,e);
		}
		
		return result;
	}
	
	/**
	 * A null or empty list gives an empty map without a database call.
	 */
	public Map<Integer, Boolean> getGroupUsage(int userSite ,List<Group> groups) throws Exception {
		if(groups == null || groups.size() == 0) return new HashMap<>();
		return dbGroupManager.getGroupUsage(userSite, groups);
	}
	
	/**
	 * Keys are group ids; null entries are skipped and a later group with the same id replaces an
	 * earlier one.
	 */
	public Map<Integer,Group> getAllGroupsAsMap(int userSite) throws Exception{
		
		List<Group> groups =  getAllGroups(userSite);
		
		if(groups == null || groups.size() == 0) return new HashMap<>();
		
		Map<Integer,Group> groupMap = new HashMap<>();
		for(Group group : groups){
			if (group != null)
				groupMap.put(group.getID(), group);
		}
		
		return groupMap;
		
	}
	
	
	public Map<String, List<DeviceInGroupForJson>> getAllGroupItems(int userSite) throws Exception {
		return dbGroupManager.getAllGroupItems(userSite);
	}
	
	
	
}
