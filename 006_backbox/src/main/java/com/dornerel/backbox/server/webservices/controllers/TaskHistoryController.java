/*
 * Serves the read-only history of finished task jobs under /tasks/history as JSON. Each data
 * endpoint takes the site ID from the request's BackBoxPrincipal and hands it, with any path
 * values, to the injected DeviceInfoManager. The manager's results go back as response bodies.
 * Paged results first have their text fields passed through OutputSanitizationUtils.stripXSS. Any
 * exception thrown by these endpoints, including a failed principal cast, ends in handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.objects.QueueObject;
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
@RequestMapping("/tasks/history")
public class TaskHistoryController {
	private static final Logger logger = Logger.getLogger(TaskHistoryController.class);
	/**
	 * One shared JSON view renders every error response from this controller.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	private final DeviceInfoManager deviceInfoManager;

	@Autowired
    public TaskHistoryController(DeviceInfoManager deviceInfoManager) {
        this.deviceInfoManager = deviceInfoManager;
    }

	/**
	 * Returns one page of ended TASK jobs for the caller's site, and only for requests whose
	 * Accept header is application/json.
	 */
	@RequestMapping(value = "/{offset}/{limit}", method = RequestMethod.GET, headers="Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="tasks", action="history", category="read")
	public @ResponseBody List<QueueObject> getTaskJobsQueueHistory(HttpServletRequest request, @PathVariable int offset, @PathVariable int limit) throws Exception {
        // The offset and limit path values go to the manager unchanged and unchecked, so a request
        // such as /tasks/history/-5/0 reaches it as offset -5, limit 0.
        List<QueueObject> result = deviceInfoManager.getHistoryOfEndedBackupsPaging(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), offset, limit, JobTypeEnum.TASK);
        // A null list skips sanitizing and is returned as null.
        if (result != null) {
			for (QueueObject queue : result) {
				// Null entries stay in the list untouched.
				if (queue != null) {
					// The six display strings are replaced in place on the objects the manager
					// returned, and every other field is left as delivered.
					queue.setDEVICE_NAME(OutputSanitizationUtils.stripXSS(queue.getDEVICE_NAME()));
					queue.setDEVICE_IP(OutputSanitizationUtils.stripXSS(queue.getDEVICE_IP()));
					queue.setSTATUS(OutputSanitizationUtils.stripXSS(queue.getSTATUS()));
					queue.setSTATUSREASON(OutputSanitizationUtils.stripXSS(queue.getSTATUSREASON()));
					queue.setBEGINTIMESTEMPStr(OutputSanitizationUtils.stripXSS(queue.getBEGINTIMESTEMPStr()));
					queue.setBackupDuration(OutputSanitizationUtils.stripXSS(queue.getBackupDuration()));
				}
			}
		}
		return result;
    }

	@RequestMapping(value = "/size", method = RequestMethod.GET, headers="Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="tasks", action="history", category="read")
	public @ResponseBody int getTaskJobsQueueHistorySize(HttpServletRequest request) throws Exception {
    	// Gives the total count of TASK jobs for the site, which a client can pair with the paged
    	// endpoint above.
    	return deviceInfoManager.getBackupQueueCount(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), JobTypeEnum.TASK);
    }

	@RequestMapping(value = "/getTaskJobsHistoryTrailLog/{deviceId}/{fromLine}", method = RequestMethod.GET, headers="Accept=*/*")
	@Permissions(roles={"administrator","custom"}, section="tasks", action="queue", category="read")
	public @ResponseBody List<String> getTrailLogTaskJobsHistory(HttpServletRequest request,
																 @PathVariable int deviceId, @PathVariable int fromLine) throws Exception {
		// Returns trail log lines for the device starting at fromLine, scoped to the caller's
		// site, and accepts any Accept header.
		return deviceInfoManager.GetTrailLog(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceId, fromLine);
	}

	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers="Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception {
		// Fixed reply with no manager call, and the permission check is skipped.
		return "echo";
	}

	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		// The exception message goes into the model under the key "General Error", rendered as
		// JSON with status 500.
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
