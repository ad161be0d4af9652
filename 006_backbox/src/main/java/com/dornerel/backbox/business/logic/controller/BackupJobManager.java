/*
 * Manages backup and task jobs for a site: it stores job definitions through the database
 * managers, keeps the scheduler queue in step with each insert, update and delete, and starts runs
 * on the devices a job covers. Runs enter through the run-now and scheduled entry points and all
 * reach runJob. runJob writes a job history row, then one device history row per device, then asks
 * the device info manager to run each device, checking a shared BackupSync for termination between
 * phases. Task jobs are split into dependency trees, and each root task starts its own run under
 * one session hash. Listing methods fill in next-execution dates and can re-sort a page in memory.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.HandleBackupFinish;
import com.dornerel.backbox.business.enums.ItemInNotIn;
import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.enums.ScheduleIntervalType;
import com.dornerel.backbox.business.logic.controller.mobile.MobileBackupsManager;
import com.dornerel.backbox.business.logic.controller.mobile.MobileTasksManager;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.BackupJobHistory;
import com.dornerel.backbox.business.objects.BackupJobToShow;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceHistoryForJason;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.business.objects.TaskInTaskJob;
import com.dornerel.backbox.business.objects.TaskToShow;
import com.dornerel.backbox.business.objects.mobile.MobileJob;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.data.access.DBBackupJobsManager;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.IDBBackupJobItemsManager;
import com.dornerel.backbox.dataStructures.Tree;
import com.dornerel.backbox.dataStructures.TreeNode;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * Backup Job Manager
 *
 */
@Component
public class BackupJobManager {
	
    private final Logger logger = Logger.getLogger(DBDeviceManager.class);


    /**
     * Holds the running-process list where runJob registers its BackupSync; it also stores device
     * history rows and starts the per-device runs.
     */
    @Autowired
    protected DeviceInfoManager deviceInfoManager;
    @Autowired
    private DeviceManager deviceManager;
	@Autowired
	private GroupManager groupManager;
    @Autowired
    protected HandleBackupFinish handleBackupFinish;
    @Autowired
    protected IntegratorManager integratorManager;
    @Autowired
    private ScheduleManager scheduleManager;
    @Autowired
    protected TaskManager taskManager;
    @Autowired
    private DBBackupJobsManager dbBackupJobsManager;
    @Autowired
    private IDBBackupJobItemsManager dbBackupJobItemsManager;
    @Autowired
    private MobileBackupsManager mobileBackupsManager;
    @Autowired
    private MobileTasksManager mobileTasksManager;

    /**
     * Scheduler used to queue and remove job schedules; some methods below call
     * ScheduleCreator.getInstance() directly instead of using this field.
     */
    protected ScheduleCreator scheduleCreator = ScheduleCreator.getInstance();

    /**
     * Returns null when the job is null, belongs to another site, or any step throws; such
     * exceptions are logged, not rethrown. On a duplicate name it returns the clashing stored job
     * flagged with ID -100. Otherwise it returns the inserted job once it has been scheduled.
     */
    public BackupJob addBackupJob(int userSite, BackupJob backupJob) throws Exception {
        if (backupJob == null) {
            return null;
        }

        // A userSite above zero must equal the job's site; zero or less skips the check.
        if (userSite > 0 && backupJob.getSITE_ID() != userSite) {
            return null;
        }

        int amountOfDevices = 0;
        List<BackupJob> allClonedJobsOfTheSameJob = null;

        try {

            // Task names containing "Clone" skip the duplicate-name check and are renumbered when
            // stored clones of the same name exist, so repeated clones get distinct numbers.
            if (JobTypeEnum.TASK == backupJob.getType() && backupJob.getNAME().contains("Clone")) {//In case we are inserting a cloned task
                allClonedJobsOfTheSameJob = dbBackupJobsManager.SelectByNameAllClonedJobs(backupJob.getNAME(), backupJob.getType());
                if (allClonedJobsOfTheSameJob.size() != 0) {// In case we have other clones of the same task
                    int currentClonedJobId;
                    int maxIdOfClonedJobs = -1;
                    // A stored clone name that does not fit the "Cloned N - " pattern throws
                    // inside substring or parseInt, and the outer catch then turns the whole call
                    // into a null result.
                    for (BackupJob currentClonedJob : allClonedJobsOfTheSameJob) {
                        // The counter is read as the digits between "Cloned " (index 7) and the
                        // following " - ". For example, if existing clones are numbered 1 and 3, the new clone
                        // is named "Cloned 4 - ..." with the old prefix removed.
                        currentClonedJobId = Integer.parseInt(currentClonedJob.getNAME().substring(7, currentClonedJob.getNAME().indexOf(" - ", 7)));
                        if(currentClonedJobId > maxIdOfClonedJobs) {
                            maxIdOfClonedJobs = currentClonedJobId;
                        }
                    }
                    // The kept suffix starts three characters after the first " - ", so only the
                    // separator and the old prefix are dropped.
                    backupJob.setNAME("Cloned " + (maxIdOfClonedJobs+1) + " - " + backupJob.getNAME().substring(backupJob.getNAME().indexOf(" - ") + 3));
                }
            }
            else {//In all other cases except the case we have a task which is a new clone
                // Other names must be unique per job type; the ID -100 lets callers tell a name
                // clash from a saved job.
                BackupJob same_named_job = dbBackupJobsManager.SelectByName(backupJob.getNAME(), backupJob.getType());

                if (same_named_job != null) {
                    same_named_job.setBACKUP_JOB_ID(-100);
                    same_named_job.setNAME("Name already exists");
                    return same_named_job;
                }
            }

            // A negative ID in the inserted job is handed straight back to the caller without any
            // scheduling.
            BackupJob newBackupJob = dbBackupJobsManager.Insert(backupJob);

            if (newBackupJob.getBACKUP_JOB_ID() < 0) {
                return newBackupJob;

            } else {
                try {
                    // The lowercase "delete" still matches "Delete" case-insensitively, so any
                    // stored regular schedule and the run-once entry for this ID are both removed
                    // before scheduleJob queues the run-once time afresh.
                    if (newBackupJob.getType() == JobTypeEnum.TASK && newBackupJob.getRegularScheduleSelected() == 0) {
                        unScheduleJob(newBackupJob.getSITE_ID(), newBackupJob, "delete");
                    }
                    scheduleJob(userSite, newBackupJob);
                } catch (Exception e) {
                    // The saved job is removed again so that a null result means nothing was saved.
                    dbBackupJobsManager.delete(userSite, newBackupJob.getBACKUP_JOB_ID());
                    throw e;
                }
            }
            return newBackupJob;

        } catch (Exception e) {
            logger.error("", e);
            return null;

        }
    }

