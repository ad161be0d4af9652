/*
 * Serves the monitoring REST endpoints under /monitoring: listing and saving device checkups,
 * running them, reading and changing intervals and dynamic fields, acknowledging or disabling
 * results, and managing monitor notifications. Most handlers read the caller's site id from the
 * BackBoxPrincipal on the request and pass it with the path or body values to one of the injected
 * managers or DB objects. Filter queries coming in are cleaned by sanitizeFilterSortQuery before
 * use. Text fields going out are run through OutputSanitizationUtils.stripXSS on the returned
 * objects themselves. Saving a notification also writes an audit entry, and any exception from a
 * handler becomes a 500 JSON reply through handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.MonitorAggregationManager;
import com.dornerel.backbox.business.logic.controller.MonitorManager;
import com.dornerel.backbox.business.logic.controller.UsersManager;
import com.dornerel.backbox.business.objects.DeviceMonitorHealthCheck;
import com.dornerel.backbox.business.objects.DeviceMonitorToShow;
import com.dornerel.backbox.business.objects.ItemsInMonitorNotification;
import com.dornerel.backbox.business.objects.MonitorNotification;
import com.dornerel.backbox.business.objects.Session;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.objects.json.ComplexFilter;
import com.dornerel.backbox.business.objects.json.FilterSortQuery;
import com.dornerel.backbox.data.access.DBMonitorDynamicFields;
import com.dornerel.backbox.data.access.DBSessionManager;
import com.dornerel.backbox.data.access.IDBMonitorManager;
import com.dornerel.backbox.monitorDynamicFields.MonitorDynamicField;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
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
 * Spring MVC controller whose handlers keep no per-request state in fields, so one instance serves
 * all requests; every collaborator is injected once through the constructor and never reassigned.
 */
@Controller
@RequestMapping(value = "/monitoring")
public class MonitoringController {

	/**
	 * Built once and shared by all calls to handleError; it renders that handler's model as JSON.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	/**
	 * Injected collaborators. Each is final, set only in the constructor and only read by the
	 * handlers afterwards.
	 */
	private final DeviceInfoManager deviceInfoManager;
	private final MonitorAggregationManager monitorAggregationManager;
	private final MonitorManager monitorManager;
	private final IDBMonitorManager dbMonitorManager;
	private final DBSessionManager dbSessionManager;
	private final DBMonitorDynamicFields dbMonitorDynamicFields;
	private final AuditManager auditManager;

	/**
	 * Constructor injection by Spring; the arguments are stored unchanged and no other setup is
	 * done.
	 */
	@Autowired
	public MonitoringController(final DeviceInfoManager deviceInfoManager,
	                            final MonitorAggregationManager monitorAggregationManager,
	                            final MonitorManager monitorManager,
	                            final IDBMonitorManager dbMonitorManager,
	                            final DBSessionManager dbSessionManager,
	                            final DBMonitorDynamicFields dbMonitorDynamicFields,
	                            final AuditManager auditManager) {

		this.deviceInfoManager = deviceInfoManager;
		this.monitorAggregationManager = monitorAggregationManager;
		this.monitorManager = monitorManager;
		this.dbMonitorManager = dbMonitorManager;
		this.dbSessionManager = dbSessionManager;
		this.dbMonitorDynamicFields = dbMonitorDynamicFields;
		this.auditManager = auditManager;
	}

