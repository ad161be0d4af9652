/*
 * Declares persistence for compliance jobs, covering job records, their device and group items,
 * run histories, dynamic fields and report data. Every method declares SQLException except
 * terminateComplianceJobs, which declares the broader Exception.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.ComplianceHistoryForReport;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.ComplianceJobDynamicField;
import com.dornerel.backbox.business.objects.ComplianceJobHistory;
import com.dornerel.backbox.business.objects.ComplianceJobToShow;
import com.dornerel.backbox.business.objects.DeviceHistoryForJason;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.ItemInComplianceJob;
import com.dornerel.backbox.business.objects.ItemInJob;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IDBComplianceJobsManager {

    /**
     * Takes a ComplianceJob through a parameter named backupJob and returns a ComplianceJob.
     */
    ComplianceJob addComplianceJob(int siteId, ComplianceJob backupJob)  throws SQLException;

    /**
     * Takes a whole ComplianceJob as the lookup argument instead of ids.
     */
    List<ComplianceJob> getExistingComplianceJobsWithoutItems(ComplianceJob job) throws SQLException;

    ComplianceJob getComplianceJobWithoutItems(int siteId, int complianceJobId) throws SQLException;

    ComplianceJob getComplianceJobByNameWithoutItems(int siteId, String name) throws SQLException;

    /**
     * reportsOnly is a boolean that narrows the listing for the site.
     */
    List<ComplianceJob> getAllComplianceJobsWithoutItems(int siteId, boolean reportsOnly) throws SQLException;

    List<ComplianceJob> getAllComplianceJobsForSiteWithoutItems(int siteId, int jobId) throws SQLException;

    /**
     * Returns the display type ComplianceJobToShow; as its name states, items, device count and
     * next execution are left out.
     */
    List<ComplianceJobToShow> getAllComplianceJobsToShowWithoutItemsOrDeviceNumOrNextExecution(int siteId) throws SQLException;

    /**
     * Takes only the job, while updateComplianceJob below also takes a site id.
     */
    ComplianceJob updateComplianceJobWithItemsAndDynamicFields(ComplianceJob complianceJob) throws SQLException;

    ComplianceJob updateComplianceJob(int siteId, ComplianceJob complianceJob) throws SQLException;

    void deleteComplianceJob(int siteId, int complianceJobId) throws SQLException;

    void addItemInComplianceJob(int complianceJobId, ItemInComplianceJob item) throws SQLException;

    List<ItemInComplianceJob> getItemsInComplianceJob(int complianceJobId, int siteId) throws SQLException;

    void deleteItemsInComplianceJob(int complianceJobId, int siteId) throws SQLException;

    /**
     * Three list methods share the same signature: all devices and groups, those in the job, and
     * those outside it.
     */
    List<ItemInJob> getAllDevicesAndGroupsToShow(int siteId, int complianceJobId) throws SQLException;

    List<ItemInJob> getAllDevicesAndGroupsInComplianceJobToShow(int siteId, int complianceJobId) throws SQLException;

    List<ItemInJob> getAllDevicesAndGroupsOutComplianceJobToShow(int siteId, int complianceJobId) throws SQLException;

    /**
     * Returns the stored ComplianceJobHistory.
     */
    ComplianceJobHistory addComplianceJobHistory(int complianceJobId, ComplianceJobHistory history) throws SQLException;

    ComplianceJobHistory getComplianceJobHistory(int complianceJobId, int complianceJobHistoryId) throws SQLException;

    List<ComplianceJobHistory> getComplianceJobHistories(int complianceId, int siteId) throws SQLException;

    void updateComplianceJobHistoryStatus(int complianceId, int historyId, String status) throws SQLException;

    /**
     * Sets a status together with a log path on one history entry, while
     * updateComplianceJobHistoryStatus sets the status alone.
     */
    void updateComplianceJobHistoryOnFinish(int complianceId, int historyId, String status, String logPath) throws SQLException;

    void deleteComplianceJobHistoryByJobId(int siteId, int complianceJobId) throws SQLException;

    boolean isComplianceAssignedToComplianceJob(int complianceId, int compileSettingId) throws SQLException;

    List<Integer> selectDeviceIdsByGroupIds(int siteId, List<Integer> groupIds) throws SQLException;

    /**
     * Takes device ids, an int array named jobDatas and an individualParams flag, and returns
     * device ids.
     */
    List<Integer> selectDeviceIdsByDevicesAndOptions(int siteId, List<Integer> deviceIds, int[] jobDatas, boolean individualParams) throws SQLException;

    /**
     * Same shape as the device variant but takes group ids and an isGroupItem flag.
     */
    List<Integer> selectDeviceIdsByGroupsAndOptions(int siteId, List<Integer> groupIds, int[] jobDatas, boolean isGroupItem) throws SQLException;

    /**
     * Takes job ids and returns a list of Integer; it is the only method here declaring Exception
     * instead of SQLException.
     */
    List<Integer> terminateComplianceJobs(int siteId, int[] ids) throws Exception;

    /**
     * withContents is a boolean flag on the report query for one job.
     */
    List<ComplianceHistoryForReport> getAllComplianceHistoriesForReport(int jobId, boolean withContents) throws SQLException;

    List<ComplianceHistoryForReport> getAllComplianceHistoriesForReportByJobId(int jobId, int historyId) throws SQLException;

    List<ComplianceHistoryForReport> getAllComplianceHistoriesForReportByDeviceId(int historyId, int deviceId) throws SQLException;

    /**
     * Returns report rows grouped by an Integer key for one history id.
     */
    Map<Integer, List<ComplianceHistoryForReport>> getAllComplianceHistoriesForReportForAllDevices(int historyId) throws SQLException;

    boolean isJobFinished(int siteId, int complianceHistoryId) throws SQLException;

    List<ComplianceJobDynamicField> getComplianceJobDynamicFields(int siteId, int jobId, int historyId) throws SQLException;

    /**
     * Takes parameters named id and jobId rather than a site id.
     */
    List<ComplianceJobDynamicField> getComplianceJobDynamicFieldsDefaults(int id, int jobId) throws SQLException;

    void addComplianceJobDynamicField(int siteId, ComplianceJobDynamicField df) throws SQLException;

    void updateComplianceJobDynamicField(int siteId, ComplianceJobDynamicField df) throws SQLException;

    /**
     * Takes a single dfId and an array of ids.
     */
    void deleteComplianceJobDynamicFields(int dfId, int[] ids) throws SQLException;

    ComplianceJobDynamicField getSingleComplianceJobDynamicField(int siteId, int dfId) throws SQLException;

    /**
     * Returns DeviceHistoryForJason entries for one compliance history id.
     */
    List<DeviceHistoryForJason> getDeviceHistoriesForComplianceJobHistoryId(int siteId, int compileHistoryId) throws SQLException;

    /**
     * Takes no arguments.
     */
    void updateAfterSystemShutdown() throws SQLException;

    /**
     * Returns items keyed by String, each key holding a list of DeviceInGroupForJson, matching the
     * shape used by the other job managers.
     */
    Map<String, List<DeviceInGroupForJson>> getAllComplianceJobItems(int siteId) throws SQLException;

    List<ComplianceJob> selectComplianceJobs(int[] ids, int siteId) throws SQLException;

    /**
     * Batch counterpart of deleteComplianceJob, taking an id array instead of one id.
     */
    void deleteMultipleComplianceJob(int siteId, int[] ids) throws SQLException;
}
