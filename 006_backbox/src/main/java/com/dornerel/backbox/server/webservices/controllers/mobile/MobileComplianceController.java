/*
 * Serves GET endpoints under /mobile/compliance that list a site's compliance jobs, show one job's
 * details, start a job, list run histories by state and terminate a history. Each handler reads
 * the caller's site id from the request principal, passes it with any path value to
 * MobileComplianceManager, and returns the result for Spring to serialize. Job and history objects
 * coming back are rewritten in place, with every text field passed through
 * OutputSanitizationUtils.stripXSS before serialization. Any exception a handler throws reaches
 * handleError, which answers with HTTP 500 and a JSON body holding the exception message.
 */
package com.dornerel.backbox.server.webservices.controllers.mobile;

import com.dornerel.backbox.business.logic.controller.mobile.MobileComplianceManager;
import com.dornerel.backbox.business.objects.mobile.BasicDevice;
import com.dornerel.backbox.business.objects.mobile.BasicGroup;
import com.dornerel.backbox.business.objects.mobile.DetailedJob;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
import com.dornerel.backbox.business.objects.mobile.MobileJob;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Controller
@RequestMapping(value = "/mobile/compliance")
public class MobileComplianceController {

	private static final Logger logger = Logger.getLogger(MobileComplianceController.class);

	/**
	 * One Jackson JSON view per controller bean, reused by handleError for every error response
	 * instead of being built per request.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	/**
	 * Spring injects the manager; every endpoint delegates to it and passes the caller's site id
	 * as the first argument.
	 */
	@Autowired
	private MobileComplianceManager mobileComplianceManager;

	/**
	 * Lists all compliance jobs of the caller's site; the Permissions tag names roles
	 * administrator or custom and the compliance/jobs/read permission.
	 */
	@RequestMapping(value = "/jobs", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "compliance", action = "jobs", category = "read")
	public @ResponseBody List<MobileJob> getAllComplianceJobs(HttpServletRequest request) throws Exception {

		// The principal is cast to BackBoxPrincipal without a check; if it is null, getSiteId
		// throws a NullPointerException, which handleError turns into a 500 JSON reply.
		List<MobileJob> response = mobileComplianceManager.getAllComplianceJobs(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());

		// A null list from the manager is returned unchanged, and null entries are skipped so the
		// loop never dereferences them.
		if(response != null) {
			for(MobileJob mobileJob:response) {
				if(mobileJob != null) {
					// The return value is ignored because sanitizing changes the same object the
					// list already holds.
					cleanMobileJobOut(mobileJob);
				}
			}
		}

		return response;
	}

	/**
	 * jobId is bound from the last path segment as an int, so a path such as /jobs/12 asks for job
	 * 12 of the caller's site.
	 */
	@RequestMapping(value = "/jobs/{jobId}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "compliance", action = "jobs", category = "read")
	public @ResponseBody DetailedJob getComplianceJobDetails(HttpServletRequest request, @PathVariable int jobId) throws Exception {

		// cleanDetailedJobOut passes a null detail through, so an unknown job gives an empty body
		// rather than an exception.
		return cleanDetailedJobOut(mobileComplianceManager.getComplianceJobDetails(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), jobId));
	}

	/**
	 * Starts the job through the manager on a plain GET and returns its boolean as the body; the
	 * tag uses category run, not read.
	 */
	@RequestMapping(value = "/jobs/run/{jobId}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "compliance", action = "jobs", category = "run")
	public @ResponseBody boolean runComplianceJob(HttpServletRequest request, @PathVariable int jobId) throws Exception {

		return mobileComplianceManager.runComplianceJob(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), jobId);
	}

	/**
	 * state is taken from the path as a raw string and handed to the manager unchanged, so its
	 * meaning is set there.
	 */
	@RequestMapping(value = "/histories/{state}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "compliance", action = "history", category = "read")
	public @ResponseBody List<MobileHistory> getComplianceHistories(HttpServletRequest request, @PathVariable String state) throws Exception {

		// Same shape as the job list: the manager's list is sanitized item by item and a null list
		// or null item is left alone.
		List<MobileHistory> response = mobileComplianceManager.getComplianceHistories(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), state);

		if(response != null) {
			for(MobileHistory mobileHistory:response) {
				if(mobileHistory != null) {
					cleanMobileHistoryOut(mobileHistory);
				}
			}
		}

		return response;
	}

