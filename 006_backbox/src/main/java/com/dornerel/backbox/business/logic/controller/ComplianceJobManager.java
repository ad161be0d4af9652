/*
 * Manages compliance jobs. It stores job definitions together with their device and group items
 * and their dynamic field overrides, places jobs on the schedule queue, runs them, and reshapes
 * stored histories for reports and the UI. Create and update first check site ownership, where a
 * userSite of zero or less means no site limit. A name clash returns a placeholder job with id
 * -100. Both then write through IDBComplianceJobsManager and register the job with the
 * ScheduleCreator singleton. A run resolves signatures through ComplianceManager and expands items
 * into device ids. It writes one job history per signature and one history row per device, then
 * dispatches each device through DeviceInfoManager. Throughout the run a BackupSync sits in the
 * running-process list, so termination can cut the loops short.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.logic.controller.mobile.MobileComplianceManager;
import com.dornerel.backbox.business.objects.ComplianceHistoryForReport;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.ComplianceJobDynamicField;
import com.dornerel.backbox.business.objects.ComplianceJobHistory;
import com.dornerel.backbox.business.objects.ComplianceJobToShow;
import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceHistoryForJason;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.ItemInComplianceJob;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.mobile.MobileJob;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.data.access.DBDeviceInfo;
import com.dornerel.backbox.data.access.IDBComplianceJobsManager;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.data.access.IDBReportManager;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring-managed service. All fields except the logger and scheduleCreator are injected, so the
 * methods only work on an instance that comes from the container.
 */
@Service
public class ComplianceJobManager {

	private final Logger logger = org.apache.log4j.Logger.getLogger(ComplianceJobManager.class);
	
	@Autowired
	private DBDeviceInfo dbDeviceInfoManager;
	
	@Autowired
	private DeviceInfoManager deviceInfoManager;
	
	@Autowired
	private ComplianceManager complianceManager;
	
	@Autowired
	private IDBDeviceManager dbDeviceManager;
	
	@Autowired
	private IDBComplianceJobsManager dbComplianceJobsManager;
	
	@Autowired 
	private IDBReportManager dbReportManager;
	
	@Autowired
	private ScheduleManager scheduleManager;
	
	@Autowired
	private MobileComplianceManager mobileComplianceManager;

	/**
	 * Taken once when the instance is built. getExecutionDate calls ScheduleCreator.getInstance()
	 * again rather than using this field.
	 */
	private ScheduleCreator scheduleCreator = ScheduleCreator.getInstance();

	/**
	 * Returns null when the request is rejected, a placeholder job with id -100 when the name is
	 * taken, and otherwise the job as stored. A positive userSite must match the job's site and
	 * the site of every non-null item. Exceptions from storing or scheduling are logged and
	 * rethrown.
	 */
	public ComplianceJob addComplianceJob(int userSite, ComplianceJob complianceJob) throws Exception {

		if (complianceJob == null || (userSite > 0 && complianceJob.getSiteId() != userSite))
			return null;

		if (userSite > 0) {
			if (complianceJob.getItemsInComplianceJob() != null) {
				for (ItemInComplianceJob item : complianceJob.getItemsInComplianceJob()) {
					if (item != null && item.getSiteId() != userSite)
						return null;
				}
			}
		}

		ComplianceJob result = null;
		try {
			// The lookup is scoped by userSite. Any job already holding this name blocks creation,
			// whatever its other fields.
			ComplianceJob existingJob = dbComplianceJobsManager.getComplianceJobByNameWithoutItems(userSite, complianceJob.getName());
			if (existingJob != null) {
				result = new ComplianceJob();
				result.setJobId(-100);
				result.setName("Name already exists");

				return result;
			}
			// The data layer returns the stored job with its new id. That id is then stamped onto
			// the items and dynamic fields, because they are written in separate calls that need
			// it.
			result = dbComplianceJobsManager.addComplianceJob(userSite, complianceJob);
			if (result != null) {

				List<ItemInComplianceJob> jobItems = result.getItemsInComplianceJob();

				if (jobItems != null) {
					for (ItemInComplianceJob item : jobItems) {
						if (item != null)
							 item.setComplianceJobId(result.getJobId());
					}
				}
				// Items are stored under the stored job's own site id rather than userSite. This
				// matters when userSite is 0 and no site limit applies.
				addItemsInComplianceJobToDB(jobItems, result.getSiteId(), result.getJobId());
				
				List<ComplianceJobDynamicField> dynamicFields = result.getDynamicFieldsOverrides();
				if (dynamicFields != null && dynamicFields.size() > 0) {
					for (ComplianceJobDynamicField dynamicField : dynamicFields) {
						if (dynamicField != null) {
							dynamicField.setComplianceJobId(result.getJobId());
						}
					}
					// Fields without a non-empty environment variable and UI name are skipped
					// inside addComplianceJobDynamicFields and are never stored.
					addComplianceJobDynamicFields(userSite, result.getDynamicFieldsOverrides());
				}
					
				// Scheduling happens only after the job row, items and fields have been written.
				scheduleJob(userSite, result);
			}
		} catch (Exception e) {
			logger.error("", e);
			throw e;
		}
		return result;
	}

