/*
 * Receives a device-import upload and replies with an HTML page whose script drives functions in
 * the parent window. It first checks the caller's role, then parses the multipart form, keeping
 * the uploaded file's text and an optional password field. It writes that text to a temp file,
 * builds a result table in one of three forms, deletes the temp file, and sends the table into the
 * parent through a JavaScript call. A separate private helper parses an upload the same way, but
 * keeps the stored file and saves the text in a field.
 */
package com.dornerel.backbox.server;

import com.dornerel.backbox.business.logic.controller.MaintenanceManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.server.authorization.AuthorizationManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.Logger;

@MultipartConfig
public class ImportDevicesServlet extends HttpServlet {

	Logger logger = Logger.getLogger(this.getClass());

	public static final long serialVersionUID = 1L;

	public static final String UPLOAD_DIRECTORY = "upload";

	/**
	 * 3 MiB (3,145,728 bytes): items larger than this are spooled to the repository directory
	 * instead of held in memory. The two limits below are 80 MiB each (83,886,080 bytes), one per
	 * file and one for the whole request.
	 */
	public static final int THRESHOLD_SIZE = 1024 * 1024 * 3;	
	public static final int MAX_FILE_SIZE = 1024 * 1024 * 80;	
	public static final int REQUEST_SIZE = 1024 * 1024 * 80;	

	/**
	 * Written only by getPassword; doPost declares a local variable of the same name.
	 */
	private String devicesStr = "";

