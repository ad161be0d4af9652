/*
 * Serves the notification REST endpoints under /notifications for the caller's site: CRUD, test
 * alerts, recipient lookups and a pre-delete job check. Most handlers cast the request principal
 * to BackBoxPrincipal and pass its site ID, and sometimes its name, to the injected
 * NotificationManager or ITestAlertManger. Text fields of incoming notifications go through
 * stripJS before delegation. Text fields of most returned objects are overwritten in place with
 * stripXSS before Jackson serializes them. Each handler declares its access rule with
 * @Permissions, and any exception thrown by a handler is turned into a 500 JSON reply by
 * handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import static com.dornerel.backbox.server.sanitization.OutputSanitizationUtils.stripJS;
import static com.dornerel.backbox.server.sanitization.OutputSanitizationUtils.stripXSS;

import com.dornerel.backbox.business.logic.controller.ITestAlertManger;
import com.dornerel.backbox.business.logic.controller.NotificationManager;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.NotificationUser;
import com.dornerel.backbox.business.objects.NotificationUsersData;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;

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
 * Notifications controller
 */
@Controller
@RequestMapping("/notifications")
public class NotificationsController {
	/**
	 * One shared JSON view, built once per controller and reused by handleError for every failed
	 * request, so the error model is always written as JSON whatever view the request expected.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	/**
	 * Handles only the test-alert endpoint; all other endpoints go through notificationManager.
	 */
	private final ITestAlertManger iTestAlertManger;
	private final NotificationManager notificationManager;

	/**
	 * Constructor injection lets both manager fields be final, so a controller can never exist
	 * without them.
	 */
	@Autowired
    public NotificationsController(ITestAlertManger iTestAlertManger,
            NotificationManager notificationManager) {
		super();
		this.iTestAlertManger = iTestAlertManger;
		this.notificationManager = notificationManager;
	}
	
	/**
	 * Sends test alerts of each protocol
	 *
	 * @return test result
	 */
	@RequestMapping(value = "sendTestAlerts/{syslog}/{email}/{snmp}/{http}/{notifcationId}", method = RequestMethod.POST, headers="Accept=*/*") 
    @Permissions(roles={"administrator","custom"}, section="notifications", action="notifications", category="read")
	@ResponseBody
	public String sendTestAlerts(HttpServletRequest request, @PathVariable boolean syslog, 
			@PathVariable boolean email, @PathVariable boolean snmp, @PathVariable boolean http,
			@PathVariable int notifcationId, @RequestBody int[] recipientsIds) throws Exception{
		// The cast assumes the security layer put a BackBoxPrincipal on the request; any other
		// principal type throws ClassCastException, which handleError turns into a 500.
		BackBoxPrincipal bbPrincipal = (BackBoxPrincipal) request.getUserPrincipal();
		// Example: POST sendTestAlerts/true/false/false/true/7 with body [3,5] gives syslog=true,
		// email=false, snmp=false, http=true, notifcationId=7 and recipientsIds {3,5}. The string
		// the manager returns is passed through stripJS and written as the raw response body.
		return stripJS(this.iTestAlertManger.sendAlerts(bbPrincipal.getSiteId(), syslog, email, snmp, http, 
				notifcationId, recipientsIds, bbPrincipal.getName()));
	}

	/**
	 * Adds a notification
	 *
	 * @return notification updated with ID
	 */
	@RequestMapping(value = "", method = RequestMethod.POST, headers="Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="notifications", action="notifications", category="add")
	@ResponseBody
	public Notification addNotification(HttpServletRequest request, @RequestBody Notification notification) throws Exception{
		// When no notification was bound, sanitizing is skipped, but the null is still handed to
		// the manager below.
		if(notification != null){
			notification.setNAME(stripJS(notification.getNAME()));
			notification.setSITE_NAME(stripJS(notification.getSITE_NAME()));
			notification.setDESCRIPTION(stripJS(notification.getDESCRIPTION()));
			notification.setUsersIDS(stripJS(notification.getUsersIDS()));
		}
		// The add is scoped to the caller's site and also records the caller's name; the site
		// comes from the cast principal, the name from the plain Principal interface.
		Notification result= notificationManager.addNotification(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), 
				request.getUserPrincipal().getName(), notification);
		// Output uses stripXSS where input used stripJS. The fields are overwritten on the object
		// the manager returned, not on a copy made here.
		if (result != null) {
			result.setNAME(stripXSS(result.getNAME()));
			result.setSITE_NAME(stripXSS(result.getSITE_NAME()));
			result.setDESCRIPTION(stripXSS(result.getDESCRIPTION()));
			result.setUsersIDS(stripXSS(result.getUsersIDS()));
		}
		return result;
	}

