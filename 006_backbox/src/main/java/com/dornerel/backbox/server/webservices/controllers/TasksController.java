/*
 * Exposes HTTP endpoints under /tasks for adding, reading, updating, deleting, cloning and
 * exporting tasks and for managing task files, passing the storage work to the task and
 * maintenance managers. Text coming in is passed through stripJS before the manager call, and text
 * going out is passed through stripXSS after it. The caller's site id is read from the request's
 * user principal; in the read paths a site id of 0 is not limited to one site. Dynamic fields
 * flagged for encryption are stored AES-256 encrypted and sent out only as a placeholder, which
 * updateTask recognises when the task comes back. Any exception from a handler becomes a JSON
 * error body with status 500.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.MaintenanceManager;
import com.dornerel.backbox.business.logic.controller.TaskManager;
import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.business.objects.Task;
import com.dornerel.backbox.business.objects.TaskDynamicField;
import com.dornerel.backbox.business.objects.TaskFile;
import com.dornerel.backbox.business.objects.TaskToShow;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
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
@RequestMapping("/tasks")
public class TasksController
{
	/**
	 * Written to only when a dynamic field fails to encrypt and, at debug level, when export ids
	 * cannot be parsed.
	 */
	private static final Logger logger = Logger.getLogger(TasksController.class);
	/**
	 * One shared view instance, used only by handleError to render the error map as JSON.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	private final TaskManager        taskManager;
	private final MaintenanceManager maintenanceManager;

	@Autowired
	public TasksController(TaskManager taskManager, MaintenanceManager maintenanceManager)
	{
		this.taskManager = taskManager;
		this.maintenanceManager = maintenanceManager;
	}

	/**
	 * Strips script content from the incoming name and description, creates the task under the
	 * caller's site, then strips XSS from the name and description the manager returns. A null
	 * body skips the input step and is handed to the manager as is.
	 */
	@RequestMapping(value = "", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "tasks", category = "add")
	@ResponseBody
	public TaskToShow addTask(HttpServletRequest request, @RequestBody TaskToShow taskToShow) throws Exception
	{
		if (taskToShow != null)
		{
			taskToShow.setName(OutputSanitizationUtils.stripJS(taskToShow.getName()));
			taskToShow.setDescription(OutputSanitizationUtils.stripJS(taskToShow.getDescription()));
		}

		// The principal is cast without a check; if it is missing or of another type the call
		// throws and handleError answers with 500.
		TaskToShow returnedTask = taskManager.addTask(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), taskToShow);
		if (returnedTask != null)
		{
			returnedTask.setName(OutputSanitizationUtils.stripXSS(returnedTask.getName()));
			returnedTask.setDescription(OutputSanitizationUtils.stripXSS(returnedTask.getDescription()));
		}

		return returnedTask;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Security section:
	// Verify if the user is allowed to see this task based on the site id.
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value = "/{taskId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "tasks", category = "read")
	@ResponseBody
	public TaskToShow getTask(HttpServletRequest request, @PathVariable int taskId) throws Exception
	{
		// Returns one task only if it belongs to the caller's site; a caller with site id 0 can
		// read a task from any site.
		int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();

		TaskToShow result = taskManager.selectTaskById(taskId);
		// Example: caller site 2 and task site 5 give null, so the response body is empty rather
		// than an error status; caller site 0 keeps the task whatever its site.
		if ((userSite != 0) && (result != null) && (result.getSite_ID() != userSite))
		{
			result = null;
		}

		// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Verify if the task from DB has unsafe chars and clean them.
		// Filter on everything to remove any potential XSS that was saved on DB.
		// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
		if (result != null)
		{
			result.setName(OutputSanitizationUtils.stripXSS(result.getName()));
			result.setDescription(OutputSanitizationUtils.stripXSS(result.getDescription()));

			// Sanitize the task commands.
			List<SessionCommand> taskCommands = result.getListOfCommands();
			if (taskCommands != null)
			{
				for (SessionCommand command : taskCommands)
				{
					if (command != null)
					{
						// Every text field of each command is cleaned, because command records are
						// returned inside the task.
						command.setCOMMAND_TYPE(OutputSanitizationUtils.stripXSS(command.getCOMMAND_TYPE()));
						command.setERROR_MESSAGE(OutputSanitizationUtils.stripXSS(command.getERROR_MESSAGE()));
						command.setOUTPUT_TYPE(OutputSanitizationUtils.stripXSS(command.getOUTPUT_TYPE()));
						command.setSTATUS(OutputSanitizationUtils.stripXSS(command.getSTATUS()));
					}
				}
			}

			// Mask the encrypted Dynamic Fields
			List<TaskDynamicField> taskDynamicFieldList = result.getDynamicFieldList();
			if (taskDynamicFieldList != null)
			{
				for (TaskDynamicField dynamicField : taskDynamicFieldList)
				{
					if (dynamicField != null)
					{
						dynamicField.setEnvironmentVariableName(OutputSanitizationUtils.stripXSS(dynamicField.getEnvironmentVariableName()));
						dynamicField.setUiFieldName(OutputSanitizationUtils.stripXSS(dynamicField.getUiFieldName()));
						if (dynamicField.getNeedsEncryption())
						{
							// The stored value of an encrypted field is never sent back; the
							// client sees only this placeholder, and updateTask treats the same
							// literal as "unchanged".
							dynamicField.setDefaultValue("safeway_blank");
						}
						else
						{
							dynamicField.setDefaultValue(OutputSanitizationUtils.stripXSS(dynamicField.getDefaultValue()));
						}
					}
				}
			}

		}

		return result;
	}

	/**
	 * Cleans and encrypts the incoming task, saves it under the caller's site, then cleans and
	 * masks the saved task before returning it, so updateTask and getTask return dynamic fields in
	 * the same form.
	 */
	@RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "tasks", category = "edit")
	@ResponseBody
	public TaskToShow updateTask(HttpServletRequest request, @RequestBody TaskToShow taskToShow) throws Exception
	{
		// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Verify if the task from GUI has unsafe chars and clean them.
		// Filter on everything to remove any potential XSS before it is saved on DB.
		// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
		if (taskToShow != null)
		{
			taskToShow.setName(OutputSanitizationUtils.stripJS(taskToShow.getName()));
			taskToShow.setDescription(OutputSanitizationUtils.stripJS(taskToShow.getDescription()));

			// Encrypting the defaultValue field of TaskDynamicField
			List<TaskDynamicField> taskDynamicFields = taskToShow.getDynamicFieldList();

			if (taskDynamicFields != null)
			{
				// A single Encryptor is reused for every field in this request.
				Encryptor ec = new Encryptor();

				for (TaskDynamicField dynamicField : taskDynamicFields)
				{
					if (dynamicField != null)
					{
						dynamicField.setEnvironmentVariableName(OutputSanitizationUtils.stripJS(dynamicField.getEnvironmentVariableName()));
						dynamicField.setUiFieldName(OutputSanitizationUtils.stripJS(dynamicField.getUiFieldName()));

						// Encrypted fields are not passed through stripJS, so the secret is stored
						// exactly as the user typed it.
						if (dynamicField.getNeedsEncryption())
						{
							// We only want to encrypt the password and save it
							// in the DB if it's new on this
							// update of the task, which will be the case if it
							// hasn't use the placeholder that
							// is used to display the field in the UI.
							if (!"safeway_blank".equals(dynamicField.getDefaultValue()))
							{

								// A value other than the placeholder is a new secret typed by the
								// user, so it is encrypted here.
								String passwordToEncrypt = dynamicField.getDefaultValue();
								String aes256EncryptedPassword = "";

								try
								{
									// getBytes() uses the platform default charset; the encrypted
									// bytes are Base64 encoded so they can be stored as text,
									// using the database key from the key store.
									aes256EncryptedPassword = Base64.encodeBase64String(ec.encryptAES256(passwordToEncrypt.getBytes(),
											KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
								}
								catch(InvalidCipherTextException e)
								{
									logger.error("Failed to encrypt dynamic field: ", e);
								}

								// If encryption threw, the field keeps the empty string it was
								// initialised with.
								dynamicField.setDefaultValue(aes256EncryptedPassword);
							}
							// If it's not saved above to be updated on the
							// database, need to get the previously saved
							// value, Or we
							// wind up with processing a defaultValue of
							// "safeway_blank".
							else
							{
								// The placeholder means the user left the secret unchanged, so the
								// stored field is looked up by id and its default value is
								// encrypted and set in place of the placeholder. If no stored
								// field is found, the placeholder itself is passed on to
								// updateTask.
								TaskDynamicField previousDynamicField = this.taskManager.getTaskDynamicFieldById(dynamicField.getID());

								if (previousDynamicField != null)
								{
									String passwordToEncrypt = previousDynamicField.getDefaultValue();
									String aes256EncryptedPassword = "";

									try
									{
										aes256EncryptedPassword = Base64.encodeBase64String(ec.encryptAES256(passwordToEncrypt.getBytes(),
												KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
									}
									catch(InvalidCipherTextException e)
									{
										logger.error("Failed to encrypt dynamic field: ", e);
									}

									dynamicField.setDefaultValue(aes256EncryptedPassword);
								}
							}
						}
						else
						{
							// Fields not flagged for encryption are kept as text with only script
							// content removed.
							dynamicField.setDefaultValue(OutputSanitizationUtils.stripJS(dynamicField.getDefaultValue()));
						}
					}
				}
			}
		}

		// The caller's site id goes with the task so the manager can apply the update for that
		// site.
		TaskToShow result = taskManager.updateTask(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), taskToShow);

		// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Verify if the task from DB has unsafe chars and clean them.
		// Filter on everything to remove any potential XSS that was saved on DB.
		// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
		if (result != null)
		{
			result.setName(OutputSanitizationUtils.stripXSS(result.getName()));
			result.setDescription(OutputSanitizationUtils.stripXSS(result.getDescription()));

			// Sanitize the Dynamic Fields
			List<TaskDynamicField> taskDynamicFields = result.getDynamicFieldList();
			if (taskDynamicFields != null)
			{
				for (TaskDynamicField dynamicField : taskDynamicFields)
				{
					if (dynamicField != null)
					{
						dynamicField.setEnvironmentVariableName(OutputSanitizationUtils.stripXSS(dynamicField.getEnvironmentVariableName()));
						dynamicField.setUiFieldName(OutputSanitizationUtils.stripXSS(dynamicField.getUiFieldName()));
						if (dynamicField.getNeedsEncryption())
						{
							// Same masking as in getTask, so the encrypted value saved just above
							// is not echoed to the client.
							dynamicField.setDefaultValue("safeway_blank");
						}
						else
						{
							dynamicField.setDefaultValue(OutputSanitizationUtils.stripXSS(dynamicField.getDefaultValue()));
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Deletion takes a PUT with a JSON array of task ids in the body; the caller's site id is
	 * passed so the manager can limit which tasks are affected.
	 */
	@RequestMapping(value = "/delete", method = RequestMethod.PUT, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "tasks", category = "delete")
	@ResponseBody
	public void deleteTask(HttpServletRequest request, @RequestBody int[] taskIds) throws Exception
	{
		taskManager.deleteTasks(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), taskIds);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Security section:
	// Verify if the user is allowed to see this task based on the site id.
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "tasks", category = "read")
	@ResponseBody
	public List<Task> getAllTasks(HttpServletRequest request) throws Exception
	{
		// Lists the caller's site tasks with only name and description cleaned; unlike the bySite
		// variant, the command lists are returned unchanged.
		List<Task> result = taskManager.getAllTasks(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
		if (result != null)
		{
			// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// Verify if the task from DB has unsafe chars and clean them.
			// Filter on everything to remove any potential XSS that was saved on DB.
			// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
			for (Task task : result)
			{
				if (task != null)
				{
					task.setName(OutputSanitizationUtils.stripXSS(task.getName()));
					task.setDescription(OutputSanitizationUtils.stripXSS(task.getDescription()));
				}
			}
		}

		return result;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Security section:
	// Verify if the user is allowed to see this task based on the site id.
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value = "/bySite/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "tasks", category = "read")
	@ResponseBody
	public List<Task> getAllTasks(HttpServletRequest request, @PathVariable int siteId) throws Exception
	{
		// A caller tied to a site always gets its own site's tasks whatever the path says: with
		// site 3, a request for /bySite/8 returns site 3's tasks. Only a site 0 caller gets site
		// 8.
		if (((BackBoxPrincipal) request.getUserPrincipal()).getSiteId() != 0)
		{
			siteId = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
		}

		List<Task> result = taskManager.getAllTasks(siteId);
		if (result != null)
		{
			for (Task task : result)
			{
				if (task != null)
				{
					// Name, description and every command field are cleaned, matching what getTask
					// does for a single task.
					task.setName(OutputSanitizationUtils.stripXSS(task.getName()));
					task.setDescription(OutputSanitizationUtils.stripXSS(task.getDescription()));

					// Sanitize the task commands.
					List<SessionCommand> taskCommands = task.getListOfCommands();
					if (taskCommands != null)
					{
						for (SessionCommand command : taskCommands)
						{
							if (command != null)
							{
								command.setCOMMAND_TYPE(OutputSanitizationUtils.stripXSS(command.getCOMMAND_TYPE()));
								command.setERROR_MESSAGE(OutputSanitizationUtils.stripXSS(command.getERROR_MESSAGE()));
								command.setOUTPUT_TYPE(OutputSanitizationUtils.stripXSS(command.getOUTPUT_TYPE()));
								command.setSTATUS(OutputSanitizationUtils.stripXSS(command.getSTATUS()));
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * The new name arrives in the URL path, so it is stripped of script content before the manager
	 * clones the listed tasks under the caller's site.
	 */
	@RequestMapping(value = "/clone/{newTaskName}", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "tasks", category = "add")
	@ResponseBody
	public void cloneTasks(HttpServletRequest request, @PathVariable String newTaskName, @RequestBody int[] tasksIDs)
			throws Exception
	{
		newTaskName = OutputSanitizationUtils.stripJS(newTaskName);
		taskManager.cloneTasks(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), tasksIDs, newTaskName);
	}

	/**
	 * Asks the maintenance manager to export the listed tasks to a file, then streams that file
	 * back as a download.
	 */
	@RequestMapping(value = "/export/{ids}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "tasks", category = "download")
	@ResponseBody
	public void exportTasks(HttpServletRequest request, HttpServletResponse response, @PathVariable String ids)
			throws Exception
	{
		int[] taskIds = null;
		try
		{
			// Ids come as a comma separated list in the path: "3,7" gives [3, 7]. Spaces or other
			// text make parseInt throw.
			String[] idStrings = ids.split(",");
			taskIds = new int[idStrings.length];
			for(int i = 0; i < idStrings.length; i++)
				taskIds[i] = Integer.parseInt(idStrings[i]);
		}
		catch(Exception e)
		{
			// On any parse failure the whole id array is dropped and null is passed to exportTasks
			// instead of a partial list; "3,x" gives null, not [3].
			logger.debug("", e);
			taskIds = null;
		}

		String filename = maintenanceManager.exportTasks(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
				taskIds);

		// A null, empty or "error" filename from the manager are all treated as a failed export.
		if ((filename != null) && !filename.equals("") && !filename.equals("error"))
		{
			response.setContentType("application/octet-stream");
			// The file name from the manager is used both as the download name and to locate the
			// file in the temp directory below.
			response.setHeader("Content-Disposition", "attachment;filename=" + filename);

			// Try-with-resources closes the servlet output stream once the file has been copied
			// into it.
			try (ServletOutputStream out = response.getOutputStream();)
			{
				Files.copy(Paths.get("/backbox/default/app-server/default/temp/" + filename), out);
			}
		}
		else
		{
			// On failure the response is a small HTML page whose script calls showErrorMessage,
			// written with the default content type instead of a file.
			response.getOutputStream().print(
					"<html><head><script>showErrorMessage('Error exporting task');</script></head><body></body></html>");
		}
	}

	/**
	 * Saves a task file; the boolean from the path is passed straight to the manager, and no site
	 * id is involved.
	 */
	@RequestMapping(value = "/taskFiles/{isAgentSyncOnly}", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "files", category = "edit")
	@ResponseBody
	public void updateTaskFile(HttpServletRequest request, @PathVariable boolean isAgentSyncOnly,
			@RequestBody TaskFile taskFile) throws Exception
	{
		taskManager.updateTaskFile(taskFile, isAgentSyncOnly);
	}

	@RequestMapping(value = "/taskFiles/deleteTaskFile", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "files", category = "delete")
	@ResponseBody
	public void deleteTaskFiles(HttpServletRequest request, @RequestBody int[] fileIds) throws Exception
	{
		// An empty id array returns without calling the manager.
		if (fileIds.length > 0)
			taskManager.deleteTaskFiles(fileIds);
	}

	@RequestMapping(value = "/taskFiles", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "tasks", action = "files", category = "read")
	@ResponseBody
	public List<TaskFile> getAllTaskFiles(HttpServletRequest request) throws Exception
	{
		// Returns every task file; unlike the task lists, no site id is passed and nothing is
		// sanitized.
		return taskManager.getAllTaskFiles();
	}

	/**
	 * Answers the constant text "echo" with no permission check.
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception
	{
		return "echo";
	}

	/**
	 * Handles exceptions thrown by this controller's handlers, setting status 500 and returning a
	 * JSON model whose single key "General Error" maps to the exception message, which may be
	 * null.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception)
	{
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
