/*
 * Serves notification alerts for the mobile dashboard by passing each call, arguments and result
 * unchanged, to DBNotificationAlertsManager. Listing, acknowledging one alert, acknowledging all
 * of a user's alerts and adding an alert all work this way, and no state is held besides the
 * injected data-access bean.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.mobile.MobileNotification;
import com.dornerel.backbox.data.access.DBNotificationAlertsManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NotificationAlertsManager {

    /**
     * Spring-injected data-access bean; all queries, updates and the returned success flags come
     * from it.
     */
    @Autowired
    private DBNotificationAlertsManager dbNotificationAlertsManager;

    /**
     * Get all notification alerts for mobile dashboard
     * @throws Exception
     */
    public List<MobileNotification> getAllNotificationAlerts(int userSite,String userName, boolean includingAcknowledged) throws Exception {
        return dbNotificationAlertsManager.getAllNotificationAlerts(userSite, userName, includingAcknowledged);
    }

    /**
     * acknowledges selected notification alert
     * @throws Exception
     */
    public boolean acknowledgeNotificationAlert(int userSite,String userName, int notificationId) throws Exception{
        // Both the site and the user name are passed with the id, so the data layer can limit
        // which alert the acknowledgement reaches.
        return dbNotificationAlertsManager.acknowledgeNotificationAlert(userSite,userName, notificationId);
    }


    /**
     * acknowledges all notification alerts for selected user
     * @throws Exception
     */
    public boolean acknowledgeAllNotificationAlerts(int userSite,String userName) throws Exception{
        return dbNotificationAlertsManager.acknowledgeAllNotificationAlerts(userSite, userName);
    }

    /**
     * add notification alert
     * @throws Exception
     */
    public boolean addNotificationAlert(int userId, int siteId, String objectType, int objectId, String digest, String description, String severity) throws Exception{
        // Unlike the other methods, this one takes a numeric user id rather than a user name.
        return dbNotificationAlertsManager.addNotificationAlert(userId, siteId, objectType, objectId, digest, description, severity);
    }





}