	/**
	 * Permission is checked under action queue with category terminate, unlike the history
	 * listing, which uses action history.
	 */
	@RequestMapping(value = "/histories/terminate/{historyId}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "compliance", action = "queue", category = "terminate")
	public @ResponseBody boolean terminateComplianceHistory(HttpServletRequest request, @PathVariable int historyId) throws Exception {

		// Returns the manager's boolean outcome directly as the response body.
		return mobileComplianceManager.terminateComplianceHistory(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), historyId);
	}







	private MobileJob cleanMobileJobIn(MobileJob mobileJob) {
		if(mobileJob == null) {
			return null;
		}
		mobileJob.setName(OutputSanitizationUtils.stripJS(mobileJob.getName()));
		mobileJob.setSite(OutputSanitizationUtils.stripJS(mobileJob.getSite()));
		mobileJob.setDescription(OutputSanitizationUtils.stripJS(mobileJob.getDescription()));
		mobileJob.setStatus(OutputSanitizationUtils.stripJS(mobileJob.getStatus()));
		mobileJob.setNextExecution(OutputSanitizationUtils.stripJS(mobileJob.getNextExecution()));
		mobileJob.setTask(OutputSanitizationUtils.stripJS(mobileJob.getTask()));
		mobileJob.setCompliance(OutputSanitizationUtils.stripJS(mobileJob.getCompliance()));
		return mobileJob;
	}

	/**
	 * Replaces each of the job's seven text fields with its stripXSS result and returns the same
	 * object; null in gives null out, and a new text field on MobileJob stays unsanitized until it
	 * is added here.
	 */
	private MobileJob cleanMobileJobOut(MobileJob mobileJob) {
		if(mobileJob == null) {
			return null;
		}
		mobileJob.setName(OutputSanitizationUtils.stripXSS(mobileJob.getName()));
		mobileJob.setSite(OutputSanitizationUtils.stripXSS(mobileJob.getSite()));
		mobileJob.setDescription(OutputSanitizationUtils.stripXSS(mobileJob.getDescription()));
		mobileJob.setStatus(OutputSanitizationUtils.stripXSS(mobileJob.getStatus()));
		mobileJob.setNextExecution(OutputSanitizationUtils.stripXSS(mobileJob.getNextExecution()));
		mobileJob.setTask(OutputSanitizationUtils.stripXSS(mobileJob.getTask()));
		mobileJob.setCompliance(OutputSanitizationUtils.stripXSS(mobileJob.getCompliance()));
		return mobileJob;
	}

	private DetailedJob cleanDetailedJobIn(DetailedJob detailedJob) {
		if(detailedJob == null) {
			return null;
		}
		detailedJob.setName(OutputSanitizationUtils.stripJS(detailedJob.getName()));
		detailedJob.setSite(OutputSanitizationUtils.stripJS(detailedJob.getSite()));
		detailedJob.setDescription(OutputSanitizationUtils.stripJS(detailedJob.getDescription()));
		detailedJob.setStatus(OutputSanitizationUtils.stripJS(detailedJob.getStatus()));
		detailedJob.setNextExecution(OutputSanitizationUtils.stripJS(detailedJob.getNextExecution()));
		detailedJob.setTask(OutputSanitizationUtils.stripJS(detailedJob.getTask()));
		detailedJob.setCompliance(OutputSanitizationUtils.stripJS(detailedJob.getCompliance()));
		detailedJob.setSchedule(OutputSanitizationUtils.stripJS(detailedJob.getSchedule()));
		detailedJob.setNotifications(OutputSanitizationUtils.stripJS(detailedJob.getNotifications()));
		if(detailedJob.getGroups() != null) {
			for(BasicGroup group:detailedJob.getGroups()) {
				if(group != null) {
					group.setName(OutputSanitizationUtils.stripJS(group.getName()));
				}
			}
		}
		if(detailedJob.getDevices() != null) {
			for(BasicDevice device:detailedJob.getDevices()) {
				if(device != null) {
					device.setName(OutputSanitizationUtils.stripJS(device.getName()));
					device.setHost(OutputSanitizationUtils.stripJS(device.getHost()));
					device.setVendor(OutputSanitizationUtils.stripJS(device.getVendor()));
				}
			}
		}
		return detailedJob;
	}

