/*
 * Runs backup retention: database cleanup first, then retention, with start and end always logged.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.backup.retention.RetentionManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Runs the backup retention cleanup
 **/
public class ScheduleRetentionJob implements Job {

	private final static Logger logger = Logger.getLogger(ScheduleRetentionJob.class);

	public void execute(JobExecutionContext context) throws JobExecutionException {

		RetentionManager retentionManager = null;
		try {
			// A failed lookup is ignored, and a null result leads to a new RetentionManager below,
			// so the job still runs without the Spring bean.
			retentionManager = (RetentionManager)BackBoxSpringController.appContext.getBean("retentionManager");
		}
		catch (Exception e) {
			// fall back to a new instance below
		}
		if (retentionManager == null) {
			retentionManager = new RetentionManager();
		}
		logger.info("Backbox retention - Started");
		try {

			// If cleanup throws, startRetention is skipped and the failure is logged at info
			// level.
			retentionManager.performDBCleanUp();

			retentionManager.startRetention();
		} catch (Exception e) {
			logger.info("Backbox retention - failed to start retention ", e);
		}
		logger.info("Backbox retention - Ended");
	}

}
