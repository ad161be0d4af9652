/*
 * Declares the cloud-vault operations, implemented by AWSVaultManager: uploading device backups,
 * reading, saving and deleting vault settings, and listing, assigning or removing the devices tied
 * to a vault or available at a site.
 */
package com.dornerel.backbox.cloudVaults;

import com.dornerel.backbox.business.objects.Device;

import java.util.List;
import java.util.Set;

public interface IVaultManager {

	boolean upload(List<Device> Device, VaultCredentials credentials);

	VaultCredentials getCloudVault(int vaultId);

	void createCloudVault(VaultCredentials credentials, Set<Integer> deviceIdsToAssign);

	void deleteCloudVault(int vaultId);

	List<Device> fetchDevicesFromCloudVault(int vaultId);

	List<Device> fetchDevicesNotAssignedToCloudVault(int vaultId);

	List<Device> fetchAllDevicesToCloudVault(int siteId);

	List<Device> assignDevicesToCloudVault(List<Device> devices, int vaultId);

	List<Device> removeDevicesFromCloudVault(List<Device> devices, int vaultId);
}