    public BackupJob getJobById(int userSite, int backupJobId) throws Exception {
        return dbBackupJobsManager.select(userSite, backupJobId);
    }

    /**
     * Loads the job with its task list and, when found, attaches its item rows; returns null when
     * no job matches. The run paths and setExecutionDate rely on this combined view.
     */
    public BackupJob getJobByIdWithTasks(int userSite, int backupJobId) throws Exception {
        BackupJob jobToReturn = dbBackupJobsManager.selectWithTasks(userSite, backupJobId);
        if (jobToReturn != null) {
            jobToReturn.setItemsIN_BackupJob(dbBackupJobItemsManager.selectByBackupJobID(backupJobId));
        }
        return jobToReturn;
    }

    /**
     * Applies the same null and site checks as addBackupJob. A name match counts as a clash only
     * when it belongs to a different job ID, so saving a job under its own name is allowed. Only
     * SQLException becomes a null result; any other exception reaches the caller.
     */
    public BackupJob updateBackupJob(int userSite, BackupJob backupJob) throws Exception {
        if (backupJob == null) {
            return null;
        }
        if (userSite > 0 && backupJob.getSITE_ID() != userSite) {
            return null;
        }
        try {

            BackupJob sameNamedJob = dbBackupJobsManager.SelectByName(backupJob.getNAME(), backupJob.getType());

            if (sameNamedJob != null && backupJob.getBACKUP_JOB_ID() != sameNamedJob.getBACKUP_JOB_ID()) {
                sameNamedJob.setBACKUP_JOB_ID(-100);
                sameNamedJob.setNAME("Name already exists");
                return sameNamedJob;
            }

            // Must run before the update: the "Update" branch reads the old schedule ID from the
            // stored row, which would already hold the new ID afterwards.
            unScheduleJob(userSite, backupJob, "Update");

            BackupJob updatedBackupJob = dbBackupJobsManager.update(backupJob);

            scheduleJob(userSite, updatedBackupJob);

            return updatedBackupJob;
        } catch (SQLException e) {
            logger.error("", e);
            return null;
        }
    }

    /**
     * A missing job returns silently. Unscheduling comes first, so if it throws, the job row stays
     * and is not deleted.
     */
    public void deleteBackupJobById(int userSite, int backupJobId) throws Exception {
        BackupJob jobToDelete = dbBackupJobsManager.select(userSite, backupJobId);
        if (jobToDelete == null) {
            return;
        }
        unScheduleJob(userSite, jobToDelete, "Delete");
        dbBackupJobsManager.delete(userSite, backupJobId);
    }

    public boolean isTaskAssignToTaskJob(int taskId) throws Exception {
        try {
            // Any SQLException is logged here and then rethrown.
            return dbBackupJobsManager.isTaskAssignedToTaskJob(taskId);
        } catch (SQLException e) {
            logger.error("Error in isTaskAssignToTaskJob method", e);
            // An SQL error is passed on to the caller.
            throw e;
        }
    }

    /**
     * The page comes from the database first, then each entry gets its next execution date. An
     * SQLException only logs and leaves the date fields as they were. Any other failure sets the
     * date to epoch zero and the text to empty. The two in-memory sorts reorder only the jobs
     * within this page.
     */
    public List<BackupJobToShow> getJobsByRange(int userSite, int offset, int limit, String filterBy, String filterValue,
                                                String orderBy, boolean reverse, JobTypeEnum type) throws Exception {
        List<BackupJobToShow> tmpJobList;
        tmpJobList = dbBackupJobsManager.select(offset, limit, filterBy, filterValue, orderBy, reverse, userSite, type);
        for (BackupJobToShow jobFromList : tmpJobList) {
            try {
                setExecutionDate(userSite, jobFromList);
            } catch (SQLException e) {
                logger.error("No execution date for job: " + jobFromList.getNAME(), e);
            } catch (Exception e) {
                logger.error("No execution date for job: " + jobFromList.getNAME(), e);
                jobFromList.setNextExecutionDate(new Date(0L));
                jobFromList.setNextExecutionDateStr("");
            }
        }

        if ("nextExecutionDateStr".equalsIgnoreCase(orderBy)) {
            tmpJobList = sortListByUnsortableFields(tmpJobList, "nextExecutionDateStr", reverse);
        }else{
            if("lastStatus".equalsIgnoreCase(orderBy)) {
                tmpJobList = sortListByUnsortableFields(tmpJobList, "lastStatus", reverse);
            }
        }

        return tmpJobList;
    }

    public List<BackupJob> selectAllBackupJobs(int siteID, boolean filterBySchedule, JobTypeEnum type) throws Exception {
        return dbBackupJobsManager.selectAllJobs(siteID, filterBySchedule, type);
    }

    /**
     * Counts by loading every filtered row and taking the list size.
     */
    public int countJobs(int userSite, String filterBy, String filterValue, JobTypeEnum type) throws Exception {
    	return dbBackupJobsManager.selectAllwithFilter(userSite, filterBy,filterValue,type).size();
    }

    public List<BackupJobHistory> getBackupJobHistory(int userSite, int backupJobId) throws Exception {
        return dbBackupJobsManager.selectJobHistory(userSite, backupJobId);
    }

    public String[][] getInfoLastBackupsByStatusWithLimit(int userSite, int deviceId, String status, int numOfBackups) throws Exception {
        return dbBackupJobsManager.getInfoLastBackupsByStatusWithLimit(userSite, deviceId, status, numOfBackups);
    }

