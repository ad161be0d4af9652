/*
 * Builds Excel (.xls) report files with Apache POI for the custom status, device, inventory, user,
 * AWS archive, license, health, harmonization and checkpoint reports, and returns each as a File
 * in the application server's temp directory. Each public method loads rows through ReportManager
 * (or ComplianceJobManager for harmonization), picks headers and a timestamped file name, and
 * passes them to a private builder. Each builder makes a workbook with one shared header style
 * from setExcelReportStyle, writes a header row and data rows, and saves the workbook. Most
 * failures are logged and turned into a null return rather than thrown.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.DataPerHost;
import com.dornerel.backbox.business.objects.AWSArchiveReportToMail;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.CheckpointReport;
import com.dornerel.backbox.business.objects.ComplianceHistoryForReport;
import com.dornerel.backbox.business.objects.DeviceCustomReportInMail;
import com.dornerel.backbox.business.objects.DeviceMonitorToShow;
import com.dornerel.backbox.business.objects.FullDeviceInfoReport;
import com.dornerel.backbox.business.objects.GroupOrTypeWrapperForCustomReportInMail;
import com.dornerel.backbox.business.objects.UserReportToMail;
import com.dornerel.backbox.business.objects.reports.CustomReport;
import com.dornerel.backbox.business.objects.reports.InventoryDeviceReport;
import com.dornerel.backbox.business.objects.reports.InventoryHeadlineReport;
import com.dornerel.backbox.business.objects.reports.MonitorReport;
import com.dornerel.backbox.server.BackupServer;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean registered under the name "excelManager", so it can be looked up by name, as this
 * class itself looks up "emailManager". It holds no per-report state: every workbook, style and
 * counter is local to one call, so one instance can serve concurrent report requests.
 */
@Component("excelManager")
public class ExcelManager {

    /**
     * Injected by Spring; used only by getComplianceExcelReport to load the nested harmonization
     * data.
     */
    @Autowired
    private ComplianceJobManager complianceJobManager;

    /**
     * Injected by Spring; the source of rows for every report except harmonization.
     */
    @Autowired
    private ReportManager reportManager;

    /**
     * Logs under BackupServer's class name, so errors from report building appear in that logger's
     * category and not under ExcelManager.
     */
    private final Logger logger = Logger.getLogger(BackupServer.class.getName());
    
    /**
     * Builds the custom device status report for one of the types Full, Status, failedStatus,
     * hiddenIpStatus, Group or Type (case-insensitive). Returns null when reportType is null or
     * matches none of these, and also when the chosen builder fails or gets a null wrapper from
     * EmailManager. failedOnlyOrFullReport is passed to the query and also selects the header set,
     * so it and reportType must agree for the hidden-IP layout to line up.
     */
    public File getCustomExcelReport(int userSite, int reportId, String reportType, int siteId,
            String failedOnlyOrFullReport) {
        // EmailManager is fetched from the static application context on every call, not injected,
        // so the context must be set up before this method runs.
        EmailManager emailManager = (EmailManager) BackBoxSpringController.appContext.getBean("emailManager");
        List<CustomReport> dataList = null;
        GroupOrTypeWrapperForCustomReportInMail groupOrTypeWrapperForCustomReportInMail = null;
        DeviceCustomReportInMail deviceCustomReportInMail = null;
        File file = null;
        String fileName = ""; 
        // Seven columns, matching the seven cells createExcelCostumReportSheetFile writes for
        // every report type except hiddenIpStatus.
        String[] tableHeaders = {
            "Device Name",
            "IP Address",
            "Last Backup Date",
            "Last Backup Status",
            "Last Successful Backup",
            "Status",
            "Site"};
        // Six columns, the same as tableHeaders without "IP Address", matching the rows written
        // when reportType is hiddenIpStatus.
        String[] tableHeadersWithouIp= {
                "Device Name",
                "Last Backup Date",
                "Last Backup Status",
                "Last Successful Backup",
                "Status",
                "Site"};
        // A failed query is only logged, and dataList stays null. That null is still handed to
        // EmailManager's builders, so the result depends on how they treat a null list.
        try {
            dataList = reportManager.selectCustomReportBySiteId(userSite, siteId, reportId, failedOnlyOrFullReport);
        } catch (Exception e) {
            logger.error("", e);
        }
        // With a null reportType no query result is used and the method returns null at once after
        // the query.
        if (reportType != null) {
            // The four flat report types share one builder: EmailManager turns the rows into a
            // single DeviceCustomReportInMail, and all rows go onto one sheet.
            if ("Full".equalsIgnoreCase(reportType) || "Status".equalsIgnoreCase(reportType) || "failedStatus".equalsIgnoreCase(reportType)
                    || "hiddenIpStatus".equalsIgnoreCase(reportType)) {
                deviceCustomReportInMail = emailManager.buildStatusReport(dataList, reportType);
                // Full and Status share one file name. The millisecond timestamp keeps successive
                // files apart, for example Device_Status_Report1700000000000.xls. The last branch
                // compares with "failedstatus", which still matches "failedStatus" because the
                // comparison ignores case.
                if ("status".equalsIgnoreCase(reportType) || "Full".equalsIgnoreCase(reportType)) {
                     fileName = "Device_Status_Report" + new Date().getTime() + ".xls";
                } else if ("hiddenIpStatus".equalsIgnoreCase(reportType) ) {
                     fileName = "Device_Status_Hidden_Ip_Report" + new Date().getTime() + ".xls";
                } else if ("failedstatus".equalsIgnoreCase(reportType) ) {
                     fileName = "Device_Status_Report_Failed" + new Date().getTime() + ".xls";
                }  
                // Only the exact word "hiddenIp" (any case) in failedOnlyOrFullReport selects the
                // six-column header set. Any other value keeps all seven headers.
                if("hiddenIp".equalsIgnoreCase(failedOnlyOrFullReport)) {
                    file = createExcelCostumFullOfStatusReportFile(fileName, tableHeadersWithouIp, deviceCustomReportInMail,
                            reportType);
                } else {
                    file = createExcelCostumFullOfStatusReportFile(fileName, tableHeaders, deviceCustomReportInMail,
                    reportType);
                }
               
            }
            // Group and Type differ only in the label handed to the wrapper and in the file name.
            // EmailManager splits the rows into one DeviceCustomReportInMail per group or type,
            // and each becomes its own sheet.
            if("Group".equalsIgnoreCase(reportType)) {
                GroupOrTypeWrapperForCustomReportInMail customReportObjInMail = 
                        new GroupOrTypeWrapperForCustomReportInMail(reportType);
                     groupOrTypeWrapperForCustomReportInMail = emailManager.buildGroupOrTypeReportWrapper
                             (reportType, customReportObjInMail, dataList);
                     fileName = "Status_By_Group_Report" + new Date().getTime() + ".xls";
                     file = createExcelCostumGroupOrTypeReportFile(fileName, tableHeaders, groupOrTypeWrapperForCustomReportInMail,
                             reportType);
            }
            if("Type".equalsIgnoreCase(reportType)) {
                GroupOrTypeWrapperForCustomReportInMail customReportObjInMail = 
                        new GroupOrTypeWrapperForCustomReportInMail(reportType);
                     groupOrTypeWrapperForCustomReportInMail = emailManager.buildGroupOrTypeReportWrapper
                             (reportType, customReportObjInMail, dataList);
                     fileName = "Status_By_Type_Report" + new Date().getTime() + ".xls";
                     file = createExcelCostumGroupOrTypeReportFile(fileName, tableHeaders, groupOrTypeWrapperForCustomReportInMail, reportType);
            }
            // Reached for any non-null reportType. If none of the branches matched, file is still
            // null.
            return file;
        }
        return null;
    }

