/*
 * Exposes backup jobs and their run histories to mobile clients. Jobs, job details and histories
 * are read from the mobile backups data layer, job runs go to the backup job manager, and
 * terminations go to the device info manager. Every method passes the caller's userSite through
 * unchanged. The run and terminate methods turn any exception into a false result, while the read
 * methods let exceptions reach the caller.
 */
package com.dornerel.backbox.business.logic.controller.mobile;

import com.dornerel.backbox.business.logic.controller.BackupJobManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.objects.mobile.DetailedJob;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
import com.dornerel.backbox.business.objects.mobile.MobileJob;
import com.dornerel.backbox.data.access.mobile.DBMobileBackupsManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileBackupsManager {

    private final static Logger logger = Logger.getLogger(MobileBackupsManager.class);

    @Autowired
    private BackupJobManager backupJobManager;

    @Autowired
    private DeviceInfoManager deviceInfoManager;

    @Autowired
    private DBMobileBackupsManager dbMobileBackupsManager;

    public List<MobileJob> getAllBackupJobs(int userSite) throws Exception {
        return dbMobileBackupsManager.getAllBackupJobs(userSite);
    }

    public DetailedJob getBackupJobDetails(int userSite, int jobId) throws Exception {
        // A job id of zero or less returns null without querying the data layer.
        if (jobId <= 0) return null;
        return dbMobileBackupsManager.getBackupJobDetails(userSite, jobId);
    }

    public boolean runBackupJob(int userSite, int jobId) throws Exception {
        if (jobId <= 0) return false;

        try {
            // The single job id is wrapped in a one-element array so that the multi-job runner can
            // handle it.
            backupJobManager.backupJobRunSeveralJobs(userSite, new int[]{jobId});
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public List<MobileHistory> getBackupHistories(int userSite, String state) throws Exception {
        // A null state gives an empty list rather than an exception.
        if (state == null) return new ArrayList<>();

        // The match ignores case, so "Running" and "RUNNING" both select running histories; any
        // other state gives an empty list.
        switch (state.toLowerCase()) {
            case "running":
                return dbMobileBackupsManager.getRunningHistories(userSite);
            case "finished":
                return dbMobileBackupsManager.getFinishedHistories(userSite);
            default:
                return new ArrayList<>();
        }
    }

    public boolean terminateBackupHistory(int userSite, int historyId) throws Exception {
        if (historyId <= 0) return false;
        try {
            // A failure is reported only as false, and the exception itself is dropped.
            deviceInfoManager.terminateRunningBackup(userSite, historyId);
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
