package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.AWSArchiveReportToMail;
import com.dornerel.backbox.business.objects.CustomReportStructure;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.FullDeviceInfoReport;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Report;
import com.dornerel.backbox.business.objects.UserReportToMail;
import com.dornerel.backbox.business.objects.reports.CustomReport;
import com.dornerel.backbox.business.objects.reports.InventoryDeviceReport;
import com.dornerel.backbox.business.objects.reports.InventoryHeadlineReport;
import com.dornerel.backbox.business.objects.reports.MonitorReport;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <code>IDBReportManager</code> interface for Reports History Functionality
 * 
 */
public interface IDBReportManager {
	/**
	 * Insert.
	 *
	 * @param report the report
	 * @return the report
	 * @throws SQLException the SQL exception
	 */
	public Report insert(Report report) throws SQLException;
	
	/**
	 * Select.
	 *
	 * @param siteId the site id
	 * @param reportTypeId the report type id
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<Report> select(int siteId, int reportTypeId) throws SQLException;
	
	/**
	 * Select.
	 *
	 * @param siteId the site id
	 * @param reportTypeId the report type id
	 * @param fromDate the from date
	 * @param toDate the to date
	 * @param userId the user id
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<Report> select(int siteId, int reportTypeId, String fromDate, String toDate,int userId) throws SQLException;
	
	/**
	 * Select the report by name.
	 *
	 * @param siteId the site id
	 * @param name the name
	 * @return the report object
	 * @throws SQLException the SQL exception
	 */
	public Report selectByName(int siteId, String name) throws SQLException;
	
	/**
	 * Select all scheduled reports.
	 *
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<Report> selectAllScheduledReports() throws SQLException;
	
	/**
	 * Update report scheduler.
	 *
	 * @param report the report
	 * @return the report
	 * @throws SQLException the SQL exception
	 */
	public Report update(Report report) throws SQLException;
	
	/**
	 * Delete report scheduler.
	 *
	 * @param siteId the site id
	 * @param reportId the report id
	 * @throws SQLException the SQL exception
	 */
	public void delete(int siteId,int reportId) throws SQLException;
	
	/**
	 * Returns a flat list of device ids for a report within a site; getAllDevicesInReport returns
	 * ItemInJob objects grouped into inner lists instead.
	 */
	List<Integer> getDevicesInReportIDsWithGroupBreakdown(int reportID, int site_id)  throws SQLException ;
	
	/**
	 * get Devices In Job Or Report With Group Breakdown
	 * @param report_id
	 * @param site_id
	 * @throws SQLException
	 */
	List<List<ItemInJob>> getAllDevicesInReport(int report_id, int site_id) throws SQLException ;
	
	/**
	 * get all devices in site
	 * @param siteId
	 * @throws SQLException
	 */
	List<ItemInJob> getAllDevicesInSite(int siteId) throws SQLException;
	
	/**
	 * get all users to report
	 * @param reportId
	 * @return
	 * @throws SQLException
	 */
	List<UserReportToMail> getAllUsersToReportToMail (int reportId) throws SQLException;
	
	/**
	 * get All ids of aws archive of specific reportId
	 *
	 * @param reportId the report id
	 * @param siteId the site id
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	List<AWSArchiveReportToMail> getAllAWSArchivesIdsToReportToMail(int reportId, int siteId) throws SQLException;
	
	/**
	 * select custom report by report type.
	 *
	 * @param reportType the report type
	 * @param siteId the site id
	 * @return the map
	 * @throws SQLException the SQL exception
	 */
	Map <Integer, CustomReport> selectCustomReport (int reportType, String siteId) throws SQLException;
	
	/**
	 * select details device report.
	 *
	 * @param siteId the site id
	 * @param includeDeviceMonitorInfo whether to include device monitor info
	 * @return the list
	 * @throws Exception the exception
	 */
	List<FullDeviceInfoReport>  selectDeviceDetailsReport (int siteId, boolean includeDeviceMonitorInfo) throws Exception;
	
	/**
	 * Restricts the monitor report to the listed device ids within the site; the solution folder
	 * path is supplied by the caller on each call.
	 */
	List<MonitorReport> selectMonitorReport(List<Integer> deviceIds, int siteId, String monitorSolutionFolderPath) throws SQLException;
	
	/**
	 * Returns a HashMap from Integer to String. It is declared to throw Exception, so callers must
	 * handle more than SQLException.
	 */
	public HashMap<Integer, String> selectDynamicFieldsPerEachHeadLine(int siteId) throws Exception;
	
