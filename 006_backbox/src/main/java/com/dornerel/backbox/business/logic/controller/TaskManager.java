/*
 * Manages tasks and their repository files: it applies business checks, then hands persistence to
 * the injected task and task-file repository managers. Adding and updating a task both look up the
 * name within the user's site to reject duplicates, and copy the site name onto the task when a
 * positive site id resolves. Updating also sends an "Update" command to the integrator manager.
 * Reads combine the stored task with its session commands and dynamic fields. File updates and
 * deletions also call agents over RMI through AgentPoolExecutor and act on the local
 * /data/file_repository/ directory.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.business.objects.Task;
import com.dornerel.backbox.business.objects.TaskDynamicField;
import com.dornerel.backbox.business.objects.TaskFile;
import com.dornerel.backbox.business.objects.TaskFileOnAgent;
import com.dornerel.backbox.business.objects.TaskToShow;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.IDBTaskFileRepositoryManager;
import com.dornerel.backbox.data.access.IDBTaskManager;

import java.io.File;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

@Service
public class TaskManager {
    @Autowired
    @Qualifier("dbTaskManager")
    private IDBTaskManager dbTaskManager;
    @Autowired
    private BackupJobManager backupJobManager;
    @Autowired
    private IDBTaskFileRepositoryManager dbTaskFileRepositoryManager;
    @Autowired
    private IntegratorManager integratorManager;
    @Autowired
    private SiteManager siteManager;

    private final Logger logger = Logger.getLogger(TaskManager.class);

    /**
     * Adds a new task to a database
     *
     * @param taskToShowFromClientWithAllFields - instance of "TaskToShow"
     * @return - task after adding to db
     */
    public TaskToShow addTask(int userSite, TaskToShow taskToShowFromClientWithAllFields) throws Exception {
        // If the client view cannot be converted, the caller gets null rather than an exception.
        Task taskFromClientWithAllFields = taskToShowFromClientWithAllFields.toTask();
        if (taskFromClientWithAllFields == null) {
            return null;
        }

        // A duplicate name is reported, not thrown: the existing task comes back with id -100 and
        // a message in its name field. Names containing "Cloned 1" are let through. Example: if
        // "Daily" exists, adding "Daily" returns id -100 and "Name already exists".
        TaskToShow taskWithSameName = getTaskByName(userSite, taskFromClientWithAllFields.getName());
        if ((taskWithSameName != null) && (!taskWithSameName.getName().contains("Cloned 1"))) {
            taskWithSameName.setId(-100);
            taskWithSameName.setName("Name already exists");
            return taskWithSameName;
        }

        // Site fields are set on this copy only when siteId > 0 and the site resolves for
        // userSite; otherwise the copy keeps whatever toTask produced.
        Task detachedTask = new Task(taskFromClientWithAllFields);
        int siteId = taskToShowFromClientWithAllFields.getSite_ID();
        Site site = null;
        if (siteId > 0) {
            site = siteManager.getSiteByID(userSite, siteId);

            if (detachedTask != null && site != null) {
                detachedTask.setSiteId(siteId);
                detachedTask.setSiteName(site.getName());
            }
        }
        // The client receives the view of the task returned by the repository, not the object it
        // sent.
        Task newTaskWithCoreFieldsOnly = dbTaskManager.addTask(detachedTask);

        return newTaskWithCoreFieldsOnly.toShow();
    }

    /**
     * Updates backup task in a database
     *
     * @param taskFromClientWithAllFields - instance of "TaskToShow"
     * @return - updated task
     */
    public TaskToShow updateTask(int userSite, TaskToShow taskFromClientWithAllFields) throws Exception {
        // Pre-built so that the catch blocks have an object to mark with -100 when the name lookup
        // itself throws.
        TaskToShow taskToShow = new TaskToShow();
        try {

            taskToShow = getTaskByName(userSite, taskFromClientWithAllFields.getName());
            // The same name on the same id is the task being saved under its own name, which is
            // allowed; a different id means another task owns the name.
            if ((taskToShow != null) && (taskToShow.getId() != taskFromClientWithAllFields.getId())) {
                taskToShow.setId(-100);
                taskToShow.setName("Name already exists");
                return taskToShow;
            }
            // A null lookup means the name is free; replacing it keeps the result non-null for the
            // error paths below.
            if (taskToShow == null) { taskToShow = new TaskToShow(); }
            int siteId = taskFromClientWithAllFields.getSite_ID();
            if (siteId > 0) {
                Site site = siteManager.getSiteByID(userSite, siteId);

                if (site != null) {
                    taskFromClientWithAllFields.setSite_ID(siteId);
                    taskFromClientWithAllFields.setSiteName(site.getName());
                }
            }

            // The integrator is notified only after the database update. If the notification
            // throws, the catch blocks overwrite the returned result with the error marker, even
            // though the update has already been stored.
            taskToShow = dbTaskManager.updateTask(taskFromClientWithAllFields);
            integratorManager.addUpdateOrDeleteCommands(taskFromClientWithAllFields.toTask(), "Update", taskFromClientWithAllFields.getSessionId());

        } catch (Exception e) {
            taskToShow.setId(-100);
            taskToShow.setName("Error in updating task - no such task.");
        } catch (Throwable e) {
            taskToShow.setId(-100);
            taskToShow.setName("Error in updating task.");
        }
        return taskToShow;
    }

    /**
     * Obtains a fields of a Task from it's id
     *
     * @param taskId - task ID, that points at the necessary task
     * @return - needed task's fields in instance of "TaskToShow" object
     */
    public TaskToShow selectTaskById(int taskId) throws Exception {
        TaskToShow taskToShow = null;
        Task task = dbTaskManager.getTask(taskId);
        if (task != null) {
            // Commands are fetched by the task's session id and attached before toShow, so the
            // view carries them. Dynamic fields are added to the view afterwards.
            task.setListOfCommands(integratorManager.getSessionCommandsWithCommandConfiguration(task.getSessionId()));
            taskToShow = task.toShow();
            taskToShow.setDynamicFieldList(dbTaskManager.getDynamicFieldsByTaskId(taskId));
        }
        return taskToShow;
    }

    public TaskDynamicField getTaskDynamicFieldById(int taskDynamicFieldId) throws Exception {
        TaskDynamicField dynamicField = dbTaskManager.getDynamicFieldById(taskDynamicFieldId);

        // Default values of encrypted fields are stored as Base64 text of AES-256 output under the
        // keystore's database key. Here they are Base64-decoded and decrypted so the UI gets plain
        // text. If decryption fails, the error is logged and the field is returned with its stored
        // value.
        Encryptor ec = new Encryptor();
        // need to decrypt the password fields and pass them to the UI
        // this is just the default values
        if (dynamicField != null && dynamicField.getNeedsEncryption()) {
            try {
                String aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(dynamicField.getDefaultValue()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                dynamicField.setDefaultValue(aes256DecryptedPassword);
            } catch (Exception e) {
                logger.error("", e);
            }
        }

        return dynamicField;
    }

    /**
     * Deletes given tasks from a database
     *
     * @param taskIDs - array of needed IDs of tasks
     */
    public void deleteTasks(int userSite, int[] taskIDs) throws Exception {
        dbTaskManager.deleteTasks(userSite, taskIDs);
    }

    /**
     * Clones a given array of Tasks
     *
     * @param tasksIDs - array of needed IDs of tasks
     */
    public void cloneTasks(int userSite, int[] tasksIDs, String newTaskName) throws Exception {
        // The name check runs only when exactly one task is cloned. It is also skipped when the
        // new name contains "Clone": if "Backup Clone" already exists, cloning to "Backup Clone"
        // still proceeds. With several ids, the name goes to the repository unchecked.
        if (tasksIDs.length == 1) {
            TaskToShow sameNamedTask = getTaskByName(userSite, newTaskName);
            if (sameNamedTask != null && !newTaskName.contains("Clone")) {
                throw new Exception("Task name already exists. failed to clone.");
            }
        }
        dbTaskManager.cloneTasks(tasksIDs, newTaskName, userSite);
    }

    /**
     * Get the number of TaskToShow entities in the database with the specified substring condition
     *
     * @param userSite     - siteId of site for a specific User
     * @param stringFilter - substring, which we want to search for
     * @return number of entities in a database
     */
    public int countTasks(int userSite, String stringFilter) throws Exception {
        return dbTaskManager.countTasks(userSite, stringFilter);
    }

    /**
     * @return - list of all Tasks from a database, in instances of "Task"
     */
    public List<Task> getAllTasks(int userSite) throws Exception {
        return dbTaskManager.getAllTasks(userSite);
    }

    public List<TaskToShow> getAllTasksWithCommandsForSpecifiedIds(int userSite, int[] ids) throws Exception {
        List<TaskToShow> taskToShows = new ArrayList<>();
        // For each task this makes one integrator call for its commands and one repository query
        // for its dynamic fields.
        for (Task task : dbTaskManager.getAllTasksWithCommandsForSpecifiedIds(userSite, ids)) {
            task.setListOfCommands(integratorManager.getSessionCommandsWithCommandConfiguration(task.getSessionId()));
            TaskToShow taskToShow = task.toShow();
            taskToShow.setDynamicFieldList(dbTaskManager.getDynamicFieldsByTaskId(task.getId()));
            taskToShows.add(taskToShow);
        }

        return taskToShows;
    }

    public TaskFile addTaskFile(TaskFile taskFileObj) throws Exception {
        return dbTaskFileRepositoryManager.addFile(taskFileObj);
    }

    public void updateTaskFile(TaskFile file, boolean isAgentSyncOnly) throws Exception {
        if (!isAgentSyncOnly) {
            // Unless this is a sync-only update, the file is first removed from the agents the
            // repository reports for deletion. A failure on one agent is logged, and the loop
            // moves on to the remaining agents.
            List<Integer> agentsIdsForDeletion  = dbTaskFileRepositoryManager.getAgentIdsForFileDeletion(file.getId(), file.getAgentIdsList());
            for (int agentId : agentsIdsForDeletion) {
                try {
                    AgentPoolExecutor.getInstance().getAgentsRMIClient(agentId).deleteTaskFileFromAgent(file.getName());
                }
                catch (Exception e) {
                    logger.error(file.getName() +  " deletion from agent on update failed", e);
                }
            }
        }
        // The size is cast to int, so the item's declared size is only correct for files under
        // Integer.MAX_VALUE bytes.
        DiskFileItem fileItem = new DiskFileItem("file", "multipart/form-data", true, file.getName(),
                (int) file.getSize(), null);
        // Opening the output stream sets up the item's backing storage before it is wrapped as a
        // MultipartFile.
        fileItem.getOutputStream();
        MultipartFile multipartFile = new CommonsMultipartFile(fileItem);

        for (TaskFileOnAgent taskFileOnAgent : file.getAgentsList()) {
            // Only agents not yet marked synced get the upload. A RemoteException leaves the flag
            // false so a later update retries that agent. Any other exception propagates and skips
            // the repository update below.
            if (!taskFileOnAgent.isSynced()) {
                try {
                    AgentPoolExecutor.getInstance().getAgentsRMIClient(taskFileOnAgent.getAgentId()).uploadFileToAgent(
                            multipartFile, "/data/file_repository/", "/taskfile");
                    taskFileOnAgent.setSynced(true);
                } catch (RemoteException e) {
                    taskFileOnAgent.setSynced(false);
                }
            }
        }

        // Saves the file record together with the sync flags set above.
        dbTaskFileRepositoryManager.updateTaskFile(file);
    }

    public void deleteTaskFiles(int[] fileIds) throws Exception {
        // The repository deletes the records first and returns each deleted file name with its
        // agent ids. Then each agent copy, followed by the local copy, is removed.
        Map<String, ArrayList<Integer>> deletedFileNameToAgents = dbTaskFileRepositoryManager.deleteFiles(fileIds);
        for (String fileName : deletedFileNameToAgents.keySet()) {
            for (int agentId : deletedFileNameToAgents.get(fileName)) {
                try {
                    AgentPoolExecutor.getInstance().getAgentsRMIClient(agentId).deleteTaskFileFromAgent(fileName);
                }
                catch (Exception e) {
                    logger.error(fileName +  " deletion from agent failed", e);
                }
            }
            File file = new File("/data/file_repository/" + fileName);
            // A failed local delete is only logged. The database records are already gone, so the
            // caller is not told.
            boolean isDeleted = file.delete();
            if (!isDeleted) {
                logger.error("Failed to delete file" + "/data/file_repository/" + fileName);
            }
        }
    }

    public List<TaskFile> getAllTaskFiles() throws SQLException {
        return dbTaskFileRepositoryManager.getAllFiles();
    }

    /**
     * Obtains a fields of a Task from it's name (name is unique)
     *
     * @param userSite - site id of the user
     * @param name     - task name, that points at the necessary task
     * @return - needed task's fields in instance of "TaskToShow" object. Null if not found.
     */
    protected TaskToShow getTaskByName(int userSite, String name) throws Exception {
        Task task = dbTaskManager.getTaskByName(userSite, name);
        // Not found yields null, which the callers above treat as "name is free".
        if (task == null) {
            return null;
        }
        return task.toShow();
    }

    public Map<Integer, Boolean> getTaskUsage(int userSite, List<Task> tasks) throws Exception {
        // Null or empty input returns an empty map without querying the repository.
        if (tasks == null || tasks.size() == 0) {
            return new HashMap<>();
        }
        return dbTaskManager.getTaskUsage(userSite, tasks);
    }
}