    /**
     * On success the result is a new empty BackupJob, not the clone. When the name clashes, the
     * flagged existing job is returned instead. Every exception, including one from a missing
     * source job, is logged and rethrown wrapped with the same message.
     */
    public BackupJob cloneBackupJob(int userSite, int backupJobToCloneId, String newBackupJobName) throws Exception {

        BackupJob returnedJob = new BackupJob();
        try {
            // The clash check looks only among task jobs, and a match whose name contains "Cloned
            // 1" does not block cloning.
            BackupJob sameNamedJob = dbBackupJobsManager.SelectByName(newBackupJobName,JobTypeEnum.TASK);

            if (sameNamedJob != null && !sameNamedJob.getNAME().contains("Cloned 1")) {
                sameNamedJob.setBACKUP_JOB_ID(-100);
                sameNamedJob.setNAME("Name already exists");
                returnedJob = sameNamedJob;
            }
            else {

            	BackupJob currentBackupJobToClone = getJobByIdWithTasks(userSite, backupJobToCloneId);

            	// An empty or single-space name gives the default "Cloned 1 - " prefix on the
            	// source job's name.
            	if("".equals(newBackupJobName) || " ".equals(newBackupJobName)) {
                    currentBackupJobToClone.setNAME("Cloned 1 - " + currentBackupJobToClone.getNAME());
                }
                else {
                    currentBackupJobToClone.setNAME(newBackupJobName);
                }

                dbBackupJobsManager.Clone(Arrays.asList(currentBackupJobToClone));
            }
        }
        catch (Exception e) {
            logger.error("Error in function cloneBackupJob ", e);
            throw new Exception(e.getMessage(), e);
        }

        return returnedJob;
    }

    /**
     * IDs with no matching job are skipped. Each found job gets the "Cloned 1 - " prefix whatever
     * clones already exist, and all of them are cloned in one Clone call, which may receive an
     * empty list.
     */
    public void cloneBackupJobs(int userSite, int[] backupJobsIDs) throws Exception {

        List<BackupJob> listToClone = new ArrayList<>();

        for (int currentBackupJobId : backupJobsIDs) {
            BackupJob currentBackupJobToClone = getJobById(userSite, currentBackupJobId);
            if (currentBackupJobToClone != null) {
                currentBackupJobToClone.setNAME("Cloned 1 - " + currentBackupJobToClone.getNAME());
                listToClone.add(currentBackupJobToClone);
            }
        }
        dbBackupJobsManager.Clone(listToClone);
    }

    public List<ItemInJob> get_all_BackupJob_Items_json(int userSite, int siteId) throws Exception {

        // A restricted user asking for another site gets an empty list rather than an error.
        if (userSite > 0 && userSite != siteId) {
            return new ArrayList<>();
        }
        return dbBackupJobItemsManager.SelectAllBackUpJobsItems(siteId);
    }

    public List<Items_IN_BackupJob> getSuccessfulDevicesFromLastTask(long taskJobSessionHash, int taskId) throws Exception {
        return dbBackupJobsManager.getSuccessfulDevicesFromLastExecutedTask(taskJobSessionHash, taskId);
    }

    public List<Items_IN_BackupJob> get_IN_BackupJob_Items(int userSite, int BACKUPJOB_ID) throws Exception {

        // For a restricted user the job must exist within that user's site; otherwise the result
        // is an empty list.
        if (userSite > 0 && dbBackupJobsManager.select(userSite, BACKUPJOB_ID) == null) {
            return new ArrayList<>();
        }
        return dbBackupJobItemsManager.selectByBackupJobID(BACKUPJOB_ID);
    }

    /**
     * Missing jobs, jobs whose STATUS is "true" in any letter case, and jobs whose lookup fails
     * with SQLException are skipped. Every other job runs through backupJobRunNow with no interval
     * type.
     */
    public void backupJobRunSeveralJobs(int userSite, int[] backupJobsIDs) throws Exception {

        for (int backupJobID : backupJobsIDs) {

            BackupJob backupJob = null;
            ArrayList<Items_IN_BackupJob> items_IN_BackupJob = null;

            try {
                backupJob = dbBackupJobsManager.select(userSite, backupJobID);
                if (backupJob != null && !"true".equalsIgnoreCase(backupJob.getSTATUS())) {
                    items_IN_BackupJob = dbBackupJobItemsManager.selectByBackupJobID(backupJob.getBACKUP_JOB_ID());
                } else {
                    continue;
                }
            } catch (SQLException e) {
                logger.error("", e);
                continue;
            }
            backupJobRunNow(userSite, items_IN_BackupJob, backupJob.getNAME(), backupJob.getBACKUP_JOB_ID(), backupJob.getSCHEDULE_ID(), (ScheduleIntervalType) null);
        }
    }

    /**
     * Applies the same skip rule as backupJobRunSeveralJobs, but here SQL errors propagate and
     * stop the remaining IDs. Passing taskId 0 makes taskJobRunNow start each job from its root
     * tasks under a new session hash.
     */
    public void taskJobRunSeveralJobs(int userSite, int[] taskJobsIDs) throws Exception {

        for (int taskJobId : taskJobsIDs) {

            BackupJob taskJob;
            ArrayList<Items_IN_BackupJob> items_IN_BackupJob = null;

            taskJob = dbBackupJobsManager.selectWithTasks(userSite, taskJobId);
            if (taskJob == null || "true".equalsIgnoreCase(taskJob.getSTATUS())) {
                continue;
            }
            items_IN_BackupJob = dbBackupJobItemsManager.selectByBackupJobID(taskJob.getBACKUP_JOB_ID());

            taskJobRunNow(userSite, items_IN_BackupJob, taskJob.getNAME(), taskJob.getBACKUP_JOB_ID(), taskJob.getSCHEDULE_ID(), (ScheduleIntervalType) null, 0 , 0, 0);
        }
    }

    /**
     * A null item list returns an empty list and records no history. Backup runs pass session -1
     * and zero task IDs and hash to runJob.
     */
    public List<BackupJobHistory> backupJobRunNow(int userSite, ArrayList<Items_IN_BackupJob> itemsList, String jobName, int backupJobId, int scheduleId, ScheduleIntervalType scheduleIntervalType) throws Exception {
    	getJobByIdWithTasks(userSite, backupJobId);
    	
        if (itemsList == null) {
            return new ArrayList<>();
        }

        return runJob(itemsList, jobName, backupJobId, scheduleId, scheduleIntervalType, userSite, JobTypeEnum.BACKUP, -1, 0, 0, 0);
    }

