/*
 * Exposes the task-job REST endpoints under /tasks/jobs, and most handlers read the caller's site
 * id from the BackBoxPrincipal and pass it to the manager call. Handlers mostly delegate to
 * BackupJobManager to create, read, update, delete, clone, run and count jobs. They use
 * TaskJobDynamicFieldsManager for per-job dynamic fields and DeviceInfoManager for trail logs.
 * Writes pass incoming text fields through OutputSanitizationUtils.stripJS before the manager sees
 * them, and returned jobs are mutated in place with stripXSS before Jackson serializes them.
 * Update and delete first load the existing job and resolve its current item names so AuditManager
 * can record the prior state; exceptions from handlers end in handleError as a 500 JSON response.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.BackupJobManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.GroupManager;
import com.dornerel.backbox.business.logic.controller.TaskJobDynamicFieldsManager;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.BackupJobToShow;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.business.objects.TaskJobDynamicField;
import com.dornerel.backbox.business.objects.json.ComplexFilter;
import com.dornerel.backbox.business.objects.json.FilterSortQuery;
import com.dornerel.backbox.business.objects.json.Job;
import com.dornerel.backbox.data.access.IDBBackupJobItemsManager;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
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

@Controller
@RequestMapping("/tasks/jobs")
public class TaskJobsController {

    /**
     * Constructor injection: Spring supplies all seven collaborators once, they are kept in final
     * fields and shared by every request, so handlers keep no per-request state on the controller.
     */
    @Autowired
    public TaskJobsController(BackupJobManager backupJobsManager, AuditManager auditManager,
                              IDBDeviceManager dbDeviceManager, DeviceInfoManager deviceInfoManager,
                              TaskJobDynamicFieldsManager taskJobDynamicFieldsManager, GroupManager groupManager,
                              IDBBackupJobItemsManager dbBackupJobItemsManager) {
        this.backupJobsManager = backupJobsManager;
        this.auditManager = auditManager;
        this.dbDeviceManager = dbDeviceManager;
        this.deviceInfoManager = deviceInfoManager;
        this.taskJobDynamicFieldsManager = taskJobDynamicFieldsManager;
        this.groupManager = groupManager;
        this.dbBackupJobItemsManager = dbBackupJobItemsManager;
    }

    /**
     * JSON view used only by handleError to render the error model; one instance is created per
     * controller.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    private final BackupJobManager backupJobsManager;
    private final AuditManager auditManager;
    /**
     * Device lookup by id and site, used only to turn device items into names for the audit text
     * of update and delete.
     */
    private final IDBDeviceManager dbDeviceManager;
    private final DeviceInfoManager deviceInfoManager;
    private final TaskJobDynamicFieldsManager taskJobDynamicFieldsManager;
    /**
     * Group lookup by site and id, used the same way for group items in the audit text.
     */
    private final GroupManager groupManager;
    /**
     * Loads the item rows of a job by its id; update and delete read them before changing anything
     * so the audit sees the previous items.
     */
    private final IDBBackupJobItemsManager dbBackupJobItemsManager;

    /**
     * Creates a task job from the Job wrapper and returns the saved job, or null when the manager
     * returns null, in which case nothing is audited.
     */
    @RequestMapping(value = "", method = RequestMethod.POST, headers = "Accept= application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "add")
    public
    @ResponseBody
    BackupJob addTaskJob(HttpServletRequest request, @RequestBody Job job) throws Exception {
        BackupJob backupJob = job.getBackupJob();
        // The body may omit the backup job or its item list; the null checks on the job, the list
        // and each item skip missing parts instead of throwing.
        if (backupJob != null) {   //protecting against existence of JavaScript
            backupJob.setNAME(OutputSanitizationUtils.stripJS(backupJob.getNAME()));
            backupJob.setDESCRIPTION(OutputSanitizationUtils.stripJS(backupJob.getDESCRIPTION()));
            backupJob.setSTATUS(OutputSanitizationUtils.stripJS(backupJob.getSTATUS()));
            backupJob.setGroupName(OutputSanitizationUtils.stripJS(backupJob.getGroupName()));
            backupJob.setRunOnceDateAndHour(OutputSanitizationUtils.stripJS(backupJob.getRunOnceDateAndHour()));
            ArrayList<Items_IN_BackupJob> jobList = backupJob.getItemsIN_BackupJob();
            if (jobList != null) {
                for (Items_IN_BackupJob item : jobList) {
                    if (item != null) {
                        item.setITEM_NAME(OutputSanitizationUtils.stripJS(item.getITEM_NAME()));
                    }
                }
            }
        }

        // The cast requires the authenticated principal to be a BackBoxPrincipal; any other type
        // throws ClassCastException, which handleError turns into a 500 response.
        BackupJob result = backupJobsManager.addBackupJob(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), backupJob);
        if (result != null) {
            // The type is set before auditing, so both the audit call and the response carry TASK.
            result.setType(JobTypeEnum.TASK);
            // A positive id means the job was stored and is audited as Success; an id of 0 or
            // below is audited as Failure, yet the object is still returned to the client.
            if (result.getBACKUP_JOB_ID() > 0) {
                auditManager.addTaskJob(request.getUserPrincipal().getName(), "AddTaskJob", result, "Success");
            } else {
                auditManager.addTaskJob(request.getUserPrincipal().getName(), "AddTaskJob", result, "Failure");
            }
            // Output escaping happens after the audit call, so AuditManager receives the values as
            // the manager returned them, not the escaped ones.
            result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
            result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
            result.setSTATUS(OutputSanitizationUtils.stripXSS(result.getSTATUS()));
            result.setGroupName(OutputSanitizationUtils.stripXSS(result.getGroupName()));
            result.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(result.getRunOnceDateAndHour()));
            ArrayList<Items_IN_BackupJob> jobList = result.getItemsIN_BackupJob();
            if (jobList != null) {
                for (Items_IN_BackupJob item : jobList) {
                    if (item!= null) {
                        item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
                    }
                }
            }
        }
        return result;
    }


    /**
     * Loads one job with its items within the caller's site; when the manager finds nothing the
     * null result is returned as the body.
     */
    @RequestMapping(value = "/{taskId}", method = RequestMethod.GET, headers = "Accept= application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "read")
    public
    @ResponseBody
    BackupJob getTaskJob(HttpServletRequest request, @PathVariable int taskId) throws Exception {

        BackupJob result = backupJobsManager.getJobByIdWithTasks(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), taskId);
        if (result != null) {
            result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
            result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
            result.setSTATUS(OutputSanitizationUtils.stripXSS(result.getSTATUS()));
            result.setGroupName(OutputSanitizationUtils.stripXSS(result.getGroupName()));
            result.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(result.getRunOnceDateAndHour()));
            ArrayList<Items_IN_BackupJob> jobList = result.getItemsIN_BackupJob();
            if (jobList != null) {
                for (Items_IN_BackupJob item : jobList) {
                    if (item!= null) {
                        item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
                    }
                }
            }
        }
        return result;
    }


    /**
     * Updates a task job identified by the BACKUP_JOB_ID inside the request body, audits the old
     * and new state, and returns the updated job or null.
     */
    @RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept= application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "edit")
    public
    @ResponseBody
    BackupJob updateTaskJob(HttpServletRequest request, @RequestBody Job job) throws Exception {

        job.getRunNowFlag();

        BackupJob backupJobToUpdate = job.getBackupJob();
        // Same inbound stripJS pass as addTaskJob: the five text fields and every item name.
        if (backupJobToUpdate != null) {   //protecting against existence of JavaScript
            backupJobToUpdate.setNAME(OutputSanitizationUtils.stripJS(backupJobToUpdate.getNAME()));
            backupJobToUpdate.setDESCRIPTION(OutputSanitizationUtils.stripJS(backupJobToUpdate.getDESCRIPTION()));
            backupJobToUpdate.setSTATUS(OutputSanitizationUtils.stripJS(backupJobToUpdate.getSTATUS()));
            backupJobToUpdate.setGroupName(OutputSanitizationUtils.stripJS(backupJobToUpdate.getGroupName()));
            backupJobToUpdate.setRunOnceDateAndHour(OutputSanitizationUtils.stripJS(backupJobToUpdate.getRunOnceDateAndHour()));
            ArrayList<Items_IN_BackupJob> jobList = backupJobToUpdate.getItemsIN_BackupJob();
            if (jobList != null) {
                for (Items_IN_BackupJob item : jobList) {
                    if (item!= null) {
                        item.setITEM_NAME(OutputSanitizationUtils.stripJS(item.getITEM_NAME()));
                    }
                }
            }
        }
        BackupJob backupJobAfterUpdate = null;
        // The existing job is looked up with the body's id and the caller's site; when that yields
        // null no update is attempted and the method returns null.
        BackupJob oldBackupJob = backupJobsManager.getJobByIdWithTasks(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), backupJobToUpdate.getBACKUP_JOB_ID());
        if (oldBackupJob != null) {
            // Read before the update so the audit lists the items the job had before this change.
            List<Items_IN_BackupJob> oldItemsInBackupJob = dbBackupJobItemsManager.selectByBackupJobID(oldBackupJob.getBACKUP_JOB_ID());
            String oldItemsInJobNames = "";
            if (oldItemsInBackupJob.size() > 0) {
                for (Items_IN_BackupJob oldItem : oldItemsInBackupJob) {
                    if (oldItem != null && oldItem.getITEM_NAME() != null) {
                        String newItemName = "";
                        String oldInJobItemType = "Device";
                        // ITEM_TYPE 1 marks a group item, looked up by site and ITEM_ID; any other
                        // value is treated as a device.
                        if (oldItem.getITEM_TYPE() == 1) {
                            oldInJobItemType = "Group";
                            Group group = groupManager.getGroupDetails(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), oldItem.getITEM_ID());
                            if (group != null) {
                                newItemName = group.getGROUP_NAME();
                            }
                        } else {
                            Device device = dbDeviceManager.selectByID(oldItem.getITEM_ID(), ((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId());
                            if (device != null) {
                                newItemName = device.getDEVICE_NAME();
                            }
                        }
                        // Items whose group or device no longer resolves are left out. For
                        // example, a group "Core" and a device "sw-01" give "Core(Group)
                        // sw-01(Device) " with a trailing space.
                        if (!newItemName.equals("")) {
                            oldItemsInJobNames += newItemName + "(" + oldInJobItemType + ") ";
                        }
                    }
                }
            }

            // The update uses the sanitized job from the request, not oldBackupJob, which stays as
            // the before snapshot for the audit.
            backupJobAfterUpdate = backupJobsManager.updateBackupJob(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), backupJobToUpdate);
            if (backupJobAfterUpdate != null) {
                backupJobAfterUpdate.setType(JobTypeEnum.TASK);
                // Same rule as addTaskJob: a positive id is audited as Success, anything else as
                // Failure; both calls pass the old job, the old item names and the new job.
                if (backupJobAfterUpdate.getBACKUP_JOB_ID() > 0) {
                    auditManager.updateBackupJob(request.getUserPrincipal().getName(),
                            "UpdateTaskJob", oldBackupJob, oldItemsInJobNames, backupJobAfterUpdate, "Success");
                } else {
                    auditManager.updateBackupJob(request.getUserPrincipal().getName(),
                            "UpdateTaskJob", oldBackupJob, oldItemsInJobNames, backupJobAfterUpdate, "Failure");
                }
            }
        }
        // Response escaping runs only when an update actually took place; otherwise the method
        // returns null.
        if (backupJobAfterUpdate != null) {
            backupJobAfterUpdate.setNAME(OutputSanitizationUtils.stripXSS(backupJobAfterUpdate.getNAME()));
            backupJobAfterUpdate.setDESCRIPTION(OutputSanitizationUtils.stripXSS(backupJobAfterUpdate.getDESCRIPTION()));
            backupJobAfterUpdate.setSTATUS(OutputSanitizationUtils.stripXSS(backupJobAfterUpdate.getSTATUS()));
            backupJobAfterUpdate.setGroupName(OutputSanitizationUtils.stripXSS(backupJobAfterUpdate.getGroupName()));
            backupJobAfterUpdate.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(backupJobAfterUpdate.getRunOnceDateAndHour()));
            ArrayList<Items_IN_BackupJob> jobList = backupJobAfterUpdate.getItemsIN_BackupJob();
            if (jobList != null) {
                for (Items_IN_BackupJob item : jobList) {
                    if (item!= null) {
                        item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
                    }
                }
            }
        }
        return backupJobAfterUpdate;
    }

    /**
     * Deletes a task job within the caller's site after auditing it; a job not found for that site
     * ends the call silently, with nothing audited or deleted.
     */
    @RequestMapping(value = "/{taskId}", method = RequestMethod.DELETE, headers = "Accept= */*")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "delete")
    public
    @ResponseBody
    void deleteTaskJob(HttpServletRequest request, @PathVariable int taskId) throws Exception {
        // The site id is read once and reused for the lookup, the device queries and the delete.
        int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
        BackupJob oldBackupJob = backupJobsManager.getJobByIdWithTasks(userSite, taskId);
        if (oldBackupJob == null) {
            return;
        }
        List<Items_IN_BackupJob> oldItemsInBackupJob = dbBackupJobItemsManager.selectByBackupJobID(oldBackupJob.getBACKUP_JOB_ID());
        String oldItemsInJobNames = "";
        if (oldItemsInBackupJob.size() > 0) {
            for (Items_IN_BackupJob oldItem : oldItemsInBackupJob) {
                if (oldItem != null && oldItem.getITEM_NAME() != null) {
                    String newItemName = "";
                    String oldInJobItemType = "Device";
                    if (oldItem.getITEM_TYPE() == 1) {
                        oldInJobItemType = "Group";
                        Group group = groupManager.getGroupDetails(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), oldItem.getITEM_ID());
                        if (group != null) {
                            newItemName = group.getGROUP_NAME();
                        }
                    } else {
                        Device device = dbDeviceManager.selectByID(oldItem.getITEM_ID(), userSite);
                        if (device != null) {
                            newItemName = device.getDEVICE_NAME();
                        }
                    }
                    // Unlike updateTaskJob, a name is appended even when the lookup failed, so a
                    // missing device still adds "(Device) " with an empty name in front.
                    oldItemsInJobNames += newItemName + "(" + oldInJobItemType + ") ";
                }
            }
        }
        // The audit call comes before the delete, using the job and item names loaded above; if
        // deleteBackupJobById then throws, the audit call has already been made.
        auditManager.deleteBackupJob(request.getUserPrincipal().getName(), "DeleteBackupJob", oldBackupJob, oldItemsInJobNames);
        backupJobsManager.deleteBackupJobById(userSite, taskId);
    }

    /**
     * Clones one job under a new name taken from the raw request body string, which goes through
     * stripJS first; the manager works within the caller's site.
     */
    @RequestMapping(value = "/clone/{taskJobToCloneId}", method = RequestMethod.POST, headers = "Accept= application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "add")
    public
    @ResponseBody
    BackupJob cloneTaskJob(HttpServletRequest request, @PathVariable int taskJobToCloneId, @RequestBody String newTaskJobName) throws Exception {
        newTaskJobName = OutputSanitizationUtils.stripJS(newTaskJobName);
        BackupJob result = backupJobsManager.cloneBackupJob(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), taskJobToCloneId, newTaskJobName);
        if (result != null) {
            result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
            result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
            result.setSTATUS(OutputSanitizationUtils.stripXSS(result.getSTATUS()));
            result.setGroupName(OutputSanitizationUtils.stripXSS(result.getGroupName()));
            result.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(result.getRunOnceDateAndHour()));
            ArrayList<Items_IN_BackupJob> jobList = result.getItemsIN_BackupJob();
            if (jobList != null) {
                for (Items_IN_BackupJob item : jobList) {
                    if (item!= null) {
                        item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Starts several jobs at once by forwarding the id array together with the caller's site id;
     * this handler does no per-id check of its own.
     */
    @RequestMapping(value = "/runSeveralJobs", method = RequestMethod.POST, headers = "Accept= */*")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "run")
    public
    @ResponseBody
    void taskJobRunSeveralJobs(HttpServletRequest request, @RequestBody int[] taskJobsIDs) throws Exception {

        backupJobsManager.taskJobRunSeveralJobs(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), taskJobsIDs);
    }

    /**
     * Reports whether a task is used by any task job; only the path taskId is passed to the
     * manager, and the permission checks action "tasks" rather than "jobs".
     */
    @RequestMapping(value = "/isTaskAssignToTaskJob/{taskId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "tasks", category = "read")
    public
    @ResponseBody
    boolean isTaskAssignToTaskJob(HttpServletRequest request, @PathVariable int taskId) throws Exception {

        return backupJobsManager.isTaskAssignToTaskJob(taskId);
    }

    /**
     * Lists every task job of the caller's site; the boolean passed is false here and true in
     * getAllScheduledTaskJobs, and that flag is the only difference between the two handlers.
     */
    @RequestMapping(value = "/allJobs", method = RequestMethod.GET, headers = "Accept= application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "read")
    public
    @ResponseBody
    List<BackupJob> getAllTaskJobs(HttpServletRequest request) throws Exception {

        List<BackupJob> result = backupJobsManager.selectAllBackupJobs(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), false, JobTypeEnum.TASK);
        if (result != null) {
            for (BackupJob job : result) {
                if (job != null) {
                    job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
                    job.setDESCRIPTION(OutputSanitizationUtils.stripXSS(job.getDESCRIPTION()));
                    job.setSTATUS(OutputSanitizationUtils.stripXSS(job.getSTATUS()));
                    job.setGroupName(OutputSanitizationUtils.stripXSS(job.getGroupName()));
                    job.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(job.getRunOnceDateAndHour()));
                    ArrayList<Items_IN_BackupJob> jobList = job.getItemsIN_BackupJob();
                    if (jobList != null) {
                        for (Items_IN_BackupJob item : jobList) {
                            if (item != null) {
                                item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same as getAllTaskJobs with the flag set to true, so the manager returns its scheduled
     * selection of task jobs.
     */
    @RequestMapping(value = "/allScheduledJobs", method = RequestMethod.GET, headers = "Accept= application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "read")
    public
    @ResponseBody
    List<BackupJob> getAllScheduledTaskJobs(HttpServletRequest request) throws Exception {

        List<BackupJob> result =  backupJobsManager.selectAllBackupJobs(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), true, JobTypeEnum.TASK);
        if (result != null) {
            for (BackupJob job : result) {
                if (job != null) {
                    job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
                    job.setDESCRIPTION(OutputSanitizationUtils.stripXSS(job.getDESCRIPTION()));
                    job.setSTATUS(OutputSanitizationUtils.stripXSS(job.getSTATUS()));
                    job.setGroupName(OutputSanitizationUtils.stripXSS(job.getGroupName()));
                    job.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(job.getRunOnceDateAndHour()));
                    ArrayList<Items_IN_BackupJob> jobList = job.getItemsIN_BackupJob();
                    if (jobList != null) {
                        for (Items_IN_BackupJob item : jobList) {
                            if (item != null) {
                                item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/allTasksBySites/{siteId}", method = RequestMethod.GET, headers = "Accept= application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "read")
    public
    @ResponseBody
    List<BackupJob> getTaskJobsListPerSite(HttpServletRequest request, @PathVariable int siteId) throws Exception {

        // A user bound to one site gets an empty list for any other site; 0 means no site restriction.
        int userSite = ((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId();
        // The manager is queried only when access is allowed. For example, user site 3 asking for
        // site 5 gets an empty list, while user site 0 or user site 5 gets site 5's jobs.
        List<BackupJob> result = (userSite > 0 && userSite != siteId) ? new ArrayList<BackupJob>()
                : backupJobsManager.selectAllBackupJobs(siteId, false, JobTypeEnum.TASK);
        if (result != null) {
            for (BackupJob job : result) {
                if (job != null) {
                    job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
                    job.setDESCRIPTION(OutputSanitizationUtils.stripXSS(job.getDESCRIPTION()));
                    job.setSTATUS(OutputSanitizationUtils.stripXSS(job.getSTATUS()));
                    job.setGroupName(OutputSanitizationUtils.stripXSS(job.getGroupName()));
                    job.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(job.getRunOnceDateAndHour()));
                    ArrayList<Items_IN_BackupJob> jobList = job.getItemsIN_BackupJob();
                    if (jobList != null) {
                        for (Items_IN_BackupJob item : jobList) {
                            if (item != null) {
                                item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the summary objects used for listing; these have their own field set, so schedule
     * name, next execution date, site name, notification name and last status are escaped in place
     * of group name and run-once date.
     */
    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "read")
    public
    @ResponseBody
    List<BackupJobToShow> getTaskJobsList(HttpServletRequest request) throws Exception {

        List<BackupJobToShow> result =  backupJobsManager.getAllTaskJobs(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId());
        if (result != null) {
            for (BackupJobToShow job : result) {
                if (job != null) {
                    job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
                    job.setDESCRIPTION(OutputSanitizationUtils.stripXSS(job.getDESCRIPTION()));
                    job.setSTATUS(OutputSanitizationUtils.stripXSS(job.getSTATUS()));
                    job.setScheduleName(OutputSanitizationUtils.stripXSS(job.getScheduleName()));
                    job.setNextExecutionDateStr(OutputSanitizationUtils.stripXSS(job.getNextExecutionDateStr()));
                    job.setSITE_NAME(OutputSanitizationUtils.stripXSS(job.getSITE_NAME()));
                    job.setNotificationName(OutputSanitizationUtils.stripXSS(job.getNotificationName()));
                    job.setLastStatus(OutputSanitizationUtils.stripXSS(job.getLastStatus()));
                    job.setRegularScheduleSelected(job.getRegularScheduleSelected());
                }
            }
        }
        return result;
    }

    /**
     * Counts task jobs that match the request's filter. It runs two passes over the filters: the
     * first sanitizes them, the second picks a single filter for the count.
     */
    @RequestMapping(value = "/size", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "read")
    public
    @ResponseBody
    int getTotalNumberTaskJobs(HttpServletRequest request, @RequestBody FilterSortQuery deviceQuery) throws Exception {
        if (deviceQuery != null) {
            List<ComplexFilter> filters = deviceQuery.getFilter();
            if (filters != null) {
                for (ComplexFilter filter : filters) {
                    if (filter != null) {
                        // The predicate loses SQL-injection patterns and spaces, while the value
                        // loses only SQL-injection patterns, so a value may keep its spaces.
                        filter.setPredicate(InputSanitizationUtils.stripSQLIAndSpaces(filter.getPredicate()));
                        filter.setValue(InputSanitizationUtils.stripSQLI(filter.getValue()));
                        // a status filter that selects every status does not restrict anything
                        if (filter.getValue() != null && "STATUS".equalsIgnoreCase(filter.getPredicate())) {
                            String upperCaseValue = filter.getValue().toUpperCase();
                            // For example, "failure,success,suspect" uppercases to a string that
                            // holds all three words, so the filter is switched off;
                            // "Failure,Success" stays active.
                            if (upperCaseValue.contains("FAILURE") && upperCaseValue.contains("SUCCESS") && upperCaseValue.contains("SUSPECT")) {
                                filter.setActive(false);
                            }
                        }
                    }
                }
            }
            // The sort is sanitized, but countJobs below never receives it, so it has no effect on
            // the count.
            deviceQuery.setSort(InputSanitizationUtils.stripSQLIAndSpaces(deviceQuery.getSort()));
        }

        // Fallback when the body is null, has no filters, or none of them is active; its predicate
        // and value are whatever a new ComplexFilter holds.
        ComplexFilter theChosenFilter = new ComplexFilter();
        if (deviceQuery != null) {
            List<ComplexFilter> complexFilterList = deviceQuery.getFilter();
            if (complexFilterList != null) {
                for (ComplexFilter currentFilterData : complexFilterList) {
                    // Only the first non-null active filter counts and the break drops the rest.
                    // For example, [STATUS switched off, NAME active, TYPE active] counts by NAME
                    // alone.
                    if (currentFilterData != null && currentFilterData.getActive()) {
                        theChosenFilter = currentFilterData;
                        break;
                    }
                }
            }
        }
        return backupJobsManager.countJobs(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), theChosenFilter.getPredicate(), theChosenFilter.getValue(), JobTypeEnum.TASK);
    }

    /**
     * Bulk clone of the listed job ids within the caller's site; returns no body.
     */
    @RequestMapping(value = "/clone", method = RequestMethod.POST, headers = "Accept= */*")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "add")
    public
    @ResponseBody
    void cloneTaskJobs(HttpServletRequest request, @RequestBody int[] taskJobsIDs) throws Exception {

        backupJobsManager.cloneBackupJobs(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), taskJobsIDs);
    }

    /**
     * Runs a job right away on a GET. The job is loaded within the caller's site, and nothing runs
     * when it is not found.
     */
    @RequestMapping(value = "/run/{taskJobId}", method = RequestMethod.GET, headers = "Accept= */*")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "run")
    public
    @ResponseBody
    void runTask(HttpServletRequest request, @PathVariable int taskJobId)
            throws Exception {
        BackupJob job = backupJobsManager.getJobByIdWithTasks(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), taskJobId);
        if (job != null) {
            // Passes the loaded job's items, name, id and schedule id, followed by fixed trailing
            // arguments, so the request cannot set those.
            backupJobsManager.taskJobRunNow(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), job.getItemsIN_BackupJob(), job.getNAME(), job.getBACKUP_JOB_ID(), job.getSCHEDULE_ID(), null, 0, 0, 0L);
        }
    }

    /**
     * Loads the job within the caller's site and leaves the run decision to checkIfShouldExecute
     * with the given flag; the job passed may be null when the lookup finds nothing.
     */
    @RequestMapping(value = "/runAfterSave/{taskJobId}/{runNowFlag}", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "run")
    public
    @ResponseBody
    void runAfterSave(HttpServletRequest request, @PathVariable int taskJobId, @PathVariable int runNowFlag) throws Exception {
        BackupJob taskJobToRun = backupJobsManager.getJobByIdWithTasks(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), taskJobId);

        backupJobsManager.checkIfShouldExecute(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId(), (taskJobToRun), runNowFlag);
    }

    /**
     * Returns a job's dynamic fields, with the UI name escaped and encrypted values masked before
     * they leave the server.
     */
    @RequestMapping(value = "/getJobDynamicFields/{taskJobId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "read")
    public
    @ResponseBody
    List<TaskJobDynamicField> getTaskJobDynamicField(HttpServletRequest request, @PathVariable int taskJobId) throws Exception {

        List<TaskJobDynamicField> result =  taskJobDynamicFieldsManager.getTaskJobDynamicFieldsByTaskJobId(taskJobId);
        for (TaskJobDynamicField dynamicField : result) {
            dynamicField.setUiName(OutputSanitizationUtils.stripXSS(dynamicField.getUiName()));
            // encrypted values are never sent to the client, only a placeholder marker
            if (dynamicField.getNeedsEncryption() && dynamicField.getCustomValue()!=null && !dynamicField.getCustomValue().equals("")) {
                // Only a non-empty value is replaced; null or empty values pass through unchanged,
                // so the client can tell an unset encrypted field from a set one.
                dynamicField.setCustomValue("safeway_blank");
            }
        }
        return result;
    }

    /**
     * Uses PUT because it needs a body carrying the selected task ids; it returns the manager's
     * default dynamic fields for that job and those tasks without changing them.
     */
    @RequestMapping(value = "/getTaskDefaultDynamicFields/{taskJobId}", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "read")
    public
    @ResponseBody
    List<TaskJobDynamicField> getTaskDefaultDynamicFields(HttpServletRequest request,  @PathVariable int taskJobId, @RequestBody int[] taskIds) throws Exception {

        return taskJobDynamicFieldsManager.getTaskDefaultDynamicFields(taskJobId, taskIds);
    }

    /**
     * Stores the posted dynamic fields for the job in the path and returns the manager's boolean
     * result as the body.
     */
    @RequestMapping(value = "/addJobDynamicFields/{taskJobId}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "edit")
    public
    @ResponseBody
    boolean addTaskJobDynamicFields(HttpServletRequest request, @RequestBody TaskJobDynamicField[] dynamicFields, @PathVariable int taskJobId) throws Exception {

        return taskJobDynamicFieldsManager.addTaskJobDynamicFields(dynamicFields, taskJobId);
    }

    /**
     * Same as addTaskJobDynamicFields, but calls the manager's update method for fields that
     * already exist.
     */
    @RequestMapping(value = "/updateJobDynamicFields/{taskJobId}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "edit")
    public
    @ResponseBody
    boolean updateTaskJobDynamicFields(HttpServletRequest request, @RequestBody TaskJobDynamicField[] dynamicFields, @PathVariable int taskJobId) throws Exception {

        return taskJobDynamicFieldsManager.updateTaskJobDynamicFields(dynamicFields, taskJobId);
    }

  /**
   * Returns trail-log lines of one device backup within the caller's site, starting from the line
   * number in the path, so a client can poll for new lines.
   */
  @RequestMapping(value = "/getTrailLog/{deviceBackupId}/{fromLine}", method = RequestMethod.POST, headers = "Accept=application/json")
  @Permissions(roles = {"administrator", "custom"}, section = "tasks", action = "jobs", category = "read")
  public
  @ResponseBody
  List<String> GetTrailLog(HttpServletRequest request, @PathVariable int deviceBackupId, @PathVariable int fromLine) throws Exception {

    return deviceInfoManager.GetTrailLog(((BackBoxPrincipal) (request.getUserPrincipal())).getSiteId() ,deviceBackupId, fromLine);
  }

  /**
   * Skips the permission check and always returns the constant "echo" with no lookup, so it can
   * serve as a reachability probe.
   */
  @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
  @Permissions(skip = true)
  public @ResponseBody String echoReply(HttpServletRequest request) throws Exception {
      return "echo";
  }


    /**
     * Catches any exception thrown by this controller's handlers and answers with status 500. The
     * JSON model maps the key "General Error" to the exception message, which may be null.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
