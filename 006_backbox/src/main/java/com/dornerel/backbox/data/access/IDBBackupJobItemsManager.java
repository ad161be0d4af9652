/*
 * Declares storage of the items, devices or groups, that belong to backup jobs, and the queries
 * between jobs, devices and groups. Every method declares SQLException.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IDBBackupJobItemsManager {

    /**
     * Single-item insert returns an Items_IN_BackupJob, while the list overload below returns
     * nothing.
     */
    Items_IN_BackupJob insert(Items_IN_BackupJob item) throws SQLException;

    void insert(List<Items_IN_BackupJob> items) throws SQLException;

    /**
     * Declares the concrete ArrayList as its return type, while the other list queries return
     * List.
     */
    ArrayList<Items_IN_BackupJob> selectByBackupJobID(int id) throws SQLException;

    List<Items_IN_BackupJob> selectByBackupJobID_groupsOnly(int id) throws SQLException;

    List<Integer> selectByBackupJobID_devicesOnlyThinAndFast(int id) throws SQLException;

    /**
     * isDevice is passed as an int rather than a boolean, alongside the job and item ids.
     */
    List<Items_IN_BackupJob> selectAll(int BackupJob_ID, int Item_ID, int isDevice) throws SQLException;

    List<BackupJob> selectAllBackupJobsForDevice(int Device_ID, int Item_ID) throws SQLException;

    List<BackupJob> selectJobsByDeviceId(int deviceId, int siteId) throws SQLException;

    List<Device> selectDevicesInJob(int BackupJob_ID, int Item_ID) throws SQLException;

    void deleteByBackupJobId(int BackupJob_ID) throws SQLException;

    /**
     * failOverNeeds is a boolean that changes how the device's items are deleted.
     */
    void deleteByDeviceId(int Device_ID, boolean failOverNeeds) throws SQLException;

    List<ItemInJob> SelectAllItems_IN_BackupJob(int BackupJob_ID, int Item_ID) throws SQLException;

    List<ItemInJob> SelectAllItems_NOT_IN_BackupJob(int BackupJob_ID, int Item_ID) throws SQLException;


    //get all devices and groups for all jobs
    List<ItemInJob> SelectAllBackUpJobsItems(int siteId) throws SQLException;

	/**
	 * Returns items keyed by String, each key holding a list of DeviceInGroupForJson, with a
	 * thinOrFast flag that selects which jobs are included.
	 */
	Map<String,List<DeviceInGroupForJson>> getAllBackupJobItems(int siteId, boolean thinOrFast) throws SQLException;

    /**
     * Maps Integer keys to Integer counts per job, with the same thinOrFast flag as
     * getAllBackupJobItems.
     */
    Map<Integer,Integer> getJobsAmountOfDevices(int siteId, boolean thinOrFast) throws SQLException;

    public List<Integer> getBackupJobDeviceIds(int siteId, int jobId) throws SQLException;
}
