/*
 * Serves file downloads over HTTP GET under /download: fixed system logs, the tech-support and
 * self-backup archives, documentation files, and files produced by device history jobs. A history
 * file's path is built from its history record's device id, job type and history id under
 * /data/backups. If the file is missing locally and the record names an agent, it is first fetched
 * from that agent or its group into that path. It is then streamed as is, decrypted with a key
 * picked by the record's end timestamp, or converted from a terminal recording to MP4 by external
 * commands, and fetched or converted copies are removed afterwards. Several endpoints only look up
 * the record with the caller's site id and, if one is returned, give back a redirect or a link to
 * the historyFile endpoint; exceptions escaping a handler become a JSON 500 reply through
 * handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentDownloadManager;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.FileEntry;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.commons.system.OperatingSystem;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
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
 * Controller for download requests.
 */
@Controller
@RequestMapping("/download")
public class DownloadController {
	private static final Logger logger = Logger.getLogger(DownloadController.class);
	/**
	 * Shared by every handleError call to render the error model as JSON.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	/**
	 * Pulls a history file from a remote agent into a local output stream.
	 */
	private final AgentDownloadManager agentDownloadManager;
	/**
	 * Looks up history records, always scoped by the caller's site id.
	 */
	private final IDBDeviceInfo dbDeviceInfoManager;
	/**
	 * Lists the files of a history folder for the zip download.
	 */
	private final DeviceInfoManager deviceInfoManager;

	/**
	 * Download controller constructor used for controller injection
	 *
	 * @param agentDownloadManager
	 * @param dbDeviceInfoManager
	 * @param deviceInfoManager
	 */
	@Autowired
	public DownloadController(AgentDownloadManager agentDownloadManager, IDBDeviceInfo dbDeviceInfoManager, DeviceInfoManager deviceInfoManager) {
		this.agentDownloadManager = agentDownloadManager;
		this.dbDeviceInfoManager = dbDeviceInfoManager;
		this.deviceInfoManager = deviceInfoManager;
	}

