/*
 * Returns the trail log lines of one history run by delegating to the device info manager.
 */
package com.dornerel.backbox.business.logic.controller.mobile;

import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileLogManager {

    private final static Logger logger = Logger.getLogger(MobileLogManager.class);

    @Autowired
    private DeviceInfoManager deviceInfoManager;

    public List<String> getTrailLog(int userSite, int historyId) throws Exception {
        // The history id is passed on without a range check, and the third argument is always 0.
        return deviceInfoManager.GetTrailLog(userSite, historyId, 0);
    }
}
