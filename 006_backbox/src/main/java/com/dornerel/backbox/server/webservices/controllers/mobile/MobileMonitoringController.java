/*
 * Serves the mobile monitoring endpoints, all scoped to the site of the logged-in user. Each data
 * handler casts the request principal to BackBoxPrincipal, takes its site id and passes it, with
 * any path value, to the injected MobileMonitoringManager. The history list goes through
 * cleanMobileHistoryOut, which rewrites its string fields in place before Spring serializes the
 * list as the response body. Any exception from a handler here becomes a 500 response rendered by
 * the shared JSON view.
 */
package com.dornerel.backbox.server.webservices.controllers.mobile;

import com.dornerel.backbox.business.logic.controller.mobile.MobileMonitoringManager;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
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

/**
 * Controller for managing the Monitoring data and History objects.
 */
@Controller
@RequestMapping("/mobile/monitoring")
public class MobileMonitoringController {

	private static final Logger logger = Logger.getLogger(MobileMonitoringController.class);

	// Used to render error responses as JSON
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	/**
	 * Injected by Spring. Every handler except echo delegates its data work to this manager.
	 */
	@Autowired
	private MobileMonitoringManager mobileMonitoringManager;

	/**
	 * Returns a list of Monitoring Histories for the current site and specified state. Returns in JSON.
	 *
	 * @param request
	 * @param state
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/histories/{state}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "monitoring", action = "monitoring", category = "read")
	public @ResponseBody
	List<MobileHistory> getMonitoringHistories(HttpServletRequest request, @PathVariable String state) throws Exception {
		// Without an authenticated principal, getUserPrincipal returns null and this throws
		// NullPointerException. A principal of another type fails the cast. Either error reaches
		// handleError as a 500.
		List<MobileHistory> resultList = mobileMonitoringManager.getMonitoringHistories(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), state);
		// A null list skips cleaning and is returned unchanged.
		if (resultList != null) {
			for (MobileHistory mobileHistory : resultList) {
				// Null entries stay in the list as they are; only real objects are cleaned.
				if (mobileHistory != null) {
					// The return value is ignored because the history is changed in place, so the
					// list already holds the cleaned objects.
					cleanMobileHistoryOut(mobileHistory);
				}
			}
		}

		return resultList;
	}

	/**
	 * Returns a boolean based on the success or failure of the termination.
	 *
	 * @param request
	 * @param historyId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/histories/terminate/{historyId}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "monitoring", action = "queue", category = "terminate")
	public @ResponseBody
	boolean terminateMonitoringHistory(HttpServletRequest request, @PathVariable int historyId) throws Exception {
		// The path segment must convert to int, for example "/histories/terminate/42" gives 42. A
		// segment such as "abc" fails conversion before this body runs. The manager's boolean is
		// written as a JSON true or false.
		return mobileMonitoringManager.terminateMonitoringHistory(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), historyId);
	}

	/**
	 * Returns a boolean based on the success or failure of the acknowledgement.
	 *
	 * @param request
	 * @param historyId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/histories/acknowledge/{historyId}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "monitoring", action = "monitoring", category = "terminate")
	public @ResponseBody
	boolean acknowledgeMonitoringHistory(HttpServletRequest request, @PathVariable int historyId) throws Exception {
		// Scoped to the caller's site in the same way as termination; the result is the manager's
		// boolean, unchanged.
		return mobileMonitoringManager.acknowledgeMonitoringHistory(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), historyId);
	}

	/**
	 * Same six fields and same in-place rewrite as cleanMobileHistoryOut, but through stripJS
	 * instead of stripXSS. Null in gives null out.
	 */
	private MobileHistory cleanMobileHistoryIn(MobileHistory mobileHistory) {
		if (mobileHistory == null) {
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
	 * Replaces type, device name, device host, start, status and monitor with their stripXSS
	 * results and returns the same object. Null in gives null out.
	 */
	private MobileHistory cleanMobileHistoryOut(MobileHistory mobileHistory) {
		if (mobileHistory == null) {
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
	 * Used for testing from the client to ensure the connection is up
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody
	String echoReply(HttpServletRequest request) throws Exception {
		// A fixed body with no permission check, so a client can tell the endpoint is reachable
		// without needing any role.
		return "echo";
	}

	/**
	 * Handles exceptions from this controller's handlers only. The body is a JSON object with the
	 * single key "General Error" holding the exception message.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