	/**
	 * Builds the full job in three reads: the header, then the items, then the dynamic fields.
	 * Returns null when no header exists under userSite, and the other two reads are then skipped.
	 */
	public ComplianceJob getComplianceJob(int userSite, int id) throws Exception {

		ComplianceJob result = dbComplianceJobsManager.getComplianceJobWithoutItems(userSite, id);

		if (result != null) {

			result.setItemsInComplianceJob(dbComplianceJobsManager.getItemsInComplianceJob(userSite, id));
			result.setDynamicFieldsOverrides(getComplianceJobDynamicFields(userSite, id));
		}

		return result;
	}

	/**
	 * Runs the same ownership checks as addComplianceJob. The update goes ahead only when exactly
	 * one stored job matches and it is this job. For example, renaming job 7 to a name held by job
	 * 9 yields a match list of [9], so the method returns the -100 placeholder. An empty match
	 * list returns null.
	 */
	public ComplianceJob updateComplianceJob(int userSite, ComplianceJob complianceJob) throws Exception {

		if (complianceJob == null || (userSite > 0 && complianceJob.getSiteId() !=  userSite))
			return null;

		if (userSite > 0) {
			if (complianceJob.getItemsInComplianceJob() != null) {
				for (ItemInComplianceJob item : complianceJob.getItemsInComplianceJob()) {
					if (item != null && item.getSiteId() != userSite)
						return null;
				}
			}
		}

		ComplianceJob result = null;
		try {
			List<ComplianceJob> existingJobs = dbComplianceJobsManager.getExistingComplianceJobsWithoutItems(complianceJob);
			if (existingJobs.size() == 0) {
				return null;
			}
			if (existingJobs.size() >=2) {
				result = new ComplianceJob();
				result.setJobId(-100);
				result.setName("Name already exists");
				return result;
			}

			if (existingJobs.size() == 1) {
				if (existingJobs.get(0).getJobId() != complianceJob.getJobId()) {
					result = new ComplianceJob();
					result.setJobId(-100);
					result.setName("Name already exists");
					return result;
				}
			}
			// existingJob carries the schedule id from before the update. It is used to remove the
			// old trigger, so a changed schedule id does not leave the previous schedule queued.
			ComplianceJob existingJob = existingJobs.get(0);
			result = dbComplianceJobsManager.updateComplianceJobWithItemsAndDynamicFields(complianceJob);

			if (result != null) {
				unScheduleJob(userSite, complianceJob.getJobId(), existingJob.getScheduleId());
				scheduleJob(userSite, result);
			}
		} catch (Exception e) {
			logger.error("", e);
			throw e;
		}
		return result;
	}

	/**
	 * Unschedules first, so no trigger fires while rows are being removed. Then it deletes dynamic
	 * fields, items and histories, and removes the job row last. A job not found under userSite is
	 * a silent no-op.
	 */
	public void deleteComplianceJobById(int userSite, int id) throws Exception {

		ComplianceJob complianceJob = dbComplianceJobsManager.getComplianceJobWithoutItems(userSite, id);

		if (complianceJob != null) {

			unScheduleJob(userSite, complianceJob.getJobId(), complianceJob.getScheduleId());

			List<ComplianceJobDynamicField> dynamicFields = getComplianceJobDynamicFields(userSite, complianceJob.getJobId());
			if (dynamicFields != null) {
				// A null entry in the list leaves its slot in the id array at 0.
				int[] dynamicFieldsIds = new int[dynamicFields.size()];
				for (int i = 0; i < dynamicFields.size(); i++) {
					ComplianceJobDynamicField dynamicField = dynamicFields.get(i);
					if (dynamicField != null) {
						dynamicFieldsIds[i] = dynamicField.getId();
					}
				}
				deleteComplianceJobDynamicFields(userSite, dynamicFieldsIds);
			}
			dbComplianceJobsManager.deleteItemsInComplianceJob(userSite, complianceJob.getJobId());
			dbComplianceJobsManager.deleteComplianceJobHistoryByJobId(userSite, complianceJob.getJobId());
			dbComplianceJobsManager.deleteComplianceJob(userSite, complianceJob.getJobId());
		}
	}

