/*
 * Exposes REST endpoints under /devices/groups for creating, updating, deleting and reading device
 * groups, and for listing devices in relation to a group, all scoped to the site id held by the
 * caller's BackBoxPrincipal. Incoming group text fields pass through stripJS before validation and
 * storage. Returned groups and device entries pass through stripXSS before Jackson serialises
 * them. Add, update and delete each write an audit entry through AuditManager; update and delete
 * first read the group and its member devices so the audit can record the earlier state. Any
 * exception thrown by a handler here becomes an HTTP 500 JSON body through handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.enums.EntityType;
import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.GroupManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/** 
* DeviceGroups controller with REST API
*
*/

@Controller
@RequestMapping("/devices/groups")
public class DeviceGroupsController {

	/**
	 * One view instance is reused by handleError for every error response from this controller.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	private final GroupManager groupManager;
	private final AuditManager auditManager;
	private final IDBDeviceManager dbDeviceManager;

	/**
	 * Spring supplies all three collaborators through this constructor; they are final, so they
	 * are set once and shared by all requests.
	 */
	@Autowired
	public DeviceGroupsController(GroupManager groupManager, AuditManager auditManager, IDBDeviceManager dbDeviceManager) {
		this.groupManager = groupManager;
		this.auditManager = auditManager;
		this.dbDeviceManager = dbDeviceManager;
	}
	
	/**
	 * Creates a group: the body is cleaned, validated, stored by GroupManager under the caller's
	 * site, audited, cleaned again for output and returned. The checkInDifferentGroups path flag
	 * is passed to GroupManager.AddGroup unchanged.
	 */
	@RequestMapping(value = "/addGroup/{checkInDifferentGroups}", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "add"
	)
	public @ResponseBody Group AddGroup(HttpServletRequest request, @RequestBody Group group, @PathVariable boolean checkInDifferentGroups) throws Exception {
		
		// Cleaning runs before Validate, so validation sees the same text that will be stored.
		if (group != null)
		{
			group.setSITE_NAME(OutputSanitizationUtils.stripJS(group.getSITE_NAME()));
			group.setGROUP_NAME(OutputSanitizationUtils.stripJS(group.getGROUP_NAME()));
			group.setDESCRIPTION(OutputSanitizationUtils.stripJS(group.getDESCRIPTION()));
			group.setDeviceList(OutputSanitizationUtils.stripJS(group.getDeviceList()));
		}
		
		// validate
		Group result;
		// Validate reports failure by returning a group whose ID is -100; the failure audit then
		// uses that group's GROUP_NAME as its detail argument.
		Group check = group.Validate();
		if (check.getID() != -100) {
			result = groupManager.AddGroup(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), group, checkInDifferentGroups);
			// Only a positive ID counts as stored; a result with ID zero or below is still
			// returned but leaves no audit entry.
			if (result.getID() > 0) {
				auditManager.addGroup(request.getUserPrincipal().getName(), "AddGroup", result, "Success", "");
			}
		} else {
			auditManager.addGroup(request.getUserPrincipal().getName(), "AddGroup", check, "Failure", check.getGROUP_NAME());
			// The client receives the validation group itself, so it sees ID -100.
			result = check;
		}