	/**
	 * Returns the monitors of one device in the caller's site, filtered and sorted by the posted
	 * query, with display text fields stripped for output.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getDeviceMonitorList/{deviceId}", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<DeviceMonitorToShow> getDeviceMonitorList(final HttpServletRequest request, @PathVariable final int deviceId, @RequestBody FilterSortQuery deviceMonitorQuery) throws Exception {

		// Filters and sort are cleaned before they reach the manager; the same object is modified
		// in place and returned, and a null body stays null.
		deviceMonitorQuery = sanitizeFilterSortQuery(deviceMonitorQuery);
		// The principal is cast to BackBoxPrincipal to get the site id, so this handler needs that
		// principal type on the request. The empty string is passed through as given.
		List<DeviceMonitorToShow> result = monitorManager.getDeviceMonitorList(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId, "", deviceMonitorQuery);
		// A null list is returned as is. Null entries are skipped, and each other entry has six
		// text fields replaced by their stripXSS form before serialization.
		if (result != null) {
			for (DeviceMonitorToShow monitor : result) {
				if (monitor != null) {
					monitor.setTestName(OutputSanitizationUtils.stripXSS(monitor.getTestName()));
					monitor.setStatus(OutputSanitizationUtils.stripXSS(monitor.getStatus()));
					monitor.setFailureReason(OutputSanitizationUtils.stripXSS(monitor.getFailureReason()));
					monitor.setIntervalType(OutputSanitizationUtils.stripXSS(monitor.getIntervalType()));
					monitor.setDeviceIp(OutputSanitizationUtils.stripXSS(monitor.getDeviceIp()));
					monitor.setDeviceName(OutputSanitizationUtils.stripXSS(monitor.getDeviceName()));
				}
			}
		}
		return result;
	}

	/**
	 * Same output handling as getDeviceMonitorList, but the manager is asked by backup type id and
	 * query only; no site id from the principal is passed.
	 */
	@Permissions(
			roles = {
					"administrator",
					"custom"
			},

			sections = {
					"monitoring",
					"devices"
			},

			actions = {
					"monitoring",
					"checkups",
					"details"
			},

			category = "read"
	)
	@ResponseBody
	@RequestMapping(value = "/getDeviceMonitorListByBackupType/{backupTypeId}", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<DeviceMonitorToShow> getDeviceMonitorListByBackupType(final HttpServletRequest request, @PathVariable final int backupTypeId, @RequestBody FilterSortQuery deviceMonitorQuery) throws Exception {

		deviceMonitorQuery = sanitizeFilterSortQuery(deviceMonitorQuery);
		// The query has already been cleaned in place by sanitizeFilterSortQuery, so the manager
		// sees the processed predicates, values and sort.
		List<DeviceMonitorToShow> result = monitorManager.getDeviceMonitorListByBackupType(backupTypeId, deviceMonitorQuery);
		if (result != null) {
			for (DeviceMonitorToShow monitor : result) {
				if (monitor != null) {
					monitor.setTestName(OutputSanitizationUtils.stripXSS(monitor.getTestName()));
					monitor.setStatus(OutputSanitizationUtils.stripXSS(monitor.getStatus()));
					monitor.setFailureReason(OutputSanitizationUtils.stripXSS(monitor.getFailureReason()));
					monitor.setIntervalType(OutputSanitizationUtils.stripXSS(monitor.getIntervalType()));
					monitor.setDeviceIp(OutputSanitizationUtils.stripXSS(monitor.getDeviceIp()));
					monitor.setDeviceName(OutputSanitizationUtils.stripXSS(monitor.getDeviceName()));
				}
			}
		}
		return result;
	}

	/**
	 * Cleans a posted FilterSortQuery in place and returns the same reference. Each non-null
	 * filter gets its predicate passed through stripSQLIAndSpaces and its value through stripSQLI,
	 * and the sort string is passed through stripSQLIAndSpaces. A null query or null filter list
	 * is left untouched.
	 */
	private FilterSortQuery sanitizeFilterSortQuery(FilterSortQuery query) {

		if (query != null) {
			final List<ComplexFilter> filters = query.getFilter();
			if (filters != null) {
				for (final ComplexFilter filter : filters) {
					if (filter != null) {
						// The predicate is processed before the STATUS comparison below, so that
						// comparison sees the processed text rather than the raw input.
						filter.setPredicate(InputSanitizationUtils.stripSQLIAndSpaces(filter.getPredicate()));
						filter.setValue(InputSanitizationUtils.stripSQLI(filter.getValue()));
						// Only a STATUS filter with a non-null value is checked further. The
						// predicate match ignores case, so "status" and "Status" both qualify.
						if (filter.getValue() != null && "STATUS".equalsIgnoreCase(filter.getPredicate())) {
							String upperCaseValue = filter.getValue().toUpperCase();
							// The value is upper-cased, so case does not matter.
							// "failure,success,suspect" contains all three words and the filter is
							// marked inactive. "FAILURE,SUCCESS" lacks SUSPECT and the filter
							// stays active.
							if (upperCaseValue.contains("FAILURE") && upperCaseValue.contains("SUCCESS") && upperCaseValue.contains("SUSPECT")) {
								filter.setActive(false);
							}
						}
					}
				}
			}
			// The sort is processed even when the filter list is null, because this step sits
			// outside that check.
			query.setSort(InputSanitizationUtils.stripSQLIAndSpaces(query.getSort()));
		}

		return query;
	}

	/**
	 * Saves the posted monitor settings for one device. The caller supplies both the previous and
	 * the new enabled flag in the path, and both are passed to the manager with the site id.
	 */
	@Permissions(roles = "administrator", section = "devices", action = "checkups", category = "edit")
	@ResponseBody
	@RequestMapping(value = "/saveDeviceMonitorTest/{deviceId}/{OldDeviceMonitorEnable}/{newDeviceMonitorEnable}", method = RequestMethod.POST, headers = "Accept=*/*")
	public String saveDeviceMonitorTest(final HttpServletRequest request, @PathVariable final int deviceId, @PathVariable final boolean OldDeviceMonitorEnable, @PathVariable final boolean newDeviceMonitorEnable, @RequestBody final DeviceMonitorToShow[] deviceMonitorsToShow) throws Exception {

		// The manager's string result is returned as the response body without output stripping.
		return monitorManager.saveDeviceMonitor(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId, OldDeviceMonitorEnable, newDeviceMonitorEnable, deviceMonitorsToShow);
	}

	/**
	 * Saves posted monitor settings for a device without letting the caller change its enabled
	 * flag through the path.
	 */
	@Permissions(roles = "administrator", section = "devices", action = "checkups", category = "edit")
	@ResponseBody
	@RequestMapping(value = "/saveMultipleDevicesMonitors/{deviceId}", method = RequestMethod.POST, headers = "Accept=*/*")
	public String saveMultipleDevicesMonitors(final HttpServletRequest request, @PathVariable final int deviceId, @RequestBody final DeviceMonitorToShow[] deviceMonitorsToShow) throws Exception {

		// Reads the device's current enabled flag for the caller's site. The flag is then passed
		// as both the old and the new value, so the two are always equal here.
		final boolean isMonitorEnabled = monitorManager.isDeviceMonitorEnabled(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId);
		return monitorManager.saveDeviceMonitor(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId, isMonitorEnabled, isMonitorEnabled, deviceMonitorsToShow);

	}

	/**
	 * Runs the monitors of one device at request time and returns the manager's text result after
	 * stripXSS.
	 */
	@Permissions(roles = "administrator", section = "devices", action = "checkups", category = "run")
	@ResponseBody
	@RequestMapping(value = "/runDeviceMonitorTest/{deviceId}", method = RequestMethod.GET, headers = "Accept=*/*")
	public String runDeviceMonitorTest(final HttpServletRequest request, @PathVariable final int deviceId) throws Exception {

		// The site id comes from the principal, so the run is scoped to the caller's site together
		// with the device id.
		return OutputSanitizationUtils.stripXSS(monitorAggregationManager.runMonitorsForDevice(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId));
	}

	/**
	 * Sets an override interval for one monitored device from three path values. The interval
	 * value must parse as an int or Spring rejects the request before this method runs.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "edit")
	@ResponseBody
	@RequestMapping(value = "/saveOverrideInterval/{monitorDeviceId}/{type}/{value}", method = RequestMethod.GET, headers = "Accept= */*")
	public String saveOverrideInterval(final HttpServletRequest request, @PathVariable final int monitorDeviceId, @PathVariable final String type, @PathVariable final int value) throws Exception {
		// The manager gets only the monitor-device id, type and value; no site id is passed. Its
		// reply text is stripped before return.
		return OutputSanitizationUtils.stripXSS(deviceInfoManager.saveOverrideInterval(monitorDeviceId, type, value));
	}

	/**
	 * Returns the device's monitor status string for the caller's site. It is readable under
	 * either the monitoring or devices section, as listed in the annotation.
	 */
	@Permissions(
			roles = {
					"administrator",
					"custom"
			},

			sections = {
					"monitoring",
					"devices"
			},

			actions = {
					"monitoring",
					"checkups",
					"details"
			},

			category = "read"
	)
	@ResponseBody
	@RequestMapping(value = "/getMonitorStatus/{deviceId}", method = RequestMethod.GET, headers = "Accept=*/*")
	public String getMonitorStatus(final HttpServletRequest request, @PathVariable final int deviceId) throws Exception {

		return deviceInfoManager.getMonitorStatus(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId);
	}

	/**
	 * Sets the device's monitor enabled flag from a boolean path value and returns the manager's
	 * int result as JSON.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "edit")
	@ResponseBody
	@RequestMapping(value = "/setMonitorStatus/{deviceId}/{status}", method = RequestMethod.GET, headers = "Accept=application/json")
	public int setMonitorStatus(final HttpServletRequest request, @PathVariable final int deviceId, @PathVariable final boolean status) throws Exception {

		return deviceInfoManager.setMonitorStatus(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId, status);
	}

	/**
	 * Looks up a solution text by id and returns it stripped. This handler is tied to the
	 * integrator section in its annotation.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "integrator", action = "integrator", category = "read")
	@ResponseBody
	@RequestMapping(value = "/solution/{solutionId}", method = RequestMethod.GET, headers = "Accept=*/*")
	public String getMonitorSolutionBySolutionId(final HttpServletRequest request, @PathVariable final int solutionId) throws Exception {

		return OutputSanitizationUtils.stripXSS(monitorManager.getSolution(solutionId));
	}

	/**
	 * Builds a short HTML fragment: a "Description: " line from the session's solution, then
	 * optionally a "Results: " part.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "devices", action = "checkups", category = "read")
	@ResponseBody
	@RequestMapping(value = "/solution/bySession/{sessionId}/{deviceId}/{historyId}", method = RequestMethod.GET, headers = "Accept=*/*")
	public String getMonitorSolutionBySessionId(final HttpServletRequest request, @PathVariable final int sessionId, @PathVariable final int deviceId, @PathVariable final int historyId) throws Exception {

		// The solution text is stripped before being joined, while the literal labels and the
		// "<br>" tag are kept as markup.
		String solution = "Description: " + OutputSanitizationUtils.stripXSS(monitorManager.getSolutionBySession(sessionId)) + "<br>";
		// Results are fetched only when both ids are non-zero. With deviceId 7 and historyId 0,
		// the reply is just "Description: <text><br>".
		if (deviceId != 0 && historyId != 0) {
			final String results = monitorManager.getMonitorResultIfExists(deviceId, historyId);
			// When the manager returns an empty string, the Results part is left off.
			if (!results.isEmpty()) {
				solution += "Results: " + OutputSanitizationUtils.stripXSS(results);
			}
		}
		return solution;
	}

	/**
	 * Returns the session row identified by the path id, with text fields stripped for display.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getIntervalFromSession/{sessionId}", method = RequestMethod.GET, headers = "Accept=application/json")
	public Session getIntervalFromSession(final HttpServletRequest request, @PathVariable final int sessionId) throws Exception {

		Session result = dbSessionManager.GetSessionByID(sessionId);
		if (result != null) {
			// Four string fields are stripped in place on the loaded Session before it is
			// serialized.
			result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
			result.setSNMP_BACKUP(OutputSanitizationUtils.stripXSS(result.getSNMP_BACKUP()));
			result.setSESSION_TYPE(OutputSanitizationUtils.stripXSS(result.getSESSION_TYPE()));
			result.setMonitorIntervalType(OutputSanitizationUtils.stripXSS(result.getMonitorIntervalType()));
			// This field is overwritten with a fixed string, so the response carries that string
			// instead of the stored value.
			result.setWAITFORAFTEREXTRAPASSWORD("safeway_blank");
		}
		return result;
	}


	/**
	 * Returns monitor trail log lines for one device monitor from a given line onward. The
	 * annotation lists many sections and actions because several screens read this log.
	 */
	@Permissions(
			roles = {
					"administrator",
					"custom"
			},

			sections = {
					"access",
					"backups",
					"devices",
					"intelliChecks",
					"tasks",
					"monitoring",
					"compliance"
			},

			actions = {
					"jobs",
					"queue",
					"history",
					"intellichecks",
					"monitoring",
					"devices"
			},

			category = "read"
	)
	@ResponseBody
	@RequestMapping(value = "/getMonitorTrailLog/{deviceMonitorId}/{fromLine}", method = RequestMethod.GET, headers = "Accept=*/*")
	public List<String> getTrailLogMonitor(final HttpServletRequest request, @PathVariable final int deviceMonitorId, @PathVariable final int fromLine) throws Exception {

		// The site id, monitor id and starting line are passed straight to the manager, and the
		// list of lines is returned unchanged.
		return deviceInfoManager.GetTrailLog(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceMonitorId, fromLine);

	}

	/**
	 * Returns the dynamic fields of one device monitor that the DB layer reports as changeable,
	 * with each field's UI name stripped.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getMonitorDynamicFields/{deviceMonitorId}", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<MonitorDynamicField> getMonitorDynamicFieldsToChange(final HttpServletRequest request, @PathVariable final int deviceMonitorId) throws Exception {

		// Read directly through the DB object rather than through MonitorManager; no site id is
		// passed.
		List<MonitorDynamicField> result = dbMonitorDynamicFields.selectChangeableMonitorDynamicFieldsByDeviceMonitorId(deviceMonitorId);
		if (result != null) {
			for (MonitorDynamicField field : result) {
				if (field != null) {
					field.setUiName(OutputSanitizationUtils.stripXSS(field.getUiName()));
				}
			}
		}
		return result;
	}

	/**
	 * Returns the dynamic fields of one monitor as they apply to one session. Only the UI name of
	 * each non-null field is stripped.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getSessionDynamicFields/{deviceMonitorId}/{sessionId}", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<MonitorDynamicField> getSessionDynamicFieldsForMonitor(final HttpServletRequest request, @PathVariable final int deviceMonitorId, @PathVariable final int sessionId) throws Exception {

		List<MonitorDynamicField> result = monitorManager.getSessionDynamicFields(deviceMonitorId, sessionId);
		if (result != null) {
			for (MonitorDynamicField field : result) {
				if (field != null) {
					field.setUiName(OutputSanitizationUtils.stripXSS(field.getUiName()));
				}
			}
		}
		return result;
	}

	/**
	 * Saves the posted array of dynamic field changes through the manager and returns its string
	 * result unchanged.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "add")
	@ResponseBody
	@RequestMapping(value = "/saveMonitorDynamicFields", method = RequestMethod.POST, headers = "Accept=*/*")
	public String saveMonitorDynamicFields(final HttpServletRequest request, @RequestBody final MonitorDynamicField[] monitorDynamicFields) throws Exception {

		return monitorManager.saveChangesInMonitorDynamicFields(monitorDynamicFields);

	}

	/**
	 * Lists the monitor notifications linked to one device in the caller's site. The name and site
	 * name are stripped on each entry.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getMonitorNotificationList/{deviceId}", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<MonitorNotification> getMonitorNotificationListByDeviceId(final HttpServletRequest request, @PathVariable final int deviceId) throws Exception {

		final List<MonitorNotification> result = monitorManager.getMonitorNotificationListByDeviceId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId);
		if (result != null) {
			for (MonitorNotification notification : result) {
				if (notification != null) {
					notification.setName(OutputSanitizationUtils.stripXSS(notification.getName()));
					notification.setSiteName(OutputSanitizationUtils.stripXSS(notification.getSiteName()));
				}
			}
		}
		return result;
	}

	/**
	 * Pages through the caller's site notifications, passing offset and limit straight to the
	 * manager along with an empty string.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getMonitorNotificationsList/{offset}/{limit}", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<MonitorNotification> getMonitorNotificationsList(final HttpServletRequest request,
	                                                             @PathVariable final int offset,
	                                                             @PathVariable final int limit) throws Exception {

		final List<MonitorNotification> result;
		result = monitorManager.getMonitorNotificationsList(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), offset, limit, "");
		if (result != null) {
			for (MonitorNotification notification : result) {
				if (notification != null) {
					notification.setName(OutputSanitizationUtils.stripXSS(notification.getName()));
					notification.setSiteName(OutputSanitizationUtils.stripXSS(notification.getSiteName()));
				}
			}
		}
		return result;
	}

	/**
	 * Deletes the posted notification ids within the caller's site and returns the manager's reply
	 * text after stripping.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "delete")
	@ResponseBody
	@RequestMapping(value = "/deleteMonitorNotificationList", method = RequestMethod.POST, headers = "Accept=*/*")
	public String deleteMonitorNotifications(final HttpServletRequest request, @RequestBody final int[] monitorNotificationList) throws Exception {

		return OutputSanitizationUtils.stripXSS(monitorManager.deleteMonitorNotifications(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), monitorNotificationList));

	}

