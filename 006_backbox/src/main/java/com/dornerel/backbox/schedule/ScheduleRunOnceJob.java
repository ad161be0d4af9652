/*
 * Starts a backup job once, at its configured run-once time. It loads the job by site and item ID
 * and parses its run-once timestamp. It calls runNow only if the job is set to run once and the
 * trigger fired within 10 seconds of that time; otherwise it just logs. Failures in the lookup or
 * the run are rethrown as JobExecutionException.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.logic.controller.BackupJobManager;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Handle 'run once' scheduling
 **/
public class ScheduleRunOnceJob implements Job {

	 private Logger LOGGER = Logger.getLogger(ScheduleRunOnceJob.class);
	    @Override
	    public void execute(JobExecutionContext context) throws JobExecutionException {
	    	// Taken before the database lookup and parsing, so their duration does not enter the
	    	// gap checked below.
	    	Calendar currentDate = Calendar.getInstance();
	        JobDataMap dataMap = context.getJobDetail().getJobDataMap();
	        
	        int backupJobID = dataMap.getInt("itemID");
	        int itemSiteID = dataMap.getInt("itemSiteID");
	    	
			BackupJobManager jobManager = (BackupJobManager) BackBoxSpringController.appContext.getBean("backupJobManager");
			BackupJob backupJob = null;
			try {
				backupJob = jobManager.getJobById(itemSiteID, backupJobID);
			} catch (Exception e) {
				LOGGER.debug("", e);
				throw new JobExecutionException("",e);
			}
			
			// A regular-schedule value of 0 means run-once is selected; any other value suppresses
			// the run.
			boolean isRunOnceJobSelected = backupJob.getRegularScheduleSelected()==0;
			
			String startTimeInString = backupJob.getRunOnceDateAndHour();
			// Expects "year-month-day hour:minute:second" with a single space between date and
			// time. A string in another shape throws here, outside the try blocks.
			String onlyDate = startTimeInString.split(" ")[0];
			String onlyTime = startTimeInString.split(" ")[1];
			
			int year = Integer.valueOf(onlyDate.split("-")[0]);
			int month = Integer.valueOf(onlyDate.split("-")[1]);
			int day = Integer.valueOf(onlyDate.split("-")[2]);
			
			int hour = Integer.valueOf(onlyTime.split(":")[0]);
			int minutes = Integer.valueOf(onlyTime.split(":")[1]);
			int seconds = Integer.valueOf(onlyTime.split(":")[2]);
			
			Calendar startTimeInDate = Calendar.getInstance();
			// Calendar months are zero-based, hence month-1, so a stored month 3 is set as 2.
			startTimeInDate.set(year, month-1, day, hour, minutes, seconds);
			
			// more than 10 seconds away from the configured run-once time
			boolean firedAtCreation = Math.abs(currentDate.getTimeInMillis()-startTimeInDate.getTimeInMillis())>10000L;
			
			try {
				if (isRunOnceJobSelected && !(firedAtCreation)) {
					
					jobManager.backupJob_Schedule_runNow(backupJobID,null);
					LOGGER.info("In ScheduleRunOnceJob. TASK Fired: time of execution " + new Date() + " backupjobID " + backupJobID + " itemSiteID " + itemSiteID);
				}
				else {
					LOGGER.info("In ScheduleRunOnceJob. TASK WAS NOT Fired: time of execution " + new Date() + " backupjobID " + backupJobID + " itemSiteID " + itemSiteID);
				}

			} catch (Exception e) {
				LOGGER.debug("", e);
				throw new JobExecutionException("",e);
			}	        
			
	    }

}