    /**
     * With taskId 0 a new session starts and every root task of the job runs. Any other taskId
     * runs just that task, passing the caller's root task ID and session hash through unchanged.
     * The result is null when the job or task is not found. When several roots run, it holds the
     * last run's history.
     */
    public List<BackupJobHistory> taskJobRunNow(int userSite, ArrayList<Items_IN_BackupJob> itemsList, String jobName, int backupJobId, int scheduleId, ScheduleIntervalType scheduleIntervalType, int taskId, int rootTaskId, long taskJobSessionHash) throws Exception {
        List<BackupJobHistory> result = null;
        BackupJob backupJob = getJobByIdWithTasks(userSite, backupJobId);

        if (backupJob != null) {

            if (taskId == 0) {

                // The hash joins the current milliseconds and the job ID as decimal text; for
                // example, 123456 and job 42 give 12345642. All roots of this run then share it.
                taskJobSessionHash = Long.valueOf("" + System.currentTimeMillis() + backupJob.getBACKUP_JOB_ID());
                int treeRootTaskId;
                int sessionToRun;

                Map<Integer, Tree> tasksRunTrees = calculateRunTrees(backupJob.getTasksInTaskJob());

                for (Integer integer : tasksRunTrees.keySet()) {
                    treeRootTaskId = integer;
                    TaskToShow taskToExecute = taskManager.selectTaskById(treeRootTaskId);

                    if (taskToExecute != null) {
                        sessionToRun = taskToExecute.getSessionId();
                        // Each root task is passed as both taskId and rootTaskId, so its history
                        // rows mark it as the start of its own tree.
                        result = runJob(itemsList, jobName, backupJobId, scheduleId, scheduleIntervalType, userSite, JobTypeEnum.TASK, sessionToRun, treeRootTaskId, treeRootTaskId, taskJobSessionHash);
                    }
                }
            } else {
                TaskToShow taskToExecute = taskManager.selectTaskById(taskId);

                if (taskToExecute != null) {
                    int sessionToRun = taskToExecute.getSessionId();
                    result = runJob(itemsList, jobName, backupJobId, scheduleId, scheduleIntervalType, userSite, JobTypeEnum.TASK, sessionToRun,  taskId, rootTaskId, taskJobSessionHash);

                }
            }
        }

        return result;
    }

    /**
     * Builds a forest keyed by root task ID. The first entry always starts a tree, even when it
     * has a dependency. A later entry with dependency 0 starts a new tree. A later entry with a
     * dependency is added under that dependency in each tree that reports containing it. List
     * order matters: when no tree holds the dependency yet, the task is added nowhere. Example:
     * A(dep 0), B(dep A), C(dep 0), D(dep C) give trees A→B and C→D.
     */
    public Map<Integer, Tree> calculateRunTrees(ArrayList<TaskInTaskJob> tasksInTaskJob) {

        Map<Integer, Tree> runTrees = new HashMap<>();

        if (tasksInTaskJob == null || tasksInTaskJob.size() == 0) {
            return runTrees;
        }

        int rootTaskId;

        for (int i = 0; i < tasksInTaskJob.size(); i++) {

            TaskInTaskJob taskInTaskJob = tasksInTaskJob.get(i);

            //Checking if the task is part of a tree or it is a tree it self
            if (i != 0 && taskInTaskJob.getDependencyTaskId() != 0) {

                for (Integer integer : runTrees.keySet()) {
                    rootTaskId = integer;

                    if (runTrees.get(rootTaskId).isNodeInTree(taskInTaskJob.getDependencyTaskId())) {
                        runTrees.get(rootTaskId).addToTree(taskInTaskJob.getDependencyTaskId(), new TreeNode(taskInTaskJob.getTaskId()));
                    }
                }
            } else {
                runTrees.put(taskInTaskJob.getTaskId(), new Tree(taskInTaskJob.getTaskId()));
            }

        }
        return runTrees;
    }

    /**
     * Finds the finished task's node in the given tree and returns one new tree per direct child,
     * keyed by the child's ID and built on that child node. A task with no children yields an
     * empty map.
     */
    public Map<Integer, Tree> calculateNextTasks(Tree relevantTree, int taskId) {
        Map<Integer, Tree> subRunTrees = new HashMap<>();
        TreeNode finishedTaskNode;
        TreeNode nextTaskNodeToRun;
        finishedTaskNode = relevantTree.getNodeSubTree(taskId).getRoot();
        for (TreeNode childNode : finishedTaskNode.getChildNodes()) {
            nextTaskNodeToRun = childNode;
            subRunTrees.put(nextTaskNodeToRun.getNodeId(), new Tree(nextTaskNodeToRun));
        }
        return subRunTrees;
    }