	/**
	 * Get a notification by id
	 *
	 * @return hit
	 */
	@RequestMapping(value = "/{notificationId}", method = RequestMethod.GET, headers="Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="notifications", action="notifications", category="read")
	@ResponseBody
	public Notification getNotificationById(HttpServletRequest request, @PathVariable int notificationId) throws Exception {
		// The lookup is scoped by the caller's site as well as the path ID, so the ID alone
		// doesn't pick the record.
		Notification result= this.notificationManager.getNotificationById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
						notificationId);
		// A null result skips sanitizing and is returned unchanged.
		if (result != null) {
			result.setNAME(stripXSS(result.getNAME()));
			result.setSITE_NAME(stripXSS(result.getSITE_NAME()));
			result.setDESCRIPTION(stripXSS(result.getDESCRIPTION()));
			result.setUsersIDS(stripXSS(result.getUsersIDS()));
		}
		return result;
	}

	/**
	 * Updates the given notification
	 *
	 * @return notification updated
	 */
	@RequestMapping(value = "", method = RequestMethod.PUT, headers="Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="notifications", action="notifications", category="edit")
	@ResponseBody
	public Notification updateNotification(HttpServletRequest request, @RequestBody Notification notification) throws Exception {
		// Same input cleaning as addNotification, so stored text passes through the same filter
		// whether it is created or edited.
		if(notification != null){
			notification.setNAME(stripJS(notification.getNAME()));
			notification.setSITE_NAME(stripJS(notification.getSITE_NAME()));
			notification.setDESCRIPTION(stripJS(notification.getDESCRIPTION()));
			notification.setUsersIDS(stripJS(notification.getUsersIDS()));
		}
		// Unlike addNotification, the caller's name is not passed to the manager on update.
		Notification result = this.notificationManager.updateNotification(
						((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
						notification);
		if (result != null) {
			result.setNAME(stripXSS(result.getNAME()));
			result.setSITE_NAME(stripXSS(result.getSITE_NAME()));
			result.setDESCRIPTION(stripXSS(result.getDESCRIPTION()));
			result.setUsersIDS(stripXSS(result.getUsersIDS()));
		}
		return result;
	}

	/**
	 * Deletes a notification
	 *
	 * @return void
	 */
	@RequestMapping(value = "", method = RequestMethod.DELETE, headers="Accept=*/*")
	@Permissions(roles={"administrator","custom"}, section="notifications", action="notifications", category="delete")
	@ResponseBody
	public void deleteNotification(HttpServletRequest request, @RequestBody int[] notificationsId) throws Exception {
		// The body is a JSON array of IDs, e.g. [4,9], deleted in one call for the caller's site.
		// The void return means Spring sends an empty body on success.
		this.notificationManager.deleteNotifications(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
						notificationsId);
	}

	/**
	 * Gets the notifications by site
	 *
	 * @return list of notifications of site
	 */
	@RequestMapping(value = "/notificationList/{siteId}", method = RequestMethod.GET, headers="Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="notifications", action="notifications", category="read")
	@ResponseBody
	public List<Notification> getNotificationListBySite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
		// Two site IDs reach the manager: the caller's own from the principal and the requested
		// one from the path. Any relation between them is left to the manager.
		List<Notification> result= this.notificationManager.getNotificationBySite(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
						siteId);
		// Both the list and each element are null-checked, so null entries stay in the list
		// unsanitized.
		if (result != null) {
			for (Notification notification : result) {
				if (notification != null) {
					notification.setNAME(stripXSS(notification.getNAME()));
					notification.setSITE_NAME(stripXSS(notification.getSITE_NAME()));
					notification.setDESCRIPTION(stripXSS(notification.getDESCRIPTION()));
					notification.setUsersIDS(stripXSS(notification.getUsersIDS()));
				}
			}
		}
		return result;
	}
	
	/**
	 * Gets the jobs assigned to the given notifications (ids separated by "___"), so they can be checked before deleting
	 *
	 * @return jobs assigned to the notifications
	 */
	@RequestMapping(value = "/checkBeforeDelete", method = RequestMethod.POST, headers="Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="notifications", action="notifications", category="read")
	@ResponseBody
	public List<BackupJob> getNumberOfJobsAssignedToNotificationId(HttpServletRequest request, @RequestBody String notificationIDs) throws Exception {
		// Starting from an empty list means a null or blank body yields [] rather than null.
		List<BackupJob> result=new ArrayList<BackupJob>();
		if(notificationIDs!=null && !notificationIDs.equals("")){
			// Example: "12___15" splits into ["12","15"], and "12______15" into ["12","","15"],
			// where the empty middle entry is skipped below. A non-numeric entry makes
			// Integer.valueOf throw NumberFormatException, which ends up in handleError as a 500.
			String ids[]=notificationIDs.split("___");
			for (String id : ids) {
				if(id!=null && !id.equals("")){
					// Jobs are appended per ID with no de-duplication, so a job tied to both 12
					// and 15 appears twice in the result.
					result.addAll(this.notificationManager.getJobsAssignedToNotification(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), Integer.valueOf(id)));
				}	
			}
		}
		if (result != null) {
			// Besides the job's own text fields, the loop below also cleans the name of every
			// nested item, since those are serialized with the job.
			for (BackupJob job : result) {
				if(job!=null){
					job.setNAME(stripXSS(job.getNAME()));
					job.setDESCRIPTION(stripXSS(job.getDESCRIPTION()));
					job.setSTATUS(stripXSS(job.getSTATUS()));
					job.setGroupName(stripXSS(job.getGroupName()));
					job.setRunOnceDateAndHour(stripXSS(job.getRunOnceDateAndHour()));
					// The item list may be null, so it is checked before iterating.
					ArrayList<Items_IN_BackupJob> jobList=job.getItemsIN_BackupJob();
					if(jobList!=null){
						for (Items_IN_BackupJob item : jobList) {
							if(item!=null){
								item.setITEM_NAME(stripXSS(item.getITEM_NAME()));
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Gets the notifications of the current site, with usage
	 *
	 * @return list of notifications of the current site with usage
	 */
	@RequestMapping(value = "/withUsage", method = RequestMethod.GET, headers="Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="notifications", action="notifications", category="read")
	@ResponseBody
	public List<Notification> getNotificationListWithUsage(HttpServletRequest request) throws Exception {
		// Same output cleaning as the plain list below; only the manager query differs, and it
		// takes no path argument, just the caller's site.
		List<Notification> result= this.notificationManager.selectAllNotificationsWithUsage(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
		if (result != null) {
			for (Notification notification : result) {
				if (notification != null) {
					notification.setNAME(stripXSS(notification.getNAME()));
					notification.setSITE_NAME(stripXSS(notification.getSITE_NAME()));
					notification.setDESCRIPTION(stripXSS(notification.getDESCRIPTION()));
					notification.setUsersIDS(stripXSS(notification.getUsersIDS()));
				}
			}
		}
		return result;
	}

	/**
	 * Gets the notifications of the current site
	 *
	 * @return list of notifications of the current site
	 */
	@RequestMapping(value = "", method = RequestMethod.GET, headers="Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="notifications", action="notifications", category="read")
	@ResponseBody
	public List<Notification> getNotificationList(HttpServletRequest request) throws Exception {
		// Returns all notifications of the caller's site; the loop below cleans each non-null
		// entry's text fields in place.
		List<Notification> result= this.notificationManager.selectAllNotifications(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
		if (result != null) {
			for (Notification notification : result) {
				if (notification != null) {
					notification.setNAME(stripXSS(notification.getNAME()));
					notification.setSITE_NAME(stripXSS(notification.getSITE_NAME()));
					notification.setDESCRIPTION(stripXSS(notification.getDESCRIPTION()));
					notification.setUsersIDS(stripXSS(notification.getUsersIDS()));
				}
			}
		}
		return result;
	}

	/**
	 * Get users that not belong to a notification
	 *
	 * @param notificationId notificationId
	 * @param siteID siteId
	 * @return users that not in the notification
	 */
	@RequestMapping(value = "getOutNotificationUsers/{notificationId}/{siteID}", method = RequestMethod.POST, headers="Accept=application/json")
	@Permissions(role="any", section="notifications", action="notifications", category="read")
	@ResponseBody
	public List<NotificationUser> getOutNotificationUsers(HttpServletRequest request, @PathVariable int notificationId, 
			@PathVariable int siteID) throws Exception {
		// The manager receives the caller's site, the path notificationId, the path siteID and the
		// caller's name, in that order.
		List<NotificationUser> result= this.notificationManager.get_Not_InNotificationUsers(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), 
						notificationId, siteID, request.getUserPrincipal().getName());
		// Of each returned user, only the email field is rewritten with stripXSS.
		if (result != null) {
			for (NotificationUser user : result) {
				if (user != null) {
					user.setUSER_EMAIL(stripXSS(user.getUSER_EMAIL()));
				}
			}
		}
		return result;
	}

	/**
	 * Get a list of Notification User In a notification
	 *
	 * @param notificationId notificationId
	 * @return users in the notification
	 */
	@RequestMapping(value = "getInNotificationUsers/{notificationId}", method = RequestMethod.POST, headers="Accept=application/json")
	@Permissions(role="any", section="notifications", action="notifications", category="read")
	@ResponseBody
	public List<NotificationUser> getInNotificationUsers(HttpServletRequest request, @PathVariable int notificationId) throws Exception {
		// Takes no target site or user name, only the caller's site and the notification ID.
		List<NotificationUser> result= this.notificationManager.get_In_NotificationUsers(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), notificationId);
		if (result != null) {
			for (NotificationUser user : result) {
				if (user != null) {
					user.setUSER_EMAIL(stripXSS(user.getUSER_EMAIL()));
				}
			}
		}
		return result;
	}
	
	/**
	 * Get notification users in and out
	 *
	 * @param notificationId notificationId
	 * @param siteId siteId
	 * @return notification users
	 */	
	@RequestMapping(value = "getNotificationUsersData/notification/{notificationId}/site/{siteId}", method = RequestMethod.GET, headers="Accept=application/json")
	@Permissions(role="any", section="notifications", action="notifications", category="read")	
	@ResponseBody
	public NotificationUsersData getNotificationUsersData(HttpServletRequest request, 
			@PathVariable int notificationId, @PathVariable int siteId) throws Exception{
		// The manager gets siteId before notificationId, the reverse of their order in the URL.
		// Its result is returned without the per-field loop the other handlers use.
		BackBoxPrincipal bbPrincipal = (BackBoxPrincipal) request.getUserPrincipal();
		return this.notificationManager.getNotificationUsersData(bbPrincipal.getSiteId(),
				siteId, notificationId, bbPrincipal.getName());
	}
	
	/**
	 * Gets the notification users filtered by siteId
	 *
	 * @param siteId siteId
	 * @return notification users of the site
	 */
	@RequestMapping(value = "getNotificationUsersBySite/{siteId}", method = RequestMethod.GET, headers="Accept=application/json")
	@Permissions(role="any", section="notifications", action="notifications", category="read")	
	@ResponseBody
	public List<NotificationUser> getNotificationUsersBySite(HttpServletRequest request, 
			@PathVariable int siteId) throws Exception{
		// Passes the caller's site, the path site and the caller's name; the returned list is not
		// run through stripXSS here.
		BackBoxPrincipal bbPrincipal = (BackBoxPrincipal) request.getUserPrincipal();
		return this.notificationManager.getNotificationUsersBySite(bbPrincipal.getSiteId(), 
				siteId, bbPrincipal.getName());
	}

	/**
	 * Echo service
	 *
	 * @return "echo"
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers="Accept=*/*")
	@Permissions(skip=true)
	@ResponseBody
	public String echoReply(HttpServletRequest request) throws Exception {
		// @Permissions(skip=true) exempts this endpoint from the role check, so it always returns
		// the literal "echo".
		return "echo";
	}

	/**
	 * Handles errors
	 *
	 * @return error view
	 */
	@ExceptionHandler({Exception.class})
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip=true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		// The model has a single entry, keyed "General Error" and holding the exception message.
		// The shared view renders it as a JSON object, and @ResponseStatus sets HTTP 500.
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
