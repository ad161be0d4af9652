/*
 * Groups several NotificationData beans into one object. The no-argument constructor starts with
 * an empty ArrayList, while the other constructor and the setter keep whatever list reference they
 * get, null included, and the getter returns that same list.
 */
package com.dornerel.backbox.business.objects;

import java.util.ArrayList;
import java.util.List;

public class NotificationDataForTaskJob {

    private List<NotificationData> notificationDatas;

    public NotificationDataForTaskJob() {
        notificationDatas = new ArrayList<>();
    }

    public NotificationDataForTaskJob(List<NotificationData> notificationDatas) {
        this.notificationDatas = notificationDatas;
    }

    public List<NotificationData> getNotificationDatas() {
        return notificationDatas;
    }

    public void setNotificationDatas(List<NotificationData> notificationDatas) {
        this.notificationDatas = notificationDatas;
    }

    @Override
    public String toString() {
        return "NotificationDataForTaskJob{" +
                "notificationDatas=" + notificationDatas +
                '}';
    }
}
