/*
 * Manages stored report definitions and turns them into rendered output. Create, edit and delete
 * validate a Report, persist it through IDBReportManager and keep the scheduler queue in step with
 * the report's schedule, removing the job under the old schedule id before a change. The
 * *4mailReport and select*ToEmail methods return per-site rows, mostly narrowed to the devices a
 * report covers. Rendering maps the report's type string to a template key and fills a Thymeleaf
 * Context; for custom reports it adds one set of variables per widget grid cell, built by
 * addSourceDataToContext from manager beans fetched out of the Spring application context. PDF
 * output instead runs a phantomjs script that writes a file under /data/tmp. Many methods share
 * one site rule: userSite 0 may act on any site, a positive userSite only on its own.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentDownloadManager;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.objects.AWSArchiveReportToMail;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.CheckpointReport;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.DeviceMonitorToShow;
import com.dornerel.backbox.business.objects.FullDeviceInfoReport;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Report;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.UserReportToMail;
import com.dornerel.backbox.business.objects.reports.CustomReport;
import com.dornerel.backbox.business.objects.reports.InventoryHeadlineReport;
import com.dornerel.backbox.business.objects.reports.MonitorReport;
import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.IDBReportManager;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.templatemode.TemplateMode;
import org.thymeleaf.templateresolver.FileTemplateResolver;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornerel.backbox.Cover;
import com.dornerel.backbox.business.objects.CustomReportStructure;
import com.dornerel.backbox.business.objects.CustomReportWidget;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.codec.binary.Base64;
import org.thymeleaf.context.Context;
import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.logic.controller.mobile.MobileDevicesManager;
import com.dornerel.backbox.business.objects.AuthenticationTemplate;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.ComplianceHistoryForReport;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.DateEntry;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.business.objects.IpSegment;
import com.dornerel.backbox.business.objects.LdapGroup;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.NotificationUserDetails;
import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.business.objects.Product;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.business.objects.Task;
import com.dornerel.backbox.business.objects.UnixUser;
import com.dornerel.backbox.business.objects.Vendor;
import com.dornerel.backbox.business.objects.VendorProductVersionOptionWrapper;
import com.dornerel.backbox.business.objects.Version;
import com.dornerel.backbox.business.objects.mobile.DetailedDevice;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

@Service
public class ReportManager {

	/**
	 * Directory of uploaded report resource files such as widget images. getAllFiles, deleteFile
	 * and the Image widget in buildCustomReportContext write this path out as a literal instead of
	 * using the constant, so moving the directory means changing all four places.
	 */
	public static final String FILE_REPOSITORY = "/data/file_repository/report_resources";

	private final Logger logger = Logger.getLogger(ReportManager.class);

	/**
	 * Collaborators held in fields are the ones passed to the constructor; addSourceDataToContext
	 * fetches most other managers by bean name from the static application context at call time
	 * instead.
	 */
	private final ScheduleManager scheduleManager;

	private final AgentDownloadManager agentDownloadManager;

	private final MonitorManager monitorManager;

	private final IDBReportManager dbReportManager;

	private final BackBoxLicenseManager backBoxLicenseManager;

	@Autowired
	private SiteManager siteManager;

	/**
	 * Built once in the constructor and shared by every render; a new Context is created per call
	 * in getReportHtmlContent, so renders never share variables through this engine.
	 */
	private final TemplateEngine templateEngine;

	// Always update the switch cases in convertNameToReportType, convertReportTypeToName and getReportHtmlContent after adding a ReportType
	public enum ReportType {
		/**
		 * Result of convertNameToReportType for a null or empty type string; getReportHtmlContent
		 * has no case for it, so a report of this type renders as null.
		 */
		NONE,
		/**
		 * Catch-all for any non-empty type string that matches none of the predefined names; that
		 * string is then used as the name of the CustomReportStructure looked up at render time.
		 */
		CUSTOM,
		USERS,
		SCHEDULES,
		DEVICE_DETAILS,
		INVENTORY,
		LICENSE_STATUS,
		CHECKPOINT_LICENSES,
		DEVICE_GROUPS,
		BACKUPS_JOBS,
		BACKUPS_SUMMARY,
		BACKUPS_SUMMARY_NO_IP,
		BACKUPS_SUMMARY_BY_TYPE,
		BACKUPS_SUMMARY_BY_GROUP,
		BACKUPS_FAILED,
		HEALTH_SUMMARY,
		HEALTH_FAILED,
		COMPLIANCE_SUMMARY,
		COMPLIANCE_FAILED,
		BACKUP_JOB_SUMMARY,
		TASK_JOB_SUMMARY,
		COMPLIANCE_JOB_SUMMARY,
		HEALTH_AGGREGATION_SUMMARY,
		AWS_ARCHIVES_IDS
	}

	/**
	 * Output formats accepted by generateReportToStream: HTML writes the rendered template bytes,
	 * PDF streams a file produced by the external phantomjs script.
	 */
	public enum ReportFormat {
		HTML, PDF, EXCEL
	}

	/**
	 * Stores the injected collaborators and builds a file-based template resolver in HTML mode, so
	 * a template name N resolves to the directory prefix, then N, then ".html", read straight from
	 * disk.
	 */
	@Autowired
	public ReportManager(ScheduleManager scheduleManager, MonitorManager monitorManager,
			IDBReportManager dbReportManager, AgentDownloadManager agentDownloadManager,
			BackBoxLicenseManager backBoxLicenseManager) {
		this.scheduleManager = scheduleManager;
		this.monitorManager = monitorManager;
		this.dbReportManager = dbReportManager;
		this.agentDownloadManager = agentDownloadManager;
		this.backBoxLicenseManager = backBoxLicenseManager;

		FileTemplateResolver templateResolver = new FileTemplateResolver();
		templateResolver.setTemplateMode(TemplateMode.HTML);
		templateResolver.setPrefix(
				"/backbox/default/app-server/default/webapps/ROOT/web-app/reports/report_templates/");
		templateResolver.setSuffix(".html");
		// Caching is off, so each process call rereads the template file from disk; template edits
		// take effect on the next render without restarting the service.
		templateResolver.setCacheable(false);

		TemplateEngine templateEngine = new TemplateEngine();
		templateEngine.setTemplateResolver(templateResolver);
		this.templateEngine = templateEngine;
	}

	/**
	 * Returns null for a null report. A site mismatch or an SQL failure returns a new Report with
	 * ID -100 and a failure NAME; a validation failure returns the caller's own object, already
	 * rewritten by checkValidationAndName to ID -100 with the reason in NAME. Callers therefore
	 * tell failure from success by the ID value, not by a null result.
	 */
	public Report addReport(int userSite, Report report) throws Exception {
		if (report == null)
			return null;
		// A positive userSite may only create reports for its own site, while 0 skips this check.
		// Example: userSite 3 with report site 5 is rejected; userSite 0 with report site 5 passes
		// on to validation.
		if (userSite > 0 && userSite != report.getSITE_ID()) {
			Report ret = new Report();
			ret.setID(-100);
			ret.setNAME("Creating Report failed");
			return ret;
		}
		if (!checkValidationAndName(report))
			return report;
		try {
			// The insert runs first because the returned row carries the generated report ID,
			// which the scheduler queue entry needs together with the site and the schedule.
			Report newReport = dbReportManager.insert(report);
			Schedule schedule = scheduleManager.getScheduleByID(userSite, newReport.getSCHEDULE_ID());
			// A report whose schedule id matches no schedule in the caller's site is stored
			// without any queue entry.
			if (schedule != null) {
				ScheduleCreator.getInstance().addToScheduleQueue(userSite, newReport.getID(), newReport.getSITE_ID(), schedule, ScheduleType.reportSchedule);
			}
			return newReport;
		} catch (SQLException e) {
			logger.error("", e);
			Report ret = new Report();
			ret.setID(-100);
			ret.setNAME("Creating Report failed");
			return ret;
		}
	}

	/**
	 * get(0) throws IndexOutOfBoundsException when no row matches the id within the caller's site,
	 * so a missing or foreign report surfaces as an exception, not as null.
	 */
	public Report selectReportByID(int userSite, int id) throws Exception {
		return dbReportManager.select(id, userSite).get(0);
	}

	/**
	 * Gives the same null, site-mismatch and validation results as addReport. Order matters here:
	 * the old schedule ID is read before the update, the old job is removed, the row is updated,
	 * then the new schedule is queued; reading after the update would lose the key needed to
	 * remove the old job.
	 */
	public Report editReport(int userSite, Report report) throws Exception {
		if (report == null)
			return null;
		if (userSite > 0 && userSite != report.getSITE_ID()) {
			Report ret = new Report();
			ret.setID(-100);
			ret.setNAME("Editing Report failed");
			return ret;
		}
		if (!checkValidationAndName(report))
			return report;
		try {
			// A report id that is absent for this site throws from get(0); that is not an
			// SQLException, so it propagates to the caller instead of producing the ID -100
			// result.
			int oldReportScheduleID = dbReportManager.select(report.getID(), userSite).get(0).getSCHEDULE_ID();
			ScheduleCreator.getInstance().unscheduleJob(userSite, report.getID(), oldReportScheduleID, ScheduleType.reportSchedule);
			Report updatedReport = dbReportManager.update(report);
			Schedule schedule = scheduleManager.getScheduleByID(userSite, updatedReport.getSCHEDULE_ID());
			if (schedule != null) {
				// Requeued only when the updated schedule id resolves to a schedule; switching a
				// report to no schedule leaves it with no job after the removal above.
				ScheduleCreator.getInstance()
						.addToScheduleQueue(userSite, updatedReport.getID(), updatedReport.getSITE_ID(), schedule,
								ScheduleType.reportSchedule);
			}
			return updatedReport;
		} catch (SQLException e) {
			logger.error("", e);
			Report ret = new Report();
			ret.setID(-100);
			ret.setNAME("Creating Report failed");
			return ret;
		}
	}

	/**
	 * Removes the scheduler job before the database row, because the job is keyed by the report id
	 * and the schedule id stored on that row. get(0) throws on a missing report before anything is
	 * deleted; the null check below covers only a null element in the list.
	 */
	public void deleteReport(int userSite, int reportId) throws Exception {
		Report reportObject = dbReportManager.select(reportId, userSite).get(0);
		if (reportObject != null) {
			// The schedule is looked up in the caller's site; when it no longer exists no
			// unschedule call is made and only the row is deleted.
			Schedule schedule = scheduleManager.getScheduleByID(userSite, reportObject.getSCHEDULE_ID());
			if (schedule != null) {
				ScheduleCreator.getInstance().unscheduleJob(userSite, reportObject.getID(), schedule.getID(), ScheduleType.reportSchedule);
			}
		}
		dbReportManager.delete(userSite, reportId);
	}

	/**
	 * Passing 0 as the id is how this class asks the data layer for every report visible to
	 * userSite rather than one report; countReports uses the same call.
	 */
	public List<Report> getAllReports(int userSite) throws Exception {
		return dbReportManager.select(0, userSite);
	}

	/**
	 * Loads the full report list only to take its size.
	 */
	public int countReports(int userSite) throws Exception {
		return dbReportManager.select(0, userSite).size();
	}

	/**
	 * Deletes the ids one at a time in array order; an exception on one id stops the loop, leaving
	 * earlier ids already deleted and later ids untouched.
	 */
	public void deleteReports(int userSite, int[] reports) throws Exception {
		for (int report : reports) {
			deleteReport(userSite, report);
		}
	}

	/**
	 * Access rule shared by several methods: userSite 0 passes for any siteId; otherwise userSite
	 * must be positive and equal to siteId. Examples: 0 with 7 passes, 7 with 7 passes, 7 with 8
	 * and -1 with -1 both return an empty list.
	 */
	public List<UserReportToMail> selectAllUsers4mailReport(int userSite, int siteId) throws Exception {
		if (userSite != 0 && (userSite <= 0 || userSite != siteId)) {
			return new ArrayList<>();
		}
		return dbReportManager.getAllUsersToReportToMail(siteId);
	}

	/**
	 * Same access rule as selectAllUsers4mailReport; the report id is passed on so the data layer
	 * can narrow the archive ids to those tied to this report.
	 */
	public List<AWSArchiveReportToMail> selectAllAWSArchivesIds4mailReport(int userSite, int siteId, int reportId) throws Exception {
		if (userSite != 0 && (userSite <= 0 || userSite != siteId)) {
			return new ArrayList<>();
		}
		return dbReportManager.getAllAWSArchivesIdsToReportToMail(siteId, reportId);
	}

	/**
	 * siteId serves only the access check here; the returned statuses come from getAllSiteStatus,
	 * which receives no site argument.
	 */
	public List<BackBoxLicenseStatus> selectAllLicenses4mailReport(int userSite, int siteId) throws Exception {
		if (userSite != 0 && (userSite <= 0 || userSite != siteId)) {
			return new ArrayList<>();
		}
		return backBoxLicenseManager.getAllSiteStatus();
	}

	/**
	 * Performs no access check of its own. A non-zero userSite selects the first status whose site
	 * id equals it; with userSite 0 a non-zero siteId is matched the same way; a match comes back
	 * as a one-element list. Otherwise execution reaches the final return and the unfiltered list
	 * is returned.
	 */
	public List<BackBoxLicenseStatus> selectAllLicense4mailReport(int userSite, int siteId) throws Exception {

		List<BackBoxLicenseStatus> siteLicenseList = backBoxLicenseManager.getAllSiteStatus();
		List<BackBoxLicenseStatus> siteLicenseListFinal = new ArrayList<BackBoxLicenseStatus>();

		if (userSite != 0) {

			for (BackBoxLicenseStatus temp : siteLicenseList) {

				if (temp.getSiteId() == userSite) {

					siteLicenseListFinal.add(temp);
					return siteLicenseListFinal;
				}
			}
		} else {

			if (siteId != 0) {

				for (BackBoxLicenseStatus temp : siteLicenseList) {

					if (temp.getSiteId() == siteId) {

						siteLicenseListFinal.add(temp);
						return siteLicenseListFinal;
					}
				}
			}
		}

		return siteLicenseList;

	}

	/**
	 * Written in the positive form of the usual rule: userSite 0, or a positive userSite equal to
	 * siteId. Rows come from a device-keyed map and are emitted in the order of the report's
	 * device id list; ids missing from the map are skipped, and an id listed twice yields the same
	 * row twice. failedOnlyOrFullReport is passed to the query unchanged.
	 */
	public List<CustomReport> selectCustomReportBySiteId(int userSite, int siteId, int reportId, String failedOnlyOrFullReport) throws Exception {
		List<CustomReport> result = new ArrayList<>();
		if (userSite == 0 || (userSite > 0 && userSite == siteId)) {
			Map<Integer, CustomReport> customReportMap = dbReportManager.selectCustomReport(siteId, failedOnlyOrFullReport);
			List<Integer> devicesInReport = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(siteId, reportId);
			for (int deviceId : devicesInReport) {
				if (customReportMap.containsKey(deviceId)) {
					result.add(customReportMap.get(deviceId));
				}
			}
		}
		return result;
	}

	/**
	 * Keeps only device-detail rows whose device id appears in the report's device list, removing
	 * the others through the iterator so the list can shrink while it is being walked. Each check
	 * is a linear scan of the report ids, so cost grows with rows times report devices. The
	 * surviving rows keep the query's order, not the report list's order.
	 */
	public List<FullDeviceInfoReport> selectDeviceDetailsReportToEmail(int userSite, int siteID, int reportId) throws Exception {
		if (userSite != 0 && (userSite <= 0 || userSite != siteID)) {
			return new ArrayList<>();
		}
		List<Integer> deviceIdsInReport = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(siteID, reportId);
		List<FullDeviceInfoReport> deviceInfos = dbReportManager.selectDeviceDetailsReport(siteID, false);
		Iterator<FullDeviceInfoReport> allDeviceInfosIterator = deviceInfos.iterator();
		while (allDeviceInfosIterator.hasNext()) {
			int deviceId = allDeviceInfosIterator.next().getDeviceId();
			boolean deviceExists = false;
			for (int deviceIdInReport : deviceIdsInReport) {
				if (deviceIdInReport == deviceId) {
					deviceExists = true;
					break;
				}
			}
			if (!deviceExists)
				allDeviceInfosIterator.remove();
		}
		return deviceInfos;
	}

	/**
	 * Each monitor-report row from the database gets a fresh monitor list, then every monitor of
	 * that device is examined: FAILURE is relabelled Critical, SUSPECT Warning and SUCCESS OK,
	 * each adding one to its counter. Critical and Warning monitors are listed in every mode; OK
	 * monitors are listed only when failedOnlyOrFullReport is "full". Example: two FAILURE and one
	 * SUCCESS with "failed" lists two monitors and counts 2 failures, 0 suspects, 1 success.
	 */
	public List<MonitorReport> selectMonitorReportBySiteId(int userSite, int siteId, int reportId, String failedOnlyOrFullReport) throws Exception {

		List<MonitorReport> result;

		if (userSite != 0 && (userSite <= 0 || userSite != siteId)) {
			result = new ArrayList<>();
		} else {
			List<Integer> deviceIds = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(siteId, reportId);
			result = dbReportManager.selectMonitorReport(deviceIds, siteId, failedOnlyOrFullReport);
			for (MonitorReport report : result) {
				report.setMonitors(new ArrayList<>());
				List<DeviceMonitorToShow> monitors = monitorManager.getDeviceMonitorList(userSite,
						report.getDeviceId(), "report", null);

				for (DeviceMonitorToShow monitor : monitors) {
					// The three tests are separate ifs, but each rewrites the status to a label
					// that none of the later tests compares against, so a monitor is counted at
					// most once.
					if ("FAILURE".equals(monitor.getStatus())) {
						monitor.setStatus("Critical");
						report.getMonitors().add(monitor);
						report.setFailureCount(report.getFailureCount() + 1);
					}
					if ("SUSPECT".equals(monitor.getStatus())) {
						monitor.setStatus("Warning");
						report.getMonitors().add(monitor);
						report.setSuspectCount(report.getSuspectCount() + 1);
					}
					if ("SUCCESS".equals(monitor.getStatus())) {
						monitor.setStatus("OK");
						if ("full".equals(failedOnlyOrFullReport)) {
							report.getMonitors().add(monitor);
						}

						report.setSuccessCount(report.getSuccessCount() + 1);
					}
				}
				// Called once the row's counters and monitor list are complete, after the inner
				// loop has processed every monitor of that device.
				report.enterAndUpdatePercentage();
			}
		}
		return result;
	}

	/**
	 * Only a positive userSite that differs from siteId is refused here. An empty device list
	 * returns before any inventory query is made. For each headline row, dynamic field names are
	 * loaded only when its product option id is non-zero, and the device list for its product is
	 * then fetched with the field names the row holds at that point.
	 */
	public List<InventoryHeadlineReport> selectInventoryReportFirstHeadlineProductLevel(int userSite, int siteId, int reportId) throws Exception {
		if (userSite > 0 && userSite != siteId)
			return new ArrayList<>();

		List<Integer> deviceIdsInReport = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(siteId, reportId);
		if (deviceIdsInReport.isEmpty())
			return new ArrayList<>();

		List<InventoryHeadlineReport> result = dbReportManager.selectInventoryReportFirstHeadlineProductLevel(siteId, deviceIdsInReport);

		for (InventoryHeadlineReport inv : result) {

			// A product option id of 0 skips the field-name query, so the row keeps whatever
			// custom field names the first query put on it.
			if (inv.getProductOptionId() != 0) {
				inv.setCustomFieldNames(dbReportManager.selectDynamicFieldsPerEachHeadLine(inv.getProductOptionId()));
			}
			inv.setDeviceList(dbReportManager.selectAllDevicesWithDynamicFieldsProductLevel(inv.getProductId(), siteId, deviceIdsInReport, inv.getCustomFieldNames()));
		}

		return result;
	}

	/**
	 * Paged, filtered listing passed straight to the data layer; offset, limit, filterBy and
	 * filterValue are not checked in this method.
	 */
	public List<Report> getReportsList(int userSite, int offset, int limit, String filterBy, String filterValue) throws Exception {
		return dbReportManager.select(offset, limit, filterBy, filterValue, userSite);
	}

	/**
	 * Builds one parsed license report per device history row: the latest history row of each
	 * report device supplies agent, device, history id and encryption flag, which locate the
	 * license file; the text is then parsed. An unreadable file yields an empty string, which
	 * parses to a report carrying little more than the device name and IP.
	 */
	public List<CheckpointReport> selectCheckpointReportToEmail(int userSite, int siteID, int reportId) throws Exception {
		List<CheckpointReport> reports = new ArrayList<>();
		if (userSite != 0 && (userSite <= 0 || userSite != siteID)) {
			return reports;
		}
		// reports are generated by ITEM id (means the deviceID)
		List<Integer> deviceIdsInReport = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(siteID, reportId);

		List<DeviceHistory> list = dbReportManager.selectLastCheckPointDevicesHistory(siteID, deviceIdsInReport);

		for (DeviceHistory dh : list) {
			CheckpointReport cp = parseCheckpointReport(
					getCheckpointLicenseFileString(dh.getAgentID(), dh.getDEVICE_ID(), dh.getID(), dh.getIsEncrypted()),
					dh.getDEVICENAME(), dh.getIp());
			reports.add(cp);
		}
		return reports;
	}

	/**
	 * Unlike the list methods above, a refused request returns null rather than an empty list, so
	 * callers must check for null. requestSiteId 0 is accepted for any paramSiteId, including 0.
	 */
	public List<ItemInJob> getAllDevicesInSite(int requestSiteId, int paramSiteId) throws SQLException {
		if (requestSiteId == 0 || (paramSiteId > 0 && paramSiteId == requestSiteId)) {
			return dbReportManager.getAllDevicesInSite(paramSiteId);
		}
		return null;
	}

	/**
	 * Same null-on-refusal rule as getAllDevicesInSite; the nested list shape is whatever the data
	 * layer returns for the report.
	 */
	public List<List<ItemInJob>> getAllDevicesInReport(int reportId, int requestSiteId, int paramSiteId)
			throws SQLException {
		if (requestSiteId == 0 || (paramSiteId > 0 && paramSiteId == requestSiteId)) {
			return dbReportManager.getAllDevicesInReport(reportId, paramSiteId);
		}
		return null;
	}

	/**
	 * String-keyed device item lists for reports, used by the "Reports" data source when a table
	 * widget asks for included items.
	 */
	private Map<String, List<DeviceInGroupForJson>> getAllReportItems(int userSite) throws Exception {
		return dbReportManager.getAllReportItems(userSite);
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, overwriting NAME with the
	 * reason and ID with -100 in the caller's object. The name lookup lets a report keep its own
	 * name on edit, because a match with the same ID passes. A failing lookup is only logged, so
	 * the report is then accepted. Example: a new report with ID 0 named like the existing report
	 * ID 7 of the same site fails with "Report name exists".
	 */
	private boolean checkValidationAndName(Report report) {
		if (!Validation.TextValidatorWithoutApos(report.getNAME())) {
			report.setNAME("Report name contains illegal characters");
			report.setID(-100);
			return false;
		}
		if (!Validation.TextValidatorWithoutApos(report.getDESCRIPTION())) {
			report.setNAME("Report description contains illegal characters");
			report.setID(-100);
			return false;
		}
		if (!Validation.NumbersOnlyValidator(report.getSCHEDULE_ID())) {
			report.setNAME("Report id is invalid");
			report.setID(-100);
			return false;
		}
		if (!Validation.NumbersOnlyValidator(report.getNOTIFICATION_ID())) {
			report.setNAME("Report notification is invalid");
			report.setID(-100);
			return false;
		}
		if (!Validation.NumbersOnlyValidator(report.getSITE_ID())) {
			report.setNAME("Report site is invalid");
			report.setID(-100);
			return false;
		}
		try {
			Report tmp = dbReportManager.selectByName(report.getSITE_ID(), report.getNAME());
			if (tmp != null && tmp.getID() != report.getID()) {
				report.setID(-100);
				report.setNAME("Report name exists");
				return false;
			}
		} catch (SQLException e) {
			logger.error("", e);
		}
		return true;
	}

	/**
	 * Returns the license file text for one backup, or an empty string when nothing could be read.
	 * The agent branch runs when agentId is positive and the agent is unknown to the pool or not
	 * replicating; it downloads only from an agent whose status is "Connected" with replication 0,
	 * so an unknown or disconnected agent yields "". Every other case, agentId 0 or a replicating
	 * agent, reads the local copy. Example: agent 5 with FILE_REPLICATION 1 reads from
	 * /data/backups.
	 */
	private String getCheckpointLicenseFileString(int agentId, int deviceId, int deviceHistoryId,
			boolean isEncrypted) {
		String decryptedFilePath = "";
		File decryptedFile = null;
		File encryptedFile = null;
		String textFile = "";
		AgentPoolExecutor agentPoolExecutor = AgentPoolExecutor.getInstance();
		Agent agent = null;
		if (agentId > 0) {
			agent = agentPoolExecutor.getAgents().get(agentId);
		}

		// The encrypted variant carries the ".enc" suffix, both on the agent and on local disk;
		// isEncrypted alone decides which name is requested.
		String fileName = !isEncrypted ? "cplic.txt" : "cplic.txt.enc";

		if (agentId > 0 && (agent == null || agent.getFILE_REPLICATION() == 0)) {
			if ((agent != null) && "Connected".equals(agent.getSTATUS()) && agent.getFILE_REPLICATION() == 0) {
				try {
					// The download is held in memory; for a plain file those bytes are turned into
					// text with the platform default charset and returned as they are.
					ByteArrayOutputStream bau = new ByteArrayOutputStream();
					agentDownloadManager.getfile(agent, deviceId, deviceHistoryId, fileName, bau);
					textFile = bau.toString();

					if (isEncrypted) {
						Encryptor enc = new Encryptor();
						Date date = new Date();

						// Decryption works on files, so the downloaded ciphertext is first written
						// to a temp file under /data/tmp and decrypted into a second path named
						// with the current millisecond time.
						encryptedFile = File.createTempFile("encryptedCplic", null, new File("/data/tmp"));
						String path = encryptedFile.getPath();
						try (FileOutputStream fos = new FileOutputStream(encryptedFile)) {
							bau.writeTo(fos);
						}
						decryptedFilePath = "/data/tmp/decryptedCplic_" + date.getTime();

						enc.decryptFileAES256(path, decryptedFilePath,
								KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());

						textFile = FileUtils.ReadFileAsString(decryptedFilePath);

						decryptedFile = new File(decryptedFilePath);
					}
				} catch (Exception e) {
					// Errors are logged only at debug level, and the method goes on to return
					// whatever text it had collected before the failure.
					logger.debug("", e);
				} finally {
					// Cleanup runs whether or not the download and decryption succeeded, removing
					// whichever temp files had been recorded by then.
					if (decryptedFile != null && decryptedFile.exists()) {
						decryptedFile.delete();
					}
					if (encryptedFile != null && encryptedFile.exists()) {
						encryptedFile.delete();
					}
				}
			}
		} else { // backup in local disk
			// Local backups live under /data/backups/<deviceId>/backup_<historyId>/. Example:
			// device 12, history 340 and an encrypted file give
			// /data/backups/12/backup_340/cplic.txt.enc.
			String path = "/data/backups/" + deviceId + "/" + "backup_" + deviceHistoryId + "/" + fileName;
			try {
				if (!isEncrypted) {
					textFile = FileUtils.ReadFileAsString(path);
				} else {
					Encryptor enc = new Encryptor();
					Date date = new Date();

					decryptedFilePath = "/data/tmp/decryptedCplic_" + date.getTime();
					// Decrypts straight from the backup file into a timestamped temp file, which
					// is read and then removed by the finally block below.
					enc.decryptFileAES256(path, decryptedFilePath, KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());

					decryptedFile = new File(decryptedFilePath);

					textFile = FileUtils.ReadFileAsString(decryptedFile);
				}
			} catch (Exception e) {
				logger.error("", e);
			} finally {
				if (decryptedFile != null && decryptedFile.exists()) {
					decryptedFile.delete();
				}
			}

		}
		return textFile;
	}

	/**
	 * Seeds the report with device name and IP, splits the file text on the table separator row
	 * and fills the report's parallel lists from the pieces before fillHosts runs on the result.
	 * Text with no separator gives a single part, so only parsingPart1 runs; an empty string gives
	 * no matches at all.
	 */
	private CheckpointReport parseCheckpointReport(String value, String deviceName, String host) {
		CheckpointReport checkpoint = new CheckpointReport();
		checkpoint.setDeviceName(deviceName);
		checkpoint.setDeviceIp(host);
		// ===+===========+============+====================
		String[] parts = value.split("===\\+===========\\+============\\+====================\\s+");
		String firstPart = parts[0];
		// the parts after the first separator are parsed one by one, the first part last
		for (int i = 1; i < parts.length; i++) {
			parsingLastParts(parts[i], checkpoint);
		}
		parsingPart1(firstPart, checkpoint);
		checkpoint.fillHosts();
		return checkpoint;
	}


    /**
     * Extracts "number | id | expiration | sku" rows and then cover entries from one section.
     * Example: "1 | aB3 | never | SKU-X1" adds "aB3", "never" and "SKU-X1" to three parallel
     * lists, keeping them the same length. An id or expiration containing characters outside \w
     * does not match and is skipped.
     */
    private void parsingLastParts(String s, CheckpointReport cp){
    	// Parsing "ID | Expiration | SKU" parts
    	Pattern p = Pattern.compile("\\d+\\s*\\|\\s+(\\w+)\\s+\\|\\s+(\\w+)\\s+\\|\\s+([\\w-]+)");
    	Matcher m = p.matcher(s);
    	while (m.find()) {
    	    cp.getId().add(m.group(1));
    	    cp.getExpiration2().add(m.group(2));
    	    cp.getSku().add(m.group(3));
    	}

    	// Parsing "Covers" parts
    	String[] parts = s.split("Covers:");
    	if (parts.length < 2)
    		return;
    	String partWithCovers = parts[1];
    	// Each pipe-separated cell is tried against two key shapes: six dash-separated pairs fill
    	// groups 1 and 2, twelve characters in a row fill groups 3 and 4. Example: " Firewall
    	// CK-AB12CD34EF56" matches only the second shape, giving cover text "Firewall" and key
    	// "CK-AB12CD34EF56".
    	String[] covers = partWithCovers.split("\\|");
    	String pat1 = "\\s+(.*?)\\s(CK-\\w{2}-\\w{2}-\\w{2}-\\w{2}-\\w{2}-\\w{2})";
    	String pat2 = "\\s+(.*?)\\s(CK-\\w{12})";
    	Pattern covPat = Pattern.compile(pat1 + "|" + pat2);
    	List<Cover> listCover = new ArrayList<Cover>();
    	for (String c : covers){
    		Matcher covMat = covPat.matcher(c);
    		while(covMat.find()){
    			Cover cover = new Cover();
    			if (null != covMat.group(1)){
        			cover.setCoverString(covMat.group(1));
        			cover.setCoverCk(covMat.group(2));
    			}
    			else
    			{
        			cover.setCoverString(covMat.group(3));
        			cover.setCoverCk(covMat.group(4));
    			}
    			listCover.add(cover);
    		}
    	}
    	// One list is appended per section that reaches this point, even when no cover matched, so
    	// the covers list grows by exactly one for each such section.
    	cp.getCovers().add(listCover);
    }
    private void parsingPart1(String s, CheckpointReport cp){
    	String pat1 = "(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\s+(\\w+)\\s+(.*?)\\s(CK-\\w{2}-\\w{2}-\\w{2}-\\w{2}-\\w{2}-\\w{2})";
    	String pat2 = "(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\s+(\\w+)\\s+(.*?)\\s(CK-\\w{12})";
    	Pattern p = Pattern.compile(pat1 + "|" + pat2);
    	Matcher m = p.matcher(s);
    	while (m.find()) {
    		if (null != m.group(1)){
    	    cp.getHost().add(m.group(1));
    	    cp.getExpiration().add(m.group(2));
    	    cp.getFeatures().add(m.group(3));
    	    cp.getCertificateKey().add(m.group(4));
    		}
    		else
    		{
    		    cp.getHost().add(m.group(5));
	    	    cp.getExpiration().add(m.group(6));
	    	    cp.getFeatures().add(m.group(7));
	    	    cp.getCertificateKey().add(m.group(8));
    		}
    	}
    }
   
    /**
     * Inserts only a structure whose id is 0; a null structure or one with any other id returns
     * null without touching the database.
     */
    public CustomReportStructure addCustomReportStructure(int userSite, CustomReportStructure customReportStructure) throws Exception {
    	if (customReportStructure != null && customReportStructure.getId() == 0)
    		return dbReportManager.addCustomReportStructure(userSite, customReportStructure);
    	return null;
    }

    /**
     * An id of 0 short-circuits to null without a query.
     */
    public CustomReportStructure getCustomReportStructure(int userSite, int id) throws Exception {
    	if (id == 0)
    		return null;
    	return dbReportManager.getCustomReportStructure(userSite, id);
    }

    /**
     * Returns structures from the data-layer query that leaves out predefined structures.
     */
    public List<CustomReportStructure> getAllCustomReportStructures(int userSite) throws Exception {
    	return dbReportManager.getAllCustomReportStructuresNoPredefined(userSite);
    }

    /**
     * Needs a non-null structure with a non-zero id; otherwise false is returned without a
     * database call.
     */
    public boolean updateCustomReportStructure(int userSite, CustomReportStructure customReportStructure) throws Exception {
    	if (customReportStructure != null && customReportStructure.getId() != 0)
    		return dbReportManager.updateCustomReportStructure(userSite, customReportStructure);
    	return false;
	}

	/**
	 * An id of 0 returns a fixed failure message; any other id returns the message string produced
	 * by the data layer's delete.
	 */
	public String deleteCustomReportStructure(int userSite, int id) throws Exception {
		if(id == 0)
			return "Failed to delete selected custom report." + "custom report is not found";

		return dbReportManager.deleteCustomReportStructure(userSite, id);
	}

	public List<String> getCustomReportNames(int userSite) throws Exception {
    	return dbReportManager.getCustomReportNamesNoPredefined(userSite);
	}

	public List<String> getCustomReportNamesNeedDevices(int userSite) throws Exception {
    	return dbReportManager.getCustomReportNamesNeedDevices(userSite);
	}

	/**
	 * Lists the names of plain files directly inside the resource directory; subdirectories are
	 * skipped, and a missing or unreadable directory makes listFiles return null, which leaves the
	 * list empty.
	 */
	public List<String> getAllFiles(int userSite) {
		List<String> fileNames = new ArrayList<>();
        File[] files = new File("/data/file_repository/report_resources").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file != null && file.isFile()) {
                    fileNames.add(file.getName());
                }
            }
        }
		
		return fileNames;
	}

	/**
	 * The name is stripped of path traversal before being joined to the directory. Any exception,
	 * including the one Files.delete throws for a file that does not exist, is turned into false.
	 */
	public boolean deleteFile(int userSite, String file) {
		file = InputSanitizationUtils.stripPathTraversal(file);
		try {
			Files.delete(Paths.get("/data/file_repository/report_resources/" + file));
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Case-sensitive mapping from stored type strings to ReportType; any non-empty unknown string,
	 * including "Users" with a capital U, becomes CUSTOM. Each predefined name here must match
	 * convertReportTypeToName exactly for the two methods to stay inverse.
	 */
	private ReportType convertNameToReportType(String reportType) {
		if (reportType == null || "".equals(reportType))
			return ReportType.NONE;
		
    	switch (reportType) {
    		// STANDARD REPORT TYPES
    		case "users": return ReportType.USERS;
    		case "schedules": return ReportType.SCHEDULES;
    		case "device": return ReportType.DEVICE_DETAILS;
    		case "inventory": return ReportType.INVENTORY;
    		case "license": return ReportType.LICENSE_STATUS;
    		case "checkpoint": return ReportType.CHECKPOINT_LICENSES;
    		case "groups": return ReportType.DEVICE_GROUPS;
    		case "backupjobs": return ReportType.BACKUPS_JOBS;
    		case "status": return ReportType.BACKUPS_SUMMARY;
    		case "hiddenipstatus": return ReportType.BACKUPS_SUMMARY_NO_IP;
    		case "awsArchivesIds": return ReportType.AWS_ARCHIVES_IDS;
    		case "type": return ReportType.BACKUPS_SUMMARY_BY_TYPE;
    		case "group": return ReportType.BACKUPS_SUMMARY_BY_GROUP;
    		case "failedstatus": return ReportType.BACKUPS_FAILED;
    		case "healthSummary": return ReportType.HEALTH_SUMMARY;
    		case "health": return ReportType.HEALTH_FAILED;
    		case "compliancesummary": return ReportType.COMPLIANCE_SUMMARY;
    		case "compliancefailed": return ReportType.COMPLIANCE_FAILED;
    		case "backupFinish": return ReportType.BACKUP_JOB_SUMMARY;
    		case "taskFinish": return ReportType.TASK_JOB_SUMMARY;
    		case "complianceFinish": return ReportType.COMPLIANCE_JOB_SUMMARY;
    		case "healthFinish": return ReportType.HEALTH_AGGREGATION_SUMMARY;
    		// CUSTOM REPORT TYPE
    		default: return ReportType.CUSTOM;
    	}
    }
	
	/**
	 * Produces the display label used by the Type column of the "Reports" data source; a custom
	 * report's type string, which is its structure name, is returned unchanged.
	 */
	private String convertNameToReadableFormat(String reportType) {
    	if (reportType == null || "".equals(reportType))
    		return "None";
    	
    	switch (reportType) {
    		// STANDARD REPORT TYPES
    		case "users": return "Users";
    		case "schedules": return "Schedules";
    		case "device": return "Device Details";
    		case "inventory": return "Inventory";
    		case "license": return "License";
    		case "checkpoint": return "Checkpoint Licenses / Contracts";
    		case "groups": return "Groups";
    		case "backupjobs": return "Backup Jobs";
    		case "status": return "Device Backup Status";
    		case "hiddenipstatus": return "Device Backup Status - Hidden IP addresses";
    		case "awsArchivesIds": return "AWS Archives";
    		case "type": return "Device Backup Status - By Type";
    		case "group": return "Device Backup Status - By Group";
    		case "failedstatus": return "Device Backup Status - Failed";
    		case "healthSummary": return "Device Health";
    		case "health": return "Device Health - Failed Checks";
    		case "compliancesummary": return "Harmonization Summary";
    		case "compliancefailed": return "Harmonization - Failed";
    		case "backupFinish": return "Backup Job Summary";
    		case "taskFinish": return "Task Job Summary";
    		case "complianceFinish": return "Harmonization Job Summary";
    		case "healthFinish": return "Health Checks Summary";
    		// CUSTOM REPORT TYPE
    		default: return reportType;
    	}
    }
	
	/**
	 * Inverse of convertNameToReportType for the predefined types; CUSTOM has no fixed name and
	 * falls to the default, so it returns null just like NONE.
	 */
	private String convertReportTypeToName(ReportType reportType) {
	    if (reportType == null || reportType == ReportType.NONE)
	        return null;

	    // Update the switch cases below once add a new report type and each method that receive ReportType as parameter
	    switch (reportType) {
	        case USERS: return "users";
	        case SCHEDULES: return "schedules";
	        case DEVICE_DETAILS: return "device";
	        case INVENTORY: return "inventory";
	        case LICENSE_STATUS: return "license";
	        case CHECKPOINT_LICENSES: return "checkpoint";
	        case DEVICE_GROUPS: return "groups";
	        case BACKUPS_JOBS: return "backupjobs";
	        case BACKUPS_SUMMARY: return "status";
	        case BACKUPS_SUMMARY_NO_IP: return "hiddenipstatus";
	        case AWS_ARCHIVES_IDS: return "awsArchivesIds";
	        case BACKUPS_SUMMARY_BY_TYPE: return "type";
	        case BACKUPS_SUMMARY_BY_GROUP: return "group";
	        case BACKUPS_FAILED: return "failedstatus";
	        case HEALTH_SUMMARY: return "healthSummary";
	        case HEALTH_FAILED: return "health";
	        case COMPLIANCE_SUMMARY: return "compliancesummary";
	        case COMPLIANCE_FAILED: return "compliancefailed";
	        case BACKUP_JOB_SUMMARY: return "backupFinish";
	        case TASK_JOB_SUMMARY: return "taskFinish";
	        case COMPLIANCE_JOB_SUMMARY: return "complianceFinish";
	        case HEALTH_AGGREGATION_SUMMARY: return "healthFinish";
	        default: return null;
	    }
	}
    
    // Overloaded method - receiving userSite and specifying null
	public boolean generateReportToStream(int userSite, int reportId, ReportFormat format, OutputStream outStream) {
    	return generateReportToStream(userSite, null, reportId, format, outStream, null);
    }
	
	// Overloaded method - receiving userSite and specifying null
    public boolean generateReportToStream(int userSite, String userName, int reportId, ReportFormat format, OutputStream outStream) {
    	return generateReportToStream(userSite, userName, reportId, format, outStream, null);
    }

    // Always do return false if reportId is wrong
    // If method failed will return false
    public boolean generateReportToStream(int userSite, String userName, int reportId, ReportFormat format, OutputStream outStream, HttpServletResponse httpServletResponse) {
    	// Handle argument
    	if (format == null || outStream == null)
    		return false;

    	// Get Report Object from DB
    	Report requestedReport;
		// Any failure to load, including an empty result whose get(0) throws, ends the call with
		// false before anything is written.
		try {
			requestedReport = dbReportManager.select(reportId, userSite).get(0);
		} catch (Exception e) {
			return false;
		};

    	if (requestedReport == null)
    		return false;

    	switch (format) {
			case HTML:
				// getReportHtmlContent applies the site check, so a report of another site comes
				// back as null and the call returns false.
				String reportHtmlContent = getReportHtmlContent(userSite, requestedReport, userName);
				if (reportHtmlContent == null)
					return false;
				try {
					// getBytes uses the platform default charset, so non-ASCII text in the report
					// depends on the server's default encoding.
					outStream.write(reportHtmlContent.getBytes());
				} catch (IOException e) {
					return false;
				}
			break;
	
			case PDF:
				// Fetched by bean name from the static application context at call time, not
				// injected into this class.
				UsersManager usersManager = (UsersManager) BackBoxSpringController.appContext.getBean("usersManager");
				if (usersManager == null) {
					return false;
				}

				try {
					// The user must be found in the caller's site by userName; that user's stored
					// password is passed on as an argument of getReportAsPdfFile.
					User user = usersManager.getUserByName(userSite, userName);
					if (user == null) {
						return false;
					}
					
					File generatedPdf = getReportAsPdfFile(reportId, requestedReport.getNAME(), userName, user.getPASSWORD());
					// Success is judged by the file's presence, because getReportAsPdfFile does
					// not look at phantomjs' exit code.
					if (generatedPdf == null || !generatedPdf.exists()) {
						return false;
					}
					// Headers are set before the body is copied; the download name is the
					// generated file name, for example Weekly_12345.pdf.
					if (httpServletResponse != null) {
						httpServletResponse.setContentType("application/pdf");
						httpServletResponse.setHeader("Content-Disposition", "attachment;filename=" + generatedPdf.getName());
					}
					Files.copy(generatedPdf.toPath(), outStream);
					// The temporary PDF is removed once its bytes have been copied to the caller's
					// stream.
					Files.delete(generatedPdf.toPath());
				} catch (Exception e) {
					return false;
				}
			break;
	
			case EXCEL:
	
			break;
	
			default:
	
			break;
    	}

    	return true;
    }

    // reportName - is the name of the predefined report or name of custom report
    // Generates the PDF file (using phantomjs) under /data/tmp and returns it as a File object
    // If method failed the return value should be null
    public File getReportAsPdfFile(int reportId, String reportName, String username, String password) {
    	// Handle arguments
    	if (reportName == null || reportName.equals("") || username == null || username.equals("") || password == null || password.equals(""))
    		return null;
    	
    	// The output path joins reportName with the current millisecond time; example: "Weekly" at
    	// 12345 gives /data/tmp/Weekly_12345.pdf, so repeated runs of one report get distinct
    	// names unless they start in the same millisecond.
    	String filename = "/data/tmp/" + reportName + "_" + new Date().getTime() + ".pdf";
    	try {
	    	// Arguments are handed over as separate process arguments, not as one shell line;
	    	// stdout and stderr are merged and discarded, so script messages are not visible to
	    	// this class.
	    	Process p = new ProcessBuilder(
	            "/usr/local/bin/phantomjs/phantomjs",
	            "--ignore-ssl-errors=true",
	            "/backbox/default/app-server/default/webapps/ROOT/scripts/customReportGenerator.js",
	            username,
	            password,
	            Integer.toString(reportId),
	            filename
	    	).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			// Blocks the calling thread until phantomjs exits; there is no timeout on the wait.
			p.waitFor();
		} catch (Exception e) {
			return null;
		}

    	// The File is returned whether or not the script created it; callers must check exists()
    	// before reading it.
    	return new File(filename);
    }
    
    /**
     * Same lookup and null-on-failure handling as generateReportToStream, but returns the rendered
     * HTML string instead of writing it to a stream.
     */
    public String getReportAsHtml(int userSite, int reportId, String username){
    	if (username == null)
    		return null;

    	// Get Report Object from DB
    	Report requestedReport;
		try {
			requestedReport = dbReportManager.select(reportId, userSite).get(0);
		} catch (Exception e) {
			return null;
		};

		if (requestedReport == null)
			return null;

		return getReportHtmlContent(userSite, requestedReport, username);
    }
    
    /**
     * Returns null for null inputs, a site mismatch, a NONE type or a failing custom build.
     * Predefined types set only the reportType key in the context; CUSTOM additionally fills the
     * widget variables through buildCustomReportContext before the template is processed.
     */
    private String getReportHtmlContent(int userSite, Report report, String username) {
    	if (report == null || username == null)
    		return null;

    	// Same rule as addReport: a positive userSite must own the report, while 0 may render any
    	// site's report.
    	if ((userSite > 0) && (userSite != report.getSITE_ID())) {
    		return null;
    	}

    	String reportType = null;
    	Context ctx = new Context();
    	
    	// Get HTML string for requested report from templates
    	switch (convertNameToReportType(report.getTYPE())) {
			// Predefined report types
			case USERS:
				reportType = "users";
			break;

			case SCHEDULES:
				reportType = "schedules";
			break;

			case DEVICE_DETAILS:
				reportType = "device_details";
			break;

			case INVENTORY:
				reportType = "inventory";
			break;

			case LICENSE_STATUS:
				reportType = "license_status";
			break;

			case CHECKPOINT_LICENSES:
				reportType = "checkpoint_licenses";
			break;

			case DEVICE_GROUPS:
				reportType = "device_groups";
			break;

			case BACKUPS_JOBS:
				reportType = "backup_jobs";
			break;

			case BACKUPS_SUMMARY:
				reportType = "backups_summary";
			break;

			case BACKUPS_SUMMARY_NO_IP:
				reportType = "backups_summary_no_ip";
			break;
			
			case AWS_ARCHIVES_IDS:
				reportType = "awsArchivesIds";
				break;

			case BACKUPS_SUMMARY_BY_TYPE:
				reportType = "backups_summary_by_type";
			break;

			case BACKUPS_SUMMARY_BY_GROUP:
				reportType = "backups_summary_by_group";
			break;

			case BACKUPS_FAILED:
				reportType = "backups_failed";
			break;

			case HEALTH_SUMMARY:
				reportType = "health_summary";
			break;

			case HEALTH_FAILED:
				reportType = "health_failed";
			break;

			case COMPLIANCE_SUMMARY:
				reportType = "compliance_summary";
			break;

			case COMPLIANCE_FAILED:
				reportType = "compliance_failed";
			break;

			case BACKUP_JOB_SUMMARY:
				reportType = "backup_job_summary";
			break;

			case TASK_JOB_SUMMARY:
				reportType = "task_job_summary";
			break;

			case COMPLIANCE_JOB_SUMMARY:
				reportType = "compliance_job_summary";
			break;

			case HEALTH_AGGREGATION_SUMMARY:
				reportType = "health_aggregation_summary";
			break;

			// Custom report type
			case CUSTOM:
				reportType = "custom";

				// Extract widgets from DB and put parameters to context
				try {
					// The structure is found by the report's TYPE string, which for custom reports
					// is the structure name. buildCustomReportContext rethrows parse failures as
					// IllegalStateException, caught here so the method returns null.
					buildCustomReportContext(userSite, ctx, report, dbReportManager.getCustomReportStructureByName(userSite, report.getTYPE()), username);
				} catch (Exception e) {
					return null;
				}
			break;

			default:

			break;
    	}

    	if (reportType == null)
    		return null;

    	ctx.setVariable("reportType", reportType);

    	// The template name is resolved through the constructor's directory prefix and ".html"
    	// suffix; only the reportType variable and any custom variables differ between reports.
    	return templateEngine.process("backbox_report", ctx);
    }

    /**
     * Returns quietly, leaving only reportType, when any input or the widget JSON is missing.
     * Otherwise it parses the widgets, sorts them by row then column, groups them into one list
     * per row and sets variables named with a "_<row>_<col>" suffix, so two widgets in the same
     * cell write to the same variable names and the later one wins.
     */
    private void buildCustomReportContext(int userSite, Context ctx, Report report, CustomReportStructure customReportStructure, String username) {
    	if (username == null || ctx == null || report == null || 
    			customReportStructure == null || customReportStructure.getWidgets() == null || customReportStructure.getWidgets().equals(""))
    		return;

    	ctx.setVariable("customReportTitle", report.getTYPE());
    	ctx.setVariable("customReportName", report.getNAME());

		try {
			// The widget JSON must be an array of CustomReportWidget objects; Jackson throws on
			// anything else, and the catch below turns that into IllegalStateException.
			List<CustomReportWidget> reportWidgets = Arrays.asList((new ObjectMapper()).readValue(customReportStructure.getWidgets(), CustomReportWidget[].class));
			if (reportWidgets.isEmpty())
				return;

			// Sorted so every row list is filled left to right. Example: (row, col) pairs (0,2),
			// (1,0), (0,1) become (0,1), (0,2), (1,0).
			Collections.sort(reportWidgets, new Comparator<CustomReportWidget>(){
				@Override
				public int compare(CustomReportWidget widget1, CustomReportWidget widget2) {
					return (widget1.getRow() == widget2.getRow()) ? (widget1.getCol() - widget2.getCol()) : (widget1.getRow() - widget2.getRow());
				}
			});

			List<List<CustomReportWidget>> widgetMatrix = new ArrayList<List<CustomReportWidget>>();
			// After sorting, the last widget has the highest row, so the matrix gets that row plus
			// one lists. Example: rows 0, 0 and 2 create three lists with row 1 left empty; a
			// negative row would make the get below throw.
			for (int i=0; i<(reportWidgets.get(reportWidgets.size() - 1).getRow() + 1); i++) {
				widgetMatrix.add(new ArrayList<CustomReportWidget>());
			}

			for (CustomReportWidget widget : reportWidgets) {
				if (widget == null || widget.getType() == null)
					continue;

				List<CustomReportWidget> widgetRow = widgetMatrix.get(widget.getRow());
				widgetRow.add(widget);

				switch (widget.getType()) {
					case "Text":
						// Text is passed through stripXSS before it reaches the context, since the
						// template writes it into HTML.
						if (widget.getData() != null)
							ctx.setVariable("text_" + widget.getRow() + "_" + widget.getCol(), OutputSanitizationUtils.stripXSS(widget.getData().getText()));
					break;

					case "Image":
						// Only a file that exists is embedded, as Base64 text, so the HTML carries
						// the image bytes itself; a missing file just leaves the variable unset.
						if (widget.getData() != null && widget.getData().getFilename() != null && !widget.getData().getFilename().equals("")) {
							File requestedFile = new File("/data/file_repository/report_resources/" + InputSanitizationUtils.stripPathTraversal(widget.getData().getFilename()));
							if (requestedFile.exists())
								ctx.setVariable("file_data_" + widget.getRow() + "_" + widget.getCol(),
										new String(Base64.encodeBase64String(org.apache.commons.io.FileUtils.readFileToByteArray(requestedFile))));
						}
					break;

					case "Graph":
						// A graph passes no columns and turns a null group column into "", which
						// is still non-null downstream; an empty or unmatched group column keeps
						// each item's own name as its key, giving one slice per item.
						if (widget.getData() != null)
							addSourceDataToContext(userSite, ctx, report, "_" + widget.getRow() + "_" + widget.getCol(),
													widget.getData().getSource(), null, false,
													(widget.getData().getGroup() != null) ? widget.getData().getGroup() : "", username);
					break;

					case "Table":
						// A table passes a null group column, so addSourceDataToContext fills rows
						// and optional item lists but no graph variables.
						if (widget.getData() != null)
							addSourceDataToContext(userSite, ctx, report, "_" + widget.getRow() + "_" + widget.getCol(),
								widget.getData().getSource(), widget.getData().getColumns(), widget.getData().isIncludeItems(), null, username);
					break;

					default:
					
					break;
				}
			}

			// Set after the loop so the template receives the row lists already holding every
			// widget.
			ctx.setVariable("widgets", widgetMatrix);
		} catch (Exception e) {
			logger.error("", e);
			throw new IllegalStateException("Failed to build custom report context", e);
		}
	}

	/**
	 * Spring service that fills Thymeleaf contexts with report data for each supported data source.
	 */
	// Fills the context with row data, grouped graph data and optional item lists for the given report data source

	private void addSourceDataToContext(int requestingSite, Context context, Report report, String positionPostfix, String dataSource, String[] dataColumns, boolean includeDataItems, String groupByColumn, String username) {
		// Does nothing without a username, context, report, non-empty position postfix and
		// non-empty data source.
		if (
				username == null
				|| context == null
						|| report == null
						|| positionPostfix == null
						|| positionPostfix.equals("")
						|| dataSource == null
						|| dataSource.equals("")
						) {
			return;
		}
		// Picks the site whose data is read. Example: caller 0 with report site 5 reads site 5;
		// caller 4 with a global report (site 0) reads site 4; caller 4 with report site 4 reads
		// site 4; caller 4 with report site 5 returns without setting anything.
		int requiredSiteToCheck;
		if (requestingSite == 0) {
			requiredSiteToCheck = report.getSITE_ID();
		} else if (report.getSITE_ID() == 0) {
			requiredSiteToCheck = requestingSite;
		} else if (requestingSite == report.getSITE_ID()){
			requiredSiteToCheck = report.getSITE_ID();
		} else {
			return;
		}
		// One catch at the end swallows every exception without logging, so a failure keeps any
		// variables already set and skips the rest of this widget.
		try {
			// Each case name must equal the source string stored in a widget's data; an unknown
			// source matches no case and sets nothing.
			switch (dataSource) {
			case "Devices" :
				DeviceManager deviceManager = (DeviceManager)BackBoxSpringController.appContext.getBean("deviceManager");
				if (deviceManager != null) {
					// This source alone is limited to the report's own devices, expanded through
					// their groups; the other sources read every entity of the chosen site.
					List<Integer> deviceIds = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(requiredSiteToCheck, report.getID());
					if (deviceIds != null && deviceIds.size() > 0) {
						List<Device> devices = deviceManager.getAllDevicesByIds(requiredSiteToCheck, deviceIds);
						if (devices != null && devices.size() > 0) {
							SiteManager siteManager = (SiteManager)BackBoxSpringController.appContext.getBean("siteManager");
							Map<Integer, Site> sitesMap = new HashMap<>();
							// Lookup maps are loaded only when a table column or the group column
							// needs them. Because && binds tighter than ||, each test reads as
							// (columns contain X) or (group column equals X).
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Site") > -1 || groupByColumn != null && "Site".equals(groupByColumn)) {
								sitesMap = siteManager != null ? siteManager.getAllSitesAsMap(requiredSiteToCheck) : new HashMap<>();
							}
							IntegratorManager integratorManager = (IntegratorManager)BackBoxSpringController.appContext.getBean("integratorManager");
							Map<Integer, Vendor> vendorsMap = new HashMap<>();
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Vendor") > -1 || groupByColumn != null && "Vendor".equals(groupByColumn)) {
								vendorsMap = integratorManager != null ? integratorManager.getAllVendorsAsMap(requiredSiteToCheck) : new HashMap<>();
							}
							Map<Integer, Product> productsMap = new HashMap<>();
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Product") > -1 || groupByColumn != null && "Product".equals(groupByColumn)) {
								productsMap = integratorManager != null ? integratorManager.getAllProductsAsMap(requiredSiteToCheck) : new HashMap<>();
							}
							Map<Integer, Version> versionsMap = new HashMap<>();
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Version") > -1 || groupByColumn != null && "Version".equals(groupByColumn)) {
								versionsMap = integratorManager != null ? integratorManager.getAllVersionsAsMap(requiredSiteToCheck) : new HashMap<>();
							}
							Map<Integer, Option> optionsMap = new HashMap<>();
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Backup Type") > -1 || groupByColumn != null && "Backup Type".equals(groupByColumn)) {
								optionsMap = integratorManager != null ? integratorManager.getAllOptionsAsMap(requiredSiteToCheck) : new HashMap<>();
							}
							Map<Integer, Group> groupsMap = new HashMap<>();
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Group") > -1 || groupByColumn != null && "Group".equals(groupByColumn)) {
								GroupManager groupManager = (GroupManager)BackBoxSpringController.appContext.getBean("groupManager");
								groupsMap = groupManager != null ? groupManager.getAllGroupsAsMap(requiredSiteToCheck) : new HashMap<>();
							}
							Map<Integer, Agent> agentsMap = new HashMap<>();
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Agent") > -1 || groupByColumn != null && "Agent".equals(groupByColumn)) {
								AgentManager agentManager = (AgentManager)BackBoxSpringController.appContext.getBean("agentManager");
								agentsMap = agentManager != null ? agentManager.getAllAgentsAsMap(requiredSiteToCheck) : new HashMap<>();
							}
							Map<Integer, AuthenticationTemplate> authenticationTemplatesMap = new HashMap<>();
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Authentication Templates") > -1 || groupByColumn != null && "Authentication Templates".equals(groupByColumn)) {
								AuthenticationTemplateManager authenticationTemplateManager = (AuthenticationTemplateManager)BackBoxSpringController.appContext.getBean("authenticationTemplateManager");
								authenticationTemplatesMap = authenticationTemplateManager != null ? authenticationTemplateManager.getAllAuthenticationTemplatesAsMap(requiredSiteToCheck) : new HashMap<>();
							}
							// Detailed device data feeds five status-like columns and is loaded
							// once if any of them is shown or grouped on.
							Map<Integer, DetailedDevice> detailedDevicesMap = new HashMap<>();
							if ((
									dataColumns != null && (
											Arrays.asList(dataColumns).indexOf("Backup Status") > -1 ||
											Arrays.asList(dataColumns).indexOf("Status Reason") > -1 ||
											Arrays.asList(dataColumns).indexOf("Last Backup") > -1 ||
											Arrays.asList(dataColumns).indexOf("Health Status") > -1 ||
											Arrays.asList(dataColumns).indexOf("Harmonization Status") > -1
										)
								) ||
								groupByColumn != null && (
										"Backup Status".equals(groupByColumn) ||
										"Status Reason".equals(groupByColumn) ||
										"Last Backup".equals(groupByColumn) ||
										"Health Status".equals(groupByColumn) ||
										"Harmonization Status".equals(groupByColumn)
								)
							) {
								MobileDevicesManager mobileDevicesManager = (MobileDevicesManager)BackBoxSpringController.appContext.getBean("mobileDevicesManager");
								detailedDevicesMap = mobileDevicesManager != null ? mobileDevicesManager.getAllDetailedDevicesAgentsAsMap(requiredSiteToCheck, false) : new HashMap<>();
							}
							// The default pattern is replaced by the administration date and time
							// format when Last Backup is involved. Example: date format
							// "DD/MM/yyyy" with time format "12 H" becomes "dd-MM-yyyy hh:mm:ss
							// a"; any failure keeps the default.
							DateFormat dayFormatForSource = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Last Backup") > -1 || groupByColumn != null && "Last Backup".equals(groupByColumn)) {
								try {
									DateEntry administrationDateEntry = TimeAndDateManager.getDateEntry();
									String administrationDateFormate = administrationDateEntry.getDATE_FORMAT().replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + ("12 H".equals(administrationDateEntry.getTIME_FORMAT()) ? " hh:mm:ss a" : " HH:mm:ss");
									dayFormatForSource = new SimpleDateFormat(administrationDateFormate);
								} catch (Exception e) {}
							}
							// Retention is resolved per device in three steps: the device's own
							// retention, then its site's, then the global setting from the
							// administration record.
							Retention globalRetention = null;
							Map<Integer, Retention> sitesRetention = new HashMap<>();
							Map<Integer, Retention> devicesRetention = new HashMap<>();
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Retention") > -1 || groupByColumn != null && "Retention".equals(groupByColumn)) {
								globalRetention = new Retention(AdministrationManager.getAdministration().getBACKUP_RETENTION());
								// siteManager here is the bean fetched earlier in this case, not
								// the injected field of the class.
								for (Site site : siteManager.getSitesFullEntities(requiredSiteToCheck)) {
									if (site.getRetentionId() > 0) {
										sitesRetention.put(site.getId(), site.getRetention());
									}
								}
								devicesRetention = deviceManager.getDevicesRetention();
							}
							Map<Integer, Long> devicesTotalBackupSizeMap = new HashMap<>();
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Total Backups Size") > -1 || groupByColumn != null && "Total Backups Size".equals(groupByColumn)) {
								DeviceInfoManager deviceInfoManager = (DeviceInfoManager)BackBoxSpringController.appContext.getBean("deviceInfoManager");
								devicesTotalBackupSizeMap = deviceInfoManager != null ? deviceInfoManager.getDevicesTotalBackupSizeInBytes(requiredSiteToCheck) : new HashMap<>();
							}
							Map<Integer, Double> devicesAverageBackupSizeMap = new HashMap<>();
							if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Average Backup Size") > -1 || groupByColumn != null && "Average Backup Size".equals(groupByColumn)) {
								DeviceInfoManager deviceInfoManager = (DeviceInfoManager)BackBoxSpringController.appContext.getBean("deviceInfoManager");
								devicesAverageBackupSizeMap = deviceInfoManager != null ? deviceInfoManager.getDevicesAverageBackupSizeInBytes(requiredSiteToCheck) : new HashMap<>();
							}

							// Table mode: one row per non-null device, one cell per requested
							// column in the given order, "" for unknown or null columns. The break
							// at the end of this block leaves the case, so grouped graph data is
							// not produced when columns are given.
							if (dataColumns != null) {
								List<List<String>> deviceDataRows = new ArrayList<>();
								for (Device device : devices) {
									if (device != null) {
										List<String> deviceDataRow = new ArrayList<>();
										for (String dataColumn : dataColumns) {
											if (dataColumn != null) {
												switch (dataColumn) {
												case "Name" :
													deviceDataRow.add(device.getDEVICE_NAME());
													break;
												case "Site" :
													// Devices whose site id is not in the map show
													// "Global".
													deviceDataRow.add(sitesMap.get(device.getSITE_ID()) != null ? sitesMap.get(device.getSITE_ID()).getName() : "Global");
													break;
												case "Host" :
													deviceDataRow.add(device.getHOST());
													break;
												case "Cluster Host" :
													deviceDataRow.add(device.getSERVER_IP());
													break;
												case "Vendor" :
													deviceDataRow.add(vendorsMap.get(device.getVENDOR_ID()) != null ? vendorsMap.get(device.getVENDOR_ID()).getNAME() : "None");
													break;
												case "Product" :
													deviceDataRow.add(productsMap.get(device.getPRODUCT_ID()) != null ? productsMap.get(device.getPRODUCT_ID()).getNAME() : "None");
													break;
												case "Version" :
													deviceDataRow.add(versionsMap.get(device.getPRODUCT_VERSION_ID()) != null ? versionsMap.get(device.getPRODUCT_VERSION_ID()).getNAME() : "None");
													break;
												case "Backup Type" :
													deviceDataRow.add(optionsMap.get(device.getPRODUCT_OPTION_ID()) != null ? optionsMap.get(device.getPRODUCT_OPTION_ID()).getNAME() : "None");
													break;
												case "Group" :
													deviceDataRow.add(groupsMap.get(device.getGROUP_ID()) != null ? groupsMap.get(device.getGROUP_ID()).getGROUP_NAME() : "None");
													break;
												case "Agent" :
													deviceDataRow.add(agentsMap.get(device.getAGENT_ID()) != null ? agentsMap.get(device.getAGENT_ID()).getNAME() : "None");
													break;
												case "Authentication Templates" :
													// Joins the names of known templates with ", " and
													// trims the last separator. Example: ids 1 and 2
													// named A and B give "A, B"; ids with no known names
													// give "None".
													if (device.getAUTHENTICATION_TEMPLATE_IDS() != null && device.getAUTHENTICATION_TEMPLATE_IDS().size() > 0) {
														StringBuilder authenticationTemplateNamesString = new StringBuilder();
														for (Integer deviceAuthenticationTemplateId : device.getAUTHENTICATION_TEMPLATE_IDS()) {
															if (deviceAuthenticationTemplateId != null && authenticationTemplatesMap.get(deviceAuthenticationTemplateId) != null) {
																authenticationTemplateNamesString.append(authenticationTemplatesMap.get(deviceAuthenticationTemplateId).getNAME()).append(", ");
															}
														}
														if (authenticationTemplateNamesString.length() > 0) {
															authenticationTemplateNamesString.setLength(authenticationTemplateNamesString.length() - 2);
														}
														String authenticationTemplateNamesStringString = authenticationTemplateNamesString.toString();
														if (authenticationTemplateNamesStringString.length() > 0) {
															deviceDataRow.add(authenticationTemplateNamesStringString);
														} else {
															deviceDataRow.add("None");
														}
													} else {
														deviceDataRow.add("None");
													}
													break;
												case "Retention" :
													Retention deviceRetention = devicesRetention.get(device.getDEVICE_ID());
													if (deviceRetention == null) {
														deviceRetention = sitesRetention.get(device.getSITE_ID());
													}
													if (deviceRetention == null) {
														deviceRetention = globalRetention;
													}
													if (deviceRetention != null) {
														// A plain retention prints value and type; a policy
														// lists its counters and maps the compliance setting
														// 0 to "Last Week", 1 to "Last Month" and any other
														// value to "Last Year".
														if (deviceRetention.getRetentionPolicy() == null){
															deviceDataRow.add(deviceRetention.getValue() + " " + deviceRetention.getType());
														} else {
															deviceDataRow.add("Retention Policy: " + deviceRetention.getRetentionPolicy().getDailyBackups() + " Daily Backups, " +
																	deviceRetention.getRetentionPolicy().getWeeklyBackups() + " Weekly Backups, " +
																	deviceRetention.getRetentionPolicy().getMonthlyBackups() + " Monthly Backups, " +
																	deviceRetention.getRetentionPolicy().getOtherBackups() + " Other Backups, " +
																	deviceRetention.getRetentionPolicy().getFailedBackups() + " Failed Backups, " +
																	deviceRetention.getRetentionPolicy().getRestore() + " Restores, " +
																	deviceRetention.getRetentionPolicy().getTerminal() + " Terminals, " +
																	deviceRetention.getRetentionPolicy().getTasks() + " Tasks, " +
																	"Harmonization: " + (deviceRetention.getRetentionPolicy().getCompliance() == 0 ? "Last Week" : (deviceRetention.getRetentionPolicy().getCompliance() == 1 ? "Last Month" : "Last Year"))
																	);
														}
													} else {
														deviceDataRow.add("None");
													}
													break;
												case "Backup Status" :
													if (detailedDevicesMap.get(device.getDEVICE_ID()) != null) {
														String deviceBackupStatus = detailedDevicesMap.get(device.getDEVICE_ID()).getBackupsStatus();
														if (deviceBackupStatus != null && !deviceBackupStatus.equals("")) {
															// Normalises the stored status to capitalised form,
															// for example "FAILURE" to "Failure", the same
															// spelling the status colour keys accept.
															deviceBackupStatus = deviceBackupStatus.substring(0, 1).toUpperCase() + deviceBackupStatus.substring(1).toLowerCase();
															deviceDataRow.add(deviceBackupStatus);
														} else {
															deviceDataRow.add("None");
														}
													} else {
														deviceDataRow.add("None");
													}
													break;
												case "Status Reason" :
													deviceDataRow.add(detailedDevicesMap.get(device.getDEVICE_ID()) != null ? detailedDevicesMap.get(device.getDEVICE_ID()).getStatusReason() : "None");
													break;
												case "Last Backup" :
													// The stored last-backup text must parse with the
													// pattern yyyy-MM-dd'T'HH:mmZ; the parsed value is
													// printed again in the format chosen above.
													deviceDataRow.add(detailedDevicesMap.get(device.getDEVICE_ID()) != null && detailedDevicesMap.get(device.getDEVICE_ID()).getLastBackup() != null ? dayFormatForSource.format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ").parse(detailedDevicesMap.get(device.getDEVICE_ID()).getLastBackup())) : "None");
													break;
												case "Total Backups Size" :
													Long deviceTotalBackupSize = devicesTotalBackupSizeMap.get(device.getDEVICE_ID());
													if (deviceTotalBackupSize != null) {
														DecimalFormat df = new DecimalFormat("#.00");
														// Uses binary units with strict thresholds and two
														// decimals. Example: 1536 bytes gives "1.50 KB",
														// exactly 1024 stays "1024 B", and 3221225472 gives
														// "3.00 GB".
														if (deviceTotalBackupSize > 1024L * 1024L * 1024L) {
															double deviceTotalBackupSizeGigaByte = (deviceTotalBackupSize * 1.0) / (1024L * 1024L * 1024L);
															deviceDataRow.add(df.format(deviceTotalBackupSizeGigaByte) + " GB");
														} else if (deviceTotalBackupSize > 1024L * 1024L) {
															double deviceTotalBackupSizeMegaByte = (deviceTotalBackupSize * 1.0) / (1024L * 1024L);
															deviceDataRow.add(df.format(deviceTotalBackupSizeMegaByte) + " MB");
														} else if (deviceTotalBackupSize > 1024L) {
															double deviceTotalBackupSizeKiloByte = (deviceTotalBackupSize * 1.0) / 1024L;
															deviceDataRow.add(df.format(deviceTotalBackupSizeKiloByte) + " KB");
														} else {
															deviceDataRow.add(deviceTotalBackupSize + " B");
														}
													} else {
														deviceDataRow.add("None");
													}
													break;
												case "Average Backup Size" :
													Double deviceAverageBackupSize = devicesAverageBackupSizeMap.get(device.getDEVICE_ID());
													if (deviceAverageBackupSize != null) {
														DecimalFormat df = new DecimalFormat("#.00");
														// Same thresholds as the total size, but the byte
														// case is formatted too, so 512.0 prints as "512.00
														// B"; with the "#.00" pattern 0.5 prints as ".50".
														if (deviceAverageBackupSize > 1024D * 1024D * 1024D) {
															double deviceAverageBackupSizeGigaByte = (deviceAverageBackupSize * 1) / (1024D * 1024D * 1024D);
															deviceDataRow.add(df.format(deviceAverageBackupSizeGigaByte) + " GB");
														} else if (deviceAverageBackupSize > 1024D * 1024D) {
															double deviceAverageBackupSizeMegaByte = (deviceAverageBackupSize * 1) / (1024D * 1024D);
															deviceDataRow.add(df.format(deviceAverageBackupSizeMegaByte) + " MB");
														} else if (deviceAverageBackupSize > 1024D) {
															double deviceAverageBackupSizeKiloByte = (deviceAverageBackupSize * 1) / 1024D;
															deviceDataRow.add(df.format(deviceAverageBackupSizeKiloByte) + " KB");
														} else {
															deviceDataRow.add(df.format(deviceAverageBackupSize) + " B");
														}
													} else {
														deviceDataRow.add("None");
													}
													break;
												case "Health Status" :
													if (detailedDevicesMap.get(device.getDEVICE_ID()) != null) {
														// Health and harmonization values are shown as
														// percentages by appending "%" to the stored text,
														// with "None" for a missing or empty value.
														String deviceMonitoringStatus = detailedDevicesMap.get(device.getDEVICE_ID()).getMonitoringStatus();
														if (deviceMonitoringStatus != null && !deviceMonitoringStatus.equals("")) {
															deviceDataRow.add(deviceMonitoringStatus + "%");
														} else {
															deviceDataRow.add("None");
														}
													} else {
														deviceDataRow.add("None");
													}
													break;
												case "Harmonization Status" :
													if (detailedDevicesMap.get(device.getDEVICE_ID()) != null) {
														String deviceComplianceStatus = detailedDevicesMap.get(device.getDEVICE_ID()).getComplianceStatus();
														if (deviceComplianceStatus != null && !deviceComplianceStatus.equals("")) {
															deviceDataRow.add(deviceComplianceStatus + "%");
														} else {
															deviceDataRow.add("None");
														}
													} else {
														deviceDataRow.add("None");
													}
													break;
												default :
													deviceDataRow.add("");
												}
											} else {
												deviceDataRow.add("");
											}
										}
										deviceDataRows.add(deviceDataRow);
									}
								}
								context.setVariable("data_rows" + positionPostfix, deviceDataRows);
								break;
							}
							// Graph mode: each device is filed under a key computed from the group
							// column; a column with no case below keeps the device name as its
							// key.
							if (groupByColumn != null) {
								Map<String, List<String>> graphData = new HashMap<>();
								for (Device device : devices) {
									if (device != null) {
										String statusGraphKey = device.getDEVICE_NAME();
										switch (groupByColumn) {
										case "Site" :
											statusGraphKey = sitesMap.get(device.getSITE_ID()) != null ? sitesMap.get(device.getSITE_ID()).getName() : "Global";
											break;
										case "Vendor" :
											statusGraphKey = vendorsMap.get(device.getVENDOR_ID()) != null ? vendorsMap.get(device.getVENDOR_ID()).getNAME() : "None";
											break;
										case "Group" :
											statusGraphKey = groupsMap.get(device.getGROUP_ID()) != null ? groupsMap.get(device.getGROUP_ID()).getGROUP_NAME() : "None";
											break;
										case "Agent" :
											statusGraphKey = agentsMap.get(device.getAGENT_ID()) != null ? agentsMap.get(device.getAGENT_ID()).getNAME() : "None";
											break;
										case "Authentication Templates" :
											if (device.getAUTHENTICATION_TEMPLATE_IDS() != null && device.getAUTHENTICATION_TEMPLATE_IDS().size() > 0) {
												StringBuilder authenticationTemplateNamesString = new StringBuilder();
												for (Integer deviceAuthenticationTemplateId : device.getAUTHENTICATION_TEMPLATE_IDS()) {
													if (deviceAuthenticationTemplateId != null && authenticationTemplatesMap.get(deviceAuthenticationTemplateId) != null) {
														authenticationTemplateNamesString.append(authenticationTemplatesMap.get(deviceAuthenticationTemplateId).getNAME()).append(", ");
													}
												}
												if (authenticationTemplateNamesString.length() > 0) {
													authenticationTemplateNamesString.setLength(authenticationTemplateNamesString.length() - 2);
												}
												String authenticationTemplateNamesStringString = authenticationTemplateNamesString.toString();
												if (authenticationTemplateNamesStringString.length() > 0) {
													statusGraphKey = authenticationTemplateNamesStringString;
												} else {
													statusGraphKey = "None";
												}
											} else {
												statusGraphKey = "None";
											}
											break;
										case "Retention" :
											Retention deviceRetention = devicesRetention.get(device.getDEVICE_ID());
											if (deviceRetention == null) {
												deviceRetention = sitesRetention.get(device.getSITE_ID());
											}
											if (deviceRetention == null) {
												deviceRetention = globalRetention;
											}
											if (deviceRetention != null) {
												if (deviceRetention.getRetentionPolicy() == null){
													statusGraphKey = deviceRetention.getType();
												} else {
													statusGraphKey = "Retention Policy";
												}
											} else {
												statusGraphKey = "None";
											}
											break;
										case "Backup Status" :
											if (detailedDevicesMap.get(device.getDEVICE_ID()) != null) {
												String deviceBackupStatus = detailedDevicesMap.get(device.getDEVICE_ID()).getBackupsStatus();
												if (deviceBackupStatus != null && !deviceBackupStatus.equals("")) {
													deviceBackupStatus = deviceBackupStatus.substring(0, 1).toUpperCase() + deviceBackupStatus.substring(1).toLowerCase();
													statusGraphKey = deviceBackupStatus;
												} else {
													statusGraphKey = "None";
												}
											} else {
												statusGraphKey = "None";
											}
											break;
										case "Status Reason" :
											statusGraphKey = detailedDevicesMap.get(device.getDEVICE_ID()) != null ? detailedDevicesMap.get(device.getDEVICE_ID()).getStatusReason() : "None";
											break;
										case "Health Status" :
											if (detailedDevicesMap.get(device.getDEVICE_ID()) != null) {
												String deviceMonitoringStatus = detailedDevicesMap.get(device.getDEVICE_ID()).getMonitoringStatus();
												if (deviceMonitoringStatus != null && !deviceMonitoringStatus.equals("")) {
													statusGraphKey = deviceMonitoringStatus + "%";
												} else {
													statusGraphKey = "None";
												}
											} else {
												statusGraphKey = "None";
											}
											break;
										case "Harmonization Status" :
											if (detailedDevicesMap.get(device.getDEVICE_ID()) != null) {
												String deviceComplianceStatus = detailedDevicesMap.get(device.getDEVICE_ID()).getComplianceStatus();
												if (deviceComplianceStatus != null && !deviceComplianceStatus.equals("")) {
													statusGraphKey = deviceComplianceStatus + "%";
												} else {
													statusGraphKey = "None";
												}
											} else {
												statusGraphKey = "None";
											}
											break;
										default :
										}
										// Devices sharing a key are gathered into one list, and
										// the list size becomes that key's data point in
										// addGraphDataToContext.
										List<String> statusGraphValue = graphData.get(statusGraphKey);
										if (statusGraphValue != null) {
											statusGraphValue.add(device.getDEVICE_NAME());
										} else {
											statusGraphValue = new ArrayList<>(Arrays.asList(device.getDEVICE_NAME()));
											graphData.put(statusGraphKey, statusGraphValue);
										}
									}
								}
								// Status colouring is switched on only for the three groupings
								// whose keys are status words.
								addGraphDataToContext(context, positionPostfix, graphData, groupByColumn.equals("Backup Status") || groupByColumn.equals("Health Status") || groupByColumn.equals("Harmonization Status"));
							}
						}
					}
				}
				break;
			// Reads every group of the chosen site, not only groups tied to the report; In Use
			// comes from a usage map, and grouping supports Site and In Use.
			case "Device Groups" :
				GroupManager groupManager = (GroupManager)BackBoxSpringController.appContext.getBean("groupManager");
				if (groupManager != null) {
					List<Group> groups = groupManager.getAllGroups(requiredSiteToCheck);
					if (groups != null && groups.size() > 0) {
						Map<Integer, Boolean> groupsUsage = new HashMap<>();
						// Usage flags are loaded only when In Use is shown or grouped on; the
						// table and graph read them as Boolean values per group id.
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("In Use") > -1 || groupByColumn != null && "In Use".equals(groupByColumn)) {
							groupsUsage = groupManager.getGroupUsage(requiredSiteToCheck, groups);
						}

						if (dataColumns != null) {
							List<List<String>> groupDataRows = new ArrayList<>();
							for (Group group : groups) {
								if (group != null) {
									List<String> groupDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												groupDataRow.add(group.getGROUP_NAME());
												break;
											case "Description" :
												groupDataRow.add(group.getDESCRIPTION());
												break;
											case "Site" :
												groupDataRow.add(group.getSITE_NAME() != null ? group.getSITE_NAME() : "Global");
												break;
											case "Number of Devices" :
												groupDataRow.add(group.getDEVICE_COUNT() + "");
												break;
											case "In Use" :
												groupDataRow.add(groupsUsage.get(group.getID()) ? "Yes" : "No");
												break;
											default :
												groupDataRow.add("");
											}
										} else {
											groupDataRow.add("");
										}
									}
									groupDataRows.add(groupDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, groupDataRows);
							// Tells the template whether item lists accompany the rows; when true
							// the items are string-keyed device lists marked with type "Devices".
							context.setVariable("data_include_items" + positionPostfix, includeDataItems);
							if (includeDataItems) {
								context.setVariable("data_items_type" + positionPostfix, "Devices");
								Map<String, List<DeviceInGroupForJson>> groupsItems = groupManager.getAllGroupItems(requiredSiteToCheck);
								context.setVariable("data_items" + positionPostfix, groupsItems != null ? groupsItems : new HashMap<>());
							}
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (Group group : groups) {
								if (group != null) {
									String statusGraphKey = group.getGROUP_NAME();
									switch (groupByColumn) {
									case "Site" :
										statusGraphKey = group.getSITE_NAME() != null ? group.getSITE_NAME() : "Global";
										break;
									case "In Use" :
										statusGraphKey = groupsUsage.get(group.getID()) ? "Yes" : "No";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(group.getGROUP_NAME());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(group.getGROUP_NAME()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, false);
						}
					}
				}
				break;
			// Tasks follow the same pattern as groups: rows per task, usage loaded on demand, and
			// grouping by Site or In Use, with any other column giving one slice per task name.
			case "Tasks" :
				TaskManager taskManager = (TaskManager)BackBoxSpringController.appContext.getBean("taskManager");
				if (taskManager != null) {
					List<Task> tasks = taskManager.getAllTasks(requiredSiteToCheck);
					if (tasks != null && tasks.size() > 0) {
						Map<Integer, Boolean> tasksUsage = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("In Use") > -1 || groupByColumn != null && "In Use".equals(groupByColumn)) {
							tasksUsage = taskManager.getTaskUsage(requiredSiteToCheck, tasks);
						}

						// Table rows for tasks end the case with a break, so no item list and no
						// graph data are built alongside them.
						if (dataColumns != null) {
							List<List<String>> taskDataRows = new ArrayList<>();
							for (Task task : tasks) {
								if (task != null) {
									List<String> taskDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												taskDataRow.add(task.getName());
												break;
											case "Description" :
												taskDataRow.add(task.getDescription());
												break;
											case "Site" :
												taskDataRow.add(task.getSiteName() != null ? task.getSiteName() : "Global");
												break;
											case "In Use" :
												taskDataRow.add(tasksUsage.get(task.getId()) ? "Yes" : "No");
												break;
											default :
												taskDataRow.add("");
											}
										} else {
											taskDataRow.add("");
										}
									}
									taskDataRows.add(taskDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, taskDataRows);
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (Task task : tasks) {
								if (task != null) {
									String statusGraphKey = task.getName();
									switch (groupByColumn) {
									case "Site" :
										statusGraphKey = task.getSiteName() != null ? task.getSiteName() : "Global";
										break;
									case "In Use" :
										statusGraphKey = tasksUsage.get(task.getId()) ? "Yes" : "No";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(task.getName());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(task.getName()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, false);
						}
					}
				}
				break;
			case "Task Jobs" :
				// Task jobs come from the backup job manager filtered by JobTypeEnum.TASK, and
				// each optional map is loaded only when its column or grouping is requested.
				BackupJobManager taskJobManager = (BackupJobManager)BackBoxSpringController.appContext.getBean("backupJobManager");
				if (taskJobManager != null) {
					List<BackupJob> taskJobs = taskJobManager.selectAllBackupJobs(requiredSiteToCheck, false, JobTypeEnum.TASK);
					if (taskJobs != null && taskJobs.size() > 0) {
						Map<Integer, Site> sitesMap = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Site") > -1 || groupByColumn != null && "Site".equals(groupByColumn)) {
							SiteManager siteManager = (SiteManager)BackBoxSpringController.appContext.getBean("siteManager");
							sitesMap = siteManager != null ? siteManager.getAllSitesAsMap(requiredSiteToCheck) : new HashMap<>();
						}
						Map<Integer, Integer> taskJobDeviceAmounts = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Number of Devices") > -1 || groupByColumn != null && "Number of Devices".equals(groupByColumn)) {
							taskJobDeviceAmounts = taskJobManager.getTaskJobsAmountOfDevices(requiredSiteToCheck);
						}
						Map<Integer, String> taskJobsStatus = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Status") > -1 || groupByColumn != null && "Status".equals(groupByColumn)) {
							taskJobsStatus = taskJobManager.getTaskJobsStatus(requiredSiteToCheck);
						}
						Map<Integer, Schedule> taskJobSchedules = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Schedule") > -1 || groupByColumn != null && "Schedule".equals(groupByColumn)) {
							ScheduleManager scheduleManager = (ScheduleManager)BackBoxSpringController.appContext.getBean("scheduleManager");
							taskJobSchedules = scheduleManager != null ? scheduleManager.getAllSchedulesAsMap(requiredSiteToCheck) : new HashMap<>();
						}
						DateFormat dayFormatForSource = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Next Execution") > -1 || groupByColumn != null && "Next Execution".equals(groupByColumn)) {
							try {
								DateEntry administrationDateEntry = TimeAndDateManager.getDateEntry();
								String administrationDateFormate = administrationDateEntry.getDATE_FORMAT().replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + ("12 H".equals(administrationDateEntry.getTIME_FORMAT()) ? " hh:mm:ss a" : " HH:mm:ss");
								dayFormatForSource = new SimpleDateFormat(administrationDateFormate);
							} catch (Exception e) {}
						}
						Map<Integer, Notification> notificationsMap = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Notification") > -1 || groupByColumn != null && "Notification".equals(groupByColumn)) {
							NotificationManager notificationManager = (NotificationManager)BackBoxSpringController.appContext.getBean("notificationManager");
							notificationsMap = notificationManager != null ? notificationManager.getAllNotificationAsMap(requiredSiteToCheck) : new HashMap<>();
						}

						if (dataColumns != null) {
							List<List<String>> taskJobDataRows = new ArrayList<>();
							for (BackupJob taskJob : taskJobs) {
								if (taskJob != null) {
									List<String> taskJobDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												taskJobDataRow.add(taskJob.getNAME());
												break;
											case "Description" :
												taskJobDataRow.add(taskJob.getDESCRIPTION());
												break;
											case "Site" :
												taskJobDataRow.add(sitesMap.get(taskJob.getSITE_ID()) != null ? sitesMap.get(taskJob.getSITE_ID()).getName() : "Global");
												break;
											case "Number of Devices" :
												taskJobDataRow.add((taskJobDeviceAmounts.get(taskJob.getBACKUP_JOB_ID()) != null ? taskJobDeviceAmounts.get(taskJob.getBACKUP_JOB_ID()) : 0) + "");
												break;
											case "Status" :
												if (taskJobsStatus.get(taskJob.getBACKUP_JOB_ID()) != null) {
													String taskJobStatus = taskJobsStatus.get(taskJob.getBACKUP_JOB_ID());
													if (taskJobStatus != null && !taskJobStatus.equals("")) {
														taskJobStatus = taskJobStatus.substring(0, 1).toUpperCase() + taskJobStatus.substring(1).toLowerCase();
														taskJobDataRow.add(taskJobStatus);
													} else {
														taskJobDataRow.add("None");
													}
												} else {
													taskJobDataRow.add("None");
												}
												break;
											case "Schedule" :
												taskJobDataRow.add(taskJobSchedules.get(taskJob.getSCHEDULE_ID()) != null ? taskJobSchedules.get(taskJob.getSCHEDULE_ID()).getNAME() : "None");
												break;
											case "Next Execution" :
												// A job with a regular schedule asks the scheduler
												// for its next run; otherwise its run-once text is
												// parsed as yyyy-MM-dd HH:mm:ss and reprinted. Any
												// failure in either path shows "None".
												if (taskJob.getRegularScheduleSelected() > 0) {
													try {
														taskJobDataRow.add(dayFormatForSource.format(ScheduleCreator.getInstance().getNextExecutionDate(taskJob.getBACKUP_JOB_ID(), taskJob.getSCHEDULE_ID(), ScheduleType.backupJobSchedule)));
													} catch (Exception e) {
														taskJobDataRow.add("None");
													}
												} else {
													try {
														taskJobDataRow.add(dayFormatForSource.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(taskJob.getRunOnceDateAndHour())));
													} catch (Exception e) {
														taskJobDataRow.add("None");
													}
												}
												break;
											case "Notification" :
												taskJobDataRow.add(notificationsMap.get(taskJob.getNOTIFICATION_ID()) != null ? notificationsMap.get(taskJob.getNOTIFICATION_ID()).getNAME() : "None");
												break;
											default :
												taskJobDataRow.add("");
											}
										} else {
											taskJobDataRow.add("");
										}
									}
									taskJobDataRows.add(taskJobDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, taskJobDataRows);
							context.setVariable("data_include_items" + positionPostfix, includeDataItems);
							if (includeDataItems) {
								context.setVariable("data_items_type" + positionPostfix, "Devices");
								Map<String, List<DeviceInGroupForJson>> taskJobItems = taskJobManager.getAllTaskJobItems(requiredSiteToCheck);
								context.setVariable("data_items" + positionPostfix, taskJobItems != null ? taskJobItems : new HashMap<>());
							}
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (BackupJob taskJob : taskJobs) {
								if (taskJob != null) {
									String statusGraphKey = taskJob.getNAME();
									switch (groupByColumn) {
									case "Site" :
										statusGraphKey = sitesMap.get(taskJob.getSITE_ID()) != null ? sitesMap.get(taskJob.getSITE_ID()).getName() : "Global";
										break;
									case "Status" :
										if (taskJobsStatus.get(taskJob.getBACKUP_JOB_ID()) != null) {
											String taskJobStatus = taskJobsStatus.get(taskJob.getBACKUP_JOB_ID());
											if (taskJobStatus != null && !taskJobStatus.equals("")) {
												taskJobStatus = taskJobStatus.substring(0, 1).toUpperCase() + taskJobStatus.substring(1).toLowerCase();
												statusGraphKey = taskJobStatus;
											} else {
												statusGraphKey = "None";
											}
										} else {
											statusGraphKey = "None";
										}
										break;
									case "Schedule" :
										statusGraphKey = taskJobSchedules.get(taskJob.getSCHEDULE_ID()) != null ? taskJobSchedules.get(taskJob.getSCHEDULE_ID()).getNAME() : "None";
										break;
									case "Notification" :
										statusGraphKey = notificationsMap.get(taskJob.getNOTIFICATION_ID()) != null ? notificationsMap.get(taskJob.getNOTIFICATION_ID()).getNAME() : "None";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(taskJob.getNAME());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(taskJob.getNAME()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							// Colouring by status applies only when grouping on Status, where keys
							// are capitalised job statuses.
							addGraphDataToContext(context, positionPostfix, graphData, groupByColumn.equals("Status"));
						}
					}
				}
				break;
			case "Backup Jobs" :
				BackupJobManager backupJobManager = (BackupJobManager)BackBoxSpringController.appContext.getBean("backupJobManager");
				if (backupJobManager != null) {
					// Same layout as task jobs but with JobTypeEnum.BACKUP; Next Execution
					// requires a positive schedule id and otherwise shows "None" without a
					// run-once fallback.
					List<BackupJob> backupJobs = backupJobManager.selectAllBackupJobs(requiredSiteToCheck, false, JobTypeEnum.BACKUP);
					if (backupJobs != null && backupJobs.size() > 0) {
						Map<Integer, Site> sitesMap = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Site") > -1 || groupByColumn != null && "Site".equals(groupByColumn)) {
							SiteManager siteManager = (SiteManager)BackBoxSpringController.appContext.getBean("siteManager");
							sitesMap = siteManager != null ? siteManager.getAllSitesAsMap(requiredSiteToCheck) : new HashMap<>();
						}
						Map<Integer, Integer> backupJobDeviceAmounts = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Number of Devices") > -1 || groupByColumn != null && "Number of Devices".equals(groupByColumn)) {
							backupJobDeviceAmounts = backupJobManager.getBackupJobsAmountOfDevices(requiredSiteToCheck);
						}
						Map<Integer, String> backupJobsStatus = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Status") > -1 || groupByColumn != null && "Status".equals(groupByColumn)) {
							backupJobsStatus = backupJobManager.getBackupJobsStatus(requiredSiteToCheck);
						}
						Map<Integer, Schedule> backupJobSchedules = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Schedule") > -1 || groupByColumn != null && "Schedule".equals(groupByColumn)) {
							ScheduleManager scheduleManager = (ScheduleManager)BackBoxSpringController.appContext.getBean("scheduleManager");
							backupJobSchedules = scheduleManager != null ? scheduleManager.getAllSchedulesAsMap(requiredSiteToCheck) : new HashMap<>();
						}
						DateFormat dayFormatForSource = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Next Execution") > -1 || groupByColumn != null && "Next Execution".equals(groupByColumn)) {
							try {
								DateEntry administrationDateEntry = TimeAndDateManager.getDateEntry();
								String administrationDateFormate = administrationDateEntry.getDATE_FORMAT().replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + ("12 H".equals(administrationDateEntry.getTIME_FORMAT()) ? " hh:mm:ss a" : " HH:mm:ss");
								dayFormatForSource = new SimpleDateFormat(administrationDateFormate);
							} catch (Exception e) {}
						}
						Map<Integer, Notification> notificationsMap = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Notification") > -1 || groupByColumn != null && "Notification".equals(groupByColumn)) {
							NotificationManager notificationManager = (NotificationManager)BackBoxSpringController.appContext.getBean("notificationManager");
							notificationsMap = notificationManager != null ? notificationManager.getAllNotificationAsMap(requiredSiteToCheck) : new HashMap<>();
						}

						if (dataColumns != null) {
							List<List<String>> backupJobDataRows = new ArrayList<>();
							for (BackupJob backupJob : backupJobs) {
								if (backupJob != null) {
									List<String> backupJobDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												backupJobDataRow.add(backupJob.getNAME());
												break;
											case "Description" :
												backupJobDataRow.add(backupJob.getDESCRIPTION());
												break;
											case "Site" :
												backupJobDataRow.add(sitesMap.get(backupJob.getSITE_ID()) != null ? sitesMap.get(backupJob.getSITE_ID()).getName() : "Global");
												break;
											case "Number of Devices" :
												backupJobDataRow.add((backupJobDeviceAmounts.get(backupJob.getBACKUP_JOB_ID()) != null ? backupJobDeviceAmounts.get(backupJob.getBACKUP_JOB_ID()) : 0) + "");
												break;
											case "Status" :
												if (backupJobsStatus.get(backupJob.getBACKUP_JOB_ID()) != null) {
													String backupJobStatus = backupJobsStatus.get(backupJob.getBACKUP_JOB_ID());
													if (backupJobStatus != null && !backupJobStatus.equals("")) {
														backupJobStatus = backupJobStatus.substring(0, 1).toUpperCase() + backupJobStatus.substring(1).toLowerCase();
														backupJobDataRow.add(backupJobStatus);
													} else {
														backupJobDataRow.add("None");
													}
												} else {
													backupJobDataRow.add("None");
												}
												break;
											case "Schedule" :
												backupJobDataRow.add(backupJobSchedules.get(backupJob.getSCHEDULE_ID()) != null ? backupJobSchedules.get(backupJob.getSCHEDULE_ID()).getNAME() : "None");
												break;
											case "Next Execution" :
												if (backupJob.getSCHEDULE_ID() > 0) {
													try {
														backupJobDataRow.add(dayFormatForSource.format(ScheduleCreator.getInstance().getNextExecutionDate(backupJob.getBACKUP_JOB_ID(), backupJob.getSCHEDULE_ID(), ScheduleType.backupJobSchedule)));
													} catch (Exception e) {
														backupJobDataRow.add("None");
													}
												} else {
													backupJobDataRow.add("None");
												}
												break;
											case "Notification" :
												backupJobDataRow.add(notificationsMap.get(backupJob.getNOTIFICATION_ID()) != null ? notificationsMap.get(backupJob.getNOTIFICATION_ID()).getNAME() : "None");
												break;
											default :
												backupJobDataRow.add("");
											}
										} else {
											backupJobDataRow.add("");
										}
									}
									backupJobDataRows.add(backupJobDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, backupJobDataRows);
							context.setVariable("data_include_items" + positionPostfix, includeDataItems);
							if (includeDataItems) {
								context.setVariable("data_items_type" + positionPostfix, "Devices");
								Map<String, List<DeviceInGroupForJson>> backupJobItems = backupJobManager.getAllBackupJobItems(requiredSiteToCheck);
								context.setVariable("data_items" + positionPostfix, backupJobItems != null ? backupJobItems : new HashMap<>());
							}
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (BackupJob backupJob : backupJobs) {
								if (backupJob != null) {
									String statusGraphKey = backupJob.getNAME();
									switch (groupByColumn) {
									case "Site" :
										statusGraphKey = sitesMap.get(backupJob.getSITE_ID()) != null ? sitesMap.get(backupJob.getSITE_ID()).getName() : "Global";
										break;
									case "Status" :
										if (backupJobsStatus.get(backupJob.getBACKUP_JOB_ID()) != null) {
											String backupJobStatus = backupJobsStatus.get(backupJob.getBACKUP_JOB_ID());
											if (backupJobStatus != null && !backupJobStatus.equals("")) {
												backupJobStatus = backupJobStatus.substring(0, 1).toUpperCase() + backupJobStatus.substring(1).toLowerCase();
												statusGraphKey = backupJobStatus;
											} else {
												statusGraphKey = "None";
											}
										} else {
											statusGraphKey = "None";
										}
										break;
									case "Schedule" :
										statusGraphKey = backupJobSchedules.get(backupJob.getSCHEDULE_ID()) != null ? backupJobSchedules.get(backupJob.getSCHEDULE_ID()).getNAME() : "None";
										break;
									case "Notification" :
										statusGraphKey = notificationsMap.get(backupJob.getNOTIFICATION_ID()) != null ? notificationsMap.get(backupJob.getNOTIFICATION_ID()).getNAME() : "None";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(backupJob.getNAME());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(backupJob.getNAME()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, groupByColumn.equals("Status"));
						}
					}
				}
				break;
			// Harmonization jobs are loaded without their items; when included items are requested
			// they come from a separate call at the end of the table branch.
			case "Harmonization Jobs" :
				ComplianceJobManager complianceJobManager = (ComplianceJobManager)BackBoxSpringController.appContext.getBean("complianceJobManager");
				if (complianceJobManager != null) {
					List<ComplianceJob> complianceJobs = complianceJobManager.getAllComplianceJobsWithoutItems(requiredSiteToCheck, false);
					if (complianceJobs != null && complianceJobs.size() > 0) {
						Map<Integer, Site> sitesMap = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Site") > -1 || groupByColumn != null && "Site".equals(groupByColumn)) {
							SiteManager siteManager = (SiteManager)BackBoxSpringController.appContext.getBean("siteManager");
							sitesMap = siteManager != null ? siteManager.getAllSitesAsMap(requiredSiteToCheck) : new HashMap<>();
						}
						Map<Integer, String> complianceJobsStatus = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Status") > -1 || groupByColumn != null && "Status".equals(groupByColumn)) {
							complianceJobsStatus = complianceJobManager.getComplianceJobsStatus(requiredSiteToCheck);
						}
						Map<Integer, Schedule> complianceJobSchedules = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Schedule") > -1 || groupByColumn != null && "Schedule".equals(groupByColumn)) {
							ScheduleManager scheduleManager = (ScheduleManager)BackBoxSpringController.appContext.getBean("scheduleManager");
							complianceJobSchedules = scheduleManager != null ? scheduleManager.getAllSchedulesAsMap(requiredSiteToCheck) : new HashMap<>();
						}
						DateFormat dayFormatForSource = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Next Execution") > -1 || groupByColumn != null && "Next Execution".equals(groupByColumn)) {
							try {
								DateEntry administrationDateEntry = TimeAndDateManager.getDateEntry();
								String administrationDateFormate = administrationDateEntry.getDATE_FORMAT().replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + ("12 H".equals(administrationDateEntry.getTIME_FORMAT()) ? " hh:mm:ss a" : " HH:mm:ss");
								dayFormatForSource = new SimpleDateFormat(administrationDateFormate);
							} catch (Exception e) {}
						}
						Map<Integer, Notification> notificationsMap = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Notification") > -1 || groupByColumn != null && "Notification".equals(groupByColumn)) {
							NotificationManager notificationManager = (NotificationManager)BackBoxSpringController.appContext.getBean("notificationManager");
							notificationsMap = notificationManager != null ? notificationManager.getAllNotificationAsMap(requiredSiteToCheck) : new HashMap<>();
						}

						if (dataColumns != null) {
							List<List<String>> complianceJobDataRows = new ArrayList<>();
							for (ComplianceJob complianceJob : complianceJobs) {
								if (complianceJob != null) {
									List<String> complianceJobDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												complianceJobDataRow.add(complianceJob.getName());
												break;
											case "Description" :
												complianceJobDataRow.add(complianceJob.getDescription());
												break;
											case "Site" :
												complianceJobDataRow.add(sitesMap.get(complianceJob.getSiteId()) != null ? sitesMap.get(complianceJob.getSiteId()).getName() : "Global");
												break;
											case "Number of Devices" :
												// The device count is queried once per job row, so a
												// table with this column makes one extra call for
												// each job.
												complianceJobDataRow.add(complianceJobManager.getDevicesForJobId(requiredSiteToCheck, complianceJob.getJobId()).size() + "");
												break;
											case "Remediation" :
												complianceJobDataRow.add(complianceJob.isRemediationRequired() ? "Yes" : "No");
												break;
											case "Status" :
												if (complianceJobsStatus.get(complianceJob.getJobId()) != null) {
													String complianceJobStatus = complianceJobsStatus.get(complianceJob.getJobId());
													if (complianceJobStatus != null && !complianceJobStatus.equals("")) {
														complianceJobStatus = complianceJobStatus.substring(0, 1).toUpperCase() + complianceJobStatus.substring(1).toLowerCase();
														complianceJobDataRow.add(complianceJobStatus);
													} else {
														complianceJobDataRow.add("None");
													}
												} else {
													complianceJobDataRow.add("None");
												}
												break;
											case "Schedule" :
												complianceJobDataRow.add(complianceJobSchedules.get(complianceJob.getScheduleId()) != null ? complianceJobSchedules.get(complianceJob.getScheduleId()).getNAME() : "None");
												break;
											case "Next Execution" :
												// Jobs with a positive schedule id ask the scheduler
												// using the compliance job schedule type; others
												// fall back to the run-once text like task jobs.
												if (complianceJob.getScheduleId() > 0) {
													try {
														complianceJobDataRow.add(dayFormatForSource.format(ScheduleCreator.getInstance().getNextExecutionDate(complianceJob.getJobId(), complianceJob.getScheduleId(), ScheduleType.complianceJobSchedule)));
													} catch (Exception e) {
														complianceJobDataRow.add("None");
													}
												} else {
													try {
														complianceJobDataRow.add(dayFormatForSource.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(complianceJob.getRunOnceDateAndHour())));
													} catch (Exception e) {
														complianceJobDataRow.add("None");
													}
												}
												break;
											case "Notification" :
												complianceJobDataRow.add(notificationsMap.get(complianceJob.getNotificationId()) != null ? notificationsMap.get(complianceJob.getNotificationId()).getNAME() : "None");
												break;
											default :
												complianceJobDataRow.add("");
											}
										} else {
											complianceJobDataRow.add("");
										}
									}
									complianceJobDataRows.add(complianceJobDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, complianceJobDataRows);
							context.setVariable("data_include_items" + positionPostfix, includeDataItems);
							if (includeDataItems) {
								context.setVariable("data_items_type" + positionPostfix, "Devices");
								Map<String, List<DeviceInGroupForJson>> complianceJobItems = complianceJobManager.getAllComplianceJobItems(requiredSiteToCheck);
								context.setVariable("data_items" + positionPostfix, complianceJobItems != null ? complianceJobItems : new HashMap<>());
							}
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (ComplianceJob complianceJob : complianceJobs) {
								if (complianceJob != null) {
									String statusGraphKey = complianceJob.getName();
									switch (groupByColumn) {
									case "Site" :
										statusGraphKey = sitesMap.get(complianceJob.getSiteId()) != null ? sitesMap.get(complianceJob.getSiteId()).getName() : "Global";
										break;
									case "Remediation" :
										statusGraphKey = complianceJob.isRemediationRequired() ? "Yes" : "No";
										break;
									case "Status" :
										if (complianceJobsStatus.get(complianceJob.getJobId()) != null) {
											String complianceJobStatus = complianceJobsStatus.get(complianceJob.getJobId());
											if (complianceJobStatus != null && !complianceJobStatus.equals("")) {
												complianceJobStatus = complianceJobStatus.substring(0, 1).toUpperCase() + complianceJobStatus.substring(1).toLowerCase();
												statusGraphKey = complianceJobStatus;
											} else {
												statusGraphKey = "None";
											}
										} else {
											statusGraphKey = "None";
										}
										break;
									case "Schedule" :
										statusGraphKey = complianceJobSchedules.get(complianceJob.getScheduleId()) != null ? complianceJobSchedules.get(complianceJob.getScheduleId()).getNAME() : "None";
										break;
									case "Notification" :
										statusGraphKey = notificationsMap.get(complianceJob.getNotificationId()) != null ? notificationsMap.get(complianceJob.getNotificationId()).getNAME() : "None";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(complianceJob.getName());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(complianceJob.getName()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, groupByColumn.equals("Status"));
						}
					}
				}
				break;
			// Compliances, their categories and their signatures arrive as one flat list and are
			// split into separate structures for the template.
			case "Harmonizations" :
				ComplianceManager complianceManager = (ComplianceManager)BackBoxSpringController.appContext.getBean("complianceManager");
				if (complianceManager != null) {
					List<ComplianceSignature> compliancesSectionsAndSignatures = complianceManager.getAllCompliancesCategoriesAndSignatures(requiredSiteToCheck);
					// Sorting by compliance, then category, then name puts each compliance's own
					// row, whose category is "", before its categories and signatures; the
					// signature counter below depends on that order to find a starting value.
					Collections.sort(compliancesSectionsAndSignatures, new Comparator<ComplianceSignature>() {
						@Override
						public int compare(ComplianceSignature complianceSignature1, ComplianceSignature complianceSignature2) {
							if (!complianceSignature1.getComplianceName().equals(complianceSignature2.getComplianceName())) {
								return complianceSignature1.getComplianceName().compareTo(complianceSignature2.getComplianceName());
							} else if (!complianceSignature1.getCategoryName().equals(complianceSignature2.getCategoryName())) {
								return complianceSignature1.getCategoryName().compareTo(complianceSignature2.getCategoryName());
							} else {
								return complianceSignature1.getName().compareTo(complianceSignature2.getName());
							}
						}
					});
					if (compliancesSectionsAndSignatures != null) {
						List<ComplianceSignature> compliancesForGlobalReport = new ArrayList<>();
						Map<Integer, Integer> amountOfSignaturesInCompliances = new HashMap<>();
						Map<Integer, List<ComplianceSignature>> compliancesCategoriesForGlobalReport = new HashMap<>();
						Map<Integer, List<ComplianceSignature>> categoriesSignaturesForGlobalReport = new HashMap<>();
						for (ComplianceSignature complianceAndCategoryOrSignature : compliancesSectionsAndSignatures) {
							if (complianceAndCategoryOrSignature != null &&	complianceAndCategoryOrSignature.getComplianceName() != null && complianceAndCategoryOrSignature.getCategoryName() != null && complianceAndCategoryOrSignature.getName() != null) {
								if (complianceAndCategoryOrSignature.getSiteName() == null || complianceAndCategoryOrSignature.getSiteName().equals("")) {
									complianceAndCategoryOrSignature.setSiteName("Global");
								}
								// Category and name both set means a signature, filed under its
								// category id and counted for its compliance; category only means
								// a category filed under its compliance id; neither means the
								// compliance itself, whose count starts at 0. Example: rows
								// (C,"",""), (C,K,""), (C,K,S1), (C,K,S2) give count 2 for C.
								if (!complianceAndCategoryOrSignature.getCategoryName().equals("") && !complianceAndCategoryOrSignature.getName().equals("")) {
									List<ComplianceSignature> complianceCategorySignaturesList = categoriesSignaturesForGlobalReport.get(complianceAndCategoryOrSignature.getCategoryId());
									if (complianceCategorySignaturesList == null) {
										complianceCategorySignaturesList = new ArrayList<>();
										categoriesSignaturesForGlobalReport.put(complianceAndCategoryOrSignature.getCategoryId(), complianceCategorySignaturesList);
									}
									complianceCategorySignaturesList.add(complianceAndCategoryOrSignature);
									amountOfSignaturesInCompliances.put(complianceAndCategoryOrSignature.getComplianceId(), amountOfSignaturesInCompliances.get(complianceAndCategoryOrSignature.getComplianceId()) + 1);
								} else {
									if (!complianceAndCategoryOrSignature.getCategoryName().equals("")) {
										List<ComplianceSignature> complianceCategoriesList = compliancesCategoriesForGlobalReport.get(complianceAndCategoryOrSignature.getComplianceId());
										if (complianceCategoriesList == null) {
											complianceCategoriesList = new ArrayList<>();
											compliancesCategoriesForGlobalReport.put(complianceAndCategoryOrSignature.getComplianceId(), complianceCategoriesList);
										}
										complianceCategoriesList.add(complianceAndCategoryOrSignature);
									} else {
										compliancesForGlobalReport.add(complianceAndCategoryOrSignature);
										amountOfSignaturesInCompliances.put(complianceAndCategoryOrSignature.getComplianceId(), 0);
									}
								}
							}
						}
						context.setVariable("data_harmonization_compliances" + positionPostfix, compliancesForGlobalReport);
						context.setVariable("data_harmonization_amounts" + positionPostfix, amountOfSignaturesInCompliances);
						context.setVariable("data_harmonization_categories" + positionPostfix, compliancesCategoriesForGlobalReport);
						context.setVariable("data_harmonization_signatures" + positionPostfix, categoriesSignaturesForGlobalReport);
						context.setVariable("data_include_items" + positionPostfix, includeDataItems);
						// Items are fetched only when at least one compliance row was found.
						if (includeDataItems && compliancesForGlobalReport.size() > 0) {
							Map<String, List<VendorProductVersionOptionWrapper>> complianceItems = complianceManager.getAllOptionsInAllComplianceSignatures(requiredSiteToCheck, true);
							context.setVariable("data_items" + positionPostfix, complianceItems != null ? complianceItems : new HashMap<>());
						}
					}
				}
				break;
			// Notifications offer Yes/No columns for each delivery channel; grouping on one of
			// them splits the notifications into Yes and No slices.
			case "Notifications" :
				NotificationManager notificationManager = (NotificationManager)BackBoxSpringController.appContext.getBean("notificationManager");
				if (notificationManager != null) {
					List<Notification> notifications = notificationManager.selectAllNotifications(requiredSiteToCheck);
					if (notifications != null && notifications.size() > 0) {
						Map<Integer, Boolean> notificationsUsage = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("In Use") > -1 || groupByColumn != null && "In Use".equals(groupByColumn)) {
							notificationsUsage = notificationManager.getNotificationUsage(requiredSiteToCheck, notifications);
						}

						if (dataColumns != null) {
							List<List<String>> notificationDataRows = new ArrayList<>();
							for (Notification notification : notifications) {
								if (notification != null) {
									List<String> notificationDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												notificationDataRow.add(notification.getNAME());
												break;
											case "Description" :
												notificationDataRow.add(notification.getDESCRIPTION());
												break;
											case "Site" :
												notificationDataRow.add(notification.getSITE_NAME() != null ? notification.getSITE_NAME() : "Global");
												break;
											case "Email" :
												notificationDataRow.add(notification.getEMAIL() ? "Yes" : "No");
												break;
											case "Syslog" :
												notificationDataRow.add(notification.getSYSLOG() ? "Yes" : "No");
												break;
											case "SNMP" :
												notificationDataRow.add(notification.getSNMP() ? "Yes" : "No");
												break;
											case "HTTP" :
												notificationDataRow.add(notification.getHTTP() ? "Yes" : "No");
												break;
											case "Alerts" :
												notificationDataRow.add(notification.getALERTS() ? "Yes" : "No");
												break;
											case "In Use" :
												notificationDataRow.add(notificationsUsage.get(notification.getID()) ? "Yes" : "No");
												break;
											default :
												notificationDataRow.add("");
											}
										} else {
											notificationDataRow.add("");
										}
									}
									notificationDataRows.add(notificationDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, notificationDataRows);
							context.setVariable("data_include_items" + positionPostfix, includeDataItems);
							// Items here are users per notification, marked with type "Users"
							// instead of "Devices".
							if (includeDataItems) {
								context.setVariable("data_items_type" + positionPostfix, "Users");
								Map<String, List<NotificationUserDetails>> userDetails = notificationManager.getAllNotificationItems(requiredSiteToCheck);
								context.setVariable("data_items" + positionPostfix, userDetails != null ? userDetails : new HashMap<>());
							}
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (Notification notification : notifications) {
								if (notification != null) {
									String statusGraphKey = notification.getNAME();
									switch (groupByColumn) {
									case "Site" :
										statusGraphKey = notification.getSITE_NAME() != null ? notification.getSITE_NAME() : "Global";
										break;
									case "Email" :
										statusGraphKey = notification.getEMAIL() ? "Yes" : "No";
										break;
									case "Syslog" :
										statusGraphKey = notification.getSYSLOG() ? "Yes" : "No";
										break;
									case "SNMP" :
										statusGraphKey = notification.getSNMP() ? "Yes" : "No";
										break;
									case "HTTP" :
										statusGraphKey = notification.getHTTP() ? "Yes" : "No";
										break;
									case "Alerts" :
										statusGraphKey = notification.getALERTS() ? "Yes" : "No";
										break;
									case "In Use" :
										statusGraphKey = notificationsUsage.get(notification.getID()) ? "Yes" : "No";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(notification.getNAME());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(notification.getNAME()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, false);
						}
					}
				}
				break;
			// Schedules show Name, Description, Site and In Use directly, and derive Type, Info
			// and Start Time by parsing the stored schedule string.
			case "Schedules" :
				ScheduleManager scheduleManager = (ScheduleManager)BackBoxSpringController.appContext.getBean("scheduleManager");
				if (scheduleManager != null) {
					List<Schedule> schedules = scheduleManager.getScheduleList(requiredSiteToCheck);
					if (schedules != null && schedules.size() > 0) {
						if (dataColumns != null) {
							boolean scheduleTypeDataColumn = false;
							boolean scheduleInfoDataColumn = false;
							boolean scheduleTimeDataColumn = false;
							if (Arrays.asList(dataColumns).indexOf("Type") > -1) {
								scheduleTypeDataColumn = true;
							}
							if (Arrays.asList(dataColumns).indexOf("Info") > -1) {
								scheduleInfoDataColumn = true;
							}
							if (Arrays.asList(dataColumns).indexOf("Start Time") > -1) {
								scheduleTimeDataColumn = true;
							}
							List<List<String>> scheduleDataRows = new ArrayList<>();
							for (Schedule schedule : schedules) {
								if (schedule != null) {
									String scheduleType = "";
									String scheduleInfo = "";
									String scheduleStartTime = "";
									// The string is parsed only when one of the three derived
									// columns is requested; the inner catch swallows errors,
									// keeping whatever was already computed and "" for the rest.
									if (scheduleTypeDataColumn || scheduleInfoDataColumn || scheduleTimeDataColumn) {
										try {
											// The schedule string has five colon fields: a kind
											// letter (I, D, W or M), a count or month day, a
											// weekday bit mask, the start hour and the start
											// minute. Example: "W:1:34:08:30" gives type Week,
											// info "On Mondays, Fridays" (34 = 2 + 32) and start
											// time 08:30.
											String scheduleString = schedule.getSCHEDULE();
											String[] scheduleStringValues = scheduleString.split(":");
											if (scheduleStringValues.length == 5 && scheduleStringValues[0] != null && !"".equals(scheduleStringValues[0])) {
												switch (scheduleStringValues[0]) {
												case "I" :
													scheduleType = "Minute";
													break;
												case "D" :
													scheduleType = "Day";
													break;
												case "W" :
													scheduleType = "Week";
													break;
												case "M" :
													scheduleType = "Month";
													break;
												}
											} else {
												scheduleType = "";
											}
											if (scheduleStringValues.length == 5 && scheduleStringValues[0] != null && !"".equals(scheduleStringValues[0]) && scheduleStringValues[1] != null && !"".equals(scheduleStringValues[1]) && scheduleStringValues[2] != null && !"".equals(scheduleStringValues[2])) {
												switch (scheduleStringValues[0]) {
												case "I" :
													// Example: a count of "15" gives "Every 15 minutes";
													// a count of exactly "1" drops the plural s.
													scheduleInfo = "Every " + scheduleStringValues[1] + " minute" + ("1".equals(scheduleStringValues[1]) ? "" : "s");
													break;
												case "D" :
													scheduleInfo = "Every " + scheduleStringValues[1] + " day" + ("1".equals(scheduleStringValues[1]) ? "" : "s");
													break;
												case "W" :
													int daysOfWeek = 0;
													try {
														daysOfWeek = Integer.parseInt(scheduleStringValues[2]);
													} catch (Exception e) {
													}
													// Bit value 1 stands for Sunday up to 64 for
													// Saturday; an unparsable mask counts as 0, which
													// yields "No days chosen".
													boolean sundaySelected = (daysOfWeek & 1) == 1;
													boolean mondaySelected = (daysOfWeek & 2) == 2;
													boolean tuesdaySelected = (daysOfWeek & 4) == 4;
													boolean wednesdaySelected = (daysOfWeek & 8) == 8;
													boolean thursdaySelected = (daysOfWeek & 16) == 16;
													boolean fridaySelected = (daysOfWeek & 32) == 32;
													boolean saturdaySelected = (daysOfWeek & 64) == 64;
													boolean anyDaySelected = sundaySelected || mondaySelected || tuesdaySelected || wednesdaySelected
															|| thursdaySelected || fridaySelected || saturdaySelected;
													StringBuilder daysList = new StringBuilder();
													boolean dayEntered = false;
													if (anyDaySelected) {
														if (sundaySelected) {
															daysList.append("Sundays");
															dayEntered = true;
														}
														if (mondaySelected) {
															daysList.append(dayEntered ? ", " : "").append("Mondays");
															dayEntered = true;
														}
														if (tuesdaySelected) {
															daysList.append(dayEntered ? ", " : "").append("Tuesdays");
															dayEntered = true;
														}
														if (wednesdaySelected) {
															daysList.append(dayEntered ? ", " : "").append("Wednesdays");
															dayEntered = true;
														}
														if (thursdaySelected) {
															daysList.append(dayEntered ? ", " : "").append("Thursdays");
															dayEntered = true;
														}
														if (fridaySelected) {
															daysList.append(dayEntered ? ", " : "").append("Fridays");
															dayEntered = true;
														}
														if (saturdaySelected) {
															daysList.append(dayEntered ? ", " : "").append("Saturdays");
														}
													}
													scheduleInfo = anyDaySelected ? "On " + daysList.toString() : "No days chosen";
													break;
												case "M" :
													int monthDay = Integer.parseInt(scheduleStringValues[1]);
													String monthDaySuffix = "th";
													// Example: day 22 gives "22nd" and day 11 gives
													// "11th"; a non-numeric day throws and the catch
													// below leaves the info empty.
													if (monthDay == 1 || monthDay == 21 || monthDay == 31) {
														monthDaySuffix = "st";
													} else if (monthDay == 2 || monthDay == 22) {
														monthDaySuffix = "nd";
													} else if (monthDay == 3 || monthDay == 23) {
														monthDaySuffix = "rd";
													}
													scheduleInfo = "On " + scheduleStringValues[1] + monthDaySuffix + " of every month";
													break;
												default:
													scheduleInfo = "";
												}
											} else {
												scheduleInfo = "";
											}
											// Start time needs both hour and minute fields and is
											// joined as "hour:minute" without reformatting.
											if (scheduleStringValues.length == 5 && scheduleStringValues[3] != null && !"".equals(scheduleStringValues[3]) && scheduleStringValues[4] != null && !"".equals(scheduleStringValues[4])) {
												scheduleStartTime = scheduleStringValues[3] + ":" + scheduleStringValues[4];
											} else {
												scheduleStartTime = "";
											}
										} catch (Exception e) {
										}
									}
									List<String> scheduleDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												scheduleDataRow.add(schedule.getNAME());
												break;
											case "Description" :
												scheduleDataRow.add(schedule.getDESCRIPTION());
												break;
											case "Site" :
												scheduleDataRow.add(schedule.getSITE_NAME() != null ? schedule.getSITE_NAME() : "Global");
												break;
											case "In Use" :
												scheduleDataRow.add(schedule.getIN_USE() == 0 ? "No" : "Yes");
												break;
											case "Type" :
												scheduleDataRow.add(scheduleType);
												break;
											case "Info" :
												scheduleDataRow.add(scheduleInfo);
												break;
											case "Start Time" :
												scheduleDataRow.add(scheduleStartTime);
												break;
											default :
												scheduleDataRow.add("");
											}
										} else {
											scheduleDataRow.add("");
										}
									}
									scheduleDataRows.add(scheduleDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, scheduleDataRows);
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (Schedule schedule : schedules) {
								if (schedule != null) {
									String statusGraphKey = schedule.getNAME();
									switch (groupByColumn) {
									case "Site" :
										statusGraphKey = schedule.getSITE_NAME() != null ? schedule.getSITE_NAME() : "Global";
										break;
									case "Type" :
										// Grouping by type splits the schedule string again; an
										// unrecognised kind letter keeps the schedule name as the
										// key.
										String scheduleString = schedule.getSCHEDULE();
										String[] scheduleStringValues = scheduleString.split(":");
										if (scheduleStringValues.length == 5 && scheduleStringValues[0] != null && !"".equals(scheduleStringValues[0])) {
											switch (scheduleStringValues[0]) {
											case "I" :
												statusGraphKey = "Minute";
												break;
											case "D" :
												statusGraphKey = "Day";
												break;
											case "W" :
												statusGraphKey = "Week";
												break;
											case "M" :
												statusGraphKey = "Month";
												break;
											}
										} else {
											statusGraphKey = "None";
										}
										break;
									case "In Use" :
										statusGraphKey = schedule.getIN_USE() == 0 ? "No" : "Yes";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(schedule.getNAME());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(schedule.getNAME()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, false);
						}
					}
				}
				break;
			case "Users" :
				UsersManager usersManager = (UsersManager)BackBoxSpringController.appContext.getBean("usersManager");
				if (usersManager != null) {
					// The caller's username is passed along with the site to the user query.
					List<User> users = usersManager.getAllUsers(requiredSiteToCheck, username);
					if (users != null && users.size() > 0) {
						if (dataColumns != null) {
							List<List<String>> userDataRows = new ArrayList<>();
							for (User user : users) {
								if (user != null) {
									List<String> userDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												userDataRow.add(user.getNAME());
												break;
											case "Username" :
												userDataRow.add(user.getUSER_NAME());
												break;
											case "Email" :
												userDataRow.add(user.getEMAIL());
												break;
											case "Role" :
												userDataRow.add(user.getUSER_ROLE());
												break;
											case "Site" :
												userDataRow.add(user.getSitesNamesAsStringWithCommas());
												break;
											case "Type" :
												// The first letter is capitalised, for example
												// "ldap" becomes "Ldap"; a null or empty type shows
												// "Local".
												userDataRow.add(user.getUSER_TYPE() != null && !user.getUSER_TYPE().equals("") ? user.getUSER_TYPE().substring(0, 1).toUpperCase() + user.getUSER_TYPE().substring(1) : "Local");
												break;
											case "Domain" :
												// A stored domain of "--Select--" is shown as an
												// empty cell.
												userDataRow.add("--Select--".equals(user.getDOMAIN()) ? "" : user.getDOMAIN());
												break;
											default :
												userDataRow.add("");
											}
										} else {
											userDataRow.add("");
										}
									}
									userDataRows.add(userDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, userDataRows);
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (User user : users) {
								if (user != null) {
									String statusGraphKey = user.getNAME();
									switch (groupByColumn) {
									case "Site" :
										// A user is counted once under each of its site names, so
										// a user in two sites adds to both slices; this case does
										// its own accumulation and the shared step below skips the
										// Site grouping.
										if (user.getSitesNames() != null) {
											for (String siteNameForUser : user.getSitesNames()) {
												if (siteNameForUser == null) {
													continue;
												}
												List<String> statusGraphValue = graphData.get(siteNameForUser);
												if (statusGraphValue != null) {
													statusGraphValue.add(user.getNAME());
												} else {
													statusGraphValue = new ArrayList<>(Arrays.asList(user.getNAME()));
													graphData.put(siteNameForUser, statusGraphValue);
												}
											}
										}
										break;
									case "Role" :
										statusGraphKey = user.getUSER_ROLE();
										break;
									case "Type" :
										statusGraphKey = user.getUSER_TYPE();
										break;
									case "Domain" :
										statusGraphKey = "--Select--".equals(user.getDOMAIN()) ? "" : user.getDOMAIN();
										break;
									default :
									}
									if (!groupByColumn.equals("Site")) {
										List<String> statusGraphValue = graphData.get(statusGraphKey);
										if (statusGraphValue != null) {
											statusGraphValue.add(user.getNAME());
										} else {
											statusGraphValue = new ArrayList<>(Arrays.asList(user.getNAME()));
											graphData.put(statusGraphKey, statusGraphValue);
										}
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, false);
						}
					}
				}
				break;
			// OS users offer name, site and two path columns; grouping supports Site only, any
			// other column giving one slice per user name.
			case "OS Users" :
				UsersManager unixUsersManager = (UsersManager)BackBoxSpringController.appContext.getBean("usersManager");
				if (unixUsersManager != null) {
					List<UnixUser> unixUsers = unixUsersManager.getAllUnixUsers(requiredSiteToCheck, 0);
					if (unixUsers != null && unixUsers.size() > 0) {
						Map<Integer, Site> sitesMap = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Site") > -1 || groupByColumn != null && "Site".equals(groupByColumn)) {
							SiteManager siteManager = (SiteManager)BackBoxSpringController.appContext.getBean("siteManager");
							sitesMap = siteManager != null ? siteManager.getAllSitesAsMap(requiredSiteToCheck) : new HashMap<>();
						}

						if (dataColumns != null) {
							List<List<String>> unixUserDataRows = new ArrayList<>();
							for (UnixUser unixUser : unixUsers) {
								if (unixUser != null) {
									List<String> unixUserDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												unixUserDataRow.add(unixUser.getNAME());
												break;
											case "Site" :
												unixUserDataRow.add(sitesMap.get(unixUser.getSITE_ID()) != null ? sitesMap.get(unixUser.getSITE_ID()).getName() : "Global");
												break;
											case "SCP Path" :
												unixUserDataRow.add(unixUser.getSCP_PATH());
												break;
											case "FTP Path" :
												unixUserDataRow.add(unixUser.getFTP_PATH());
												break;
											default :
												unixUserDataRow.add("");
											}
										} else {
											unixUserDataRow.add("");
										}
									}
									unixUserDataRows.add(unixUserDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, unixUserDataRows);
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (UnixUser unixUser : unixUsers) {
								if (unixUser != null) {
									String statusGraphKey = unixUser.getNAME();
									switch (groupByColumn) {
									case "Site" :
										statusGraphKey = sitesMap.get(unixUser.getSITE_ID()) != null ? sitesMap.get(unixUser.getSITE_ID()).getName() : "Global";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(unixUser.getNAME());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(unixUser.getNAME()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, false);
						}
					}
				}
				break;
			case "Sites" :
				SiteManager siteManager = (SiteManager)BackBoxSpringController.appContext.getBean("siteManager");
				if (siteManager != null) {
					List<Site> sites = siteManager.getSitesFullEntities(requiredSiteToCheck);
					if (sites != null && sites.size() > 0) {
						Retention globalRetention = null;
						Map<Integer, Retention> sitesRetention = new HashMap<>();
						// Sites resolve retention in two steps, the site's own retention and then
						// the global setting; there is no device level here.
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("Retention") > -1 || groupByColumn != null && "Retention".equals(groupByColumn)) {
							globalRetention = new Retention(AdministrationManager.getAdministration().getBACKUP_RETENTION());
							for (Site site : siteManager.getSitesFullEntities(requiredSiteToCheck)) {
								if (site.getRetentionId() > 0) {
									sitesRetention.put(site.getId(), site.getRetention());
								}
							}
						}
						Map<Integer, Boolean> sitesUsage = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("In Use") > -1 || groupByColumn != null && "In Use".equals(groupByColumn)) {
							sitesUsage = siteManager.getSiteUsage(requiredSiteToCheck, sites);
						}

						if (dataColumns != null) {
							List<List<String>> siteDataRows = new ArrayList<>();
							for (Site site : sites) {
								if (site != null) {
									List<String> siteDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												siteDataRow.add(site.getName());
												break;
											case "Number of Devices" :
												siteDataRow.add(site.getNumOfDevices() + "");
												break;
											case "Number of Users" :
												siteDataRow.add(site.getNumOfUsers() + "");
												break;
											case "Retention" :
												Retention siteRetention = sitesRetention.get(site.getId());
												if (siteRetention == null) {
													siteRetention = globalRetention;
												}
												if (siteRetention != null) {
													if (siteRetention.getRetentionPolicy() == null) {
														siteDataRow.add(siteRetention.getValue() + " " + siteRetention.getType());
													} else {
														siteDataRow.add("Retention Policy: " + siteRetention.getRetentionPolicy().getDailyBackups() + " Daily Backups, " +
																siteRetention.getRetentionPolicy().getWeeklyBackups() + " Weekly Backups, " +
																siteRetention.getRetentionPolicy().getMonthlyBackups() + " Monthly Backups, " +
																siteRetention.getRetentionPolicy().getOtherBackups() + " Other Backups, " +
																siteRetention.getRetentionPolicy().getFailedBackups() + " Failed Backups, " +
																siteRetention.getRetentionPolicy().getRestore() + " Restores, " +
																siteRetention.getRetentionPolicy().getTerminal() + " Terminals, " +
																siteRetention.getRetentionPolicy().getTasks() + " Tasks, " +
																"Harmonization: " + (siteRetention.getRetentionPolicy().getCompliance() == 0 ? "Last Week" : (siteRetention.getRetentionPolicy().getCompliance() == 1 ? "Last Month" : "Last Year"))
																);
													}
												} else {
													siteDataRow.add("None");
												}
												break;
											case "Backups" :
												// Example: 10 simple allowed with 3 used and 5
												// complex allowed with 1 used gives "Simple: 10 (3),
												// Complex: 5 (1)".
												siteDataRow.add("Simple: " + site.getBackupsSimpleAllowed() + " (" + site.getBackupsSimpleUsed() + "), Complex: " + site.getBackupsComplexAllowed() + " (" + site.getBackupsComplexUsed() + ")");
												break;
											case "Health Checks" :
												siteDataRow.add("Simple: " + site.getHealthSimpleAllowed() + " (" + site.getHealthSimpleUsed() + "), Complex: " + site.getHealthComplexAllowed() + " (" + site.getHealthComplexUsed() + ")");
												break;
											case "Harmonization" :
												siteDataRow.add("Simple: " + site.getComplianceSimpleAllowed() + " (" + site.getComplianceSimpleUsed() + "), Complex: " + site.getComplianceComplexAllowed() + " (" + site.getComplianceComplexUsed() + ")");
												break;
											case "Access" :
												siteDataRow.add("Devices: " + site.getAccessAllowed() + " (" + site.getAccessUsed() + ")");
												break;
											case "In Use" :
												siteDataRow.add(sitesUsage.get(site.getId()) ? "Yes" : "No");
												break;
											default :
												siteDataRow.add("");
											}
										} else {
											siteDataRow.add("");
										}
									}
									siteDataRows.add(siteDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, siteDataRows);
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (Site site : sites) {
								if (site != null) {
									String statusGraphKey = site.getName();
									switch (groupByColumn) {
									case "Retention" :
										Retention siteRetention = sitesRetention.get(site.getId());
										if (siteRetention == null) {
											siteRetention = globalRetention;
										}
										if (siteRetention != null) {
											if (siteRetention.getRetentionPolicy() == null) {
												statusGraphKey = siteRetention.getType();
											} else {
												statusGraphKey = "Retention Policy"; 
											}
										} else {
											statusGraphKey = "None";
										}
										break;
									case "In Use" :
										statusGraphKey = sitesUsage.get(site.getId()) ? "Yes" : "No";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(site.getName());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(site.getName()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, false);
						}
					}
				}
				break;
			case "Agents" :
				AgentManager agentManager = (AgentManager)BackBoxSpringController.appContext.getBean("agentManager");
				if (agentManager != null) {
					List<Agent> agents = agentManager.getAgentsStatus(requiredSiteToCheck);
					if (agents != null && agents.size() > 0) {
						Map<Integer, Boolean> agentsUsage = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("In Use") > -1 || groupByColumn != null && "In Use".equals(groupByColumn)) {
							agentsUsage = agentManager.getAgentUsage(requiredSiteToCheck, agents);
						}

						if (dataColumns != null) {
							List<List<String>> agentDataRows = new ArrayList<>();
							for (Agent agent : agents) {
								// Agents whose IP is "localhost" are left out of the table here
								// and out of the graph below.
								if (agent != null && !"localhost".equals(agent.getIP())) {
									List<String> agentDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												agentDataRow.add(agent.getNAME());
												break;
											case "IP" :
												agentDataRow.add(agent.getIP());
												break;
											case "Site" :
												agentDataRow.add(agent.getSITE_NAME() != null ? agent.getSITE_NAME() : "Global");
												break;
											case "Group" :
												agentDataRow.add(agent.getAgentGroupName() != null ? agent.getAgentGroupName() : "None");
												break;
											case "Replicated" :
												agentDataRow.add(agent.getFILE_REPLICATION() == 0 ? "No" : "Yes");
												break;
											case "Status" :
												agentDataRow.add(agent.getSTATUS());
												break;
											case "Version" :
												agentDataRow.add(agent.getVersion() != null ? agent.getVersion() : "None");
												break;
											case "Disk Space Available" :
												agentDataRow.add(agent.getDiskSpace());
												break;
											case "In Use" :
												agentDataRow.add(agentsUsage.get(agent.getID()) ? "Yes" : "No");
												break;
											default :
												agentDataRow.add("");
											}
										} else {
											agentDataRow.add("");
										}
									}
									agentDataRows.add(agentDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, agentDataRows);
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (Agent agent : agents) {
								if (agent != null && !"localhost".equals(agent.getIP())) {
									String statusGraphKey = agent.getNAME();
									switch (groupByColumn) {
									case "Site" :
										statusGraphKey = agent.getSITE_NAME() != null ? agent.getSITE_NAME() : "Global";
										break;
									case "Group" :
										statusGraphKey = agent.getAgentGroupName() != null ? agent.getAgentGroupName() : "None";
										break;
									case "Replicated" :
										statusGraphKey = agent.getFILE_REPLICATION() == 0 ? "No" : "Yes";
										break;
									case "Status" :
										statusGraphKey = agent.getSTATUS();
										break;
									case "Version" :
										statusGraphKey = agent.getVersion() != null ? agent.getVersion() : "None";
										break;
									case "In Use" :
										statusGraphKey = agentsUsage.get(agent.getID()) ? "Yes" : "No";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(agent.getNAME());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(agent.getNAME()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							// Status colouring applies when grouping on Status; "Connected" and
							// "Disconnected" are among the keys generateGraphBackgroundColors
							// recognises.
							addGraphDataToContext(context, positionPostfix, graphData, groupByColumn.equals("Status"));
						}
					}
				}
				break;
			case "LDAP Groups" :
				LdapGroupsManager ldapManager = (LdapGroupsManager)BackBoxSpringController.appContext.getBean("ldapGroupsManager");
				if (ldapManager != null) {
					// The group fetch takes fixed arguments and no site; only the usage lookup
					// below receives the chosen site.
					List<LdapGroup> ldapGroups = ldapManager.selectAllGroups(1000, 0, "", "none");
					if (ldapGroups != null && ldapGroups.size() > 0) {
						Map<Integer, Boolean> ldapGroupsUsage = new HashMap<>();
						if (dataColumns != null && Arrays.asList(dataColumns).indexOf("In Use") > -1 || groupByColumn != null && "In Use".equals(groupByColumn)) {
							ldapGroupsUsage = ldapManager.getLdapGroupUsage(requiredSiteToCheck, ldapGroups);
						}

						if (dataColumns != null) {
							List<List<String>> ldapGroupsDataRows = new ArrayList<>();
							for (LdapGroup ldapGroup : ldapGroups) {
								if (ldapGroup != null) {
									List<String> ldapGroupsDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												ldapGroupsDataRow.add(ldapGroup.getGROUP_NAME());
												break;
											case "Domain" :
												ldapGroupsDataRow.add(ldapGroup.getDOMAIN());
												break;
											case "In Use" :
												ldapGroupsDataRow.add(ldapGroupsUsage.get(ldapGroup.getID()) ? "Yes" : "No");
												break;
											default :
												ldapGroupsDataRow.add("");
											}
										} else {
											ldapGroupsDataRow.add("");
										}
									}
									ldapGroupsDataRows.add(ldapGroupsDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, ldapGroupsDataRows);
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (LdapGroup ldapGroup : ldapGroups) {
								if (ldapGroup != null) {
									String statusGraphKey = ldapGroup.getGROUP_NAME();
									switch (groupByColumn) {
									case "Domain" :
										statusGraphKey = ldapGroup.getDOMAIN();
										break;
									case "In Use" :
										statusGraphKey = ldapGroupsUsage.get(ldapGroup.getID()) ? "Yes" : "No";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(ldapGroup.getGROUP_NAME());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(ldapGroup.getGROUP_NAME()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, false);
						}
					}
				}
				break;
			// Templates carry their own IN_USE number, zero meaning No, instead of a separate
			// usage map.
			case "Authentication Templates" :
				AuthenticationTemplateManager authenticationTemplateManager = (AuthenticationTemplateManager)BackBoxSpringController.appContext.getBean("authenticationTemplateManager");
				if (authenticationTemplateManager != null) {
					List<AuthenticationTemplate> authenticationTemplates = authenticationTemplateManager.getAllAuthenticationTemplates(requiredSiteToCheck);
					if (authenticationTemplates != null && authenticationTemplates.size() > 0) {
						if (dataColumns != null) {
							List<List<String>> authenticationTemplateDataRows = new ArrayList<>();
							for (AuthenticationTemplate authenticationTemplate : authenticationTemplates) {
								if (authenticationTemplate != null) {
									List<String> authenticationTemplateDataRow = new ArrayList<>();
									for (String dataColumn : dataColumns) {
										if (dataColumn != null) {
											switch (dataColumn) {
											case "Name" :
												authenticationTemplateDataRow.add(authenticationTemplate.getNAME());
												break;
											case "Description" :
												authenticationTemplateDataRow.add(authenticationTemplate.getDESCRIPTION());
												break;
											case "Site" :
												authenticationTemplateDataRow.add(authenticationTemplate.getSITE_NAME() != null ? authenticationTemplate.getSITE_NAME() : "Global");
												break;
											case "In Use" :
												authenticationTemplateDataRow.add(authenticationTemplate.getIN_USE() == 0 ? "No" : "Yes");
												break;
											default :
												authenticationTemplateDataRow.add("");
											}
										} else {
											authenticationTemplateDataRow.add("");
										}
									}
									authenticationTemplateDataRows.add(authenticationTemplateDataRow);
								}
							}
							context.setVariable("data_rows" + positionPostfix, authenticationTemplateDataRows);
							context.setVariable("data_include_items" + positionPostfix, includeDataItems);
							if (includeDataItems) {
								context.setVariable("data_items_type" + positionPostfix, "Devices");
								Map<String, List<DeviceInGroupForJson>> authenticationTemplateItems = authenticationTemplateManager.getAllAuthenticationTemplateItems(requiredSiteToCheck);
								context.setVariable("data_items" + positionPostfix, authenticationTemplateItems != null ? authenticationTemplateItems : new HashMap<>());
							}
							break;
						}
						if (groupByColumn != null) {
							Map<String, List<String>> graphData = new HashMap<>();
							for (AuthenticationTemplate authenticationTemplate : authenticationTemplates) {
								if (authenticationTemplate != null) {
									String statusGraphKey = authenticationTemplate.getNAME();
									switch (groupByColumn) {
									case "Site" :
										statusGraphKey = authenticationTemplate.getSITE_NAME() != null ? authenticationTemplate.getSITE_NAME() : "Global";
										break;
									case "In Use" :
										statusGraphKey = authenticationTemplate.getIN_USE() == 0 ? "No" : "Yes";
										break;
									default :
									}
									List<String> statusGraphValue = graphData.get(statusGraphKey);
									if (statusGraphValue != null) {
										statusGraphValue.add(authenticationTemplate.getNAME());
									} else {
										statusGraphValue = new ArrayList<>(Arrays.asList(authenticationTemplate.getNAME()));
										graphData.put(statusGraphKey, statusGraphValue);
									}
								}
							}
							addGraphDataToContext(context, positionPostfix, graphData, false);
						}
					}
				}
				break;
			case "IPAM" :
				IpSegmentsManager ipamManager = (IpSegmentsManager)BackBoxSpringController.appContext.getBean("ipSegmentsManager");
				if (ipamManager != null) {
					List<IpSegment> ipSegments = ipamManager.getAllSegments(requiredSiteToCheck);
					if (ipSegments != null && ipSegments.size() > 0) {
						// Segments are grouped by segment name into one list per name; entries
						// without a name are skipped.
						Map<String, List<IpSegment>> allIpamSegments = new HashMap<>();
						for (IpSegment ipSegment : ipSegments) {
							if (ipSegment != null && ipSegment.getSegmentName() != null) {
								List<IpSegment> allIpsInSegment = allIpamSegments.get(ipSegment.getSegmentName());
								if (allIpsInSegment == null) {
									allIpsInSegment = new ArrayList<>();
									allIpamSegments.put(ipSegment.getSegmentName(), allIpsInSegment);
								}
								allIpsInSegment.add(ipSegment);
							}
						}
						context.setVariable("data_ipam" + positionPostfix, allIpamSegments);
					}
				}
				break;
			case "Reports" :
				// Uses this class's own report listing; the Type column shows readable labels,
				// while grouping by Type below uses the raw type string.
				List<Report> allReports = getAllReports(requiredSiteToCheck);
				if (allReports != null && allReports.size() > 0) {
					if (dataColumns != null) {
						List<List<String>> reportDataRows = new ArrayList<>();
						for (Report reportFromDB : allReports) {
							if (reportFromDB != null) {
								List<String> reportDataRow = new ArrayList<>();
								for (String dataColumn : dataColumns) {
									if (dataColumn != null) {
										switch (dataColumn) {
										case "Name" :
											reportDataRow.add(reportFromDB.getNAME());
											break;
										case "Description" :
											reportDataRow.add(reportFromDB.getDESCRIPTION());
											break;
										case "Site" :
											reportDataRow.add(reportFromDB.getSITE_NAME() != null ? reportFromDB.getSITE_NAME() : "Global");
											break;
										case "Type" :
											reportDataRow.add(convertNameToReadableFormat(reportFromDB.getTYPE()));
											break;
										case "Schedule" :
											reportDataRow.add(reportFromDB.getSCHEDULE_NAME() != null ? reportFromDB.getSCHEDULE_NAME() : "None");
											break;
										case "Notification" :
											reportDataRow.add(reportFromDB.getNOTIFICATION_NAME() != null ? reportFromDB.getNOTIFICATION_NAME() : "None");
											break;
										default :
											reportDataRow.add("");
										}
									} else {
										reportDataRow.add("");
									}
								}
								reportDataRows.add(reportDataRow);
							}
						}
						context.setVariable("data_rows" + positionPostfix, reportDataRows);
						context.setVariable("data_include_items" + positionPostfix, includeDataItems);
						if (includeDataItems) {
							context.setVariable("data_items_type" + positionPostfix, "Devices");
							Map<String, List<DeviceInGroupForJson>> reportItems = getAllReportItems(requiredSiteToCheck);
							context.setVariable("data_items" + positionPostfix, reportItems != null ? reportItems : new HashMap<>());
						}
						break;
					}
					if (groupByColumn != null) {
						Map<String, List<String>> graphData = new HashMap<>();
						for (Report reportFromDB : allReports) {
							if (reportFromDB != null) {
								String statusGraphKey = reportFromDB.getNAME();
								switch (groupByColumn) {
								case "Site" :
									statusGraphKey = reportFromDB.getSITE_NAME() != null ? reportFromDB.getSITE_NAME() : "Global";
									break;
								case "Type" :
									statusGraphKey = reportFromDB.getTYPE();
									break;
								case "Schedule" :
									statusGraphKey = reportFromDB.getSCHEDULE_NAME() != null ? reportFromDB.getSCHEDULE_NAME() : "None";
									break;
								case "Notification" :
									statusGraphKey = reportFromDB.getNOTIFICATION_NAME() != null ? reportFromDB.getNOTIFICATION_NAME() : "None";
									break;
								default :
								}
								List<String> statusGraphValue = graphData.get(statusGraphKey);
								if (statusGraphValue != null) {
									statusGraphValue.add(reportFromDB.getNAME());
								} else {
									statusGraphValue = new ArrayList<>(Arrays.asList(reportFromDB.getNAME()));
									graphData.put(statusGraphKey, statusGraphValue);
								}
							}
						}
						addGraphDataToContext(context, positionPostfix, graphData, false);
					}
				}
				break;
			case "Device Harmonizations" :
				ComplianceJobManager harmonizationJobManager = (ComplianceJobManager)BackBoxSpringController.appContext.getBean("complianceJobManager");
				if (harmonizationJobManager != null) {
					Map<Integer, List<ComplianceHistoryForReport>> allCompliancesForDevices = harmonizationJobManager.getAllComplianceHistoriesForReportForAllDevices(requiredSiteToCheck);
					if (allCompliancesForDevices != null && allCompliancesForDevices.size() > 0) {
						// Builds device id to compliance name to category name to history rows,
						// plus two counters: rows per device and rows per compliance within each
						// device. Example: device 7 with two rows in compliance A and one in B
						// gives 3 and {A: 2, B: 1}.
						Map<Integer, Map<String, Map<String, List<ComplianceHistoryForReport>>>> devicesCompliancesData = new HashMap<>();
						Map<Integer, Integer> devicesCompliancesSpan = new HashMap<>();
						Map<Integer, Map<String, Integer>> complianceCategoriesSpan = new HashMap<>();
						for (Integer deviceId : allCompliancesForDevices.keySet()) {
							List<ComplianceHistoryForReport> deviceCompliances = allCompliancesForDevices.get(deviceId);
							if (deviceCompliances != null && deviceCompliances.size() != 0) {
								for (ComplianceHistoryForReport deviceCompliance : deviceCompliances) {
									if (deviceCompliance != null && deviceCompliance.getComplianceName() != null && deviceCompliance.getCategoryName() != null && deviceCompliance.getSignatureName() != null) {
										if (deviceCompliance.getSiteName() == null || deviceCompliance.getSiteName().equals("")) {
											deviceCompliance.setSiteName("Global");
										}
										// Status text is capitalised, for example "PASSED" to
										// "Passed", and a missing status becomes "None".
										if (deviceCompliance.getStatus() != null && !deviceCompliance.getStatus().equals("")) {
											String deviceComplianceStatus = deviceCompliance.getStatus();
											deviceComplianceStatus = deviceComplianceStatus.substring(0, 1).toUpperCase() + deviceComplianceStatus.substring(1).toLowerCase();
											deviceCompliance.setStatus(deviceComplianceStatus);
										} else {
											deviceCompliance.setStatus("None");
										}
										Map<String, Map<String, List<ComplianceHistoryForReport>>> complianceData = devicesCompliancesData.get(deviceId);
										if (complianceData == null) {
											complianceData = new HashMap<>();
											Map<String, List<ComplianceHistoryForReport>> categoryData = new HashMap<>();
											List<ComplianceHistoryForReport> singleCategoryData = new ArrayList<>();
											singleCategoryData.add(deviceCompliance);
											categoryData.put(deviceCompliance.getCategoryName(), singleCategoryData);
											complianceData.put(deviceCompliance.getComplianceName(), categoryData);
											devicesCompliancesData.put(deviceId, complianceData);
										} else {
											Map<String, List<ComplianceHistoryForReport>> categoryData = complianceData.get(deviceCompliance.getComplianceName());
											if (categoryData == null) {
												categoryData = new HashMap<>();
												List<ComplianceHistoryForReport> singleCategoryData = new ArrayList<>();
												singleCategoryData.add(deviceCompliance);
												categoryData.put(deviceCompliance.getCategoryName(), singleCategoryData);
												complianceData.put(deviceCompliance.getComplianceName(), categoryData);
											} else {
												List<ComplianceHistoryForReport> singleCategoryData = categoryData.get(deviceCompliance.getCategoryName());
												if (singleCategoryData == null) {
													singleCategoryData = new ArrayList<>();
													singleCategoryData.add(deviceCompliance);
													categoryData.put(deviceCompliance.getCategoryName(), singleCategoryData);
												} else {
													singleCategoryData.add(deviceCompliance);
												}
											}
										}
										Integer deviceCompliancesSpan = devicesCompliancesSpan.get(deviceId);
										if (deviceCompliancesSpan == null || deviceCompliancesSpan.equals(0)) {
											devicesCompliancesSpan.put(deviceId, 1);
										} else {
											devicesCompliancesSpan.put(deviceId, deviceCompliancesSpan + 1);
										}
										Map<String, Integer> deviceComplianceCategoriesSpan = complianceCategoriesSpan.get(deviceId);
										if (deviceComplianceCategoriesSpan == null) {
											deviceComplianceCategoriesSpan = new HashMap<>();
											deviceComplianceCategoriesSpan.put(deviceCompliance.getComplianceName(), 1);
											complianceCategoriesSpan.put(deviceId, deviceComplianceCategoriesSpan);
										} else {
											Integer deviceComplianceCategoriesSpanInSingleCompliance = deviceComplianceCategoriesSpan.get(deviceCompliance.getComplianceName());
											if (deviceComplianceCategoriesSpanInSingleCompliance == null || deviceComplianceCategoriesSpanInSingleCompliance.equals(0)) {
												deviceComplianceCategoriesSpan.put(deviceCompliance.getComplianceName(), 1);
											} else {
												deviceComplianceCategoriesSpan.put(deviceCompliance.getComplianceName(), deviceComplianceCategoriesSpanInSingleCompliance + 1);
											}
										}
									}
								}
							}
						}
						context.setVariable("data_device_harmonization_data" + positionPostfix, devicesCompliancesData);
						context.setVariable("data_device_harmonization_device_amounts" + positionPostfix, devicesCompliancesSpan);
						context.setVariable("data_device_harmonization_compliance_amounts" + positionPostfix, complianceCategoriesSpan);
					}
				}
				break;
			case "Device Health Checks" : {
				// The bean name is "MonitorManager", different in case from the other bean names;
				// the local variable here shadows the injected monitorManager field.
				MonitorManager monitorManager = (MonitorManager)BackBoxSpringController.appContext.getBean("MonitorManager");
				MobileDevicesManager mobileDevicesManager = (MobileDevicesManager)BackBoxSpringController.appContext.getBean("mobileDevicesManager");
				if (monitorManager != null && mobileDevicesManager != null) {
					Map<Integer, List<DeviceMonitorToShow>> devicesMonitorsMap = monitorManager.getAllDevicesMonitorListWithoutDynamicFields(requiredSiteToCheck);
					Map<Integer, DetailedDevice> detailedDevicesMap = mobileDevicesManager.getAllDetailedDevicesAgentsAsMap(requiredSiteToCheck, false);
					DateFormat dayFormatForSource = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
					try {
						DateEntry administrationDateEntry = TimeAndDateManager.getDateEntry();
						String administrationDateFormate = administrationDateEntry.getDATE_FORMAT().replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + ("12 H".equals(administrationDateEntry.getTIME_FORMAT()) ? " hh:mm:ss a" : " HH:mm:ss");
						dayFormatForSource = new SimpleDateFormat(administrationDateFormate);
					} catch (Exception e) {}
					// Nothing is set unless both the monitor map and the detailed device map are
					// non-empty.
					if (devicesMonitorsMap != null && devicesMonitorsMap.size() > 0 && detailedDevicesMap != null && detailedDevicesMap.size() > 0) {
						for (Integer deviceId : devicesMonitorsMap.keySet()) {
							if (deviceId != null) {
								List<DeviceMonitorToShow> deviceMonitors = devicesMonitorsMap.get(deviceId);
								if (deviceMonitors != null) {
									for (DeviceMonitorToShow deviceMonitor : deviceMonitors) {
										if (deviceMonitor != null) {
											if (deviceMonitor.getStatus() != null && !deviceMonitor.getStatus().equals("")) {
												deviceMonitor.setStatus(deviceMonitor.getStatus().substring(0, 1).toUpperCase() + deviceMonitor.getStatus().substring(1).toLowerCase());
											} else {
												deviceMonitor.setStatus("None");
											}
											// The formatted execution date is carried in the device IP field
											deviceMonitor.setDeviceIp(deviceMonitor.getExecutionDate() != null ? dayFormatForSource.format(deviceMonitor.getExecutionDate()) : "None");
										}
									}
								}
								// A device with monitors but no detailed record gets a placeholder
								// whose fields are "None" and whose site is "Global", so every key
								// of the monitor map also has an entry in the detail map.
								if (detailedDevicesMap.get(deviceId) == null) {
									detailedDevicesMap.put(deviceId, new DetailedDevice(0, "None", "None", "None", "Global", "None", "None", "None", "None", false, false, false, "None", "None", "none", "None", "None", "None", null));
								}
							}
						}
						// Any detailed device with a missing or empty site is shown as Global.
						for (DetailedDevice detailedDevice : detailedDevicesMap.values()) {
							if (detailedDevice != null && (detailedDevice.getSite() == null || detailedDevice.getSite().equals(""))) {
								detailedDevice.setSite("Global");
							}
						}
						context.setVariable("data_device_health_checks" + positionPostfix, devicesMonitorsMap);
						context.setVariable("data_device_health_devices" + positionPostfix, detailedDevicesMap);
					}
				}
				break;
			}
			case "Device Inventory" : {
				MobileDevicesManager mobileDevicesManager = (MobileDevicesManager)BackBoxSpringController.appContext.getBean("mobileDevicesManager");
				if (mobileDevicesManager != null) {
					// Requests detailed devices with true as the second argument, where the health
					// and status cases pass false.
					Map<Integer, DetailedDevice> detailedDevicesMap = mobileDevicesManager != null ? mobileDevicesManager.getAllDetailedDevicesAgentsAsMap(requiredSiteToCheck, true) : new HashMap<>();
					if (detailedDevicesMap != null) {
						Collection<DetailedDevice> detailedDevices = detailedDevicesMap.values();
						if (detailedDevices != null && detailedDevices.size() > 0) {
							for (DetailedDevice detailedDevice : detailedDevices) {
								if (detailedDevice != null) {
									if (detailedDevice.getSite() == null || detailedDevice.getSite().equals("")) {
										detailedDevice.setSite("Global");
									}
									if (detailedDevice.getInventory() != null && detailedDevice.getInventory().size() != 0) {
										continue;
									}
									// A device with no inventory gets a single "None" to "None"
									// property, so each device contributes at least one line.
									Properties emptyInventory = new Properties();
									emptyInventory.setProperty("None", "None");
									detailedDevice.setInventory(emptyInventory);
								}
							}
						}
						context.setVariable("data_inventory" + positionPostfix, detailedDevicesMap);
					}
				}
				break;
			}
			}
		} catch (Exception ex) {}
	}

	/**
	 * This methods prepares the set of data (labels and values) needed to creeate console
	 * graphs in the U/I and adds them to the provided context
	 * 
	 * @param ctx               The context to which the data to render the graphs is
	 *                          added
	 * @param positionPostFix   A unique postfix (order number) to make each graph on the
	 *                          console unique
	 * @param graphData         The data to be used for the graphs
	 * @param isStatusColors    Whether colors based status should be used for the graph
	 * 							background colors or not.
	 */
	private void addGraphDataToContext(final Context ctx, final String positionPostFix,
									   final Map<String, List<String>> graphData, final boolean isStatusColors) {
		// Needs a context and a non-empty postfix; graphData must not be null, since its key set
		// is read directly below.
		if (ctx == null || positionPostFix == null || "".equals(positionPostFix)) {
			return;
		}

		/* Graph Labels */
		StringBuilder graphLabels = new StringBuilder();
		StringBuilder graphDataPoints = new StringBuilder();

		graphLabels.append("[");
		graphDataPoints.append("[");

		// Labels, counts and colours all follow one key-set iteration order, so index i in each
		// array refers to the same key; a HashMap gives no fixed order. Example: {"OK": [a, b],
		// "Critical": [c]} gives labels ["OK","Critical"] with data [2,1], or both arrays
		// reversed.
		Set<String> keySet = graphData.keySet();
		for (String mapKey : keySet) {
			graphLabels.append("\"").append(mapKey).append("\"").append(",");

			graphDataPoints.append(graphData.get(mapKey).size()).append(",");
		}

		// Drops the trailing comma; with an empty map only "[" is present, so the result becomes
		// "[]".
		if (graphLabels.length() > 1) {
			graphLabels.setLength(graphLabels.length() - 1);
		}

		if (graphDataPoints.length() > 1) {
			graphDataPoints.setLength(graphDataPoints.length() - 1);
		}

		graphLabels.append("]");
		graphDataPoints.append("]");

		ctx.setVariable("graph_labels" + positionPostFix, graphLabels.toString());
		ctx.setVariable("graph_data" + positionPostFix, graphDataPoints.toString());

		/* Graph Background Colors */
		StringBuilder graphBackgroundColors = new StringBuilder();
		graphBackgroundColors.append("[");

		// Colours are produced from the same key set, so their order matches the labels built
		// above.
		String[] colors = generateGraphBackgroundColors(keySet, isStatusColors);

		for (String backgroundColor : colors) {
			graphBackgroundColors.append("\"").append(backgroundColor).append("\"").append(",");
		}

		if (graphBackgroundColors.length() > 1) {
			graphBackgroundColors.setLength(graphBackgroundColors.length() - 1);
		}

		graphBackgroundColors.append("]");

		ctx.setVariable("graph_background_colors" + positionPostFix, graphBackgroundColors.toString());

		/* Graph Hover Colors */
		StringBuilder graphHoverColors = new StringBuilder();
		graphHoverColors.append("[");

		// Hover colours are derived position by position from the background colours, keeping each
		// pair attached to the same key.
		String[] hoverColors = generateGraphHoverColors(colors);

		for (String hoverColor : hoverColors) {
			graphHoverColors.append("\"").append(hoverColor).append("\"").append(",");
		}

		if (graphHoverColors.length() > 1) {
			graphHoverColors.setLength(graphHoverColors.length() - 1);
		}

		graphHoverColors.append("]");

		ctx.setVariable("graph_hover_colors" + positionPostFix, graphHoverColors.toString());
	}

	/**
	 * Generates background colors for graph based on the data set map keys. Colors are
	 * randomly generated if isStatusColors is false otherwise they are based on keys
	 * 
	 * @param keys           Keys from the graph data maps
	 * @param isStatusColors Whether colors based status should be used for the graph
	 * 						 background colors or not.
	 * @return Color based on graph data keys
	 * */
	private String[] generateGraphBackgroundColors(final Set<String> keys,
												   final boolean isStatusColors) {
		// Null or empty keys give an empty array. In status mode each key is matched
		// case-insensitively: Failure or Disconnected, Suspect, and Success or Connected each get
		// their own value, and any other key falls back to the Failure value. Otherwise every key
		// gets a random colour.
		if (keys == null || keys.size() <= 0) {
			return new String[0];
		}

		if (isStatusColors) {
			List<String> backgroundColors = new ArrayList<>();

			for (String key : keys) {
				if ("Failure".equalsIgnoreCase(key) || "Disconnected".equalsIgnoreCase(key)) {
					backgroundColors.add("#C93636");
				} else if ("Suspect".equalsIgnoreCase(key)) {
					backgroundColors.add("#F7A54A");
				} else if ("Success".equalsIgnoreCase(key) || "Connected".equalsIgnoreCase(key)) {
					backgroundColors.add("#2D8E2D");
				} else {
					backgroundColors.add("#C93636");
				}
			}

			return backgroundColors.toArray(new String[backgroundColors.size()]);
		} else {
			String[] backgroundColors = new String[keys.size()];
			Random rand = new Random();

			for (int i = 0; i < keys.size(); i++) {
				// Each channel is rand.nextInt(255), a value from 0 to 254, printed as two
				// upper-case hex digits after "#".
				backgroundColors[i] = "#" + String.format("%02X", rand.nextInt(255))
						+ String.format("%02X", rand.nextInt(255)) + String.format("%02X", rand.nextInt(255));
			}

			return backgroundColors;
		}
	}

	/**
	 * Generates hover background colors for graph based on the background colors provided.
	 * Hover colors are the background colors with each channel shifted by a fixed amount.
	 * 
	 * @param originalColors The original set of background colors
	 * @return the hover colors, shifted versions of the originalColors
	 * */
	private String[] generateGraphHoverColors(final String[] originalColors) {
		if (originalColors == null || originalColors.length == 0) {
			return new String[0];
		}

		String[] hoverColors = new String[originalColors.length];

		Random rand = new Random();

		for (int i = 0; i < originalColors.length; i++) {
			final String color = originalColors[i];

			/*
			 * If valid color, shift this otherwise generate a new random one to avoid
			 * any failures
			 */
			if (color != null && color.matches("^#[0-9A-Fa-f]{6}$")) {
				// Reads the three hex channels of a "#RRGGBB" colour as integers from 0 to 255.
				int r = Integer.parseInt(color.substring(1, 3), 16);
				int g = Integer.parseInt(color.substring(3, 5), 16);
				int b = Integer.parseInt(color.substring(5, 7), 16);

				int colorShadeFactor = 25;
				// Each channel moves down by 25, or up by 25 when it is below 25, so it stays
				// within 0 to 255. Example: #2D8E2D becomes #147514, and a channel of 0x10 becomes
				// 0x29.
				r = r >= colorShadeFactor ? r - colorShadeFactor : r + colorShadeFactor;
				g = g >= colorShadeFactor ? g - colorShadeFactor : g + colorShadeFactor;
				b = b >= colorShadeFactor ? b - colorShadeFactor : b + colorShadeFactor;

				hoverColors[i] = "#" + String.format("%02X", r) + String.format("%02X", g) + String.format("%02X", b);
			} else {
				// A colour not in #RRGGBB form is replaced by a random one, so the output array
				// has no null entries and matches the input length.
				hoverColors[i] = "#" + String.format("%02X", rand.nextInt(255))
						+ String.format("%02X", rand.nextInt(255)) + String.format("%02X", rand.nextInt(255));
			}
		}

		return hoverColors;
	}
}
