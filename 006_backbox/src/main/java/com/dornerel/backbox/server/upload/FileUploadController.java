/*
 * Spring MVC controller that receives uploaded files and routes them to import managers, to remote
 * agents and to the task repository. Each handler first calls
 * authorizationManager.verifyUserInRole with a role list plus a section, action and category
 * naming the required permission, and only then reads the body. The device, task and compliance
 * imports parse the multipart body, write the uploaded text to a temporary file, pass the file
 * name to an ImportManager bean taken from the application context, and then delete the file. The
 * device import registers its manager with importSessionBean under the client id, and
 * getImportStatus later reads the status back through that same id. Task and upgrade files are
 * saved to a fixed directory and pushed to each selected agent over RMI.
 */
package com.dornerel.backbox.server.upload;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.logic.controller.FirstTimeWizardManager;
import com.dornerel.backbox.business.logic.controller.ImportManager;
import com.dornerel.backbox.business.logic.controller.TaskManager;
import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.ImportStatus;
import com.dornerel.backbox.business.objects.TaskFile;
import com.dornerel.backbox.business.objects.TaskFileOnAgent;
import com.dornerel.backbox.business.objects.TaskToShow;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.upgrade.UpgradeProperties;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.ImportSessionManager;
import com.dornerel.backbox.server.UpgradeAgent;
import com.dornerel.backbox.server.authorization.AuthorizationManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Controller;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

@Controller
public class FileUploadController implements ApplicationContextAware {

	static final Logger LOG = Logger.getLogger(FileUploadController.class);

	/**
	 * Items up to 3 MB (3 * 1024 * 1024 = 3,145,728 bytes) are kept in memory by
	 * DiskFileItemFactory; larger items are buffered in the factory's repository directory.
	 */
	public static final int THRESHOLD_SIZE = 1024 * 1024 * 3; // 3MB
	/**
	 * Per-file cap of 80 * 1024 * 1024 = 83,886,080 bytes; breaking it makes parseRequest throw,
	 * which the handlers catch.
	 */
	public static final int MAX_FILE_SIZE = 1024 * 1024 * 80; // 80MB
	/**
	 * Caps the whole request at the same value as the per-file cap, so a file near 80 MB plus any
	 * form fields hits this limit first.
	 */
	public static final int REQUEST_SIZE = 1024 * 1024 * 80; // 80MB
	/**
	 * Ends with a slash because uploaded file names are appended to it by plain string
	 * concatenation.
	 */
	public static final String TASK_FILE_REPOSITORY_PATH = "/data/file_repository/";
	/**
	 * Serves both as this controller's request mapping and as the URL handed to agents in
	 * uploadFileToAgent.
	 */
	public static final String TASK_FILE_AGENT_URL = "/taskfile";

	public static final String VERSION_FILE_AGENT_URL = "/versionFile";
	/**
	 * Upgrade packages are stored here before being sent to agents; the trailing slash matters
	 * because the file name is concatenated onto it.
	 */
	public static final String AGENT_FILE_REPOSITORY_PATH = "/tmp/backbox/";


	/**
	 * Set by Spring through setApplicationContext and used to fetch the "importManager" bean
	 * inside each import request.
	 */
	protected ApplicationContext applicationContext;
	@Autowired
	protected ImportSessionManager importSessionBean;
	@Autowired
	protected AuthorizationManager authorizationManager;
	@Autowired
	protected FirstTimeWizardManager firstTimeWizardManager;
	@Autowired
	protected TaskManager taskManager;

	/**
	 * ApplicationContextAware callback, invoked by Spring before the controller serves any
	 * request.
	 */
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

