/*
 * Serves mobile requests about monitors for a site: listing histories by state, terminating a
 * running monitor and acknowledging one. Each method checks its input first and then delegates to
 * an injected data-access or device manager. The terminate and acknowledge methods turn any
 * exception from that delegate into a false result instead of propagating it.
 */
package com.dornerel.backbox.business.logic.controller.mobile;

import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
import com.dornerel.backbox.data.access.DBMonitorManager;
import com.dornerel.backbox.data.access.mobile.DBMobileMonitoringManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileMonitoringManager {

    private static final Logger logger = Logger.getLogger(MobileMonitoringManager.class);

    @Autowired
    private DeviceInfoManager deviceInfoManager;

    @Autowired
    private DBMobileMonitoringManager dbMobileMonitoringManager;

    @Autowired
    private DBMonitorManager dbMonitorManager;

    /**
     * method to get monitoring histories from DB
     * @param userSite
     * @param state
     * @return
     * @throws Exception
     */
    public List<MobileHistory> getMonitoringHistories(int userSite, String state) throws Exception {
        // A null state returns an empty list here, so toLowerCase below never sees null.
        if (state == null) {
            return new ArrayList<>();
        }

        // Matching is case-insensitive, so "Running" and "ALERTS" each select a query; any other
        // value falls to the default empty list.
        switch (state.toLowerCase()) {
            case "running" :
                return dbMobileMonitoringManager.getRunningMonitors(userSite);
            case "alerts" :
                return dbMobileMonitoringManager.getMonitorAlerts(userSite);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * method to terminate monitoring history
     * @param userSite
     * @param historyId
     * @return
     * @throws Exception
     */
    public boolean terminateMonitoringHistory(int userSite, int historyId) throws Exception {
        // Ids of zero or below are refused before the device manager is called.
        if (historyId <= 0) {
            return false;
        }
        try {
            deviceInfoManager.terminateRunningMonitor(userSite, historyId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * method to acknowledge monitoring history
     * @param userSite
     * @param historyId
     * @return
     * @throws Exception
     */
    public boolean acknowledgeMonitoringHistory(int userSite, int historyId) throws Exception {
        if (historyId <= 0) {
            return false;
        }
        try {
            // The single id is wrapped in a one-element array because the acknowledge call takes a
            // batch of ids.
            dbMonitorManager.updateMonitorAcknowledge(userSite, new int[]{historyId});
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
