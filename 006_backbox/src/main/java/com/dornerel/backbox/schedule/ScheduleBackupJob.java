/*
 * Runs as a Quartz job that starts a scheduled backup job immediately. It reads the job id and
 * interval type from the job data, gets the backup manager bean and runs the job. Failures in
 * parsing or running are logged and rethrown to Quartz as JobExecutionException.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.enums.ScheduleIntervalType;
import com.dornerel.backbox.business.logic.controller.BackupJobManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ScheduleBackupJob implements Job {

    private final Logger logger = Logger.getLogger(ScheduleBackupJob.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {

        JobDataMap data = context.getJobDetail().getJobDataMap();
        int backupJobID = data.getInt("itemID");
        // scheduleID and itemSiteID are used only in the final log line.
        int scheduleID = data.getInt("scheduleID");
        int itemSiteID = data.getInt("itemSiteID");

        ScheduleIntervalType scheduleIntervalType;
        try {
            // The stored string must match an enum constant name exactly. A null or unknown value
            // fails here, before any backup starts.
            scheduleIntervalType = ScheduleIntervalType.valueOf(data.getString("scheduleIntervalType"));
        } catch (Exception e) {
            logger.error("ScheduleIntervalType error in backup execution. ", e);
            throw new JobExecutionException(e);
        }

        // This lookup sits outside both try blocks, so a lookup exception reaches Quartz
        // unwrapped.
        BackupJobManager jobManager = (BackupJobManager) BackBoxSpringController.appContext.getBean("backupJobManager");

        try {
            jobManager.backupJob_Schedule_runNow(backupJobID, scheduleIntervalType);
        } catch (Exception e) {
            logger.error("", e);
            throw new JobExecutionException(e);
        }
        // Logged only when the run returned normally.
        logger.info(" schedule " + new Date() + " backupjobID " + backupJobID + " scheduleID " + scheduleID + " " + "itemSiteID " + itemSiteID);
    }
}
