/*
 * Serves the /devices/history web endpoints for device backup history: listing and filtering
 * history rows, comments, deletion, retention changes, restore and SHA-256 checks, folder
 * listings, and comparing two backup files as HTML, as raw result rows or as a PDF download. A
 * typical handler reads the caller's site ID from the request principal and hands it, with the
 * path and body values, to one of the injected managers. The handlers that return history, job
 * status, restore or folder rows pass their string fields through output sanitization before the
 * list becomes the response body. Compare rows from the compare manager are rendered by the
 * private helpers into two side-by-side HTML tables, while the PDF routes first build paths under
 * the device's backup folder and check them with resolveBackupFile. Any exception thrown by a
 * handler ends in handleError as an HTTP 500 JSON reply.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.BackupJobManager;
import com.dornerel.backbox.business.logic.controller.CompareManager;
import com.dornerel.backbox.business.logic.controller.ComplianceJobManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceHistoryForJason;
import com.dornerel.backbox.business.objects.DualFolderContent;
import com.dornerel.backbox.business.objects.FileEntry;
import com.dornerel.backbox.compare.CompareResult;
import com.dornerel.backbox.data.access.DBBackupHistory;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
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
 * Every route of the class sits under /devices/history, and each request handler carries a
 * Permissions annotation naming the roles and the section, action and category checked for it;
 * echoReply and handleError set skip instead.
 */
@Controller
@RequestMapping(value = "/devices/history")

public class DeviceHistoryController {

    private final static Logger logger = Logger.getLogger(DeviceHistoryController.class);
    /**
     * A single JSON view, created here rather than injected, that handleError reuses to render
     * every error model.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    private final DeviceInfoManager deviceInfoManager;
    private final DeviceManager deviceManager;
    private final CompareManager compareManager;
    private final BackupJobManager backupJobManager;
    private final ComplianceJobManager complianceJobManager;
    private final DBBackupHistory dbBackupHistory;

    /**
     * Spring supplies all six collaborators through this constructor, and they are kept in final
     * fields, so none of them changes after construction.
     */
    @Autowired
    public DeviceHistoryController(DeviceInfoManager deviceInfoManager, DeviceManager deviceManager, CompareManager compareManager, BackupJobManager backupJobManager, ComplianceJobManager complianceJobManager, DBBackupHistory dbBackupHistory) {
        this.deviceInfoManager = deviceInfoManager;
        this.deviceManager = deviceManager;
        this.compareManager = compareManager;
        this.backupJobManager = backupJobManager;
        this.complianceJobManager = complianceJobManager;
        this.dbBackupHistory = dbBackupHistory;
    }

