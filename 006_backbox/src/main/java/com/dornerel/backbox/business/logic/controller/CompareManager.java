/*
 * Compares two stored backup files line by line and renders the differences as an HTML table that
 * is turned into a PDF. compareFiles fetches missing files from an agent and makes plain temporary
 * copies, decrypting them if the backup history marks them encrypted. It rejects binary content,
 * runs an external script to get the maximum line length, and hands both copies to CompareLogic
 * with the devices' option exceptions. It then deletes every temporary or fetched file.
 * getComparePdf calls compareFiles and turns each result into a coloured table row, chosen by a
 * filter string, before generating the PDF.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentDownloadManager;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.compare.CompareLogic;
import com.dornerel.backbox.compare.CompareResult;
import com.dornerel.backbox.compare.OptionException;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.data.access.IDBOptionExceptionManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton registered as "compareManager". Its four collaborators are field-injected, so
 * the class only works when Spring builds it, not through plain construction. Each compare builds
 * its own temporary file names from the current millisecond time. Beyond those injected
 * references, everything a call needs lives in method locals.
 */
@Service("compareManager")
public class CompareManager {
    /**
     * Log lines from this class are written under the DBDeviceManager logger name, not
     * CompareManager's, so filter logs by that category when tracing compare failures.
     */
    private final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

    /**
     * Streams a backed-up file from a remote agent into a local output stream. It is used only
     * when a compared file is missing on local disk.
     */
    @Autowired
    private AgentDownloadManager agentDownloadManager;

    /**
     * Supplies the option exception list for a pair of devices; CompareLogic receives that list
     * before it compares.
     */
    @Autowired
    private IDBOptionExceptionManager dbOptionExceptionManager;

    /**
     * Reads a device history row to learn whether its stored file is encrypted and which end
     * timestamp picks its key. It also records the "is differ" flag and maps a device history to
     * its backup job history for PDF naming.
     */
    @Autowired
    protected IDBBackupHistory dbBackupHistory;

    /**
     * Loads the two Device records whose product option ids are needed to query option exceptions.
     */
    @Autowired
    protected IDBDeviceManager dbDeviceManager;
    
    private OperatingSystem os;
    private Device leftDevice = null;
    private Device rightDevice = null;

    /**
     * Downloads the file for one device history from the agent that holds it, writing to exactly
     * the path in file. The result is true only when the agent path was taken and the file then
     * exists. compareFiles stores that result as a deletion flag, so anything fetched here is
     * removed again, with its folder, once the compare ends.
     */
    private boolean retrieveFileFromAgent(File file, int deviceHistoryID) {
        boolean retrieved = false;
        
        try {
            // The device info DAO is fetched from the static Spring application context on each
            // call rather than injected, so this method needs that context to be initialised
            // first.
            IDBDeviceInfo dbDeviceInfoManager = (IDBDeviceInfo) BackBoxSpringController.appContext.getBean("dbDeviceInfoManager");
            DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(0, deviceHistoryID, true);

            // Histories whose agent id is 0 or negative are not fetched, and the method returns
            // false with no file written.
            if (deviceHistory.getAgentID() > 0) {
                // The agent is looked up in the shared pool's map by the history's agent id.
                Agent agent = AgentPoolExecutor.getInstance().getAgents().get(deviceHistory.getAgentID());
                // A download is tried only when the agent's FILE_REPLICATION value is exactly 0;
                // any other value leaves the file absent and returns false.
                if (agent.getFILE_REPLICATION() == 0) {
                    // FileOutputStream cannot create missing folders, so the parent chain is
                    // created first. Without it, the open below would throw FileNotFoundException.
                    File directory = file.getParentFile();
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    
                    // Opening the stream creates the file, or empties an existing one, before any
                    // bytes arrive from the agent.
                    FileOutputStream myOut = new FileOutputStream(file);
                    // The agent is asked for the history's device id, history id and the bare file
                    // name; the downloaded bytes go into myOut.
                    agentDownloadManager.getfile(agent, deviceHistory.getDEVICE_ID(), deviceHistory.getID(),
                            file.getName(), myOut);
                    
                    // Because the constructor above already created the file, this is true
                    // whenever the stream opened and getfile returned without throwing, even if
                    // zero bytes arrived.
                    retrieved = file.exists();
                }
            }
        } catch (SQLException sqle) {
            logger.error("Couldn't retrieve device history " + deviceHistoryID, sqle);
        } catch (FileNotFoundException fnfe) {
            // This catch must stay before the IOException one, since FileNotFoundException is its
            // subclass. It fires when the stream cannot be opened, for example when the path names
            // a folder or mkdirs failed.
            logger.error(file.getPath() + "doesn't exist", fnfe);
        } catch (IOException ioe) {
            logger.error("Couldn't write to " + file.getPath(), ioe);
        }
        // Every logged failure leaves retrieved false, so the caller will not delete a file it did
        // not fetch.
        return retrieved;
    }

