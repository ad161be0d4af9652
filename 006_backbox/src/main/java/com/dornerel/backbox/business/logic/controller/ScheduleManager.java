/*
 * Manages backup schedules: it validates and stores them through the schedule data manager,
 * records each add, change and delete with the audit manager, and keeps the job scheduler in step
 * after updates and deletes. Access is scoped by a user site number, where 0 skips the site checks
 * and a positive value must match the schedule's site. Validation failures are reported by
 * returning the submitted schedule with ID -100 and a reason in its name, not by throwing. It also
 * turns a schedule string into its next run time in epoch milliseconds.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.json.FilterSortQuery;
import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.data.access.IDBBackupJobItemsManager;
import com.dornerel.backbox.data.access.IDBScheduleManager;
import com.dornerel.backbox.data.access.IDBUsersManager;
import com.dornerel.backbox.schedule.ScheduleCreator;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScheduleManager {

	private final Logger logger = Logger.getLogger(ScheduleManager.class.getName());

	@Autowired
	AuditManager auditManager;
	@Autowired
	IDBUsersManager dbUsersManager;
	@Autowired
	IDBScheduleManager dbScheduleManager;
	@Autowired
	IDBBackupJobItemsManager dbBackupJobItemsManager;


	/**
	 * Returns null when the schedule or user name is missing, or when a site-scoped user submits
	 * another site's schedule. Returns the marked schedule when validation fails, and otherwise
	 * returns what Insert gives back. Callers must tell these three cases apart.
	 */
	public Schedule addSchedule(int userSite, Schedule paramSchedule, String userName) throws Exception {

		Schedule ret;

		if (paramSchedule == null || userName == null || userName.equals("") || (userSite > 0 && paramSchedule.getSITE_ID() != userSite)) {
			return null;
		} else {
			if (!checkValidationAndName(paramSchedule, userSite)) {
				auditManager.addSchedule(userName, "AddSchedule", paramSchedule, "Failure", paramSchedule.getNAME());
				return paramSchedule;
			} else {
				ret = dbScheduleManager.Insert(paramSchedule);
				auditManager.addSchedule(userName, "AddSchedule", paramSchedule, "Success", "");
			}
		}
		return ret;
	}

	public Schedule getScheduleByID(int userSite, int scheduleID) throws Exception {

		Schedule result = null;

		result = dbScheduleManager.SelectByID(userSite, scheduleID);

		if (result != null) {
			getNextRuntime(result.getSCHEDULE(), result.getMODIFY_DATE());
		}
		return result;
	}

	public Schedule updateScheduleByID(int userSite, Schedule paramSchedule, String userName) throws Exception {

		Schedule modSchedule = null;
		Schedule existingSchedule = null;

		if (paramSchedule == null || userName == null || userName.equals("") || (userSite > 0 && paramSchedule.getSITE_ID() != userSite)) {
			return null;
		} else {
			if (!checkValidationAndName(paramSchedule, userSite)) {
				auditManager.addSchedule(userName, "ModifySchedule", paramSchedule, "Failure", paramSchedule.getNAME());
				return paramSchedule;
			} else {
				boolean removeScheduleFromExistingJobs = false;
				// Loads with site 0 so the lookup is not scoped, then applies the site check by
				// hand against the caller's site.
				existingSchedule = dbScheduleManager.SelectByID(0, paramSchedule.getID());
				if (existingSchedule == null || (userSite > 0 && existingSchedule.getSITE_ID() != userSite)) {
					return null;
				}
				// Moving a schedule from one non-zero site to a different site asks Update to
				// detach it from existing jobs. Moving it away from site 0 keeps those links.
				if (existingSchedule.getSITE_ID() != paramSchedule.getSITE_ID() && existingSchedule.getSITE_ID() != 0) {
					removeScheduleFromExistingJobs = true;
				}
				modSchedule = dbScheduleManager.Update(paramSchedule, removeScheduleFromExistingJobs);
			}
		}
		// Runs after the database update so jobs are rescheduled from the stored version. The
		// success audit is written only once both steps have finished.
		ScheduleCreator.getInstance().reScheduleJobs(userSite, modSchedule.getID());
		auditManager.addSchedule(userName, "ModifySchedule", paramSchedule, "Success", "");
		return modSchedule;
	}

	public void deleteSchedule(int userSite, int scheduleID, String userName) throws Exception {

		// Going through getScheduleByID applies the site-scoped lookup. The audit entry is written
		// before removal so it can still record the schedule; then the row is removed and its jobs
		// are unscheduled.
		Schedule schedule = getScheduleByID(userSite, scheduleID);
		if (schedule == null || (userSite > 0 && schedule.getSITE_ID() != userSite)) {
			return;
		}
		auditManager.deleteSchedule(userName, "DeleteSchedule", schedule);
		dbScheduleManager.RemoveSchedule(scheduleID);
		ScheduleCreator.getInstance().unscheduleJobsByScheduleID(scheduleID);
	}

	public List<Schedule> getScheduleList(int userSite) throws Exception {

		return dbScheduleManager.SelectAll(userSite);
	}

	public int countSchedules(int userSite, FilterSortQuery scheduleQuery) throws Exception {

		return dbScheduleManager.count(userSite, scheduleQuery);
	}

	public List<Schedule> getSchedulesForDevice(int userSite, int deviceId) throws Exception {

		List<Schedule> ret = new ArrayList<>();

		// Does one lookup per job, so a schedule used by several of the device's jobs appears once
		// for each of them. Jobs whose schedule is not found are skipped.
		List<BackupJob> backup_jobs = dbBackupJobItemsManager.selectJobsByDeviceId(userSite, deviceId);

		if (backup_jobs.size() > 0) {

			for (BackupJob backup_job : backup_jobs) {

				Schedule schedule = getScheduleByID(userSite, backup_job.getSCHEDULE_ID());

				if (schedule != null) {
					ret.add(schedule);
				}
			}
		}
		return ret;
	}

	public List<Schedule> getScheduleBySite(int userSite) throws Exception {

		return dbScheduleManager.selectAllBySiteId(userSite);
	}

	public List<Schedule> getSchedulesBySiteId(int userSite, int siteID) throws Exception {

		// Site 0 may read any site, a positive site may read only its own, and a negative site
		// gets an empty list. Example: userSite 3 with siteID 3 queries the database, while
		// userSite 3 with siteID 4 returns empty.
		if (userSite != 0 && (userSite <= 0 || userSite != siteID)) {
			return new ArrayList<>();
		} else {
			return dbScheduleManager.selectAllBySiteId(siteID);
		}
	}

    public List<BackupJob> getJobsAssignedToScheduler(int siteId, int scheduleId) throws SQLException {


		return dbScheduleManager.getJobsAssignedToScheduler(siteId, scheduleId);
    }

	/**
	 * The schedule string is colon-separated as type:every:dayOfWeek:hour:minute and must have at
	 * least five fields. The candidate starts on the from date at hour:minute and moves forward
	 * until it is after the current time, compared as whole seconds in local time. The result is
	 * in epoch milliseconds, or 0 for an unknown type or an invalid weekly setting.
	 */
	public long getNextRuntime(String schedule, Date from) {

		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date currentDate = from;
		Date nextDate = new Date();
		String[] schedule_array = schedule.split(":");

		// Declare Schedule params
		String day_week_month = schedule_array[0];
		int every = Integer.parseInt(schedule_array[1] == null ? "0" : schedule_array[1]);
		int day_of_week = Integer.parseInt(schedule_array[2] == null ? "0" : schedule_array[2]);
		int hour = Integer.parseInt(schedule_array[3] == null ? "0" : schedule_array[3]);
		int minute = Integer.parseInt(schedule_array[4] == null ? "0" : schedule_array[4]);
		long ret = 0;
		// Initialize nextDate:
		nextDate.setYear(currentDate.getYear());
		nextDate.setMonth(currentDate.getMonth());
		nextDate.setDate(currentDate.getDate());
		nextDate.setHours(hour);
		nextDate.setMinutes(minute);

		// If this is an interval schedule, calculate start by using the current date:
		// then keep looping until the next time is found
		if (day_week_month.equals("I")) {

			// Interval type "I" adds every minutes per step. Example: "I:30:0:9:0" from today at
			// 10:10 now tries 9:00, 9:30 and 10:00, then returns 10:30 today. The loop ends only
			// once the candidate passes now, so it relies on every being positive.
			long tmp;
			boolean check_date = true;
			Date todaysDate = new Date();

			do {

				tmp = Date.parse(dateFormat.format(nextDate)) - Date.parse(dateFormat.format(todaysDate));
				if (tmp > 0) {
					check_date = false;
				}

				if (check_date) {
					nextDate.setMinutes(nextDate.getMinutes() + every);
				}
			} while (check_date);
			logger.info("-------------------------------------------------------" + dateFormat.format(nextDate));
			return Date.parse(dateFormat.format(nextDate));
		}

		if (day_week_month == null) {
			day_week_month = "D";
		}
		// Calculate daily schedule start times
		if (day_week_month.equals("D")) {

			// Daily type "D" steps forward every days at the fixed hour:minute. For example, every
			// 2 from a Monday 09:00 start that has already passed tries Wednesday, then Friday,
			// until one lies ahead of now.
			long tmp;
			boolean check_date = true;
			Date todaysDate = new Date();

			do {
				tmp = Date.parse(dateFormat.format(nextDate)) - Date.parse(dateFormat.format(todaysDate));
				if (tmp > 0) {
					check_date = false;
				}
				if (check_date) {
					nextDate.setDate(nextDate.getDate() + every);
				}
			} while (check_date);
			logger.info("-------------------------------------------------------" + dateFormat.format(nextDate));
			return Date.parse(dateFormat.format(nextDate));
		}
		if (day_week_month.equals("W")) {

			// Weekly type "W": every is the week of the month, 1 to 6 as Calendar counts it, and
			// the low seven bits of dayOfWeek pick the days. With no day bit set or a week outside
			// that range, it returns 0.
			if ((day_of_week & 0x7F) == 0 || every < 1 || every > 6) {
				return ret;
			}

			byte[] days_array = new byte[7];

			// Bit i goes to days_array[i], which is matched below against DAY_OF_WEEK - 1, so bit
			// 0 is Sunday and bit 6 is Saturday. For example, dayOfWeek 2 selects Monday only.
			for (int i = 0; i < days_array.length; i++) {
				days_array[i] = (byte) (day_of_week & 1);
				day_of_week = day_of_week >> 1;
			}

			Calendar cal = Calendar.getInstance();

			boolean dayFound = false;

			// Starts from now, and the first pass accepts today only if hour:minute has not yet
			// passed. Each miss moves to midnight of the next day, after which the time test
			// always holds, so the first matching day in the chosen week wins. On a match the
			// clock is set to midnight and hour:minute is added.
			while (!dayFound) {

				if (cal.get(Calendar.WEEK_OF_MONTH) == every && (days_array[cal.get(Calendar.DAY_OF_WEEK) - 1] == 1) &&
						cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE) <= hour * 60 + minute) {
					dayFound = true;
					cal.add(Calendar.HOUR_OF_DAY, (-1) * (cal.get(Calendar.HOUR_OF_DAY)));
					cal.add(Calendar.MINUTE, (-1) * (cal.get(Calendar.MINUTE)));
				} else {

					cal.add(Calendar.HOUR_OF_DAY, (-1) * (cal.get(Calendar.HOUR_OF_DAY)));
					cal.add(Calendar.MINUTE, (-1) * (cal.get(Calendar.MINUTE)));
					cal.add(Calendar.DATE, 1);
				}
			}
			cal.add(Calendar.HOUR_OF_DAY, hour);
			cal.add(Calendar.MINUTE, minute);
			logger.info("-------------------------------------------------------" + dateFormat.format(cal.getTime()));
			cal.getTime();
			return Date.parse(dateFormat.format(cal.getTime()));
		}
		if (day_week_month.equals("M")) {

			long tmp;
			boolean check_date = true;
			Date todayDate = new Date();
			String dayName = "";

			// Monthly type "M": every values 101 to 107 mean a weekday from Sunday to Saturday,
			// matched against the first three letters of Date.toString().
			if (every > 100) {
				switch (every) {
					case 101: {
						dayName = "SUN";
						break;
					}
					case 102: {
						dayName = "MON";
						break;
					}
					case 103: {
						dayName = "TUE";
						break;
					}
					case 104: {
						dayName = "WED";
						break;
					}
					case 105: {
						dayName = "THU";
						break;
					}
					case 106: {
						dayName = "FRI";
						break;
					}
					case 107: {
						dayName = "SAT";
						break;
					}
				}
			}

			do {

				tmp = Date.parse(dateFormat.format(nextDate))
						- Date.parse(dateFormat.format(todayDate));

				// With a weekday, only days 1 to 7 of a month are accepted, which finds the first
				// such weekday of a month that lies ahead of now. Otherwise every is a day of the
				// month; for example, 15 gives the next 15th at hour:minute.
				if (every > 100) {

					if (dayName.equalsIgnoreCase(nextDate.toString().substring(0, 3)) && nextDate.getDate() > 0 && nextDate.getDate() < 8 && tmp > 0) {

						check_date = false;
					}
					if (check_date) {
						nextDate.setDate(nextDate.getDate() + 1);
					}
				} else {

					if (every == nextDate.getDate() && tmp > 0) {

						check_date = false;
					}
					if (check_date) {
						nextDate.setDate(nextDate.getDate() + 1);
					}
				}
			} while (check_date);

			logger.info("-------------------------------------------------------" + dateFormat.format(nextDate));
			return Date.parse(dateFormat.format(nextDate));
		}

		return ret;
	}

	/**
	 * Runs the field validators in order and stops at the first failure, marking the schedule ID
	 * -100 with the failed field in its name. It then rejects a name already used by a different
	 * ID in the same site's list, setting the name to "ERROR" and the description to "Name Already
	 * Exists". A database error during the name check is logged and the schedule passes.
	 */
	protected boolean checkValidationAndName(Schedule paramSchedule, int userSite) {

		if (!Validation.NumbersOnlyValidator(paramSchedule.getID())) {
			paramSchedule.setID(-100);
			paramSchedule.setNAME("INVALID id");
			return false;
		}
		if (!Validation.NumbersOnlyValidator(paramSchedule.getSITE_ID())) {
			paramSchedule.setID(-100);
			paramSchedule.setNAME("INVALID site id");
			return false;
		}
		if (!Validation.TextValidatorWithoutApos(paramSchedule.getNAME())) {
			paramSchedule.setID(-100);
			paramSchedule.setNAME("INVALID name");
			return false;
		}
		if (!Validation.TextValidatorWithoutApos(paramSchedule.getDESCRIPTION())) {
			paramSchedule.setID(-100);
			paramSchedule.setNAME("INVALID description");
			return false;
		}
		if (!Validation.TextWithAllSpatialCharactersValidator(paramSchedule.getSCHEDULE())) {
			paramSchedule.setID(-100);
			paramSchedule.setNAME("INVALID schedule");
			return false;
		}

		try {
			List<Schedule> all = dbScheduleManager.SelectAll(userSite);

			for (Schedule tmp : all) {
				if (tmp.getID() != paramSchedule.getID() && tmp.getNAME().equals(paramSchedule.getNAME())) {
					paramSchedule.setID(-100);
					paramSchedule.setNAME("ERROR");
					paramSchedule.setDESCRIPTION("Name Already Exists");
					return false;
				}
			}
		} catch (SQLException e) {
			logger.error("", e);
		}
		return true;
	}

	/**
	 * Keys each non-null schedule by ID, so if two share an ID the later one wins. A null or empty
	 * list gives an empty map.
	 */
	public Map<Integer, Schedule> getAllSchedulesAsMap(int userSite) throws Exception {

		Map<Integer, Schedule> scheduleMap = new HashMap<Integer, Schedule>();

		List<Schedule> schedules = this.getScheduleList(userSite);

		if (schedules == null || schedules.size() == 0) {
			return new HashMap<Integer, Schedule>();
		}

		for (Schedule s : schedules) {
			if (s != null) {
				scheduleMap.put(s.getID(), s);
			}
		}

		return scheduleMap;
	}
}