    /**
     * The BackupSync stays registered for the whole run and is removed in finally, even on early
     * return or exception. Every exit returns the job's full history list. The phases run in this
     * order: PENDING job history, then an early SUCCESS if there are no devices, then RUNNING,
     * then one PENDING device history per device, then the device runs. Termination is checked
     * between phases.
     */
    private List<BackupJobHistory> runJob(ArrayList<Items_IN_BackupJob> itemsList, String jobName, int backupJobId, int scheduleId, ScheduleIntervalType scheduleIntervalType, int siteId, JobTypeEnum runType , int sessionToRun, int taskId, int rootTaskId, long taskJobSessionHash) throws Exception {
        BackupSync sync = new BackupSync(siteId);
        deviceInfoManager.getRunningProcs().add(sync);
        try {
            BackupJobHistory jobHistory = null;

            if (itemsList == null || itemsList.size() == 0) {
                return getBackupJobHistory(siteId, backupJobId);
            }

            Calendar currentDate = Calendar.getInstance();

            try {
                // A failed history insert is only logged; the null check below then returns
                // without touching any device.
                jobHistory = dbBackupJobsManager.InsertToBackupJobHistory(new BackupJobHistory(0, backupJobId, currentDate.getTime(), currentDate.getTime(), "PENDING", "", null, scheduleIntervalType, taskId, rootTaskId, taskJobSessionHash));
            } catch (SQLException e) {
                logger.error("", e);
            }
            if (jobHistory == null) {
                return getBackupJobHistory(siteId, backupJobId);
            }
            // Device IDs are read from the store by job ID, so itemsList matters here only for the
            // empty check above.
            List<Integer> deviceIds = dbBackupJobItemsManager.getBackupJobDeviceIds(siteId, backupJobId);
            if (sync.isTerminating()) {
                return getBackupJobHistory(siteId, backupJobId);
            }


            // A job that covers no devices is recorded as SUCCESS at once, and nothing is sent to
            // any device.
            if (deviceIds.size() == 0) {
                jobHistory.setSTATUS("SUCCESS");
                try {
                    dbBackupJobsManager.updateBackupHistoryOnFinish(jobHistory.getID(), "SUCCESS", "");
                } catch (SQLException e) {
                    logger.error("Failed to finish job with no devices", e);
                }
                return getBackupJobHistory(siteId, backupJobId);
            }

            jobHistory.setSTATUS("RUNNING");
            try {
                dbBackupJobsManager.updateBackupJobHistoryStatus(jobHistory);
            } catch (SQLException e) {
                logger.error("Failed to update backup job to Running status");
            }
            if (sync.isTerminating()) {
                return getBackupJobHistory(siteId, backupJobId);
            }

            Map<Integer, Integer> deviceHistoryMap = new HashMap<>();
            DeviceHistory tmpHistory;

            // Every device history row is created before any run starts. A device that is not
            // found, or whose insert returns no ID or ID 0, is left out of the run pass. Errors
            // are logged per device and do not stop the loop.
            for (Integer id : deviceIds) {
                if (sync.isTerminating()) {
                    break;
                }
                try {
                    Device dbDevice = deviceManager.getDeviceById(siteId, id);
                    if (dbDevice == null) {
                        continue;
                    }

                    // The encryption flag is read from the global administration settings at the
                    // moment of the run.
                    tmpHistory = new DeviceHistory(0, id, 0, jobHistory.getID(), currentDate.getTime(), currentDate.getTime(), runType.name(), "PENDING", "", dbDevice.getPRODUCT_OPTION_ID(), "", 0L,
                            AdministrationManager.getAdministration().getISENCRYPTED(), "", 0);
                    tmpHistory.setAgentID(dbDevice.getAGENT_ID());
                    tmpHistory.setNotForStatistics(0);
                    tmpHistory = deviceInfoManager.insertToDeviceBackupHistory(tmpHistory);


                    if (tmpHistory != null && tmpHistory.getID() != 0) {
                        deviceHistoryMap.put(id, tmpHistory.getID());
                    }

                } catch (Exception e) {
                    logger.error(e);
                }
            }
            if (sync.isTerminating()) {
                return getBackupJobHistory(siteId, backupJobId);
            }

            // Iteration follows HashMap order, so devices are not started in the order deviceIds
            // listed them.
            for (Integer id : deviceHistoryMap.keySet()) {
                if (sync.isTerminating()) {
                    break;
                }
                try {
                    deviceInfoManager.deviceRunNow(siteId, id, deviceHistoryMap.get(id), runType, sessionToRun, backupJobId, taskId);
                } catch (Exception e) {
                    logger.error(e);
                }
            }
            return getBackupJobHistory(siteId, backupJobId);
        } finally {
            deviceInfoManager.getRunningProcs().remove(sync);
        }
    }

    /**
     * Loads the job with site 0, which skips the site check, and then runs it under the job's own
     * site. BACKUP jobs go to backupJobRunNow; every other type goes to taskJobRunNow with taskId
     * 0, which starts a new session.
     */
    public void backupJob_Schedule_runNow(int backup_job_id, ScheduleIntervalType scheduleIntervalType) throws Exception {
        BackupJob backupJob = getJobByIdWithTasks(0, backup_job_id);

        if (JobTypeEnum.BACKUP == backupJob.getType()) {
            backupJobRunNow(backupJob.getSITE_ID(), dbBackupJobItemsManager.selectByBackupJobID(backup_job_id), backupJob.getNAME(), backup_job_id, backupJob.getSCHEDULE_ID(), scheduleIntervalType);
        } else {
            taskJobRunNow(backupJob.getSITE_ID(), dbBackupJobItemsManager.selectByBackupJobID(backup_job_id), backupJob.getNAME(), backup_job_id, backupJob.getSCHEDULE_ID(), scheduleIntervalType, 0, 0, 0);
        }
    }

    /**
     * Returns whatever TerminateJobs returns, or 0 after logging any exception.
     */
    public int terminateJobs(int[] jobIds, int siteID) {
        try {
            return dbBackupJobsManager.TerminateJobs(jobIds, siteID);

        } catch (Exception e) {
            logger.error("", e);
            return 0;
        }
    }

    /**
     * Only flag 1 starts a run. It uses the items already attached to the given job and always
     * takes the task-job path.
     */
    public void checkIfShouldExecute(int userSite, BackupJob backupJob, int runNowFlag) throws Exception {

        if (runNowFlag == 1) {
            taskJobRunNow(userSite, backupJob.getItemsIN_BackupJob(), backupJob.getNAME(), backupJob.getBACKUP_JOB_ID(), backupJob.getSCHEDULE_ID(), (ScheduleIntervalType) null,0 , 0, 0);
        }
    }

    /**
     * Collects the IDs of the base session's commands, in list order, and asks the integrator
     * manager to clone them into the target session in one call.
     */
    private void cloneAllCommandsForSessionId(int baseSessionId, int targetSessionId) throws Exception {

        List<SessionCommand> listOfOriginalSessionCommands = integratorManager.getSessionCommands(baseSessionId);
        int[] arrayOfOriginalSessionCommandsIds = new int[listOfOriginalSessionCommands.size()];

        int arrayIndex = 0;
        for (SessionCommand currentCommand : listOfOriginalSessionCommands) {
            arrayOfOriginalSessionCommandsIds[arrayIndex] = currentCommand.getID();
            arrayIndex++;
        }

        integratorManager.cloneCommands(arrayOfOriginalSessionCommandsIds, false, targetSessionId);
    }

