/*
 * Serves JSON endpoints under /backups/history for finished backup jobs: a paged history list and
 * its count, per-device history, the file list of one backup, trail-log lines, the last successful
 * backup IDs and a retention-status lookup. Most queries take the site ID from the request's
 * authenticated principal and pass it to DeviceInfoManager, BackupJobManager or IDBBackupHistory,
 * which do the actual work. String fields shown to the browser go through stripXSS before they are
 * returned. Any exception a handler throws is turned by handleError into an HTTP 500 JSON reply.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.backup.retention.RetentionStatus;
import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.logic.controller.BackupJobManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.FileEntry;
import com.dornerel.backbox.business.objects.QueueObject;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.RetentionSessionManager;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.Collections;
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
@RequestMapping("/backups/history")
public class BackupHistoryController {

    /**
     * Used only by handleError to render the error model; one instance serves every request.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    private final BackupJobManager backupJobsManager;

    private final DeviceInfoManager deviceInfoManager;

    private final IDBBackupHistory dbBackupHistory;

    private final RetentionSessionManager retentionSessionManager;

    /**
     * Spring injects all four collaborators here, and the final fields are set only once, in this
     * constructor.
     */
    @Autowired
    public BackupHistoryController(BackupJobManager backupJobsManager,
                                   DeviceInfoManager deviceInfoManager,
                                   IDBBackupHistory dbBackupHistory,
                                   RetentionSessionManager retentionSessionManager) {
        this.backupJobsManager = backupJobsManager;
        this.deviceInfoManager = deviceInfoManager;
        this.dbBackupHistory = dbBackupHistory;
        this.retentionSessionManager = retentionSessionManager;
    }

    /**
     * offset and limit come from the path as ints and are passed unchanged to the paging query, so
     * /backups/history/20/10 passes offset 20 and limit 10.
     */
    @RequestMapping(value = "/{offset}/{limit}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles={"administrator", "custom"}, section= "backups", action= "history", category= "read")
    @ResponseBody
    public List<QueueObject> getHistory(HttpServletRequest request, @PathVariable int offset, @PathVariable int limit) throws Exception
    {
        // The user principal is cast directly, so the request must carry an authenticated
        // principal of that type. JobTypeEnum.BACKUP keeps compliance runs out of this list.
        List<QueueObject> result = deviceInfoManager.getHistoryOfEndedBackupsPaging(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), offset, limit, JobTypeEnum.BACKUP);
        // A null result is returned as is. Null entries are skipped but not removed, so the JSON
        // array can still hold nulls.
        if(result != null){
            for(QueueObject queue : result)
                if(queue != null){
                    // Each display field is overwritten in place with its stripped form, which
                    // changes the QueueObject instances from the manager before Jackson serializes
                    // them.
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

    /**
     * Counts rows for the same site and BACKUP job type through getBackupQueueCount, not through
     * the paging query.
     */
    @RequestMapping(value = "/size", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles={"administrator", "custom"}, section="backups", action="history", category="read")
    @ResponseBody
    public int getHistorySize(HttpServletRequest request) throws Exception
    {
        return deviceInfoManager.getBackupQueueCount(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), JobTypeEnum.BACKUP);
    }

    /**
     * Looks up retention progress by the string id alone. It needs settings/administration read
     * rights, not backups/history ones, and the result is returned without stripping.
     */
    @RequestMapping(value = "/getRetentionStatus/{id}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "settings",
	  action = "administration", category = "read")
    @ResponseBody
    public RetentionStatus getRetentionStatus(HttpServletRequest request, @PathVariable String id) {
	return retentionSessionManager.getRetById(id);
    }

    @RequestMapping(value = "/getLastSuccessfulBackupIds/{deviceId}/{numOfBackups}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles={"administrator","custom"}, section= "devices", action= "devices", category="read")
    @ResponseBody
    public String[][] getLast(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int numOfBackups) throws Exception{
        String[][] result = backupJobsManager.getInfoLastBackupsByStatusWithLimit(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceId, "SUCCESS", numOfBackups);
        // When the manager returns null, the client still gets a 2x3 grid of empty strings instead
        // of null.
        if(result == null)
            return new String[][] {{"","",""},
                                            {"","",""}};
        // Null rows become three empty strings and null cells become "", so the reply holds no
        // nulls. For example, {null, {"a", null}} becomes {{"","",""}, {"a",""}}, with "a" passed
        // through stripXSS. Rows that already exist keep their own length.
        for(int i=0; i<result.length; i++){
            if(result[i]==null)
                result[i] = new String[]{"","",""};
            else
                for(int j = 0; j<result[i].length; j++)
                    if(result[i][j]==null)
                        result[i][j] = "";
                    else{
                        if(result[i][j] != "")
                        result[i][j] = OutputSanitizationUtils.stripXSS(result[i][j]);
                    }
        }

        return result;
    }


    /**
     * Returns the DeviceHistory rows for one device within the caller's site, with no stripping
     * applied here.
     */
    @RequestMapping(value = "/{deviceId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles={"administrator","custom"}, section="backups", action="history", category="read")
    @ResponseBody
    public List<DeviceHistory> getBackupsHistoryByDevice(HttpServletRequest request, @PathVariable int deviceId) throws Exception {
        return dbBackupHistory.SelectAllByDeviceIdAndSite(deviceId, ((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
    }

    @RequestMapping(value = "/getBackupFiles/{deviceId}/{backupId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles={"administrator", "custom"}, section="backups", action="history", category="read")
    @ResponseBody
    public List<FileEntry> getBackupFiles(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int backupId) throws Exception
    {
        // The backup is looked up within the caller's site first. If no record exists, or if it
        // belongs to a different device, an empty list is returned and no files are listed.
        DeviceHistory history = dbBackupHistory.SelectByID(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), backupId);
        if(history == null || history.getDEVICE_ID() != deviceId)
            return Collections.emptyList();
        // getFolderContentForCompare takes no site argument, so the ownership check above is what
        // ties this listing to the caller's site.
        return deviceInfoManager.getFolderContentForCompare(deviceId, backupId);
    }

    @RequestMapping(value = "/getBackupJobsHistoryTrailLog/{deviceId}/{fromLine}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles={"administrator","custom"}, section="backups", action="history", category="read")
    @ResponseBody
    public List<String> getTrailLogBackupHistoryQueue(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int fromLine) throws Exception{
        // fromLine is passed unchanged as the starting line for GetTrailLog. The queue
        // controller's trail-log endpoint uses the same call.
        return deviceInfoManager.GetTrailLog(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceId, fromLine);
    }

    /**
     * Carries skip=true on Permissions, unlike the data endpoints, and always returns the plain
     * string "echo".
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip=true)
    @ResponseBody
    public String echoReply(HttpServletRequest request) throws Exception{
        return "echo";
    }

    /**
     * Catches any Exception from this controller's handlers and answers HTTP 500 with a JSON model
     * that holds the message under the key "General Error". That message can be null.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