    /**
     * Removes the two temporary compare copies and, for each side whose flag is true, the fetched
     * original and then its parent folder. File.delete on a folder only succeeds when it is empty,
     * so a folder that still holds other files stays. Missing files make delete return false with
     * no exception.
     */
    private void deleteTempFiles(String leftTmp, String rightTmp, File file1File, boolean leftDeletionFlag,
                                 File file2File, boolean rightDeletionFlag) {
        // The temporary copies are removed whether or not they were ever created, because every
        // exit path from compareFiles calls this.
        new File(leftTmp).delete();
        new File(rightTmp).delete();
        // Only files that retrieveFileFromAgent fetched are deleted. Files that were already on
        // disk before the compare are kept.
        if (leftDeletionFlag) {
            file1File.delete();
            file1File.getParentFile().delete();
        }
        if (rightDeletionFlag) {
            file2File.delete();
            file2File.getParentFile().delete();
        }
    }
    
    /**
     * Compares two backup files and returns CompareLogic's per-line results. The function fetches
     * missing files, makes decrypted or copied temps, and rejects binary content with a single
     * "notComparable" result. It runs the line-length script, loads option exceptions and
     * compares. When runnedByBackupServer is true and any line differs, it also records the left
     * history as differing. Every exit cleans up the temporary and fetched files.
     */
    public List<CompareResult> compareFiles(int userSite, int leftDeviceID, int rightDeviceID,
                                            String file1, String file2,
                                            int deviceHistoryIDLeft, int deviceHistoryIDRight, boolean runnedByBackupServer) {
        boolean leftDeletionFlag = false;
        boolean rightDeletionFlag = false;
        
        // A left file missing from local disk is fetched from its agent. The returned flag later
        // decides whether the fetched copy is deleted.
        File file1File = new File(file1);
        if (!file1File.exists()) {
            leftDeletionFlag = retrieveFileFromAgent(file1File, deviceHistoryIDLeft);
        }
        
        // Same fetch-if-missing step for the right file, using the right history id.
        File file2File = new File(file2);
        if (!file2File.exists()) {
            rightDeletionFlag = retrieveFileFromAgent(file2File, deviceHistoryIDRight);
        }
        
        
        // Boxed Boolean that is passed into manualCompareLogi below. Reassigning a Boolean inside
        // that method cannot change this local, so its final value comes from the loop over the
        // results after the compare.
        Boolean isDiffer = false;
        List<CompareResult> compareResult = new ArrayList<CompareResult>();

        // check if the file in the system is encrypted.
        boolean isLeftFileEncrypted = false;
        boolean isRightFileEncrypted = false;
        DeviceHistory leftHistory = null;
        DeviceHistory rightHistory = null;
        try {
            // Both histories are read under the caller's site id. Their encryption flags decide
            // whether each side is decrypted or just copied.
            leftHistory = dbBackupHistory.SelectByID(userSite, deviceHistoryIDLeft);
            rightHistory = dbBackupHistory.SelectByID(userSite, deviceHistoryIDRight);
            isLeftFileEncrypted = leftHistory.getIsEncrypted();
            isRightFileEncrypted = rightHistory.getIsEncrypted();
        } catch (SQLException e1) {
            // If either query throws, both encryption flags keep their false defaults and both
            // sides are copied without decryption. Any history that was not loaded stays null.
            logger.error("", e1);
        }

        // create a file to store the decrypted version
        Encryptor enc = new Encryptor();
        String leftCompareFileAfterDecryption = "";
        String rightCompareFileAfterDecryption = "";
        // One millisecond timestamp names both temporary files and is also passed to the compare
        // script and CompareLogic, tying the pieces of one run together. With timestamp T the
        // paths are /data/tmp/leftFileToCompare_T and /data/tmp/rightFileToCompare_T.
        long timeStamp = new Date().getTime();
        // check the left file.
        leftCompareFileAfterDecryption = "/data/tmp/leftFileToCompare_" + timeStamp;
        // An encrypted left file is decrypted straight into the temp path. A plain one is copied
        // there, so later steps always read the temp path, never the original.
        if (isLeftFileEncrypted) {
            try {
                // The AES-256 key is taken from the key store using the history's end timestamp,
                // so each backup is decrypted with the key chosen for its own time.
                enc.decryptFileAES256(file1, leftCompareFileAfterDecryption,
                        KeyStoreManager.getKeyStore().getFileSystemEncryptionKey(leftHistory.getENDTIMESTAMP()));
            } catch (Exception e) {
                // A failed decryption is only logged. The temp file may then be missing or
                // partial, and the binary check or script below works on whatever is there.
                logger.error("Failed to decrypt file " + leftCompareFileAfterDecryption, e);
            }
        } else {
            //there is no need to decrypt the file, just copy the file to a temp location.
            try {
                // Files.copy without REPLACE_EXISTING throws FileAlreadyExistsException, an
                // IOException, if the temp path already exists. That happens only when a file with
                // the same timestamp is still there.
                Files.copy((new File(file1)).toPath(), (new File(leftCompareFileAfterDecryption)).toPath());
            } catch (IOException e) {
                logger.error("", e);
            }
        }
        // check the right file.
        rightCompareFileAfterDecryption = "/data/tmp/rightFileToCompare_" + timeStamp;

        // The right side uses the same decrypt-or-copy rule, keyed by the right history's end
        // timestamp.
        if (isRightFileEncrypted) {
            try {
                enc.decryptFileAES256(file2, rightCompareFileAfterDecryption,
                        KeyStoreManager.getKeyStore().getFileSystemEncryptionKey(rightHistory.getENDTIMESTAMP()));
            } catch (Exception e) {
                logger.error("", e);
            }
        } else {
            //there is no need to decrypt the file, just copy the file to a temp location.
            try {
                // Plain right file copied to its temp path, under the same no-overwrite behaviour
                // as the left copy.
                Files.copy((new File(file2)).toPath(), (new File(rightCompareFileAfterDecryption)).toPath());
            } catch (IOException e) {
                logger.error("", e);
            }
        }
        

        // check if one of the files is binary
        try {
            // The test runs on the decrypted temp copies, not on the originals, so encrypted bytes
            // are never what is judged. If either side is binary, the whole compare stops.
            if (FileUtils.isBinaryFile(new File(leftCompareFileAfterDecryption))
                    || FileUtils.isBinaryFile(new File(rightCompareFileAfterDecryption))) {
                // The sentinel result has line number -100, empty sides and sign "notComparable".
                // No filter in getComparePdf matches it, so a binary pair yields a table with only
                // the file name row.
                compareResult.add(
                        new CompareResult(-100, "", "", "notComparable"));
                // Cleanup must come before the early return; otherwise the temp copies and any
                // fetched originals would stay on disk.
                deleteTempFiles(leftCompareFileAfterDecryption, rightCompareFileAfterDecryption,
                        file1File, leftDeletionFlag, file2File, rightDeletionFlag);
                return compareResult;
            }
        } catch (Exception e1) {
            // Any error while checking for binary content is treated like binary content: the same
            // sentinel is returned after cleanup.
            logger.error("", e1);
            compareResult.add(
                    new CompareResult(-100, "", "", "notComparable"));
            deleteTempFiles(leftCompareFileAfterDecryption, rightCompareFileAfterDecryption,
                    file1File, leftDeletionFlag, file2File, rightDeletionFlag);
            return compareResult;
        }

        // Run the compare script and read the max line length it prints
        OperatingSystem os = new OperatingSystem();
        // The script gets both temp paths in double quotes, so paths with spaces stay single
        // arguments, plus the shared timestamp. Its printed output is expected to be the maximum
        // line length.
        os.runCommand("/backbox/default/scripts/compareScript.sh \""
                + leftCompareFileAfterDecryption + "\" \""
                + rightCompareFileAfterDecryption + "\" " + timeStamp);

        // Non-empty output lines are joined and then all spaces are removed. For example, output
        // lines "", " 132 " give "132". Several numeric lines would be glued into one number, so
        // "80" and "132" would become "80132".
        String maxlineLengthTmp = "";
        for (String s : os.getListResult()) {
            if (!s.isEmpty()) {
                maxlineLengthTmp += s;
            }
        }

        maxlineLengthTmp = maxlineLengthTmp.replace(" ", "");

        // Integer.valueOf throws NumberFormatException when the joined text is empty or not
        // numeric. That exception is not caught here and goes to the caller.
        int maxLengthAsInteger = Integer.valueOf(maxlineLengthTmp);

        // get the option exception list
        List<OptionException> optionExceptionList = null;
        try {
            // Devices are loaded by id with 0 as the second argument. When getComparePdf calls
            // this, both ids are the same device.
            Device leftDevice = dbDeviceManager.selectByID(leftDeviceID, 0);
            Device rightDevice = dbDeviceManager.selectByID(rightDeviceID, 0);

            // Option exceptions are queried only when both devices exist. Otherwise, or after an
            // SQLException, the list stays null and CompareLogic receives null.
            if (leftDevice != null && rightDevice != null) {
                // The device ids and product option ids are passed as parallel two-element arrays,
                // left first, then right.
                optionExceptionList = dbOptionExceptionManager
                        .SelectOptionsExceptionsByDevicesAndByOptionsIds(
                                new int[]{leftDeviceID, rightDeviceID},
                                new int[]{leftDevice.getPRODUCT_OPTION_ID(),
                                        rightDevice.getPRODUCT_OPTION_ID()});
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

        // A fresh CompareLogic is built per call and given the exception list before the compare,
        // which is the order the setter-based object requires here.
        CompareLogic compLogic = new CompareLogic();
        compLogic.setOptionExceptionList(optionExceptionList);
        
        // Modification times come from the original paths, not the temp copies, since the copies
        // carry the time they were made. File.lastModified returns 0 for a path that does not
        // exist.
        long leftFile_lastModification = new File(file1).lastModified();
        long rightFile_lastModification = new File(file2).lastModified();
        // CompareLogic gets the temp copies, the timestamp, the parsed maximum line length and
        // both modification times, and returns the per-line results that replace the empty list.
        compareResult = compLogic.manualCompareLogi(leftCompareFileAfterDecryption,
                rightCompareFileAfterDecryption, timeStamp, maxLengthAsInteger, isDiffer, 
                                                                 leftFile_lastModification, rightFile_lastModification);
        // A pair counts as differing when any result carries a sign other than "noChanges" or
        // "exception". For signs noChanges, exception, modified the flag becomes true; for
        // noChanges, exception it stays false.
        for (CompareResult cr : compareResult) {
            if (!cr.getDifferSign().equals("noChanges") && !cr.getDifferSign().equals("exception")) {
                isDiffer = true;
            }
        }
        
        // The differ flag is written only for runs from the backup server. Manual compares,
        // including the PDF path, never change stored history.
        if (isDiffer && runnedByBackupServer) {
            try {
                // The flag is set to 1 on the left history id only; the right history row is not
                // touched.
                dbBackupHistory.updateIsDiffer(deviceHistoryIDLeft, 1);
                
            } catch (SQLException e) {
                logger.error("", e);
            }
        }
        
        // Normal-path cleanup, identical to the early exits, so no run leaves temp copies or
        // fetched files behind.
        deleteTempFiles(leftCompareFileAfterDecryption, rightCompareFileAfterDecryption,
                file1File, leftDeletionFlag, file2File, rightDeletionFlag);

        return compareResult;
    }
    
    /**
     * Builds an HTML side-by-side diff of two stored files and converts it to a PDF through
     * generatePDF. The result is null when either file is missing or larger than 5 MiB. The method
     * throws when no PDF file comes back. filter selects which result signs become rows.
     * resultFileName, when given, names the output and links it to the right history's backup job.
     */
    public File getComparePdf(String filter, int deviceID, int deviceHistoryIDLeft, int deviceHistoryIDRight,
                              String fileName1, String fileName2, int siteId, String resultFileName) throws Exception {
        File file1 = new File(fileName1);
        File file2 = new File(fileName2);

        // 5 * 1024 * 1024 is 5,242,880 bytes. Both files must exist locally, because this check
        // runs before compareFiles could fetch anything from an agent. A 6,000,000-byte file
        // returns null at once.
        if (!file1.exists() || !file2.exists() || file1.length() > (5 * 1024 * 1024) || file2.length() > (5 * 1024 * 1024)) {
            return null;
        }
        
        //Create the strings to receive the different blocks
        StringBuilder allSide = new StringBuilder();
        // Per-category row buffers: modified, exception, added, deleted, every change, and
        // unchanged. Each matching result row is appended to allSide and to its category buffers.
        StringBuilder sideModified = new StringBuilder();
        StringBuilder sideException = new StringBuilder();
        StringBuilder sideAdded = new StringBuilder();
        StringBuilder sideDeleted = new StringBuilder();
        StringBuilder sideChanges = new StringBuilder();
        StringBuilder sideNotChanged = new StringBuilder();
        String backGrounColor = "#395588";
        
        // Collects the complete HTML document in order: head and styles, the file name row, the
        // body rows, then the closing tags.
        StringBuilder outStr = new StringBuilder();
        
        //Sanitize the file names
        fileName1 = InputSanitizationUtils.stripCommandInjection(fileName1);
        // Both names are passed through stripCommandInjection before they are split for display
        // and before compareFiles receives them, so compareFiles works with the sanitized paths.
        fileName2 = InputSanitizationUtils.stripCommandInjection(fileName2);

        int length = 0;
        // The display name is the last "/" segment of the path. For "/backups/7/running.cfg" that
        // is "running.cfg", which is then stripped of traversal sequences before being placed in
        // HTML.
        String[] fileNameOnlyArray = fileName1.split("/");
        length = fileNameOnlyArray.length;
        String file1NameOnly = InputSanitizationUtils.stripPathTraversal(fileNameOnlyArray[length - 1]);
        
        fileNameOnlyArray = fileName2.split("/");
        length = fileNameOnlyArray.length;
        String file2NameOnly = InputSanitizationUtils.stripPathTraversal(fileNameOnlyArray[length - 1]);

        StringEscapeUtils stringEscapeUtils = new StringEscapeUtils();
        
        List<CompareResult> compareResultList = null;
        
        // Both device id arguments are the same deviceID, so option exceptions are looked up for
        // one device paired with itself. Passing false keeps this compare from setting the stored
        // differ flag.
        compareResultList = this.compareFiles(siteId, deviceID, deviceID, fileName1, fileName2, deviceHistoryIDLeft, deviceHistoryIDRight, false);
        
        
        //Write all the basic HTML stuff to allow the PDF reader to read the file
        outStr.append("<!DOCTYPE html>\n");
        outStr.append("<html>\n");
        outStr.append("<head>\n");
        outStr.append("    <title></title>");
        outStr.append("     <style type=\"text/css\">\n");
        outStr.append("    td {\n");
        outStr.append("        border:none;\n");
        outStr.append("    }\n");
        // Rows carry class tbl_bg_compare, whose page-break-inside: avoid keeps a row from being
        // split across PDF pages.
        outStr.append("    .tbl_bg_compare {\n");
        outStr.append("        background-repeat: repeat-y;\n");
        outStr.append("        background-color: #395588;\n");
        outStr.append("        page-break-inside: avoid !important;\n");
        outStr.append("    }\n");
        outStr.append("    .fileNameDiv {\n");
        outStr.append("        width: 480px;\n");
        outStr.append("        text-align: center;\n");
        outStr.append("    }\n");
        outStr.append("\n");
        outStr.append("</style>\n");
        outStr.append("</head>\n");
        outStr.append("<body>\n");
        outStr.append("    <table>");
        //write the file names
        outStr.append("<tr><td></td><td style=\"color:#18538A; font-family: Arial, Helvetica, sans-serif; font-size: 18px;\" class=\"fileNameDiv\">" + file1NameOnly + "</td><td></td><td style=\"color:#18538A; font-family: Arial, Helvetica, sans-serif; font-size: 18px;\" class=\"fileNameDiv\">" + file2NameOnly + "</td></tr>");
        
        // Each result is tested against every sign branch below. A sign matches at most one
        // branch, so each result yields zero or one row. filter must be non-null whenever there
        // are results, since equals is called on it.
        for (CompareResult cr : compareResultList)
        {
            String left = "";
            String right = "";
            // The same line number is printed in both number columns, so a row pairs left and
            // right text at one CompareLogic line index.
            int row_number = cr.getLineNumber();
            
            // Both sides are HTML-escaped so that characters such as < and & in the compared text
            // show as text instead of breaking the table markup.
            left = StringEscapeUtils.escapeHtml(cr.getLeftSide());
            right = StringEscapeUtils.escapeHtml(cr.getRightSide());
            
            // Modified lines are shown in khaki (#F0E68C) for filters changed, allchanges, all and
            // allChangesExcludeExceptions.
            if (cr.getDifferSign().equals("modified") &&
                    (filter.equals("changed") || filter.equals("allchanges") || filter.equals("all") || filter.equals("allChangesExcludeExceptions")))
            {
                // Each row has four cells: left line number, left text, right line number, right
                // text. The text cells are 445px wide.
                allSide.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#F0E68C;" +
                        "color:black;" +
                        "max-width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#F0E68C;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#F0E68C;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                allSide.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#F0E68C;" +
                        "color:black;" +
                        "max-width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#F0E68C;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#F0E68C;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                allSide.append("</tr>");
                // The same khaki row is also added to the modified-only buffer.
                sideModified.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#F0E68C;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideModified.append("<td style=\"padding-left:5px;background-color:#F0E68C;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#F0E68C;" +
                        "color:black;" + " border-color: transparent; " +
                        " font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideModified.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#F0E68C;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideModified.append("<td style=\"padding-left:5px;background-color:#F0E68C;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#F0E68C;" +
                        "color:black;" + " border-color: transparent; " + "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideModified.append("</tr>");
                // Modified rows also go into sideChanges, which collects rows from every change
                // category.
                sideChanges.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#F0E68C;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#F0E68C;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#F0E68C;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideChanges.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#F0E68C;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#F0E68C;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#F0E68C;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideChanges.append("</tr>");
            }
            
            // Exception lines are shown in grey (#BABABA) only for filters excluded, allchanges
            // and all. allChangesExcludeExceptions leaves them out, which is the only difference
            // between it and allchanges.
            if (cr.getDifferSign().equals("exception") &&
                    (filter.equals("excluded") || filter.equals("allchanges") || filter.equals("all")))
            {
                allSide.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size:12px;" +
                        "background-color:#BABABA;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#BABABA;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#BABABA;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                allSide.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size:12px;" +
                        "background-color:#BABABA;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#BABABA;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#BABABA;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                allSide.append("</tr>");
                // Grey exception rows are also added to the exception-only buffer.
                sideException.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size:12px;" +
                        "background-color:#BABABA;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideException.append("<td style=\"padding-left:5px;background-color:#BABABA;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#BABABA;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideException.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size:12px;" +
                        "background-color:#BABABA;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideException.append("<td style=\"padding-left:5px;background-color:#BABABA;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#BABABA;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideException.append("</tr>");
                // Exception rows join sideChanges too, in the same grey.
                sideChanges.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-  serif; font-size:12px;" +
                        "background-color:#BABABA;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#BABABA;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#BABABA;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideChanges.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size:12px;" +
                        "background-color:#BABABA;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#BABABA;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#BABABA;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideChanges.append("</tr>");
            }
            // Lines added on the left are shown in green (#33FF99) for filters added, allchanges,
            // all and allChangesExcludeExceptions.
            if (cr.getDifferSign().equals("leftSideAdded") &&
                    (filter.equals("added") || filter.equals("allchanges") || filter.equals("all") || filter.equals("allChangesExcludeExceptions")))
            {
                allSide.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                allSide.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                allSide.append("</tr>");
                // Left-added rows also go into sideAdded, which holds both left and right
                // additions.
                sideAdded.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                sideAdded.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideAdded.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                sideAdded.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideAdded.append("</tr>");
                sideChanges.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideChanges.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideChanges.append("</tr>");
            }
            // Lines added on the right use the same green and the same four filters as left
            // additions, so the "added" filter shows both directions.
            if (cr.getDifferSign().equals("rightSideAdded") &&
                    (filter.equals("added") || filter.equals("allchanges") || filter.equals("all") || filter.equals("allChangesExcludeExceptions")))
            {
                allSide.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(   left).append("</span>").append("</td>");
                allSide.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black;width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                allSide.append("</tr>");
                // Right-added rows share sideAdded with left additions, kept in result order.
                sideAdded.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                sideAdded.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent;" +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideAdded.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                sideAdded.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideAdded.append("</tr>");
                sideChanges.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black;width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideChanges.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#33FF99;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#33FF99;color:black;width:445px;\"> <span " +
                        "style=\"width:95%;" +
                        "background-color:#33FF99;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideChanges.append("</tr>");
            }
            // Lines deleted on the left are shown in tomato red (#FF6347) for filters deleted,
            // allchanges, all and allChangesExcludeExceptions.
            if (cr.getDifferSign().equals("leftSideDeleted") &&
                    (filter.equals("deleted") || filter.equals("allchanges") || filter.equals("all") || filter.equals("allChangesExcludeExceptions")))
            {
                allSide.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#FF6347;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                allSide.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#FF6347;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                allSide.append("</tr>");
                // Left-deleted rows also go into sideDeleted, shared with right-side deletions.
                sideDeleted.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#FF6347;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideDeleted.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideDeleted.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#FF6347;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideDeleted.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideDeleted.append("</tr>");
                sideChanges.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#FF6347;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideChanges.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px;" +
                        "background-color:#FF6347;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"><span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideChanges.append("</tr>");
            }
            // Lines deleted on the right use the same red and the same filters as left deletions.
            if (cr.getDifferSign().equals("rightSideDeleted") &&
                    (filter.equals("deleted") || filter.equals("allchanges") || filter.equals("all") || filter.equals("allChangesExcludeExceptions")))
            {
                allSide.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#FF6347;" +
                        "color:black;width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                allSide.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#FF6347;" +
                        "color:black;width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                allSide.append("</tr>");
                // Right-deleted rows are added to sideDeleted after any earlier rows, so the
                // buffer keeps result order.
                sideDeleted.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#FF6347;" +
                        "color:black;width:40px;").append("\">").append(row_number).append("</td>");
                sideDeleted.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideDeleted.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#FF6347;" +
                        "color:black;width:40px;").append("\">").append(row_number).append("</td>");
                sideDeleted.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideDeleted.append("</tr>");
                sideChanges.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#FF6347;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideChanges.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#FF6347;" +
                        "color:black; width:40px;").append("\">").append(row_number).append("</td>");
                sideChanges.append("<td style=\"padding-left:5px;background-color:#FF6347;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#FF6347;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideChanges.append("</tr>");
            }
            // Unchanged lines, in light grey-blue (#e6ebee), appear only for notChanged and all.
            // Every other filter, including allchanges, hides them. An unknown filter matches no
            // branch and yields a table with just the file names.
            if (cr.getDifferSign().equals("noChanges") &&
                    (filter.equals("notChanged") || filter.equals("all")))
            {
                allSide.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; " +
                        "background-color:#e6ebee;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#e6ebee;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#e6ebee;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                allSide.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#e6ebee;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                allSide.append("<td style=\"padding-left:5px;background-color:#e6ebee;color:black; width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#e6ebee;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                allSide.append("</tr>");
                // Unchanged rows also go into the unchanged-only buffer.
                sideNotChanged.append("<tr class=\"tbl_bg_compare\">").append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#e6ebee;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideNotChanged.append("<td style=\"padding-left:5px;background-color:#e6ebee;color:black;width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#e6ebee;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(left).append("</span>").append("</td>");
                sideNotChanged.append("<td align=\"center\" style=\"font-family: Arial, Helvetica, sans-serif; font-size: 12px; background-color:#e6ebee;" +
                        "color:black;" +
                        "width:40px;").append("\">").append(row_number).append("</td>");
                sideNotChanged.append("<td style=\"padding-left:5px;background-color:#e6ebee;color:black; width:445px;\"> <span " +
                        "style=\"width:95%; " +
                        "background-color:#e6ebee;" +
                        "color:black;" + " border-color: transparent; " +
                        "font-size:x-small;\">").append(right).append("</span>").append("</td>");
                sideNotChanged.append("</tr>");
            }
        }
        // The document body is made of the allSide rows, so which results appear depends only on
        // filter and not on any category buffer.
        outStr.append(allSide);

        outStr.append("</table>\n");
        outStr.append("</body>\n");
        outStr.append("</html>");
        
        // Default PDF type and job history id for a compare tied to a backup job. Both are
        // replaced or filled in below depending on resultFileName.
        int backupJobHistoryId = 0;
        String pdfType = "backupJobDiffCompare";
        
        //If resultFileName wasn't sent, will be used deviceID as the result, differently will use as filename
        if(resultFileName == null || resultFileName.isEmpty()){
            // A null or empty resultFileName means a manual compare: the PDF is named by the
            // device id, for example "42", typed "compare", and linked to job history 0.
            resultFileName = String.valueOf(deviceID);
            pdfType = "compare";
        } else{
            // With a result name, the PDF stays typed backupJobDiffCompare and is linked to the
            // backup job history that owns the right-side device history.
            backupJobHistoryId = dbBackupHistory.getBackupJobHistoryIdForDeviceHistoryId(deviceHistoryIDRight);
        }
        
        // generatePDF gets the name, the finished HTML string, the type and the job history id,
        // and returns the written file or null.
        File file = com.dornerel.backbox.fileUtls.FileUtils.generatePDF(resultFileName, outStr.toString(), pdfType, backupJobHistoryId);
        // A null from generatePDF becomes a FileNotFoundException for the caller, unlike the early
        // size and existence guard, which returns null.
        if (file != null) {
            return file;
        } else {
            throw new FileNotFoundException("the required compare file does not exist");
        }
    }
}
