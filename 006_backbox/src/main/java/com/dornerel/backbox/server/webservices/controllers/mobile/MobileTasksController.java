package com.dornerel.backbox.server.webservices.controllers.mobile;

import com.dornerel.backbox.business.logic.controller.mobile.MobileTasksManager;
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

/**
 * The Mobile Tasks Web Service Controller.
 */
@Controller
@RequestMapping("/mobile/tasks")
public class MobileTasksController {

    /** The logger. */
    private static final Logger logger = Logger.getLogger(MobileTasksController.class);

    /** The JSON view. */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    /** The Mobile Tasks Manager */
    @Autowired
    private MobileTasksManager mobileTasksManager;

    /**
     * getAllTaskJobs method to get all the task jobs of the given site id.
     *
     * @param request the request
     * @return the List<MobileJob> objects
     * @throws Exception the exception
     */
    @RequestMapping(value = "/jobs", method = {RequestMethod.GET}, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "jobs", category = "read")
    public @ResponseBody List<MobileJob> getAllTaskJobs(HttpServletRequest request) throws Exception {
        // The site id comes from the authenticated principal, not from the request, so the manager
        // only sees the caller's own site. A principal of another type fails the cast with
        // ClassCastException, and a missing one fails with NullPointerException. Either exception
        // reaches handleError and becomes a 500.
        List<MobileJob> resultList = mobileTasksManager.getAllTaskJobs(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
        // A null list and null elements are passed through unchanged. Every other job is sanitized
        // in place with stripXSS before Jackson serializes it, so the returned list holds the same
        // objects the manager returned.
        if(resultList != null) for (MobileJob mobileJob : resultList) if(mobileJob != null) cleanMobileJobOut(mobileJob);
        return resultList;
    }

    /**
     * getTaskJobDetails method to get the details of task job specified by the given job id.
     *
     * @param request the request
     * @param jobId   the given job id
     * @return the DetailedJob objects
     * @throws Exception the exception
     */
    @RequestMapping(value = "/jobs/{jobId}", method = {RequestMethod.GET}, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "jobs", category = "read")
    public @ResponseBody DetailedJob getTaskJobDetails(HttpServletRequest request, @PathVariable int jobId) throws Exception {
        // cleanDetailedJobOut returns null for null, so a job the manager does not return comes
        // back as a null body rather than an exception.
        return cleanDetailedJobOut(mobileTasksManager.getTaskJobDetails(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), jobId));
    }