	public boolean isComplianceAssignedToComplianceJob(int userSite, int complianceId) throws Exception  {
		return dbComplianceJobsManager.isComplianceAssignedToComplianceJob(userSite, complianceId);
	}
	
	/**
	 * onlyScheduled is passed through unchanged; its filtering is done entirely by the data layer.
	 */
	public List<ComplianceJob> getAllComplianceJobsWithoutItems(int userSite, boolean onlyScheduled) throws Exception {

		return dbComplianceJobsManager.getAllComplianceJobsWithoutItems(userSite, onlyScheduled);
	}

	/**
	 * Each job costs an item query plus a group expansion for its device count, and also a
	 * next-execution lookup. The cost therefore grows with the number of jobs.
	 */
	public List<ComplianceJobToShow> getAllComplianceJobsToShowWithoutItems(int userSite) throws Exception {

		List<ComplianceJobToShow> result = dbComplianceJobsManager.getAllComplianceJobsToShowWithoutItemsOrDeviceNumOrNextExecution(userSite);

		for (ComplianceJobToShow job : result) {
			job.setNumOfDevices(getDevicesForJobId(userSite, job.getJobId()).size());
			job.setNextExecution(getExecutionDate(job));
		}

		return result;
	}

	/**
	 * A site mismatch gives an empty list rather than null, so callers can iterate the result
	 * without a check.
	 */
	public List<ComplianceJob> getAllComplianceJobsForSiteWithoutItems(int userSite, int siteId) throws Exception {

		if(userSite > 0 && userSite != siteId)
			return new ArrayList<ComplianceJob>();

		return dbComplianceJobsManager.getAllComplianceJobsForSiteWithoutItems(userSite, siteId);
	}

	/**
	 * Jobs run one after another on the caller's thread, and ids not found under userSite are
	 * skipped. An exception from one run stops the remaining ids.
	 */
	public void runSeveralComplianceJobs(int userSite, int[] jobIds) throws Exception {

		if (jobIds == null || jobIds.length == 0)
			return;

		for (int i : jobIds) {

			ComplianceJob complianceJob = getComplianceJob(userSite, i);

			if (complianceJob != null) {
				runSingleComplianceJob(userSite, complianceJob);
			}
		}
	}

