/*
 * Runs as a Quartz job for a one-time compliance run. It loads the compliance job and checks that
 * it is set for run-once, meaning schedule id 0 and a non-empty date string. It then parses that
 * string as "year-month-day hour:minute:second" and runs the job only if the firing came within 10
 * seconds of that moment. A malformed part of the string ends the run with an error log and no
 * exception. Failures while loading or running the job are rethrown to Quartz.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.logic.controller.ComplianceJobManager;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.ComplianceJobHistory;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

//Schedule one-time compliance job run
public class ScheduleComplianceJobRunOnce implements Job {

    private static final Logger logger = Logger.getLogger(ScheduleComplianceJobRunOnce.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {

        // Captured before the bean lookup and database read, so the 10-second check measures when
        // the trigger fired, not how long loading took.
        Calendar currentDate = Calendar.getInstance();

        JobDataMap data = context.getJobDetail().getJobDataMap();
        int complianceJobId = data.getInt("itemID");
        int siteId = data.getInt("itemSiteID");

        logger.info("scheduled compliance job fired, run once - jobId : " + complianceJobId + " , siteId : " + siteId);

        ComplianceJobManager complianceJobManager = (ComplianceJobManager) BackBoxSpringController.appContext.getBean("complianceJobManager");
        if(complianceJobManager == null) {
            logger.error("failed to create ComplianceJobManager - aborting scheduled run-once compliance job run, id: " + complianceJobId);
            return;
        }

        ComplianceJob complianceJob;
        try {
            complianceJob = complianceJobManager.getComplianceJob(siteId, complianceJobId);
        } catch (Exception e) {
            logger.debug("", e);
            // Logged only at debug level, then wrapped so Quartz sees the failure.
            throw new JobExecutionException("", e);
        }
        if(complianceJob == null) {
            logger.error("failed to fetch compliance job configuration - aborting run-once compliance job run, id: " + complianceJobId);
            return;
        }

        // A job that has a recurring schedule id is not run here, even if it still carries a
        // run-once string.
        boolean isRunOnceJobSelected = 
                (complianceJob.getScheduleId() == 0 && (complianceJob.getRunOnceDateAndHour() != null && !complianceJob.getRunOnceDateAndHour().equals("")));

        if(!isRunOnceJobSelected) {
            logger.error("compliance job not configured for run-once - aborting scheduled run-once compliance job run, jobId: " + complianceJobId);
            return;
        }

        String startTimeInString = complianceJob.getRunOnceDateAndHour();
        // Exactly one space must separate date and time; more spaces give more than two parts and
        // abort the run.
        String[] dateAndTime = startTimeInString.split(" ");
        if(dateAndTime.length != 2) {
            logger.error("compliance job run-once dateTime is not configured properly - aborting scheduled run-once compliance job run, jobId: " + complianceJobId);
            return;
        }

        String onlyDate = dateAndTime[0];
        String[] yearMonthDay = onlyDate.split("-");
        if(yearMonthDay.length != 3) {
            logger.error("compliance job run-once dateTime is not configured properly - aborting scheduled run-once compliance job run, jobId: " + complianceJobId);
            return;
        }

        int year;
        int month;
        int day;
        try {
            // Each part must be a plain integer; leading zeros are accepted, so "03" parses as 3.
            year = Integer.valueOf(yearMonthDay[0]);
            month = Integer.valueOf(yearMonthDay[1]);
            day = Integer.valueOf(yearMonthDay[2]);
        } catch (NumberFormatException nfe) {
            logger.error("compliance job run-once dateTime is not configured properly - aborting scheduled run-once compliance job run, jobId: " + complianceJobId, nfe);
            return;
        }

        String onlyTime = dateAndTime[1];
        String[] hourMinutesSeconds = onlyTime.split(":");
        if(hourMinutesSeconds.length != 3) {
            logger.error("compliance job run-once dateTime is not configured properly - aborting scheduled run-once compliance job run, jobId: " + complianceJobId);
            return;
        }

        int hour;
        int minutes;
        int seconds;
        try {
            hour = Integer.valueOf(hourMinutesSeconds[0]);
            minutes = Integer.valueOf(hourMinutesSeconds[1]);
            seconds = Integer.valueOf(hourMinutesSeconds[2]);
        } catch (NumberFormatException nfe) {
            logger.error("compliance job run-once dateTime is not configured properly - aborting scheduled run-once compliance job run, jobId: " + complianceJobId, nfe);
            return;
        }

        Calendar startTimeInDate = Calendar.getInstance();
        // Calendar months count from 0, so month 3 is passed as 2. Milliseconds keep the value
        // from getInstance, which shifts the target by under a second. The lenient default
        // Calendar rolls out-of-range values, such as minute 75, into the next unit instead of
        // failing.
        startTimeInDate.set(year, month - 1, day, hour, minutes, seconds);

        // True when the firing and the configured time differ by more than 10000 ms in either
        // direction, in the default time zone. With a configured 14:30:00, a firing at 14:30:04
        // differs by 4000 ms and runs, while one at 14:31:00 differs by 60000 ms and is skipped.
        boolean firedAtCreation = Math.abs(currentDate.getTimeInMillis() - startTimeInDate.getTimeInMillis()) > 10000;

        try {
            if (!firedAtCreation) {
                List<ComplianceJobHistory> result = complianceJobManager.runSingleComplianceJob(siteId, complianceJob);
                if(result == null || result.size() == 0) {
                    logger.info("failed to run run-once compliance job, jobId : " + complianceJobId + " , on " + new Date());
                }
                else {
                    logger.info("completed run-once compliance job run, jobId : " + complianceJobId + " , on " + new Date());
                }
            }
            else {
                logger.error("compliance job fired prematurely - aborting scheduled run-once compliance job run, jobId: " + complianceJobId);
                // Returning ends the run normally, so a firing outside the window leaves no Quartz
                // error.
                return;
            }
        } catch (Exception e) {
            logger.debug("", e);
            // Run failures are logged at debug level and rethrown wrapped so Quartz records them.
            throw new JobExecutionException("", e);
        }
    }
}
