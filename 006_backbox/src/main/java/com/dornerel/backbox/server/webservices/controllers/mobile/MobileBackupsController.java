/*
 * Exposes endpoints under /mobile/backups for listing and running mobile backup jobs and for
 * listing and terminating backup histories. Each call goes to MobileBackupsManager with the site
 * id taken from the caller's BackBoxPrincipal. Endpoints that return jobs or histories pass their
 * string fields through OutputSanitizationUtils.stripXSS via the private Out cleaners, which edit
 * the manager's objects in place before @ResponseBody serialises them. Endpoints that return a
 * boolean hand back the manager's result unchanged. Each Out cleaner has an In twin that applies
 * stripJS to the same fields, and exceptions from the handlers are rendered by handleError as a
 * 500 JSON body.
 */
package com.dornerel.backbox.server.webservices.controllers.mobile;

import com.dornerel.backbox.business.logic.controller.mobile.MobileBackupsManager;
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
@RequestMapping({"/mobile/backups"})
public class MobileBackupsController {

    private static final Logger logger = Logger.getLogger(MobileBackupsController.class);

    // Per-instance view, used only by handleError to render the error model as JSON.
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    // Spring injects this field after construction, so the endpoints only work on a bean created
    // by the container.
    @Autowired
    private MobileBackupsManager mobileBackupsManager;

    /**************************************************/
    /************************ Jobs ********************/
    /**************************************************/

    @RequestMapping(value = {"/jobs"}, method = RequestMethod.GET, headers = {"Accept=*/*"})
    @Permissions(roles = {"administrator", "custom"}, section = "backups", action = "jobs", category = "read")
    @ResponseBody
    public List<MobileJob> getAllBackupJobs(HttpServletRequest request) throws Exception {
        // Fetches every job for the caller's site. A principal that is not a BackBoxPrincipal
        // fails the cast, and the resulting exception goes to handleError.
        List<MobileJob> resultList = mobileBackupsManager.getAllBackupJobs(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        // A null list from the manager is returned as is. Null entries stay in the list but are
        // not cleaned.
        if (resultList != null) {
            for (MobileJob mobileJob : resultList) {
                if (mobileJob != null) {
                    // Cleans each job in place, so the returned list holds the same objects, now
                    // sanitised.
                    cleanMobileJobOut(mobileJob);
                }
            }
        }
        return resultList;
    }

    // Returns one job with its schedule, notifications, groups and devices. cleanDetailedJobOut
    // passes a null result from the manager straight through.
    @RequestMapping(value = {"/jobs/{jobId}"}, method = RequestMethod.GET, headers = {"Accept=*/*"})
    @Permissions(roles = {"administrator", "custom"}, section = "backups", action = "jobs", category = "read")
    @ResponseBody
    public DetailedJob getBackupJobDetails(HttpServletRequest request, @PathVariable int jobId) throws Exception {
        return cleanDetailedJobOut(mobileBackupsManager.getBackupJobDetails(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), jobId));
    }

