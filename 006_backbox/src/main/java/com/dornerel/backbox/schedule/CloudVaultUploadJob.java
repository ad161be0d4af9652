/*
 * Runs as a Quartz job that loads the cloud vault given by the "itemID" job data entry, fetches
 * the devices linked to it and passes both to a vault manager bean for upload. Both beans come
 * from the Spring context held by the controller class.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.cloudVaults.IVaultManager;
import com.dornerel.backbox.cloudVaults.VaultCredentials;
import com.dornerel.backbox.data.access.IDBCloudVaultManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CloudVaultUploadJob implements Job{
    private static final Logger logger = Logger.getLogger(CloudVaultUploadJob.class);
    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            IDBCloudVaultManager dbVaultManager = (IDBCloudVaultManager) BackBoxSpringController.appContext.getBean("dbCloudVaultManager");
            JobDataMap data = jobExecutionContext.getJobDetail().getJobDataMap();
            // If this returns null, getId() on the next line throws, and the exception is handled
            // by the catch below.
            VaultCredentials cloudVault = dbVaultManager.selectVaultById(data.getInt("itemID"));
            List<Device> associatedDevices = dbVaultManager.getDevicesByCloudVault(cloudVault.getId(),false);
            // The bean name is fixed, so every vault is uploaded through the same manager.
            String vaultManagerName = "awsVaultManager";
            IVaultManager vaultManager = (IVaultManager) BackBoxSpringController.appContext.getBean(vaultManagerName);
            vaultManager.upload(associatedDevices ,cloudVault);
        } catch (Exception e) {
            // Every failure is logged and swallowed, so the scheduler never sees a failed run.
            logger.error("Failed to execute a cloud vault upload job:" , e);
        }
    }
}
