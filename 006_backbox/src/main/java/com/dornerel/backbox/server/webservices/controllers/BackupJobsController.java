/*
 * Serves the backup-job screens under /backups/jobs: it lists, pages, counts, creates, updates,
 * deletes and runs jobs, and it reads job items, run histories and device trail logs. Most
 * handlers cast the request principal to BackBoxPrincipal to get the caller's site id, then pass
 * that id and the request values to a manager. Text fields of incoming job bodies go through
 * stripJS before the manager sees them. Text fields of returned objects go through stripXSS before
 * Spring writes them as JSON. Create, update and single delete also write an audit entry, and any
 * exception a handler throws becomes a 500 JSON reply from handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.enums.ItemInNotIn;
import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.BackupJobManager;
import com.dornerel.backbox.business.logic.controller.ComplianceManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.logic.controller.GroupManager;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.BackupJobHistory;
import com.dornerel.backbox.business.objects.BackupJobToShow;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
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
 * Every handler except echoReply carries a Permissions annotation that limits it to the
 * administrator and custom roles in the backups/jobs section. The category (read, add, edit,
 * delete, run) changes from handler to handler and matches what the handler does.
 */
@Controller
@RequestMapping(value="/backups/jobs")
public class BackupJobsController 
{
	/**
	 * Shared JSON view, built once per controller instance and used only by handleError to render
	 * error replies.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	/**
	 * The managers are set once in the constructor and never reassigned. They are the only state
	 * the handlers share between requests; every other value is local to a call.
	 */
	private final GroupManager groupManager;
	private final BackupJobManager backupJobsManager;
	private final AuditManager auditManager;
	private final DeviceManager deviceManager;
	private final DeviceInfoManager deviceInfoManager;
	private final ComplianceManager complianceManager;
    
	
	/**
	 * Spring supplies all six managers through this constructor, so the final fields are set
	 * before any request reaches a handler.
	 */
	@Autowired
	public BackupJobsController(GroupManager groupManager, BackupJobManager backupJobsManager, AuditManager auditManager, DeviceManager deviceManager, DeviceInfoManager deviceInfoManager, ComplianceManager complianceManager) 
	{
		super();
		this.groupManager = groupManager;
		this.backupJobsManager = backupJobsManager;
		this.auditManager = auditManager;
		this.deviceManager = deviceManager;
		this.deviceInfoManager = deviceInfoManager;
		this.complianceManager = complianceManager;
	}

	/**
	 * get all device or group in back up job
	 * 
	 * @param request
	 * @param backupJobHistoryId
	 * @return list of device or group in back up job
	 * @throws Exception
	 * 
	 */
	@RequestMapping(value = "/GetDeviceOrGroupInBackUpJob/{backupJobHistoryId}", method=RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
			, action = "jobs", category = "read")
	@ResponseBody
	public List<ItemInJob> getAllDevicesOrGroupsInBackupJob(HttpServletRequest request, @PathVariable String backupJobHistoryId) throws Exception 
	{
		
		// The path segment is a String parsed with Integer.valueOf, so a non-numeric segment
		// throws NumberFormatException and handleError returns a 500. The parsed number goes to
		// the manager together with the caller's site and ItemInNotIn.IN, which selects the items
		// inside the job.
		List<ItemInJob> result = this.backupJobsManager.getBackupJobItemsJSON(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId() , Integer.valueOf(backupJobHistoryId), ItemInNotIn.IN );
		
		// A null list from the manager is returned as is, which gives an empty JSON body. Null
		// entries inside the list are skipped rather than failing the whole reply.
		if(result != null)
		{
			for(ItemInJob item : result)
			{
				if (item != null)
				{
					// The four display fields are overwritten in place on the objects the manager
					// returned, so the caller receives the same list, now holding stripped text.
					item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
					item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
					item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
					item.setItemProductType(OutputSanitizationUtils.stripXSS(item.getItemProductType()));
				}
			}
		}
		return result;
	}
	
