/*
 * Exposes cloud-vault management as JSON REST endpoints under /devices/vaults, and each endpoint
 * passes straight to the injected IVaultManager. Read endpoints require the read category and the
 * save endpoint the edit category, in the devices section, for administrator or custom roles. The
 * echo endpoint skips the permission check. Saving takes the device ids as a comma-separated path
 * segment and the vault settings as the request body.
 */
package com.dornerel.backbox.cloudVaults;

import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.server.authorization.Permissions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/devices/vaults")

public class VaultController {

    @Autowired
    private IVaultManager vaultManager;


    @RequestMapping(value = "/get/{vaultId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices",action = "devices", category = "read")
    public VaultCredentials getCloudVault(HttpServletRequest request, @PathVariable int vaultId) throws Exception {
            // With AWSVaultManager, the returned vault's password has already been replaced by a
            // fixed string.
            return vaultManager.getCloudVault(vaultId);
    }

    @RequestMapping(value = "/save/{assignedDeviceIds}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices",action = "devices", category = "edit")
    public void saveCloudVault(HttpServletRequest request, @PathVariable String assignedDeviceIds, @RequestBody VaultCredentials cloudVault) throws Exception {
        // Ids are parsed into a set, so duplicates collapse and non-integer entries are dropped
        // without notice. For example, 3,x,3,7 yields {3, 7}. The value none, in any case, yields
        // an empty set, and on update that unassigns every device.
        Set<Integer> deviceIdsSet = new HashSet<>();
        if(assignedDeviceIds != null && !"none".equalsIgnoreCase(assignedDeviceIds)) {
            String[] deviceIds = assignedDeviceIds.split(",");
            for(String deviceId: deviceIds) {
                try{
                    deviceIdsSet.add(Integer.parseInt(deviceId));
                } catch (Exception ignored){ }
            }
        }
            // Whether this creates or updates depends on whether a vault with the body's id
            // exists. With AWSVaultManager, errors are logged inside the manager, so the request
            // returns normally even when saving failed.
            vaultManager.createCloudVault(cloudVault, deviceIdsSet);
    }

    @RequestMapping(value = "/assigned/{vaultId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices",action = "devices", category = "read")
    public List<Device> getDevicesAssignedToVault(HttpServletRequest request, @PathVariable int vaultId) throws Exception {
            // With AWSVaultManager, a vault id of zero or less returns an empty list rather than
            // an error.
            return vaultManager.fetchDevicesFromCloudVault(vaultId);
    }

    @RequestMapping(value = "/notAssigned/{vaultId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices",action = "devices", category = "read")
    public List<Device> getDevicesNotAssignedToVault(HttpServletRequest request, @PathVariable int vaultId) throws Exception {
        return vaultManager.fetchDevicesNotAssignedToCloudVault(vaultId);
    }

    @RequestMapping(value = "/allDevices/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices",action = "devices", category = "read")
    public List<Device> getAllDevicesToVault(HttpServletRequest request, @PathVariable int siteId) throws Exception {
        return vaultManager.fetchAllDevicesToCloudVault(siteId);
    }

    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*", produces = "text/plain; charset=utf-8")
    @Permissions(skip = true)
    public String echoReply(HttpServletRequest request) throws Exception {
        // Needs no permission and always returns the fixed text echo, so it can serve as a
        // reachability check.
        return "echo";
    }

}
