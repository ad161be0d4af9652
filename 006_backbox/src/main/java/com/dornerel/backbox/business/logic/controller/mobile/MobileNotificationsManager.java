package com.dornerel.backbox.business.logic.controller.mobile;

import com.dornerel.backbox.business.objects.mobile.MobileNotification;
import com.dornerel.backbox.data.access.mobile.DBMobileNotificationsManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Pass-through service. Every method hands its arguments straight to the data layer, so ids, user
 * SIDs and nulls arrive there unchanged and its exceptions reach the caller.
 */
@Service
public class MobileNotificationsManager {

    private static final Logger logger = Logger.getLogger(MobileNotificationsManager.class);

    @Autowired
    private DBMobileNotificationsManager dbMobileNotificationsManager;

    /**
     * method to get all mobile notifications for user
     * @param userSite
     * @param userSid
     * @param includeAck
     * @return
     * @throws Exception
     */
    public List<MobileNotification> getAllMobileNotifications(int userSite, String userSid, boolean includeAck) throws Exception {
        return dbMobileNotificationsManager.getAllMobileNotifications(userSite, userSid, includeAck);
    }

    /**
     * method to acknowledge mobile notification
     * @param userSite
     * @param userSid
     * @param notificationId
     * @return
     * @throws Exception
     */
    public boolean acknowledgeMobileNotification(int userSite, String userSid, int notificationId) throws Exception {
        // No id check is done here, unlike the monitoring and task managers. A zero or negative
        // notification id is passed on as given.
        return dbMobileNotificationsManager.acknowledgeMobileNotification(userSite, userSid, notificationId);
    }


    /**
     * method to acknowledge all mobile notifications
     * @param userSite
     * @param userSid
     * @return
     * @throws Exception
     */
    public boolean acknowledgeAllMobileNotifications(int userSite, String userSid) throws Exception {
        return dbMobileNotificationsManager.acknowledgeAllMobileNotifications(userSite, userSid);
    }

}
