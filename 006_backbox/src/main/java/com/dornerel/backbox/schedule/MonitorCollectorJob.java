/*
 * Runs as a Quartz job that fetches the monitor aggregation bean from the shared Spring context
 * and asks it to collect metrics and run the monitors.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.logic.controller.MonitorAggregationManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class MonitorCollectorJob implements Job {
    
    private static Logger LOGGER = Logger.getLogger(MonitorCollectorJob.class);

    /**
     * Collects device metrics and runs the monitors through the MonitorAggregationManager bean
     */
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        MonitorAggregationManager monitorAggregationManager = null;

        // A failed lookup is logged and leaves the variable null, so this run is skipped.
        // Exceptions from the collection itself are not caught here and reach Quartz.
        try {
            monitorAggregationManager = (MonitorAggregationManager) BackBoxSpringController.appContext.getBean("monitorAggregationManager");
        } catch (Exception e) {
            LOGGER.error("Unable to get bean from BackBoxSpringController", e);
        }

        if (monitorAggregationManager != null)
        {
            monitorAggregationManager.collectAndRunMonitors();
        }
    }

}