	/**
	 * Notification variant that takes Device objects rather than device ids.
	 */
	List<MonitorReport> selectMonitorReportForNotification(int siteId, List<Device> devices) throws SQLException;
	
	/**
	 * First headline of the inventory report at product level, for the listed device ids.
	 */
	public List<InventoryHeadlineReport> selectInventoryReportFirstHeadlineProductLevel(int siteId, List<Integer> devicesId) throws SQLException;

	/**
	 * The field-to-label map has the same Integer-to-String shape as the result of
	 * selectDynamicFieldsPerEachHeadLine. It is declared to throw Exception rather than
	 * SQLException.
	 */
	List<InventoryDeviceReport>  selectAllDevicesWithDynamicFieldsProductLevel (int siteId, int productId, List<Integer> devicesId, Map<Integer, String> mapFieldAndLabels) throws Exception;
	
	/**
	 * Returns the last checkpoint history for the given device ids within the site.
	 */
	List<DeviceHistory> selectLastCheckPointDevicesHistory (int siteId, List<Integer> allDevicesId) throws SQLException;
	
	/**
	 * add new Structure to customreportstructure table
	 * @param siteId
	 * @param newCustomReportStructure
	 * @return CustomReportStructure object with its new id. return -1 if name already exists
	 * @throws SQLException
	 */
	CustomReportStructure addCustomReportStructure(int siteId, CustomReportStructure newCustomReportStructure) throws SQLException;
	
	/**
	 * get Custom Report Structure By Id
	 * @param siteId
	 * @param reportID
	 * @return
	 * @throws SQLException
	 */
	CustomReportStructure getCustomReportStructure(int siteId, int reportID) throws SQLException;
	
	/**
	 * Gets the custom report structure by name.
	 *
	 * @param siteId the site id
	 * @param name the name
	 * @return the custom report structure by name
	 * @throws SQLException the SQL exception
	 */
	CustomReportStructure getCustomReportStructureByName(int siteId, String name) throws SQLException;
	
	/**
	 * get all Custom Report Structures  from database
	 * @param siteId
	 * @return
	 * @throws SQLException
	 */
	List<CustomReportStructure> getAllCustomReportStructuresNoPredefined(int siteId) throws SQLException;
	
	/**
	 * Counterpart of getAllCustomReportStructuresNoPredefined without the NoPredefined restriction
	 * in its name.
	 */
	List<CustomReportStructure> getAllCustomReportStructures(int siteId) throws SQLException;
	
	/**
	 * update Custom Report Structure to database
	 * @param siteId
	 * @param customReportStructureToUpdate
	 * @return true if update successful
	 * @throws SQLException
	 */
	boolean updateCustomReportStructure(int siteId, CustomReportStructure customReportStructureToUpdate) throws SQLException;
	
	/**
	 * delete Custom Report Structure from database
	 * @param siteId
	 * @param ID
	 * @return the result as string
	 * @throws SQLException
	 */
	String deleteCustomReportStructure(int siteId,int ID) throws SQLException;

	/**
	 * Names-only counterpart of getAllCustomReportStructuresNoPredefined.
	 */
	List<String> getCustomReportNamesNoPredefined(int siteId) throws SQLException;
    /**
     * Names-only counterpart of getAllCustomReportStructures.
     */
    List<String> getCustomReportNames(int siteId) throws SQLException;

	/**
	 * get custom report names that is SQL_TYPE needs devices (site_id, device_id) placeHolder in core.js
	 * @param siteId
	 * @return
	 * @throws SQLException
	 */
	List<String> getCustomReportNamesNeedDevices(int siteId) throws SQLException;


	/**
	 * get all report items for report package protocol
	 * @param siteId
	 * @return Map<String,  List<DeviceInGroupForJson>>
	 * 				key: "device:1"
	 * 					 "job:1"
	 * 					 "report:1"
	 * 					 "audit:1" ... for reports with type: Devices Audit Report
	 * 				item in value: for report: id, name, hasDevices (true if report need devices, define in queries table needs_placeholder:true, and if true - has device groups for report)
	 * 					 			   for audit: built with report id, but without name, id is date in long (used in nodeName in plugin)
	 * 							   for job,device: id, name
	 * @throws SQLException
	 */
	Map<String, List<DeviceInGroupForJson>> getAllReportItems(int siteId) throws SQLException;
}