    // Starts the job through the manager on a GET request and returns the manager's boolean as the
    // body. A primitive result needs no cleaning, and the permission category here is run rather
    // than read.
    @RequestMapping(value = {"/jobs/run/{jobId}"}, method = RequestMethod.GET, headers = {"Accept=*/*"})
    @Permissions(roles = {"administrator", "custom"}, section = "backups", action = "jobs", category = "run")
    @ResponseBody
    public boolean runBackupJob(HttpServletRequest request, @PathVariable int jobId) throws Exception {
        return mobileBackupsManager.runBackupJob(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), jobId);
    }

    /**************************************************/
    /********************* Histories ******************/
    /**************************************************/

    @RequestMapping(value = {"/histories/{state}"}, method = RequestMethod.GET, headers = {"Accept=*/*"})
    @Permissions(roles = {"administrator", "custom"}, section = "backups", action = "history", category = "read")
    @ResponseBody
    public List<MobileHistory> getBackupHistories(HttpServletRequest request, @PathVariable String state) throws Exception {
        // The state path segment reaches the manager unchanged, because this method does not
        // validate it.
        List<MobileHistory> resultList = mobileBackupsManager.getBackupHistories(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), state);
        if (resultList != null) {
            for (MobileHistory mobileHistory : resultList) {
                if (mobileHistory != null) {
                    // Same in-place cleaning as getAllBackupJobs, applied to each history entry.
                    cleanMobileHistoryOut(mobileHistory);
                }
            }
        }
        return resultList;
    }

    // Terminates one history entry by id and returns the manager's boolean. It is guarded by the
    // terminate category of the queue action, not by the history action used for listing.
    @RequestMapping(value = {"/histories/terminate/{historyId}"}, method = RequestMethod.GET, headers = {"Accept=*/*"})
    @Permissions(roles = {"administrator", "custom"}, section = "backups", action = "queue", category = "terminate")
    @ResponseBody
    public boolean terminateBackupHistory(HttpServletRequest request, @PathVariable int historyId) throws Exception {
        return mobileBackupsManager.terminateBackupHistory(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), historyId);
    }


    // Applies stripJS to the seven job fields that cleanMobileJobOut passes through stripXSS,
    // editing the job in place. Null input returns null.
    private MobileJob cleanMobileJobIn(MobileJob mobileJob) {
        if (mobileJob == null) {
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

    // Outbound cleaning for a job: name, site, description, status, next execution, task and
    // compliance each go through stripXSS, and the same object is returned.
    private MobileJob cleanMobileJobOut(MobileJob mobileJob) {
        if (mobileJob == null) {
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

    // Inbound twin of cleanDetailedJobOut. It applies stripJS to the same nine job fields, each
    // group name, and each device's name, host and vendor.
    private DetailedJob cleanDetailedJobIn(DetailedJob detailedJob) {
        if (detailedJob == null) {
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
        if (detailedJob.getGroups() != null) {
            for (BasicGroup group : detailedJob.getGroups()) {
                if (group != null) {
                    group.setName(OutputSanitizationUtils.stripJS(group.getName()));
                }
            }
        }
        if (detailedJob.getDevices() != null) {
            for (BasicDevice device : detailedJob.getDevices()) {
                if (device != null) {
                    device.setName(OutputSanitizationUtils.stripJS(device.getName()));
                    device.setHost(OutputSanitizationUtils.stripJS(device.getHost()));
                    device.setVendor(OutputSanitizationUtils.stripJS(device.getVendor()));
                }
            }
        }
        return detailedJob;
    }

    // Cleans the nine job fields, then walks the group and device lists. A null list is skipped,
    // and so is any null element, so a job with groups [g1, null] only has g1's name rewritten.
    private DetailedJob cleanDetailedJobOut(DetailedJob detailedJob) {
        if (detailedJob == null) {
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
        if (detailedJob.getGroups() != null) {
            for (BasicGroup group : detailedJob.getGroups()) {
                if (group != null) {
                    group.setName(OutputSanitizationUtils.stripXSS(group.getName()));
                }
            }
        }
        // For each device only name, host and vendor are rewritten.
        if (detailedJob.getDevices() != null) {
            for (BasicDevice device : detailedJob.getDevices()) {
                if (device != null) {
                    device.setName(OutputSanitizationUtils.stripXSS(device.getName()));
                    device.setHost(OutputSanitizationUtils.stripXSS(device.getHost()));
                    device.setVendor(OutputSanitizationUtils.stripXSS(device.getVendor()));
                }
            }
        }
        return detailedJob;
    }

    // Inbound twin of cleanMobileHistoryOut. It applies stripJS to the same six history fields in
    // place and returns null for null input.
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

    // Cleans the type, device name, device host, start, status and monitor of one history entry
    // through stripXSS, then returns the same object.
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

    // Needs @ResponseBody because this class is a plain @Controller. Without it the returned
    // string would be resolved as a view name instead of being written as the body.
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = {"Accept=*/*"})
    @Permissions(skip = true)
    @ResponseBody
    public String echoReply(HttpServletRequest request) throws Exception {
        return "echo";
    }

    // Handles exceptions thrown by this controller's endpoints and responds with status 500. It
    // has no @ResponseBody, so the returned ModelAndView is rendered by jsonView as a JSON object
    // whose "General Error" key holds the exception message.
    @ExceptionHandler(value = Exception.class)
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
