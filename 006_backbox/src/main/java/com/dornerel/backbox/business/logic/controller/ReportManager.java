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

@Service
public class ReportManager {

	public static final String FILE_REPOSITORY = "/data/file_repository/report_resources";

	private final Logger logger = Logger.getLogger(ReportManager.class);

	private final ScheduleManager scheduleManager;

	private final AgentDownloadManager agentDownloadManager;

	private final MonitorManager monitorManager;

	private final IDBReportManager dbReportManager;

	private final BackBoxLicenseManager backBoxLicenseManager;

	@Autowired
	private SiteManager siteManager;

	private final TemplateEngine templateEngine;

	public enum ReportType {
		NONE,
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

	public enum ReportFormat {
		HTML, PDF, EXCEL
	}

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
		// Templates are re-read from disk on each render, so edited files take effect without a
		// restart. A template name "x" resolves to the prefix plus "x.html".
		templateResolver.setCacheable(false);

		TemplateEngine templateEngine = new TemplateEngine();
		templateEngine.setTemplateResolver(templateResolver);
		this.templateEngine = templateEngine;
	}

	public Report addReport(int userSite, Report report) throws Exception {
		if (report == null)
			return null;
		// A positive userSite may only add reports for its own site; 0 is not restricted here. ID
		// -100 with a message in NAME is the failure result callers look for.
		if (userSite > 0 && userSite != report.getSITE_ID()) {
			Report ret = new Report();
			ret.setID(-100);
			ret.setNAME("Creating Report failed");
			return ret;
		}
		if (!checkValidationAndName(report))
			return report;
		try {
			Report newReport = dbReportManager.insert(report);
			// The schedule is looked up after the insert because the queued job needs the ID the
			// insert assigns. Without a matching schedule the report is stored but never queued.
			Schedule schedule = scheduleManager.getScheduleByID(userSite, newReport.getSCHEDULE_ID());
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

	public Report selectReportByID(int userSite, int id) throws Exception {
		// get(0) throws IndexOutOfBoundsException when no report matches id for this site.
		return dbReportManager.select(id, userSite).get(0);
	}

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
			// The old schedule ID is read before the update, which overwrites it, so the job
			// queued under the old schedule can be removed.
			int oldReportScheduleID = dbReportManager.select(report.getID(), userSite).get(0).getSCHEDULE_ID();
			ScheduleCreator.getInstance().unscheduleJob(userSite, report.getID(), oldReportScheduleID, ScheduleType.reportSchedule);
			Report updatedReport = dbReportManager.update(report);
			Schedule schedule = scheduleManager.getScheduleByID(userSite, updatedReport.getSCHEDULE_ID());
			if (schedule != null) {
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

	public void deleteReport(int userSite, int reportId) throws Exception {
		Report reportObject = dbReportManager.select(reportId, userSite).get(0);
		if (reportObject != null) {
			Schedule schedule = scheduleManager.getScheduleByID(userSite, reportObject.getSCHEDULE_ID());
			if (schedule != null) {
				ScheduleCreator.getInstance().unscheduleJob(userSite, reportObject.getID(), schedule.getID(), ScheduleType.reportSchedule);
			}
		}
		dbReportManager.delete(userSite, reportId);
	}

	public List<Report> getAllReports(int userSite) throws Exception {
		return dbReportManager.select(0, userSite);
	}

	public int countReports(int userSite) throws Exception {
		// The full list is loaded just to count it.
		return dbReportManager.select(0, userSite).size();
	}

	public void deleteReports(int userSite, int[] reports) throws Exception {
		// Stops at the first failure; reports deleted before it stay deleted.
		for (int report : reports) {
			deleteReport(userSite, report);
		}
	}

	public List<UserReportToMail> selectAllUsers4mailReport(int userSite, int siteId) throws Exception {
		// Only userSite 0 or a userSite equal to siteId gets data; any other value, including a
		// negative one, gets an empty list.
		if (userSite != 0 && (userSite <= 0 || userSite != siteId)) {
			return new ArrayList<>();
		}
		return dbReportManager.getAllUsersToReportToMail(siteId);
	}

	public List<AWSArchiveReportToMail> selectAllAWSArchivesIds4mailReport(int userSite, int siteId, int reportId) throws Exception {
		if (userSite != 0 && (userSite <= 0 || userSite != siteId)) {
			return new ArrayList<>();
		}
		return dbReportManager.getAllAWSArchivesIdsToReportToMail(siteId, reportId);
	}

	public List<BackBoxLicenseStatus> selectAllLicenses4mailReport(int userSite, int siteId) throws Exception {
		if (userSite != 0 && (userSite <= 0 || userSite != siteId)) {
			return new ArrayList<>();
		}
		// Once the gate passes, all sites' statuses are returned, not only siteId's.
		return backBoxLicenseManager.getAllSiteStatus();
	}

	public List<BackBoxLicenseStatus> selectAllLicense4mailReport(int userSite, int siteId) throws Exception {

		List<BackBoxLicenseStatus> siteLicenseList = backBoxLicenseManager.getAllSiteStatus();
		List<BackBoxLicenseStatus> siteLicenseListFinal = new ArrayList<BackBoxLicenseStatus>();

		// A nonzero userSite takes precedence and siteId is ignored. A match returns a one-element
		// list of the first hit; no match, or siteId 0, returns every site's status.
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

	public List<CustomReport> selectCustomReportBySiteId(int userSite, int siteId, int reportId, String failedOnlyOrFullReport) throws Exception {
		List<CustomReport> result = new ArrayList<>();
		if (userSite == 0 || (userSite > 0 && userSite == siteId)) {
			Map<Integer, CustomReport> customReportMap = dbReportManager.selectCustomReport(siteId, failedOnlyOrFullReport);
			List<Integer> devicesInReport = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(siteId, reportId);
			// Result order follows the report's device list. Devices without a custom report row
			// are skipped, and a repeated device ID is added twice.
			for (int deviceId : devicesInReport) {
				if (customReportMap.containsKey(deviceId)) {
					result.add(customReportMap.get(deviceId));
				}
			}
		}
		return result;
	}

	public List<FullDeviceInfoReport> selectDeviceDetailsReportToEmail(int userSite, int siteID, int reportId) throws Exception {
		if (userSite != 0 && (userSite <= 0 || userSite != siteID)) {
			return new ArrayList<>();
		}
		List<Integer> deviceIdsInReport = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(siteID, reportId);
		List<FullDeviceInfoReport> deviceInfos = dbReportManager.selectDeviceDetailsReport(siteID, false);
		Iterator<FullDeviceInfoReport> allDeviceInfosIterator = deviceInfos.iterator();
		// The list is filtered in place; surviving entries keep the order of the details query.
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

	public List<MonitorReport> selectMonitorReportBySiteId(int userSite, int siteId, int reportId, String failedOnlyOrFullReport) throws Exception {

		List<MonitorReport> result;

		if (userSite != 0 && (userSite <= 0 || userSite != siteId)) {
			result = new ArrayList<>();
		} else {
			List<Integer> deviceIds = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(siteId, reportId);
			result = dbReportManager.selectMonitorReport(deviceIds, siteId, failedOnlyOrFullReport);
			for (MonitorReport report : result) {
				// Only the monitor list is reset; the counters are added to from whatever the
				// query returned.
				report.setMonitors(new ArrayList<>());
				// The monitor list is requested with userSite, not siteId.
				List<DeviceMonitorToShow> monitors = monitorManager.getDeviceMonitorList(userSite,
						report.getDeviceId(), "report", null);

				for (DeviceMonitorToShow monitor : monitors) {
					// Each check reads the status the previous check may just have rewritten, so
					// the branches must stay in this order. "FAILURE" becomes "Critical", which
					// cannot match "SUSPECT" or "SUCCESS", so a monitor is counted at most once.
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
						// Successful monitors are always counted but listed only for "full".
						if ("full".equals(failedOnlyOrFullReport)) {
							report.getMonitors().add(monitor);
						}

						report.setSuccessCount(report.getSuccessCount() + 1);
					}
				}
				report.enterAndUpdatePercentage();
			}
		}
		return result;
	}

	public List<InventoryHeadlineReport> selectInventoryReportFirstHeadlineProductLevel(int userSite, int siteId, int reportId) throws Exception {
		// Only a positive userSite that differs from siteId is refused here.
		if (userSite > 0 && userSite != siteId)
			return new ArrayList<>();

		List<Integer> deviceIdsInReport = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(siteId, reportId);
		// An empty device list returns early, before any product query.
		if (deviceIdsInReport.isEmpty())
			return new ArrayList<>();

		List<InventoryHeadlineReport> result = dbReportManager.selectInventoryReportFirstHeadlineProductLevel(siteId, deviceIdsInReport);

		for (InventoryHeadlineReport inv : result) {

			if (inv.getProductOptionId() != 0) {
				inv.setCustomFieldNames(dbReportManager.selectDynamicFieldsPerEachHeadLine(inv.getProductOptionId()));
			}
			inv.setDeviceList(dbReportManager.selectAllDevicesWithDynamicFieldsProductLevel(inv.getProductId(), siteId, deviceIdsInReport, inv.getCustomFieldNames()));
		}

		return result;
	}

	public List<Report> getReportsList(int userSite, int offset, int limit, String filterBy, String filterValue) throws Exception {
		return dbReportManager.select(offset, limit, filterBy, filterValue, userSite);
	}

	public List<CheckpointReport> selectCheckpointReportToEmail(int userSite, int siteID, int reportId) throws Exception {
		List<CheckpointReport> reports = new ArrayList<>();
		if (userSite != 0 && (userSite <= 0 || userSite != siteID)) {
			return reports;
		}
		// reports are generated by ITEM id (means the deviceID)
		List<Integer> deviceIdsInReport = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(siteID, reportId);

		List<DeviceHistory> list = dbReportManager.selectLastCheckPointDevicesHistory(siteID, deviceIdsInReport);

		// One entry per history row; a file that cannot be read still yields an entry, built from
		// an empty string.
		for (DeviceHistory dh : list) {
			CheckpointReport cp = parseCheckpointReport(
					getCheckpointLicenseFileString(dh.getAgentID(), dh.getDEVICE_ID(), dh.getID(), dh.getIsEncrypted()),
					dh.getDEVICENAME(), dh.getIp());
			reports.add(cp);
		}
		return reports;
	}

	public List<ItemInJob> getAllDevicesInSite(int requestSiteId, int paramSiteId) throws SQLException {
		if (requestSiteId == 0 || (paramSiteId > 0 && paramSiteId == requestSiteId)) {
			return dbReportManager.getAllDevicesInSite(paramSiteId);
		}
		// A denied request gets null here, not an empty list.
		return null;
	}

	public List<List<ItemInJob>> getAllDevicesInReport(int reportId, int requestSiteId, int paramSiteId)
			throws SQLException {
		if (requestSiteId == 0 || (paramSiteId > 0 && paramSiteId == requestSiteId)) {
			return dbReportManager.getAllDevicesInReport(reportId, paramSiteId);
		}
		return null;
	}

	private Map<String, List<DeviceInGroupForJson>> getAllReportItems(int userSite) throws Exception {
		return dbReportManager.getAllReportItems(userSite);
	}

	/**
	 * On failure this mutates the caller's report: ID becomes -100 and NAME carries the message,
	 * which the callers return as is.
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
			// A name match on the report's own ID is allowed, so editing a report without renaming
			// it passes.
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

		String fileName = !isEncrypted ? "cplic.txt" : "cplic.txt.enc";

		// The agent path runs when the device has an agent that is missing from the pool or has
		// file replication 0. Only a Connected agent is asked for the file; in every other case
		// the method returns "". Agents that replicate files, and agentId 0 or less, read from
		// local disk.
		if (agentId > 0 && (agent == null || agent.getFILE_REPLICATION() == 0)) {
			if ((agent != null) && "Connected".equals(agent.getSTATUS()) && agent.getFILE_REPLICATION() == 0) {
				try {
					ByteArrayOutputStream bau = new ByteArrayOutputStream();
					agentDownloadManager.getfile(agent, deviceId, deviceHistoryId, fileName, bau);
					// Until decryption succeeds, textFile holds the raw download decoded with the
					// platform default charset.
					textFile = bau.toString();

					if (isEncrypted) {
						Encryptor enc = new Encryptor();
						Date date = new Date();

						String path = "/data/tmp/encryptedCplic";
						encryptedFile = new File(path);
						// The downloaded bytes go to a file because decryptFileAES256 works on
						// paths, not streams.
						try (FileOutputStream fos = new FileOutputStream(encryptedFile)) {
							bau.writeTo(fos);
						}
						// The suffix is the current time in milliseconds, for example
						// decryptedCplic_1700000000000.
						decryptedFilePath = "/data/tmp/decryptedCplic_" + date.getTime();

						enc.decryptFileAES256(path, decryptedFilePath,
								KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());

						textFile = FileUtils.ReadFileAsString(decryptedFilePath);

						decryptedFile = new File(decryptedFilePath);
					}
				} catch (Exception e) {
					logger.debug("", e);
				} finally {
					// Both temporary files are removed whether decryption succeeded or not.
					if (decryptedFile != null && decryptedFile.exists()) {
						decryptedFile.delete();
					}
					if (encryptedFile != null && encryptedFile.exists()) {
						encryptedFile.delete();
					}
				}
			}
		} else { // backup in local disk
			// Device 7 and history 42 give /data/backups/7/backup_42/cplic.txt.enc when encrypted.
			String path = "/data/backups/" + deviceId + "/" + "backup_" + deviceHistoryId + "/" + fileName;
			try {
				if (!isEncrypted) {
					textFile = FileUtils.ReadFileAsString(path);
				} else {
					Encryptor enc = new Encryptor();
					Date date = new Date();

					decryptedFilePath = "/data/tmp/decryptedCplic_" + date.getTime();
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
		// The first part is parsed after all later parts.
		parsingPart1(firstPart, checkpoint);
		checkpoint.fillHosts();
		return checkpoint;
	}

}
