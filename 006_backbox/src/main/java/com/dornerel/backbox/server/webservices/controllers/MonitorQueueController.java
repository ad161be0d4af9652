/*
 * Exposes the monitor job queue of the caller's site under /monitoring/queue: a paged listing, a
 * total count, and termination of one or all running monitors. Every call resolves the site id
 * from the request's principal. The paged listing and the count both pass that site id and
 * JobTypeEnum.MONITOR, so a client can page through the listing against the total from /size.
 * Listed entries have their display strings passed through stripXSS before serialization.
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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/monitoring/queue")
public class MonitorQueueController {

    /**
     * The single collaborator, injected once through the constructor; the controller holds no
     * other state.
     */
    private final DeviceInfoManager deviceInfoManager;

    @Autowired
    public MonitorQueueController(DeviceInfoManager deviceInfoManager){
        this.deviceInfoManager = deviceInfoManager;
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="queue", category="read")
    @RequestMapping(value = "/{offset}/{limit}", method = RequestMethod.GET, headers="Accept=application/json")
    public @ResponseBody
    List<QueueObject> getMonitorsPageQueue(HttpServletRequest request, @PathVariable int offset, @PathVariable int limit) throws Exception{
        // Offset and limit go through unchanged, so /monitoring/queue/20/10 asks for offset 20 and
        // limit 10; the empty string and false are fixed arguments of this call.
        List<QueueObject> result = deviceInfoManager.pageActiveSessions(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), offset, limit, JobTypeEnum.MONITOR, "", false);

        // A null list is returned as is, and null entries are skipped.
        if (result!=null)
        {
            for(QueueObject queue : result)
            {
                if (queue != null)
                {
                    // Seven display strings, including the formatted begin time and the duration,
                    // are replaced in place by their stripXSS result before Jackson writes the
                    // list.
                    queue.setDEVICE_NAME(OutputSanitizationUtils.stripXSS(queue.getDEVICE_NAME()));
                    queue.setDEVICE_IP(OutputSanitizationUtils.stripXSS(queue.getDEVICE_IP()));
                    queue.setSTATUS(OutputSanitizationUtils.stripXSS(queue.getSTATUS()));
                    queue.setSTATUSREASON(OutputSanitizationUtils.stripXSS(queue.getSTATUSREASON()));
                    queue.setBEGINTIMESTEMPStr(OutputSanitizationUtils.stripXSS(queue.getBEGINTIMESTEMPStr()));
                    queue.setBackupDuration(OutputSanitizationUtils.stripXSS(queue.getBackupDuration()));
                    queue.setMonitorName(OutputSanitizationUtils.stripXSS(queue.getMonitorName()));
                }
            }
        }

        return result;
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="queue", category="read")
    @RequestMapping(value = "/size", method = RequestMethod.GET, headers="Accept=application/json")
    public @ResponseBody
    int getMonitorQueueSize(HttpServletRequest request) throws Exception{
        // Uses the same site id and JobTypeEnum.MONITOR filter as the paged listing.
        return deviceInfoManager.countQueue(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), JobTypeEnum.MONITOR);
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="queue", category="terminate")
    @RequestMapping(value = "/terminateSingle/{deviceBackupHistoryID}", method = RequestMethod.GET, headers="Accept=*/*")
    public @ResponseBody
     void terminateSingleMonitor(HttpServletRequest request, @PathVariable int deviceBackupHistoryID) throws Exception{
        // Terminates through a GET; the id from the path is passed together with the caller's site
        // id.
        deviceInfoManager.terminateRunningMonitor(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceBackupHistoryID);
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="queue", category="terminate")
    @RequestMapping(value = "/terminateAll", method = RequestMethod.GET, headers="Accept=*/*")
    public @ResponseBody
    void terminateAllTasks(HttpServletRequest request) throws Exception{
        // Applies to the caller's whole site, with no further filter in this method.
        deviceInfoManager.terminateAllRunningMonitors(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
    }

}