	/**
	 * Returns null when the job or its signature list is null. Otherwise it returns every stored
	 * history of the job, which includes earlier runs. A positive section id limits the signatures
	 * to that category.
	 */
	public List<ComplianceJobHistory> runSingleComplianceJob(int userSite, ComplianceJob complianceJob) throws Exception {

		List<ComplianceJobHistory> result = null;

		if (complianceJob != null) {
			List<ComplianceSignature> complianceSignatures;
			if (complianceJob.getSectionId() > 0) {
				complianceSignatures = complianceManager.getAllComplianceSignaturesForComplianceAndCategory(userSite, complianceJob.getComplianceId(), complianceJob.getSectionId());
			} else {
				complianceSignatures = complianceManager.getAllComplianceSignaturesForComplianceId(userSite, complianceJob.getComplianceId());
			}

			if (complianceSignatures != null) {

				// The sync object is registered so another caller can flag it as terminating. The
				// finally block removes it even when a loop throws.
				BackupSync sync = new BackupSync(userSite);
				
					deviceInfoManager.getRunningProcs().add(sync);

					// One timestamp serves as both start and end time for every history row
					// created in this run.
					Calendar currentDate = Calendar.getInstance();

					try {
						// If the administration lookup throws, the exception is swallowed and
						// device histories are written with encryption false.
						boolean encryption = false;
						try {
							encryption = AdministrationManager.getAdministration().getISENCRYPTED();
						} catch (Exception e) {
						}
						for (ComplianceSignature complianceSignature : complianceSignatures) {

							// Signatures with id 0 or an empty name are skipped.
							if (complianceSignature != null && complianceSignature.getId() != 0 && complianceSignature.getName() != null && !"".equals(complianceSignature.getName())) {
								// Devices are looked up with the job's own site id, not userSite.
								List<Integer> deviceIds = getDevicesForSignatureAndOptions(complianceJob.getSiteId(), complianceJob.getItemsInComplianceJob(),
										complianceSignature.getOptionIds(), sync);

								if (deviceIds != null && deviceIds.size() != 0) {

									int sessionToRun = complianceSignature.getSessionId();

									// The history starts as PENDING. If the insert throws
									// SQLException, the error is logged, the history stays null,
									// and the whole signature is skipped.
									ComplianceJobHistory newJobHistory = null;
									try {
										newJobHistory = dbComplianceJobsManager.addComplianceJobHistory(userSite, new ComplianceJobHistory(0, userSite, complianceJob.getJobId(), complianceSignature
												.getComplianceId(), "", complianceSignature.getCategoryId(), "", complianceSignature.getId(), "", currentDate.getTime(), currentDate.getTime(),
												"PENDING", ""));
									} catch (SQLException e) {
										logger.error("", e);
									}
									
									if (newJobHistory == null)
										continue;
									
									// Set status to RUNNING
									newJobHistory.setStatus("RUNNING");
									try {
										dbComplianceJobsManager.updateComplianceJobHistoryStatus(userSite, newJobHistory.getId(), "RUNNING");
									} catch (SQLException e) {
										logger.error("Failed to update compliance job to Running status");
									}

									// Every per-device history row is created before any device is
									// dispatched. A device whose row insert failed has no entry in
									// this map, so the map lookup below yields null for it.
									Map<Integer, Integer> deviceIdToDeviceHistoryIdMap = new HashMap<Integer, Integer>();
									for (Integer id : deviceIds) {
										try {
											Device device = dbDeviceManager.selectByID(id, userSite);
											DeviceHistory newDeviceHistory = new DeviceHistory(0, id, 0, newJobHistory.getId(), currentDate.getTime(), currentDate.getTime(), "Compliance",
													"PENDING", "", device.getPRODUCT_OPTION_ID(), "", 0L, encryption, "", 0);
											newDeviceHistory.setAgentID(device.getAGENT_ID());
											newDeviceHistory.setNotForStatistics(0);
											newDeviceHistory = dbDeviceInfoManager.insertToDeviceBackupHistory(newDeviceHistory);
											deviceIdToDeviceHistoryIdMap.put(id, newDeviceHistory.getID());
										} catch (Exception e) {
											logger.error("", e);
										}
									}

									// Termination is checked before each dispatch. Breaking out
									// leaves the remaining devices with their PENDING rows, and
									// later signatures still run.
									for (Integer id : deviceIds) {
										if (sync.isTerminating())
											break;
										try {
											deviceInfoManager.deviceRunNow(userSite, id, deviceIdToDeviceHistoryIdMap.get(id), JobTypeEnum.COMPLIANCE, sessionToRun, complianceJob.getJobId(), complianceSignature.getId());
										} catch (Exception e) {
											logger.error(e);
										}
									}
									
									// If job has no devices to run - update job status to success
									if(deviceIds.size() == 0){
										newJobHistory.setStatus("SUCCESS");
										try {
											dbComplianceJobsManager.updateComplianceJobHistoryOnFinish(userSite, newJobHistory.getId(), "SUCCESS", "");
										} catch (SQLException e) {
											logger.error("Failed to finish job with no devices",e);
										}
									}
								}
							}
						}
					} finally {
						deviceInfoManager.getRunningProcs().remove(sync);
					}
				result = dbComplianceJobsManager.getComplianceJobHistories(userSite, complianceJob.getJobId());
				}
			}
		return result;
	}

	public List<ItemInJob> getAllItemsToShow(int userSite, int siteId) throws Exception {
		if(userSite > 0 && userSite != siteId)
			return new ArrayList<ItemInJob>();

		return dbComplianceJobsManager.getAllDevicesAndGroupsToShow(userSite, siteId);
	}

	public List<ItemInJob> getAllItemsInComplianceJobToShow(int userSite, int jobId) throws Exception {
		return dbComplianceJobsManager.getAllDevicesAndGroupsInComplianceJobToShow(userSite, jobId);
	}

	public List<ItemInJob> getAllItemsOutComplianceJobToShow(int userSite, int jobId) throws Exception {
		return dbComplianceJobsManager.getAllDevicesAndGroupsOutComplianceJobToShow(userSite, jobId);
	}

	public List<ComplianceJobHistory> getComplianceJobHistories(int userSite, int jobId) throws Exception {
		return dbComplianceJobsManager.getComplianceJobHistories(userSite, jobId);
	}

