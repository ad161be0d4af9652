/*
 * Serves mobile requests about task jobs for a site: listing jobs, reading one job's details,
 * starting a job, listing histories by state and terminating a running history. Reads go straight
 * to the task data-access manager. Starting a job goes through the backup job manager and
 * terminating a history goes through the device manager, and any exception from either is reported
 * as false. Every method that takes an id refuses ids of zero or below before calling a delegate.
 */
package com.dornerel.backbox.business.logic.controller.mobile;

import com.dornerel.backbox.business.logic.controller.BackupJobManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.objects.mobile.DetailedJob;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
import com.dornerel.backbox.business.objects.mobile.MobileJob;
import com.dornerel.backbox.data.access.mobile.DBMobileTasksManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileTasksManager {

    private static final Logger logger = Logger.getLogger(MobileTasksManager.class);

    @Autowired
    private BackupJobManager backupJobManager;

    @Autowired
    private DeviceInfoManager deviceInfoManager;

    @Autowired
    private DBMobileTasksManager dbMobileTasksManager;

    public List<MobileJob> getAllTaskJobs(int userSite) throws Exception {
        return dbMobileTasksManager.getAllTaskJobs(userSite);
    }

    public DetailedJob getTaskJobDetails(int userSite, int jobId) throws Exception {
        // A non-positive id returns null rather than a detail object, so callers must check for
        // null.
        if (jobId <= 0) {
            return null;
        }
        return dbMobileTasksManager.getTaskJobDetails(userSite, jobId);
    }

    public boolean runTaskJob(int userSite, int jobId) throws Exception {
        if (jobId <= 0) {
            return false;
        }
        try {
            // One job is started through the batch entry point by wrapping its id in a one-element
            // array.
            backupJobManager.backupJobRunSeveralJobs(userSite, new int[] {jobId});
            return true;
        } catch (Exception e) {
            // The exception is dropped here, so the caller learns only a boolean and gets no
            // reason for the failure.
            return false;
        }
    }

    public List<MobileHistory> getTaskHistories(int userSite, String state) throws Exception {
        if (state == null) {
            return new ArrayList<>();
        }

        // State selection is case-insensitive: "running" and "finished" each pick a query, and any
        // other value returns an empty list.
        switch (state.toLowerCase()) {
            case "running" :
                return dbMobileTasksManager.getRunningHistories(userSite);
            case "finished" :
                return dbMobileTasksManager.getFinishedHistories(userSite);
            default:
                return new ArrayList<>();
        }
    }

    public boolean terminateTaskHistory(int userSite, int historyId) throws Exception {
        if (historyId <= 0) {
            return false;
        }
        try {
            deviceInfoManager.terminateRunningTask(userSite, historyId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