    /**
     * PUT whose raw request body is the comment text; the history row comes from the path and is
     * passed together with the caller's site ID, and the void return gives an empty reply.
     */
    @RequestMapping(value = "/addComment/{deviceHistoryId}", headers = "Accept=application/json", method = RequestMethod.PUT)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "edit")
    @ResponseBody
    public void addComment(final HttpServletRequest request, @PathVariable int deviceHistoryId, @RequestBody String comment) throws Exception {
        deviceManager.addComment(deviceHistoryId, comment, ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
    }

    /**
     * Returns the per-device status rows of one job run. type picks the source: "compliances" in
     * any letter case reads compliance job history, and any other value reads backup job history,
     * so "backups", "BACKUP" or a misspelling all go to the backup manager. A null list is
     * returned as it is, and null entries stay in the list but are skipped during sanitization.
     */
    @RequestMapping(value = "/getDeviceHistory/{type}/{backupJobHistoryId}", headers = "Accept=application/json", method = RequestMethod.GET)
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "reports", category = "read")
    @ResponseBody
    public List<DeviceHistoryForJason> getDeviceHistoryJason(final HttpServletRequest request, @PathVariable String type, @PathVariable int backupJobHistoryId) throws Exception {
        List<DeviceHistoryForJason> result = "compliances".equalsIgnoreCase(type) ? complianceJobManager.getDeviceHistoriesForComplianceJobHistoryId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupJobHistoryId) :
                backupJobManager.getAllDevicesStatusPerBackupJobHistoryId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), backupJobHistoryId);
        if (result != null) {
            for (DeviceHistoryForJason history : result) {
                if (history != null) {
                    // Device name, reason, status, view, download and host are each stripped for
                    // output before the row is serialized.
                    history.setDeviceName(OutputSanitizationUtils.stripXSS(history.getDeviceName()));
                    history.setReason(OutputSanitizationUtils.stripXSS(history.getReason()));
                    history.setStatus(OutputSanitizationUtils.stripXSS(history.getStatus()));
                    history.setView(OutputSanitizationUtils.stripXSS(history.getView()));
                    history.setDownload(OutputSanitizationUtils.stripXSS(history.getDownload()));
                    history.setHost(OutputSanitizationUtils.stripXSS(history.getHost()));
                    history.setIsDiffer(history.getIsDiffer());
                }
            }
        }
        return result;
    }

    /**
     * Asks the device info manager to terminate the device for the caller's site. The reply is
     * true whenever the manager returns without throwing; a failure does not produce false but
     * reaches handleError as a 500.
     */
    @RequestMapping(value = "/terminate/{deviceId}", headers = "Accept=application/json", method = RequestMethod.GET)
    @Permissions(roles = {"administrator", "custom"}, section = "backups", action = "queue", category = "terminate")
    @ResponseBody
    public boolean terminateDevice(final HttpServletRequest request, @PathVariable int deviceId) throws Exception {
        deviceInfoManager.terminateDevice(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId);
        return true;
    }

    /**
     * The body is parsed into a generic map that must hold deviceId and backupJobHistoryId as JSON
     * integers. Each value is cast to Integer, so a string such as "5" raises ClassCastException
     * and the caller gets a 500.
     */
    @RequestMapping(value = "/enableDisableBaseLine", headers = "Accept=*/*", method = RequestMethod.POST)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "edit")
    @ResponseBody
    public void setDeviceHistoryComparableTrue(final HttpServletRequest request, @RequestBody Object object) throws Exception {
        deviceManager.enableDisableBaseLine(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), (Integer) ((Map) object).get("deviceId"), (Integer) ((Map) object).get("backupJobHistoryId"));
    }

    /**
     * POST that returns a device's history filtered by the body. An empty object {} sends two
     * empty lists to the manager. Otherwise executionTypesList decides: an empty list answers []
     * without any query, and a list such as {"executionTypesList":["A"],"statusList":[]} queries
     * with one execution type and no statuses.
     */
    @RequestMapping(value = "/{deviceId}", headers = "Accept=application/json", method = RequestMethod.POST)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "read")
    @ResponseBody
    public List<DeviceHistory> getDeviceHistory(final HttpServletRequest request, @PathVariable int deviceId, @RequestBody Object object) throws Exception {

        List executionTypeList = new ArrayList();
        List statusList = new ArrayList();
        if (((Map) object).size() != 0) {
            executionTypeList = (ArrayList) ((Map) object).get("executionTypesList");
            // A non-empty body without executionTypesList leaves the list null, so size() throws
            // here and the caller gets a 500.
            if (executionTypeList.size() == 0)
                return new ArrayList();
            // A missing statusList key is passed on to the manager as null.
            statusList = (ArrayList) ((Map) object).get("statusList");
        }
        List<DeviceHistory> result = deviceInfoManager.getDeviceHistoryByExecutionType(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId, executionTypeList, statusList);
        if (result != null) {
            for (DeviceHistory history : result) {
                if (history != null) {
                    // Execution type, status, reason, file name, inventory and timestamp are each
                    // stripped for output.
                    history.setEXECUTIONTYPE(OutputSanitizationUtils.stripXSS(history.getEXECUTIONTYPE()));
                    history.setSTATUS(OutputSanitizationUtils.stripXSS(history.getSTATUS()));
                    history.setSTATUSREASON(OutputSanitizationUtils.stripXSS(history.getSTATUSREASON()));
                    history.setFILENAME(OutputSanitizationUtils.stripXSS(history.getFILENAME()));
                    history.setInventory(OutputSanitizationUtils.stripXSS(history.getInventory()));
                    history.setTimeStampForSOAP(OutputSanitizationUtils.stripXSS(history.getTimeStampForSOAP()));
                }
            }
        }
        return result;
    }

    /**
     * DELETE with a JSON array of history IDs in the body; the principal's name and site ID go to
     * the manager, and its boolean result is the reply.
     */
    @RequestMapping(value = "/{deviceId}", headers = "Accept=application/json", method = RequestMethod.DELETE)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "delete")
    @ResponseBody
    public boolean deleteDeviceHistories(final HttpServletRequest request, @PathVariable int deviceId, @RequestBody int[] backupIds) throws Exception {

        return deviceInfoManager.deleteMultipleDeviceHistories(request.getUserPrincipal().getName(), ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId, backupIds);
    }

    /**
     * POST with an array of history IDs. It first loads the device's full history for the caller's
     * site, then passes that list with the selected IDs to changeRetention, and returns that
     * call's string unchanged.
     */
    @RequestMapping(value = "/historyArchive/{deviceId}", headers = "Accept=*/*", method = RequestMethod.POST)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "delete")
    @ResponseBody
    public String archive(final HttpServletRequest request, @PathVariable int deviceId, @RequestBody int[] backupIds) throws Exception {
        return deviceInfoManager.changeRetention(deviceInfoManager.getDeviceHistory(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId), backupIds);
    }