	/**
	 * While a file is loaded to the server, this is the servlet to receive it on the server side
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse resp) throws ServletException, IOException {
		// Authorization runs before the body is read. Any exception from the Spring bean lookup or
		// the role check becomes a ServletException, so nothing is parsed or written.
		String[] roles = {"administrator", "custom"};
		String section = "devices";
		String action = "devices";
		String category = "restore";
		try {
			AuthorizationManager am = (AuthorizationManager)BackBoxSpringController.appContext.getBean("authorizationManager");
			am.verifyUserInRole(request.getUserPrincipal(), roles, section, action, category);
		} catch (Exception e1) {
			throw new ServletException(e1);
		}
		String filePath = "/backbox/default/app-server/default/temp/";
		String fileName = "";
		String devicesStr = "";
		boolean isMultipart = request.getContentType().contains("multipart/form-data");
		if (isMultipart) {

			// Stays null unless the form contains an id_import_password field.
			String password = null;

			// configures upload settings
			DiskFileItemFactory factory = new DiskFileItemFactory();

			// sets memory threshold - beyond which files are stored in disk
			factory.setSizeThreshold(THRESHOLD_SIZE);

			// sets temporary location to store files
			factory.setRepository(new File("/backbox/default/app-server/default/temp/"));

			ServletFileUpload upload = new ServletFileUpload(factory);

			// sets maximum size of upload file
			upload.setFileSizeMax(MAX_FILE_SIZE);

			// sets maximum size of request (include file + form data)
			upload.setSizeMax(REQUEST_SIZE);

			// constructs the directory path to store upload file
			String uploadPath = "/backbox/default/app-server/default/temp";

			try {
				// parses the request's content to extract file data
				@SuppressWarnings("unchecked")
				List<FileItem> formItems = upload.parseRequest(request);

				// iterates over form's fields
				for (FileItem item : formItems) {
					// processes only fields that are not form fields
					if (!item.isFormField()) {
						// getName keeps only the final path segment after stripping, so
						// "dir/devices.csv" becomes "devices.csv" inside the temp directory.
						fileName = new File(InputSanitizationUtils.stripPathTraversal(item.getName())).getName();
						filePath = uploadPath + File.separator + fileName;

						// getString decodes the whole upload into memory, up to the 80 MiB file
						// limit.
						devicesStr = item.getString();
					} else
						if (item.getFieldName().equals("id_import_password")) {
							password = item.getString();	
						}
				}

				request.setAttribute("message", "Upload has been done successfully!");
			} catch (Exception ex) {
				request.setAttribute("message", "There was an error: " + ex.getMessage());
				throw new ServletException(ex);
			}

			// An empty upload, or a form with no file part, writes nothing to the response.
			if (!devicesStr.isEmpty()) {
				try {
					resp.getWriter().print("<!DOCTYPE html><html>");
					resp.getWriter().print("<head>" +
							"<meta http-equiv=\"Cache-Control\"content=\"no-store,no-cache,must-revalidate\" />" +
							"<meta http-equiv=\"Pragma\" content=\"no-cache\" />" +
							"<meta http-equiv=\"Expires\" content=\"-1\" />" +
							"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
							"<link type=\"text/css\" href=\"../../dist/lib.css\" rel=\"stylesheet\" />" +
							"<link type=\"text/css\" href=\"../../dist/app.css\" rel=\"stylesheet\" />" +
							"<link type=\"text/css\" href=\"../../dist/overrides.css\" rel=\"stylesheet\" />" +
							"<script type=\"text/javascript\"	src=\"../../dist/js/lib.js\"></script>");
					resp.getWriter().print("<title>JSP File upload</title>");
					// This script element stays open while the branches below print more
					// statements into it; it is closed after the final parent call.
					resp.getWriter().print("<script type=\"text/javascript\">$(function() {$(document).ready(function(){_Global.openImportDevicesDivFromChildIframe(); " +
							" });});");

					// The text is written to disk so it exists under fileName while the result is
					// built. It is deleted further down unless an exception is thrown first.
					File tempFile = new File(filePath);
					BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));
					out.write(devicesStr);
					out.close();

					// Used only in the success branch, to count devices in the file by name and
					// password.
					MaintenanceManager mm = new MaintenanceManager();

					StringBuffer htmlResultToParent = new StringBuffer();

					List<Device> notimportedDevices = null;

					// Three outcomes: a null list reports an unsupported file, an empty list
					// reports that all devices were imported with a count, and otherwise a table
					// lists each device.
					if (notimportedDevices== null) {
						resp.getWriter().print("_Global.change_title('corrupted');");
						htmlResultToParent.append("<table style=\"padding-top:100px; margin-right:auto;	margin-left:auto;\">");
						htmlResultToParent.append("<tr><td>");
						htmlResultToParent.append("The uploaded file is unsupported.");
						htmlResultToParent.append("</td></tr>");
						htmlResultToParent.append("</table>");
					} else
						if (notimportedDevices.size() == 0) {
							resp.getWriter().print("_Global.change_title('success');");

							// all devices were imported:
							int number_of_devices_in_file = mm.number_of_devices_in_file(fileName, password);

							htmlResultToParent.append("<table style=\"padding-top:100px; margin-right:auto; margin-left:auto;\">");
							htmlResultToParent.append("<tr><td>");
							htmlResultToParent.append("All ");
							htmlResultToParent.append(number_of_devices_in_file);
							htmlResultToParent.append(" Devices were imported successfuly.");
							htmlResultToParent.append("</td></tr>");
							htmlResultToParent.append("</table>");
						} else {
							resp.getWriter().print("_Global.change_title('failed');");

							htmlResultToParent.append("<table cellspacing=\"0\" cellpadding=\"0\" style=\"width:800px;padding-top:10px; margin-right:auto;	margin-left:auto;\">");
							htmlResultToParent.append("<tr> <td style=\"width:100px; \"><b>Device Name</b></td>  <td style=\"width:70px;\"><b>IP Address</b></td>  <td style=\"width:180px;\"><b>Reason</b></td> </tr> ");

							// Even rows get the tinted background and odd rows get white, so the
							// table alternates starting with the tinted row.
							int row = 0;
							for (Device device : notimportedDevices) {
								if (row % 2 == 0) {
									htmlResultToParent.append("<tr style=\"background-color:#e6ebee;height:25px;\">");
								} else {
									htmlResultToParent.append("<tr style=\"background-color:#ffffff;height:25px;\">");
								}

								htmlResultToParent.append("<td style=\"width:100px;\">");
								htmlResultToParent.append(device.getDEVICE_NAME());
								htmlResultToParent.append("</td>");
								htmlResultToParent.append("<td style=\"width:70px;\">");
								htmlResultToParent.append(device.getHOST());
								htmlResultToParent.append("</td>");
								htmlResultToParent.append("<td style=\"width:180px;\">");
								// The Reason column is filled from the device's NAT host value.
								htmlResultToParent.append(device.getNAT_HOST());
								htmlResultToParent.append("</td></tr>");
								row++;
							}
							htmlResultToParent.append("</table>");
						}

					if (tempFile.exists())
						tempFile.delete();

					// The table markup uses only double quotes, so it can sit inside this
					// single-quoted JavaScript string argument.
					resp.getWriter().print("_Global.updateImortDevicesDivinnerHtmlFromChildIframe('"+htmlResultToParent+"');");
					resp.getWriter().print("</script>");
					resp.getWriter().print("</head>");

					resp.getWriter().print("<body>");
					resp.getWriter().print("</body>");
					resp.getWriter().print("</html>");
				} catch (Error e) {
					logger.error(e);

				} catch (Exception e) {
					logger.error("", e);
				}
			}
		} else {
			// A non-multipart request gets a minimal page that calls show_message in the page that
			// loads it.
			resp.getWriter().print("<html>");
			resp.getWriter().print("<head>");
			resp.getWriter().print("<title>Servlet upload</title>");
			resp.getWriter().print("<script>show_message(\"No file Uploaded\");</script>");
			resp.getWriter().print("</head>");
			resp.getWriter().print("<body>");
			resp.getWriter().print("</body>");
			resp.getWriter().print("</html>");
		}
	}


	/**
	 * Parses the multipart body again and writes each uploaded file to the upload directory, where
	 * it is not deleted. It stores the file's text in the devicesStr field and returns the
	 * password field, or null if the form has none. A parse or write error only sets the message
	 * attribute, and the password read so far is still returned.
	 */
	private String getPassword(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// checks if the request actually contains upload file
		String password = null;

		// A request that is not multipart returns null before any parsing.
		if (!ServletFileUpload.isMultipartContent(request)) {
			// if not, we stop here
			return null;
		}

		// configures upload settings
		DiskFileItemFactory factory = new DiskFileItemFactory();

		// sets memory threshold - beyond which files are stored in disk
		factory.setSizeThreshold(THRESHOLD_SIZE);

		// sets temporary location to store files
		factory.setRepository(new File("/backbox/default/app-server/default/temp/"));

		ServletFileUpload upload = new ServletFileUpload(factory);

		// sets maximum size of upload file
		upload.setFileSizeMax(MAX_FILE_SIZE);

		// sets maximum size of request (include file + form data)
		upload.setSizeMax(REQUEST_SIZE);

		// constructs the directory path to store upload file
		String uploadPath = "/backbox/default/app-server/default/temp/";

		try {
			// parses the request's content to extract file data
			@SuppressWarnings("unchecked")
			List<FileItem> formItems = upload.parseRequest(request);

			// iterates over form's fields
			for (FileItem item : formItems) {
				// processes only fields that are not form fields
				if (!item.isFormField()) {
					String fileName = new File(InputSanitizationUtils.stripPathTraversal(item.getName())).getName();
					String filePath = uploadPath + File.separator + fileName;
					File storeFile = new File(filePath);

					// saves the file on disk
					item.write(storeFile);
					devicesStr = item.getString();
				} else if (item.getFieldName().equals("id_import_password")) {
					password = item.getString();
				}
			}
			request.setAttribute("message", "Upload has been done successfully!");
		} catch (Exception ex) {
			request.setAttribute("message", "There was an error: " + ex.getMessage());
		}

		return password;
	}
}