	/**
	 * Returns a nested map of compliance name, then category name, then signature name, then
	 * device id, ending in the history. A reportId of 0 keeps histories for all devices. For any
	 * other id, the histories are filtered to the report's devices with groups broken down, and an
	 * empty device list gives an empty map.
	 */
	public Map<String, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>>> getComplianceDataForReport(int userSite, int reportId,
			boolean failedOnly) throws Exception {
		
		List<ComplianceHistoryForReport> reportHistories = dbComplianceJobsManager.getAllComplianceHistoriesForReport(userSite, failedOnly);
		
		if (reportId != 0) {

			Iterator<ComplianceHistoryForReport> reportHistoriesItr = reportHistories.iterator();

			List<Integer> deviceIdsInReport = dbReportManager.getDevicesInReportIDsWithGroupBreakdown(userSite, reportId);

			if (deviceIdsInReport.isEmpty()) {

				return new HashMap<String, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>>>();
			}

			while (reportHistoriesItr.hasNext()) {

				ComplianceHistoryForReport complianceHistory = reportHistoriesItr.next();

				
				boolean deviceExists = false;
				// A linear scan per history, so the filter costs histories times report devices.
				for (int deviceId : deviceIdsInReport) {
					if (complianceHistory.getDeviceId() == deviceId) {
						
						deviceExists = true;
						break;
					}
				}
				
				if (!deviceExists) {
					// Removing through the iterator keeps the list in a usable state during the
					// scan.
					reportHistoriesItr.remove();
				}
			}
		}

		Map<String, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>>> complianceDataForReportMapping = new HashMap<String, Map<String,Map<String,Map<Integer,ComplianceHistoryForReport>>>>();

		for (ComplianceHistoryForReport history : reportHistories) {

			// Histories are skipped when they lack a compliance name or category name, or when the
			// device id is not positive. The signature name is not checked, so a null signature
			// name becomes an ordinary HashMap key.
			if (history != null && history.getComplianceName() != null && !"".equals(history.getComplianceName()) && history.getDeviceId() > 0 && history.getCategoryName() != null && !"".equals(history.getCategoryName())) {
				 
				// Each missing level is created on demand. A second history for the same
				// compliance, category, signature and device replaces the first, so the order of
				// the data layer's list decides which one survives.
				Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>> complianceData = complianceDataForReportMapping.get(history.getComplianceName());
				
				 
				if (complianceData != null) {
					Map<String, Map<Integer, ComplianceHistoryForReport>> categoryData = complianceData.get(history.getCategoryName());

					if (categoryData != null) {
						Map<Integer, ComplianceHistoryForReport> signatureData = categoryData.get(history.getSignatureName());

						if (signatureData != null) {

							signatureData.put(history.getDeviceId(), history);
						} else {

							Map<Integer, ComplianceHistoryForReport> newSignatureData = new HashMap<Integer, ComplianceHistoryForReport>();
							newSignatureData.put(history.getDeviceId(), history);

							categoryData.put(history.getSignatureName(), newSignatureData);
						}

					} else {

						Map<String, Map<Integer, ComplianceHistoryForReport>> newCategoryData = new HashMap<String, Map<Integer, ComplianceHistoryForReport>>();

						Map<Integer, ComplianceHistoryForReport> newSignatureData = new HashMap<Integer, ComplianceHistoryForReport>();
						newSignatureData.put(history.getDeviceId(), history);

						newCategoryData.put(history.getSignatureName(), newSignatureData);

						complianceData.put(history.getCategoryName(), newCategoryData);
					}
				} else {

					Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>> newComplianceData = new HashMap<String, Map<String,Map<Integer,ComplianceHistoryForReport>>>();

					Map<String, Map<Integer, ComplianceHistoryForReport>> newCategoryData = new HashMap<String, Map<Integer, ComplianceHistoryForReport>>();

					Map<Integer, ComplianceHistoryForReport> newSignatureData = new HashMap<Integer, ComplianceHistoryForReport>();
					newSignatureData.put(history.getDeviceId(), history);

					newCategoryData.put(history.getSignatureName(), newSignatureData);

					newComplianceData.put(history.getCategoryName(), newCategoryData);

					complianceDataForReportMapping.put(history.getComplianceName(), newComplianceData);
				}
			}
		}
		return complianceDataForReportMapping;
	}

	public List<ComplianceHistoryForReport> getAllComplianceHistoriesForReportByDeviceId(int userSite, int deviceId) throws Exception {

		return dbComplianceJobsManager.getAllComplianceHistoriesForReportByDeviceId(userSite, deviceId); 
	}
	
	public Map<Integer, List<ComplianceHistoryForReport>> getAllComplianceHistoriesForReportForAllDevices(int userSite) throws Exception {
		
		return dbComplianceJobsManager.getAllComplianceHistoriesForReportForAllDevices(userSite);
	}

