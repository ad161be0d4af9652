package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.Site;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 
 * <code>IDBSiteManager</code> interface for Sites CRUD Operations
 * 
 */
public interface IDBSiteManager {
	
	/**
	 * Select All Sites (inner select) that user not have.
	 *
	 * @param userId the user id
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<Site> selectAllSitesFullEntities(int userId) throws SQLException;
	
	/**
	 * Select All Sites that user not have.
	 *
	 * @param userId the user id
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<Site> selectAllSites(int userId) throws SQLException;

	
	/**
	 * Selects a site by name.
	 *
	 * @param siteName the site name
	 * @return the site
	 * @throws SQLException the SQL exception
	 */
	public Site selectByName(String siteName) throws SQLException;
	
	
	/**
	 * Select by id.
	 *
	 * @param siteId the site id
	 * @return the site
	 * @throws SQLException the SQL exception
	 */
	public Site selectById(int siteId) throws SQLException;
	
	/**
	 * Insert.
	 *
	 * @param siteName the site name
	 * @param p_device_status_time_interval the p_device_status_time_interval
	 * @param p_device_monitor_history_time_interval the p_device_monitor_history_time_interval
	 * @param p_device_backup_history_time_interval the p_device_backup_history_time_interval
	 * @param o_device_status_time_interval the o_device_status_time_interval
	 * @param o_device_monitor_history_time_interval the o_device_monitor_history_time_interval
	 * @param o_device_backup_history_time_interval the o_device_backup_history_time_interval
	 * @param clip_logging_time_interval the clip_logging_time_interval
	 * @param clip_logging_confirmation_percentage the clip_logging_confirmation_percentage
	 * @param siteRetention the site retention
	 * @return the site
	 * @throws SQLException the SQL exception
	 */
	public Site insert(String siteName, int p_device_status_time_interval, int p_device_monitor_history_time_interval, int p_device_backup_history_time_interval,
			int o_device_status_time_interval, int o_device_monitor_history_time_interval, int o_device_backup_history_time_interval,
			int clip_logging_time_interval, int clip_logging_confirmation_percentage, Retention siteRetention) throws SQLException;
	
	/**
	 * Delete.
	 *
	 * @param siteId the site id
	 * @throws SQLException the SQL exception
	 */
	public void delete(int siteId) throws SQLException;
	
	/**
	 * Update.
	 *
	 * @param siteId the site id
	 * @param siteName the site name
	 * @param p_device_status_time_interval the p_device_status_time_interval
	 * @param p_device_monitor_history_time_interval the p_device_monitor_history_time_interval
	 * @param p_device_backup_history_time_interval the p_device_backup_history_time_interval
	 * @param o_device_status_time_interval the o_device_status_time_interval
	 * @param o_device_monitor_history_time_interval the o_device_monitor_history_time_interval
	 * @param o_device_backup_history_time_interval the o_device_backup_history_time_interval
	 * @param clip_logging_time_interval the clip_logging_time_interval
	 * @param clip_logging_confirmation_percentage the clip_logging_confirmation_percentage
	 * @param siteRetention the site retention
	 * @return the site
	 * @throws SQLException the SQL exception
	 */
	public Site update(int siteId,String siteName, int p_device_status_time_interval, 
			int p_device_monitor_history_time_interval, int p_device_backup_history_time_interval,
			int o_device_status_time_interval, int o_device_monitor_history_time_interval, int o_device_backup_history_time_interval,
			int clip_logging_time_interval, int clip_logging_confirmation_percentage, Retention siteRetention) throws SQLException;

	/**
	 * Checks if is site exist.
	 *
	 * @param siteId the site id
	 * @return true, if is site exist
	 * @throws SQLException the SQL exception
	 */
	public boolean isSiteExist(int siteId) throws SQLException;
	
	/**
	 * This function permits to get site usage.
	 *
	 * @param siteId the site id
	 * @param sites the sites
	 * @return site to boolean
	 * @throws SQLException the SQL exception
	 */
	Map<Integer, Boolean> getSiteUsage(int siteId, List<Site> sites) throws SQLException;
	
	
}
