/*
 * Exposes the application's REST API under /api, mapping each HTTP method and path to a one-line
 * call on one of fourteen injected controllers, grouped by area: devices, backup jobs, task jobs,
 * tasks, reports, schedules, notifications, authentication templates, users, sites, licenses,
 * downloads, discovery and auditing. Every endpoint passes the incoming HttpServletRequest on as
 * the first argument, so the delegate can read whatever it needs from the request itself. Most
 * endpoints return the delegate's result unchanged for Spring to serialize. The schedule endpoints
 * convert between APISchedule and Schedule on the way in and out, and the task and notification
 * deletes turn their single path id into a one-element array. Any Exception thrown by a handler
 * here ends in handleError, which replies with status 500 and a JSON body holding the exception
 * message.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.objects.APISchedule;
import com.dornerel.backbox.business.objects.AuditWithItems;
import com.dornerel.backbox.business.objects.AuthenticationTemplate;
import com.dornerel.backbox.business.objects.AuthenticationTemplateRequest;
import com.dornerel.backbox.business.objects.BackBoxLicense;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.BackupJobHistory;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.Report;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.business.objects.Task;
import com.dornerel.backbox.business.objects.TaskToShow;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.objects.json.Job;
import com.dornerel.backbox.discovery.exception.ExceptionEnum;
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

@Controller
@RequestMapping("/api")
public class BackBoxAPIController {
	/**
	 * A single view instance, created with the controller and reused by every call to handleError.
	 * It renders that method's model as JSON, so an error body comes out like {"error": "message
	 * text"}.
	 */
	private MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	/*Back end controllers*/

	private final AuthenticationTemplatesController			authenticationTemplatesController;
	/**
	 * The delegate controllers are final and set once in the constructor. Each endpoint group
	 * below uses exactly one of them, and this class holds no other per-request state.
	 */
	private final BackboxUsersController				backboxUsersController;
	private final BackupJobsController			backupJobsController;
	private final DevicesController						devicesController;
	private final DiscoveryController					discoveryController;
	private final DownloadController				downloadController;
	private final TaskJobsController					taskJobsController;
	private final TasksController							tasksController;
	private final ReportsController							reportsController;
	private final SchedulesController						schedulesController;
	private final SitesController							sitesController;
	private final LicensesController						licensesController;
	private final NotificationsController					notificationsController;
	private final LogsController         					logsController;

	/**
	 * Spring fills every parameter with the matching bean when it builds this controller. The
	 * parameters are assigned to the fields by name, so their order in the signature differs from
	 * the field order without any effect.
	 */
	@Autowired
	public BackBoxAPIController(SchedulesController schedulesController, BackboxUsersController backboxUsersController,
			AuthenticationTemplatesController authenticationTemplatesController, BackupJobsController backupJobsController,
			NotificationsController notificationsController, DevicesController devicesController,
			DiscoveryController discoveryController, LicensesController licensesController,
			DownloadController downloadController, TaskJobsController taskJobsController, TasksController tasksController,
			ReportsController reportsController, SitesController sitesController, LogsController logsController) {

		this.schedulesController = schedulesController;
		this.backboxUsersController = backboxUsersController;
		this.authenticationTemplatesController = authenticationTemplatesController;
		this.backupJobsController = backupJobsController;
		this.notificationsController = notificationsController;
		this.devicesController = devicesController;
		this.discoveryController = discoveryController;
		this.licensesController = licensesController;
		this.downloadController = downloadController;
		this.taskJobsController = taskJobsController;
		this.tasksController = tasksController;
		this.reportsController = reportsController;
		this.sitesController = sitesController;
		this.logsController = logsController;

	}

	/**
	 * Devices controller calls
	 */

	@RequestMapping(value = "/device", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "devices", action = "devices", category = "add")
	@ResponseBody
	public Device addDevice(HttpServletRequest request, @RequestBody Device deviceObject) throws Exception {
		// The headers condition makes Spring match this mapping only when the request's Accept
		// header is compatible with application/json. The posted JSON is bound to a Device, and
		// whatever devicesController.addDevice returns goes back as JSON.
		return devicesController.addDevice(request, deviceObject, "");
	}

	@RequestMapping(value = "/device/{deviceId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "devices", action = "devices", category = "read")
	@ResponseBody
	public Device getDevice(HttpServletRequest request, @PathVariable int deviceId) throws Exception {
		// Spring converts the {deviceId} path segment to an int before this body runs. A segment
		// such as "12" becomes 12, while "abc" fails conversion and the delegate is never called.
		return devicesController.getDevice(request, deviceId);
	}

	/**
	 * The update takes the whole Device in the body, so the id to edit must travel inside that
	 * object rather than in the path. The String returned by editDevice is written to the response
	 * as it is.
	 */
	@RequestMapping(value = "/device", method = RequestMethod.PUT, headers = "Accept=*/*")
	@Permissions(roles = "administrator", section = "devices", action = "devices", category = "edit")
	@ResponseBody
	public String updateDevice(HttpServletRequest request, @RequestBody Device deviceObject) throws Exception {
		return devicesController.editDevice(request, deviceObject, "");

	}

	/**
	 * A plain GET starts the run. The method returns void, so a successful call answers 200 with
	 * an empty body, and any failure in the delegate goes to handleError.
	 */
	@RequestMapping(value = "/runDevice/{deviceId}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = "administrator", section = "devices", action = "devices", category = "run")
	@ResponseBody
	public void runDevice(HttpServletRequest request, @PathVariable int deviceId) throws Exception {
		devicesController.runDevice(request, deviceId);
	}

	/**
	 * The body must be a JSON array of integers. For example [3, 5, 8] binds to int[]{3, 5, 8},
	 * which is handed to runDevices in a single call rather than one call per id.
	 */
	@RequestMapping(value = "/runDevices", method = RequestMethod.POST, headers = "Accept=*/*")
	@Permissions(roles = "administrator", section = "devices", action = "devices", category = "run")
	@ResponseBody
	public void runDevices(HttpServletRequest request, @RequestBody int[] deviceIds) throws Exception {
		devicesController.runDevices(request, deviceIds);
	}
	/**
	 * Returns the list from devicesController unchanged. What the list contains, and any filtering
	 * by the caller's access, is decided by that controller from the request.
	 */
	@RequestMapping(value = "/devices", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "devices", action = "devices", category = "read")
	@ResponseBody
	public List<Device> getAllDevices(HttpServletRequest request) throws Exception {
		return devicesController.getAllDevices(request);
	}
	
	/**
	 * Lists devices for the site id taken from the path; the filtering itself happens in
	 * getAllDevicesBySite.
	 */
	@RequestMapping(value = "/devicesBySite/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "devices", action = "devices", category = "read")
	@ResponseBody
	public List<Device> getDevicesBySite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
		return devicesController.getAllDevicesBySite(request, siteId);
	}

	@RequestMapping(value = { "/devicesByIp/{ip:.+}/get" }, method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "devices", action = "devices", category = "read")
	@ResponseBody
	public List<Device> getDevicesByIp(HttpServletRequest request, @PathVariable String ip) throws Exception {
		return devicesController.getAllDevicesByIp(request, ip);
	}
	
	/**
	 * Returns the device count as a bare int. It is serialized as a plain JSON number, for example
	 * 42, not wrapped in an object.
	 */
	@RequestMapping(value = "/devices/size", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "devices", action = "devices", category = "read")
	@ResponseBody
	public int GetTotalNumberDevices(HttpServletRequest request) throws Exception{
		return devicesController.getTotalNumberOfDevices(request);
	}

	/**
	 * Backup jobs controller calls
	 */

	@RequestMapping(value = "/job", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "backups", action = "jobs", category = "add")
	@ResponseBody
	public BackupJob addJob(HttpServletRequest request, @RequestBody BackupJob backupjob) throws Exception {
		// The BackupJob bound from the request body is passed on, and the job returned by the
		// delegate is sent back. That returned job is the caller's source for any values the
		// server filled in.
		return backupJobsController.addBackupJob(request, backupjob);
	}

	@RequestMapping(value = "/job/{backupJobId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "backups", action = "jobs", category = "read")
	@ResponseBody
	public BackupJob getJob(HttpServletRequest request, @PathVariable int backupJobId) throws Exception {
		// Fetches one backup job by the int id in the path. Path conversion rules match getDevice
		// above.
		return backupJobsController.getBackupJob(request, backupJobId);
	}

	@RequestMapping(value = "/job", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "backups", action = "jobs", category = "edit")
	@ResponseBody
	public BackupJob updateJob(HttpServletRequest request, @RequestBody BackupJob backupjob) throws Exception {
		// As with devices, the job to update is identified by the body alone, and the job returned
		// by updateBackupJob is echoed back.
		return backupJobsController.updateBackupJob(request, backupjob);
	}

	@RequestMapping(value = "/job/{backupJobId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
	@Permissions(roles = "administrator", section = "backups", action = "jobs", category = "delete")
	@ResponseBody
	public void deleteJob(HttpServletRequest request, @PathVariable int backupJobId) throws Exception {
		// A successful delete returns an empty 200 response, because the method is void.
		backupJobsController.deleteBackupJob(request, backupJobId);
	}

	@RequestMapping(value = "/jobs", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = "administrator", section = "backups", action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJob> getAllBackupJobs(HttpServletRequest request) throws Exception {
		// Returns every backup job the delegate lists for this request.
		return backupJobsController.getAllBackupJobs(request);
	}

	/**
	 * The literal segment "allScheduleJobs" keeps this path distinct from /jobs/size and
	 * /jobs/allJobsBySite. The selection of scheduled jobs happens in getAllScheduledBackupJobs.
	 */
	@RequestMapping(value = "/jobs/allScheduleJobs", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = "administrator", section = "backups", action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJob> getAllScheduledBackupJobs(HttpServletRequest request) throws Exception {
		return backupJobsController.getAllScheduledBackupJobs(request);
	}
	
	@RequestMapping(value = "/jobs/allJobsBySite/{siteId}", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = "administrator", section = "backups", action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJob> getAllBackupJobsBySite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
		// This endpoint goes through getBackupJobsListPerSite, not getAllBackupJobs, and the site
		// id comes from the path.
		return backupJobsController.getBackupJobsListPerSite(request, siteId);
	}
	
	@RequestMapping(value = "/jobs/size", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = "administrator", section = "backups", action = "jobs", category = "read")
	@ResponseBody
	public int getTotalNumberOfBackupJobs(HttpServletRequest request) throws Exception {
		// Returns the job count as a bare JSON number, like the other /size endpoints.
		return backupJobsController.getTotalNumberJobs(request);
	}

	
			/**
	 * Task Jobs Controller
	 */
	
	@RequestMapping(value = "/taskJob", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "jobs", category = "add")
	@ResponseBody
	public BackupJob addTaskJob(HttpServletRequest request, @RequestBody Job job) throws Exception {
		// Task jobs are posted as the Job type from the json package but come back as BackupJob,
		// the same type the backup job endpoints return. Callers therefore read a different shape
		// from the one they send.
		return taskJobsController.addTaskJob(request, job);
	}
	
	@RequestMapping(value = "/taskJob/{backupJobId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "jobs", category = "read")
	@ResponseBody
	public BackupJob getTaskJob(HttpServletRequest request, @PathVariable int backupJobId) throws Exception {
		// The path variable is named backupJobId even on the task job routes, and its value is
		// passed to getTaskJob unchanged.
		return taskJobsController.getTaskJob(request, backupJobId);
	}
	
	@RequestMapping(value = "/taskJob", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "jobs", category = "edit")
	@ResponseBody
	public BackupJob updateTaskJob(HttpServletRequest request, @RequestBody Job job) throws Exception {
		// Like the add, this takes a Job and returns a BackupJob from the task jobs controller.
		return taskJobsController.updateTaskJob(request, job);
	}

	@RequestMapping(value = "/taskJob/{backupJobId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
	@Permissions(roles = "administrator", section = "tasks", action = "jobs", category = "delete")
	@ResponseBody
	public void deleteTaskJob(HttpServletRequest request, @PathVariable int backupJobId) throws Exception {
		// The delete is void, so success is an empty 200 and failures go to handleError.
		taskJobsController.deleteTaskJob(request, backupJobId);
	}

	@RequestMapping(value = "/taskJobs", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJob> getAllTaskJobs(HttpServletRequest request) throws Exception {
		// The list comes from the task jobs controller rather than the backup jobs controller,
		// although both return BackupJob items.
		return taskJobsController.getAllTaskJobs(request);
	}

	@RequestMapping(value = "/taskJobs/allScheduleJobs", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJob> getAllScheduledTaskJobs(HttpServletRequest request) throws Exception {
		// This mirrors /jobs/allScheduleJobs under the /taskJobs prefix and delegates to the task
		// jobs controller.
		return taskJobsController.getAllScheduledTaskJobs(request);
	}
	
	@RequestMapping(value = "/taskJobs/allJobsBySite/{siteId}", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "jobs", category = "read")
	@ResponseBody
	public List<BackupJob> getAllTaskJobsBySite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
		// Site filtering is done by getTaskJobsListPerSite, using the int site id from the path.
		return taskJobsController.getTaskJobsListPerSite(request, siteId);
	}
	
	@RequestMapping(value = "/taskJobs/size", method = RequestMethod.GET, headers = "Accept= application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "jobs", category = "read")
	@ResponseBody
	public int getTotalNumberOfTaskJobs(HttpServletRequest request) throws Exception {
		// Unlike the other count endpoints, this passes a second argument, fixed at null. How that
		// argument narrows or widens the count is decided inside getTotalNumberTaskJobs.
		return taskJobsController.getTotalNumberTaskJobs(request, null);
	}
	
	
	/**
	 * Tasks controller calls
	 */

	@RequestMapping(value = "/task", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "tasks", category = "add")
	@ResponseBody
	public TaskToShow addTask(HttpServletRequest request, @RequestBody TaskToShow task) throws Exception {
		// Tasks travel as TaskToShow both in the request and in the response.
		return tasksController.addTask(request, task);
	}
	@RequestMapping(value = "/task/{taskId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "tasks", category = "read")
	@ResponseBody
	public TaskToShow getTask(HttpServletRequest request, @PathVariable int taskId) throws Exception {
		// Single-task reads return TaskToShow, while the list endpoint below returns Task, so the
		// two responses can differ in shape.
		return tasksController.getTask(request, taskId);
	}

	@RequestMapping(value = "/task", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "tasks", category = "edit")
	@ResponseBody
	public TaskToShow updateTask(HttpServletRequest request, @RequestBody TaskToShow task) throws Exception {
		// The task to update is identified by the body, and the delegate's TaskToShow is returned.
		return tasksController.updateTask(request, task);
	}

	@RequestMapping(value = "/task/{taskId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
	@Permissions(roles = "administrator", section = "tasks", action = "tasks", category = "delete")
	@ResponseBody
	public void deleteTask(HttpServletRequest request, @PathVariable int taskId) throws Exception {
		// The delegate deletes by array, so the single path id is wrapped. For example /task/7
		// becomes deleteTask(request, new int[]{7}).
		tasksController.deleteTask(request, new int[] {taskId});
	}

	@RequestMapping(value = "/tasks", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "tasks", action = "tasks", category = "read")
	@ResponseBody
	public List<Task> getAllTasks(HttpServletRequest request) throws Exception {
		// Returns List<Task> rather than List<TaskToShow>, so clients should not expect the fields
		// of the single-task view here.
		return tasksController.getAllTasks(request);
	}

	/**
	 * Report controller calls
	 */

	@RequestMapping(value = "/report", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles= "administrator", section="dashboard", action="reports", category="add")
	@ResponseBody
	public Report addReport(HttpServletRequest request, @RequestBody Report report) throws Exception {
		// Report endpoints carry the "dashboard" section in their permission metadata. Creation
		// calls createReport and returns the Report the delegate produces.
		return reportsController.createReport(request, report);
	}
	
	@RequestMapping(value = "/report/{reportId}", method= RequestMethod.GET, headers="Accept=application/json")
	@Permissions(roles= "administrator", section="dashboard", action="reports", category="read")
	@ResponseBody
	public Report getReport(HttpServletRequest request, @PathVariable int reportId) throws Exception {
		// Fetches one report by the int id in the path.
		return reportsController.getReport(request, reportId);
	}
	
	@RequestMapping(value = "/report", method= RequestMethod.PUT, headers="Accept=application/json")
	@Permissions(roles= "administrator", section="dashboard", action="reports", category="edit")
	@ResponseBody
	public Report updateReport(HttpServletRequest request, @RequestBody Report report) throws Exception {
		// The report to edit is identified by the body and passed to editReport; its result is
		// echoed back.
		return reportsController.editReport(request, report);
	}
	
	@RequestMapping(value = "/report/{reportId}", method = RequestMethod.DELETE, headers= "Accept=*/*")
	@Permissions(roles= "administrator", section="dashboard", action="reports", category="delete")
	@ResponseBody
	public void deleteReport(HttpServletRequest request, @PathVariable int reportId) throws Exception {
		// A void delete, so success is an empty 200 response.
		reportsController.deleteReport(request, reportId);
	}
	
	@RequestMapping(value = "/reports", method= RequestMethod.GET, headers="Accept=application/json")
	@Permissions(roles= "administrator", section="dashboard", action="reports", category="read")
	@ResponseBody
	public List<Report> getAllReports(HttpServletRequest request) throws Exception {
		// Returns all reports from the delegate unchanged.
		return reportsController.getAllReports(request);
	}
	
	@RequestMapping(value = "/reports/size", method = RequestMethod.GET, headers="Accept=application/json")
	@Permissions(roles= "administrator", section="dashboard", action="reports", category="read")
	@ResponseBody
	public int getTotalNumberOfReports(HttpServletRequest request) throws Exception{
		// Returns the report count as a bare JSON number.
		return reportsController.getTotalNumberOfReports(request);
	}
	

	/**
	 * Schedule controller calls
	 */

	@RequestMapping(value = "/schedule", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "schedules", action = "schedules", category = "add")
	@ResponseBody
	public APISchedule addSchedule(HttpServletRequest request, @RequestBody APISchedule schedule) throws Exception {
		// Conversion runs in three steps. First the posted APISchedule becomes a Schedule, then
		// schedulesController.addSchedule stores it, and finally its returned Schedule is
		// converted back. The API shape is never passed to the delegate, and the internal shape is
		// never returned directly.
		return APISchedule.convertFromScheduleToAPISchedule(schedulesController.addSchedule(request, APISchedule.convertFromAPIScheduleToSchedule(schedule)));
	}

	@RequestMapping(value = "/schedule/{scheduleId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "schedules", action = "schedules", category = "read")
	@ResponseBody
	public APISchedule getSchedule(HttpServletRequest request, @PathVariable int scheduleId) throws Exception {
		// The stored Schedule is converted to APISchedule before serialization, so clients always
		// see the API shape.
		return APISchedule.convertFromScheduleToAPISchedule(schedulesController.getSchedule(request, scheduleId));
	}

	@RequestMapping(value = "/schedule", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "schedules", action = "schedules", category = "edit")
	@ResponseBody
	public APISchedule updateSchedule(HttpServletRequest request, @RequestBody APISchedule schedule) throws Exception {
		// The update runs the same convert, call, convert-back chain as the add, using
		// modifySchedule.
		return APISchedule.convertFromScheduleToAPISchedule(schedulesController.modifySchedule(request, APISchedule.convertFromAPIScheduleToSchedule(schedule)));
	}

	@RequestMapping(value = "/schedule/{scheduleId}", method = RequestMethod.DELETE, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "schedules", action = "schedules", category = "delete")
	@ResponseBody
	public void deleteSchedule(HttpServletRequest request, @PathVariable int scheduleId) throws Exception {
		// Deletes by the path id; nothing is converted because nothing is returned.
		schedulesController.deleteSchedule(request, scheduleId);
	}

	@RequestMapping(value = "/schedules", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "schedules", action = "schedules", category = "read")
	@ResponseBody
	public List<APISchedule> getAllSchedules(HttpServletRequest request) throws Exception {
		// A fresh list is built so each Schedule can be converted. Order follows getScheduleList,
		// and an empty source yields an empty JSON array rather than null.
		List<APISchedule> apiScheduleList = new ArrayList<APISchedule>();
		for (Schedule schedule : schedulesController.getScheduleList(request))
		{
			apiScheduleList.add(APISchedule.convertFromScheduleToAPISchedule(schedule));
		}
		return apiScheduleList;
	}
	
	@RequestMapping(value = "/schedules/size", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "schedules", action = "schedules", category = "read")
	@ResponseBody
	public int getTotalNumberOfSchedules(HttpServletRequest request) throws Exception {
		// Returns the count straight from getScheduleSize as a bare number.
		return schedulesController.getScheduleSize(request);
	}

	/**
	 * Notifications controller
	 */

	@RequestMapping(value = "/notification", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "notifications", action = "notifications", category = "add")
	@ResponseBody
	public Notification addNotification(HttpServletRequest request, @RequestBody Notification notification) throws Exception {
		// Notifications pass through unchanged in both directions.
		return notificationsController.addNotification(request, notification);
	}

	@RequestMapping(value = "/notification/{notificationId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "notifications", action = "notifications", category = "read")
	@ResponseBody
	public Notification getNotification(HttpServletRequest request, @PathVariable int notificationId) throws Exception {
		// The lookup goes by the int id in the path, through getNotificationById.
		return notificationsController.getNotificationById(request, notificationId);
	}
	@RequestMapping(value = "/notification", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "notifications", action = "notifications", category = "edit")
	@ResponseBody
	public Notification updateNotification(HttpServletRequest request, @RequestBody Notification notification) throws Exception {
		// The notification to update is identified by the body, and the delegate's result is
		// returned.
		return notificationsController.updateNotification(request, notification);
	}

	@RequestMapping(value = "/notification/{notificationId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
	@Permissions(roles = "administrator", section = "notifications", action = "notifications", category = "delete")
	@ResponseBody
	public void deleteNotification(HttpServletRequest request, @PathVariable String notificationId) throws Exception {
		// The id arrives as a String and is parsed here rather than by Spring. "12" becomes new
		// int[]{12}, while "x12" makes Integer.parseInt throw NumberFormatException, which
		// handleError reports as a 500 carrying that message.
		notificationsController.deleteNotification(request, new int[] {Integer.parseInt(notificationId)});
	}

	@RequestMapping(value = "/notifications", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "notifications", action = "notifications", category = "read")
	@ResponseBody
	public List<Notification> getAllNotifications(HttpServletRequest request) throws Exception {
		// Returns the full notification list from getNotificationList.
		return notificationsController.getNotificationList(request);
	}
	
	@RequestMapping(value = "/notificationsBySite/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "notifications", action = "notifications", category = "read")
	@ResponseBody
	public List<Notification> GetNotificationListBySite(HttpServletRequest request, @PathVariable("siteId") int siteId) throws Exception {
		// The path variable name is given explicitly as "siteId", which keeps the binding
		// independent of the parameter name in the compiled class.
		return notificationsController.getNotificationListBySite(request, siteId);
	}

	/**
	 * Authentications Templates controller calls
	 */

	@RequestMapping(value = "/authenticationTemplate", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "templates", category = "add")
	@ResponseBody
	public AuthenticationTemplate addAuthenticationTemplate(HttpServletRequest request, @RequestBody AuthenticationTemplateRequest template) throws Exception {
		// Creation binds the body to AuthenticationTemplateRequest, a different type from the
		// AuthenticationTemplate used by update. It also passes a fixed false as the third
		// argument to the delegate.
		return authenticationTemplatesController.createAuthenticationTemplate(request, template, false);
	}

	@RequestMapping(value = "/authenticationTemplate/{templateId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "templates", category = "read")
	@ResponseBody
	public AuthenticationTemplate getAuthenticationTemplate(HttpServletRequest request, @PathVariable int templateId) throws Exception {
		// Fetches one template by the int id in the path.
		return authenticationTemplatesController.getAuthenticationTemplate(request, templateId);
	}

	@RequestMapping(value = "/authenticationTemplate", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "templates", category = "edit")
	@ResponseBody
	public AuthenticationTemplate updateAuthenticationTemplate(HttpServletRequest request, @RequestBody AuthenticationTemplate template) throws Exception {
		// Update binds the body straight to AuthenticationTemplate and returns the delegate's
		// template.
		return authenticationTemplatesController.updateAuthenticationTemplate(request, template);
	}

	@RequestMapping(value = "/authenticationTemplate/{templateId}", method = RequestMethod.DELETE, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "templates", category = "delete")
	@ResponseBody
	public boolean deleteAuthenticationTemplate(HttpServletRequest request, @PathVariable int templateId) throws Exception {
		// Unlike the other deletes, this returns the delegate's boolean, so the body is a JSON
		// true or false.
		return authenticationTemplatesController.deleteAuthenticationTemplate(request, templateId);
	}

	@RequestMapping(value = "/authenticationTemplates", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "templates", category = "read")
	@ResponseBody
	public List<AuthenticationTemplate> getAllAuthenticationTemplates(HttpServletRequest request) throws Exception {
		// Returns every template through selectAllAuthenticationTemplates.
		return authenticationTemplatesController.selectAllAuthenticationTemplates(request);
	}
	
	@RequestMapping(value = "/getAllAuthenticationTemplatesBySite/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "templates", category = "read")
	@ResponseBody
	public List<AuthenticationTemplate> getAuthenticationTemplatesBySite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
		// Note the path: this is /getAllAuthenticationTemplatesBySite/{siteId}, not a subpath of
		// /authenticationTemplates, so clients must use that exact prefix.
		return authenticationTemplatesController.getAuthenticationTemplates(request, siteId);
	}
	@RequestMapping(value = "/authenticationTemplates/size", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "templates", category = "read")
	@ResponseBody
	public int getTotalNumberOfAuthenticationTemplates(HttpServletRequest request) throws Exception {
		// Returns the template count as a bare number.
		return authenticationTemplatesController.countAllAuthenticationTemplates(request);
	}
	/**
	 * Backbox users controller calls
	 */

	@RequestMapping(value = "/user/{role}", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "backbox_users", category = "add")
	@ResponseBody
	public User addUser(HttpServletRequest request, @RequestBody User user, @PathVariable String role) throws Exception {
		// The role comes from the path and the user from the body. Spring prefers a literal path
		// over a pattern, so POST /user/getByUserName always reaches getUserByName and never this
		// method with role "getByUserName".
		return backboxUsersController.addUser(request, user, role);
	}

	@RequestMapping(value = "/user/{userId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "backbox_users", category = "read")
	@ResponseBody
	public User getUser(HttpServletRequest request, @PathVariable int userId) throws Exception {
		// GET /user/{userId} shares its path pattern with the role endpoints. Here the segment is
		// converted to an int user id, while POST and PUT read it as a role string.
		return backboxUsersController.getUserById(request, userId);
	}

	@RequestMapping(value = "/user/getByUserName", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "backbox_users", category = "read")
	@ResponseBody
	public User getUserByName(HttpServletRequest request, @RequestBody String userName) throws Exception {
		// A String @RequestBody receives the raw body text, which is passed to getUserByUserName
		// as it is. A body of admin gives "admin", while a JSON-quoted body keeps its quote
		// characters.
		return backboxUsersController.getUserByUserName(request, userName);
	}

	@RequestMapping(value = "/user/{role}", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "backbox_users", category = "edit")
	@ResponseBody
	public User updateUser(HttpServletRequest request, @RequestBody User user, @PathVariable String role) throws Exception {
		// As with add, the role travels in the path and the user data in the body, both passed to
		// editUser.
		return backboxUsersController.editUser(request, user, role);
	}

	@RequestMapping(value = "/user/{userId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
	@Permissions(roles = "administrator", section = "authentication", action = "backbox_users", category = "delete")
	@ResponseBody
	public void deleteUser(HttpServletRequest request, @PathVariable int userId) throws Exception {
		// A void delete by the int path id, so success is an empty 200.
		backboxUsersController.deleteUser(request, userId);
	}

	@RequestMapping(value = "/users", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "backbox_users", category = "read")
	@ResponseBody
	public List<User> getAllUsers(HttpServletRequest request) throws Exception {
		// Returns every user through selectAllBackboxUsers.
		return backboxUsersController.selectAllBackboxUsers(request);
	}
	
	
	@RequestMapping(value = "/users/getAllUsersBySiteId/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "backbox_users", category = "read")
	@ResponseBody
	public List<User> getAllUsersBySiteId(HttpServletRequest request, @PathVariable int siteId) throws Exception {
		// Site filtering is done by getAllUsersBySiteId, using the int path id.
		return backboxUsersController.getAllUsersBySiteId(request, siteId);
	}

	@RequestMapping(value = "/users/size", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "authentication", action = "backbox_users", category = "read")
	@ResponseBody
	public int getTotalNumberOfUsers(HttpServletRequest request) throws Exception {
		// Returns the user count as a bare number.
		return backboxUsersController.countAllUsers(request);
	}

	/**
	 * Sites controller calls
	 */

	@RequestMapping(value = "/site", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "settings", action = "sites", category = "add")
	@ResponseBody
	public Site addSite(HttpServletRequest request, @RequestBody Site site) throws Exception {
		// Site endpoints carry the "settings" section in their permission metadata. The Site
		// returned by addSite is echoed back.
		return sitesController.addSite(request, site);
	}

	@RequestMapping(value = "/site/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "settings", action = "sites", category = "read")
	@ResponseBody
	public Site getSite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
		// Fetches one site by the int id in the path.
		return sitesController.getSite(request, siteId);
	}

	@RequestMapping(value = "/site", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "settings", action = "sites", category = "edit")
	@ResponseBody
	public Site updateSite(HttpServletRequest request, @RequestBody Site site) throws Exception {
		// The site to modify is identified by the body and passed to modifySite.
		return sitesController.modifySite(request, site);
	}

	@RequestMapping(value = "/site/{siteId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
	@Permissions(roles = "administrator", section = "settings", action = "sites", category = "delete")
	@ResponseBody
	public void deleteSite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
		// A void delete, so success is an empty 200.
		sitesController.deleteSite(request, siteId);
	}

	@RequestMapping(value = "/sites", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "settings", action = "sites", category = "read")
	@ResponseBody
	public List<Site> getAllSites(HttpServletRequest request) throws Exception {
		// Returns the list from getSites unchanged.
		return sitesController.getSites(request);
	}

	
	@RequestMapping(value = "/sites/size", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "settings", action = "sites", category = "read")
	@ResponseBody
	public int getTotalNumberOfSites(HttpServletRequest request) throws Exception {
		// Returns the site count as a bare number.
		return sitesController.countAllSites(request);
	}

	/**
	 * Licenses controller calls
	 */

	@RequestMapping(value = "/licenses", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "settings", action = "license", category = "read")
	@ResponseBody
	public BackBoxLicense getLicenseInfo(HttpServletRequest request) throws Exception {
		// A read-only endpoint with no parameters beyond the request. It returns whatever
		// BackBoxLicense the delegate builds.
		return licensesController.getLicenseInfo(request);
	}

	/**
	 * Run backup job calls
	 */
	@RequestMapping(value = "/job/run", method = RequestMethod.POST, headers = "Accept= application/json")
	@Permissions(roles = "administrator", section = "backups", action = "jobs", category = "run")
	@ResponseBody
	public List<BackupJobHistory> runBackupJob(HttpServletRequest request, @RequestBody BackupJob backupjob) throws Exception {
		// This takes a whole BackupJob rather than an id and returns the list of BackupJobHistory
		// entries from backupJobRunNow.
		return backupJobsController.backupJobRunNow(request, backupjob);
	}

	/**
	 * Run an array of several backup jobs
	 */
	@RequestMapping(value = "/jobs/run", method = RequestMethod.POST, headers = "Accept= */*")
	@Permissions(roles = "administrator", section = "backups", action = "jobs", category = "run")
	@ResponseBody
	public void runSeveralBackupJob(HttpServletRequest request, @RequestBody int[] backupJobsIDs) throws Exception {
		// Takes a JSON array of job ids, such as [1, 4], binds it to int[] and passes the whole
		// array to backupJobRunSeveralJobs. The reply is an empty 200 on success.
		backupJobsController.backupJobRunSeveralJobs(request, backupJobsIDs);
	}


	/*Download controller calls*/

	@RequestMapping(value = "/backups/download/{backupID}/{filename:.+}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles= "administrator", section = "devices", action="history", category="download")
	@ResponseBody
	public String downloadBackup(HttpServletRequest request, @PathVariable int backupID,@PathVariable String filename) throws Exception {
		// The ":.+" pattern keeps extensions in the file name. For example "config.tar.gz" arrives
		// whole instead of being cut at the last dot by suffix matching. The String from the
		// delegate is written as the response body.
		return downloadController.downloadBackup(request,backupID,filename);
	}
	
	
	@RequestMapping(value = "/backups/download/link/{backupID}/{filename:.+}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles= "administrator", section = "devices", action="history", category="download")
	@ResponseBody
	public String getBackupDownloadLink(HttpServletRequest request, @PathVariable int backupID,@PathVariable String filename) throws Exception {
		// Takes the same path parameters as downloadBackup, but calls getBackupDownloadLink and
		// returns its String instead.
		return downloadController.getBackupDownloadLink(request, backupID, filename);
	}
	
	
	@RequestMapping(value = "/backups/downloadLog/{backupID}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles= "administrator", section = "devices", action="history", category="download")
	@ResponseBody
	public String downloadBackupLog(HttpServletRequest request, @PathVariable int backupID) throws Exception {
		// Only a numeric backup id is needed to fetch the log; the delegate's String is returned
		// as the body.
		return downloadController.downloadBackupLog(request, backupID);
	}
	
	
	@RequestMapping(value = "/backups/downloadLog/link/{backupID}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles= "administrator", section = "devices", action="history", category="download")
	@ResponseBody
	public String getBackupLogDownloadLink(HttpServletRequest request, @PathVariable int backupID) throws Exception {
		// The link variant of the backup log download, with the same id handling.
		return downloadController.getBackupLogDownloadLink(request, backupID);
	}
	
	
	@RequestMapping(value = "/backups/downloadTerminalLog/{terminalID}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles= "administrator", section = "devices", action="history", category="download")
	@ResponseBody
	public String downloadTerminalLog(HttpServletRequest request, @PathVariable int terminalID) throws Exception {
		// The id here is a terminal id, not a backup id, though the route sits under /backups.
		return downloadController.downloadTerminalLog(request, terminalID);
	}
	
	
	@RequestMapping(value = "/backups/downloadTerminalLog/link/{terminalID}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles= "administrator", section = "devices", action="history", category="download")
	@ResponseBody
	public String getTerminalLogDownloadLink(HttpServletRequest request, @PathVariable int terminalID) throws Exception {
		// The link variant of the terminal log download.
		return downloadController.getTerminalLogDownloadLink(request, terminalID);
	}

	/**
	 * Discovery controller calls
	 */

	// start the scan with the range the user set
	@RequestMapping(value = "/discovery/startScan/{fromIP}/{toIP}/{mask}/{agentId}/{requestID}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "devices", action = "discovery", category = "run")
	@ResponseBody
	public ExceptionEnum startDiscoveryScan(HttpServletRequest request, @PathVariable String fromIP, @PathVariable String toIP, @PathVariable String mask, @PathVariable int agentId, @PathVariable String requestID) throws Exception {
		// All five path segments are required, so a request missing any of them matches no
		// mapping. The IP values and mask stay Strings for the delegate to interpret, while
		// agentId must convert to an int. The ExceptionEnum the delegate returns is serialized as
		// the response.
		return discoveryController.startDiscoveryScan(request, fromIP, toIP, mask, agentId, requestID);
	}

	@RequestMapping(value = "/discovery/lastScannedDevices/{hideExisting}/{hideNotSnmp}", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "devices", action = "discovery", category = "run")
	@ResponseBody
	public List<Device> discoverDevices(HttpServletRequest request, @PathVariable boolean hideExisting, @PathVariable boolean hideNotSnmp) throws Exception {
		// Both flags are converted from path text by Spring's boolean conversion, so "true" or
		// "false" work and an unrecognized word fails before the delegate is called.
		return discoveryController.discoverDevices(request, hideExisting, hideNotSnmp);
	}

	@RequestMapping(value = "/discovery/stopScan/{agentId}", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "devices", action = "discovery", category = "terminate")
	@ResponseBody
	public ExceptionEnum stopScan(HttpServletRequest request, @PathVariable int agentId) throws Exception {
		// Stopping uses the permission category "terminate", while starting uses "run". The agent
		// id is the only input the delegate receives besides the request.
		return discoveryController.stopScan(request, agentId);
	}


			/**
	 * Auditing controller calls
	 */
	
	@RequestMapping(value = "/auditing/report/full", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = "administrator", section = "settings", action = "logs", category = "read")
	@ResponseBody
	public List<AuditWithItems> getFullAuditReport(HttpServletRequest request) throws Exception {
		// Returns the full audit report from the logs controller, with each audit carrying its
		// items.
		return logsController.getFullAuditReport(request);
	}
	
	/**
	 * This catches any Exception thrown while handling a request in this controller. It sets
	 * status 500 and renders a single "error" entry holding the exception message through the
	 * shared jsonView, so an exception with no message yields a null value under that key.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception ex) {
		return new ModelAndView(jsonView, "error", ex.getMessage());
	}
}