    /**
     * Writes one sheet holding every device in the wrapper. Returns null if the wrapper is null or
     * if any POI or I/O step throws, so callers cannot tell an empty input from a failure.
     */
    private File createExcelCostumFullOfStatusReportFile(String fileName, String[] tableHeaders,
            DeviceCustomReportInMail deviceCustomReportInMail, String reportType) {
        Sheet sheet;
        File file = null;
        if (deviceCustomReportInMail != null) {
            try {
                Workbook workbook = new HSSFWorkbook();
                CellStyle style = setExcelReportStyle(workbook);
                // The sheet is named after the file name, so each status report's single tab
                // carries the same timestamped name as the file.
                sheet = workbook.createSheet(fileName);
                sheet = createExcelCostumReportSheetFile(sheet, style, deviceCustomReportInMail.getListDevices(), tableHeaders,
                        reportType);
                // All builders write into the same fixed temp directory. The directory must
                // already exist, or the FileOutputStream constructor throws and the method returns
                // null.
                file = new File("/backbox/default/app-server/default/temp/" + fileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                workbook.write(outputStream);
                outputStream.close();
            } catch (Exception e) {
                logger.error("", e);
                return null;
            }
            return file;
        }
        return null;
    }

    /**
     * Writes one sheet per group or type in the wrapper's list, in list order, and each sheet has
     * its own header row. Returns null for a null wrapper or for any exception.
     */
    private File createExcelCostumGroupOrTypeReportFile(String fileName, String[] tableHeaders,
            GroupOrTypeWrapperForCustomReportInMail groupOrTypeWrapperForCustomReportInMail, String reportType) {
        Sheet sheet;
        File file = null;
        if (groupOrTypeWrapperForCustomReportInMail != null) {
            try {
                Workbook workbook = new HSSFWorkbook();
                CellStyle style = setExcelReportStyle(workbook);
                // Sheet names come straight from getGroupOrTypeName. POI refuses a second sheet
                // with a name already in the workbook, so two entries with the same name make the
                // whole method return null.
                for (DeviceCustomReportInMail deviceCustomReportInMail : groupOrTypeWrapperForCustomReportInMail.getList()) {
                sheet = workbook.createSheet(deviceCustomReportInMail.getGroupOrTypeName());
               
                
                sheet = createExcelCostumReportSheetFile(sheet, style, deviceCustomReportInMail.
                        getListDevices(), tableHeaders, reportType);
                }
                // An empty list still yields a file: one sheet named "Blank" that holds only the
                // header row, built by passing an empty list to the shared sheet builder.
                if(groupOrTypeWrapperForCustomReportInMail.getList().size() == 0) {
                    sheet= workbook.createSheet("Blank");
                    List myList = new ArrayList();
                    sheet = createExcelCostumReportSheetFile(sheet, style, myList, tableHeaders, reportType);
                }
                file = new File("/backbox/default/app-server/default/temp/"+fileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                workbook.write(outputStream);
                outputStream.close();
            } catch (Exception e) {
                logger.error("", e);
                return null;
            }
            return file;
        }
        return null;
    }

    /**
     * Fills an existing sheet: the header row at index 0, then one row per CustomReport starting
     * at index 1. The same method serves the flat and the per-group sheets. reportType only
     * decides whether the IP cell is written, so the header array passed in must have the matching
     * column count.
     */
    private Sheet createExcelCostumReportSheetFile(Sheet workbookSheet, CellStyle style,
            List<CustomReport> customReportList, String[] tableHeaders, String reportType) {
        Sheet sheet = workbookSheet;
        int rowCounter = 0;
        int cellCounter = 0;
        // The header loop runs over whatever array is passed in, so the header column count
        // follows the array, not reportType.
        Row headerRow = sheet.createRow(rowCounter);
        for (String strHeader : tableHeaders) {
            Cell headerCell = headerRow.createCell(cellCounter);
            headerCell.setCellValue(strHeader);
            // POI column widths are in 1/256ths of a character, so 6500 is roughly 25 characters.
            // Every builder in this class uses this same width.
            sheet.setColumnWidth(cellCounter, 6500);
            if (cellCounter == 0) {
                style.setAlignment(CellStyle.ALIGN_CENTER);
                headerCell.setCellStyle(style);
                style.setAlignment(CellStyle.ALIGN_LEFT);
            } else {
                headerCell.setCellStyle(style);
            }
            ++cellCounter;
        }

        // rowCounter starts at 0 for the header, so the first data row lands at index 1 and each
        // further CustomReport adds one row. A null list throws here.
        for (CustomReport costumInfo : customReportList) {
            ++rowCounter;
            cellCounter = 0;
            Row tableRow = sheet.createRow(rowCounter);
            Cell cell1 = tableRow.createCell(cellCounter);
            cell1.setCellValue(costumInfo.getDEVICE_NAME());
            ++cellCounter;
            // For hiddenIpStatus the IP cell is not created and every later cell moves one column
            // left. The row then has six cells, lining up with tableHeadersWithouIp.
            if (!"hiddenIpStatus".equalsIgnoreCase(reportType)) {
                Cell cell2 = tableRow.createCell(cellCounter);
                cell2.setCellValue(costumInfo.getHOST());
                ++cellCounter;
            }
            
            Cell cell3 = tableRow.createCell(cellCounter);
            cell3.setCellValue(costumInfo.getLAST_BACKUPDATE_IN_STRING());
            ++cellCounter;
            Cell cell4 = tableRow.createCell(cellCounter);
            // Backup result codes map as 3 → Failed, 2 → Suspect, 1 → Success. Any other value,
            // such as 0 for a device with no backup record, shows "?".
            if(costumInfo.getLAST_BACKUP_ID() == 3) {
                cell4.setCellValue("Failed");
            }
            else if(costumInfo.getLAST_BACKUP_ID() == 2) {
                cell4.setCellValue("Suspect");
            }
            else if(costumInfo.getLAST_BACKUP_ID() == 1) {
                cell4.setCellValue("Success");
            }
            else {
                cell4.setCellValue("?");
            }
            ++cellCounter;
            Cell cell5 = tableRow.createCell(cellCounter);
            cell5.setCellValue(costumInfo.getLast_success_backup_in_string());
            ++cellCounter;
            Cell cell6 = tableRow.createCell(cellCounter);
            // "No backups" appears only when all three percentages are zero. One non-zero value is
            // enough to print a percentage instead.
            if(costumInfo.getSuccessCountPre() == 0 && costumInfo.getFailureCountPre() == 0 && costumInfo.getSuspectCountPre() == 0) {
                cell6.setCellValue("No backups");
            }
            else {
                // later non-zero counts overwrite earlier ones: failure wins over suspect, suspect over success
                if(costumInfo.getSuccessCountPre() > 0) {
                cell6.setCellValue(costumInfo.getSuccessCountPre() + "%");
                }
                if(costumInfo.getSuspectCountPre() > 0) {
                    cell6.setCellValue(costumInfo.getSuspectCountPre() + "%");
                }
                if(costumInfo.getFailureCountPre() > 0) {
                    cell6.setCellValue(costumInfo.getFailureCountPre() + "%");
                }
            }
            ++cellCounter;
            Cell cell7 = tableRow.createCell(cellCounter);
            // Site is the last column: index 6 in the normal layout, index 5 for hiddenIpStatus.
            cell7.setCellValue(costumInfo.getSITE_NAME());
        }
        return sheet;
    }
    
    /**
     * Device details report. Exceptions from the query propagate to the caller because this method
     * declares throws Exception, while failures inside the builder come back as null.
     */
    public File getDeviceDetailsExcelReport(int userSite, int siteId, int reportId) throws Exception {
        String[] tableHeaders = {
            "Device name",
            "IP address",
            "Type",
            "Group assigned",
            "Jobs assigned",
            "Health",
            "Avereage backup size",
            "Site"};
        // Millisecond timestamp in the name, for example Device_Report1700000000000.xls, so
        // successive reports do not overwrite each other.
        String fileName = "Device_Report" + new Date().getTime() + ".xls";
        return createExcelDeviceReportFile(fileName, tableHeaders,
                reportManager.selectDeviceDetailsReportToEmail(userSite, siteId, reportId));
    }
    
    /**
     * Writes a single "Device Report" sheet with eight columns in the order of tableHeaders. A
     * null list returns null. An empty list still produces a file with only the header row.
     */
    private File createExcelDeviceReportFile(String fileName, String[] tableHeaders,
            List<FullDeviceInfoReport> data) {
        Sheet sheet;
        File file = null;
        if (data != null) {
            try {
                Workbook workbook = new HSSFWorkbook();
                CellStyle style = setExcelReportStyle(workbook);
                sheet = workbook.createSheet("Device Report");
                int rowCounter = 0;
                int cellCounter = 0;
                Row headerRow = sheet.createRow(rowCounter);
                for (String strHeader : tableHeaders) {
                    Cell headerCell = headerRow.createCell(cellCounter);
                    headerCell.setCellValue(strHeader);
                    if (cellCounter == 0) {
                        style.setAlignment(CellStyle.ALIGN_CENTER);
                        headerCell.setCellStyle(style);
                        style.setAlignment(CellStyle.ALIGN_LEFT);
                    } else {
                        headerCell.setCellStyle(style);
                    }
                    sheet.setColumnWidth(cellCounter, 6500);
                    ++cellCounter;
                }
                // Each FullDeviceInfoReport fills one row from index 1 down. The cell order here
                // must stay in step with the header array in getDeviceDetailsExcelReport.
                for (FullDeviceInfoReport deviceInfo : data) {
                    ++rowCounter;
                    cellCounter = 0;
                    Row tableRow = sheet.createRow(rowCounter);
                    Cell cell1 = tableRow.createCell(cellCounter);
                    cell1.setCellValue(deviceInfo.getDeviceName());
                    ++cellCounter;
                    Cell cell2 = tableRow.createCell(cellCounter);
                    cell2.setCellValue(deviceInfo.getDeviceHost());
                    ++cellCounter;
                    Cell cell3 = tableRow.createCell(cellCounter);
                    cell3.setCellValue(deviceInfo.getProductTypeName());
                    ++cellCounter;
                    Cell cell4 = tableRow.createCell(cellCounter);
                    cell4.setCellValue(deviceInfo.getGroupName());
                    ++cellCounter;
                    Cell cell5 = tableRow.createCell(cellCounter);
                    cell5.setCellValue(deviceInfo.getAssignedJobsName());
                    ++cellCounter;
                    Cell cell6 = tableRow.createCell(cellCounter);
                    // Health is shown as a two-way label: exactly 0 → "Not scheduled", any other
                    // value, including negatives, → "Scheduled".
                    if(deviceInfo.getHealthStatus() == 0) {
                        cell6.setCellValue("Not scheduled");
                    }
                    else {
                        cell6.setCellValue("Scheduled");
                    }
                    ++cellCounter;
                    Cell cell7 = tableRow.createCell(cellCounter);
                    cell7.setCellValue(deviceInfo.getAverageBackupSize());
                    ++cellCounter;
                    Cell cell8 = tableRow.createCell(cellCounter);
                    cell8.setCellValue(deviceInfo.getSiteName());
                }
                file = new File("/backbox/default/app-server/default/temp/" + fileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                workbook.write(outputStream);
                outputStream.close();
            } catch (Exception e) {
                logger.error("", e);
                return null;
            }
            return file;
        }
        return null;
    }
    
    /**
     * Inventory report with one sheet per vendor and product pair. Each sheet has Device Name and
     * Ip Address plus one column per named custom field. Returns null when the site check rejects
     * the request, when the query gives an empty list, or when building or writing fails. Query
     * exceptions propagate to the caller.
     */
    public File getInventoryExcelReport(int userSite, int siteId, int reportId, String type) throws Exception {

        // A user bound to a site (userSite > 0) may only request that same site. For example,
        // userSite 3 asking for siteId 5 gets null. userSite 0 or below may request any site.
        if (userSite > 0 && userSite != siteId) {
            return null;
        }
        // The caller's type string is the file name prefix, so it must not hold path separators or
        // characters the file system rejects.
        String fileName = type + new Date().getTime() + ".xls";

        List<InventoryHeadlineReport> dataList = reportManager
                .selectInventoryReportFirstHeadlineProductLevel(userSite, siteId, reportId);
        // Calling isEmpty means a null list from the query would throw here and not return null.
        if (!dataList.isEmpty()) {
            File file = null;
            try {
                Workbook workbook = new HSSFWorkbook();
                CellStyle style = setExcelReportStyle(workbook);

                // Each InventoryHeadlineReport becomes one sheet. As with the group report, two
                // entries that produce the same sheet name make POI throw, and the method returns
                // null.
                for (InventoryHeadlineReport inv : dataList) {

                    // Slashes in the product name become dashes because POI rejects '/' in sheet
                    // names. The vendor name is used as it is.
                    Sheet sheet = workbook.createSheet(inv.getVendorName() + " " + inv.getProductName().replaceAll("/", "-"));

                    // create header and apply style
                    Row header = sheet.createRow(0);
                    // Only the header cells get the shared bordered bold style. Data rows use
                    // POI's default style.
                    Cell cell1 = header.createCell(0);
                    cell1.setCellValue("Device Name");
                    cell1.setCellStyle(style);
                    style.setAlignment(CellStyle.ALIGN_CENTER);
                    sheet.setColumnWidth(0, 6500);
                    Cell cell2 = header.createCell(1);
                    cell2.setCellValue("Ip Address");
                    cell2.setCellStyle(style);
                    sheet.setColumnWidth(1, 6500);

                    // Custom field columns start at index 2, after the two fixed columns. Map
                    // entries with an empty display name get no column at all.
                    int cellCounter = 2;
                    if (inv.getCustomFieldNames() != null && inv.getCustomFieldNames().size() > 0) {
                        for (int fieldKey : inv.getCustomFieldNames().keySet()) {
                            if (!inv.getCustomFieldNames().get(fieldKey).isEmpty()) {
                                createCellWithStyle(header, style, cellCounter++, inv.getCustomFieldNames().get(fieldKey));
                            }
                        }
                    }

                    // Device rows start at index 1 under the header. A product with no devices
                    // keeps just its header row.
                    int contentRowCounter = 1;
                    if (!inv.getDeviceList().isEmpty()) {
                        for (InventoryDeviceReport deviceReport : inv.getDeviceList()) {

                            // create one row per device
                            cellCounter = 0;
                            Row row = sheet.createRow(contentRowCounter++);
                            row.createCell(cellCounter++).setCellValue(deviceReport
                                    .getDeviceName());
                            row.createCell(cellCounter++).setCellValue(deviceReport.getIpAddress());

                            // The header loop and this loop walk the same unchanged
                            // customFieldNames map with the same empty-name filter, so each device
                            // cell lands under its own header. Example: names {5:"OS", 7:"",
                            // 9:"Serial"} give headers OS and Serial. A device with custom fields
                            // {5:"Linux"} gets Linux and then N/A.
                            if (inv.getCustomFieldNames() != null && inv.getCustomFieldNames().size() > 0) {
                                for (int fieldKey : inv.getCustomFieldNames().keySet()) {
                                    if (!inv.getCustomFieldNames().get(fieldKey).isEmpty()) {
                                        // A field the device lacks, or holds as an empty string,
                                        // is shown as "N/A" so that later columns do not shift
                                        // left.
                                        if (deviceReport.getCustomFields().containsKey(fieldKey) && !deviceReport
                                                .getCustomFields().get(fieldKey).isEmpty()) {
                                            row.createCell(cellCounter++).setCellValue(deviceReport.getCustomFields().get(fieldKey));
                                        } else {
                                            row.createCell(cellCounter++).setCellValue("N/A");
                                        }
                                    }
                                }
                            }

                        }
                    }

                }

                // The whole workbook, with every product sheet, is written once after the loop
                // ends.
                file = new File("/backbox/default/app-server/default/temp/" + fileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                workbook.write(outputStream);
                outputStream.close();
            } catch (Exception e) {
                logger.error("", e);
                return null;
            }

            return file;

        }

        return null;
    }
    
    /**
     * User report. Its seven headers label the cells that createExcelUsersReportFile fills by
     * reflection from UserReportToMail's declared fields, so the order and count here must match
     * that class's fields.
     */
    public File getUsersExcelReport(int userSite, int siteId) throws Exception {
        String[] tableHeaders = {
            "User name",
            "Full Name",
            "E-mail Address",
            "Role",
            "Receive Notifications",        
            "Type",        
            "Site"};
        String fileName = "User_Report" + new Date().getTime() + ".xls";
        return createExcelUsersReportFile(fileName, tableHeaders,
                reportManager.selectAllUsers4mailReport(userSite, siteId));
    }

    /**
     * AWS archive report. The seven headers label the reflected fields of AWSArchiveReportToMail
     * in declaration order and must stay in step with that class.
     */
    public File getAwsArchivesExcelReport(int userSite, int siteId, int reportId) throws Exception {
        String[] tableHeaders = {
            "Device ID",
            "Device Name",
            "Backup History ID",
            "Archive File Name",
            "Archive ID",
            "Backup Date",
            "Upload Date"};
        String fileName = "AWS_Archive_Report" + new Date().getTime() + ".xls";
        return createExcelAWSArchiveIdsReportFile(fileName, tableHeaders,
                reportManager.selectAllAWSArchivesIds4mailReport(userSite, siteId, reportId));
    }

    /**
     * License report. Its 21 headers fall into five groups (site, backup, health checks,
     * harmonization, access) and label the reflected fields of BackBoxLicenseStatus. Adding,
     * removing or reordering a field in that class moves every later value under a different
     * header.
     */
    public File getLicenseExcelReport(int userSite, int siteId) throws Exception {
        String[] tableHeaders = {
            "Site ID",
            "Site Name",        
            "Maintenance Status",        
            "Simple License (total)",   
            "Simple License (used)",   
            "Complex License (total)",   
            "Complex License (used)",   
            "Backup Status",        

            "Health Checks Simple License (total)",   
            "Health Checks Simple License (used)",   
            "Health Checks Complex License (total)",   
            "Health Checks Complex License (used)",   
            "Health Checks Status",        

            "Harmonization Simple License (total)",   
            "Harmonization Simple License (used)",   
            "Harmonization Complex License (total)",   
            "Harmonization Complex License (used)",   
            "Harmonization Status",        
            
            "Access License (total)",   
            "Access License (used)",
            "Access Status"};        

        String fileName = "License_Report" + new Date().getTime() + ".xls";
        return createExcelLicensesReportFile(fileName, tableHeaders, 
                reportManager.selectAllLicense4mailReport(userSite, siteId));
    }
    
    /**
     * Writes a single sheet with the fixed header row, then one row per user, built by reflection.
     * Returns null for a null list or for any exception.
     */
    private File createExcelUsersReportFile(String fileName, String[] tableHeaders,
            List<UserReportToMail> data) {
        Sheet sheet;
        File file = null;
        if (data != null) {
            try {
                Workbook workbook = new HSSFWorkbook();
                CellStyle style = setExcelReportStyle(workbook);
                sheet = workbook.createSheet("AWS Archive Ids Report");
                int rowCounter = 0;
                int cellCounter = 0;
                Row headerRow = sheet.createRow(rowCounter);
                for (String strHeader : tableHeaders) {
                    Cell headerCell = headerRow.createCell(cellCounter);
                    headerCell.setCellValue(strHeader);
                    if (cellCounter == 0) {
                        style.setAlignment(CellStyle.ALIGN_CENTER);
                        headerCell.setCellStyle(style);
                        style.setAlignment(CellStyle.ALIGN_LEFT);
                    } else {
                        headerCell.setCellStyle(style);
                    }
                    sheet.setColumnWidth(cellCounter, 6500);
                    ++cellCounter;
                }
                // one column per declared field, in declaration order
                Field[] contentFields = UserReportToMail.class.getDeclaredFields();
                // Each user becomes one row from index 1. The number of cells equals the number of
                // declared fields, whatever the length of tableHeaders. Extra fields spill into
                // unlabeled columns, and missing fields leave headers with empty columns below
                // them.
                for (UserReportToMail userInfo : data) {
                    ++rowCounter;
                    cellCounter = 0;
                    Row tableRow = sheet.createRow(rowCounter);

                    // A field whose value is null makes toString throw. The catch block then turns
                    // that into a null return for the whole report, not a blank cell.
                    for (Field field : contentFields) {
                        Cell tableCell = tableRow.createCell(cellCounter);
                        // Access is turned on only around the read so that private fields can be
                        // read, then turned off again for the next report.
                        field.setAccessible(true);
                        String fieldValue = field.get(userInfo).toString();
                        tableCell.setCellValue(fieldValue);
                        ++cellCounter;
                        field.setAccessible(false);
                    }
                }
                file = new File("/backbox/default/app-server/default/temp/" + fileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                workbook.write(outputStream);
                outputStream.close();
            } catch (Exception e) {
                logger.error("", e);
                return null;
            }
            return file;
        }
        return null;
    }
    
    /**
     * The same reflective layout as the user report, over AWSArchiveReportToMail rows. A null list
     * returns null. Any exception, including a null field value, also returns null.
     */
    private File createExcelAWSArchiveIdsReportFile(String fileName, String[] tableHeaders,
            List<AWSArchiveReportToMail> data) {
        Sheet sheet;
        File file = null;
        if (data != null) {
            try {
                Workbook workbook = new HSSFWorkbook();
                CellStyle style = setExcelReportStyle(workbook);
                sheet = workbook.createSheet("AWS Archive Ids Report");
                int rowCounter = 0;
                int cellCounter = 0;
                Row headerRow = sheet.createRow(rowCounter);
                for (String strHeader : tableHeaders) {
                    Cell headerCell = headerRow.createCell(cellCounter);
                    headerCell.setCellValue(strHeader);
                    if (cellCounter == 0) {
                        style.setAlignment(CellStyle.ALIGN_CENTER);
                        headerCell.setCellStyle(style);
                        style.setAlignment(CellStyle.ALIGN_LEFT);
                    } else {
                        headerCell.setCellStyle(style);
                    }
                    sheet.setColumnWidth(cellCounter, 6500);
                    ++cellCounter;
                }
                // The field array is read once per call and reused for every row, so all rows
                // share one column order.
                Field[] contentFields = AWSArchiveReportToMail.class.getDeclaredFields();
                for (AWSArchiveReportToMail awsArchive : data) {
                    ++rowCounter;
                    cellCounter = 0;
                    Row tableRow = sheet.createRow(rowCounter);

                    for (Field field : contentFields) {
                        Cell tableCell = tableRow.createCell(cellCounter);
                        field.setAccessible(true);
                        String fieldValue = field.get(awsArchive).toString();
                        tableCell.setCellValue(fieldValue);
                        ++cellCounter;
                        field.setAccessible(false);
                    }
                }
                file = new File("/backbox/default/app-server/default/temp/" + fileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                workbook.write(outputStream);
                outputStream.close();
            } catch (Exception e) {
                logger.error("", e);
                return null;
            }
            return file;
        }
        return null;
    }
    
    /**
     * Reflective writer for license rows on one "License Report" sheet. The rules match the user
     * report: cells follow declared field order, and a null field value aborts the whole file with
     * a null return.
     */
    private File createExcelLicensesReportFile(String fileName, String[] tableHeaders, List<BackBoxLicenseStatus> data) {
        Sheet sheet;
        File file = null;
        if (data != null) {
            try {
                Workbook workbook = new HSSFWorkbook();
                CellStyle style = setExcelReportStyle(workbook);
                sheet = workbook.createSheet("License Report");
                int rowCounter = 0;
                int cellCounter = 0;
                Row headerRow = sheet.createRow(rowCounter);
                for (String strHeader : tableHeaders) {
                    Cell headerCell = headerRow.createCell(cellCounter);
                    headerCell.setCellValue(strHeader);
                    if (cellCounter == 0) {
                        style.setAlignment(CellStyle.ALIGN_CENTER);
                        headerCell.setCellStyle(style);
                        style.setAlignment(CellStyle.ALIGN_LEFT);
                    } else {
                        headerCell.setCellStyle(style);
                    }
                    sheet.setColumnWidth(cellCounter, 6500);
                    ++cellCounter;
                }
                // Static fields declared on BackBoxLicenseStatus would also be returned here and
                // would each get a column.
                Field[] contentFields = BackBoxLicenseStatus.class.getDeclaredFields();
                for (BackBoxLicenseStatus userInfo : data) {
                    ++rowCounter;
                    cellCounter = 0;
                    Row tableRow = sheet.createRow(rowCounter);

                    for (Field field : contentFields) {
                        Cell tableCell = tableRow.createCell(cellCounter);
                        field.setAccessible(true);
                        String fieldValue = field.get(userInfo).toString();
                        tableCell.setCellValue(fieldValue);
                        ++cellCounter;
                        field.setAccessible(false);
                    }
                }
                file = new File("/backbox/default/app-server/default/temp/" + fileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                workbook.write(outputStream);
                outputStream.close();
            } catch (Exception e) {
                logger.error("", e);
                return null;
            }
            return file;
        }
        return null;
    }

    /**
     * Monitor (health) report. failedOnlyOrFull goes through unchanged to the query, which decides
     * which devices and monitors are included. Query exceptions propagate.
     */
    public File getHealthExcelReport(int userSite, int siteId, int reportId, String failedOnlyOrFull) throws Exception {
        String[] tableHeaders = {
            "Device Name",
            "IP Address",
            "Site",
            "OK",
            "Warning",
            "Critical"};
        String[] monitorTableHeaders = {
            "Monitor Name",
            "Status",        
            "Failure Reason"};        

        // Millisecond timestamp in the name, as in the other reports, for example
        // Monitor_Report1700000000000.xls.
        String fileName = "Monitor_Report" + new Date().getTime() + ".xls";

        return createExcelHealthReportFile(fileName, tableHeaders, monitorTableHeaders,
                reportManager.selectMonitorReportBySiteId(userSite, siteId, reportId, failedOnlyOrFull));
    }
    
    /**
     * Lays out every device on one sheet as a stacked block: device header row, device data row, a
     * blank row, monitor header row, one row per monitor, then another blank row before the next
     * device. A null list returns null. An empty list yields an empty sheet.
     */
    private File createExcelHealthReportFile(String fileName, String[] tableHeaders,
            String[] monitorTableHeaders, List<MonitorReport> data) {
        Sheet sheet;
        File file = null;
        if (data != null) {
            try {
                Workbook workbook = new HSSFWorkbook();
                CellStyle style = setExcelReportStyle(workbook);
                sheet = workbook.createSheet("User Report");
                int rowCounter = 0;
                int cellCounter = 0;

                // rowCounter carries over between devices. That is why every block is written
                // below the previous one, with nothing overwritten.
                for (MonitorReport monitorInfo : data) {
                    // The device header is repeated for every device, not written once at the top,
                    // so each block stands on its own.
                    Row headerRow = sheet.createRow(rowCounter);
                    for (String strHeader : tableHeaders) {
                        Cell headerCell = headerRow.createCell(cellCounter);
                        headerCell.setCellValue(strHeader);
                        if (cellCounter == 0) {
                            style.setAlignment(CellStyle.ALIGN_CENTER);
                            style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                            headerCell.setCellStyle(style);
                            style.setAlignment(CellStyle.ALIGN_LEFT);
                        } else {
                            headerCell.setCellStyle(style);
                        }
                        sheet.setColumnWidth(cellCounter, 6500);
                        ++cellCounter;
                    }
                    ++rowCounter;
                    cellCounter = 0;
                    Row tableRow = sheet.createRow(rowCounter);
                    Cell cell1 = tableRow.createCell(cellCounter);
                    cell1.setCellValue(monitorInfo.getDeviceName());
                    ++cellCounter;
                    Cell cell2 = tableRow.createCell(cellCounter);
                    cell2.setCellValue(monitorInfo.getDeviceIp());
                    ++cellCounter;
                    Cell cell3 = tableRow.createCell(cellCounter);
                    cell3.setCellValue(monitorInfo.getSiteName());
                    ++cellCounter;
                    Cell cell4 = tableRow.createCell(cellCounter);
                    // The three percentages are printed as text with a "%" sign, not as numbers,
                    // so a spreadsheet cannot sum them without converting them first.
                    cell4.setCellValue(monitorInfo.getSuccessCountPercentage() + "%");
                    ++cellCounter;
                    Cell cell5 = tableRow.createCell(cellCounter);
                    cell5.setCellValue(monitorInfo.getSuspectCountPercentage() + "%");
                    ++cellCounter;
                    Cell cell6 = tableRow.createCell(cellCounter);
                    cell6.setCellValue(monitorInfo.getFailureCountPercentage() + "%");

                    // Skipping two rows leaves one blank row between the device line and its
                    // monitor table.
                    rowCounter = rowCounter + 2;
                    cellCounter = 0;

                    Row monitorsHeaderRow = sheet.createRow(rowCounter);
                    for (String monitorHeader : monitorTableHeaders) {
                        Cell monitorHeaderCell = monitorsHeaderRow.createCell(cellCounter);
                        monitorHeaderCell.setCellValue(monitorHeader);
                        if (cellCounter == 0) {
                            style.setAlignment(CellStyle.ALIGN_CENTER);
                            style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                            monitorHeaderCell.setCellStyle(style);
                            style.setAlignment(CellStyle.ALIGN_LEFT);
                        } else {
                            monitorHeaderCell.setCellStyle(style);
                        }
                        sheet.setColumnWidth(cellCounter, 6500);
                        ++cellCounter;
                    }

                    List<DeviceMonitorToShow> monitors = monitorInfo.getMonitors();
                    // A null monitors list throws and makes the whole report null. An empty list
                    // leaves only the monitor header.
                    for (DeviceMonitorToShow monitor : monitors) {
                        ++rowCounter;
                        cellCounter = 0;
                        Row monitorTableRow = sheet.createRow(rowCounter);

                        Cell monitorCell1 = monitorTableRow.createCell(cellCounter);
                        monitorCell1.setCellValue(monitor.getTestName());
                        ++cellCounter;
                        Cell monitorCell2 = monitorTableRow.createCell(cellCounter);
                        monitorCell2.setCellValue(monitor.getStatus());
                        ++cellCounter;
                        Cell monitorCell3 = monitorTableRow.createCell(cellCounter);
                        monitorCell3.setCellValue(monitor.getFailureReason());
                    }
                    // Example: the first device uses rows 0 and 1, row 2 is blank, the monitor
                    // header is row 3, and two monitors fill rows 4 and 5. Adding 2 gives 7,
                    // leaving row 6 blank. With no monitors the next header would start at row 5.
                    rowCounter = rowCounter + 2;
                    cellCounter = 0;
                }

                file = new File("/backbox/default/app-server/default/temp/" + fileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                workbook.write(outputStream);
                outputStream.close();
            } catch (Exception e) {
                logger.error("", e);
                return null;
            }
            return file;
        }
        return null;
    }
    
    /**
     * Harmonization report. It loads a four-level map (harmonization → section → signature →
     * device id → history) and derives OK, Warning and Failure percentages at the signature,
     * section and harmonization levels. Each higher level counts the items below it by their worst
     * status. The data and the three percentage maps are then handed to
     * createExcelComplianceReportFile.
     */
    public File getComplianceExcelReport(int userSite, int siteId, int reportId, String failedOnlyOrFull) throws Exception {
       
        // A site-bound user (userSite > 0) always gets their own site's data, whatever siteId
        // says. The failed-only flag is true only for the exact, case-sensitive string
        // "failedOnly".
        Map<String,Map<String,Map<String,Map<Integer,ComplianceHistoryForReport>>>> reportData = 
                complianceJobManager.getComplianceDataForReport(userSite > 0 ? userSite : siteId, reportId, "failedOnly".equals
                        (failedOnlyOrFull) ? true : false);
        // The three result maps mirror reportData's key levels, one level shorter each, and each
        // leaf map holds the keys SUCCESS, SUSPECT and FAILURE. The writer looks them up by the
        // same keys, so they must be filled for every key in reportData.
        Map<String,Map<String,Integer>> complianceSuccessPercentages = new HashMap<String, Map<String,Integer>>();
        Map<String,Map<String,Map<String,Integer>>> categorySuccessPercentages = new HashMap<String, 
                Map<String,Map<String,Integer>>>();
        Map<String,Map<String,Map<String,Map<String,Integer>>>> signatureSuccessPercentages = 
                new HashMap<String, Map<String,Map<String,Map<String,Integer>>>>();
        // Each harmonization is visited once. The get-or-create steps start a fresh statistics map
        // whenever none exists yet under that key.
        for(String compliance:reportData.keySet()) {
            Map<String, Integer> complianceStatistics = complianceSuccessPercentages.get(compliance); 
            if(complianceStatistics == null)
            { 
                complianceStatistics = new HashMap<String, Integer>();
            }
            Map<String,Map<String,Integer>> complianceCategoryStatistics = 
                    categorySuccessPercentages.get(compliance); 
            if(complianceCategoryStatistics == null)
            { 
                complianceCategoryStatistics = new HashMap<String,Map<String,Integer>>();
            }
            Map<String,Map<String,Map<String,Integer>>> complianceSignatureStatistics = 
                    signatureSuccessPercentages.get(compliance); 
            if(complianceSignatureStatistics == null)
            { 
                complianceSignatureStatistics = new HashMap<String,Map<String,Map<String,Integer>>>();
            }
            int complianceSuccess = 0;
            int complianceSuspect = 0;
            int complianceFailure = 0;
            Map<String,Map<String,Map<Integer,ComplianceHistoryForReport>>> categoryMap = reportData.get(compliance);
            for(String category:categoryMap.keySet()) {
                Map<String, Integer> categoryStatistics = complianceCategoryStatistics.get(category); 
                if(categoryStatistics == null)
                { 
                    categoryStatistics = new HashMap<String, Integer>();
                }
                Map<String,Map<String,Integer>> categorySignaturesStatistics = 
                        complianceSignatureStatistics.get(category); 
                if(categorySignaturesStatistics == null)
                { 
                    categorySignaturesStatistics = new HashMap<String,Map<String,Integer>>();
                }
                int categorySuccess = 0;
                int categorySuspect = 0;
                int categoryFailure = 0;
                Map<String,Map<Integer,ComplianceHistoryForReport>> signatureMap = categoryMap.get(category);
                for(String signature:signatureMap.keySet()) {
                    Map<String, Integer> signatureStatistics = categorySignaturesStatistics.get(signature); 
                    if(signatureStatistics == null)
                    { 
                        signatureStatistics = new HashMap<String, Integer>();
                    }
                    int signatureSuccess=0;
                    int signatureSuspect=0;
                    int signatureFailure=0;
                    // Each device counts once toward its signature. A status other than SUCCESS,
                    // SUSPECT or FAILURE is not counted and lowers none of the three percentages.
                    // Example: devices with SUCCESS, SUSPECT and FAILURE give 1*100/3 = 33 for
                    // each, so integer division can make the three add up to less than 100.
                    Map<Integer,ComplianceHistoryForReport> deviceMap = signatureMap.get(signature);
                    for(Integer device:deviceMap.keySet()) {
                        ComplianceHistoryForReport currHistory = deviceMap.get(device);
                        if("SUCCESS".equals(currHistory.getStatus())) {
                            signatureSuccess++;
                        }
                        else if("SUSPECT".equals(currHistory.getStatus())) {
                            signatureSuspect++;
                        }
                        else if("FAILURE".equals(currHistory.getStatus())) {
                            signatureFailure++;
                        }
                    }
                    // a signature, section or harmonization with none of the three statuses gets 0% of each
                    signatureStatistics.put("SUCCESS", 
                            (signatureSuccess)*100/Math.max(1, signatureSuccess+signatureSuspect+signatureFailure));
                    signatureStatistics.put("SUSPECT", (signatureSuspect)*100/Math.max(1, signatureSuccess+signatureSuspect+
                            signatureFailure));
                    signatureStatistics.put("FAILURE", (signatureFailure)*100/Math.max(1, signatureSuccess+signatureSuspect+
                            signatureFailure));
                    categorySignaturesStatistics.put(signature, signatureStatistics);
                    // a signature counts as failed if any device failed, else as suspect if any device is suspect
                    if(signatureFailure > 0) {
                        // Example: a section whose signatures have device counts (2 success), (1
                        // success, 1 suspect) and (1 failure) counts one OK, one Warning and one
                        // Failure signature.
                        categoryFailure++;
                    }
                    else if(signatureSuspect > 0) {
                        categorySuspect++;
                    }
                    else if(signatureSuccess > 0) {
                        categorySuccess++;
                    }
                }
                // Section percentages count signatures, not devices. For the example above each
                // value is 1*100/3 = 33. A signature whose devices all had unknown statuses is
                // counted under none of the three and drops out of the total.
                categoryStatistics.put("SUCCESS", (categorySuccess)*100/Math.max(1, categorySuccess+categorySuspect+categoryFailure));
                categoryStatistics.put("SUSPECT", (categorySuspect)*100/Math.max(1, categorySuccess+categorySuspect+categoryFailure));
                categoryStatistics.put("FAILURE", (categoryFailure)*100/Math.max(1, categorySuccess+categorySuspect+categoryFailure));
                complianceCategoryStatistics.put(category, categoryStatistics);
                complianceSignatureStatistics.put(category, categorySignaturesStatistics);
                // A section is rolled up by its worst signature in the same way, giving the counts
                // behind the harmonization-level percentages.
                if(categoryFailure > 0) {
                    complianceFailure++;
                }
                else if(categorySuspect > 0) {
                    complianceSuspect++;
                }
                else if(categorySuccess > 0) {
                    complianceSuccess++;
                }
            }
            // Harmonization percentages count sections. Example: sections that are OK, OK and
            // Failed give 66, 0 and 33.
            complianceStatistics.put("SUCCESS", (complianceSuccess)*100/Math.max(1, complianceSuccess+complianceSuspect+complianceFailure));
            complianceStatistics.put("SUSPECT", (complianceSuspect)*100/Math.max(1, complianceSuccess+complianceSuspect+complianceFailure));
            complianceStatistics.put("FAILURE", (complianceFailure)*100/Math.max(1, complianceSuccess+complianceSuspect+complianceFailure));
            complianceSuccessPercentages.put(compliance, complianceStatistics);
            categorySuccessPercentages.put(compliance, complianceCategoryStatistics);
            signatureSuccessPercentages.put(compliance, complianceSignatureStatistics);
        }
        // The header sets for the four nested table levels. Their first columns hold the
        // harmonization, section, signature and device names written by the builder.
        String[] complianceTableHeaders = {
            "Harmonization Name",
            "OK (Sections)",
            "Warning (Sections)",
            "Failure (Sections)"};
        String[] categoryTableHeaders = {
            "Section Name",
            "OK (Signatures)",        
            "Warning (Signatures)",
            "Failure (Signatures)"};        
        String[] signatureTableHeaders = {
                "Signature Name",
                "OK (Devices)",        
                "Warning (Devices)",
                "Failure (Devices)"};        
        String[] deviceTableHeaders = {
            "Device Name",
            "IP Address",
            "Site",
            "Status",        
            "Signature",
            "Reason"};        

        // Millisecond timestamp in the name, for example Harmonization_Report1700000000000.xls.
        String fileName = "Harmonization_Report" + new Date().getTime() + ".xls";
        return createExcelComplianceReportFile(fileName, complianceTableHeaders,  categoryTableHeaders,
                signatureTableHeaders, deviceTableHeaders, reportData, complianceSuccessPercentages, 
                categorySuccessPercentages, signatureSuccessPercentages);
    }

    /**
     * Writes all harmonization data onto one sheet as nested blocks. Each harmonization gets a
     * header and a percentage row. Below it, each section gets its own header and row, then each
     * signature, then a device table. A blank row follows each block. Any exception gives null.
     */
    private File createExcelComplianceReportFile(String fileName, String[] complianceTableHeaders, String[] categoryTableHeaders,
            String[] signatureTableHeaders, String[] deviceTableHeaders,
            Map<String,Map<String,Map<String,Map<Integer,ComplianceHistoryForReport>>>> reportData,
            Map<String,Map<String,Integer>> complianceSuccessPercentages,
            Map<String,Map<String,Map<String,Integer>>> categorySuccessPercentages,
            Map<String,Map<String,Map<String,Map<String,Integer>>>> signatureSuccessPercentages)   {
        try {
            Workbook workbook = new HSSFWorkbook();
            CellStyle style = setExcelReportStyle(workbook);
            Sheet sheet = workbook.createSheet("User Report");
            int rowCounter = 0;
            int cellCounter = 0;
            // With no harmonization data the workbook keeps one empty sheet and is still written
            // to disk and returned.
            if(reportData.keySet().size() > 0) {
                // rowCounter runs through every nesting level, so every block is placed under the
                // one before it, and cellCounter is reset to 0 before each new row.
                for(String compliance:reportData.keySet()) {
                    Map<String,Map<String,Map<Integer,ComplianceHistoryForReport>>> complianceData = reportData.get(compliance);
                    Map<String,Integer> complianceSuccess = complianceSuccessPercentages.get(compliance);
                    Row complianceHeaderRow = sheet.createRow(rowCounter);
                    for (String strHeader : complianceTableHeaders) {
                        Cell complianceHeaderCell = complianceHeaderRow.createCell(cellCounter);
                        complianceHeaderCell.setCellValue(strHeader);
                        if (cellCounter == 0) {
                            style.setAlignment(CellStyle.ALIGN_CENTER);
                            style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                            complianceHeaderCell.setCellStyle(style);
                            style.setAlignment(CellStyle.ALIGN_LEFT);
                        } else {
                            complianceHeaderCell.setCellStyle(style);
                        }
                        sheet.setColumnWidth(cellCounter, 6500);
                        ++cellCounter;
                    }
                    ++rowCounter;
                    cellCounter = 0;
                    Row complianceTableRow = sheet.createRow(rowCounter);
                    Cell complianceTableCell1 = complianceTableRow.createCell(cellCounter);
                    complianceTableCell1.setCellValue(compliance);
                    ++cellCounter;
                    Cell complianceTableCell2 = complianceTableRow.createCell(cellCounter);
                    // The percentage lookups use the map built in getComplianceExcelReport. A key
                    // missing there throws a NullPointerException, caught below, and the report
                    // becomes null.
                    complianceTableCell2.setCellValue(complianceSuccess.get("SUCCESS")+"%");
                    ++cellCounter;
                    Cell complianceTableCell3 = complianceTableRow.createCell(cellCounter);
                    complianceTableCell3.setCellValue(complianceSuccess.get("SUSPECT")+"%");
                    ++cellCounter;
                    Cell complianceTableCell4 = complianceTableRow.createCell(cellCounter);
                    complianceTableCell4.setCellValue(complianceSuccess.get("FAILURE")+"%");
                    // Adding 2 after the percentage row leaves one blank row before the first
                    // section block.
                    rowCounter = rowCounter + 2;
                    cellCounter = 0;
                    if(complianceData.keySet().size() > 0) {
                        for(String category:complianceData.keySet()) {
                            Map<String,Map<Integer,ComplianceHistoryForReport>> categoryData = complianceData.get(category);
                            // The section and signature percentages are looked up by the same keys
                            // used to walk reportData. This works only because both maps were
                            // built from the same reportData in the same call.
                            Map<String,Integer> categorySuccess = categorySuccessPercentages.get(compliance).get(category);
                            Row categoryHeaderRow = sheet.createRow(rowCounter);
                            for (String strHeader : categoryTableHeaders) {
                                Cell categoryHeaderCell = categoryHeaderRow.createCell(cellCounter);
                                categoryHeaderCell.setCellValue(strHeader);
                                if (cellCounter == 0) {
                                    style.setAlignment(CellStyle.ALIGN_CENTER);
                                    style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                                    categoryHeaderCell.setCellStyle(style);
                                    style.setAlignment(CellStyle.ALIGN_LEFT);
                                } else {
                                    categoryHeaderCell.setCellStyle(style);
                                }
                                sheet.setColumnWidth(cellCounter, 6500);
                                ++cellCounter;
                            }
                            ++rowCounter;
                            cellCounter = 0;
                            Row categoryTableRow = sheet.createRow(rowCounter);
                            Cell categoryTableCell1 = categoryTableRow.createCell(cellCounter);
                            categoryTableCell1.setCellValue(category);
                            ++cellCounter;
                            Cell categoryTableCell2 = categoryTableRow.createCell(cellCounter);
                            categoryTableCell2.setCellValue(categorySuccess.get("SUCCESS")+"%");
                            ++cellCounter;
                            Cell categoryTableCell3 = categoryTableRow.createCell(cellCounter);
                            categoryTableCell3.setCellValue(categorySuccess.get("SUSPECT")+"%");
                            ++cellCounter;
                            Cell categoryTableCell4 = categoryTableRow.createCell(cellCounter);
                            categoryTableCell4.setCellValue(categorySuccess.get("FAILURE")+"%");
                            rowCounter = rowCounter + 2;
                            cellCounter = 0;
                            if(categoryData.keySet().size() > 0) {
                                for(String signature:categoryData.keySet()) {
                                    Map<Integer,ComplianceHistoryForReport> signatureData = categoryData.get(signature);
                                    Map<String,Integer> signatureSuccess = signatureSuccessPercentages.get(compliance).get(category).
                                            get(signature);
                                    Row signatureHeaderRow = sheet.createRow(rowCounter);
                                    for (String strHeader : signatureTableHeaders) {
                                        Cell signatureHeaderCell = signatureHeaderRow.createCell(cellCounter);
                                        signatureHeaderCell.setCellValue(strHeader);
                                        if (cellCounter == 0) {
                                            style.setAlignment(CellStyle.ALIGN_CENTER);
                                            style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                                            signatureHeaderCell.setCellStyle(style);
                                            style.setAlignment(CellStyle.ALIGN_LEFT);
                                        } else {
                                            signatureHeaderCell.setCellStyle(style);
                                        }
                                        sheet.setColumnWidth(cellCounter, 6500);
                                        ++cellCounter;
                                    }
                                    ++rowCounter;
                                    cellCounter = 0;
                                    Row signatureTableRow = sheet.createRow(rowCounter);
                                    Cell signatureTableCell1 = signatureTableRow.createCell(cellCounter);
                                    signatureTableCell1.setCellValue(signature);
                                    ++cellCounter;
                                    Cell signatureTableCell2 = signatureTableRow.createCell(cellCounter);
                                    signatureTableCell2.setCellValue(signatureSuccess.get("SUCCESS")+"%");
                                    ++cellCounter;
                                    Cell signatureTableCell3 = signatureTableRow.createCell(cellCounter);
                                    signatureTableCell3.setCellValue(signatureSuccess.get("SUSPECT")+"%");
                                    ++cellCounter;
                                    Cell signatureTableCell4 = signatureTableRow.createCell(cellCounter);
                                    signatureTableCell4.setCellValue(signatureSuccess.get("FAILURE")+"%");
                                    // Adding 2 leaves a blank row between the signature's
                                    // percentage row and its device table.
                                    rowCounter = rowCounter + 2;
                                    cellCounter = 0;
                                    Row deviceHeaderRow = sheet.createRow(rowCounter);
                                    for (String strHeader : deviceTableHeaders) {
                                        Cell deviceHeaderCell = deviceHeaderRow.createCell(cellCounter);
                                        deviceHeaderCell.setCellValue(strHeader);
                                        if (cellCounter == 0) {
                                            style.setAlignment(CellStyle.ALIGN_CENTER);
                                            style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                                            deviceHeaderCell.setCellStyle(style);
                                            style.setAlignment(CellStyle.ALIGN_LEFT);
                                        } else {
                                            deviceHeaderCell.setCellStyle(style);
                                        }
                                        sheet.setColumnWidth(cellCounter, 6500);
                                        ++cellCounter;
                                    }
                                    // Device rows go straight under the device header, one per
                                    // device id in the signature's map.
                                    if(signatureData.keySet().size() > 0) {
                                        for(Integer device:signatureData.keySet()) {
                                            ComplianceHistoryForReport deviceData = signatureData.get(device);
                                            ++rowCounter;
                                            cellCounter = 0;
                                            Row deviceTableRow = sheet.createRow(rowCounter);
                                            Cell deviceTableCell1 = deviceTableRow.createCell(cellCounter);
                                            deviceTableCell1.setCellValue(deviceData.getDeviceName());
                                            ++cellCounter;
                                            Cell deviceTableCell2 = deviceTableRow.createCell(cellCounter);
                                            deviceTableCell2.setCellValue(deviceData.getHost());
                                            ++cellCounter;
                                            Cell deviceTableCell3 = deviceTableRow.createCell(cellCounter);
                                            deviceTableCell3.setCellValue(deviceData.getSiteName());
                                            ++cellCounter;
                                            Cell deviceTableCell4 = deviceTableRow.createCell(cellCounter);
                                            // SUCCESS shows "OK" and SUSPECT shows "Warning". Any
                                            // other status, including an unknown or null one, is
                                            // shown as "Failure", even though the percentage step
                                            // did not count it as a failure.
                                            if("SUCCESS".equals(deviceData.getStatus())) {
                                                deviceTableCell4.setCellValue("OK");
                                            }
                                            else if("SUSPECT".equals(deviceData.getStatus())) {
                                                deviceTableCell4.setCellValue("Warning");
                                            }
                                            else {
                                                deviceTableCell4.setCellValue("Failure");
                                            }
                                            ++cellCounter;
                                            Cell deviceTableCell5 = deviceTableRow.createCell(cellCounter);
                                            // The Signature column names the signature only for
                                            // warning or failed devices. OK devices get an empty
                                            // cell.
                                            if("SUSPECT".equals(deviceData.getStatus()) || 
                                                    "FAILURE".equals(deviceData.getStatus())) {
                                                deviceTableCell5.setCellValue(deviceData.getSignatureName());
                                            }
                                            else {
                                                deviceTableCell5.setCellValue("" );
                                            }
                                            ++cellCounter;
                                            Cell deviceTableCell6 = deviceTableRow.createCell(cellCounter);
                                            deviceTableCell6.setCellValue(deviceData.getStatusReason());
                                        }
                                    }
                                    // Adding 2 after the last device row leaves one blank row
                                    // before the next signature block.
                                    rowCounter = rowCounter + 2;
                                    cellCounter = 0;
                                }
                            }
                        }
                    }
                }
            }
            // The file is written after every block is in place. The File object and the output
            // stream are built from the same path.
            File file = new File("/backbox/default/app-server/default/temp/" + fileName);
            FileOutputStream outputStream = new FileOutputStream(new File("/backbox/default/app-server/default/temp/" + fileName));
            workbook.write(outputStream);
            outputStream.close();
            return file;
        } catch (Exception e) {
            logger.error("", e);
            return null;
        }
    }
    
    /**
     * Checkpoint license and contract report with two fixed sheets. "License Information" gets one
     * row per host of each device. "Contract Information" gets one row per cover of each host.
     * Unlike the other builders, a query failure is logged and treated as no data, and the file is
     * written even when empty or when filling the sheets failed partway.
     */
    public File createExcelCheckpointReportFile(int userSiteId, int siteId, int reportId) {
        File file = null;
        List<CheckpointReport> data = null;
        try {
            // When the query fails, the list is replaced with an empty one, so the code below
            // never sees null and falls through to the "nodevices" file.
            data = reportManager.selectCheckpointReportToEmail(userSiteId, siteId, reportId);
        } catch (Exception e) {
            logger.error("",e);
            data = new ArrayList<CheckpointReport>();
        }
        // The workbook and both sheets are created before the data check, so even an empty report
        // has both tabs.
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("License Information");
        Sheet sheet2 = workbook.createSheet("Contract Information");
        
        if (data.size() != 0) {
            try {
                CellStyle style = setExcelReportStyle(workbook);
                
                // Data rows on the license sheet start under the header at row 0. The same counter
                // is reset to 1 for the contract sheet.
                int rowCounter = 1;

                Row headerRow1_1 = sheet.createRow(0);
                Cell nameCell = headerRow1_1.createCell(0);
                Cell ipCell = headerRow1_1.createCell(1);
                nameCell.setCellValue("Device Name");
                ipCell.setCellValue("BackBox Device IP");
                nameCell.setCellStyle(style);
                ipCell.setCellStyle(style);
                
                Cell hostCellHeader = headerRow1_1.createCell(2);
                Cell expirationCellHeader = headerRow1_1.createCell(3);
                Cell featuresCellHeader = headerRow1_1.createCell(4);
                Cell ckCellHeader = headerRow1_1.createCell(5);
                hostCellHeader.setCellStyle(style);
                expirationCellHeader.setCellStyle(style);
                featuresCellHeader.setCellStyle(style);
                ckCellHeader.setCellStyle(style);
                hostCellHeader.setCellValue("Host");
                expirationCellHeader.setCellValue("Expiration");
                featuresCellHeader.setCellValue("Features");
                ckCellHeader.setCellValue("Certificate key");

                // cl aligns data to the cell top so that short cells line up with the first line
                // of the wrapped Features cell. cs turns on wrapping for the Features text.
                CellStyle cl = setCheckPointReportStyle(workbook);
                CellStyle cs = workbook.createCellStyle();
                cs.setWrapText(true);
                // Device name and IP go only on the first row of each device. Its remaining hosts
                // continue on rows below with those two cells blank.
                for (CheckpointReport deviceReport : data) {
                    Row dataRow = sheet.createRow(rowCounter);
                    
                    Cell deviceNameCell = dataRow.createCell(0);
                    deviceNameCell.setCellStyle(cl);
                    Cell deviceIpCell = dataRow.createCell(1);
                    deviceIpCell.setCellStyle(cl);
                    deviceNameCell.setCellValue(deviceReport.getDeviceName());
                    deviceIpCell.setCellValue(deviceReport.getDeviceIp());

                    // getHost, getExpiration, getFeatures and getCertificateKey are read as
                    // parallel lists by index, so the last three must each be at least as long as
                    // the host list. A shorter list throws, and the sheets are written with
                    // whatever rows were filled by then.
                    for (int i = 0; i < deviceReport.getHost().size(); i++) {
                        Cell host = dataRow.createCell(2);
                        host.setCellStyle(cl);
                        Cell expiration = dataRow.createCell(3); 
                        expiration.setCellStyle(cl);
                        Cell features = dataRow.createCell(4);
                        features.setCellStyle(cs);
                        Cell ck = dataRow.createCell(5);
                        ck.setCellStyle(cl);
                        host.setCellValue(deviceReport.getHost().get(i));
                        expiration.setCellValue(deviceReport.getExpiration().get(i));
                        features.setCellValue(deviceReport.getFeatures().get(i));
                        ck.setCellValue(deviceReport.getCertificateKey().get(i));
                        rowCounter++;
                        
                        // After each host a fresh row is made at the next index. After the last
                        // host that row stays empty until the next device's createRow at the same
                        // index replaces it. Example: 2 hosts from row 1 fill rows 1 and 2, and
                        // the next device starts at row 3.
                        dataRow = sheet.createRow(rowCounter);
                    }
                    // A device with no hosts still gets its own row, with NA in the four host
                    // columns, and rowCounter moves past it.
                    if (deviceReport.getHost().size() == 0) {
                        Cell host = dataRow.createCell(2);
                        Cell expiration = dataRow.createCell(3);
                        Cell features = dataRow.createCell(4);
                        Cell ck = dataRow.createCell(5);
                        host.setCellValue("NA");
                        expiration.setCellValue("NA");
                        features.setCellValue("NA");
                        ck.setCellValue("NA");
                        rowCounter ++;
                    }
                }
                
                
                // The contract sheet repeats the device name and IP columns, then adds host, ID,
                // expiration, SKU and cover columns.
                Row headerRow2_1 = sheet2.createRow(0);
                Cell NameCell2 = headerRow2_1.createCell(0);
                Cell IPCell2 = headerRow2_1.createCell(1);
                NameCell2.setCellValue("Device Name");
                NameCell2.setCellStyle(style);
                IPCell2.setCellValue("BackBox Device IP");
                IPCell2.setCellStyle(style);
                rowCounter = 1;

                Cell hostsCellHeader = headerRow2_1.createCell(2);
                Cell idCellHeader = headerRow2_1.createCell(3);
                Cell expiration2CellHeader = headerRow2_1.createCell(4);
                Cell skuCellHeader = headerRow2_1.createCell(5);
                Cell coversCellHeader = headerRow2_1.createCell(6);
                hostsCellHeader.setCellStyle(style);
                idCellHeader.setCellStyle(style);
                expiration2CellHeader.setCellStyle(style);
                skuCellHeader.setCellStyle(style);
                coversCellHeader.setCellStyle(style);
                hostsCellHeader.setCellValue("Host");
                idCellHeader.setCellValue("ID");
                expiration2CellHeader.setCellValue("Expiration");
                skuCellHeader.setCellValue("SKU");
                coversCellHeader.setCellValue("covers");

                
                // The same per-device pattern as the license sheet: name and IP only on the
                // device's first row, the host name only on its host's first row.
                for (CheckpointReport deviceReport : data) {
                    Row dataRow = sheet2.createRow(rowCounter);
                    Cell deviceNameCell2 = dataRow.createCell(0);
                    Cell deviceIpCell2 = dataRow.createCell(1);
                    deviceNameCell2.setCellValue(deviceReport.getDeviceName());
                    deviceIpCell2.setCellValue(deviceReport.getDeviceIp());
                    
                    
                    // Each map entry is a host name and its contract data. The host name is
                    // written once, into column 2 of the current row, before that host's cover
                    // rows.
                    Iterator<Map.Entry<String, DataPerHost>> it = deviceReport.getDataPerHosts().entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, DataPerHost> pair = it.next();
                        DataPerHost dpr = pair.getValue();
                        Cell hostsCell = dataRow.createCell(2);
                        hostsCell.setCellValue(pair.getKey());
                        
                        // A host with no covers still gets one NA row, and the counter moves to a
                        // fresh row for the next host.
                        if(dpr.getCovers().size() == 0) {
                            Cell idCell = dataRow.createCell(3);
                            Cell expiration2Cell = dataRow.createCell(4);
                            Cell skuCell = dataRow.createCell(5);
                            Cell coversCell = dataRow.createCell(6);
                            idCell.setCellValue("NA");
                            expiration2Cell.setCellValue("NA");
                            skuCell.setCellValue("NA");
                            coversCell.setCellValue("NA");
                            rowCounter++;
                            dataRow = sheet2.createRow(rowCounter);
                        }
                        
                        // getId, getExpiration2 and getSku are read by the index of the cover
                        // group, and each cover in group i repeats that group's ID, expiration and
                        // SKU on its own row. Example: covers [[a, b]] give two rows with the same
                        // ID and the cover strings a and b.
                        for (int i = 0; i < dpr.getCovers().size(); i++) {
                            for (int j = 0; j < dpr.getCovers().get(i).size(); j++) {
                                Cell idCell = dataRow.createCell(3);
                                Cell expiration2Cell = dataRow.createCell(4);
                                Cell skuCell = dataRow.createCell(5);
                                Cell coversCell = dataRow.createCell(6);
                                idCell.setCellValue(dpr.getId().get(i));
                                expiration2Cell.setCellValue(dpr.getExpiration2().get(i));
                                skuCell.setCellValue(dpr.getSku().get(i));
                                coversCell.setCellValue(dpr.getCovers().get(i).get(j).getCoverString());
                                rowCounter++;
                                
                                dataRow = sheet2.createRow(rowCounter);
                            }
                        }
                    }
                    // A device with no hosts at all gets a single NA row.
                    if(deviceReport.getDataPerHosts().entrySet().size() == 0)
                    {
                        Cell idCell = dataRow.createCell(3);
                        Cell expiration2Cell = dataRow.createCell(4);
                        Cell skuCell = dataRow.createCell(5);
                        Cell coversCell = dataRow.createCell(6);
                        idCell.setCellValue("NA");
                        expiration2Cell.setCellValue("NA");
                        skuCell.setCellValue("NA");
                        coversCell.setCellValue("NA");
                        
                        rowCounter++;
                    }
                    
                }
                // Columns 0 to 9 of both sheets are sized to fit their content after all rows
                // exist, because autoSizeColumn only measures cells already present.
                for (int i = 0; i < 10; i++) {
                    sheet.autoSizeColumn(i);
                    sheet2.autoSizeColumn(i);
                }
                // Features (column 4 of the license sheet) is then fixed at 100 characters, 256
                // units each, so long feature text wraps in the cs style rather than widening the
                // column to its longest line.
                sheet.setColumnWidth(4, 256*100);
            } catch (Exception e) {
                // A failure while filling the sheets is only logged. Execution falls through and
                // writes the partly filled workbook.
                logger.error("",e);
            }

        }

        try {
            // The name has no timestamp, so each call replaces the previous checkpoint report in
            // the temp directory.
            String fileName = "checkpoint_report.xls";
            if(data.size() == 0) {
                // With no devices the file is named "nodevices", without the .xls extension, and
                // holds the two empty sheets.
                fileName = "nodevices";
            }
            file = new File("/backbox/default/app-server/default/temp/" + fileName);

            FileOutputStream outputStream = new FileOutputStream(file);
            workbook.write(outputStream);
            outputStream.close();
        } catch (Exception e) {
            // On a write failure any partly written file is removed, but the File reference is
            // still returned to the caller.
            logger.error("",e);
            if (file != null && file.exists()) {
                file.delete();
            }
        } 
        return file;
    }

    /**
     * Creates a cell at the given column index, sets its text and applies the style. Used for the
     * inventory report's custom-field header cells.
     */
    private Cell createCellWithStyle(Row row, CellStyle style, int cellCounter, String fieldValue) {
        Cell cell = row.createCell(cellCounter);
        cell.setCellValue(fieldValue);
        cell.setCellStyle(style);
        return cell;
    }

    /**
     * Header style for every report: thin black borders on all four sides, left alignment and
     * 10-point bold Arial. One style object is made per workbook and shared by all header cells,
     * so a later change to its alignment applies to every cell that uses it.
     */
    private CellStyle setExcelReportStyle(Workbook workbook) {
        CellStyle style = workbook.createCellStyle();
        style.setBorderBottom(CellStyle.BORDER_THIN);
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderLeft(CellStyle.BORDER_THIN);
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderRight(CellStyle.BORDER_THIN);
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderTop(CellStyle.BORDER_THIN);
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style.setAlignment(CellStyle.ALIGN_LEFT);
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("Arial");
        font.setBoldweight(Font.BOLDWEIGHT_BOLD);
        style.setFont(font);
        return style;
    }

    /**
     * A style that only sets top vertical alignment, used for the checkpoint data cells, with no
     * borders and no bold font.
     */
    private CellStyle setCheckPointReportStyle(Workbook workbook) {
        CellStyle style = workbook.createCellStyle();
        style.setVerticalAlignment(CellStyle.VERTICAL_TOP);
        return style;
    }

}