		// Output cleaning applies to whatever came back, including the failed-validation group.
		if (result != null)
		{
			result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
			result.setGROUP_NAME(OutputSanitizationUtils.stripXSS(result.getGROUP_NAME()));
			result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
			result.setDeviceList(OutputSanitizationUtils.stripXSS(result.getDeviceList()));
		}
		return result;
	}

	/**
	 * Updates a group with the same clean, validate, store, audit and clean flow as AddGroup, plus
	 * a snapshot of the old state for the audit. It is guarded by the same "add" permission
	 * category as AddGroup.
	 */
	@RequestMapping(value = "/updateGroup/{checkInDifferentGroups}", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "add"
	)
	public @ResponseBody Group UpdateGroup(HttpServletRequest request, @RequestBody Group group, @PathVariable boolean checkInDifferentGroups) throws Exception 	{
		
		if (group != null)
		{
			group.setSITE_NAME(OutputSanitizationUtils.stripJS(group.getSITE_NAME()));
			group.setGROUP_NAME(OutputSanitizationUtils.stripJS(group.getGROUP_NAME()));
			group.setDESCRIPTION(OutputSanitizationUtils.stripJS(group.getDESCRIPTION()));
			group.setDeviceList(OutputSanitizationUtils.stripJS(group.getDeviceList()));
		}
		
		// validate
		Group result;
		Group check = group.Validate();
		if (check.getID() != -100) {
			// Member names are joined with a trailing space each: devices r1 and r2 give "r1 r2 ",
			// and an empty group gives "".
			String old_devices_in_group_names = "";
			// This read happens before UpdateGroup, so the audit entry holds the group and its
			// members as they were before the change. The ID comes from the request body.
			Group old_group = groupManager.getGroupDetails(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), group.getID());
			List<Device> old_group_devices = dbDeviceManager.selectAllByEntityId(EntityType.DEVICE_GROUP, old_group.getID(),
					((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
			for (Device old_device_in_group : old_group_devices)
			{
				old_devices_in_group_names += old_device_in_group.getDEVICE_NAME() + " ";
			}
			// The store runs only after the snapshot is taken, so moving this call earlier would
			// make the audit record the new state as the old one.
			result = groupManager.UpdateGroup(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), group, checkInDifferentGroups);
			if (result.getID() > 0) {
				auditManager.updateGroup(request.getUserPrincipal().getName(), "UpdateGroup", old_group, old_devices_in_group_names, result, "Success", "");
			}
		} else {
			// On validation failure, the check group fills both the old and new group arguments,
			// and the device names are empty.
			auditManager.updateGroup(request.getUserPrincipal().getName(), "UpdateGroup", check, "", check, "Failure", check.getGROUP_NAME());
			result = check;
		}

		if (result != null)
		{
			result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
			result.setGROUP_NAME(OutputSanitizationUtils.stripXSS(result.getGROUP_NAME()));
			result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
			result.setDeviceList(OutputSanitizationUtils.stripXSS(result.getDeviceList()));
		}
		return result;
	}

	/**
	 * Deletes a group by ID within the caller's site, auditing the group and its former members.
	 */
	@RequestMapping(value = "/{groupId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "delete"
	)
	public @ResponseBody void DeleteGroup(HttpServletRequest request, @PathVariable int groupId) throws Exception {
		
		String old_devices_in_group_names = "";
		// The group and its devices are read before deletion, because the audit needs them and
		// they are read from the stored data.
		Group old_group = groupManager.getGroupDetails(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), groupId);
		List<Device> old_group_devices = dbDeviceManager.selectAllByEntityId(EntityType.DEVICE_GROUP, old_group.getID(),
				((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
		for (Device old_device_in_group : old_group_devices)
		{
			old_devices_in_group_names += old_device_in_group.getDEVICE_NAME() + " ";
		}
		// The delete uses the ID of the loaded group, not the raw path value.
		groupManager.DeleteGroup(old_group.getID());
		// The audit is written only after DeleteGroup returns; if that call throws, no audit is
		// written and handleError produces the response.
		auditManager.deleteGroup(request.getUserPrincipal().getName(), "DeleteGroup", old_group, old_devices_in_group_names);
	}
	
	/**
	 * Returns one group of the caller's site with its text fields cleaned for output; a null
	 * result is returned as is.
	 */
	@RequestMapping(value = "/getGroupDetails/{GROUP_ID}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "read"
	)
	public @ResponseBody Group GetGroupDetails(HttpServletRequest request, @PathVariable int GROUP_ID) throws Exception {

		Group result = groupManager.getGroupDetails(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), GROUP_ID);
		
		if (result != null)
		{
			result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
			result.setGROUP_NAME(OutputSanitizationUtils.stripXSS(result.getGROUP_NAME()));
			result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
			result.setDeviceList(OutputSanitizationUtils.stripXSS(result.getDeviceList()));
		}
		return result;
	}

	/**
	 * Lists every group of the caller's site through a POST on the base path; null entries in the
	 * list are skipped during cleaning.
	 */
	@RequestMapping(value = "", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "read"
	)
	public @ResponseBody List<Group> getGroupList(HttpServletRequest request) throws Exception {
		List<Group> result = groupManager.getAllGroups(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
		
		if (result != null)
		{
			for (Group group : result)
			{
				if (group != null)
				{
					group.setSITE_NAME(OutputSanitizationUtils.stripXSS(group.getSITE_NAME()));
					group.setGROUP_NAME(OutputSanitizationUtils.stripXSS(group.getGROUP_NAME()));
					group.setDESCRIPTION(OutputSanitizationUtils.stripXSS(group.getDESCRIPTION()));
					group.setDeviceList(OutputSanitizationUtils.stripXSS(group.getDeviceList()));
				}
			}
		}
		return result;
	}
	
	/**
	 * Lists groups for the site given in the path, with -1 meaning the caller's own site. For
	 * example, a caller on site 3 requesting -1 sends 3 as both arguments. The caller's site is
	 * always passed too, so GroupManager receives both.
	 */
	@RequestMapping(value = "/getGroupListPerSiteId/{siteID}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "read"
	)
	public @ResponseBody List<Group> getGroupListPerSiteID(HttpServletRequest request, @PathVariable int siteID) throws Exception {
		if (siteID == -1) {
			siteID = ((BackBoxPrincipal)request.getUserPrincipal()).getSiteId();
		}
		List<Group> result = groupManager.GetGroupListPerSiteID(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), siteID);
		
		if (result != null)
		{
			for (Group group : result)
			{
				if (group != null)
				{
					group.setSITE_NAME(OutputSanitizationUtils.stripXSS(group.getSITE_NAME()));
					group.setGROUP_NAME(OutputSanitizationUtils.stripXSS(group.getGROUP_NAME()));
					group.setDESCRIPTION(OutputSanitizationUtils.stripXSS(group.getDESCRIPTION()));
					group.setDeviceList(OutputSanitizationUtils.stripXSS(group.getDeviceList()));
				}
			}
		}
		return result;
	}

	/**
	 * Returns the count GroupManager reports for the caller's site, unchanged.
	 */
	@RequestMapping(value = "/size", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "read"
	)
	public @ResponseBody int getGroupSize(HttpServletRequest request) throws Exception {
		return groupManager.countNumberOfRecordsInGroupsTable(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
	}

	/**
	 * Lists devices for the caller's site in short form. Only item name, host and vendor name are
	 * cleaned. Host is read through getItemHost and written back through setHost.
	 */
	@RequestMapping(value = "/getAvailableDevices", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "read"
	)
	public @ResponseBody List<DeviceInGroupForJson> getAllAvailableDevices(HttpServletRequest request) throws Exception {
		List<DeviceInGroupForJson> result = groupManager.getAllDevicesShortVersion(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
		
		if (result != null)
		{
			for (DeviceInGroupForJson device : result)
			{
				if (device != null)
				{
					device.setItemName(OutputSanitizationUtils.stripXSS(device.getItemName()));
					
					device.setHost(OutputSanitizationUtils.stripXSS(device.getItemHost()));
					
					device.setVendorName(OutputSanitizationUtils.stripXSS(device.getVendorName()));
				}
			}
		}
		return result;
	}

	/**
	 * The path order is site then group. Both are parsed with Integer.valueOf, so a non-numeric
	 * value throws NumberFormatException, which handleError turns into a 500 response.
	 */
	@RequestMapping(value = "/getAvailableDevicesForSite/{site_id}/{group_id}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "read"
	)
	public @ResponseBody List<DeviceInGroupForJson> getAvailableDevicesForSite(HttpServletRequest request, @PathVariable String site_id, @PathVariable String group_id) throws Exception {
		List<DeviceInGroupForJson> result = groupManager.getAllDevicesShortVersionForSite(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), Integer.valueOf(site_id), Integer.valueOf(group_id));
		
		if (result != null)
		{
			for (DeviceInGroupForJson device : result)
			{
				if (device != null)
				{
					device.setItemName(OutputSanitizationUtils.stripXSS(device.getItemName()));
					
					device.setHost(OutputSanitizationUtils.stripXSS(device.getItemHost()));
					
					device.setVendorName(OutputSanitizationUtils.stripXSS(device.getVendorName()));
				}
			}
		}
		return result;
	}
	

	/**
	 * Uses GroupManager's not-in-group short-form query for the given group within the caller's
	 * site; groupId is parsed as in getAvailableDevicesForSite.
	 */
	@RequestMapping(value = "/getAvailableDevices/{groupId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "read"
	)
	public @ResponseBody List<DeviceInGroupForJson> getAvailableDevices(HttpServletRequest request, @PathVariable String groupId) throws Exception {
		
		List<DeviceInGroupForJson> result = groupManager.getNotInGroupDevicesShortVersion(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), Integer.valueOf(groupId));
		
		if (result != null)
		{
			for (DeviceInGroupForJson device : result)
			{
				if (device != null)
				{
					device.setItemName(OutputSanitizationUtils.stripXSS(device.getItemName()));
					
					device.setHost(OutputSanitizationUtils.stripXSS(device.getItemHost()));
					
					device.setVendorName(OutputSanitizationUtils.stripXSS(device.getVendorName()));
				}
			}
		}
		return result;
	}
	
	/**
	 * Uses GroupManager's in-group short-form query for the given group within the caller's site,
	 * with the same output cleaning as the other device lists.
	 */
	@RequestMapping(value = "/getNotAvailableDevices/{group_id}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "read"
	)
	public @ResponseBody List<DeviceInGroupForJson> getNotAvailableDevices(HttpServletRequest request, @PathVariable String group_id) throws Exception {
		List<DeviceInGroupForJson> result = groupManager.getInGroupDevicesShortVersion(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), Integer.valueOf(group_id));
		
		if (result != null)
		{
			for (DeviceInGroupForJson device : result)
			{
				if (device != null)
				{
					device.setItemName(OutputSanitizationUtils.stripXSS(device.getItemName()));
					
					device.setHost(OutputSanitizationUtils.stripXSS(device.getItemHost()));
					
					device.setVendorName(OutputSanitizationUtils.stripXSS(device.getVendorName()));
				}
			}
		}
		return result;
	}


	/**
	 * The path order here is group then site, the reverse of getAvailableDevicesForSite; the
	 * values reach GroupManager in that same group-then-site order.
	 */
	@RequestMapping(value = "/getNotAvailableDevicesForSite/{group_id}/{site_id}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "groups",
			category = "read"
	)
	public @ResponseBody List<DeviceInGroupForJson> getNotAvailableDevicesForSite(HttpServletRequest request, @PathVariable String group_id, @PathVariable String site_id) throws Exception {
		List<DeviceInGroupForJson> result = groupManager.getNotInGroupDevicesShortVersionForSite(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), Integer.valueOf(group_id), Integer.valueOf(site_id));
		
		if (result != null)
		{
			for (DeviceInGroupForJson device : result)
			{
				if (device != null)
				{
					device.setItemName(OutputSanitizationUtils.stripXSS(device.getItemName()));
					
					device.setHost(OutputSanitizationUtils.stripXSS(device.getItemHost()));
					
					device.setVendorName(OutputSanitizationUtils.stripXSS(device.getVendorName()));
				}
			}
		}
		return result;
	}
	
	/**
	 * Permission checks are skipped, and the fixed text "echo" is returned so a client can confirm
	 * the controller answers.
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip=true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception 	{
		return "echo";
	}

	/**
	 * Catches any exception thrown by a handler in this controller and answers with status 500 and
	 * a JSON model whose single key "General Error" maps to the exception message, which may be
	 * null.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip=true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}

}
