package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.logic.controller.SnmpScanManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Fire Schedule Discovery Scan job
 **/
public class ScheduleDiscoveryScanJob implements Job {

    private static Logger LOGGER = Logger.getLogger(ScheduleDiscoveryScanJob.class);

    /**
     * Reads the scan range, user and agent from the job data and starts an SNMP scan. Failures are logged
     * and not rethrown, so Quartz records the run as completed.
     */
    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();

        String startIp = dataMap.getString("fromIP");
        String endIp = dataMap.getString("toIP");
        String mask = dataMap.getString("mask");
        String userName = dataMap.getString("userName");
        int agentId = dataMap.getInt("agentId");

        SnmpScanManager snmpScanManager = null;
        try {
            snmpScanManager = (SnmpScanManager) BackBoxSpringController.appContext.getBean("SnmpScanManager");
        } catch (Exception ee) {
            LOGGER.error("Unable to get bean from BackBoxSpringController", ee);
        }
        try {
            snmpScanManager.scanIPs(startIp, endIp, mask, userName, agentId, 0);
        } catch (Exception e) {
            LOGGER.error("execute Exception: ", e);
        }

        // Written after the scan attempt, whether it succeeded or not.
        LOGGER.info(" Schedule " + new Date() + " startIp " + startIp + " endIp " + endIp + " mask " + mask + " userName " + userName);
    }

}
