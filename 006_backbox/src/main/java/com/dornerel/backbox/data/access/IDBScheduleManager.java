package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.json.FilterSortQuery;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * <code>IDBScheduleManager</code> interface for Schedules CRUD Operations
 * 
 */
public interface IDBScheduleManager {
	
	/**
	 * Select all.
	 *
	 * @param siteId the site id
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<Schedule> SelectAll(int siteId) throws SQLException;
	
	/**
	 * Count schedules.
	 *
	 * @param siteId the site id
	 * @param filterSortQuery the filter sort query
	 * @return the int
	 * @throws SQLException the SQL exception
	 */
	public int count(int siteId, FilterSortQuery filterSortQuery) throws SQLException;
	
	/**
	 * Select all.
	 * map<schedule.ID, schedule Object>
	 *
	 * @return the hash map
	 * @throws SQLException the SQL exception
	 */
	public HashMap<Integer, Schedule> SelectAll() throws SQLException;
	
	/**
	 * Select all.
	 *
	 * @param siteId the site id
	 * @return the list
	 * @throws SQLException the SQL exception
	 */
	public List<Schedule> selectAllBySiteId(int siteId) throws SQLException;
	
	/**
	 * Select by ID.
	 *
	 * @param siteId the site id
	 * @param ID the schedule id
	 * @return the schedule
	 * @throws SQLException the SQL exception
	 */
	public Schedule SelectByID(int siteId, int ID) throws SQLException;
	
	/**
	 * Insert.
	 *
	 * @param schedule the schedule to insert
	 * @return the schedule
	 * @throws SQLException the SQL exception
	 */
	public Schedule Insert(Schedule schedule) throws SQLException;
	
	/**
	 * Update.
	 *
	 * @param schedule the schedule to be updated
	 * @param updateJobs
	 * @return the schedule
	 * @throws SQLException the SQL exception
	 */
	public Schedule Update(Schedule schedule, boolean updateJobs) throws SQLException;
	
	/**
	 * Remove.
	 *
	 * @param ID the id of schedule to be removed
	 * @throws SQLException the SQL exception
	 */
	public void RemoveSchedule(int ID) throws SQLException;
	/**
	 * Gets the jobs assigned to schedule.
	 *
	 * @param siteId the site id
	 * @param schedule_id the schedule id
	 * @return the jobs assigned to schedule
	 * @throws SQLException the SQL exception
	 */
	public List<BackupJob> getJobsAssignedToScheduler(int siteId, int schedule_id) throws SQLException;

}
