package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.ComplianceJobManager;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.ComplianceJobDynamicField;
import com.dornerel.backbox.business.objects.ComplianceJobHistory;
import com.dornerel.backbox.business.objects.ComplianceJobToShow;
import com.dornerel.backbox.business.objects.ItemInComplianceJob;
import com.dornerel.backbox.business.objects.ItemInJob;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * Controller for managing, running and querying compliance jobs
 * and their items, histories and dynamic fields.
 *
 */

@Controller
@RequestMapping(value = "/compliance/jobs")
public class ComplianceJobsController {
    /**
     * Created once and shared by every error response; only handleError uses it.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    private final ComplianceJobManager complianceJobManager;

    @Autowired
    public ComplianceJobsController(ComplianceJobManager complianceJobManager) {
        this.complianceJobManager = complianceJobManager;
    }

    /**
     * Add Compliance Job - Create a new compliance job
     *
     * @param request           original request sent to the controller
     * @param complianceJob     compliance job object to add
     * @param runNow determines if the compliance job should run now once created
     * @return newly added and associated compliance job object
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/{runNow}", method = RequestMethod.POST, headers = {"Accept= application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "add")
    public
    @ResponseBody
    ComplianceJob addComplianceJob(HttpServletRequest request, @RequestBody ComplianceJob complianceJob,
                                       @PathVariable boolean runNow) throws Exception {
        // A missing body returns null, which goes out as an empty response with a success status.
        // Nothing is stored or run.
        if (complianceJob == null)
            return null;
        // Script content is stripped before the manager stores the job. Moving this below the add
        // call would persist the unstripped text.
        complianceJob = cleanComplianceJobIn(complianceJob);
        // Every manager call is scoped by the caller's site id, taken from the authenticated
        // principal and never from the body. The request must carry a BackBoxPrincipal; with no
        // principal or another principal type the cast or the call throws, and handleError answers
        // 500.
        int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
        ComplianceJob result = complianceJobManager.addComplianceJob(userSite, complianceJob);
        // The run starts only after the manager returned a saved job. It is given that returned
        // object rather than the request body, so it sees whatever the manager set on it. A null
        // result from the add never triggers a run.
        if (result != null && runNow) {
            complianceJobManager.runSingleComplianceJob(userSite, result);
        }
        // Output stripping runs on the same object after any run, so the response shows the
        // stripXSS form of each text field.
        return cleanComplianceJobOut(result);
    }

    /**
     * Get compliance job by Id.
     *
     * @param request    original request sent to the controller
     * @param jobId id of the compliance job to get
     * @return compliance job
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/{jobId}", method = RequestMethod.GET, headers = {"Accept= application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "read")
    public
    @ResponseBody
    ComplianceJob getComplianceJob(HttpServletRequest request, @PathVariable int jobId) throws Exception {
        // A null job from the manager passes through as an empty body; otherwise the job is
        // cleaned in place before it is returned.
        return cleanComplianceJobOut(
                    complianceJobManager.getComplianceJob(
                                    ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), jobId));
    }

    /**
     * Get all compliance jobs in system configured for given site
     *
     * @param request    original request sent to the controller
     * @return list of compliance jobs
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/all", method = RequestMethod.GET, headers = {"Accept= application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "read")
    public
    @ResponseBody
    List<ComplianceJob> getAllComplianceJobs(HttpServletRequest request) throws Exception {
        // The second argument is false here and true in getAllScheduledComplianceJobs; it is the
        // only difference between the two endpoints.
        List<ComplianceJob> result = complianceJobManager.getAllComplianceJobsWithoutItems(
                                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), false);
        // A null list from the manager is returned as is, and null entries are skipped and left in
        // the list. Cleaning mutates each job in place, so the same list is returned without a
        // copy.
        if (result != null) {
            for (ComplianceJob complianceJob : result) {
                if (complianceJob != null)
                    cleanComplianceJobOut(complianceJob);
            }
        }
        return result;
    }

    /**
     * Get all compliance jobs in system configured for given site - Clean version
     *
     * @param request    original request sent to the controller
     * @return list of compliance jobs
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/all/show", method = RequestMethod.GET, headers = {"Accept= application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "read")
    public
    @ResponseBody
    List<ComplianceJobToShow> getAllComplianceJobsToShow(HttpServletRequest request) throws Exception {
        List<ComplianceJobToShow> result = complianceJobManager
                .getAllComplianceJobsToShowWithoutItems(
                                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        if (result != null) {
            // These rows get the wider cleaning that also covers schedule name, notification name,
            // next execution and site name.
            for (ComplianceJobToShow complianceJobToShow : result) {
                if (complianceJobToShow != null)
                    cleanComplianceJobToShowOut(complianceJobToShow);
            }
        }
        return result;
    }

    /**
     * Get all compliance jobs in system configured for given site
     *
     * @param request original request sent to the controller
     * @param siteId id of the site from which to get all jobs
     * @return list of compliance jobs
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/all/site/{siteId}", method = RequestMethod.GET, headers = {"Accept= application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "read")
    public
    @ResponseBody
    List<ComplianceJob> getAllComplianceJobsForSite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
        // Both the caller's site and the requested siteId go to the manager, which decides what
        // the caller may see for another site.
        List<ComplianceJob> result = complianceJobManager
                .getAllComplianceJobsForSiteWithoutItems(
                                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                                                siteId);
        if (result != null) {
            for (ComplianceJob complianceJob : result) {
                if (complianceJob != null)
                    cleanComplianceJobOut(complianceJob);
            }
        }
        return result;
    }

    /**
     * Get all compliance jobs scheduled in system configured for given site
     *
     * @param request    original request sent to the controller
     * @return list of compliance jobs
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/all/scheduled", method = RequestMethod.GET, headers = {"Accept= application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "read")
    public
    @ResponseBody
    List<ComplianceJob> getAllScheduledComplianceJobs(HttpServletRequest request) throws Exception {
        List<ComplianceJob> result = complianceJobManager
                .getAllComplianceJobsWithoutItems(
                                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), true);
        if (result != null) {
            for (ComplianceJob complianceJob : result) {
                if (complianceJob != null)
                    cleanComplianceJobOut(complianceJob);
            }
        }
        return result;
    }

    /**
     * Updates Compliance Job
     *
     * @param request    original request sent to the controller
     * @param complianceJob      compliance job object to update
     * @param runNow determines if the compliance job should run now once updated
     * @return updated compliance job object
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/{runNow}", method = RequestMethod.PUT, headers = {"Accept= application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "edit")
    public
    @ResponseBody
    ComplianceJob updateComplianceJob(HttpServletRequest request, @RequestBody ComplianceJob complianceJob,
                                  @PathVariable boolean runNow) throws Exception {
        if (complianceJob == null)
            return null;
        // Stripped before the update is stored, as in addComplianceJob.
        complianceJob = cleanComplianceJobIn(complianceJob);
        int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
        ComplianceJob result = complianceJobManager.updateComplianceJob(userSite, complianceJob);
        // Same rule as on add: a run starts only for a non-null updated job, using the object the
        // manager returned.
        if (result != null && runNow) {
            complianceJobManager.runSingleComplianceJob(userSite, result);
        }
        return cleanComplianceJobOut(result);
    }

    /**
     * Deletes a compliance job
     *
     * @param request      original request sent to the controller
     * @param id compliance job id to delete
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE, headers = {"Accept= */*"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "delete")
    public
    @ResponseBody
    void deleteComplianceJob(HttpServletRequest request, @PathVariable int id) throws Exception {
        // Deletion is scoped to the caller's site id; the response has no body.
        complianceJobManager.deleteComplianceJobById(
                                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                                        id);
    }

