/*
 * Declares persistence for cloud vault credentials and for which devices are assigned to each
 * vault. Every method declares SQLException.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.cloudVaults.VaultCredentials;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

public interface IDBCloudVaultManager {
    VaultCredentials createCloudVault(VaultCredentials vaultInfo) throws SQLException;

    /**
     * Despite the method name, the single parameter is named siteId.
     */
    VaultCredentials selectVaultById(int siteId) throws SQLException;

    List<VaultCredentials> selectAllVaults() throws SQLException;

    boolean updateVault(VaultCredentials vaultInfo) throws SQLException;

    boolean deleteVault(int id) throws SQLException;

    List<Device> getDevicesByCloudVault(int id, boolean isAssigned) throws SQLException;

    List<Device> getAllDevicesForCloudVault(int id) throws SQLException;

    /**
     * Overload taking a list of Device objects and a site id and returning a list, while the Set
     * overload below takes device ids and a vault id and returns nothing.
     */
    List<Device> assignDevicesToCloudVault(List<Device> selectedDevices, int siteId) throws SQLException;

    public void assignDevicesToCloudVault(Set<Integer> deviceIds, int cloudVaultId) throws SQLException;

    /**
     * Mirrors the assign overloads: a Device list with a site id returns a list, and the Set of
     * ids with a vault id returns nothing.
     */
    List<Device> removeDevicesFromCloudVault(List<Device> selectedDevices, int siteId) throws SQLException;

    /**
     * Returns folder names for the given devices, with isUploadAll and an int task parameter.
     */
    List<String> getFolderListForUpload(List<Device> devices, boolean isUploadAll, int task) throws SQLException;

    public void removeDevicesFromCloudVault(Set<Integer> newDeviceIds, int cloudVaultId) throws SQLException;
}