	/**
	 * Does the same for the detail's nine text fields, then for nested group names and device
	 * name, host and vendor.
	 */
	private DetailedJob cleanDetailedJobOut(DetailedJob detailedJob) {
		if(detailedJob == null) {
			return null;
		}
		detailedJob.setName(OutputSanitizationUtils.stripXSS(detailedJob.getName()));
		detailedJob.setSite(OutputSanitizationUtils.stripXSS(detailedJob.getSite()));
		detailedJob.setDescription(OutputSanitizationUtils.stripXSS(detailedJob.getDescription()));
		detailedJob.setStatus(OutputSanitizationUtils.stripXSS(detailedJob.getStatus()));
		detailedJob.setNextExecution(OutputSanitizationUtils.stripXSS(detailedJob.getNextExecution()));
		detailedJob.setTask(OutputSanitizationUtils.stripXSS(detailedJob.getTask()));
		detailedJob.setCompliance(OutputSanitizationUtils.stripXSS(detailedJob.getCompliance()));
		detailedJob.setSchedule(OutputSanitizationUtils.stripXSS(detailedJob.getSchedule()));
		detailedJob.setNotifications(OutputSanitizationUtils.stripXSS(detailedJob.getNotifications()));
		// A null groups or devices collection and null entries inside it are skipped, so partly
		// filled details do not throw.
		if(detailedJob.getGroups() != null) {
			for(BasicGroup group:detailedJob.getGroups()) {
				if(group != null) {
					group.setName(OutputSanitizationUtils.stripXSS(group.getName()));
				}
			}
		}
		if(detailedJob.getDevices() != null) {
			for(BasicDevice device:detailedJob.getDevices()) {
				if(device != null) {
					device.setName(OutputSanitizationUtils.stripXSS(device.getName()));
					device.setHost(OutputSanitizationUtils.stripXSS(device.getHost()));
					device.setVendor(OutputSanitizationUtils.stripXSS(device.getVendor()));
				}
			}
		}
		return detailedJob;
	}

	private MobileHistory cleanMobileHistoryIn(MobileHistory mobileHistory) {
		if(mobileHistory == null) {
			return null;
		}
		mobileHistory.setType(OutputSanitizationUtils.stripJS(mobileHistory.getType()));
		mobileHistory.setDeviceName(OutputSanitizationUtils.stripJS(mobileHistory.getDeviceName()));
		mobileHistory.setDeviceHost(OutputSanitizationUtils.stripJS(mobileHistory.getDeviceHost()));
		mobileHistory.setStart(OutputSanitizationUtils.stripJS(mobileHistory.getStart()));
		mobileHistory.setStatus(OutputSanitizationUtils.stripJS(mobileHistory.getStatus()));
		mobileHistory.setMonitor(OutputSanitizationUtils.stripJS(mobileHistory.getMonitor()));
		return mobileHistory;
	}

	/**
	 * Rewrites the history's six text fields with stripXSS in place; null in gives null out.
	 */
	private MobileHistory cleanMobileHistoryOut(MobileHistory mobileHistory) {
		if(mobileHistory == null) {
			return null;
		}
		mobileHistory.setType(OutputSanitizationUtils.stripXSS(mobileHistory.getType()));
		mobileHistory.setDeviceName(OutputSanitizationUtils.stripXSS(mobileHistory.getDeviceName()));
		mobileHistory.setDeviceHost(OutputSanitizationUtils.stripXSS(mobileHistory.getDeviceHost()));
		mobileHistory.setStart(OutputSanitizationUtils.stripXSS(mobileHistory.getStart()));
		mobileHistory.setStatus(OutputSanitizationUtils.stripXSS(mobileHistory.getStatus()));
		mobileHistory.setMonitor(OutputSanitizationUtils.stripXSS(mobileHistory.getMonitor()));
		return mobileHistory;
	}

	/**
	 * Returns the constant text echo; it is tagged to skip the permission check, so a client can
	 * probe the controller without rights in any section.
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception {

		return "echo";
	}

	/**
	 * Catches any Exception from this controller's handlers and sets HTTP 500; the model holds one
	 * entry keyed General Error whose value is the exception message, which may be null.
	 */
	@ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest req, Exception exception) {

		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
