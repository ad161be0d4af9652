/*
 * Exposes compliance jobs and their run histories to mobile clients. Jobs, details and histories
 * come from the mobile compliance data layer, job runs go to the compliance job manager, and
 * terminations go to the device info manager. Each method passes the caller's userSite on
 * unchanged. Run and terminate calls catch every exception and return false, while the read calls
 * let exceptions propagate.
 */
package com.dornerel.backbox.business.logic.controller.mobile;

import com.dornerel.backbox.business.logic.controller.ComplianceJobManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.objects.mobile.DetailedJob;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
import com.dornerel.backbox.business.objects.mobile.MobileJob;
import com.dornerel.backbox.data.access.mobile.DBMobileComplianceManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileComplianceManager {

    private final static Logger logger = Logger.getLogger(MobileComplianceManager.class);

    @Autowired
    private ComplianceJobManager complianceJobManager;

    @Autowired
    private DeviceInfoManager deviceInfoManager;

    @Autowired
    private DBMobileComplianceManager dbMobileComplianceManager;

    public List<MobileJob> getAllComplianceJobs(int userSite) throws Exception {
        return dbMobileComplianceManager.getAllComplianceJobs(userSite);
    }

    public DetailedJob getComplianceJobDetails(int userSite, int jobId) throws Exception {
        // A job id of zero or less returns null and skips the database.
        if (jobId <= 0) return null;

        return dbMobileComplianceManager.getComplianceJobDetails(userSite, jobId);
    }

    public boolean runComplianceJob(int userSite, int jobId) throws Exception {
        if (jobId <= 0) return false;

        try {
            // The one job id goes to the several-jobs runner as a one-element array.
            complianceJobManager.runSeveralComplianceJobs(userSite, new int[]{jobId});
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public List<MobileHistory> getComplianceHistories(int userSite, String state) throws Exception {
        // A null state gives an empty list.
        if (state == null) return new ArrayList<>();

        // The comparison ignores case: "Finished" selects finished histories, and an unknown state
        // gives an empty list.
        switch (state.toLowerCase()) {
            case "running":
                return dbMobileComplianceManager.getRunningHistories(userSite);
            case "finished":
                return dbMobileComplianceManager.getFinishedHistories(userSite);
            default:
                return new ArrayList<>();
        }
    }

    public boolean terminateComplianceHistory(int userSite, int historyId) throws Exception {
        if (historyId <= 0) return false;
        try {
            // Any exception from the termination becomes false, so callers cannot tell why it
            // failed.
            deviceInfoManager.terminateRunningCompliance(userSite, historyId);
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
