/*
 * Serves JSON endpoints under /backups/queue for backup jobs still in progress: a sorted page of
 * active sessions, their count, trail-log lines, and stopping one running backup or all of them.
 * Each call takes the site ID from the request's authenticated principal and hands the work to
 * DeviceInfoManager with JobTypeEnum.BACKUP where a job type applies. Text fields in the page are
 * passed through stripXSS before they are returned. handleError maps any exception to an HTTP 500
 * JSON reply.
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
@RequestMapping("/backups/queue")
public class BackupQueueController {

    /**
     * Used only by handleError to render error models.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    private final DeviceInfoManager deviceInfoManager;

    /**
     * Spring injects the manager here; it is this controller's only collaborator.
     */
    @Autowired
    public BackupQueueController(DeviceInfoManager deviceInfoManager) {
        this.deviceInfoManager = deviceInfoManager;
    }

    @RequestMapping(value = "/{offset}/{limit}/{predicate}/{reverse}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles={"administrator","custom"}, section= "backups", action= "queue", category= "read")
    @ResponseBody
    public List<QueueObject> getBackupQueuePage(HttpServletRequest request, @PathVariable int offset, @PathVariable int limit, @PathVariable String predicate, @PathVariable boolean reverse) throws Exception{
        // Unlike the compliance queue, this page takes a sort predicate and a reverse flag from
        // the path and passes both on. For example, /backups/queue/0/25/x/true passes offset 0,
        // limit 25, predicate "x" and reverse true.
        List<QueueObject> result = deviceInfoManager.pageActiveSessions(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), offset, limit, JobTypeEnum.BACKUP, predicate, reverse);
        // A null list is returned as is. Null entries are skipped and left in place, and the other
        // entries have their display strings replaced in place with stripped copies.
        if(result != null){
            for(QueueObject queue : result)
                if(queue != null){
                    queue.setDEVICE_NAME(OutputSanitizationUtils.stripXSS(queue.getDEVICE_NAME()));
                    queue.setDEVICE_IP(OutputSanitizationUtils.stripXSS(queue.getDEVICE_IP()));
                    queue.setSTATUS(OutputSanitizationUtils.stripXSS(queue.getSTATUS()));
                    queue.setSTATUSREASON(OutputSanitizationUtils.stripXSS(queue.getSTATUSREASON()));
                    queue.setBEGINTIMESTEMPStr(OutputSanitizationUtils.stripXSS(queue.getBEGINTIMESTEMPStr()));
                    queue.setBackupDuration(OutputSanitizationUtils.stripXSS(queue.getBackupDuration()));
                }
        }
        return result;

    }

    @RequestMapping(value = "/size", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles={"administrator","custom"}, section="backups", action="queue", category="read")
    @ResponseBody
    public int BackupQueue_GetQueueSize(HttpServletRequest request) throws Exception
    {
        // Counts queued BACKUP jobs for the caller's site with countQueue, not with the
        // getBackupQueueCount call the history controller uses.
        return deviceInfoManager.countQueue(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), JobTypeEnum.BACKUP);
    }

    /*
    * @param deviceBackupHistoryID - device history ID
    * */
    @RequestMapping(value = "/terminateSingle/{deviceBackupHistoryID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles={"administrator","custom"}, section="backups", action="queue", category="terminate")
    @ResponseBody
    public boolean terminateSingleBackup(HttpServletRequest request, @PathVariable int deviceBackupHistoryID) throws Exception
    {
            // Stops the running backup with this history ID within the caller's site. The reply is
            // true whenever the call does not throw; an exception goes to handleError as a 500.
            deviceInfoManager.terminateRunningBackup(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceBackupHistoryID);
            return true;
    }

    @RequestMapping(value = "/terminateAll", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles={"administrator","custom"}, section="backups", action="queue", category="terminate")
    @ResponseBody
    public boolean terminateAllBackups(HttpServletRequest request) throws Exception
    {
            // Works like terminateSingleBackup but for every running backup of the site. A true
            // reply means only that no exception was thrown.
            deviceInfoManager.terminateAllRunningBackups(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
            return true;
    }

    @RequestMapping(value = "/getBackupJobsQueueTrailLog/{deviceId}/{fromLine}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles={"administrator","custom"}, section="backups", action="queue", category="read")
    @ResponseBody
    public List<String> getTrailLogTaskJobsQueue(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int fromLine) throws Exception{
        // Makes the same GetTrailLog call as the history controller, but requires backups/queue
        // read rights. fromLine is passed unchanged.
        return deviceInfoManager.GetTrailLog(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceId, fromLine);
    }


    /**
     * Carries skip=true on Permissions and always returns "echo".
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip=true)
    @ResponseBody
    public String echoReply(HttpServletRequest request) throws Exception{
        return "echo";
    }

    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        // Any Exception from this controller becomes HTTP 500 with the message under "General
        // Error".
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
