/*
 * Runs as a Quartz job that starts a cluster synchronization through the cluster manager bean and
 * logs a start line and an end line around it.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.logic.controller.ClusterManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ScheduleClusterJob implements Job {
    
    private static Logger LOGGER = Logger.getLogger(ScheduleClusterJob.class);

    public ScheduleClusterJob() {
    }

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        LOGGER.info("Cluster has started");
        ClusterManager clusterManager = null;
        try {
            // A failed lookup is logged and skips the sync, but the end line is still written. An
            // exception from startClusterSync is not caught, and it skips the end line.
            clusterManager = (ClusterManager) BackBoxSpringController.appContext.getBean("clusterManager");
        } catch (Exception e) {
            LOGGER.error("Cluster job - Unable to get ClusterManager bean from BackBoxSpringController", e);
        }

        if (clusterManager != null) {
            clusterManager.startClusterSync();
        }
        
        LOGGER.info("Cluster has ended");
    }
}