	/**
	 * Returns the caller's site notification count as a bare JSON number. It uses the same
	 * empty-string argument as the paged list, so the two can be used together for paging.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/monitorNotificationSize", method = RequestMethod.GET, headers = "Accept=application/json")
	public int getMonitorNotificationSize(final HttpServletRequest request) throws Exception {

		return monitorManager.getMonitorNotificationSize(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), "");
	}

	/**
	 * Inserts or updates a monitor notification and audits the outcome. The incoming name and site
	 * name get stripJS, the object is validated, and an id of -1 goes to insert while any other id
	 * goes to update. The saved object is returned with stripXSS applied.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "add")
	@ResponseBody
	@RequestMapping(value = "/saveMonitorNotification", method = RequestMethod.POST, headers = "Accept= application/json")
	public MonitorNotification saveMonitorNotification(final HttpServletRequest request,
	                                                   @RequestBody final MonitorNotification monitorNotification) throws Exception {

		MonitorNotification ret_MonitorNotification;

		// Incoming text is cleaned with stripJS before validation and storage; this is separate
		// from the stripXSS applied to the reply below.
		if (monitorNotification != null) {
			monitorNotification.setName(OutputSanitizationUtils.stripJS(monitorNotification.getName()));
			monitorNotification.setSiteName(OutputSanitizationUtils.stripJS(monitorNotification.getSiteName()));
		}
		// The site id is read once and reused for every manager call in this save.
		final int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
		// Validate returns an object whose id decides the path below; when that id equals -100,
		// the returned object is sent back and nothing is saved.
		MonitorNotification check = MonitorNotification.Validate(monitorNotification);

		if (check.getId() != -100) {
			// An id of -1 marks a new notification and goes to insert; any other id is treated as
			// an existing one.
			if (monitorNotification.getId() == -1) {
				ret_MonitorNotification = monitorManager.insertMonitorNotification(userSite, monitorNotification);
				// A returned id above zero is audited as Success. Otherwise it is audited as
				// Failure, with the returned object's name used as the detail text.
				if (ret_MonitorNotification.getId() > 0) {
					auditManager.addMonitorNotification(request.getUserPrincipal().getName(), "AddMonitorNotification", ret_MonitorNotification, "Success", "");
				} else {
					auditManager.addMonitorNotification(request.getUserPrincipal().getName(), "AddMonitorNotification", ret_MonitorNotification, "Failure", ret_MonitorNotification.getName());
				}

			} else {

				// The stored notification is read before the update runs, so the audit entry
				// records its state before the change.
				final MonitorNotification old_monitorNotification = monitorManager.getMonitorNotificationById(userSite, monitorNotification.getId());
				ret_MonitorNotification = monitorManager.updateMonitorNotification(userSite, monitorNotification);

				final List<User> oldMonitorNotificationUserList = monitorManager.getInMonitorNotificationUsers(userSite, monitorNotification.getId());
				// User names are joined, each followed by a space. Users "alpha" and "beta" give
				// "alpha beta ", which is passed to the audit call.
				String oldUsersInMonitorNotificationNames = "";
				for (final User oldMonitorNotificationUser : oldMonitorNotificationUserList) {
					oldUsersInMonitorNotificationNames = oldUsersInMonitorNotificationNames + oldMonitorNotificationUser.getUSER_NAME() + " ";
				}
				// Same success rule as insert: a returned id above zero is Success, otherwise
				// Failure with the returned name as detail.
				if (ret_MonitorNotification.getId() > 0) {
					auditManager.updateMonitorNotification(request.getUserPrincipal().getName(), "UpdateMonitorNotification", old_monitorNotification, oldUsersInMonitorNotificationNames, ret_MonitorNotification, "Success", "");
				} else {
					auditManager.updateMonitorNotification(request.getUserPrincipal().getName(), "UpdateMonitorNotification", old_monitorNotification, oldUsersInMonitorNotificationNames, ret_MonitorNotification, "Failure", ret_MonitorNotification.getName());
				}

			}
		} else {
			// The validation result itself becomes the reply, so the client receives whatever
			// Validate returned.
			ret_MonitorNotification = check;
		}

		// Output text is stripped on whichever object is returned: the inserted one, the updated
		// one, or the validation result.
		if (ret_MonitorNotification != null) {
			ret_MonitorNotification.setName(OutputSanitizationUtils.stripXSS(ret_MonitorNotification.getName()));
			ret_MonitorNotification.setSiteName(OutputSanitizationUtils.stripXSS(ret_MonitorNotification.getSiteName()));
		}

		return ret_MonitorNotification;

	}

	/**
	 * Returns one notification of the caller's site by id, with name and site name stripped, or
	 * null as the manager returns it.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getMonitorNotificationsInfo/{monitorNotificationId}", method = RequestMethod.GET, headers = "Accept= application/json")
	public MonitorNotification getMonitorNotificationsInfo(final HttpServletRequest request,
	                                                       @PathVariable final int monitorNotificationId) throws Exception {

		MonitorNotification result = monitorManager.getMonitorNotificationInfo(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), monitorNotificationId);
		if (result != null) {
			result.setName(OutputSanitizationUtils.stripXSS(result.getName()));
			result.setSiteName(OutputSanitizationUtils.stripXSS(result.getSiteName()));
		}
		return result;
	}

	/**
	 * Lists the users attached to a notification. Text fields are stripped and the password is
	 * replaced on each non-null user.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getInMonitorNotificationUsers/{monitorNotificationId}", method = RequestMethod.POST, headers = "Accept= application/json")
	public List<User> getInMonitorNotificationUsers(final HttpServletRequest request, @PathVariable final int monitorNotificationId) throws Exception {

		final List<User> result = monitorManager.getInMonitorNotificationUsers(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), monitorNotificationId);
		if (result != null) {
			for (User user : result) {
				if (user != null) {
					user.setUSER_NAME(OutputSanitizationUtils.stripXSS(user.getUSER_NAME()));
					user.setNAME(OutputSanitizationUtils.stripXSS(user.getNAME()));
					user.setEMAIL(OutputSanitizationUtils.stripXSS(user.getEMAIL()));
					user.setNOTIFICATION_TYPE(OutputSanitizationUtils.stripXSS(user.getNOTIFICATION_TYPE()));
					user.setUSER_TYPE(OutputSanitizationUtils.stripXSS(user.getUSER_TYPE()));
					user.setUSER_ROLE(OutputSanitizationUtils.stripXSS(user.getUSER_ROLE()));
					// Every returned user carries the UsersManager.NOT_REAL_PASSWORD constant
					// instead of its stored password.
					user.setPASSWORD(UsersManager.NOT_REAL_PASSWORD);
				}
			}
		}
		return result;
	}

	/**
	 * Lists users not yet attached to a notification, using the path site id and the caller's name
	 * in addition to the caller's own site id.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getOutMonitorNotificationUsers/{monitorNotificationId}/{siteID}", method = RequestMethod.POST, headers = "Accept= application/json")
	public List<User> getOutMonitorNotificationUsers(final HttpServletRequest request, @PathVariable final String monitorNotificationId, @PathVariable final int siteID) throws Exception {

		// The notification id arrives as a String and is parsed with Integer.valueOf. Non-numeric
		// text throws NumberFormatException, which handleError turns into a 500 reply.
		final List<User> result = monitorManager.getOutMonitorNotificationUsers(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), Integer.valueOf(monitorNotificationId), siteID, request.getUserPrincipal().getName());
		if (result != null) {
			for (User user : result) {
				if (user != null) {
					user.setUSER_NAME(OutputSanitizationUtils.stripXSS(user.getUSER_NAME()));
					user.setNAME(OutputSanitizationUtils.stripXSS(user.getNAME()));
					user.setEMAIL(OutputSanitizationUtils.stripXSS(user.getEMAIL()));
					user.setNOTIFICATION_TYPE(OutputSanitizationUtils.stripXSS(user.getNOTIFICATION_TYPE()));
					user.setUSER_TYPE(OutputSanitizationUtils.stripXSS(user.getUSER_TYPE()));
					user.setUSER_ROLE(OutputSanitizationUtils.stripXSS(user.getUSER_ROLE()));
					user.setPASSWORD(UsersManager.NOT_REAL_PASSWORD);
				}
			}
		}
		return result;
	}

	/**
	 * Lists the devices or groups attached to a notification, with item name, host and vendor name
	 * stripped on each non-null entry.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getAllDevicesOrGroupsInMonitorNotification/{monitorNotificationId}", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<ItemsInMonitorNotification> getAllDevicesOrGroupsInMonitorNotification(final HttpServletRequest request,
	                                                                                   @PathVariable final int monitorNotificationId) throws Exception {
		List<ItemsInMonitorNotification> result = monitorManager.getAllDevicesOrGroupsInMonitorNotification(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), monitorNotificationId);
		if (result != null) {
			for (ItemsInMonitorNotification item : result) {
				if (item != null) {
					item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
					item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
					item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
				}
			}
		}
		return result;
	}

	/**
	 * The complement of the previous handler: devices or groups of the caller's site that are not
	 * attached to the notification, with the same stripping.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getAllDevicesOrGroupsNotInMonitorNotification/{monitorNotificationId}", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<ItemsInMonitorNotification> getAllDevicesOrGroupsNotInMonitorNotification(final HttpServletRequest request,
	                                                                                      @PathVariable final int monitorNotificationId) throws Exception {
		List<ItemsInMonitorNotification> result = monitorManager.getAllDevicesOrGroupsNotInMonitorNotification(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), monitorNotificationId);
		if (result != null) {
			for (ItemsInMonitorNotification item : result) {
				if (item != null) {
					item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
					item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
					item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
				}
			}
		}
		return result;
	}

	/**
	 * Lists the devices or groups available for notifications. Both the caller's site id and the
	 * path site id go to the manager.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getAllDevicesOrGroupsForMonitorNotification/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<ItemsInMonitorNotification> getAllDevicesOrGroupsForMonitorNotification(final HttpServletRequest request, @PathVariable final int siteId) throws Exception {
		List<ItemsInMonitorNotification> result = monitorManager.getAllDevicesOrGroupsForMonitorNotification(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId);
		if (result != null) {
			for (ItemsInMonitorNotification item : result) {
				if (item != null) {
					item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
					item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
					item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
				}
			}
		}
		return result;
	}

	/**
	 * Pages the caller's site monitoring list. The manager's list is returned as is, with no
	 * per-field stripping in this handler.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getMonitoringList/{offset}/{limit}", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<DeviceMonitorToShow> getMonitorList(final HttpServletRequest request, @PathVariable final int offset, @PathVariable final int limit) throws Exception {

		return monitorManager.getMonitoringList(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), offset, limit);
	}

	/**
	 * Returns the interval record of one monitor in the caller's site, with interval type and last
	 * status stripped.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "read")
	@ResponseBody
	@RequestMapping(value = "/getOverrideIntervalMonitorTest/{monitorId}", method = RequestMethod.GET, headers = "Accept=application/json")
	public DeviceMonitorHealthCheck getIntervalMonitorTestById(final HttpServletRequest request, @PathVariable final int monitorId) throws Exception {
		DeviceMonitorHealthCheck result = monitorManager.getIntervalByMonitorId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), monitorId);
		if (result != null) {
			result.setINTERVAL_TYPE(OutputSanitizationUtils.stripXSS(result.getINTERVAL_TYPE()));
			result.setLAST_STATUS(OutputSanitizationUtils.stripXSS(result.getLAST_STATUS()));

		}
		return result;
	}

	/**
	 * Acknowledges a single history entry by wrapping its id in a one-element array for the same
	 * DB call the group version uses.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "edit")
	@ResponseBody
	@RequestMapping(value = "/setDeviceMonitorTestAcknowledge/{deviceBackupHistoryId}", method = RequestMethod.GET, headers = "Accept=*/*")
	public void disableMonitorDisplay(final HttpServletRequest request, @PathVariable final int deviceBackupHistoryId) throws Exception {

		dbMonitorManager.updateMonitorAcknowledge(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), new int[]{deviceBackupHistoryId});

	}

	/**
	 * Acknowledges every history id in the posted array in one DB call scoped to the caller's
	 * site.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "edit")
	@ResponseBody
	@RequestMapping(value = "/setDeviceMonitorTestAcknowledgeForGroup", method = RequestMethod.POST, headers = "Accept=*/*")
	public void disableMonitorDisplayForGroup(final HttpServletRequest request, @RequestBody final int[] deviceBackupHistoryIdList) throws Exception {

		dbMonitorManager.updateMonitorAcknowledge(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceBackupHistoryIdList);

	}

	/**
	 * Disables one device monitor's schedule and display for a given history entry, within the
	 * caller's site.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "edit")
	@ResponseBody
	@RequestMapping(value = "/disableMonitorTest/{deviceMonitorId}/{deviceBackupHistoryId}", method = RequestMethod.GET, headers = "Accept=*/*")
	public void disableMonitorAndDisplay(final HttpServletRequest request, @PathVariable final int deviceMonitorId, @PathVariable final int deviceBackupHistoryId) throws Exception {
		monitorManager.disableMonitorScheduleAndDisplay(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceMonitorId, deviceBackupHistoryId);
	}

	/**
	 * Calls the single-item disable for each non-null posted monitor in order; null entries are
	 * skipped.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "edit")
	@ResponseBody
	@RequestMapping(value = "/disableMonitorTestForGroup", method = RequestMethod.POST, headers = "Accept=*/*")
	public void disableMonitorAndDisplayForGroup(final HttpServletRequest request, @RequestBody final DeviceMonitorToShow[] deviceMonitorToShows) throws Exception {
		// Each item is handled on its own call, so an exception part way through stops the loop
		// and leaves earlier items already processed.
		for (DeviceMonitorToShow deviceMonitor : deviceMonitorToShows) {
			if (deviceMonitor != null) {
				monitorManager.disableMonitorScheduleAndDisplay(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceMonitor.getDeviceMonitorId(), deviceMonitor.getDeviceBackupHistoryId());
			}
		}
	}

	/**
	 * Disables a monitor across all devices of the caller's site, together with the display of the
	 * given history entry.
	 */
	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "edit")
	@ResponseBody
	@RequestMapping(value = "/disableAllMonitorTest/{monitorId}/{deviceBackupHistoryId}", method = RequestMethod.GET, headers = "Accept=*/*")
	public void disableMonitorForAllDevicesAndDisplay(final HttpServletRequest request, @PathVariable final int monitorId, @PathVariable final int deviceBackupHistoryId) throws Exception {
		monitorManager.disableMonitorScheduleForAllDevicesAndDisplay(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), monitorId, deviceBackupHistoryId);
	}

	@Permissions(roles = {"administrator", "custom"}, section = "monitoring", action = "monitoring", category = "edit")
	@ResponseBody
	@RequestMapping(value = "/disableAllMonitorTestForGroup", method = RequestMethod.POST, headers = "Accept=*/*")
	public void disableMonitorForAllDevicesAndDisplayForGroup(final HttpServletRequest request, @RequestBody final DeviceMonitorToShow[] deviceMonitorToShows) throws Exception {
		for (DeviceMonitorToShow deviceMonitor : deviceMonitorToShows) {
			if (deviceMonitor != null) {
				// For each non-null posted item, its session id and history id are passed to the
				// all-devices disable call.
				monitorManager.disableMonitorScheduleForAllDevicesAndDisplay(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceMonitor.getSessionId(), deviceMonitor.getDeviceBackupHistoryId());
			}
		}
	}

	/**
	 * Returns the fixed text "echo". It carries Permissions(skip = true), like handleError and
	 * unlike every other handler here.
	 */
	@Permissions(skip = true)
	@ResponseBody
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	public String echoReply(final HttpServletRequest request) throws Exception {
		return "echo";
	}

	/**
	 * Catches any exception thrown by this controller's handlers and answers with HTTP 500.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest req, Exception exception) {

		// The JSON body has a single model entry keyed "General Error" whose value is the
		// exception message, which can be null.
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
