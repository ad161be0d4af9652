/*
 * Pairs two lists of NotificationUser, named allUsers and notificationUsers, with accessors. The
 * fields have package access, so other classes in this package can read and write them directly.
 * The no-argument constructor leaves both lists null.
 */
package com.dornerel.backbox.business.objects;

import java.util.List;

public class NotificationUsersData {
    List<NotificationUser> allUsers;
    List<NotificationUser> notificationUsers;

    public List<NotificationUser> getAllUsers() {
        return allUsers;
    }

    public void setAllUsers(List<NotificationUser> allUsers) {
        this.allUsers = allUsers;
    }

    public List<NotificationUser> getNotificationUsers() {
        return notificationUsers;
    }

    public void setNotificationUsers(List<NotificationUser> notificationUsers) {
        this.notificationUsers = notificationUsers;
    }

    public NotificationUsersData(List<NotificationUser> allUsers, List<NotificationUser> notificationUsers) {
        this.allUsers = allUsers;
        this.notificationUsers = notificationUsers;
    }

    public NotificationUsersData() {
    }
}
