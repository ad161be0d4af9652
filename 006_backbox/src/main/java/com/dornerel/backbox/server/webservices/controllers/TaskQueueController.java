/*
 * Lists, counts and stops the active task jobs under /tasks/queue. Every data endpoint reads the
 * site ID from the request's BackBoxPrincipal and passes it, with any path values, to the injected
 * DeviceInfoManager, so each call stays within the caller's site. The paged listing rewrites each
 * entry's text fields through OutputSanitizationUtils.stripXSS before returning them. The two
 * terminate endpoints change state even though they are mapped to GET. A thrown exception,
 * including a failed principal cast, is turned into a JSON 500 response by handleError.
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
@RequestMapping("/tasks/queue")
public class TaskQueueController {
    /**
     * The error handler renders all its responses through this one JSON view.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    /**
     * Every endpoint except echo and the error handler gets its data or action from this manager,
     * which is set once in the constructor.
     */
    private final DeviceInfoManager deviceInfoManager;

    @Autowired
    public TaskQueueController(DeviceInfoManager deviceInfoManager) {
        this.deviceInfoManager = deviceInfoManager;
    }

    @RequestMapping(value = "/{offset}/{limit}", method = RequestMethod.GET, headers="Accept=*/*")
    @Permissions(roles={"administrator","custom"}, section="tasks", action="queue", category="read")
    public @ResponseBody List<QueueObject> getTaskJobsPageQueue(HttpServletRequest request, @PathVariable int offset, @PathVariable int limit) throws Exception {
        // Pages the active TASK sessions; offset and limit pass through unchecked, along with a
        // fixed empty string and false.
        List<QueueObject> result = deviceInfoManager.pageActiveSessions(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), offset, limit, JobTypeEnum.TASK, "", false);
        // A null list from the manager is returned as null, with nothing sanitized.
        if (result != null) {
			for (QueueObject queue : result) {
				// Null entries are skipped but kept in the returned list.
				if (queue != null) {
					// Each display string is overwritten in place on the objects the manager
					// returned, and other fields are returned as delivered.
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

	/**
	 * Unlike the paged listing, this mapping matches only requests whose Accept header is
	 * application/json.
	 */
	@RequestMapping(value = "/size", method = RequestMethod.GET, headers="Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="tasks", action="queue", category="read")
	public @ResponseBody int getTaskJobsQueueSize(HttpServletRequest request) throws Exception {
		// Counts queued TASK jobs for the site through countQueue, a different manager call from
		// the history controller's count.
		return deviceInfoManager.countQueue(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), JobTypeEnum.TASK);
    }

	@RequestMapping(value = "/terminateSingle/{deviceBackupHistoryID}", method = RequestMethod.GET, headers="Accept=*/*")
	@Permissions(roles={"administrator","custom"}, section="tasks", action="queue", category="terminate")
	public @ResponseBody void terminateSingleTask(HttpServletRequest request, @PathVariable int deviceBackupHistoryID) throws Exception {
		// Terminates the one running task identified by its history ID within the caller's site,
		// and returns an empty body when it succeeds.
		deviceInfoManager.terminateRunningTask(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceBackupHistoryID);
	}

	@RequestMapping(value = "/terminateAll", method = RequestMethod.GET, headers="Accept=*/*")
	@Permissions(roles={"administrator","custom"}, section="tasks", action="queue", category="terminate")
	public @ResponseBody void terminateAllTasks(HttpServletRequest request) throws Exception {
		// Terminates every running task for the caller's site; the false flag is passed to the
		// manager as is.
		deviceInfoManager.terminateAllRunningTasks(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), false);
	}

	@RequestMapping(value = "/geTaskJobsQueueTrailLog/{deviceId}/{fromLine}", method = RequestMethod.GET, headers="Accept=*/*")
	@Permissions(roles={"administrator","custom"}, section="tasks", action="queue", category="read")
	public @ResponseBody List<String> getTrailLogTaskJobsQueue(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int fromLine) throws Exception {
		// Uses the same manager call and arguments as the history controller's trail log endpoint,
		// so both routes return the same lines for the same device and fromLine.
		return deviceInfoManager.GetTrailLog(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceId, fromLine);
	}

	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers="Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception {
		// Returns a constant string, and it is reachable without any role because permissions are
		// skipped.
		return "echo";
	}

	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		// The exception message becomes the model entry "General Error", sent as JSON with status
		// 500.
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}

}