	public List<ComplianceJobDynamicField> getComplianceJobDynamicFields(int userSite, int jobId) throws Exception {
		
		// The third argument is always 0 here. getComplianceJob and deleteComplianceJobById both
		// read through this method.
		return dbComplianceJobsManager.getComplianceJobDynamicFields(userSite, jobId, 0);
	}
	
	public List<ComplianceJobDynamicField> getComplianceJobDynamicFieldsDefaults(int userSite, int complianceId) throws Exception {
		
		return dbComplianceJobsManager.getComplianceJobDynamicFieldsDefaults(userSite, complianceId);
	}

	/**
	 * Only fields with a non-empty environment variable and UI name are inserted. Null lists and
	 * null entries are ignored.
	 */
	public void addComplianceJobDynamicFields(int userSite, List<ComplianceJobDynamicField> dynamicFields) throws Exception {
		
		if (dynamicFields != null) {
			for (ComplianceJobDynamicField dynamicField : dynamicFields) {

				if (dynamicField != null && dynamicField.getEnvironmentVariable() != null && !dynamicField.getEnvironmentVariable().equals("") && dynamicField.getUiName() != null && !dynamicField.getUiName().equals("")) {

					dbComplianceJobsManager.addComplianceJobDynamicField(userSite, dynamicField);
				}
			}
		}
	}

	/**
	 * Applies the same validity filter as the add path. An id of 0 marks a new field to insert,
	 * and any other id updates that stored row.
	 */
	public void updateComplianceJobDynamicFields(int userSite, List<ComplianceJobDynamicField> dynamicFields) throws Exception {

		if (dynamicFields != null) {
			for (ComplianceJobDynamicField dynamicField : dynamicFields) {

				if (dynamicField != null && dynamicField.getEnvironmentVariable() != null && !dynamicField.getEnvironmentVariable().equals("") && dynamicField.getUiName() != null && !dynamicField.getUiName().equals("")) {

					if (dynamicField.getId() == 0) {

						dbComplianceJobsManager.addComplianceJobDynamicField(userSite, dynamicField);
						
					} else {
						
						// A blank marker keeps the stored custom value
						if ("safeway_blank".equals(dynamicField.getCustomValue())) {
							
							// The stored row is read to recover its value. If the row is not
							// found, the marker string itself is written as the custom value.
							ComplianceJobDynamicField existingDynamicField = dbComplianceJobsManager.getSingleComplianceJobDynamicField(userSite, dynamicField.getId());
							
							if (existingDynamicField != null) {
								
								dynamicField.setCustomValue(existingDynamicField.getCustomValue());
							}
						}
						
						dbComplianceJobsManager.updateComplianceJobDynamicField(userSite, dynamicField);
					}
				}
			}
		}
	}

	public void deleteComplianceJobDynamicFields(int userSite, int[] dynamicFieldsIds) throws Exception {

		dbComplianceJobsManager.deleteComplianceJobDynamicFields(userSite , dynamicFieldsIds);
	}

	public List<DeviceHistoryForJason> getDeviceHistoriesForComplianceJobHistoryId(int userSite, int complianceHistoryJobId) throws Exception {

		return dbComplianceJobsManager.getDeviceHistoriesForComplianceJobHistoryId(userSite, complianceHistoryJobId);
	}

	/**
	 * Mutates each item, overwriting its site and job ids, before inserting it. An empty or null
	 * list writes nothing.
	 */
	private void addItemsInComplianceJobToDB(List<ItemInComplianceJob> items, int siteId, int jobId) throws Exception {

		if (items != null && items.size() > 0) {

			for (ItemInComplianceJob item : items) {

				item.setSiteId(siteId);
				item.setComplianceJobId(jobId);
				dbComplianceJobsManager.addItemInComplianceJob(siteId, item);
			}
		}
	}

	/**
	 * Queues either a recurring schedule or a single run. The recurring path needs a positive
	 * schedule id and a run-once value that is null, empty or contains "1985". The single-run path
	 * needs schedule id 0 and a non-empty run-once string. Other combinations, or a schedule id
	 * that resolves to no schedule, queue nothing.
	 */
	private void scheduleJob(int userSite, ComplianceJob complianceJob) throws Exception {

		if (complianceJob.getScheduleId() > 0
				&& (complianceJob.getRunOnceDateAndHour() == null || complianceJob.getRunOnceDateAndHour().equals("") || complianceJob.getRunOnceDateAndHour().contains("1985"))) {
			Schedule schedule = scheduleManager.getScheduleByID(userSite, complianceJob.getScheduleId());
			if (schedule != null)
				scheduleCreator.addToScheduleQueue(userSite, complianceJob.getJobId(), complianceJob.getSiteId(), schedule, ScheduleType.complianceJobSchedule);
		} else if (complianceJob.getScheduleId() == 0 && complianceJob.getRunOnceDateAndHour() != null && !complianceJob.getRunOnceDateAndHour().equals("")) {
			scheduleCreator.addToScheduleQueue(complianceJob.getJobId(), complianceJob.getRunOnceDateAndHour(), complianceJob.getSiteId(), ScheduleType.complianceJobRunOnce);
		}
	}