    /**
     * Delete given multiple compliance jobs.
     *
     * @param request    original request sent to the controller
     * @param complianceJobIds ids of compliance jobs to delete
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/deleteMultiple", method = RequestMethod.POST, headers = "Accept=application/json")
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "delete")
    public
    @ResponseBody
    void deleteMultipleComplianceJobs(HttpServletRequest request, @RequestBody int[] complianceJobIds) throws Exception {
        // The whole id array goes to the manager as sent; empty arrays, duplicates and unknown ids
        // are handled there.
        complianceJobManager
                .deleteMultipleComplianceJobs(
                            ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), complianceJobIds);
    }

    /**
     * Run given compliance job.
     *
     * @param request    original request sent to the controller
     * @param id id of compliance job to run
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/run/{id}", method = RequestMethod.GET, headers = "Accept= */*")
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "run")
    public
    @ResponseBody
    void runSingleComplianceJob(HttpServletRequest request, @PathVariable int id) throws Exception {
        // The job is loaded within the caller's site first. When the manager returns null, nothing
        // runs and the request still completes without error.
        ComplianceJob complianceJob = complianceJobManager
                .getComplianceJob(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), id);
        if (complianceJob != null)
            complianceJobManager.runSingleComplianceJob(
                                    ((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(),
                                                    complianceJob);
    }

    /**
     * Run several compliance jobs.
     *
     * @param request    original request sent to the controller
     * @param complianceJobIds ids of compliance jobs to run
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/run/several", method = RequestMethod.POST, headers = "Accept= */*")
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "run")
    public
    @ResponseBody
    void runSeveralComplianceJobs(HttpServletRequest request, @RequestBody int[] complianceJobIds) throws Exception {
        // The id array goes to the manager unfiltered, scoped only by the caller's site id.
        complianceJobManager
                .runSeveralComplianceJobs(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), complianceJobIds);
    }

    /**
     * Checks if a compliance section is assigned to some compliance job.
     * Users bound to a specific site always get true.
     *
     * @param request    original request sent to the controller
     * @param complianceId id of compliance section
     * @return true if the compliance section is assigned to some compliance job
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/isAssigned/{complianceId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "configuration",
            category = "read")
    public
    @ResponseBody
    boolean isComplianceAssignedToComplianceJob(HttpServletRequest request, @PathVariable int complianceId) throws Exception {
        // A caller bound to a site (site id above zero) gets true without a lookup. Only callers
        // with a site id of zero or below reach the manager, so a true answer does not prove an
        // assignment exists.
        if (((BackBoxPrincipal) request.getUserPrincipal()).getSiteId() > 0)
            return true;
        return complianceJobManager.isComplianceAssignedToComplianceJob(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), complianceId);
    }

    /**
     * Lists items for a site in the ItemInJob form, passing both the caller's site and the
     * requested siteId to the manager. A null list passes through. Each non-null item has its
     * name, host, vendor name and product type cleaned in place.
     */
    @RequestMapping(value = "/items/all/site/{siteId}", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "read")
    public
    @ResponseBody
    List<ItemInJob> getAllItemsToShow(HttpServletRequest request, @PathVariable int siteId) throws Exception {
        List<ItemInJob> result = complianceJobManager.getAllItemsToShow(
                    ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId);
        if (result != null) {
            for (ItemInJob itemInBackupJob : result) {
                if (itemInBackupJob != null)
                    cleanItemInComplianceJobOut(itemInBackupJob);
            }
        }
        return result;
    }

    /**
     * Lists the items in the given job, scoped to the caller's site, and cleans them in place like
     * getAllItemsToShow.
     */
    @RequestMapping(value = "/items/inJob/{jobId}", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "read")
    public
    @ResponseBody
    List<ItemInJob> getAllItemsInComplianceJobToShow(HttpServletRequest request, @PathVariable int jobId) throws Exception {
        List<ItemInJob> result = complianceJobManager.getAllItemsInComplianceJobToShow(
                                    ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), jobId);
        if (result != null) {
            for (ItemInJob itemInBackupJob : result) {
                if (itemInBackupJob != null)
                    cleanItemInComplianceJobOut(itemInBackupJob);
            }
        }
        return result;
    }

    /**
     * Counterpart of the inJob listing, taken from getAllItemsOutComplianceJobToShow and cleaned
     * the same way.
     */
    @RequestMapping(value = "/items/outJob/{jobId}", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "read")
    public
    @ResponseBody
    List<ItemInJob> getAllItemsOutComplianceJobToShow(HttpServletRequest request, @PathVariable int jobId) throws Exception {
        List<ItemInJob> result = complianceJobManager.getAllItemsOutComplianceJobToShow(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), jobId);
        if (result != null) {
            for (ItemInJob itemInBackupJob : result) {
                if (itemInBackupJob != null)
                    cleanItemInComplianceJobOut(itemInBackupJob);
            }
        }
        return result;
    }

    /**
     * Get history for given compliance job
     *
     * @param jobId id of job from where to get the histories
     * @return list of histories
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/history/{jobId}", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "read")
    public
    @ResponseBody
    List<ComplianceJobHistory> getBackupJobHistory(HttpServletRequest request,
                                                   @PathVariable int jobId) throws Exception {
        // Only signature name, status and status reason are cleaned; other history fields are
        // returned as the manager gives them.
        List<ComplianceJobHistory> result = complianceJobManager.getComplianceJobHistories(
                                                    ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), jobId);
        if (result != null) {
            for (ComplianceJobHistory complianceJobHistory : result) {
                if (complianceJobHistory != null)
                    cleanComplianceJobHistoryOut(complianceJobHistory);
            }
        }
        return result;
    }

    /**
     * Get dynamic fields defaults by compliance
     *
     * @param complianceId id of compliance
     * @return list of dynamic fields
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/dynamicFields/default/{complianceId}", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @com.dornerel.backbox.server.authorization.Permissions(roles =
            { "administrator", "custom" }, section = "compliance",
            action = "jobs",
            category = "read")
    public
    @ResponseBody
    List<ComplianceJobDynamicField> getComplianceJobDynamicFieldsDefaults(HttpServletRequest request,
                                                                      @PathVariable int complianceId) throws Exception {
        // Defaults for one compliance, scoped to the caller's site. Each field is cleaned, and a
        // field flagged for encryption has its custom value masked before it is returned.
        List<ComplianceJobDynamicField> dynamicFields = complianceJobManager.getComplianceJobDynamicFieldsDefaults(
                            ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), complianceId);
        if (dynamicFields != null) {
            for (ComplianceJobDynamicField dynamicField : dynamicFields) {
                if (dynamicField != null)
                    cleanComplianceJobDynamicFieldOut(dynamicField);
            }
        }
        return dynamicFields;
    }

    /**
     * Strips script content from incoming user input before it is stored.
     *
     * @param complianceJob compliance job to clean
     * @return the cleaned compliance job
     */
    private ComplianceJob cleanComplianceJobIn(ComplianceJob complianceJob) {
        // Mutates and returns the same instance, and null in gives null out. Covers name,
        // description, status, item names and four text fields of each override. Other fields,
        // custom values included, pass through untouched.
        if (complianceJob == null)
            return null;
        complianceJob.setName(
                                    OutputSanitizationUtils.stripJS(complianceJob.getName()));
        complianceJob.setDescription(
                                    OutputSanitizationUtils.stripJS(complianceJob.getDescription()));
        complianceJob.setStatus(OutputSanitizationUtils.stripJS(complianceJob.getStatus()));
        List<ItemInComplianceJob> items = complianceJob.getItemsInComplianceJob();
        if (items != null) {
            for (ItemInComplianceJob item : items) {
                if (item != null)
                    item.setItemName(OutputSanitizationUtils.stripJS(item.getItemName()));
            }
        }
        List<ComplianceJobDynamicField> dynamicFields = complianceJob.getDynamicFieldsOverrides();
        if (dynamicFields != null) {
            for (ComplianceJobDynamicField dynamicField : dynamicFields) {
                if (dynamicField != null) {
                    dynamicField.setComplianceCategoryName(
                                    OutputSanitizationUtils.stripJS(dynamicField.getComplianceCategoryName()));
                    dynamicField.setComplianceSignatureName(
                            OutputSanitizationUtils.stripJS(dynamicField.getComplianceSignatureName()));
                    dynamicField.setEnvironmentVariable(
                            OutputSanitizationUtils.stripJS(dynamicField.getEnvironmentVariable()));
                    dynamicField.setUiName(
                            OutputSanitizationUtils.stripJS(dynamicField.getUiName()));
                }
            }
        }
        return complianceJob;
    }

    /**
     * Strips XSS content from user-provided fields before they are sent back to the client.
     *
     * @param complianceJob compliance job to clean
     * @return the cleaned compliance job
     */
    private ComplianceJob cleanComplianceJobOut(ComplianceJob complianceJob) {
        // Mutates in place and returns the same instance, so list loops may ignore the return
        // value. Applies stripXSS where the In variants apply stripJS.
        if (complianceJob == null)
            return null;
        complianceJob.setName(
                    OutputSanitizationUtils.stripXSS(complianceJob.getName()));
        complianceJob.setDescription(
                    OutputSanitizationUtils.stripXSS(complianceJob.getDescription()));
        complianceJob.setStatus(OutputSanitizationUtils.stripXSS(complianceJob.getStatus()));
        List<ItemInComplianceJob> items = complianceJob.getItemsInComplianceJob();
        if (items != null) {
            for (ItemInComplianceJob item : items) {
                if (item != null)
                    item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
            }
        }
        List<ComplianceJobDynamicField> dynamicFields = complianceJob.getDynamicFieldsOverrides();
        if (dynamicFields != null) {
            for (ComplianceJobDynamicField dynamicField : dynamicFields) {
                if (dynamicField != null) {
                    dynamicField.setComplianceCategoryName(
                                    OutputSanitizationUtils.stripXSS(dynamicField.getComplianceCategoryName()));
                    dynamicField.setComplianceSignatureName(
                            OutputSanitizationUtils.stripXSS(dynamicField.getComplianceSignatureName()));
                    dynamicField.setEnvironmentVariable(
                            OutputSanitizationUtils.stripXSS(dynamicField.getEnvironmentVariable()));
                    dynamicField.setUiName(
                            OutputSanitizationUtils.stripXSS(dynamicField.getUiName()));
                    // Fields flagged for encryption never send their stored custom value back. The
                    // value is replaced by a fixed placeholder, so the client can tell a value
                    // exists without seeing it. A job saved from this response carries that
                    // placeholder, not the real value.
                    if (dynamicField.isNeedsEncryption())
                        dynamicField.setCustomValue("safeway_blank"); // to show that is filled in
                }
            }
        }
        return complianceJob;
    }

    /**
     * Strips script content from incoming user input before it is stored.
     *
     * @param complianceJobToShow compliance job to clean
     * @return the cleaned compliance job
     */
    private ComplianceJobToShow cleanComplianceJobToShowIn(ComplianceJobToShow complianceJobToShow) {
        // Mirror of cleanComplianceJobToShowOut using stripJS. It leaves custom values untouched.
        if (complianceJobToShow == null)
            return null;
        complianceJobToShow.setName(
                OutputSanitizationUtils.stripJS(complianceJobToShow.getName()));
        complianceJobToShow.setDescription(
                OutputSanitizationUtils.stripJS(complianceJobToShow.getDescription()));
        complianceJobToShow.setStatus(OutputSanitizationUtils.stripJS(complianceJobToShow.getStatus()));
        complianceJobToShow.setScheduleName(OutputSanitizationUtils.stripJS(complianceJobToShow.getScheduleName()));
        complianceJobToShow.setNotificationName(OutputSanitizationUtils.stripJS(complianceJobToShow.getNotificationName()));
        complianceJobToShow.setNextExecution(OutputSanitizationUtils.stripJS(complianceJobToShow.getNextExecution()));
        complianceJobToShow.setSiteName(OutputSanitizationUtils.stripJS(complianceJobToShow.getSiteName()));
        List<ItemInComplianceJob> items = complianceJobToShow.getItemsInComplianceJob();
        if (items != null) {
            for (ItemInComplianceJob item : items) {
                if (item != null)
                    item.setItemName(OutputSanitizationUtils.stripJS(item.getItemName()));
            }
        }
        List<ComplianceJobDynamicField> dynamicFields = complianceJobToShow.getDynamicFieldsOverrides();
        if (dynamicFields != null) {
            for (ComplianceJobDynamicField dynamicField : dynamicFields) {
                if (dynamicField != null) {
                    dynamicField.setComplianceCategoryName(
                            OutputSanitizationUtils.stripJS(dynamicField.getComplianceCategoryName()));
                    dynamicField.setComplianceSignatureName(
                            OutputSanitizationUtils.stripJS(dynamicField.getComplianceSignatureName()));
                    dynamicField.setEnvironmentVariable(
                            OutputSanitizationUtils.stripJS(dynamicField.getEnvironmentVariable()));
                    dynamicField.setUiName(
                            OutputSanitizationUtils.stripJS(dynamicField.getUiName()));
                }
            }
        }
        return complianceJobToShow;
    }

    /**
     * Strips XSS content from user-provided fields before they are sent back to the client.
     *
     * @param complianceJobToShow compliance job to clean
     * @return the cleaned compliance job
     */
    private ComplianceJobToShow cleanComplianceJobToShowOut(ComplianceJobToShow complianceJobToShow) {
        // Adds schedule name, notification name, next execution and site name to the fields
        // cleaned for a plain ComplianceJob.
        if (complianceJobToShow == null)
            return null;
        complianceJobToShow.setName(
                OutputSanitizationUtils.stripXSS(complianceJobToShow.getName()));
        complianceJobToShow.setDescription(
                OutputSanitizationUtils.stripXSS(complianceJobToShow.getDescription()));
        complianceJobToShow.setStatus(OutputSanitizationUtils.stripXSS(complianceJobToShow.getStatus()));
        complianceJobToShow.setScheduleName(OutputSanitizationUtils.stripXSS(complianceJobToShow.getScheduleName()));
        complianceJobToShow.setNotificationName(OutputSanitizationUtils.stripXSS(complianceJobToShow.getNotificationName()));
        complianceJobToShow.setNextExecution(OutputSanitizationUtils.stripXSS(complianceJobToShow.getNextExecution()));
        complianceJobToShow.setSiteName(OutputSanitizationUtils.stripXSS(complianceJobToShow.getSiteName()));
        List<ItemInComplianceJob> items = complianceJobToShow.getItemsInComplianceJob();
        if (items != null) {
            for (ItemInComplianceJob item : items) {
                if (item != null)
                    item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
            }
        }
        List<ComplianceJobDynamicField> dynamicFields = complianceJobToShow.getDynamicFieldsOverrides();
        if (dynamicFields != null) {
            for (ComplianceJobDynamicField dynamicField : dynamicFields) {
                if (dynamicField != null) {
                    dynamicField.setComplianceCategoryName(
                            OutputSanitizationUtils.stripXSS(dynamicField.getComplianceCategoryName()));
                    dynamicField.setComplianceSignatureName(
                            OutputSanitizationUtils.stripXSS(dynamicField.getComplianceSignatureName()));
                    dynamicField.setEnvironmentVariable(
                            OutputSanitizationUtils.stripXSS(dynamicField.getEnvironmentVariable()));
                    dynamicField.setUiName(
                            OutputSanitizationUtils.stripXSS(dynamicField.getUiName()));
                    // Same masking rule as in cleanComplianceJobOut: encrypted custom values are
                    // replaced by the placeholder in every listing row.
                    if (dynamicField.isNeedsEncryption())
                        dynamicField.setCustomValue("safeway_blank"); // to show that is filled in
                }
            }
        }
        return complianceJobToShow;
    }

    /**
     * Input counterpart of cleanItemInComplianceJobOut: the same four fields, passed through
     * stripJS.
     */
    private ItemInJob cleanItemInComplianceJobIn(ItemInJob item) {
        if (item == null)
            return null;
        item.setItemName(OutputSanitizationUtils.stripJS(item.getItemName()));
        item.setItemHost(OutputSanitizationUtils.stripJS(item.getItemHost()));
        item.setVendorName(OutputSanitizationUtils.stripJS(item.getVendorName()));
        item.setItemProductType(OutputSanitizationUtils.stripJS(item.getItemProductType()));
        return item;
    }

    private ItemInJob cleanItemInComplianceJobOut(ItemInJob item) {
        if (item == null)
            return null;
        item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
        item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
        item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
        item.setItemProductType(OutputSanitizationUtils.stripXSS(item.getItemProductType()));
        return item;
    }

    /**
     * Input counterpart of cleanComplianceJobHistoryOut for the same three fields.
     */
    private ComplianceJobHistory cleanComplianceJobHistoryIn(ComplianceJobHistory complianceJobHistory) {
        if (complianceJobHistory == null)
            return null;
        complianceJobHistory.setComplianceSignatureName(
                                    OutputSanitizationUtils.stripJS(complianceJobHistory.getComplianceSignatureName()));
        complianceJobHistory.setStatus(
                                    OutputSanitizationUtils.stripJS(complianceJobHistory.getStatus()));
        complianceJobHistory.setStatusReason(
                                    OutputSanitizationUtils.stripJS(complianceJobHistory.getStatusReason()));
        return complianceJobHistory;
    }

    private ComplianceJobHistory cleanComplianceJobHistoryOut(ComplianceJobHistory complianceJobHistory) {
        if (complianceJobHistory == null)
            return null;
        complianceJobHistory.setComplianceSignatureName(
                OutputSanitizationUtils.stripXSS(complianceJobHistory.getComplianceSignatureName()));
        complianceJobHistory.setStatus(
                OutputSanitizationUtils.stripXSS(complianceJobHistory.getStatus()));
        complianceJobHistory.setStatusReason(
                OutputSanitizationUtils.stripXSS(complianceJobHistory.getStatusReason()));
        return complianceJobHistory;
    }

    private ComplianceJobDynamicField cleanComplianceJobDynamicFieldIn(ComplianceJobDynamicField dynamicField) {
        if (dynamicField == null)
            return null;
        dynamicField.setComplianceCategoryName(
                OutputSanitizationUtils.stripJS(dynamicField.getComplianceCategoryName()));
        dynamicField.setComplianceSignatureName(
                OutputSanitizationUtils.stripJS(dynamicField.getComplianceSignatureName()));
        dynamicField.setEnvironmentVariable(
                OutputSanitizationUtils.stripJS(dynamicField.getEnvironmentVariable()));
        dynamicField.setUiName(
                OutputSanitizationUtils.stripJS(dynamicField.getUiName()));
        if (dynamicField.isNeedsEncryption())
            dynamicField.setCustomValue("safeway_blank"); // to show that is filled in
        return dynamicField;
    }

    private ComplianceJobDynamicField cleanComplianceJobDynamicFieldOut(ComplianceJobDynamicField dynamicField) {
        if (dynamicField == null)
            return null;
        dynamicField.setComplianceCategoryName(
                OutputSanitizationUtils.stripXSS(dynamicField.getComplianceCategoryName()));
        dynamicField.setComplianceSignatureName(
                OutputSanitizationUtils.stripXSS(dynamicField.getComplianceSignatureName()));
        dynamicField.setEnvironmentVariable(
                OutputSanitizationUtils.stripXSS(dynamicField.getEnvironmentVariable()));
        dynamicField.setUiName(
                OutputSanitizationUtils.stripXSS(dynamicField.getUiName()));
        // Masks encrypted custom values in the defaults as well, so the defaults endpoint never
        // returns them.
        if (dynamicField.isNeedsEncryption())
            dynamicField.setCustomValue("safeway_blank"); // to show that is filled in
        return dynamicField;
    }

    /**
     * Simple method to check if this controller is running and listening to requests
     *
     * @param request original request sent to the controller
     * @return A simple string to verify the service is listening
     * @throws Exception if something goes wrong
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = {"Accept=*/*"})
    @com.dornerel.backbox.server.authorization.Permissions(skip = true)
    public
    @ResponseBody
    String echoReply(HttpServletRequest request) throws Exception {
        // Permissions(skip = true) exempts this from the role check, so any caller reaching the
        // servlet gets the fixed reply.
        return "echo";
    }

    /*
     * Single handler that catches all exceptions thrown by this controller's handler methods.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @com.dornerel.backbox.server.authorization.Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        // Every exception from this controller's handlers becomes a 500 with a JSON body holding
        // the message under the key "General Error"; the message may be null. This handler is also
        // exempt from the permission check.
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }

}