	/**
	 * get all device or group not in back up job
	 * 
	 * @param request
	 * @param backupJobHistoryId
	 * @return list of device or group not in back up job
	 * @throws Exception
	 * 
	 */
	@RequestMapping(value = "/GetDeviceOrGroupNotInBackUpJob/{backupJobHistoryId}", method=RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public List<ItemInJob> getAllDevicesOrGroupsNotInBackupJob(HttpServletRequest request, @PathVariable int backupJobHistoryId) throws Exception 
	{
		
		// Same query as the IN variant with ItemInNotIn.NOT_IN. Here the id is declared as int, so
		// Spring converts it before the method body runs, instead of a parse inside the method.
		List<ItemInJob> result =  this.backupJobsManager.getBackupJobItemsJSON(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), backupJobHistoryId, ItemInNotIn.NOT_IN);
		
		if(result != null)
		{
			for(ItemInJob item : result)
			{
				if (item != null)
				{
					item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
					item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
					item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
					item.setItemProductType(OutputSanitizationUtils.stripXSS(item.getItemProductType()));
				}
			}
		}
		return result;
	}
	

	/**
	 * get all devices with enabled compliance
	 * 
	 * @param request
	 * @return list of enabled device compliance
	 * @throws Exception
	 * 
	 */
	@RequestMapping(value = "/getAllEnabledComplianceDevices", method=RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public List<ItemInJob> getAllEnabledComplianceDevices(HttpServletRequest request) throws Exception 
	{
		// The true argument asks ComplianceManager for devices whose compliance flag is enabled.
		// The result is shaped as ItemInJob, so it gets the same four-field stripping as the
		// job-item lists.
		List<ItemInJob> result =  this.complianceManager.getDeviceComplianceByEnable(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), true);
		if(result != null)
		{
			for(ItemInJob item : result)
			{
				if (item != null)
				{
					item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
					item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
					item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
					item.setItemProductType(OutputSanitizationUtils.stripXSS(item.getItemProductType()));
				}
			}
		}
		return result;
	}

	
	// get the run history of a backup job
	@RequestMapping(value = "/getBackupJobHistory/{backupJobId}",method=RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJobHistory> getBackupJobHistory(HttpServletRequest request, @PathVariable int backupJobId)throws Exception 
	{	
		// Each history entry gets only its STATUS and STATUSREASON text stripped; its other fields
		// are returned unchanged.
		List<BackupJobHistory> result = this.backupJobsManager.getBackupJobHistory(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId() , backupJobId);
		if(result != null)
		{
			for(BackupJobHistory history : result)
			{
				if (history != null)
				{
					history.setSTATUS(OutputSanitizationUtils.stripXSS(history.getSTATUS()));
					history.setSTATUSREASON(OutputSanitizationUtils.stripXSS(history.getSTATUSREASON()));
				
				}
			}
		}
		
		return result;
	}

	
	// get list of Devices or groups
	@RequestMapping(value = "/GetAllDeviceOrGroup/{siteId}",method=RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public List<ItemInJob> getAllDevicesOrGroups(HttpServletRequest request, @PathVariable String siteId)throws Exception 
	{
		// Two site values reach the manager: the caller's site from the principal, and the siteId
		// path segment parsed with Integer.valueOf. A non-numeric segment throws and becomes a
		// 500.
		List<ItemInJob> result = this.backupJobsManager.get_all_BackupJob_Items_json(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId() , Integer.valueOf(siteId));
		if(result != null)
		{
			for(ItemInJob item : result)
			{
				if (item != null)
				{
					item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
					item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
					item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
					item.setItemProductType(OutputSanitizationUtils.stripXSS(item.getItemProductType()));
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * This function is for inserting a new Backup Job
	 * 
	 * @param backupjob
	 *            : consists job specification
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping(value="", method = RequestMethod.POST, headers = "Accept= application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "add")
	@ResponseBody
	public BackupJob addBackupJob(HttpServletRequest request, @RequestBody BackupJob backupjob) throws Exception 
	{	
		
		// A null body skips the stripping, but it is still passed to addBackupJob below; the null
		// check guards only the getters here.
		if(backupjob != null)
		{
			backupjob.setNAME(OutputSanitizationUtils.stripJS(backupjob.getNAME()));
			backupjob.setDESCRIPTION(OutputSanitizationUtils.stripJS(backupjob.getDESCRIPTION()));
			backupjob.setSTATUS(OutputSanitizationUtils.stripJS(backupjob.getSTATUS()));
			backupjob.setGroupName(OutputSanitizationUtils.stripJS(backupjob.getGroupName()));
			backupjob.setRunOnceDateAndHour(OutputSanitizationUtils.stripJS(backupjob.getRunOnceDateAndHour()));
			// The item names in the body are stripped too, so every free-text field the client
			// sends is cleaned before it is stored.
			ArrayList<Items_IN_BackupJob> resultList = backupjob.getItemsIN_BackupJob();
			
			if(resultList != null)
			{
				for(Items_IN_BackupJob item : resultList)
				{
					if (item != null)
					{
					 item.setITEM_NAME(OutputSanitizationUtils.stripJS(item.getITEM_NAME()));
					}
				}
			}
		}
		
		// The job is stored under the caller's site from the principal, not under any site value
		// the body may carry.
		BackupJob result = this.backupJobsManager.addBackupJob(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId() , backupjob);
		
		// Auditing and output stripping happen only when the manager returns a job. A null result
		// is sent back as an empty body with no audit entry.
		if(result != null)
		{
	      // The outcome depends on the new id. For example, an id of 42 records "Success" and an
	      // id of 0 records "Failure". The audit runs before the stripXSS calls below, so it
	      // records the values as stored, after stripJS only.
	      this.auditManager.addBackupJob(request.getUserPrincipal().getName(), "AddBackupJob",
	    		  result, result != null && result.getBACKUP_JOB_ID() > 0 ? "Success" : "Failure");
	      
	      // The returned job and its item names are stripped for display after auditing, so the
	      // stored and audited values keep their stripJS-only form.
	      result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
	      result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
	      result.setSTATUS(OutputSanitizationUtils.stripXSS(result.getSTATUS()));
	      result.setGroupName(OutputSanitizationUtils.stripXSS(result.getGroupName()));
	      result.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(result.getRunOnceDateAndHour()));
	      ArrayList<Items_IN_BackupJob> resultList = result.getItemsIN_BackupJob();
			if(resultList != null)
			{
				for(Items_IN_BackupJob item : resultList)
				{
					if (item != null)
					{
					 item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * This function retrieves a back up job
	 * 
	 * @param backupJobId
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping(value = "/{backupJobId}", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public BackupJob getBackupJob(HttpServletRequest request, @PathVariable int backupJobId) throws Exception 
	{		
		// This lookup loads the job with its tasks, which fills the item list that is stripped
		// below.
		BackupJob result = this.backupJobsManager.getJobByIdWithTasks(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupJobId);
		
		// Only jobs whose type is JobTypeEnum.BACKUP are returned. An id that belongs to another
		// job type gives the same null reply as a missing id.
		if (result != null && result.getType() == JobTypeEnum.BACKUP)
		{
			if(result != null)
			{
				result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
				result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
				result.setSTATUS(OutputSanitizationUtils.stripXSS(result.getSTATUS()));
				result.setGroupName(OutputSanitizationUtils.stripXSS(result.getGroupName()));
				result.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(result.getRunOnceDateAndHour()));
				ArrayList<Items_IN_BackupJob> resultList = result.getItemsIN_BackupJob();
				if(resultList != null)
				{
					for(Items_IN_BackupJob item : resultList)
					{
						if (item != null)
						{
						 item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
						}
					}
				}
			}
			return result;
		}
		// Reached when no job was found or the job is not a backup job. The client gets an empty
		// body, not an error status.
		return null;
	}

	/**
	 * This function is for updating a Backup Job
	 * 
	 * @param backupjob
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping(value = "", method = RequestMethod.PUT,	headers = "Accept= application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "edit")
	@ResponseBody
	public BackupJob updateBackupJob(HttpServletRequest request, @RequestBody BackupJob backupjob) throws Exception 
	{					
		// The incoming body is stripped exactly as in addBackupJob before it is used for the
		// lookup and the update.
		if(backupjob != null)
		{
			backupjob.setNAME(OutputSanitizationUtils.stripJS(backupjob.getNAME()));
			backupjob.setDESCRIPTION(OutputSanitizationUtils.stripJS(backupjob.getDESCRIPTION()));
			backupjob.setSTATUS(OutputSanitizationUtils.stripJS(backupjob.getSTATUS()));
			backupjob.setGroupName(OutputSanitizationUtils.stripJS(backupjob.getGroupName()));
			backupjob.setRunOnceDateAndHour(OutputSanitizationUtils.stripJS(backupjob.getRunOnceDateAndHour()));
			ArrayList<Items_IN_BackupJob> resultList = backupjob.getItemsIN_BackupJob();
			
			if(resultList != null)
			{
				for(Items_IN_BackupJob item : resultList)
				{
					if (item != null)
					{
					 item.setITEM_NAME(OutputSanitizationUtils.stripJS(item.getITEM_NAME()));
					}
				}
			}
		
		}

		// The caller's site is read once and reused for the old-job lookup, the group and device
		// name lookups, and the update.
		int userSite =  ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
	
		// get the original backup job
		BackupJob oldBackupJob = this.backupJobsManager.getJobByIdWithTasks(userSite, backupjob.getBACKUP_JOB_ID());
		
		// If the job cannot be found for this site, nothing is updated or audited and the reply
		// body is empty.
		if (oldBackupJob == null)
		{
			return null;
		}
		
		// Construct a string of oldBackupJob Items (Used in auditing to see which device/group was inside old Backup Job before update)
		List<Items_IN_BackupJob> oldItemsInBackupJob = this.backupJobsManager.get_IN_BackupJob_Items(oldBackupJob.getSITE_ID(), oldBackupJob.getBACKUP_JOB_ID());
		
		// Collects the names of the items the job held before the update, for the audit entry. For
		// example, one group and one device give "core(Group) r1(Device) ", with a trailing space
		// after each entry.
		String oldItemsInJobNames = "";
		
		// The item list is used directly with size(), so get_IN_BackupJob_Items is expected to
		// return a list, possibly empty, and never null.
		if (oldItemsInBackupJob.size() > 0)
		{
			for (Items_IN_BackupJob oldItem : oldItemsInBackupJob)
			{
				if(oldItem != null)
				{
					// Items with a null ITEM_NAME are left out, even though the name written to
					// the audit comes from the group or device lookup below and not from
					// ITEM_NAME.
					if(oldItem.getITEM_NAME() != null)
					{
					
							// An item starts as a Device with an empty name; the type check below
							// may change both.
							String newItemName = "";
							String oldInJobItemType = "Device";
							
							// item type 1 is a group of devices
							if (oldItem.getITEM_TYPE() == 1)
							{
								oldInJobItemType = "Group";
								// The group name is looked up under the caller's site, while the
								// item list above was fetched with the stored job's own site id.
								Group group = this.groupManager.getGroupDetails(userSite, oldItem.getITEM_ID());
								
								if (group != null)
								{
									newItemName = group.getGROUP_NAME();
								}
							}
							else  //get device name
							{
								// Every ITEM_TYPE other than 1 is treated as a device id.
								Device device  = this.deviceManager.selectByDeviceId(userSite, oldItem.getITEM_ID());
								
								if (device != null)
								{
									newItemName = device.getDEVICE_NAME();
								}
							}
							
							// Items whose group or device lookup found nothing keep the empty name
							// and are left out of the audit text.
							if(!newItemName.equals(""))
							{
			  				// Each entry has the form name(Type) followed by a space.
			  				oldItemsInJobNames += newItemName + "(" + oldInJobItemType +") ";
							}
						
					}
				}
			}
		}
		
		BackupJob newBackupJob = null;
		
		// The update runs only after the old item names have been read. Reversing the order would
		// make the audit show the new items as the old ones.
		newBackupJob = this.backupJobsManager.updateBackupJob(userSite, backupjob);
		
		// A null result from the manager skips both the audit entry and the output stripping, and
		// null is returned.
		if(newBackupJob != null)
		{
	      // Add job to audit
		  if (newBackupJob.getBACKUP_JOB_ID() > 0)
		  {
			  // The same id test as in addBackupJob: an id above 0 records "Success" and any other
			  // id records "Failure". In both cases the old job, its item names and the new job
			  // are logged.
			  this.auditManager.updateBackupJob(request.getUserPrincipal().getName(), "UpdateBackupJob", oldBackupJob, oldItemsInJobNames, newBackupJob, "Success");
		  }
		  else
		  {
			  this.auditManager.updateBackupJob(request.getUserPrincipal().getName(), "UpdateBackupJob", oldBackupJob, oldItemsInJobNames, newBackupJob, "Failure");
		  }
		  
		  // The job is stripped for display after the audit, so the audit receives the stored
		  // values.
		  newBackupJob.setNAME(OutputSanitizationUtils.stripXSS(newBackupJob.getNAME()));
		  newBackupJob.setDESCRIPTION(OutputSanitizationUtils.stripXSS(newBackupJob.getDESCRIPTION()));
		  newBackupJob.setSTATUS(OutputSanitizationUtils.stripXSS(newBackupJob.getSTATUS()));
		  newBackupJob.setGroupName(OutputSanitizationUtils.stripXSS(newBackupJob.getGroupName()));
		  newBackupJob.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(newBackupJob.getRunOnceDateAndHour()));
	      ArrayList<Items_IN_BackupJob> resultList = newBackupJob.getItemsIN_BackupJob();
			if(resultList != null)
			{
				for(Items_IN_BackupJob item : resultList)
				{
					if (item != null)
					{
					 item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
					}
				}
			}
		}
		
		return newBackupJob;
	}

	/**
	 * This function is for removing several Backup Jobs from DB.
	 * 
	 * @param backupJobIdArr
	 * @return
	 */
	@RequestMapping(value = "/deleteMultiple", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "delete")
	@ResponseBody
	public boolean deleteMultipleBackupJobs(HttpServletRequest request,@RequestBody int[] backupJobIdArr) 
	{		
		// The ids go to the manager as sent, and its boolean is returned as the reply. This
		// handler writes no audit entry, unlike the single-job delete.
		return this.backupJobsManager.deleteMultiple(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupJobIdArr);
	}
	
	/**
	 * This function is for removing a Backup Job from DB. We also add the
	 * removed job into Audit table
	 * 
	 * @param backupJobId
	 * @throws Exception 
	 */
	@RequestMapping(value = "/{backupJobId}", method = RequestMethod.DELETE, headers = "Accept= */*")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "delete")
	@ResponseBody
	public void deleteBackupJob(HttpServletRequest request, @PathVariable int backupJobId) throws Exception 
	{		
		// This uses the plain lookup, without tasks. Its result is needed only for the audit
		// entry; the delete below uses the path id directly.
		BackupJob oldBackupJob = this.backupJobsManager.getJobById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupJobId);
		
		String oldItemsInJobNames = ""; // this string will hold the space separated list of items inside the backup job (to put it
																		// in audit later)
		if (oldBackupJob != null)
		{
			// Construct string of oldJobItems separated by spaces to put it in the audit
			List<Items_IN_BackupJob> oldItemsInBackupJob = this.backupJobsManager.get_IN_BackupJob_Items(oldBackupJob.getSITE_ID(), oldBackupJob.getBACKUP_JOB_ID());

			// The item list is expected non-null here too, because size() is called on it
			// directly.
			if (oldItemsInBackupJob.size() > 0)
			{
			  for (Items_IN_BackupJob oldItem : oldItemsInBackupJob)
			  {
				  if(oldItem != null)
				  {
				      if(oldItem.getITEM_NAME() != null)
				      {
				  		// Same name building as in updateBackupJob, except that the site id is
				  		// read from the principal again for each lookup.
				  		String newItemName = "";
				  		String oldInJobItemType = "Device";
				  		
				  		// item type 1 is a group of devices
				  		if (oldItem.getITEM_TYPE() == 1)
				  		{
				  			oldInJobItemType = "Group";
				  			
				  			// ITEM_TYPE 1 is looked up as a group; every other type goes to the
				  			// device lookup.
				  			Group group = this.groupManager.getGroupDetails(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId() , oldItem.getITEM_ID());
				  			
				  			if (group != null)
				  			{
				  				newItemName = group.getGROUP_NAME();
				  			}
				  		  }
				  		  else  //get device name
				  		  {
				  			  Device device  = this.deviceManager.selectByDeviceId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), oldItem.getITEM_ID());
				  			
				  			if (device != null)
				  			{
				  				newItemName = device.getDEVICE_NAME();
				  			}
				  		  }
				  		
				  		// Unlike the update path, an entry is added even when the lookup failed. A
				  		// missing device therefore adds "(Device) " with no name in front.
				  		oldItemsInJobNames += newItemName + "(" + oldInJobItemType +") ";
				  	 }
				  }
			   }
			}
			
			// Add job to audit
			this.auditManager.deleteBackupJob(request.getUserPrincipal().getName(), "DeleteBackupJob", oldBackupJob, oldItemsInJobNames);
		}
			
		// The delete is requested even when the lookup above found no job; in that case no audit
		// entry is written.
		this.backupJobsManager.deleteBackupJobById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupJobId);
	}

	/**
	 * This function retrieves all Backup jobs under Site
	 * 
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping(value = "/allJobs", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJob> getAllBackupJobs(HttpServletRequest request) throws Exception 
	{
		
		// False is passed as the boolean. getAllScheduledBackupJobs makes the same call with true,
		// and that is the only difference between the two handlers.
		List<BackupJob> result = backupJobsManager.selectAllBackupJobs(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), false, JobTypeEnum.BACKUP);
		
		if(result != null)
		{
			for(BackupJob job : result)
			{
				if (job != null)
				{
					// Each job's text fields and item names are stripped in place before the list
					// is returned.
					job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
					job.setDESCRIPTION(OutputSanitizationUtils.stripXSS(job.getDESCRIPTION()));
					job.setSTATUS(OutputSanitizationUtils.stripXSS(job.getSTATUS()));
					job.setGroupName(OutputSanitizationUtils.stripXSS(job.getGroupName()));
					job.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(job.getRunOnceDateAndHour()));
					ArrayList<Items_IN_BackupJob> jobList = job.getItemsIN_BackupJob();
					if(jobList != null)
					{
						for(Items_IN_BackupJob item : jobList)
						{
							if (item != null)
							{
							 item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * This function retrieves all scheduled Backup jobs under Site
	 * 
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping(value = "/allScheduledJobs", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJob> getAllScheduledBackupJobs(HttpServletRequest request) throws Exception 
	{		
		// Same as getAllBackupJobs except for the true flag; the stripping that follows is
		// identical.
		List<BackupJob> result = this.backupJobsManager.selectAllBackupJobs(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), true, JobTypeEnum.BACKUP);
		
		if(result != null)
		{
			for(BackupJob job : result)
			{
				if (job != null)
				{
					job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
					job.setDESCRIPTION(OutputSanitizationUtils.stripXSS(job.getDESCRIPTION()));
					job.setSTATUS(OutputSanitizationUtils.stripXSS(job.getSTATUS()));
					job.setGroupName(OutputSanitizationUtils.stripXSS(job.getGroupName()));
					job.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(job.getRunOnceDateAndHour()));
					ArrayList<Items_IN_BackupJob> jobList = job.getItemsIN_BackupJob();
					if(jobList != null)
					{
						for(Items_IN_BackupJob item : jobList)
						{
							if (item != null)
							{
							 item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/*
	 * This function retrieves all Backup jobs of the given site
	 * */
	@RequestMapping(value = "/allJobsBySites/{siteId}", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJob> getBackupJobsListPerSite(HttpServletRequest request, @PathVariable int siteId )throws Exception 
	{		
		// A user bound to one site gets an empty list for any other site; 0 means no site restriction.
		int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
		// For example, a caller bound to site 3 who asks for site 5 gets an empty list, and the
		// manager is never called. A caller with site 0, or one asking for its own site, gets the
		// jobs of the path siteId.
		List<BackupJob> result = (userSite > 0 && userSite != siteId) ? new ArrayList<BackupJob>()
				: this.backupJobsManager.selectAllBackupJobs(siteId, false, JobTypeEnum.BACKUP);
		
		if(result != null)
		{
			for(BackupJob job : result)
			{
				if (job != null)
				{
					job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
					job.setDESCRIPTION(OutputSanitizationUtils.stripXSS(job.getDESCRIPTION()));
					job.setSTATUS(OutputSanitizationUtils.stripXSS(job.getSTATUS()));
					job.setGroupName(OutputSanitizationUtils.stripXSS(job.getGroupName()));
					job.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(job.getRunOnceDateAndHour()));
					ArrayList<Items_IN_BackupJob> jobList = job.getItemsIN_BackupJob();
					if(jobList != null)
					{
						for(Items_IN_BackupJob item : jobList)
						{
							if (item != null)
							{
							 item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	
	
	/**
	 * This function retrieves a range of Backup Jobs
	 * 
	 * @param offset
	 * @param limit
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping(value = "/page/{offset}/{limit}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJobToShow> getBackupJobsList(HttpServletRequest request, @PathVariable int offset, @PathVariable int limit)throws Exception 
	{	
		// Fetches one page for the caller's site. The three empty strings and the false flag fill
		// the manager's other parameters. Offset and limit are passed through without checks.
		List<BackupJobToShow> result = backupJobsManager.getJobsByRange(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), offset, limit, "", "", "", false, JobTypeEnum.BACKUP);
		
		if(result != null)
		{
			for(BackupJobToShow job : result)
			{
				if (job != null)
				{
					// BackupJobToShow has a different set of text fields from BackupJob, including
					// the schedule, site, notification and last-status names, and all eight are
					// stripped.
					job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
					job.setDESCRIPTION(OutputSanitizationUtils.stripXSS(job.getDESCRIPTION()));
					job.setSTATUS(OutputSanitizationUtils.stripXSS(job.getSTATUS()));
					job.setScheduleName(OutputSanitizationUtils.stripXSS(job.getScheduleName()));
					job.setNextExecutionDateStr(OutputSanitizationUtils.stripXSS(job.getNextExecutionDateStr()));
					job.setSITE_NAME(OutputSanitizationUtils.stripXSS(job.getSITE_NAME()));
					job.setNotificationName(OutputSanitizationUtils.stripXSS(job.getNotificationName()));
					job.setLastStatus(OutputSanitizationUtils.stripXSS(job.getLastStatus()));
				}
			}
		}
		
		return result;
	}

	/**
	 * This function retrieves the total number of Backup Jobs under Site
	 * 
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping(value = "/size", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public int getTotalNumberJobs(HttpServletRequest request) throws Exception 
	{		
		// The empty strings make this the unfiltered count. The filtered overload below uses the
		// same manager call with cleaned filter values.
		return backupJobsManager.countJobs(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),"", "", JobTypeEnum.BACKUP);
	}
	
	/**
	 * This function retrieves the total number of Backup Jobs under Site with
	 * filters
	 * 
	 * @param filterBy
	 * @param filterValue
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping(value = "/size/filtered/{filterBy}/{filterValue}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public int getTotalNumberJobs(HttpServletRequest request, @PathVariable String filterBy ,@PathVariable String filterValue) throws Exception
	{	
		//sanitizing sql injection and spaces for request path
		filterBy=InputSanitizationUtils.stripSQLIAndSpaces(filterBy);
		//sanitizing sql injection for request path
		filterValue=InputSanitizationUtils.stripSQLI(filterValue);
		
		// Shares its Java name with the unfiltered count; Spring routes by path. filterBy has
		// SQL-injection patterns and spaces stripped, while filterValue keeps its spaces.
		return backupJobsManager.countJobs(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),filterBy, filterValue, JobTypeEnum.BACKUP);
	}
	
	/**
	 * This function is able to run a new backup job
	 * 
	 * @param backupjob
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping(value = "/run", method = RequestMethod.POST,	headers = "Accept= application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "run")
	@ResponseBody
	public List<BackupJobHistory> backupJobRunNow(HttpServletRequest request, @RequestBody BackupJob backupjob) throws Exception
	{					
	
		// The run-now body is stripped like the add and update bodies, so the job name passed to
		// the manager below is the cleaned one.
		if(backupjob != null)
		{
			backupjob.setNAME(OutputSanitizationUtils.stripJS(backupjob.getNAME()));
			backupjob.setDESCRIPTION(OutputSanitizationUtils.stripJS(backupjob.getDESCRIPTION()));
			backupjob.setSTATUS(OutputSanitizationUtils.stripJS(backupjob.getSTATUS()));
			backupjob.setGroupName(OutputSanitizationUtils.stripJS(backupjob.getGroupName()));
			backupjob.setRunOnceDateAndHour(OutputSanitizationUtils.stripJS(backupjob.getRunOnceDateAndHour()));
			ArrayList<Items_IN_BackupJob> jobList = backupjob.getItemsIN_BackupJob();
			
			if(jobList != null)
			{
				for(Items_IN_BackupJob item : jobList)
				{
					if (item != null)
					{
					 item.setITEM_NAME(OutputSanitizationUtils.stripJS(item.getITEM_NAME()));
					}
				}
			}
		}
		
	
		// Runs the items sent in the body right away, without loading the stored job. Only the
		// items, name, id and schedule id come from the body, and the last argument is null. The
		// manager returns one history entry per run.
		List<BackupJobHistory> result  = this.backupJobsManager.backupJobRunNow(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
				backupjob.getItemsIN_BackupJob(), backupjob.getNAME(), backupjob.getBACKUP_JOB_ID(), 
													backupjob.getSCHEDULE_ID(), null);
		
		if(result != null)
		{
			for(BackupJobHistory history : result)
			{
				if (history != null)
				{
					// Only the status texts of each history entry are stripped, as in
					// getBackupJobHistory.
					history.setSTATUS(OutputSanitizationUtils.stripXSS(history.getSTATUS()));
					history.setSTATUSREASON(OutputSanitizationUtils.stripXSS(history.getSTATUSREASON()));
				}
			}
		}
		return result;
	}
	
	// run a stored backup job by its id
	@RequestMapping(value = "/run/{backupId}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "run")
	@ResponseBody
	public void runBackup(HttpServletRequest request, @PathVariable int backupId) throws Exception
	{					
	
		// Unlike the /run POST, this loads the stored job with its tasks, so its own items, name
		// and schedule are used.
		BackupJob job = this.backupJobsManager.getJobByIdWithTasks(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupId);
		
		if (job == null)
		{
			// An id with no job in the caller's site returns silently with an empty body.
			return;
		}
		
		// The history list the manager returns is discarded; this endpoint replies with an empty
		// body.
		this.backupJobsManager.backupJobRunNow(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), job.getItemsIN_BackupJob(), job.getNAME(), job.getBACKUP_JOB_ID(), job.getSCHEDULE_ID(), null);
	}
	
	//run Several Jobs
	@RequestMapping(value = "/runSeveralJobs", method = RequestMethod.POST, headers = "Accept= */*")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "run")
	@ResponseBody
	public void backupJobRunSeveralJobs(HttpServletRequest request, @RequestBody int[] backupJobsIDs) throws Exception
	{					
	
		// The id array is passed as is to the manager, which runs the jobs under the caller's
		// site; nothing is returned.
		this.backupJobsManager.backupJobRunSeveralJobs(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupJobsIDs);
	}
	
	// get the trail log of a device backup starting from the given line
	@RequestMapping(value = "/getTrailLog/{deviceBackupId}/{fromLine}", method = RequestMethod.POST,	headers = "Accept= */*")
	@Permissions(roles = { "administrator", "custom" }, section = "backups" 
	, action = "jobs", category = "read")
	@ResponseBody
	public List<String> GetTrailLog(HttpServletRequest request, @PathVariable int deviceBackupId, @PathVariable int fromLine) throws Exception
	{					
	
		
		// Returns the log lines of one device backup, starting at fromLine. Unlike the other text
		// replies, these lines are not passed through stripXSS.
		List<String> result  = this.deviceInfoManager.GetTrailLog(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), 
																deviceBackupId, fromLine);
		return result;
	}
	
	/**Replies with a fixed text, without permission checks
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip=true)
	@ResponseBody
	public String echoReply(HttpServletRequest request)throws Exception {
		// Returns the literal text "echo". Its Permissions annotation sets skip=true, so none of
		// the role checks the other handlers declare apply here.
		return "echo";
	}
	
	/*
	 * In case of any server error this function will report back
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) 
{	
		// The model holds one entry, keyed "General Error", whose value is the exception's
		// message; that value is null when the exception has no message. The annotation sets the
		// status to 500, and jsonView renders the model as JSON.
		return new ModelAndView(jsonView, "General Error", exception.getMessage());

	}
}