    /**
     * runTaskJob method to run the given task job id.
     *
     * @param request the request
     * @param jobId   the given job id
     * @return the boolean value as true or false indicating the run result
     * @throws Exception the exception
     */
    @RequestMapping(value = "/jobs/run/{jobId}", method = {RequestMethod.GET}, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "jobs", category = "run")
    public @ResponseBody boolean runTaskJob(HttpServletRequest request, @PathVariable int jobId) throws Exception {
        // Only a boolean goes out, so nothing here needs output sanitizing. The job id is looked
        // up within the principal's site.
        return mobileTasksManager.runTaskJob(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), jobId);
    }

    /**
     * getTaskHistories method to get the task histories of the given state.
     *
     * @param request the request
     * @param state   the given state
     * @return the List<MobileHistory> objects
     * @throws Exception the exception
     */
    @RequestMapping(value = "/histories/{state}", method = {RequestMethod.GET}, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "history", category = "read")
    public @ResponseBody List<MobileHistory> getTaskHistories(HttpServletRequest request, @PathVariable String state) throws Exception {
        // The state path segment is handed to the manager exactly as received. Only the site
        // scoping comes from the principal.
        List<MobileHistory> resultList = mobileTasksManager.getTaskHistories(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), state);
        // This uses the same pass-through rules as the job list: null list and null entries are
        // skipped, and the rest are cleaned in place.
        if(resultList != null) for (MobileHistory mobileHistory : resultList) if(mobileHistory != null) cleanMobileHistoryOut(mobileHistory);
        return resultList;
    }

    /**
     * terminateTaskHistory method to terminate the task history specified by the given history id.
     *
     * @param request   the request
     * @param historyId the history id
     * @return the true/false
     * @throws Exception the exception
     */
    @RequestMapping(value = "/histories/terminate/{historyId}", method = {RequestMethod.GET}, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "queue", category = "terminate")
    public @ResponseBody boolean terminateTaskHistory(HttpServletRequest request, @PathVariable int historyId) throws Exception {
        // The history id is resolved within the principal's site. The boolean result is serialized
        // as JSON true or false.
        return mobileTasksManager.terminateTaskHistory(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), historyId);
    }

    /**
     * Method to remove possible harmful script contents from object's user input fields.
     *
     * @param mobileJob object
     * @return object containing "clean" values
     */
    private MobileJob cleanMobileJobIn(MobileJob mobileJob) {
        // This is the input-side counterpart of cleanMobileJobOut. It covers the same seven fields
        // but uses stripJS instead of stripXSS. A null input gives null back so that callers can
        // chain it.
        if (mobileJob == null) {
            return null;
        }

        // Fields are overwritten on the given object itself, so the caller's instance changes and
        // no copy is made.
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
     * Method to remove possible harmful script contents from object's output fields.
     *
     * @param mobileJob object
     * @return object containing "clean" values
     */
    private MobileJob cleanMobileJobOut(MobileJob mobileJob) {
        // A null job yields null, which keeps this usable on nullable manager results without a
        // separate check.
        if (mobileJob == null) {
            return null;
        }

        // All seven string fields are replaced in place. A field added to MobileJob later is not
        // covered until it is listed here.
        mobileJob.setName(OutputSanitizationUtils.stripXSS(mobileJob.getName()));
        mobileJob.setSite(OutputSanitizationUtils.stripXSS(mobileJob.getSite()));
        mobileJob.setDescription(OutputSanitizationUtils.stripXSS(mobileJob.getDescription()));
        mobileJob.setStatus(OutputSanitizationUtils.stripXSS(mobileJob.getStatus()));
        mobileJob.setNextExecution(OutputSanitizationUtils.stripXSS(mobileJob.getNextExecution()));
        mobileJob.setTask(OutputSanitizationUtils.stripXSS(mobileJob.getTask()));
        mobileJob.setCompliance(OutputSanitizationUtils.stripXSS(mobileJob.getCompliance()));

        return mobileJob;
    }
    
    /**
     * Method to remove possible harmful script contents from object's user input fields.
     *
     * @param detailedJob object
     * @return object containing "clean" values
     */
    private DetailedJob cleanDetailedJobIn(DetailedJob detailedJob) {
        // Like cleanMobileJobIn, but it also covers schedule, notifications and the nested groups
        // and devices.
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
        
        // A null group list or null group entries are skipped. Only the group name is stripped.
        if (detailedJob.getGroups() != null) {
	        for (BasicGroup basicGroup : detailedJob.getGroups()) {
	        	if (basicGroup != null) {
	        		basicGroup.setName(OutputSanitizationUtils.stripJS(basicGroup.getName()));
	        	}
	        }
        }
        
        // A null device list or null device entries are skipped. Of each device, only name, host
        // and vendor are stripped.
        if (detailedJob.getDevices() != null) {
	        for (BasicDevice basicDevice : detailedJob.getDevices()) {
	        	if (basicDevice != null) {
	        		basicDevice.setName(OutputSanitizationUtils.stripJS(basicDevice.getName()));
	        		basicDevice.setHost(OutputSanitizationUtils.stripJS(basicDevice.getHost()));
	        		basicDevice.setVendor(OutputSanitizationUtils.stripJS(basicDevice.getVendor()));
	        	}
	        }
        }

        return detailedJob;
    }

    /**
     * Method to remove possible harmful script contents from object's output fields.
     *
     * @param detailedJob object
     * @return object containing "clean" values
     */
    private DetailedJob cleanDetailedJobOut(DetailedJob detailedJob) {
        // This must cover the nested groups and devices as well, since they are serialized with
        // the job.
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
        
        // Nested group names go through the same stripXSS pass as the top-level fields. Null
        // entries are left as they are.
        if (detailedJob.getGroups() != null) {
	        for (BasicGroup basicGroup : detailedJob.getGroups()) {
	        	if (basicGroup != null) {
	        		basicGroup.setName(OutputSanitizationUtils.stripXSS(basicGroup.getName()));
	        	}
	        }
        }
        
        // Each device's name, host and vendor are cleaned in place. Other device fields are sent
        // unchanged.
        if (detailedJob.getDevices() != null) {
	        for (BasicDevice basicDevice : detailedJob.getDevices()) {
	        	if (basicDevice != null) {
	        		basicDevice.setName(OutputSanitizationUtils.stripXSS(basicDevice.getName()));
	        		basicDevice.setHost(OutputSanitizationUtils.stripXSS(basicDevice.getHost()));
	        		basicDevice.setVendor(OutputSanitizationUtils.stripXSS(basicDevice.getVendor()));
	        	}
	        }
        }

        return detailedJob;
    }
    
    /**
     * Method to remove possible harmful script contents from object's user input fields.
     *
     * @param mobileHistory object
     * @return object containing "clean" values
     */
    private MobileHistory cleanMobileHistoryIn(MobileHistory mobileHistory) {
        // This is the input-side counterpart of cleanMobileHistoryOut. It uses stripJS on the same
        // six fields.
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
     * Method to remove possible harmful script contents from object's output fields.
     *
     * @param mobileHistory object
     * @return object containing "clean" values
     */
    private MobileHistory cleanMobileHistoryOut(MobileHistory mobileHistory) {
        // A null history yields null. Otherwise the same object is returned after in-place
        // cleaning.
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
     * Permission checks are skipped here, so this answers any caller that reaches the mapping with
     * the fixed string "echo".
     */
    @RequestMapping(value = "/echo", method = {RequestMethod.GET}, headers = "Accept=*/*")
    @Permissions(skip = true)
    public @ResponseBody String echoReply(HttpServletRequest request) throws Exception {
        return "echo";
    }

    /**
     * Handle errors.
     *
     * @param request   the request
     * @param exception the exception
     * @return the model and view
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        // This handles every Exception thrown from this controller's handlers with status 500. The
        // JSON body has the single key "General Error" mapped to the exception message, which may
        // be null.
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }

}
