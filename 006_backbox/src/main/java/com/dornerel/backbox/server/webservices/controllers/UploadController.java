/*
 * Accepts multipart POST uploads under /upload and writes the file parts to fixed server
 * directories. Self-backup and license uploads are parsed by Commons FileUpload's
 * ServletFileUpload over a DiskFileItemFactory, and the saved path is then handed to
 * SelfBackup.RestoreSystem or LicenseManager.ReadLicenseFile. The custom-document upload instead
 * reads the raw body into a byte array and cuts the file bytes out of it by hand. The logo upload
 * stores the file under /tmp/backbox and copies it to two web asset paths. The instance holds a
 * logger, the JSON view used by handleError, and the injected license manager that uploadLicense
 * refreshes.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.licensing.ILicense;
import com.dornerel.backbox.commons.licensing.LicenseManager;
import com.dornerel.backbox.commons.upgrade.UpgradeProperties;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;
import com.dornerel.backbox.system.backup.SelfBackup;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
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
@RequestMapping("/upload")
public class UploadController {

    private static final Logger logger = Logger.getLogger(UploadController.class);

    /**
     * Used only by handleError, which renders an exception message as JSON.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    /**
     * Injected by the constructor; uploadLicense calls refreshLicenseCounts on it once the request
     * body has been parsed.
     */
    private final BackBoxLicenseManager backBoxLicenseManager;

    @Autowired
    public UploadController(BackBoxLicenseManager backBoxLicenseManager) {
        this.backBoxLicenseManager = backBoxLicenseManager;
    }

    /**
     * Returns the restore result, or the initial value when the body is not multipart or any step
     * throws. A request with no Content-Type header throws from contains outside the try, so that
     * request reaches handleError instead.
     */
    @RequestMapping(value = "/selfBackup", method = RequestMethod.POST, headers = { "Accept=*/*" })
    @Permissions(roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "restore")
    public @ResponseBody
    String uploadSelfBackup(final HttpServletRequest request)
            throws Exception {

        // Serves both as the spill directory for large parts and as the directory the backup is
        // saved into.
        String filePath = "/backbox/default/";
        String result = "faliure";
        if (request.getContentType().contains("multipart/form-data")) {
            DiskFileItemFactory factory = new DiskFileItemFactory();
            factory.setRepository(new File(filePath));
            ServletFileUpload upload = new ServletFileUpload(factory);
            try {
                List<FileItem> fileItems = upload.parseRequest(request);
                String fileName = "";
                FileItem fi = null;
                // Keeps only the last non-form-field part, so with several file parts only that
                // one is written. With no file parts, fi stays null and fileName stays empty.
                for (FileItem fileItem : fileItems) {
                    if (fileItem.isFormField()) { continue; }
                    fi = fileItem;
                    fileName = fi.getName();
                }
                // In the no-backslash branch lastIndexOf returns -1, so adding 1 gives
                // substring(0) and the whole client name is used, e.g. "b.tar" becomes
                // /backbox/default/b.tar.
                String saveFilePath = filePath + InputSanitizationUtils.stripPathTraversal(fileName.lastIndexOf("\\") >= 0 ? fileName.substring(fileName.lastIndexOf("\\")) : fileName.substring(fileName.lastIndexOf("\\") + 1));
                File file = new File(saveFilePath);
                // The write is skipped when there was no file part, but RestoreSystem below still
                // runs on the path built from the empty name.
                if (fi != null) {
                    fi.write(file);
                }

                result = new SelfBackup().RestoreSystem(saveFilePath);
            } catch (Exception ex) {
                // A parse, write or restore failure is logged at debug level only and leaves
                // result at its initial value.
                logger.debug("", ex);
            }
        }
        // The result string goes through stripXSS before it becomes the response body.
        return OutputSanitizationUtils.stripXSS(result);
    }

    /**
     * Writes the one file in the body to documentation/Custom under a name built from the title
     * and the client file name. The same HTML script page is returned whatever happened.
     */
    @RequestMapping(value = "/documentation/custom/{title}", method = RequestMethod.POST, headers = { "Accept=*/*" })
    @Permissions(roles = {"administrator", "custom"}, section = "documents", action = "custom", category = "restore")
    public @ResponseBody
    void uploadCustomDocument(final HttpServletRequest request,
            final HttpServletResponse response, @PathVariable String title)
            throws Exception {
        title = InputSanitizationUtils.stripPathTraversal(title);
        String contentType = request.getContentType();
        // When the length is unknown this is -1, and allocating the byte array below throws, so
        // the request reaches handleError.
        int formDataLength = request.getContentLength();

        if ((contentType != null) && (contentType.contains("multipart/form-data"))) {
            byte[] dataBytes = new byte[formDataLength];

            int totalBytesRead = 0;
            try ( DataInputStream in = new DataInputStream(request.getInputStream())) {
                int byteRead = 0;
                // A single read may return fewer bytes than requested, so reading continues until
                // exactly Content-Length bytes are in; an early end of stream throws EOFException.
                while (totalBytesRead < formDataLength) {
                    byteRead = in.read(dataBytes, totalBytesRead,
                            formDataLength - totalBytesRead);
                    if (byteRead < 0) { throw new EOFException("Unexpected end of request body"); }
                    totalBytesRead += byteRead;
                }
            }

            // Decoded with the platform default charset; the character offsets found in this
            // String are turned back into byte offsets further down.
            String file = new String(dataBytes);
            if (file.length() > 0) {
                // Adding 10 skips the text filename=" itself. Example: filename="C:\docs\a.pdf"
                // followed by CRLF is cut at the newline, then taken from after the last backslash
                // up to the closing quote, giving a.pdf.
                String saveFile = file.substring(file.indexOf("filename=\"") + 10);
                saveFile = saveFile.substring(0, saveFile.indexOf("\n"));
                saveFile = saveFile.substring(saveFile.lastIndexOf("\\") + 1, saveFile.indexOf("\""));
                saveFile = InputSanitizationUtils.stripPathTraversal(saveFile);
                // Starting from the filename header, three newlines are passed: the end of the
                // Content-Disposition line, the part's Content-Type line and the blank line. This
                // leaves pos on the first byte of the file content.
                int pos = file.indexOf("filename=\"");
                pos = file.indexOf("\n", pos) + 1;
                pos = file.indexOf("\n", pos) + 1;
                pos = file.indexOf("\n", pos) + 1;

                // Everything after the last "=" in the header, e.g. "multipart/form-data;
                // boundary=----X" gives "----X".
                String boundary = contentType.substring(contentType.lastIndexOf("=") + 1, contentType.length());
                // Subtracting 4 steps back over the CRLF and the two dashes that come before the
                // next boundary, so the index points just past the file's last byte.
                int boundaryLocation = file.indexOf(boundary, pos) - 4;
                // Re-encoding each prefix turns character offsets into byte offsets within
                // dataBytes, so the write copies the original bytes rather than the decoded text.
                int startPos = file.substring(0, pos).getBytes().length;
                int endPos = file.substring(0, boundaryLocation).getBytes().length;
                String documentationPath = "/backbox/default/app-server/default/webapps/ROOT/documentation/Custom";
                // Example: title "Guide" and file "a.pdf" are saved as Guide__________a.pdf, with
                // ten underscores between them.
                try ( FileOutputStream fileOut = new FileOutputStream(documentationPath + "/" + title + "__________" + saveFile)) {
                    fileOut.write(dataBytes, startPos, endPos - startPos);
                    fileOut.flush();
                }
            }
        }
        // Written directly to the output stream, even when no file was saved; the script calls
        // page functions that refresh the custom documentation list and close the dialog.
        response.getOutputStream().print(
                "<html><head><script type='text/javascript'>\n" + "_DocumentationFunctions.GetCustomFolderSide();\n"
                + "_DocumentationFunctions.CreateCustomPaging(1);\n" + "_Global.close_custom_documentation();\n"
                + "</script></head></html>");
    }

    @RequestMapping(value = "/logo", method = RequestMethod.POST, headers = {"Accept=*/*"})
    @Permissions(roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "restore")
    public @ResponseBody
    String uploadLogo(final HttpServletRequest request) throws Exception {
        // The same uploaded image is copied to both of these webapp asset paths.
        String UPLOAD_LOGIN_LOGO_PATH = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/assets/images/login/bg-form.png";
        String UPLOAD_TOP_LOGO_PATH = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/assets/images/top/new_pages/backbox-logo.png";
        String result = "failure";

        // Parts larger than 3 MB are spilled to /tmp instead of being held in memory. Both caps
        // below are 1024*1024*2000 = 2,097,152,000 bytes, computed in int arithmetic, which stays
        // under Integer.MAX_VALUE before widening to long.
        int thresholdSize = 1024 * 1024 * 3; //3 MB  
        long maxFileSize = 1024 * 1024 * 2000;
        long requestSize = 1024 * 1024 * 2000;
        if (request.getContentType().contains("multipart/form-data")) {
            // Used here only to hold the path last written in the loop, which the copy step reads
            // back.
            UpgradeProperties upgradeProperties = new UpgradeProperties();

            DiskFileItemFactory factory = new DiskFileItemFactory();
            factory.setSizeThreshold(thresholdSize);
            factory.setRepository(new File("/tmp"));

            ServletFileUpload upload = new ServletFileUpload(factory);
            upload.setFileSizeMax(maxFileSize);
            upload.setSizeMax(requestSize);
            String uploadPath = "/tmp/backbox";
            File uploadDir = new File(uploadPath);
            // mkdir creates only the last directory level, so /tmp must already exist.
            if (!uploadDir.exists()) {
                uploadDir.mkdir();
            }

            List formItems = upload.parseRequest(request);
            Iterator iter = formItems.iterator();
            // Each part is written to the same replace_logo target, so with several parts the last
            // one written is the copy source.
            while (iter.hasNext()) {
                FileItem item = (FileItem) iter.next();
                // File.getName removes only directories separated by the host separator; on a Unix
                // host a Windows-style name keeps its backslashes, which the next check strips.
                String fileName = new File(InputSanitizationUtils.replaceUpOneLevel(item.getName())).getName();
                if (fileName.contains("\\")) {
                    int start = fileName.lastIndexOf("\\") + 1;
                    fileName = fileName.substring(start, fileName.length());
                    fileName = InputSanitizationUtils.stripPathTraversal(fileName);
                }
                String filePath = "";
                String fileExtension = "";
                // The extension keeps its dot, e.g. logo.png gives .png and the file is stored at
                // /tmp/backbox/replace_logo.png; a name with no dot gives replace_logo.
                int iExtIndex = fileName.lastIndexOf('.');
                if (iExtIndex != -1) {
                    fileExtension = fileName.substring(iExtIndex, fileName.length());
                }
                filePath = uploadPath + File.separator + "replace_logo" + fileExtension;
                File storeFile = new File(filePath);
                upgradeProperties.setFileName(filePath);
                // saves the file on disk  
                try {
                    item.write(storeFile);
                } catch (Exception ex) {
                    logger.error("Logo upload failed: ", ex);
                    // A write failure returns straight away with the message and skips the copy
                    // step.
                    return "Logo upload failed: " + ex.getMessage();
                }
            }
            // Runs once after all parts are written and overwrites both asset files.
            try {
                FileUtils.copyFileFromSourceToDest(upgradeProperties.getFileName(), UPLOAD_LOGIN_LOGO_PATH);
                FileUtils.copyFileFromSourceToDest(upgradeProperties.getFileName(), UPLOAD_TOP_LOGO_PATH);
                result = "success";
            } catch (Exception ex) {
                logger.error("Logo upload failed: ", ex);
                result = "Logo upload failed: " + ex.getMessage();
            }
        }
        return result;
    }

    /**
     * Permission checks are skipped for this endpoint. The result starts as "success"; a
     * non-multipart body returns it unchanged, and each file part may overwrite it, so the reply
     * reflects the last failing part.
     */
    @RequestMapping(value = "/license", method = RequestMethod.POST, headers = { "Accept=*/*" })
    @Permissions(skip = true)
    public @ResponseBody
    String uploadLicense(final HttpServletRequest request) throws Exception {

        // 5000 * 1024 = 5,120,000 bytes serves as both the whole-request cap and the in-memory
        // threshold.
        final int maxFileSize = 5000 * 1024;
        final int maxMemSize = 5000 * 1024;
        String filePath = "/backbox/default/license/";
        String result = "success";
        if (request.getContentType().contains("multipart/form-data")) {
            DiskFileItemFactory factory = new DiskFileItemFactory();
            factory.setSizeThreshold(maxMemSize);
            factory.setRepository(new File("/backbox/default/license/"));

            ServletFileUpload upload = new ServletFileUpload(factory);
            upload.setSizeMax(maxFileSize);
            try {
                List<FileItem> fileItems = upload.parseRequest(request);
                Iterator<FileItem> fileIterator = fileItems.iterator();
                // An empty part list gives "Please select a license file".
                if (fileIterator.hasNext()) {
                    while (fileIterator.hasNext()) {
                        FileItem fi = fileIterator.next();
                        if (!fi.isFormField()) {
                            String fileName = fi.getName();
                            String saveFilePath = "";

                            if (fileName.lastIndexOf("\\") >= 0) {
                                saveFilePath = filePath + InputSanitizationUtils.stripPathTraversal(fileName.substring(fileName.lastIndexOf("\\")));
                            } else {
                                saveFilePath = filePath + InputSanitizationUtils.stripPathTraversal(fileName.substring(fileName.lastIndexOf("\\") + 1));
                            }
                            // Compares the text after the last dot with "text" and "txt",
                            // case-sensitively; a name without a dot is compared as a whole.
                            if (("text".equals(fileName.substring(fileName.lastIndexOf(".") + 1))) || ("txt".equals(fileName.substring(fileName.lastIndexOf(".") + 1)))) {
                                try {
                                    File file = new File(saveFilePath);
                                    fi.write(file);
                                    ILicense bbl = null;

                                    // Any exception from reading or checking the license,
                                    // including a null license, gives "Invalid License" and leaves
                                    // the written file in place.
                                    bbl = LicenseManager.ReadLicenseFile(saveFilePath);
                                    String confName = "/backbox/default/conf/settings.administration.properties";
                                    File configFile = new File(confName);

                                    // The address check runs only when the settings file exists; a
                                    // license whose address differs from administration.SERVER_IP
                                    // is deleted again.
                                    if (configFile.exists()) {
                                        Properties configurationProperties = com.dornerel.backbox.commons.FileUtils.LoadPropertiesFile(confName);
                                        String realIP = configurationProperties.getProperty("administration.SERVER_IP");

                                        if (!bbl.getAddress().equals(realIP)) {
                                            // If license IP address not match with server IP address, then delete license
                                            file.delete();
                                            result = "Wrong License IP";
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    result = "Invalid License";
                                }
                            } else {
                                result = "Invalid file type";
                            }
                        }
                    }
                } else {
                    result = "Please select a license file";
                }

                // Refresh the license info in the BackBoxLicenseManager
                backBoxLicenseManager.refreshLicenseCounts();
            } catch (Exception ex) {
                // A parse failure or a failed refresh replaces any earlier result with this
                // message.
                result = "Backbox server failed to upload the license";
            }

        }
        return result;
    }

    /**
     * Returns the constant "echo" with permission checks skipped.
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = { "Accept=*/*" })
    @Permissions(skip = true)
    public @ResponseBody
    String echoReply(HttpServletRequest request) throws Exception {
        return "echo";
    }

    /**
     * Any exception that escapes a handler here becomes an HTTP 500 whose JSON body holds the
     * message under the key "General Error".
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest req, Exception exception) {

        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }

}