	/**
	 * Service to download selected system logs from server.
	 *
	 * @param request     : HTTPServletRequest
	 * @param response    : HTTPServletResponse
	 * @param filename    : filename to download
	 * @throws Exception
	 */
	@RequestMapping(value = "/systemLog/{filename:.+}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = {"administrator", "custom"}, section = "settings", action = "logs", category = "download")
	public @ResponseBody void downloadSystemLog(HttpServletRequest request, HttpServletResponse response, @PathVariable String filename) throws Exception {
		//sanitize input
		filename = InputSanitizationUtils.stripPathTraversal(filename);
		// Only four names are accepted, each mapped to a fixed path; any other name returns at
		// once with no headers or body written.
		String filePath = null;
		if ("messages".equalsIgnoreCase(filename)) {
			filePath = "/var/log/messages";
		} else if ("vsftpd".equalsIgnoreCase(filename)) {
			// Appending the extension makes the attachment name match the file served, e.g.
			// "vsftpd" becomes "vsftpd.log".
			filename += ".log";
			filePath = "/var/log/vsftpd.log";
		} else if ("vsftpd.log".equalsIgnoreCase(filename)) {
			filePath = "/var/log/vsftpd.log";
		} else if ("BB_cluster.log".equalsIgnoreCase(filename)) {
			filePath = "/var/log/BB_cluster.log";
		} else {
			return;
		}
		// The names are matched case-insensitively, but the header uses the name as sent, so
		// "MESSAGES" is offered under that name.
		response.setContentType("text/plain");
		response.addHeader("Content-Disposition", "attachment; filename=" + filename);
		File logFile = new File(filePath);
		// A missing log still produces an attachment, just an empty one with length 0.
		if (!logFile.exists()) {
			response.setContentLength(0);
		} else {
			int readBytes;
			// The length is taken from the file before copying; the copy then goes byte by byte,
			// with BufferedInputStream doing the real reads.
			response.setContentLength((int) logFile.length());
			try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(logFile));
			     ServletOutputStream out = response.getOutputStream()) {
				while ((readBytes = buf.read()) != -1) {
					out.write(readBytes);
				}
				out.flush();
			} catch (IOException ioe) {
				// The IOException is rethrown as a plain Exception with the same message, so
				// handleError turns it into a JSON 500 reply.
				throw new Exception(ioe.getMessage());
			}
		}
	}

	/**
	 * A Service to download selected history files from server.
	 *
	 * @param request   : HTTPServletRequest
	 * @param response  : HTTPServletResponse
	 * @param historyId : history ID
	 * @param filename  : filename to download
	 * @param isLog     : isLog used in deciding file path
	 * @throws Exception
	 */
	@RequestMapping(value = "/historyFile/{historyId}/{filename}/{isLog}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "download")
	public @ResponseBody void downloadHistoryFile(HttpServletRequest request, HttpServletResponse response, @PathVariable int historyId,
	                                              @PathVariable String filename, @PathVariable boolean isLog)
		throws Exception {
		//sanitize input
		filename = InputSanitizationUtils.stripPathTraversal(filename);

		// Declared outside the try so the finally block can close the streams and remove a file
		// fetched from an agent.
		ServletOutputStream servletOutStream = null;
		File requestedFile = null;
		FileOutputStream requestedFileOutStream = null;
		// Set only after an agent fetch; opening the FileOutputStream creates the file, so it is
		// true once a fetch was attempted, and it gates the file's deletion in finally.
		boolean isFileRetrieved = false;
		boolean isTerminal = false;
		try {
			//get history entry and start constructing requested file path
			DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), historyId, false);
			int deviceID = deviceHistory.getDEVICE_ID();
			String jobType = deviceHistory.getEXECUTIONTYPE();
			boolean isEncrypted = deviceHistory.getIsEncrypted();

			response.setContentType("text/plain");

			String filePath;
			// Taken before any branch so every variant writes to the same stream, which finally
			// closes.
			servletOutStream = response.getOutputStream();

			// Terminal files are first looked for in a per-device terminal folder, e.g.
			// /data/backups/terminal/42/rec.guac; otherwise the history folder is used, e.g.
			// /data/backups/42/terminal_1001/logs/rec.guac when isLog is true.
			if (jobType.toLowerCase().contains("terminal")) {
				isTerminal = true;
				if (new File("/data/backups/terminal/" + deviceID + "/" + filename).exists()) {
					filePath = "/data/backups/terminal/" + deviceID + "/" + filename;
				} else {
					filePath = "/data/backups/" + deviceID + "/terminal_" + historyId + (isLog ? "/logs/" : "/") + filename;
				}

			} else {
				// The job type picks the folder prefix: task, monitor and compliance keep their
				// lowercase name, while restore and every other type map to backup. Example: a
				// "Restore" record 1001 for device 42 and file conf.txt gives
				// /data/backups/42/backup_1001/conf.txt.
				if (jobType.equalsIgnoreCase("task"))
					jobType = "task";
				else if (jobType.equalsIgnoreCase("monitor"))
					jobType = "monitor";
				else if (jobType.equalsIgnoreCase("restore"))
					jobType = "backup";
				else if (jobType.equalsIgnoreCase("compliance"))
					jobType = "compliance";
				else
					jobType = "backup";

				filePath = "/data/backups/" + deviceID + "/" + jobType + "_" + historyId + (isLog ? "/logs/" : "/") + filename;
			}
			requestedFile = new File(filePath);

			//if there is agent and requested file does not exist in server, let's get it from agent
			if (deviceHistory.getAgentID() > 0) {
				if (!requestedFile.exists()) {
					Agent agent = AgentPoolExecutor.getInstance().getAgents().get(deviceHistory.getAgentID());
					// In a group, each member that reports the history folder is asked in turn.
					// The loop stops at the first one after which the local file is not empty.
					if (agent.getAgentGroupId() > 0) {
						for (Agent agentInGroup : AgentPoolExecutor.getInstance().getAgents().values()) {
							if (agentInGroup.getAgentGroupId() == agent.getAgentGroupId()) {
								// Each member of the agent's group is asked whether it holds the
								// folder for this device and history id; only the exact string
								// "true" counts as yes.
								String res = agentInGroup.getBackupRMIclient().isFolderExist(deviceID, historyId);
								if ("true".equals(res)) {
									if (!requestedFile.getParentFile().exists()) {
										requestedFile.getParentFile().mkdirs();
									}
									// Opening the stream creates or truncates the local file, so
									// each member that is tried overwrites the previous attempt.
									requestedFileOutStream = new FileOutputStream(requestedFile);
									agentDownloadManager.getfile(agentInGroup, deviceHistory.getDEVICE_ID(), deviceHistory.getID(), (isLog ? "logs/" : "") + filename, requestedFileOutStream);

									// Closed here so the file length can be checked; the field
									// stays non-null, so the cleanup in finally still runs.
									requestedFileOutStream.close();
									isFileRetrieved = requestedFile.exists();
									// An empty result moves on to the next member; if no member
									// yields content, the loop ends and the empty file is what
									// gets served.
									if (requestedFile.length() > 0) {
										break;
									}
								}
							}
						}
					} else {
						if (!requestedFile.getParentFile().exists()) {
							requestedFile.getParentFile().mkdirs();
						}
						// Without a group the single agent is asked once; this stream stays open
						// and is closed in finally.
						requestedFileOutStream = new FileOutputStream(requestedFile);
						agentDownloadManager.getfile(agent, deviceHistory.getDEVICE_ID(), deviceHistory.getID(), (isLog ? "logs/" : "") + filename, requestedFileOutStream);

						isFileRetrieved = requestedFile.exists();
					}
				}
			}

			if (isEncrypted && !isLog) {
				// The last extension is dropped from the attachment name, e.g. "router.cfg.enc" is
				// offered as "router.cfg"; a name with no dot makes substring throw, which ends in
				// status 500.
				response.setHeader("Content-Disposition", "attachment;filename=" + filename.substring(0, filename.lastIndexOf(".")));
				//decrypt directly into the servlet output stream
				byte[] aesKey = KeyStoreManager.getKeyStore().getFileSystemEncryptionKey(deviceHistory.getENDTIMESTAMP());
				Encryptor enc = new Encryptor();
				enc.decryptFileAES256(filePath, servletOutStream, aesKey);

			} else if (isTerminal && !isLog) {
				/*
				Logic to convert guacamole file to m4v: guacenc -s 1024x768 -f tmpfile.guac
				Logic to convert m4v to mp4: ffmpeg -i Guacamole.m4v -b 10000k Guacamole.mp4
				 */
				try {
					if (requestedFile.exists()) {
						// guacenc writes filePath.m4v beside the recording and ffmpeg turns it
						// into filePath.mp4; each path is shell-quoted, and the ';' lets ffmpeg
						// run even if guacenc fails.
						OperatingSystem.runCommand("/usr/local/bin/guacenc -s 1024x768 -f " + shellQuote(filePath) + "; /root/bin/ffmpeg -i " + shellQuote(filePath + ".m4v") + " -b 10000k " + shellQuote(filePath + ".mp4"), true);
						response.setHeader("Content-Disposition", "attachment;filename=" + filename + ".mp4");
						// The length is read from the MP4 after conversion, so it reflects the
						// file actually streamed.
						response.setHeader("Content-Length", String.valueOf(new File(filePath + ".mp4").length()));
						try (BufferedInputStream readBuffer = new BufferedInputStream(new FileInputStream(new File(filePath + ".mp4")))) {
							int readBytes = 0;

							//read from the file; write to the ServletOutputStream
							while ((readBytes = readBuffer.read()) != -1)
								servletOutStream.write(readBytes);
						}
					}
				} catch (Exception e) {
					// Conversion and streaming errors are only logged here, so they never reach
					// the outer catch or its status 500.
					logger.error(e);
				}
				// Both intermediate files are removed after every terminal download, whether or
				// not the conversion succeeded.
				try {
					//cleanup
					new File(filePath + ".m4v").delete();
					new File(filePath + ".mp4").delete();
				} catch (Exception e) {
					logger.error(e);
				}

			} else {
				// Covers log files and unencrypted non-terminal files; if the file does not exist,
				// FileInputStream throws and the outer catch sets status 500.
				response.setHeader("Content-Disposition", "attachment;filename=" + filename);
				response.setHeader("Content-Length", String.valueOf(requestedFile.length()));
				try (BufferedInputStream readBuffer = new BufferedInputStream(new FileInputStream(requestedFile))) {
					int readBytes = 0;

					//read from the file; write to the ServletOutputStream
					while ((readBytes = readBuffer.read()) != -1)
						servletOutStream.write(readBytes);
				}
			}
		} catch (Exception e) {
			// Exceptions here are logged, so this endpoint never reaches the JSON error
			// handler. If nothing was sent yet the reply is status 500; otherwise the client
			// gets whatever was already written.
			logger.error(e);
			// Reset and status are applied only while nothing has been sent; after the first flush
			// the headers can no longer change.
			if (!response.isCommitted()) {
				response.reset();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		} finally {
			// Cleanup runs only when this request fetched the file from an agent, so files already
			// stored on the server are left in place.
			if (requestedFileOutStream != null) {
				requestedFileOutStream.close();
				if (isFileRetrieved) {
					requestedFile.delete();
				}
				if (isLog) {
					requestedFile.getParentFile().getParentFile().delete();
				}
				// Removes the parent folder of the fetched file with everything still in it.
				FileUtils.deleteDirectory(requestedFile.getParentFile());
			}
			// Closed last, after the temporary files have been handled.
			if (servletOutStream != null)
				servletOutStream.close();
		}
	}

	/**
	 * A Service to download all files of a history entry as a zip file.
	 *
	 * @param request    : HTTPServletRequest
	 * @param response   : HTTPServletResponse
	 * @param deviceName : device name
	 * @param deviceId   : device ID
	 * @param historyId  : history ID
	 * @throws Exception
	 */
	@RequestMapping(value = "/allHistoryFiles/{deviceName}/{deviceId}/{historyId}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "download")
	public @ResponseBody
	void downloadAllHistoryFiles(HttpServletRequest request, HttpServletResponse response, @PathVariable String deviceName, @PathVariable int deviceId,
	                             @PathVariable int historyId)
		throws Exception {
		//sanitize input; the device name is used in shell commands
		deviceName = deviceName.replaceAll("[^A-Za-z0-9._-]", "_");
		// The folder listing is scoped by the caller's site; each entry's full path is used as its
		// location and its name for agent fetches.
		List<FileEntry> filesEntriesList = deviceInfoManager.getFolderContent(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId, historyId);
		// Collects space-separated, shell-quoted paths that become the arguments of the zip
		// command.
		String filesToBeZippedPaths = "";
		// Example: device name "core sw" (sanitized to "core_sw"), device 42 and history 1001 give
		// /tmp/core_sw_42_1001.zip.
		String zipFileName = deviceName + "_" + deviceId + "_" + historyId + ".zip";
		String zipFilePath = "/tmp/" + zipFileName;
		ArrayList<File> retrievedFilesToBeDeleted = new ArrayList<>();
		ArrayList<File> mp4FilesToBeDeleted = new ArrayList<>();
		// Decrypted copies go into a per-request temporary folder, which the next two commands
		// recreate empty before use.
		String decryptedFilesPath = "/tmp/" + deviceName + "_" + deviceId + "_" + historyId + "_decrypted";
		OperatingSystem.runCommand("rm -rf " + decryptedFilesPath, true);
		OperatingSystem.runCommand("mkdir " + decryptedFilesPath, true);

		FileOutputStream decryptedFileOutStream = null;
		FileOutputStream requestedFileOutStream = null;
		//get history entry and start constructing requested file path
		DeviceHistory deviceHistory = null;
		String jobType = null;
		boolean isEncrypted = false;
		try {
			// A failed lookup is only logged; jobType then stays null and the isTerminal line
			// throws, which reaches handleError.
			deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), historyId, false);
			jobType = deviceHistory.getEXECUTIONTYPE();
			isEncrypted = deviceHistory.getIsEncrypted();
		} catch (Exception e) {
			logger.error(e);
		}
		// Decided once for the whole history and applied to every entry.
		boolean isTerminal = jobType.toLowerCase().contains("terminal");

		Iterator<FileEntry> i = filesEntriesList.iterator();

		while (i.hasNext()) {
			FileEntry handledFileEntry = i.next();
			// The stripped name is used for agent fetches and for naming decrypted copies; the
			// entry's full path is not changed.
			String fileName = InputSanitizationUtils.stripPathTraversal(handledFileEntry.getFileName());
			String filePath = handledFileEntry.getFullPath();

			try {
				File requestedFile = new File(filePath);

				//if there is agent and requested file does not exist in server, let's get it from agent
				if (deviceHistory.getAgentID() > 0) {
					if (!requestedFile.exists()) {
						Agent agent = AgentPoolExecutor.getInstance().getAgents().get(deviceHistory.getAgentID());
						if (agent.getAgentGroupId() > 0) {
							for (Agent agentInGroup : AgentPoolExecutor.getInstance().getAgents().values()) {
								if (agentInGroup.getAgentGroupId() == agent.getAgentGroupId()) {
									String res = agentInGroup.getBackupRMIclient().isFolderExist(deviceId, historyId);
									if ("true".equals(res)) {
										if (!requestedFile.getParentFile().exists()) {
											requestedFile.getParentFile().mkdirs();
										}
										requestedFileOutStream = new FileOutputStream(requestedFile);
										agentDownloadManager.getfile(agentInGroup, deviceHistory.getDEVICE_ID(), deviceHistory.getID(), fileName, requestedFileOutStream);

										retrievedFilesToBeDeleted.add(requestedFile);
										if (requestedFile.exists()) {
											// Opening the stream has already created the file, so
											// the loop ends after the first member that reports
											// the folder.
											break;
										}
									}
								}
							}
						} else {
							if (!requestedFile.getParentFile().exists()) {
								requestedFile.getParentFile().mkdirs();
							}
							requestedFileOutStream = new FileOutputStream(requestedFile);
							agentDownloadManager.getfile(agent, deviceHistory.getDEVICE_ID(), deviceHistory.getID(), fileName, requestedFileOutStream);

							retrievedFilesToBeDeleted.add(requestedFile);
						}
					}
				}

				// Encryption takes precedence over the terminal case; the copy drops the last
				// extension, e.g. conf.txt.enc becomes /tmp/<base>_decrypted/conf.txt.
				if (isEncrypted) {
					byte[] aesKey = KeyStoreManager.getKeyStore().getFileSystemEncryptionKey(deviceHistory.getENDTIMESTAMP());
					Encryptor enc = new Encryptor();
					fileName = fileName.substring(0, fileName.lastIndexOf("."));
					decryptedFileOutStream = new FileOutputStream(decryptedFilesPath + "/" + fileName);
					enc.decryptFileAES256(filePath, decryptedFileOutStream, aesKey);
					filesToBeZippedPaths += shellQuote(decryptedFilesPath + "/" + fileName) + " ";
				} else if (isTerminal) {

					if (requestedFile.exists()) {
						try {
							// Same conversion as the single download, with an extra -r option to
							// guacenc; the MP4 is zipped and both intermediate files are queued
							// for removal.
							OperatingSystem.runCommand("/usr/local/bin/guacenc -s 1024x768 -r 400000 -f " + shellQuote(filePath) + "; /root/bin/ffmpeg -i " + shellQuote(filePath + ".m4v") + " -b 10000k " + shellQuote(filePath + ".mp4"), true);
							filesToBeZippedPaths += shellQuote(filePath + ".mp4") + " ";
							//add these to be removed in the end to save space
							mp4FilesToBeDeleted.add(new File(filePath + ".m4v"));
							mp4FilesToBeDeleted.add(new File(filePath + ".mp4"));
						} catch (Exception e) {
							logger.error(e);
						}
					}
				} else {
					// Plain entries are zipped straight from their stored location.
					filesToBeZippedPaths += shellQuote(requestedFile.getPath()) + " ";
				}
			} catch (Exception e) {
				// A failing entry is logged and left out of the zip; the loop carries on with the
				// next entry.
				logger.error(e);
			} finally {
				// Closed after each entry so no file handle outlives its iteration.
				if (requestedFileOutStream != null)
					requestedFileOutStream.close();
				if (decryptedFileOutStream != null)
					decryptedFileOutStream.close();
			}

		}
		//zip collected files
		OperatingSystem.runCommand("zip -j " + zipFilePath + " " + filesToBeZippedPaths, true);
		// Decrypted copies are removed as soon as the zip exists.
		OperatingSystem.runCommand("rm -rf " + decryptedFilesPath, true);
		//cleanup
		for (File file : retrievedFilesToBeDeleted) {
			// A fetched file is deleted together with its parent folder; the plain delete that
			// follows only removes the folder when it is empty.
			if (file.exists()) {
				File filePathToBeDeleted = file.getParentFile();
				file.delete();
				FileUtils.deleteDirectory(filePathToBeDeleted);
			}
			file.getParentFile().delete();
		}
		// The converted .m4v and .mp4 files are removed so they do not stay beside the recordings.
		for (File file : mp4FilesToBeDeleted) {
			if (file.exists())
				file.delete();
		}
		//setup http response and return zip file
		File zipFile = new File(zipFilePath);
		response.setContentType("text/plain");
		response.addHeader("Content-Disposition", "attachment; filename=" + zipFileName);
		// If no zip was produced, for example because nothing was collected, the reply is an empty
		// attachment.
		if (!zipFile.exists()) {
			response.setContentLength(0);
		} else {
			int readBytes;
			response.setContentLength((int) zipFile.length());
			try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(zipFile));
			     ServletOutputStream out = response.getOutputStream()) {
				while ((readBytes = buf.read()) != -1) {
					out.write(readBytes);
				}
			} catch (IOException ioe) {
				throw new Exception(ioe.getMessage());
			}
		}

		// Runs only after a successful write; an IOException rethrown above skips this removal.
		OperatingSystem.runCommand("rm -rf " + zipFilePath, true);
	}

	/**
	 * Service to download techSupport file.
	 *
	 * @param request  : HTTPServletRequest
	 * @param response : HTTPServletResponse
	 * @throws Exception
	 */

	@RequestMapping(value = "/techSupport", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "download")
	public @ResponseBody void downloadTechSupport(HttpServletRequest request, HttpServletResponse response)
		throws Exception {

		// Fixed archive path; split("/") gives "", "data", "backups", "Tech_Support.tar.gz", so
		// index 3 is the bare file name used in the header.
		String filePath = "/data/backups/Tech_Support.tar.gz";
		File requestedFile = new File(filePath);
		response.setContentType("text/plain");
		response.addHeader("Content-Disposition", "attachment; filename=" + filePath.split("/")[3]);
		// A missing archive produces an empty attachment with length 0, not an error.
		if (!requestedFile.exists()) {
			response.setContentLength(0);
		} else {
			int readBytes;
			response.setContentLength((int) requestedFile.length());
			try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(requestedFile));
			     ServletOutputStream out = response.getOutputStream()) {
				while ((readBytes = buf.read()) != -1) {
					out.write(readBytes);
				}
			} catch (IOException ioe) {
				throw new Exception(ioe.getMessage());
			}
		}
	}

	/**
	 * Service to download documentation files .
	 *
	 * @param request  : HTTPServletRequest
	 * @param response : HTTPServletResponse
	 * @param type     : type of doc to be downloaded (e.g : custom)
	 * @param filename : filename to be download
	 * @throws Exception
	 */
	@RequestMapping(value = "/documentationFile/{type}/{filename:.+}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = {"administrator", "custom"}, section = "documents", action = "any", category = "download")
	public @ResponseBody void downloadDocumentationFile(HttpServletRequest request, HttpServletResponse response, @PathVariable String type,
	                                                    @PathVariable String filename)
		throws Exception {
		//sanitize inputs
		type = InputSanitizationUtils.stripPathTraversal(type);
		filename = InputSanitizationUtils.stripPathTraversal(filename);

		// A "custom" type, matched case-insensitively, reads from Custom/<filename>; any other
		// type reads from BackBox/<type>/<filename>, e.g. type "user" and "guide.pdf" give
		// .../documentation/BackBox/user/guide.pdf.
		String documentationPath = "/backbox/default/app-server/default/webapps/ROOT/documentation";
		File requestedFile = new File(documentationPath + "/" + (("custom".equalsIgnoreCase(type)) ? "Custom/" + filename : "BackBox/" + type + "/" + filename));
		response.setContentType("text/plain");
		// This check is case-sensitive, unlike the path choice above. A custom name is split on
		// the long underscore separator, and the part after the first one becomes the download
		// name; a name without it makes index 1 throw, which reaches handleError.
		if ("custom".equals(type)) {
			response.addHeader("Content-Disposition", "attachment; filename=" + filename.split("__________")[1]);
		} else {
			response.addHeader("Content-Disposition", "attachment; filename=" + filename);
		}
		if (!requestedFile.exists()) {
			response.setContentLength(0);
		} else {
			// Unlike the other handlers, no Content-Length is set here before copying.
			int readBytes;
			try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(requestedFile));
			     ServletOutputStream out = response.getOutputStream()) {
				while ((readBytes = buf.read()) != -1) {
					out.write(readBytes);
				}
				out.flush();
			} catch (IOException ioe) {
				throw new Exception(ioe.getMessage());
			}
		}
	}

	/**
	 * Service to download SelfBackup file.
	 *
	 * @param request  : HTTPServletRequest
	 * @param response : HTTPServletResponse
	 * @throws Exception
	 */

	@RequestMapping(value = "/selfBackup", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "download")
	public @ResponseBody void downloadSelfBackup(HttpServletRequest request, HttpServletResponse response)
		throws Exception {

		// Same shape as the tech-support download; index 3 of the split path is
		// "Self_Backup.tar.gz".
		String filePath = "/data/backups/Self_Backup.tar.gz";
		File requestedFile = new File(filePath);
		response.setContentType("text/plain");
		response.addHeader("Content-Disposition", "attachment; filename=" + filePath.split("/")[3]);
		if (!requestedFile.exists()) {
			response.setContentLength(0);
		} else {
			int readBytes;

			response.setContentLength((int) requestedFile.length());
			try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(requestedFile));
			     ServletOutputStream out = response.getOutputStream()) {
				while ((readBytes = buf.read()) != -1) {
					out.write(readBytes);
				}
			} catch (IOException ioe) {
				throw new Exception(ioe.getMessage());
			}
		}
	}

	/**
	 * Service to download the selected backup.
	 *
	 * @param request      : HTTPServletRequest
	 * @param backupID     : history ID
	 * @param filename     : filename to download
	 * @throws Exception
	 */
	@RequestMapping(value = "/backups/download/{backupID}/{filename:.+}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "download")
	public
	String downloadBackup(HttpServletRequest request, @PathVariable int backupID, @PathVariable String filename)
		throws Exception {
		// Not a response body, so Spring treats the returned "redirect:" string as a redirect view
		// name.
		String newURI = "";

		//sanitize
		filename = InputSanitizationUtils.stripPathTraversal(filename);

		// Looked up with the caller's site id; the redirect is built only when a record comes
		// back.
		DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupID, true);
		if (deviceHistory != null) {
			// Example: backup 1001 and conf.txt redirect to
			// /rest/data/download/historyFile/1001/conf.txt/false, so the file is served as a
			// non-log file.
			newURI = "redirect:/rest/data/download/historyFile/" + backupID + "/" + filename + "/false";
		}
		// The whole URI, including the file name, passes through stripXSS before it is returned.
		return OutputSanitizationUtils.stripXSS(newURI);
	}

	/**
	 * Service to get download link of selected backup.
	 *
	 * @param request  : HTTPServletRequest
	 * @param backupID : history ID
	 * @param filename : filename to download
	 * @throws Exception
	 */
	@RequestMapping(value = "/backups/download/link/{backupID}/{filename:.+}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "download")
	public @ResponseBody
	String getBackupDownloadLink(HttpServletRequest request, @PathVariable int backupID, @PathVariable String filename) throws Exception {
		// Returns the same target as downloadBackup as a plain body, for the client to follow
		// itself; it stays empty when no record is found.
		String downloadLink = "";

		//sanitize
		filename = InputSanitizationUtils.stripPathTraversal(filename);

		DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupID, true);
		if (deviceHistory != null) {
			downloadLink = "/rest/data/download/historyFile/" + backupID + "/" + filename + "/false";
		}
		return OutputSanitizationUtils.stripXSS(downloadLink);
	}

	/**
	 * Service to download logs of the selected backup.
	 *
	 * @param request      : HTTPServletRequest
	 * @param backupID     : history ID
	 * @throws Exception
	 */
	@RequestMapping(value = "/backups/downloadLog/{backupID}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "download")
	public
	String downloadBackupLog(HttpServletRequest request, @PathVariable int backupID)
		throws Exception {
		String newURI = "";

		DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupID, true);
		if (deviceHistory != null) {
			// The log name is derived from the id: backup 1001 redirects to
			// .../historyFile/1001/trail_1001.log/true, which resolves under the history folder's
			// logs subfolder.
			newURI = "redirect:/rest/data/download/historyFile/" + backupID + "/trail_" + backupID + ".log/true";
		}
		return OutputSanitizationUtils.stripXSS(newURI);
	}

	/**
	 * Service to get download link of selected backup logs.
	 *
	 * @param request  : HTTPServletRequest
	 * @param backupID : history ID
	 * @throws Exception
	 */
	@RequestMapping(value = "/backups/downloadLog/link/{backupID}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "download")
	public @ResponseBody
	String getBackupLogDownloadLink(HttpServletRequest request, @PathVariable int backupID)
		throws Exception {
		String downloadURI = "";

		DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupID, true);
		if (deviceHistory != null) {
			// Same link as downloadBackupLog, returned as body text instead of a redirect, or
			// empty when no record is found.
			downloadURI = "/rest/data/download/historyFile/" + backupID + "/trail_" + backupID + ".log/true";
		}
		return OutputSanitizationUtils.stripXSS(downloadURI);
	}

	/**
	 * Service to download logs of selected terminal session file.
	 *
	 * @param request      : HTTPServletRequest
	 * @param terminalID : history ID
	 * @throws Exception
	 */
	@RequestMapping(value = "/backups/downloadTerminalLog/{terminalID}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "download")
	public
	String downloadTerminalLog(HttpServletRequest request, @PathVariable int terminalID)
		throws Exception {
		String newURI = "";

		// Unlike the backup variants, the lookup passes false as its last argument; terminal 77
		// redirects to .../historyFile/77/77.log/true.
		DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), terminalID, false);
		if (deviceHistory != null) {
			newURI = "redirect:/rest/data/download/historyFile/" + terminalID + "/" + terminalID + ".log/true";
		}
		return OutputSanitizationUtils.stripXSS(newURI);
	}

	/**
	 * Service to get download link of selected terminal session logs.
	 *
	 * @param request  : HTTPServletRequest
	 * @param terminalID : history ID
	 * @throws Exception
	 */
	@RequestMapping(value = "/backups/downloadTerminalLog/link/{terminalID}", method = RequestMethod.GET, headers = "Accept= */*")
	@Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "download")
	public @ResponseBody
	String getTerminalLogDownloadLink(HttpServletRequest request, @PathVariable int terminalID) throws Exception {
		String downloadURI = "";

		DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), terminalID, false);
		if (deviceHistory != null) {
			// Same target as downloadTerminalLog, returned as body text, or an empty string when
			// no record is found.
			downloadURI = "/rest/data/download/historyFile/" + terminalID + "/" + terminalID + ".log/true";
		}
		return OutputSanitizationUtils.stripXSS(downloadURI);
	}

	/**
	 * Service to echo a reply back to the client
	 *
	 * @param request : HTTPServletRequest
	 * @throws Exception
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody
	String echoReply(HttpServletRequest request)
		throws Exception {
		// Permission checks are skipped and the body is constant, so a client can use it to test
		// that the server is reachable.
		return "echo";
	}

	/**
	 * Quotes a value as a single shell word.
	 */
	private static String shellQuote(String value) {
		// Each single quote becomes '\'' (close quote, escaped quote, reopen quote) inside a
		// single-quoted word, e.g. it's becomes 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Catches exceptions thrown by this controller's handlers and replies with status 500 and a
	 * JSON body holding the message under the key "General Error".
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public
	ModelAndView handleError(HttpServletRequest request,
	                         Exception exception) {
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
