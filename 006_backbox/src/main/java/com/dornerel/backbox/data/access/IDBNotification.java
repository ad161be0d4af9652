package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.NotificationUser;
import com.dornerel.backbox.business.objects.NotificationUserDetails;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 
 * <code>IDBNotification</code> interface for Notifications History Functionality
 * 
 */
public interface IDBNotification {
	/**
	 * Inserts a notification and returns a Notification object for it; every method in this
	 * interface reports database failures as SQLException.
	 */
	public Notification insert(Notification notification) throws SQLException;
	public List<Notification> selectAll(int site_id) throws SQLException;
	public List<Notification> selectAllBySite(int siteId)throws SQLException ;
	public Notification selectNotification(int site_id, int id) throws SQLException;
	public Notification selectByName(int site_id, String notificationName) throws SQLException;
	/**
	 * Takes an array of ids, so several notifications of one site can be removed in a single call.
	 */
	public void delete(int site_id,int[] id) throws SQLException;
	public void update(Notification n) throws SQLException;
	/**
	 * Removes notification-user links by notification id; deleteUserFromNotification below does
	 * the same by user id instead.
	 */
	public void deleteInNotificationUsers(int id) throws SQLException;
	public void deleteUserFromNotification( int user_id) throws SQLException;
	public List<NotificationUser> selectAll_inNotification_Users(int id, int siteId) throws SQLException;
	public NotificationUser insertInNotificationUsers(NotificationUser newNotificationUser) throws SQLException;
	/**
	 * Lists the backup jobs of the site that refer to the given notification.
	 */
	public List<BackupJob> getJobsAssignedToNotification(int siteId, int notificationId) throws SQLException;
	
	/**
	 * Returns, per notification id, whether the notification is in use.
	 *
	 * @param siteId the site id
	 * @param notifications the notifications
	 * @return notification id to boolean
	 * @throws SQLException the SQL exception
	 */
	Map<Integer, Boolean> getNotificationUsage(int siteId, List<Notification> notifications) throws SQLException;
	
	/**
	 * get all notification items for notification package protocol
	 * @param siteId
	 * @return Map<String,  List<NotificationUserDetails>>
	 * 				key: "notification:1"
	 * 					 "user:1" ...
	 * 				item in value: id, name, email
	 * @throws SQLException
	 */
	Map<String, List<NotificationUserDetails>> getAllNotificationItems(int siteId) throws SQLException;

}