    /**
     * Queues a regular schedule only when the schedule ID resolves to a stored schedule; if it
     * does not, nothing is queued and no error is raised. A run-once job is queued with its stored
     * date string. The regularAndDisabled case queues nothing.
     */
    private void scheduleJob(int userSite, BackupJob jobToSchedule) throws Exception {

        String typeOfScheduleToExecute = getSchedulingType(jobToSchedule);

        if ("regularAndEnabled".equals(typeOfScheduleToExecute)) {
            Schedule schedule = scheduleManager.getScheduleByID(userSite, jobToSchedule.getSCHEDULE_ID());

            if (schedule != null) {
                scheduleCreator.addToScheduleQueue(userSite, jobToSchedule.getBACKUP_JOB_ID(), jobToSchedule.getSITE_ID(), schedule, ScheduleType.backupJobSchedule);
            }
        } else {
            if ("runOnce".equals(typeOfScheduleToExecute)) {
                scheduleCreator.addToScheduleQueue(jobToSchedule.getBACKUP_JOB_ID(), jobToSchedule.getRunOnceDateAndHour(), jobToSchedule.getSITE_ID(), ScheduleType.taskJobRunOnce);
            }
        }
    }

    /**
     * "Update" reads the schedule ID still stored for the job, so it must run before the row
     * changes. "Delete" looks up the job's current schedule. Any other operation string skips the
     * regular schedule. Task jobs always also have their run-once entry removed.
     */
    private void unScheduleJob(int userSite, BackupJob jobToSchedule, String operation) throws Exception {
        if ("Update".equalsIgnoreCase(operation)) {
            int oldScheduleID = dbBackupJobsManager.select(userSite, jobToSchedule.getBACKUP_JOB_ID()).getSCHEDULE_ID();
            scheduleCreator.unscheduleJob(userSite, jobToSchedule.getBACKUP_JOB_ID(), oldScheduleID, ScheduleType.backupJobSchedule);
        } else {
            if ("Delete".equalsIgnoreCase(operation)) {
                Schedule schedule = scheduleManager.getScheduleByID(userSite, jobToSchedule.getSCHEDULE_ID());
                if (schedule != null) {
                    com.dornerel.backbox.schedule.ScheduleCreator.getInstance().unscheduleJob(userSite, jobToSchedule.getBACKUP_JOB_ID(), schedule.getID(), ScheduleType.backupJobSchedule);
                }
            }
        }

        if (JobTypeEnum.TASK == jobToSchedule.getType()) {
            com.dornerel.backbox.schedule.ScheduleCreator.getInstance().unscheduleRunOnceJob(jobToSchedule.getBACKUP_JOB_ID(), ScheduleType.taskJobRunOnce);
        }
    }

    /**
     * Removes only the regular schedule entry for the given IDs and leaves any run-once entry in
     * place.
     */
    private void unScheduleJob(int userSite, int jobId, int scheduleId) throws Exception {
        scheduleCreator.unscheduleJob(userSite, jobId, scheduleId, ScheduleType.backupJobSchedule);
    }

    /**
     * Fills the display fields in one of three ways. A regular schedule asks the scheduler for the
     * next date, and a null answer shows "Not Scheduled". A run-once job parses its stored
     * "yyyy-MM-dd HH:mm:ss" string. All other jobs show "Not Scheduled" and also get that schedule
     * name. A parse failure reaches the callers' general catch, which sets epoch zero.
     */
    private void setExecutionDate(int userSite, BackupJobToShow jobFromList) throws Exception {

        BackupJob backupJob = getJobByIdWithTasks(userSite, jobFromList.getBACKUP_JOB_ID());
        String typeOfScheduleToExecute = getSchedulingType(backupJob);

        if ("regularAndEnabled".equals(typeOfScheduleToExecute)) {

            Date executionDate = ScheduleCreator.getInstance().getNextExecutionDate(jobFromList.getBACKUP_JOB_ID(), jobFromList.getSCHEDULE_ID(), ScheduleType.backupJobSchedule);
            if (executionDate != null) {
                jobFromList.setNextExecutionDate(executionDate);
                jobFromList.setNextExecutionDateStr(StringUtils.formatDate(executionDate));
            } else {
                jobFromList.setNextExecutionDate(null);
                jobFromList.setNextExecutionDateStr("Not Scheduled");
            }
        } else {
            if ("runOnce".equals(typeOfScheduleToExecute)) {

                DateFormat dateFormator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date runOnceDate = dateFormator.parse(backupJob.getRunOnceDateAndHour());

                jobFromList.setNextExecutionDate(runOnceDate);
                String dateInTheUIFormat = getDateStringToUIFormat(backupJob.getRunOnceDateAndHour());
                jobFromList.setNextExecutionDateStr(dateInTheUIFormat);
            } else {
                jobFromList.setScheduleName("Not Scheduled");
                jobFromList.setNextExecutionDate(null);
                jobFromList.setNextExecutionDateStr("Not Scheduled");
            }
        }
    }

    /**
     * Turns "year-month-day hour:minute:second" into "day-month-year hour:minute" and drops the
     * seconds. Single-digit month, day, hour and minute get a leading zero; for example, month 3,
     * day 5, hour 7 and minute 4 become "05-03-<year> 07:04". Input without a space, dashes or
     * colons throws ArrayIndexOutOfBoundsException.
     */
    private String getDateStringToUIFormat(String stringToChange) {

        String stringToReturn;

        String onlyDate = stringToChange.split(" ")[0];
        String onlyTime = stringToChange.split(" ")[1];

        String year = onlyDate.split("-")[0];
        String month = onlyDate.split("-")[1];
        String day = onlyDate.split("-")[2];

        String hour = onlyTime.split(":")[0];
        String minutes = onlyTime.split(":")[1];
        String seconds = onlyTime.split(":")[2];

        Calendar calendar = Calendar.getInstance();

        calendar.set(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minutes));
        calendar.getTime();
        Date date = new Date();