	/**
	 * Clears both the recurring entry and the run-once entry, whichever was used, so a job
	 * switching between the two kinds leaves no stale entry.
	 */
	private void unScheduleJob(int userSite, int jobId, int scheduleId) throws Exception {
		scheduleCreator.unscheduleJob(userSite, jobId, scheduleId, ScheduleType.complianceJobSchedule);
		scheduleCreator.unscheduleRunOnceJob(jobId, ScheduleType.complianceJobRunOnce);
	}

	/**
	 * Returns device ids from the job items that match the signature's options. The set removes
	 * duplicates when a device is listed directly and also through a group. If one query throws
	 * SQLException, the other query's results are still returned. A null or terminating sync gives
	 * an empty list.
	 */
	private List<Integer> getDevicesForSignatureAndOptions(int userSite, List<ItemInComplianceJob> items, int[] optionIds, BackupSync sync) {
		List<Integer> result = new ArrayList<Integer>();

		Set<Integer> resultSet = new HashSet<Integer>();

		List<Integer> deviceIds = new ArrayList<Integer>();
		List<Integer> groupIds = new ArrayList<Integer>();

		for (ItemInComplianceJob item : items) {

			// Stops splitting the items as soon as termination is flagged. The later check then
			// skips both queries.
			if (sync != null && sync.isTerminating()) {
				break;
			}
			// Item type 1 is a group, anything else a device
			if (item.getItemType() == 1) {
				groupIds.add(item.getItemId());
			} else {
				deviceIds.add(item.getItemId());
			}
		}

		if (sync != null && !sync.isTerminating()) {
			try {
				resultSet.addAll(dbComplianceJobsManager.selectDeviceIdsByDevicesAndOptions(userSite, deviceIds, optionIds, true));
			} catch (SQLException sqle) {
				logger.error("Failed to fetch devices for compliance job", sqle);
			}
			try {
				resultSet.addAll(dbComplianceJobsManager.selectDeviceIdsByGroupsAndOptions(userSite, groupIds, optionIds, true));
			} catch (SQLException sqle) {
				logger.error("Failed to fetch devices for compliance job", sqle);
			}
			result.addAll(resultSet);
		}

		return result;
	}

	/**
	 * Directly listed devices are added without any option filter, while groups are expanded
	 * through the data layer. If the item load fails, the method returns an empty list. The order
	 * of the result follows the HashSet, not the item order.
	 */
	public List<Integer> getDevicesForJobId(int userSite, int jobId) {

		List<Integer> result = new ArrayList<Integer>();

		Set<Integer> resultSet = new HashSet<Integer>();

		List<Integer> deviceIds = new ArrayList<Integer>();
		List<Integer> groupIds = new ArrayList<Integer>();

		List<ItemInComplianceJob> items = null;
		try {
			items = dbComplianceJobsManager.getItemsInComplianceJob(userSite, jobId);
		} catch (SQLException sqle) {
			logger.error("Failed to fetch items for compliance job", sqle);
		}

		if (items == null)
			return new ArrayList<Integer>();

		for (ItemInComplianceJob item : items) {

			if (item.getItemType() == 1) {
				groupIds.add(item.getItemId());
			} else {
				deviceIds.add(item.getItemId());
			}
		}

		resultSet.addAll(deviceIds);

		try {
			resultSet.addAll(dbComplianceJobsManager.selectDeviceIdsByGroupIds(userSite, groupIds));
		} catch (SQLException sqle) {
			logger.error("Failed to fetch devices for compliance job", sqle);
		}
		result.addAll(resultSet);

		return result;
	}