// Restore single device
@RequestMapping(value = "/restoreDevice", headers = "Accept=application/json", method = RequestMethod.POST)
@Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "restore")
@ResponseBody
public List<DeviceHistory> restoreRemoteDevice(HttpServletRequest request, @RequestBody Object deviceIdandDeviceHistoryid) throws Exception {

    // Passes one history entry to deviceRestoreNow only after three checks, in this order: the
    // site ID is not -1, the device is found for that site, and a positive site ID equals the
    // device's own site. Example: user site 3 and device site 5 fail the third check, while site 0
    // skips it. The body values are unboxed from the map, so a missing key or a non-integer ends
    // in a 500.
    int deviceId = (int) ((Map) deviceIdandDeviceHistoryid).get("deviceId");
    int deviceHistoryId = (int) ((Map) deviceIdandDeviceHistoryid).get("backupHistoryId");
    int userSiteID = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();

    if (userSiteID == -1) {
        throw new SecurityException("Could not retrieve user site for " + request.getUserPrincipal().getName());
    }
    Device requestedDevice = deviceManager.getDeviceById(userSiteID, deviceId);
    if (requestedDevice == null) {
        throw new SecurityException("Could not locate device " + deviceId);
    }
    int deviceSiteID = requestedDevice.getSITE_ID();

    if (userSiteID > 0 && userSiteID != deviceSiteID) {
        throw new SecurityException("User site does not match the device site");
    }

    // The returned rows get the same output stripping as in getDeviceHistory.
    List<DeviceHistory> result = deviceInfoManager.deviceRestoreNow(userSiteID, deviceId, deviceHistoryId, false);
    if (result != null) {
        for (DeviceHistory history : result) {
            if (history != null) {
                history.setEXECUTIONTYPE(OutputSanitizationUtils.stripXSS(history.getEXECUTIONTYPE()));
                history.setSTATUS(OutputSanitizationUtils.stripXSS(history.getSTATUS()));
                history.setSTATUSREASON(OutputSanitizationUtils.stripXSS(history.getSTATUSREASON()));
                history.setFILENAME(OutputSanitizationUtils.stripXSS(history.getFILENAME()));
                history.setInventory(OutputSanitizationUtils.stripXSS(history.getInventory()));
                history.setTimeStampForSOAP(OutputSanitizationUtils.stripXSS(history.getTimeStampForSOAP()));
            }
        }
    }
    return result;
}

    /**
     * Runs the same three site checks as restoreRemoteDevice, in the same order, before anything
     * is sent to the manager.
     */
    @RequestMapping(value = "/verifySHA256beforeRestore", headers = "Accept=application/json", method = RequestMethod.POST)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "restore")
    @ResponseBody
    public Map<String, String> verifySHA256beforeRestore(final HttpServletRequest request, @RequestBody Object deviceIdandDeviceHistoryid) throws Exception {
        int deviceId = (int) ((Map) deviceIdandDeviceHistoryid).get("deviceId");
        int deviceHistoryId = (int) ((Map) deviceIdandDeviceHistoryid).get("backupHistoryId");
        int userSiteID = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();

        if (userSiteID == -1) {
            throw new SecurityException("Could not retrieve user site for " + request.getUserPrincipal().getName());
        }
        Device requestedDevice = deviceManager.getDeviceById(userSiteID, deviceId);
        if (requestedDevice == null) {
            throw new SecurityException("Could not locate device " + deviceId);
        }
        int deviceSiteID = requestedDevice.getSITE_ID();

        if (userSiteID > 0 && userSiteID != deviceSiteID) {
            throw new SecurityException("User site does not match the device site");
        }
        // The manager's map is returned unchanged as the JSON reply.
        return deviceInfoManager.verifySHA256beforeRestore(userSiteID, deviceId, deviceHistoryId);
    }

    /**
     * Only the administrator role is listed here, not the custom role that the other handlers also
     * accept; the three path values go to the manager unchanged.
     */
    @RequestMapping(value = "/calculateSHA256ForCustomFile/{fileName}/{deviceId}/{historyId}", headers = "Accept=*/*", method = RequestMethod.POST)
    @Permissions(roles = {"administrator"}, section =  "devices", action = "history", category = "restore")
    @ResponseBody
    public String calculateSHA256ForCustomFile(final HttpServletRequest request,
                                                            @PathVariable String fileName, @PathVariable int deviceId, @PathVariable int historyId) throws Exception {
        String res = "";
        if (fileName != "")
            res = deviceInfoManager.calculateSHA256ForCustomFile(fileName, deviceId, historyId);
        return res;
    }

    /**
     * Compares two backup files and returns an HTML fragment: a legend and PDF button bar, a
     * caption row with both file names, then the left and right tables. All four IDs must be
     * positive and the body non-empty, or "Incorrect arguments supplied" is thrown.
     */
    @RequestMapping(value = "/compareFiles/{leftDeviceID}/{rightDeviceID}/{deviceHistoryIDLeft}/{deviceHistoryIDRight}", headers = "Accept=*/*", method = RequestMethod.POST)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "run")
    @ResponseBody
    public String getCompareResultsHtml(final HttpServletRequest request,
                                        final HttpServletResponse response,
                                        @PathVariable int leftDeviceID,
                                        @PathVariable int rightDeviceID,
                                        @PathVariable int deviceHistoryIDLeft,
                                        @PathVariable int deviceHistoryIDRight,
                                        @RequestBody String filesFromUI) throws Exception {

        // The flag is fixed to "html" here, so the side tables use the scrolling fileDiv layout
        // and the button bar is prepended.
        String htmlOrPdfFlag = "html";
        if (leftDeviceID > 0 &&
                rightDeviceID > 0 &&
                deviceHistoryIDLeft > 0 &&
                deviceHistoryIDRight > 0 &&
                (filesFromUI != null && filesFromUI.length() != 0)) {
            // The body holds two paths joined by the separator; for example
            // "cfg/a/run.txt___FILES_TO_COMPARE___cfg/b/run.txt" gives two paths. String.split
            // drops trailing empty pieces, so a body that ends with the separator yields one
            // element and is rejected below.
            String[] files = filesFromUI.split("___FILES_TO_COMPARE___");
            String file1 = "";
            String file2 = "";
            if (files != null && files.length == 2) {
                // The full paths, after command-injection stripping, go to compareFiles; only
                // their last segment, also stripped of traversal, is used as the display name, so
                // the example above shows run.txt above both tables.
                file1 = InputSanitizationUtils.stripCommandInjection(files[0]);
                file2 = InputSanitizationUtils.stripCommandInjection(files[1]);
                int length = 0;
                String[] fileNameOnlyArray = file1.split("/");
                length = fileNameOnlyArray.length;
                String file1NameOnly = InputSanitizationUtils.stripPathTraversal(fileNameOnlyArray[length - 1]);
                fileNameOnlyArray = file2.split("/");
                length = fileNameOnlyArray.length;
                String file2NameOnly = InputSanitizationUtils.stripPathTraversal(fileNameOnlyArray[length - 1]);
                StringEscapeUtils stringEscapeUtils = new StringEscapeUtils();

                List<CompareResult> compareResultList = null;
                compareResultList = compareManager.compareFiles(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), leftDeviceID, rightDeviceID, file1, file2, deviceHistoryIDLeft, deviceHistoryIDRight, false);
                Map<String, String> map = getContentCompareResultList(file1NameOnly, file2NameOnly, compareResultList, stringEscapeUtils, htmlOrPdfFlag);
                StringBuilder sb = new StringBuilder();
                if (htmlOrPdfFlag.compareToIgnoreCase("html") == 0) {
                    String compareBtns = getCompareBtnsString(leftDeviceID, rightDeviceID, deviceHistoryIDLeft, deviceHistoryIDRight, file1NameOnly, file2NameOnly);
                    sb.append(compareBtns);
                }
                // The helper's resultString holds the captions and both tables; its allLeft and
                // allRight entries are not used on this route.
                sb.append(map.get("resultString").toString());
                return sb.toString();
            } else {
                throw new Exception("No 2 files were submitted for comparison");
            }
        } else {
            throw new Exception("Incorrect arguments supplied");
        }
    }


    /**
     * Checks the same arguments and handles paths as getCompareResultsHtml, but returns the
     * compare rows from compareFiles without rendering, so the client builds its own view.
     */
    @RequestMapping(value = "/compareFilesResult/{leftDeviceID}/{rightDeviceID}/{deviceHistoryIDLeft}/{deviceHistoryIDRight}", headers = "Accept=*/*", method = RequestMethod.POST)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "run")
    @ResponseBody
    public List<CompareResult> getCompareResults(final HttpServletRequest request,
                                                 final HttpServletResponse response,
                                                 @PathVariable int leftDeviceID,
                                                 @PathVariable int rightDeviceID,
                                                 @PathVariable int deviceHistoryIDLeft,
                                                 @PathVariable int deviceHistoryIDRight,
                                                 @RequestBody String filesFromUI) throws Exception {

        if (leftDeviceID > 0 &&
                rightDeviceID > 0 &&
                deviceHistoryIDLeft > 0 &&
                deviceHistoryIDRight > 0 &&
                (filesFromUI != null && filesFromUI.length() != 0)) {
            String[] files = filesFromUI.split("___FILES_TO_COMPARE___");
            String file1 = "";
            String file2 = "";
            if (files != null && files.length == 2) {
                file1 = InputSanitizationUtils.stripCommandInjection(files[0]);
                file2 = InputSanitizationUtils.stripCommandInjection(files[1]);
                int length = 0;
                String[] fileNameOnlyArray = file1.split("/");
                length = fileNameOnlyArray.length;
                String file1NameOnly = InputSanitizationUtils.stripPathTraversal(fileNameOnlyArray[length - 1]);
                fileNameOnlyArray = file2.split("/");
                length = fileNameOnlyArray.length;
                String file2NameOnly = InputSanitizationUtils.stripPathTraversal(fileNameOnlyArray[length - 1]);
                StringEscapeUtils stringEscapeUtils = new StringEscapeUtils();

                List<CompareResult> compareResultList = null;
                compareResultList = compareManager.compareFiles(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), leftDeviceID, rightDeviceID, file1, file2, deviceHistoryIDLeft, deviceHistoryIDRight, false);
               return compareResultList ;
            } else {
                throw new Exception("No 2 files were submitted for comparison");
            }
        } else {
            throw new Exception("Incorrect arguments supplied");
        }
    }



    /**
     * GET variant that returns the compare as a PDF. The {file2:.+} pattern keeps the text after
     * the last dot, which Spring would otherwise cut off as a suffix of the final path segment.
     * Both names resolve under one device, for example deviceID 7, left history 12 and file1
     * run.cfg give /data/backups/7/backup_12/run.cfg.
     */
    @RequestMapping(value = "/compareFilesPdf/{filter}/{deviceID}/{deviceHistoryIDLeft}/{deviceHistoryIDRight}/{file1}/{file2:.+}", headers = "Accept=*/*", method = RequestMethod.GET)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "run")
    @ResponseBody
    public ResponseEntity<byte[]> getCompareResultsPdf(final HttpServletRequest request, final HttpServletResponse response,
                                                       @PathVariable String filter,
                                                       @PathVariable int deviceID,
                                                       @PathVariable int deviceHistoryIDLeft,
                                                       @PathVariable int deviceHistoryIDRight,
                                                       @PathVariable String file1,
                                                       @PathVariable String file2) throws Exception {

        String fileName1 = resolveBackupFile("/data/backups/" + Integer.toString(deviceID) + "/backup_" + Integer.toString(deviceHistoryIDLeft), file1);
        String fileName2 = resolveBackupFile("/data/backups/" + Integer.toString(deviceID) + "/backup_" + Integer.toString(deviceHistoryIDRight), file2);
        File file = compareManager.getComparePdf(filter, deviceID, deviceHistoryIDLeft, deviceHistoryIDRight, fileName1, fileName2, ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), null);
        // When the manager returns no file, the reply is still 200, with an empty body and
        // "no_data" as the attachment name, rather than an error.
        if (file == null) {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.parseMediaType("application/pdf"));
            headers.setContentDispositionFormData("no_data", "no_data");
            headers.setCacheControl("must-revalidate, post-check=0, pre-check=0");
            return new ResponseEntity<byte[]>(new byte[0], headers, HttpStatus.OK);
        }

        byte[] pdfContent;
        // The whole PDF is read into memory first, so the file can be deleted before the response
        // is sent; try-with-resources closes the stream before the delete.
        try (InputStream fin = new FileInputStream(file)) {
            pdfContent = IOUtils.toByteArray(fin);
        }

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.parseMediaType("application/pdf"));
        headers.setContentDispositionFormData(file.getName(), file.getName());
        headers.setCacheControl("must-revalidate, post-check=0, pre-check=0");
        ResponseEntity<byte[]> responseEntity = new ResponseEntity<byte[]>(pdfContent, headers, HttpStatus.OK);
        // The delete result is ignored, because the response already holds the bytes.
        file.delete();

        return responseEntity;
    }

    /**
     * Lists the files stored for one history entry. Names and sizes pass through stripXSS, full
     * paths through stripJS, and each entry gets the requested history ID set on it.
     */
    @RequestMapping(value = "/getFolderFileList/{deviceID}/{deviceHistoryID}", headers = "Accept=application/json", method = RequestMethod.GET)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "download")
    @ResponseBody
    public List<FileEntry> GetFolderFileList(final HttpServletRequest request, @PathVariable int deviceID, @PathVariable int deviceHistoryID) throws Exception {
        List<FileEntry> result = deviceInfoManager.getFolderContent(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceID, deviceHistoryID);
        if (result != null) {
            for (FileEntry entry : result) {
                if (entry != null) {
                    entry.setFileName(OutputSanitizationUtils.stripXSS(entry.getFileName()));
                    entry.setFullPath(OutputSanitizationUtils.stripJS(entry.getFullPath()));
                    entry.setFileSize(OutputSanitizationUtils.stripXSS(entry.getFileSize()));
                    entry.setHistoryID(deviceHistoryID);
                }
            }
        }
        return result;
    }

    /**
     * Returns the paired left and right folder listing for two history entries. Unlike the
     * site-scoped handlers, it passes the principal's name instead of a site ID.
     */
    @RequestMapping(value = "/getDualFolderFileList/{deviceIDLeft}/{deviceHistoryIDLeft}/{deviceIDRight}/{deviceHistoryIDRight}", headers = "Accept=application/json", method = RequestMethod.GET)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "read")
    @ResponseBody
    public List<DualFolderContent> GetDualFolderFileList(final HttpServletRequest request, @PathVariable int deviceIDLeft, @PathVariable int deviceHistoryIDLeft, @PathVariable int deviceIDRight, @PathVariable int deviceHistoryIDRight) throws Exception {
        List<DualFolderContent> result = deviceInfoManager.getDualFolderContent(request.getUserPrincipal().getName(), deviceIDLeft, deviceHistoryIDLeft, deviceIDRight, deviceHistoryIDRight);
        if (result != null) {
            for (DualFolderContent content : result) {
                if (content != null) {
                    // Names and the difference type pass through stripXSS, and both full paths
                    // through stripJS.
                    content.setFileNameLeft(OutputSanitizationUtils.stripXSS(content.getFileNameLeft()));
                    content.setFullPathLeft(OutputSanitizationUtils.stripJS(content.getFullPathLeft()));
                    content.setDifferType(OutputSanitizationUtils.stripXSS(content.getDifferType()));
                    content.setFileNameRight(OutputSanitizationUtils.stripXSS(content.getFileNameRight()));
                    content.setFullPathRight(OutputSanitizationUtils.stripJS(content.getFullPathRight()));
                }
            }
        }
        return result;
    }

    /**
     * Returns the manager's list of log lines for the device, passing fromLine and the caller's
     * site ID through unchanged.
     */
    @RequestMapping(value = "/getDeviceTestTrailLog/{fromLine}/{device_id}", headers = "Accept=*/*", method = RequestMethod.GET)
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "read")
    @ResponseBody
    public List<String> GetDeviceTestTrailLog(final HttpServletRequest request, @PathVariable int fromLine, @PathVariable int device_id) throws Exception {
        return deviceInfoManager.getTestLogTrail(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), fromLine, device_id);
    }


    /**
     * Method creates a backup compare file in PDF format and returns it as a download
     *
     * @return response entity object containing the pdf file content
     */
    @RequestMapping(value = "/downloadComparePdf/{deviceId}/{historyIdLeft}/{historyIdRight}/{fileNameLeft}/{fileNameRight}/download", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, sections = "backups", actions = "history", category = "read")
    public ResponseEntity<byte[]> downloadComparePdf(final HttpServletRequest request, @PathVariable int deviceId,
                                                     @PathVariable int historyIdLeft, @PathVariable int historyIdRight,
                                                     @PathVariable String fileNameLeft, @PathVariable String fileNameRight) throws Exception {

        //get site ID for current user
        int siteId = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
        // The temporary folder is named after the job run of the right-hand history entry.
        // Example: deviceId 7 and right history 12 in job run 40 give
        // /data/tmp/backupjob_40_diff_tmp/. Unlike getCompareResultsPdf, a missing PDF is raised
        // as an error rather than answered with an empty body.
        int backupJobHistoryId = dbBackupHistory.getBackupJobHistoryIdForDeviceHistoryId(historyIdRight);

        //get device name by device id
        Device device = deviceManager.getDeviceById(siteId, deviceId);
        // If no device matches the site and ID, this dereference throws and the caller receives a
        // 500.
        String deviceName = device.getDEVICE_NAME();
        //make files paths for compare
        String devicePath = "/data/backups/" + deviceId;
        // Both names are checked against their own backup folder before they are used.
        String historyLeftPath = resolveBackupFile(devicePath + "/backup_" + historyIdLeft, fileNameLeft);
        String historyRightPath = resolveBackupFile(devicePath + "/backup_" + historyIdRight, fileNameRight);
        String compareFilePath = "/data/tmp/backupjob_" + backupJobHistoryId + "_diff_tmp/";
        // The base name is built from the raw path names, not the resolved paths, for example
        // <device>_a.cfg_vs_b.cfg_diff, and is handed to the manager.
        String compareFileName = deviceName + "_" + fileNameLeft + "_vs_" + fileNameRight + "_diff";

        File directory = new File(compareFilePath);
        if (!directory.exists()) {
            // mkdir creates only the last folder, so /data/tmp must already exist; its boolean
            // result is not checked.
            directory.mkdir();
        }

        //get file in PDF format
        File file = compareManager.getComparePdf("all", deviceId, historyIdLeft, historyIdRight, historyLeftPath, historyRightPath,
                siteId, compareFileName);

        //check file presence
        if (file == null) {
            throw new Exception("Failed to generate compare PDF.");
        }

        //read pdf file content
        byte[] pdfContent;
        try (InputStream fin = new FileInputStream(file)) {
            pdfContent = IOUtils.toByteArray(fin);
        }

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.parseMediaType("application/pdf"));
        headers.setContentDispositionFormData(file.getName(), file.getName());
        headers.setCacheControl("must-revalidate, post-check=0, pre-check=0");
        ResponseEntity<byte[]> response = new ResponseEntity<byte[]>(pdfContent, headers, HttpStatus.OK);
        // File.delete removes a directory only when it is empty, so the folder is removed only if
        // the PDF was the last file in it.
        file.delete();
        directory.delete();
        return response;
    }

    /**
     * Checks file names taken from the request. The folder and folder/fileName are both
     * canonicalized, which resolves ".", ".." and symbolic links, and the name is rejected when it
     * resolves to the folder itself or to a place outside it. Example: /data/backups/7/backup_12
     * with "../backup_13/x" resolves to /data/backups/7/backup_13/x, which is outside, so
     * SecurityException is thrown. An empty name resolves to the folder and is rejected too.
     */
    private static String resolveBackupFile(String backupDir, String fileName) throws IOException {
        File base = new File(backupDir).getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        // Path.startsWith compares whole name elements, so /data/backups/7/backup_120 does not
        // count as inside /data/backups/7/backup_12.
        if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
            throw new SecurityException("Invalid file name " + fileName);
        }
        // The return value is the plain concatenation, not the canonical path, so callers get the
        // text they passed in.
        return backupDir + "/" + fileName;
    }

    /**
     * Builds an HTML head with no-cache meta tags and CSS for the class names the table helpers
     * emit (tbl_bg_compare, fileDiv, fileTable, tableScrollControl, fileNameDiv, inline). It ends
     * inside an open body element, so a caller must close body and html.
     */
    private String getCompareHeader() {
        String header = "";
        header += "<!DOCTYPE html>\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<head>\n\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                "<meta http-equiv=\"Cache-Control\"\n" + "      content=\"no-store,no-cache,must-revalidate\"/>\n" +
                "<meta http-equiv=\"Pragma\" content=\"no-cache\"/>\n" +
                "<meta http-equiv=\"Expires\" content=\"-1\"/>";
        header += "<style type=\"text/css\">\n\n" +
                "    table, tr, td, th, tbody{\n" +
                "        page-break-inside: avoid !important;\n" +
                "    }\n\n" +
                "    .tbl_bg_compare {\n" +
                "        background-repeat: repeat-y;\n" +
                "        background-color: #395588;\n" +
                "        page-break-inside: avoid !important;\n" +
                "    }\n\n" +
                "    .rowHeight {\n" +
                "        height: 15px;\n" +
                "    }\n\n" +
                "    div.inline {\n" +
                "        float: left;\n" +
                "    }\n\n" +
                "    .fileDiv {\n" +
                "        width: 480px;\n" +
                "        height: 560px;\n" +
                "        overflow-x: scroll;\n" +
                "    }\n\n" +
                "    .fileTable {\n" +
                "        width: 480px;\n" +
                "        max-height: 560px;\n" +
                "    }\n\n" +
                "    .tableScrollControl {\n" +
                "        overflow-y: scroll;\n" +
                "    }\n\n" +
                "    .fileNameDiv {\n" +
                "        width: 480px;\n" +
                "        text-align: center;\n" +
                "    }\n" +
                "</style>\n\n" +
                "<title>Compare Results</title>\n\n" + "</head>\n" + "<body style=\"text-align:center;\">\n" + "\n<br>\n\n";

        return header;
    }

    /**
     * Builds a legend of six status labels whose bullet colors match the row colors, plus a PDF
     * icon. Its onclick calls the client compareFilesPdf with the left device ID, both history IDs
     * and both names; only one device ID goes in, because the PDF route takes a single deviceID
     * segment.
     */
    private String getCompareBtnsString(int leftDeviceID, int rightDeviceID, int deviceHistoryIDLeft, int deviceHistoryIDRight, String file1, String file2) {
        String compareBtns = "<div id=\"statusContainer\"     style=\"color:white; font-family: Arial, Helvetica, sans-serif; font-size: 0.9em; padding-bottom: 18px;\">" +
                "    <a class=\"clickable\" width=\"25\" height=\"25\">" +
                "        <img class=\"minHorizontalMargin\" src=\"../../assets/images/compare/green-bulet.png\" width=\"17\"" +

                "             height=\"17\" border=\"0\"><span id=\"status_1\"> Added </span>" +
                "    </a>" +
                "    <a class=\"clickable\" width=\"25\" height=\"25\">" +
                "        <img class=\"minHorizontalMargin\" src=\"../../assets/images/compare/red-bulet.png\" width=\"17\"" +
                "             height=\"17\" border=\"0\"><span id=\"status_2\"> Deleted </span>" +
                "    </a>" +
                "    <a class=\"clickable\" width=\"25\" height=\"25\">" +
                "        <img class=\"minHorizontalMargin\" src=\"../../assets/images/compare/yellow-bulet.png\" width=\"17\"" +
                "             height=\"17\" border=\"0\"><span id=\"status_3\"> Changed </span>" +
                "    </a>" +
                "    <a class=\"clickable\" width=\"25\" height=\"25\">" +
                "        <img class=\"minHorizontalMargin\" src=\"../../assets/images/compare/grey-bulet.png\" width=\"17\"" +
                "             height=\"17\" border=\"0\"><span id=\"status_4\"> Changed (Excluded) </span>" +
                "    </a>" +
                "    <a class=\"clickable\" width=\"25\" height=\"25\">" +
                "        <img class=\"minHorizontalMargin\" src=\"../../assets/images/compare/white-bulet.png\" width=\"17\"" +
                "             height=\"17\" border=\"0\"><span id=\"status_5\"> All changed </span>" +
                "    </a>" +
                "    <a class=\"clickable\" width=\"25\" height=\"25\">" +
                "        <img class=\"minHorizontalMargin\" src=\"../../assets/images/compare/white-bulet.png\" width=\"17\"" +
                "             height=\"17\" border=\"0\"><span id=\"status_6\"> All not changed </span>" +
                "    </a>" +
                "    <span onclick=\"_Global.compareFilesPdf('" + leftDeviceID + "','" + deviceHistoryIDLeft + "','" + deviceHistoryIDRight + "','" + file1 + "','" + file2 + "') \" class=\"iconfont icon-file-pdf\" title=\"Download as PDF file\" style=\"font-size: 30px; float: right; margin-right: 70px; color: #18538A; cursor:pointer \">  </span>" +
                "    </a>" +
                "</div>";

        return compareBtns;
    }

    /**
     * Builds the full compare fragment: a caption row with both file names, then the left table,
     * then the right table, both made from the same row list. The map returns resultString plus
     * allLeft and allRight, which hold only each side's row markup.
     */
    private Map<String, String> getContentCompareResultList(String file1NameOnly, String file2NameOnly, List<CompareResult> compareResultList, StringEscapeUtils stringEscapeUtils, String htmlOrPdfFlag) {
        StringBuilder resultString = new StringBuilder();
        Map<String, String> mapAllsides = new HashMap<String, String>();
        resultString.append("<div id=\"fileNames\">");
        resultString.append("<div style=\"color:#18538A; font-family: Arial, Helvetica, sans-serif; font-size: 18px;\" class=\"inline fileNameDiv\">").append(file1NameOnly).append("</div>");
        resultString.append("<div style=\"color:#18538A; font-family: Arial, Helvetica, sans-serif; font-size: 18px;\" class=\"inline fileNameDiv\">").append(file2NameOnly).append("</div>");
        resultString.append("</div>");

        Map<String, String> leftMap = getContentCompareResultListSides("left", file1NameOnly, file2NameOnly, compareResultList, stringEscapeUtils, htmlOrPdfFlag);
        resultString.append(leftMap.get("resultString"));
        boolean isIdenticalLeft = Boolean.valueOf(leftMap.get("isIdentical").toString());
        mapAllsides.put("allLeft", leftMap.get("allSide"));

        Map<String, String> rightMap = getContentCompareResultListSides("right", file1NameOnly, file2NameOnly, compareResultList, stringEscapeUtils, htmlOrPdfFlag);
        resultString.append(rightMap.get("resultString"));
        boolean isIdenticalRight = Boolean.valueOf(rightMap.get("isIdentical").toString());
        mapAllsides.put("allRight", rightMap.get("allSide"));

        // isIdentical stays true when no rows are rendered, so an empty result list or the lone
        // unavailable entry also appends this alert script.
        if (isIdenticalLeft && isIdenticalRight) {
            resultString.append("<script>showAlertMessage(\"Backup Files Are Identical\");</script>");
        }

        mapAllsides.put("resultString", resultString.toString());

        return mapAllsides;
    }

    /**
     * Renders one side's table. direction "left" in any letter case reads the left text and uses
     * left element IDs, and any other value means right. The "html" flag picks the scrolling
     * fileDiv layout, anything else a fixed 480px div. The map returns resultString (opening tags,
     * rows, closing tags), allSide (rows only) and isIdentical as "true" or "false".
     */
    private Map<String, String> getContentCompareResultListSides(String direction, String file1NameOnly, String file2NameOnly, List<CompareResult> compareResultList, StringEscapeUtils stringEscapeUtils, String htmlOrPdfFlag) {
        StringBuilder resultString = new StringBuilder();
        StringBuilder allSide = new StringBuilder();
        Map<String, String> map = new HashMap<String, String>();
        String backGrounColor = "#395588";
        boolean isIdentical = true;
        if (direction.equalsIgnoreCase("left")) {
            if (htmlOrPdfFlag.equalsIgnoreCase("html")) {
                resultString.append("<div id=\"leftDiv\" class=\"inline fileDiv tableScrollControl\">");
                resultString.append("<table id=\"leftFileTable\" class=\"fileTable\">");
                resultString.append("<tbody>");
            } else {
                resultString.append("<div id=\"leftDiv\" class=\"inline tableScrollControl\" style=\"width: 480px;\">");
                resultString.append("<table id=\"leftFileTable\" class=\"fileTable\">");
                resultString.append("<tbody>");
            }
        } else {
            if (htmlOrPdfFlag.equalsIgnoreCase("html")) {
                resultString.append("<div id=\"rightDiv\" class=\"inline fileDiv tableScrollControl\">");
                resultString.append("<table id=\"rightFileTable\" class=\"fileTable\">");
                resultString.append("<tbody>");
            } else {
                resultString.append("<div id=\"rightDiv\" class=\"inline tableScrollControl\" style=\"width: 480px;\">");
                resultString.append("<table id=\"rightFileTable\" class=\"fileTable\">");
                resultString.append("<tbody>");
            }
        }
        // Rows are rendered unless the list is empty or holds a single entry whose line number is
        // -100; that lone entry produces the red "Compare is unavailable" row instead.
        if (compareResultList.size() != 0 && !(compareResultList.size() == 1 && compareResultList.get(0).getLineNumber() == -100)) {
            for (CompareResult cr : compareResultList) {
                String side = "";
                int row_number = cr.getLineNumber();
                // The text is HTML-escaped before insertion; escapeHtml returns null for null
                // input, which the next step turns into "".
                if (direction.equalsIgnoreCase("left"))
                    side = stringEscapeUtils.escapeHtml(cr.getLeftSide());
                else
                    side = stringEscapeUtils.escapeHtml(cr.getRightSide());
                if (side == null)
                    side = "";
                // Each differSign picks a background: modified khaki, exception grey, added green,
                // deleted red, noChanges light grey; any other sign produces no row. Both tables
                // render every row whatever its side, so a rightSideAdded row with null left text
                // shows as an empty green row on the left and the added text on the right. Only
                // modified, added and deleted rows clear isIdentical, so exception rows still
                // count as identical.
                if (cr.getDifferSign().equals("modified")) {
                    allSide.append("<tr class=\"tbl_bg_compare\"><td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;background-color:#F0E68C;color:black;width:40px;\">" +
                            row_number +
                            "</td><td style=\"padding-left:5px;color:black;background-color:#F0E68C;width:445px;\"><span style=\"width:95%; color:black;background-color:#F0E68C; border-color: transparent;font-size:x-small;\">" +
                            side + "</span></td></tr>");
                    isIdentical = false;
                }
                if (cr.getDifferSign().equals("exception")) {
                    allSide.append("<tr class=\"tbl_bg_compare\"><td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size:12px;background-color:#BABABA;color:black;width:40px;\">" +
                            row_number +
                            "</td><td style=\"padding-left:5px;color:black ;background-color:#BABABA;width:445px;\"><span style=\"width:95%; background-color:#BABABA; border-color: transparent; color:black; font-size:x-small;\">" +
                            side + "</span></td></tr>");
                }
                if (cr.getDifferSign().equals("leftSideAdded")) {
                    allSide.append("<tr class=\"tbl_bg_compare\"><td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;background-color:#33FF99;color:black; width:40px;\">" +
                            row_number +
                            "</td><td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"><span style=\"width:95%; background-color:#33FF99;color:black; border-color: transparent; font-size:x-small;\">" +
                            side + "</span></td></tr>");
                    isIdentical = false;
                }
                if (cr.getDifferSign().equals("rightSideAdded")) {
                    allSide.append("<tr class=\"tbl_bg_compare\"><td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;color:black; width:40px;\">" +
                            row_number +
                            "</td><td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"> <span style=\"width:95%; background-color:#33FF99;color:black; border-color: transparent; font-size:x-small;\">" +
                            side + "</span></td></tr>");
                    isIdentical = false;
                }
                if (cr.getDifferSign().equals("leftSideDeleted")) {
                    allSide.append("<tr class=\"tbl_bg_compare\"><td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;background-color:#FF6347;color:black;width:40px;\">" +
                            row_number +
                            "</td><td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"><span style=\"width:95%; background-color:#FF6347;color:black;border-color: transparent; font-size:x-small;\">" +
                            side + "</span></td></tr>");
                    isIdentical = false;
                }
                if (cr.getDifferSign().equals("rightSideDeleted")) {
                    allSide.append("<tr class=\"tbl_bg_compare\"><td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#FF6347;color:black;width:40px;\">" +
                            row_number +
                            "</td><td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"><span style=\"width:95%; background-color:#FF6347;color:black; border-color: transparent; font-size:x-small;\">" +
                            side + "</span></td></tr>");
                    isIdentical = false;
                }
                if (cr.getDifferSign().equals("noChanges")) {
                    allSide.append("<tr class=\"tbl_bg_compare\"><td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#e6ebee;color:black;width:40px;\">" +
                            row_number +
                            "</td><td style=\"padding-left:5px;background-color:#e6ebee;color:black;width:445px;\"><span style=\"width:95%; background-color:#e6ebee;color:black; border-color: transparent; font-size:x-small;\">" +
                            side + "</span></td></tr>");
                }
            }
            resultString.append(allSide);
            resultString.append("</tbody></table></div>");
        } else {
            // In the unavailable case the message row closes the table and div tags itself.
            if (compareResultList.size() == 1 && compareResultList.get(0).getLineNumber() == -100) {
                resultString.append("<tr class=\"tbl_bg_compare\"><td colspan=\"4\" align=\"center\" style=\"color:#FF3300; font-family: Arial, Helvetica, sans-serif; font-size: 18px;  width:960px;\"><br><br>Compare is unavailable. <br> One or more file are not an ASCII or HTML file.<br></td></tr></table></div>");
            }
            // An empty list closes the tags with no rows in between.
            if (compareResultList.size() == 0) {
                resultString.append("</tbody></table></div>");
            }
        }
        // isIdentical is stored as text because the map holds only strings;
        // getContentCompareResultList reads it back with Boolean.valueOf.
        Boolean bool = new Boolean(isIdentical);
        map.put("resultString", resultString.toString());
        map.put("allSide", allSide.toString());
        map.put("isIdentical", bool.toString());
        return map;
    }

    /**
     * Method that respond with "echo" to check connection
     */
    @RequestMapping(value = "/echo", headers = "Accept=*/*", method = RequestMethod.GET)
    @Permissions(skip = true)
    @ResponseBody
    public String echoReply(final HttpServletRequest request) throws Exception {
        return "echo";
    }

    /**
     * Handles any Exception thrown by this controller's handlers, including ClassCastException
     * from the body casts and SecurityException from the site checks. It sets status 500 and
     * renders a JSON model whose single key "General Error" holds the exception message.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(final HttpServletRequest request, Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