        if (month.length() == 1) {
            month = "0" + month;
        }

        if (day.length() == 1) {
            day = "0" + day;
        }

        if (hour.length() == 1) {
            hour = "0" + hour;
        }

        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        stringToReturn = day + "-" + month + "-" + year + " " + hour + ":" + minutes;

        return stringToReturn;
    }

    /**
     * A backup job with a schedule ID above zero, or a task job with flag 1, is
     * "regularAndEnabled". A task job with flag 0 is "runOnce". Every other case, such as a backup
     * job with no schedule or a task flag of another value, is "regularAndDisabled".
     */
    private String getSchedulingType(BackupJob jobToSchedule) {

        if (((jobToSchedule.getType() == JobTypeEnum.BACKUP) && (jobToSchedule.getSCHEDULE_ID() > 0))
                || ((jobToSchedule.getType() == JobTypeEnum.TASK) && (jobToSchedule.getRegularScheduleSelected() == 1))) {
            return "regularAndEnabled";
        } else {
            if ((jobToSchedule.getType() == JobTypeEnum.TASK) && (jobToSchedule.getRegularScheduleSelected() == 0)) {
                return "runOnce";
            } else {
                return "regularAndDisabled";
            }
        }
    }

    /**
     * Insertion sort that walks the built list from its end toward the front while the new job
     * belongs before the compared one, then inserts it after the first job it does not pass.
     * Example with dates 3, 1, 2: [3], then 1 passes 3 and goes to index 0 giving [1,3], then 2
     * passes 3 but not 1 giving [1,2,3]. The list is built earliest first and reversed when the
     * flag is false.
     */
    private List<BackupJobToShow> sortListByUnsortableFields(List<BackupJobToShow> originalListOfJobs, String fieldToSortBy, boolean descOrder) {

        List<BackupJobToShow> sortedListToReturn = new ArrayList<>();
        boolean saveTaskInThePreviousLocationFlag;

        for (BackupJobToShow currentBackupJob : originalListOfJobs) {

            if (sortedListToReturn.size() == 0) {
                sortedListToReturn.add(currentBackupJob);
            } else {
                saveTaskInThePreviousLocationFlag = false;
                for (int counter = sortedListToReturn.size() - 1; (counter >= 0)
                        && (sortedListToReturn.size() != originalListOfJobs.size()); counter--) {
                    if (shouldSwitchPlacesOrNot(currentBackupJob, sortedListToReturn.get(counter), fieldToSortBy)) {
                        if (counter == 0) {
                            sortedListToReturn.add(counter, currentBackupJob);
                        } else {
                            saveTaskInThePreviousLocationFlag = true;
                            continue;
                        }
                    } else {
                        if (!saveTaskInThePreviousLocationFlag) {
                            sortedListToReturn.add(currentBackupJob);
                            break;
                        } else {
                            sortedListToReturn.add(counter + 1, currentBackupJob);
                            break;
                        }
                    }
                }
            }
        }
        if (!descOrder) {
            sortedListToReturn = reverseTheOrder(sortedListToReturn);
        }

        return sortedListToReturn;
    }

    /**
     * Returns true when the job being inserted belongs before the job already placed. Any field
     * name other than the two handled returns false, so every job is appended and the input order
     * is kept.
     */
    private boolean shouldSwitchPlacesOrNot(BackupJobToShow jobFromOriginalList, BackupJobToShow jobFromTheNewSortedList, String fieldToSortBy) {
        boolean res = false;

        if ("nextExecutionDateStr".equalsIgnoreCase(fieldToSortBy)) {
            // Equal dates count as a switch, so later-listed jobs with the same date end up before
            // earlier ones.
            // A missing date ranks after every set date.
            if (jobFromOriginalList.getNextExecutionDate() == null || jobFromTheNewSortedList.getNextExecutionDate() == null) {
                res = jobFromTheNewSortedList.getNextExecutionDate() == null;
            } else {
                res = (jobFromOriginalList.getNextExecutionDate().before(jobFromTheNewSortedList.getNextExecutionDate()))
                        || (jobFromOriginalList.getNextExecutionDate().equals(jobFromTheNewSortedList.getNextExecutionDate()));
            }
        } else {
        	if ("lastStatus".equalsIgnoreCase(fieldToSortBy)) {
        		// Null statuses are replaced with "SUCCESS" on the job objects themselves, so the
        		// caller's list shows the change. Because a greater or equal string moves left,
        		// the built list is in descending alphabetical order before any reversal.
        		if (jobFromOriginalList.getLastStatus() == null) jobFromOriginalList.setLastStatus("SUCCESS");
        		if (jobFromTheNewSortedList.getLastStatus() == null) jobFromTheNewSortedList.setLastStatus("SUCCESS");
                    res = jobFromOriginalList.getLastStatus().compareTo(jobFromTheNewSortedList.getLastStatus()) >= 0;
        	}
        }
        return res;
    }

    /**
     * Builds a new list in reverse order and leaves the input list unchanged.
     */
    private List<BackupJobToShow> reverseTheOrder(List<BackupJobToShow> listToOrder) {
        List<BackupJobToShow> orderedList = new ArrayList<>();

        for (int counter = listToOrder.size() - 1; counter >= 0; counter--) {
            orderedList.add(listToOrder.get(counter));
        }
        return orderedList;
    }

    /**
     * An item of type 1 is expanded through the group manager into its device IDs; every other
     * item counts as one device ID. The set drops duplicates, so the output order is HashSet
     * order. A null sync yields an empty list, and a failed group lookup is logged and skipped.
     */
    private List<Integer> getItemsInJobWithoutDuplication(List<Items_IN_BackupJob> itemsList, BackupSync sync) {

        Set<Integer> deviceIds = new HashSet<>();

        if (sync != null) {

            for (Items_IN_BackupJob item : itemsList) {
                if (sync.isTerminating()) {
                    break;
                }
                if (item.getITEM_TYPE() == 1) {
                    try {
                        deviceIds.addAll(groupManager.selectDeviceIdsFromGroup(item.getITEM_ID()));
                    } catch (Exception e) {
                        logger.error(e);
                    }
                } else {
                    deviceIds.add(item.getITEM_ID());
                }

            }
        }

        return new ArrayList<>(deviceIds);
    }

    /**
     * A missing job gives an empty list. The item queries use the stored job's site, not the
     * siteId argument. Any value other than IN, including null, selects the items not in the job.
     */
    public List<ItemInJob> getBackupJobItemsJSON(int siteId, int backupJobId, ItemInNotIn itemInNotIn) throws Exception {
        List<ItemInJob> items = new ArrayList<>();
        BackupJob requestedJob = dbBackupJobsManager.select(siteId, backupJobId);

        if (requestedJob == null) {
            return items;
        } else {
            if (itemInNotIn == ItemInNotIn.IN) {
                items.addAll(dbBackupJobItemsManager.SelectAllItems_IN_BackupJob(backupJobId, requestedJob.getSITE_ID()));
            } else {
                items.addAll(dbBackupJobItemsManager.SelectAllItems_NOT_IN_BackupJob(backupJobId, requestedJob.getSITE_ID()));
            }
        }

        return items;
    }

    /**
     * A missing device gives an empty list. A device whose site differs from siteId returns every
     * backup job of siteId, unfiltered. Otherwise the store filters by the device and its group.
     */
    public List<BackupJob> getJobsNotInDevice(int deviceId, int siteId) throws Exception {
        Device device = deviceManager.getDeviceById(siteId, deviceId);

        if (device == null) {
            return new ArrayList<>();
        } else {
            if (device.getSITE_ID() != siteId) {
                return dbBackupJobsManager.selectAllJobs(siteId, false, JobTypeEnum.BACKUP);
            } else {
                return dbBackupJobsManager.getJobsNotInDevice(deviceId, device.getGROUP_ID(), siteId);
            }
        }
    }

    public List<DeviceHistoryForJason> getAllDevicesStatusPerBackupJobHistoryId(int siteId, int backupHistoryID) throws Exception {
        return dbBackupJobsManager.getAllDevicesStatusPerBackupJobHistoryId(siteId, backupHistoryID);
    }

    /**
     * Each job is unscheduled under its own site and only its regular schedule is removed. A
     * failure there is logged and the delete still runs.
     */
    public boolean deleteMultiple(int siteId, int[] backupJobIdArr) {
        //Unschedule all entered jobs and then delete the job:
        try {
            List<BackupJob> unscheduleJobs = dbBackupJobsManager.selectJobsToUnschedule(backupJobIdArr, siteId);
            for (BackupJob job : unscheduleJobs) {
                unScheduleJob(job.getSITE_ID(), job.getBACKUP_JOB_ID(), job.getSCHEDULE_ID());
            }
        } catch (Exception e) {
            logger.error("Failed to unschedule deleted jobs: ", e);
        }
        return dbBackupJobsManager.deleteMultiple(siteId, backupJobIdArr);
    }

    /**
     * Backup and task listings share one query and differ only in the boolean passed.
     */
    public Map<String, List<DeviceInGroupForJson>> getAllBackupJobItems(int userSite) throws Exception {
        return dbBackupJobItemsManager.getAllBackupJobItems(userSite, false);
    }

    public Map<String, List<DeviceInGroupForJson>> getAllTaskJobItems(int userSite) throws Exception {
        return dbBackupJobItemsManager.getAllBackupJobItems(userSite, true);
    }

    /**
     * Maps each job ID to its status, showing "None" for a null or empty status. A null job list
     * gives an empty map, and a repeated ID keeps the last status seen.
     */
    public Map<Integer, String> getBackupJobsStatus(int userSite) throws Exception {
        Map<Integer, String> result = new HashMap<>();

        List<MobileJob> mobileJobs = mobileBackupsManager.getAllBackupJobs(userSite);

        if (mobileJobs != null) {
            for (MobileJob mobileJob : mobileJobs) {
                if (mobileJob != null) {
                    if (mobileJob.getStatus() == null || mobileJob.getStatus().equals("")) {
                        result.put(mobileJob.getId(), "None");
                    } else {
                        result.put(mobileJob.getId(), mobileJob.getStatus());
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same mapping as getBackupJobsStatus, built from the task-job list.
     */
    public Map<Integer, String> getTaskJobsStatus(int userSite) throws Exception {
        Map<Integer, String> result = new HashMap<>();

        List<MobileJob> mobileJobs = mobileTasksManager.getAllTaskJobs(userSite);

        if (mobileJobs != null) {
            for (MobileJob mobileJob : mobileJobs) {
                if (mobileJob != null) {
                    if (mobileJob.getStatus() == null || mobileJob.getStatus().equals("")) {
                        result.put(mobileJob.getId(), "None");
                    } else {
                        result.put(mobileJob.getId(), mobileJob.getStatus());
                    }
                }
            }
        }

        return result;
    }

    /**
     * Fills next execution dates with the same error handling as getJobsByRange, but does no
     * paging or in-memory sorting.
     */
    public List<BackupJobToShow> getAllTaskJobs(int siteId) throws Exception {
        List<BackupJobToShow> result;

        result = dbBackupJobsManager.getAllTaskJobs(siteId);

        for (BackupJobToShow taskJob : result) {
            try {
                setExecutionDate(siteId, taskJob);
            } catch (SQLException e) {
                logger.error("No execution date for job: " + taskJob.getNAME(), e);
            } catch (Exception e) {
                logger.error("No execution date for job: " + taskJob.getNAME(), e);
                taskJob.setNextExecutionDate(new Date(0));
                taskJob.setNextExecutionDateStr("");
            }
        }

        return result;
    }

    /**
     * The backup and task counts come from one query and differ only in the boolean passed.
     */
    public Map<Integer, Integer> getBackupJobsAmountOfDevices(int userSite) throws Exception {

        return dbBackupJobItemsManager.getJobsAmountOfDevices(userSite, false);
    }

    public Map<Integer, Integer> getTaskJobsAmountOfDevices(int userSite) throws Exception {

        return dbBackupJobItemsManager.getJobsAmountOfDevices(userSite, true);
    }
}
