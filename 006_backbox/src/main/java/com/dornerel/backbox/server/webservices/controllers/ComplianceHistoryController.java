/*
 * Serves JSON endpoints under /compliance/history for finished compliance jobs: a paged list, its
 * count and trail-log lines. It makes the same DeviceInfoManager calls as the backup history
 * controller but passes JobTypeEnum.COMPLIANCE, so only compliance runs come back. Queries are
 * scoped to the site ID in the request's authenticated principal. String fields in the paged list
 * are passed through stripXSS before serialization.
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
@RequestMapping("/compliance/history")
public class ComplianceHistoryController {
    private static final Logger logger = Logger.getLogger(ComplianceHistoryController.class);

    /**
     * Used only by handleError to render error models.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    private final DeviceInfoManager deviceInfoManager;

    @Autowired
    public ComplianceHistoryController(DeviceInfoManager deviceInfoManager) {
        this.deviceInfoManager = deviceInfoManager;
    }

    @RequestMapping(value = "/{offset}/{limit}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance",
	  action = "history", category = "read")
    @ResponseBody
    public List<QueueObject> getComplianceHistory(HttpServletRequest request, @PathVariable int offset, @PathVariable int limit) throws Exception{
        // offset and limit are passed unchanged. The principal cast requires an authenticated
        // principal of that type.
        List<QueueObject> result = deviceInfoManager.getHistoryOfEndedBackupsPaging(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), offset, limit, JobTypeEnum.COMPLIANCE);
        // A null list is returned as is. Null entries are skipped but stay in the array.
        if(result != null){
            for(QueueObject queue : result)
                if(queue != null){
                    queue.setDEVICE_NAME(OutputSanitizationUtils.stripXSS(queue.getDEVICE_NAME()));
                    queue.setDEVICE_IP(OutputSanitizationUtils.stripXSS(queue.getDEVICE_IP()));
                    queue.setSTATUS(OutputSanitizationUtils.stripXSS(queue.getSTATUS()));
                    queue.setSTATUSREASON(OutputSanitizationUtils.stripXSS(queue.getSTATUSREASON()));
                    // Compliance rows also carry a job name and a signature name, and both are
                    // stripped along with the fields the backup lists strip.
                    queue.setJOB_NAME(OutputSanitizationUtils.stripXSS(queue.getJOB_NAME()));
                    queue.setSIGNATURE_NAME(OutputSanitizationUtils.stripXSS(queue.getSIGNATURE_NAME()));
                    queue.setBEGINTIMESTEMPStr(OutputSanitizationUtils.stripXSS(queue.getBEGINTIMESTEMPStr()));
                    queue.setBackupDuration(OutputSanitizationUtils.stripXSS(queue.getBackupDuration()));
                }
        }
        return result;
    }

    @RequestMapping(value = "/size", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles={"administrator","custom"}, section="compliance", action="history", category="read")
    @ResponseBody
    public int getComplianceHistorySize(HttpServletRequest request) throws Exception
    {
        // Counts rows for the caller's site with the COMPLIANCE job type, using the same method as
        // the backup history count.
        return deviceInfoManager.getBackupQueueCount(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), JobTypeEnum.COMPLIANCE);
    }

    /**
     * This trail-log endpoint is mapped to POST, not GET, and requires compliance/history read
     * rights. deviceBackupId goes into the same GetTrailLog argument that the other controllers
     * fill with deviceId.
     */
    @RequestMapping(value = "/getTrailLog/{deviceBackupId}/{fromLine}", method = RequestMethod.POST, headers = "Accept= application/json")
    @Permissions(roles={"administrator","custom"}, section="compliance", action="history", category="read")
    @ResponseBody
    public List<String> GetTrailLog(HttpServletRequest request, @PathVariable int deviceBackupId, @PathVariable int fromLine) throws Exception{
        return deviceInfoManager.GetTrailLog(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceBackupId, fromLine);
    }

    /**
     * Carries skip=true on Permissions and always returns "echo".
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip=true)
    @ResponseBody
    public String echoReply(HttpServletRequest request) throws Exception
    {
        return "echo";
    }

    /**
     * Any Exception from this controller becomes HTTP 500 with the message under "General Error".
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