	/**
	 * Uses the same branch conditions as scheduleJob. Recurring jobs ask ScheduleCreator for the
	 * next fire time, and null becomes "Not Scheduled". The run-once branch also excludes values
	 * containing "1985".
	 */
	private String getExecutionDate(ComplianceJobToShow complianceJob) throws Exception {

		if (complianceJob != null
				&& complianceJob.getScheduleId() > 0
				&& (complianceJob.getRunOnceDateAndHour() == null || complianceJob.getRunOnceDateAndHour().equals("") || complianceJob.getRunOnceDateAndHour().contains("1985"))) {
			Date executionDate = null;

			executionDate = ScheduleCreator.getInstance().getNextExecutionDate(complianceJob.getJobId(), complianceJob.getScheduleId(), ScheduleType.complianceJobSchedule);

			if (executionDate == null) {
				return "Not Scheduled";
			} else {

				return StringUtils.formatDate(executionDate);
			}
		} else if (complianceJob != null && complianceJob.getScheduleId() == 0 && complianceJob.getRunOnceDateAndHour() != null && !complianceJob.getRunOnceDateAndHour().equals("")
				&& !complianceJob.getRunOnceDateAndHour().contains("1985")) {

			// A value that does not match this pattern throws ParseException, which propagates to
			// getAllComplianceJobsToShowWithoutItems.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// The parse reads the date and time of the run-once value. A moment already past
			// gives "Not Scheduled".
			if (sdf.parse(complianceJob.getRunOnceDateAndHour()).before(new Date()))
				return "Not Scheduled";

			return dateStringToUIFormat(complianceJob.getRunOnceDateAndHour());
		}

		return "Not Scheduled";
	}

	/**
	 * Reformats a "date time" string into the UI form. It returns "Not Scheduled" when the value
	 * is null or is not two space-separated parts made of three dash-separated and three
	 * colon-separated pieces.
	 */
	private String dateStringToUIFormat(String runOnceDateString) {

		if (runOnceDateString == null) {
			return "Not Scheduled";
		}
		String dateTime[] = runOnceDateString.split(" ");

		if (dateTime.length != 2) {
			return "Not Scheduled";
		}

		String onlyDate = dateTime[0];

		String yearMonthDay[] = onlyDate.split("-");

		if (yearMonthDay.length != 3) {
			return "Not Scheduled";
		}

		String year = yearMonthDay[0];
		String month = yearMonthDay[1];
		String day = yearMonthDay[2];

		String onlyTime = dateTime[1];

		String hourMinutesSeconds[] = onlyTime.split(":");

		if (hourMinutesSeconds.length != 3) {
			return "Not Scheduled";
		}

		String hour = hourMinutesSeconds[0];
		String minutes = hourMinutesSeconds[1];
		String seconds = hourMinutesSeconds[2];

		Calendar calendar = Calendar.getInstance();

		// Each piece is parsed as an integer here, so a non-numeric piece throws
		// NumberFormatException before any formatting.
		calendar.set(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minutes));

		// Padding only affects one-character pieces. A month of 3 becomes 03, while the year and
		// any longer pieces are left as they are.
		if (month.length() == 1) {
			month = "0" + month;
		}

		if (day.length() == 1) {
			day = "0" + day;
		}

		if (hour.length() == 1) {
			hour = "0" + hour;
		}

		if (minutes.length() == 1) {
			minutes = "0" + minutes;
		}

		// The order becomes day-month-year hour:minutes, and the seconds are dropped. For example,
		// the pieces year Y, month 3, day 7, hour 9, minutes 5 become "07-03-Y 09:05".
		String stringToReturn = day + "-" + month + "-" + year + " " + hour + ":" + minutes;

		return stringToReturn;
	}
	
	public Map<String, List<DeviceInGroupForJson>> getAllComplianceJobItems(int userSite) throws Exception {
		return dbComplianceJobsManager.getAllComplianceJobItems(userSite);
	}
	
	/**
	 * Maps each mobile job id to its status. A null or empty status becomes "None", and for a
	 * repeated id the last job in the list wins.
	 */
	public Map<Integer, String> getComplianceJobsStatus(int userSite) throws Exception {
		
		Map<Integer, String> result = new HashMap<Integer, String>();
		
		List<MobileJob> mobileJobs = mobileComplianceManager.getAllComplianceJobs(userSite);
		
		if (mobileJobs != null) {
			
			for (MobileJob mobileJob : mobileJobs) {
				
				if (mobileJob != null) {
					
					if (mobileJob.getStatus() == null || mobileJob.getStatus().equals("")) {
						
						result.put(mobileJob.getId(), "None");
					} else {
						
						result.put(mobileJob.getId(), mobileJob.getStatus());
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * The whole deletion happens in a single data-layer call. No ScheduleCreator entries are
	 * touched in this method.
	 */
	public void deleteMultipleComplianceJobs(int userSite, int[] ids) throws Exception {
		
		dbComplianceJobsManager.deleteMultipleComplianceJob(userSite, ids);
	}
}