	// Post /import
	@RequestMapping(value = "/import", method = RequestMethod.POST)
	public @ResponseBody String fileUploadSubmit(HttpServletRequest request) throws Exception {
		// Device restore permission; this check runs before the body is touched, so an
		// unauthorized request is never parsed.
		String[] roles = { "administrator", "custom" }; 
		String section = "devices";
		String action = "devices";
		String category = "restore";		
		authorizationManager.verifyUserInRole(request.getUserPrincipal(), roles, section, action, category);
		
		String dataFromFile = "";
		String errorMessage = "";
		StringBuffer htmlResultToParent = new StringBuffer();
		StringBuffer parentHtml = new StringBuffer();
		// Looked up per request rather than injected, and the same instance is later registered
		// under the client id for status polling.
		ImportManager importManager = (ImportManager) applicationContext.getBean("importManager");
		// Starts as the bare directory and is replaced by directory plus file name once a file
		// part is found.
		String filePath = "/backbox/default/app-server/default/temp/";
		String fileName = "";
		String contentType = request.getContentType();
		// A request that is not multipart gets only the minimal "No file Uploaded" page built in
		// the else branch.
		if (contentType.contains("multipart/form-data")) {
			String password = null;
			String clientId = null;
			DiskFileItemFactory factory = new DiskFileItemFactory();
			factory.setSizeThreshold(THRESHOLD_SIZE);
			factory.setRepository(new File("/backbox/default/app-server/default/temp/"));
			ServletFileUpload fileUploader = new ServletFileUpload(factory);
			fileUploader.setFileSizeMax(FileUploadController.MAX_FILE_SIZE);
			fileUploader.setSizeMax(FileUploadController.REQUEST_SIZE);
			String uploadPath = "/backbox/default/app-server/default/temp";
			try {
				@SuppressWarnings("unchecked")
				List<FileItem> formItems = fileUploader.parseRequest(request);
				// A file part sets name, path and content, so with several file parts the last one
				// wins; form fields are recognized only by their exact names.
				for (FileItem item : formItems) {
					if (!item.isFormField()) {
						fileName = InputSanitizationUtils.stripPathTraversal(item.getName());
						filePath = uploadPath + File.separator + fileName;
						// The whole file content is held in memory as a String from here on,
						// however large it is.
						dataFromFile = item.getString();
					} else if (item.getFieldName().equals("id_import_password")) {
						password = item.getString();
					} else if (item.getFieldName().equals("id_uuid")) {
						clientId = item.getString();
					}
				}
				request.setAttribute("message", "Upload has been done successfully!");
			} catch (Exception ex) {
				// On a parse failure dataFromFile stays empty, so the import block is skipped and
				// parentHtml is returned empty.
				request.setAttribute("message", "There was an error: " + ex.getMessage());
			}

			if (!dataFromFile.isEmpty()) {
				try {
					// The returned page loads inside an iframe, and its script calls functions on
					// window.parent to show the result.
					parentHtml.append("<!DOCTYPE html><html>");
					parentHtml.append(
							"<head><meta http-equiv=\"Cache-Control\"" + 
							"content=\"no-store,no-cache,must-revalidate\" />" + 
							"<meta http-equiv=\"Pragma\" content=\"no-cache\" />" + 
							"<meta http-equiv=\"Expires\" content=\"-1\" />" + 
							"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" + 
							"<link type=\"text/css\" href=\"../../dist/css/lib.css\" rel=\"stylesheet\" />" + 
							"<link type=\"text/css\" href=\"../../dist/css/app.css\" rel=\"stylesheet\" />" + 
							"<link type=\"text/css\" href=\"../../dist/css/overrides.css\" rel=\"stylesheet\" />" +
							"<script type=\"text/javascript\"" + 
							"\tsrc=\"../../dist/js/lib.js\"></script>");
										
					parentHtml.append("<title>JSP File upload</title>");
					parentHtml.append("<script type=\"text/javascript\">");
					parentHtml.append("$(function() {");
					parentHtml.append("$(document).ready(function(){");
					parentHtml.append("window.parent._Global.openImportDevicesDivFromChildIframe();");
					parentHtml.append("  });");
					parentHtml.append("});");
					// The content is written to disk first because importDevices and
					// getNumberOfDevicesInFile receive only the file name, not the data.
					File tempFile = new File(filePath);
					BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));
					out.write(dataFromFile);
					out.close();
                    // Registration comes before the binary check so that a client polling
                    // getImportStatus with this id can still find the error status.
                    importSessionBean.insertNewMM(clientId, importManager);
					// Binary content ends the request early with an empty body, leaving the
					// outcome to be read through the polled ImportStatus with zero counts.
					if (FileUtils.isBinaryFile(tempFile)) {
						errorMessage = "The uploaded file is unsupported.";
						importManager.setImportStatus(new ImportStatus(0, 0, clientId));
						importManager.getImportStatus().setErrorMessage(errorMessage);
						return "";
					}
					// The principal's site id scopes which site the imported devices belong to.
					int userSiteId = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
					List<Device> notImportedDevices = importManager.importDevices(fileName, password, clientId,
							userSiteId);
					int number_of_devices_in_file = importManager.getNumberOfDevicesInFile(fileName);

					// Three outcomes: null means the file could not be read ('corrupted'), an
					// empty list means every device was imported ('success'), and a non-empty list
					// yields a table of rejected devices ('failed').
					if (notImportedDevices == null || FileUtils.isBinaryFile(tempFile)) {
						parentHtml.append("window.parent._Global.change_title('corrupted');");
						htmlResultToParent.append(
								"<table style=\"padding-top:100px; margin-right:auto;\tmargin-left:auto;\">");
						htmlResultToParent.append("<tr><td>");
						htmlResultToParent.append("The uploaded file is unsupported.");
						errorMessage = "The uploaded file is unsupported.";
						htmlResultToParent.append("</td></tr>");
						htmlResultToParent.append("</table>");
					} else if (notImportedDevices.size() == 0) {
						parentHtml.append("window.parent._Global.change_title('success');");
						htmlResultToParent.append(
								"<table style=\"padding-top:100px; margin-right:auto; margin-left:auto;\">");
						htmlResultToParent.append("<tr><td>");
						htmlResultToParent.append("All ");
						// The count comes from the file itself, so a file holding 12 devices
						// produces "All 12 Devices were imported successfuly."
						htmlResultToParent.append(number_of_devices_in_file);
						htmlResultToParent.append(" Devices were imported successfuly.");
						htmlResultToParent.append("</td></tr>");
						htmlResultToParent.append("</table>");
					} else { // notImportedDevices is not null and has some
								// elements.
						parentHtml.append("window.parent._Global.change_title('failed');");
						htmlResultToParent.append(
								"<table class=\"table-content display-inline scroll\" cellspacing=\"0\" cellpadding=\"0\" style=\"width:900px;height:440px;padding-top:10px;\">");
						htmlResultToParent.append("<thead>");
						htmlResultToParent.append(
								"<tr> <th style=\"width:290px; \"><b>Device Name</b></th>  <th style=\"width:250px;\"><b>IP Address</b></th>  <th style=\"width:320px;\"><b>Reason</b></th> </tr>");
						htmlResultToParent.append(" </thead>");
						htmlResultToParent.append("<tbody style=\"max-height: 414px;\" >");
						int row = 0;
						for (Device device : notImportedDevices) {
							// Rows alternate color starting at index 0, so the 1st, 3rd, 5th rows
							// are grey and the rest white.
							if (row % 2 == 0) {
								htmlResultToParent.append("<tr style=\"background-color:#e6ebee;height:25px;\">");
							} else {
								htmlResultToParent.append("<tr style=\"background-color:#ffffff;height:25px;\">");
							}
							htmlResultToParent.append("<td style=\"width:290px;\">");
							// Device fields come from the uploaded file, so they are HTML-escaped
							// before being placed in the table.
							htmlResultToParent.append(StringEscapeUtils.escapeHtml(device.getDEVICE_NAME()));
							htmlResultToParent.append("</td>");
							// For a device whose id is -69 the IP cell is left blank instead of
							// showing the host.
							if (device.getDEVICE_ID() == -69) {
								htmlResultToParent.append("<td style=\"width:250px;\">");
								htmlResultToParent.append("</td>");
							} else {
								htmlResultToParent.append("<td style=\"width:250px;\">");
								htmlResultToParent.append(StringEscapeUtils.escapeHtml(device.getHOST()));
								htmlResultToParent.append("</td>");
							}
							htmlResultToParent.append("<td style=\"width:320px;\">");
							// The third column sits under the "Reason" header and is filled from
							// the device's NAT_HOST value.
							htmlResultToParent.append(StringEscapeUtils.escapeHtml(device.getNAT_HOST()));
							htmlResultToParent.append("</td></tr>");
							row++;
						}
						htmlResultToParent.append("</tbody></table>");
					}
					if (tempFile.exists()) {
						tempFile.delete();
					}
					// The table HTML is JavaScript-escaped so quotes and line breaks in it cannot
					// end the single-quoted string literal passed to the parent function.
					parentHtml.append("window.parent._Global.updateImortDevicesDivinnerHtmlFromChildIframe('"
							+ StringEscapeUtils.escapeJavaScript(htmlResultToParent.toString()) + "');");

					parentHtml.append("</script>");
					parentHtml.append("</head>");
					parentHtml.append("<body>");
					parentHtml.append("</body>");
					parentHtml.append("</html>");
				} catch (java.lang.Error e) {
					LOG.error(e);
				} catch (Exception e) {
					e.printStackTrace();
					LOG.error("", e);
				}
			}
		} else {
			try {
				parentHtml.append("<html>");
				parentHtml.append("<head>");
				parentHtml.append("<title>Servlet upload</title>");
				parentHtml.append("<script>show_message(\"No file Uploaded\");</script>");
				parentHtml.append("</head>");
				parentHtml.append("<body>");
				parentHtml.append("</body>");
				parentHtml.append("</html>");
			} catch (Exception e) {
				LOG.error("", e);
			}
		}
		// Copies the final message into the shared status; on success it is the empty string, so
		// pollers see no error text.
		importManager.getImportStatus().setErrorMessage(errorMessage);
		return parentHtml.toString();
	}

	// Get /getImportStatus/{id}
	@RequestMapping(value = "/getImportStatus/{id}", method = RequestMethod.GET)
	public @ResponseBody ImportStatus getImportStatus(HttpServletRequest request,
			@PathVariable("id") String id) throws Exception {
		String[] roles = { "administrator", "custom" }; 
		String section = "devices";
		String action = "devices";
		String category = "read";		
		authorizationManager.verifyUserInRole(request.getUserPrincipal(), roles, section, action, category);
		// Returns the status of the ImportManager that fileUploadSubmit registered under this
		// client id.
		return importSessionBean.getMMById(id).getImportStatus();
	}

	// Post /taskfile
	@RequestMapping(value = TASK_FILE_AGENT_URL, method = RequestMethod.POST, headers = ("content-type=multipart/form-data"))
	public @ResponseBody String taskFileUpload(HttpServletRequest request, @RequestParam("file") MultipartFile file) 		throws Exception {

		String[] roles = { "administrator", "custom" }; 
		String section = "tasks";
		String action = "files";
		String category = "add";		
		authorizationManager.verifyUserInRole(request.getUserPrincipal(), roles, section, action, category);
		
		// Parameters arrive as arrays because a name may repeat; only the first value of each is
		// used below.
		Map<String, String[]> params = request.getParameterMap();

		String[] descriptionFromParams = params.get("description");
		String description = "";
		if (descriptionFromParams != null && descriptionFromParams.length > 0) {
			// Only the first description value is kept, and stripJS removes script content from it
			// before storage.
			description = OutputSanitizationUtils.stripJS(descriptionFromParams[0]);
		}


		ArrayList<Integer> agentIds = new ArrayList<Integer>();
		int agentIndex = 0;
		// Reads agentids[0], agentids[1], and so on until the first missing index, so a gap ends
		// the list: with agentids[0] and agentids[2] only index 0 is read.
		while (params.get("agentids[" + agentIndex + "]") != null) {
			// The post-increment inside the key advances the index; without it the while condition
			// would check the same key forever.
			String[] agentidFromParams = params.get("agentids[" + agentIndex++ + "]");
			if (agentidFromParams.length > 0) {
				// A non-numeric id makes parseInt throw NumberFormatException, which leaves the
				// method before any file is saved.
				agentIds.add(Integer.parseInt(agentidFromParams[0]));
			}
		}

		Path path = Paths.get(TASK_FILE_REPOSITORY_PATH);
		if (Files.notExists(path)) {
			// Creates any missing parent directories too, so the first upload on a fresh system
			// succeeds.
			Files.createDirectories(path);
		}
		Path fullPath = Paths.get(TASK_FILE_REPOSITORY_PATH
				+ InputSanitizationUtils.stripPathTraversal(file.getOriginalFilename()));
		// A file with the same name replaces the one already in the repository.
		Files.copy(file.getInputStream(), fullPath, StandardCopyOption.REPLACE_EXISTING);

		ArrayList<TaskFileOnAgent> agentsList = new ArrayList<TaskFileOnAgent>();
		for (int i = 0; i < agentIds.size(); i++) {
			try {
				// A RemoteException marks just that agent as failed and the loop goes on; other
				// exceptions end the request.
				AgentPoolExecutor.getInstance().getAgentsRMIClient(agentIds.get(i)).uploadFileToAgent(file, TASK_FILE_REPOSITORY_PATH, TASK_FILE_AGENT_URL);
				// Index i always equals the list's current size here, so add(i, ...) appends and
				// keeps agentsList in the same order as agentIds.
				agentsList.add(i, new TaskFileOnAgent(agentIds.get(i), true, ""));
			} catch (RemoteException e) {
				agentsList.add(i, new TaskFileOnAgent(agentIds.get(i), false, ""));
			}
		}
		
		// The stored name comes from the underlying commons FileItem, so this cast requires the
		// multipart resolver to supply CommonsMultipartFile instances.
		TaskFile taskFileObj = new TaskFile(0, InputSanitizationUtils.stripPathTraversal(((CommonsMultipartFile) file)
		        .getFileItem().getName()), description, file.getSize());
		taskFileObj.setAgentsList(agentsList);
		// Agents' upload results are saved together with the file record, each carrying a success
		// flag.
		taskManager.addTaskFile(taskFileObj);

		return "ok";
	}

	// Post /upgradeAgent
	@RequestMapping(value = "/upgradeAgent", method = RequestMethod.POST, headers = ("content-type=multipart/form-data"))
	public @ResponseBody boolean upgradeAgentUpload(HttpServletRequest request, @RequestParam("file") MultipartFile file, @RequestParam Map<String,String> params)
			throws Exception {
		String[] roles = { "administrator", "custom" };
		String section = "settings";
		String action = "administration";
		String category = "restore";
		authorizationManager.verifyUserInRole(request.getUserPrincipal(), roles, section, action, category);

		try {
			ArrayList<Integer> agentIds = new ArrayList<Integer>();
			ArrayList<TaskFileOnAgent> agentsList = new ArrayList<TaskFileOnAgent>();
			int agentIndex = 0;
			// Parameters are bound as Map<String,String>, so each key gives one value; indexes are
			// read the same way as in taskFileUpload and stop at the first gap.
			while (params.get("agentids[" + agentIndex + "]") != null) {
				agentIds.add(Integer.parseInt(params.get("agentids[" + agentIndex++ + "]")));
			}

			Path path = Paths.get(AGENT_FILE_REPOSITORY_PATH);
			if (Files.notExists(path)) {
				Files.createDirectories(path);
			}
			
			String targetFileName = InputSanitizationUtils.stripPathTraversal(file.getOriginalFilename());
			InputStream fileContentStream = file.getInputStream();
			// Reads the whole upload and closes the stream.
			byte[] buffer = FileCopyUtils.copyToByteArray(fileContentStream);
			// The local copy's path is later handed to UpgradeProperties, so it must be written
			// before the upgrade threads start.
			File targetFile = new File(AGENT_FILE_REPOSITORY_PATH + targetFileName);
			OutputStream outputStream = new FileOutputStream(targetFile);
			outputStream.write(buffer);
			outputStream.close();

			for (int i = 0; i < agentIds.size(); i++) {
				try {
					// Upgrade packages go to the version-file URL instead of the task-file one.
					AgentPoolExecutor.getInstance().getAgentsRMIClient(agentIds.get(i)).uploadFileToAgent(file, AGENT_FILE_REPOSITORY_PATH, VERSION_FILE_AGENT_URL);
					agentsList.add(i, new TaskFileOnAgent(agentIds.get(i), true, ""));
				} catch (RemoteException e) {
					agentsList.add(i, new TaskFileOnAgent(agentIds.get(i), false, ""));
				}
			}
			
			for (int agentId : agentIds) {
				Agent agent = (AgentPoolExecutor.getInstance().getAgentById(agentId));
				// Only agents whose status equals "Connected", ignoring case, are upgraded; the
				// rest have received the file but no upgrade is started.
				if (agent.getSTATUS().equalsIgnoreCase("Connected")) { // cannot
																		// upgrade
																		// disconnected
																		// agent.
					UpgradeAgent upgradeAgent = new UpgradeAgent(agent, new UpgradeProperties(
							AGENT_FILE_REPOSITORY_PATH + targetFileName, agentId+""));
					Thread agentUpgradeThread = new Thread(upgradeAgent);
					// Each upgrade runs on its own thread, so the true returned below means the
					// upgrades were started, not that they finished.
					agentUpgradeThread.start();
				}

			}

			return true;

		} catch (Exception e) {
			// Any failure after the authorization check, including a bad agent id or an I/O error,
			// is reported only as false; authorization failures happen before the try and
			// propagate.
			return false;
		}
	}

	// Post /import/task
	@RequestMapping(value = "/import/task", method = RequestMethod.POST, headers = ("Accept=application/json"))
	public @ResponseBody TaskToShow importTask(HttpServletRequest request) throws Exception {
		String[] roles = { "administrator", "custom" }; 
		String section = "tasks";
		String action = "tasks";
		String category = "restore";		
		authorizationManager.verifyUserInRole(request.getUserPrincipal(), roles, section, action, category);
		
		// Stays null, and is returned as such, when no matching file part arrives or the import
		// throws.
		TaskToShow taskToReturn = null;
		String dataInFile = "";
		String filePath = "/backbox/default/app-server/default/temp/";
		String fileName = "";
		DiskFileItemFactory factory = new DiskFileItemFactory();
		factory.setSizeThreshold(THRESHOLD_SIZE);
		factory.setRepository(new File("/backbox/default/app-server/default/temp/"));
		ServletFileUpload upload = new ServletFileUpload(factory);
		upload.setFileSizeMax(FileUploadController.MAX_FILE_SIZE);
		upload.setSizeMax(FileUploadController.REQUEST_SIZE);
		String uploadPath = "/backbox/default/app-server/default/temp";
		try {
			@SuppressWarnings("unchecked")
			List<FileItem> formItems = upload.parseRequest(request);
			for (FileItem item : formItems) {
				// Only the part named import_tasks_input_id is read; any other fields and files in
				// the request are ignored.
				if (item.getFieldName().equals("import_tasks_input_id")) {
					fileName = InputSanitizationUtils.stripPathTraversal(item.getName());
					filePath = uploadPath + File.separator + fileName;
					dataInFile = item.getString();
				}
			}
			request.setAttribute("message", "Upload has been done successfully!");
		} catch (Exception ex) {
			// On failure dataInFile stays empty, so the import is skipped and null is returned.
			request.setAttribute("message", "There was an error: " + ex.getMessage());
		}

		if (!dataInFile.isEmpty()) {
			try {
				File tempFile = new File(filePath);
				BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));
				out.write(dataInFile);
				out.close();
				ImportManager importManager = (ImportManager) applicationContext.getBean("importManager");
				// importTask receives only the file name and the user's site id, so the file
				// written above must exist by then.
				taskToReturn = importManager.importTask(fileName, ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());				
				if (tempFile.exists()) {
					tempFile.delete();
				}
			} catch (java.lang.Error e) {
				LOG.error(e);
			} catch (Exception e) {
				e.printStackTrace();
				LOG.error("", e);
			}
		}
		return taskToReturn;
	}

	// Post /import/compliance
	@RequestMapping(value = "/import/compliance", method = RequestMethod.POST, headers = ("Accept=application/json"))
	public @ResponseBody ComplianceSignature importCompliance(HttpServletRequest request) throws Exception {
		String[] roles = { "administrator", "custom" }; 
		String section = "compliance";
		String action = "configuration";
		String category = "restore";		
		authorizationManager.verifyUserInRole(request.getUserPrincipal(), roles, section, action, category);

		ComplianceSignature importedComplianceSignature = null;
		String dataInFile = "";
		String filePath = "/backbox/default/app-server/default/temp/";
		String fileName = "";
		DiskFileItemFactory factory = new DiskFileItemFactory();
		factory.setSizeThreshold(THRESHOLD_SIZE);
		factory.setRepository(new File("/backbox/default/app-server/default/temp/"));
		ServletFileUpload upload = new ServletFileUpload(factory);
		upload.setFileSizeMax(FileUploadController.MAX_FILE_SIZE);
		upload.setSizeMax(FileUploadController.REQUEST_SIZE);
		String uploadPath = "/backbox/default/app-server/default/temp";
		try {
			@SuppressWarnings("unchecked")
			List<FileItem> formItems = upload.parseRequest(request);
			for (FileItem item : formItems) {
				// Uses the same form field name as the task import, so both pages may share one
				// upload input id.
				if (item.getFieldName().equals("import_tasks_input_id")) {
					fileName = InputSanitizationUtils.stripPathTraversal(item.getName());
					filePath = uploadPath + File.separator + fileName;
					dataInFile = item.getString();
				}
			}
			request.setAttribute("message", "Upload has been done successfully!");
		} catch (Exception e) {
			request.setAttribute("message", "There was an error: " + e.getMessage());
		}

		if (!dataInFile.isEmpty()) {
			try {
				File tempFile = new File(filePath);
				BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));
				out.write(dataInFile);
				out.close();
				ImportManager importManager = (ImportManager) applicationContext.getBean("importManager");
				
				importedComplianceSignature = importManager.importCompliance(fileName,
						((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
				
				if (tempFile.exists()) {
					tempFile.delete();
				}
			} catch (java.lang.Error | Exception e) {
				LOG.error("", e);
			}
		}
		return importedComplianceSignature;
	}

	//downloadEncKey
	@RequestMapping(value = "/downloadEncKey", method = RequestMethod.GET, headers = ("Accept=*/*"))
	public void downloadEncKey(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// getEncKey writes directly to the response; the method returns void, so Spring renders no
		// view of its own.
		firstTimeWizardManager.getEncKey(response);
	}


}
