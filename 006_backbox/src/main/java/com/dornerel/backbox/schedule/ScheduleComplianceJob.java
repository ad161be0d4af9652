/*
 * Runs as a Quartz job for a recurring compliance schedule: on each firing it loads the compliance
 * job for the site and id in its job data and runs it once. A missing job configuration, or a null
 * manager, ends the run normally with an error log. An empty or null result is logged as a failed
 * run without raising anything. Exceptions from loading or running are rethrown to Quartz as
 * JobExecutionException.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.logic.controller.ComplianceJobManager;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.ComplianceJobHistory;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ScheduleComplianceJob implements Job {

    private static final Logger logger = Logger.getLogger(ScheduleComplianceJob.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {

        JobDataMap data = context.getJobDetail().getJobDataMap();
        int complianceJobId = data.getInt("itemID");
        int scheduleId = data.getInt("scheduleID");
        int siteId = data.getInt("itemSiteID");

        logger.info("scheduled compliance job fired - jobId : " + complianceJobId + " , scheduleId : " + scheduleId + " , siteId : " + siteId);

        // This lookup is outside the try, so an exception from getBean reaches Quartz unwrapped;
        // the null check covers only a null return.
        ComplianceJobManager complianceJobManager = (ComplianceJobManager) BackBoxSpringController.appContext.getBean("complianceJobManager");
        if(complianceJobManager == null) {
            logger.error("failed to create ComplianceJobManager - aborting scheduled compliance job run, jobId: " + complianceJobId);
            return;
        }

        try {
            ComplianceJob complianceJob = complianceJobManager.getComplianceJob(siteId, complianceJobId);
            if(complianceJob != null) {
                List<ComplianceJobHistory> result = complianceJobManager.runSingleComplianceJob(siteId, complianceJob);
                // An empty list is treated like null: the run is logged as failed, but no
                // exception is raised.
                if(result == null || result.size() == 0) {
                    logger.info("failed to run compliance job, jobId : " + complianceJobId + " , on " + new Date());
                }
                else {
                    logger.info("completed compliance job run, jobId : " + complianceJobId + " , on " + new Date());
                }
            }
            else {
                logger.error("failed to get compliance job configuration - aborting scheduled compliance job run, jobId: " + complianceJobId);
                // Returning here ends the run normally, so Quartz records no error.
                return;
            }
        } catch (Exception e) {
            logger.error("", e);
            throw new JobExecutionException(e);
        }

    }
}
