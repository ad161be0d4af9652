/*
 * Builds the data for a network map page from per-device network rows read through the data-access
 * layer, and starts on-demand network-info jobs for a device. getAllDevicesNetworkDetails gives
 * host entries that have no real mask a subnet, groups rows by device id and then by a
 * "networkName/cidr" key, and finally attaches static routes and default gateways to each of that
 * device's networks whose range holds their IP. getDeviceNetworkDetails does only the grouping,
 * for one device and with no subnet or route handling. refreshDeviceNetworkInfo first records a
 * pending NETWORK_INFO history row and then asks DeviceInfoManager to run the job with that row's
 * id.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceNetworkDetails;
import com.dornerel.backbox.data.access.DBNetworkMapManager;
import com.dornerel.backbox.data.access.IDBDeviceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("networkMapManager")
public class NetworkMapManager {
    private final Logger logger = Logger.getLogger(NetworkMapManager.class);
    /**
     * Spring-injected; inserts the history row and triggers the immediate job run in
     * refreshDeviceNetworkInfo.
     */
    @Autowired
    protected DeviceInfoManager deviceInfoManager;

    @Autowired
    protected IDBDeviceManager dbDeviceManager;

    @Autowired
    protected DBNetworkMapManager dbNetworkMapManager;

    public Map<Integer,Map<String,List<DeviceNetworkDetails>>> getAllDevicesNetworkDetails(int userSite) throws Exception {
        Map<Integer, List<DeviceNetworkDetails>> networksMap = new HashMap<>();
        Map<Integer, Map<String, List<DeviceNetworkDetails>>> result = new HashMap<>();
        List<DeviceNetworkDetails> devices = dbNetworkMapManager.getAllDevicesNetworkDetails(userSite);
        // 1) Update subnet for all networks without subnet mask
        for (DeviceNetworkDetails noSubnetDevices : devices)
        {
            if ("255.255.255.255".equalsIgnoreCase(noSubnetDevices.getSubnetMask())) {
                for (DeviceNetworkDetails device : devices) {
                    if (!"otherDevice".equalsIgnoreCase(device.getDeviceType()) && !"defaultGateway".equalsIgnoreCase(device.getDeviceType())) {
                        SubnetUtils.SubnetInfo subnetUtilsInfo;
                        if ("staticRoute".equalsIgnoreCase(device.getDeviceType())) {
                            // Static-route rows carry their own CIDR string. SubnetUtils throws
                            // IllegalArgumentException on a malformed one, and nothing here
                            // catches it, so the whole method fails.
                            subnetUtilsInfo = new SubnetUtils(device.getStaticRoute()).getInfo();
                        } else {
                            subnetUtilsInfo = new SubnetUtils(device.getNetworkName() + "/" + device.getCidr()).getInfo();
                        }
                        // SubnetUtils' default range excludes the network and broadcast addresses,
                        // so an IP equal to either one gets no subnet here.
                        if (subnetUtilsInfo.isInRange(noSubnetDevices.getIp())) {
                            noSubnetDevices.setNetworkName(subnetUtilsInfo.getNetworkAddress());
                            // The CIDR signature has the form "address/prefix", so element [1] is
                            // the prefix length only, e.g. "24".
                            noSubnetDevices.setCidr(subnetUtilsInfo.getCidrSignature().split("/")[1]);
                            break;
                        }
                    }
                }
            }
        }
        List<DeviceNetworkDetails> staticRoutes = new ArrayList<>();
        List<DeviceNetworkDetails> defaultGateways = new ArrayList<>();
        SubnetUtils.SubnetInfo subnetUtilsInfo;
        // 2) Create devices map for network map page
        for (DeviceNetworkDetails deviceNetworkDetails :  devices) {
            // Routes and gateways are held back here so they are never grouping keys of their own;
            // steps 3 and 4 attach them under existing network keys.
            if ("staticRoute".equalsIgnoreCase(deviceNetworkDetails.getDeviceType())) {
                staticRoutes.add(deviceNetworkDetails);
            } else if ("defaultGateway".equalsIgnoreCase(deviceNetworkDetails.getDeviceType())) {
                defaultGateways.add(deviceNetworkDetails);
            } else {
                if (deviceNetworkDetails != null) {
                    List<DeviceNetworkDetails> id = networksMap.get(deviceNetworkDetails.getDeviceId());
                    if (id != null) {
                        id.add(deviceNetworkDetails);
                    } else {
                        List<DeviceNetworkDetails> tmpDevicesArray = new ArrayList<>();
                        tmpDevicesArray.add(deviceNetworkDetails);
                        networksMap.put(deviceNetworkDetails.getDeviceId(), tmpDevicesArray);
                    }
                }
            }
        }

        List<DeviceNetworkDetails> tmpDeviceList;
        // This second pass turns each device's flat list into a map keyed by networkName + "/" +
        // cidr. Rows that share both values land in one list.
        for(Map.Entry<Integer,List<DeviceNetworkDetails>> entry : networksMap.entrySet()){
            for (int i =0; i < entry.getValue().size(); i++){
                DeviceNetworkDetails tmpDevice = entry.getValue().get(i);
                Map<String, List<DeviceNetworkDetails>>  devicesByIdAndNetwork = result.get(tmpDevice.getDeviceId());
                if (devicesByIdAndNetwork != null) {
                    if ("/".equalsIgnoreCase(tmpDevice.getNetworkName() + "/" + tmpDevice.getCidr())){
                        int i1 = 2;
                    }
                    List<DeviceNetworkDetails> devicesByNetwork = result.get(tmpDevice.getDeviceId()).get(tmpDevice.getNetworkName() + "/" + tmpDevice.getCidr());
                    if (devicesByNetwork != null) {
                        devicesByNetwork.add(tmpDevice);
                    } else {
                        tmpDeviceList = new ArrayList<>();
                        tmpDeviceList.add(tmpDevice);
                        result.get(tmpDevice.getDeviceId()).put(tmpDevice.getNetworkName() + "/" + tmpDevice.getCidr(), tmpDeviceList);
                    }
                }
                else {
                    Map<String, List<DeviceNetworkDetails>> tmpDevicesMap = new HashMap<>();
                    tmpDeviceList = new ArrayList<>();
                    tmpDeviceList.add(tmpDevice);
                    tmpDevicesMap.put(tmpDevice.getNetworkName() + "/" + tmpDevice.getCidr(), tmpDeviceList);
                    result.put(tmpDevice.getDeviceId(), tmpDevicesMap);
                }
            }
        }

        // 3) add static routes to resulted map
        for (int i =0; i < staticRoutes.size(); i++){
            try{
                DeviceNetworkDetails staticRoute = staticRoutes.get(i);
                if (result.get(staticRoute.getDeviceId())!= null) {
                    // The route is tested against each network key of its own device. Because the
                    // loop does not stop at a match, a route inside several of those ranges is
                    // added to each list, and its networkName and cidr keep the last match.
                    for (Map.Entry<String, List<DeviceNetworkDetails>> entry : result.get(staticRoute.getDeviceId()).entrySet()) {
                        subnetUtilsInfo = null;
                        try {
                            // A key that SubnetUtils cannot parse leaves subnetUtilsInfo null, so
                            // that network is skipped rather than aborting the route.
                            subnetUtilsInfo = new SubnetUtils(entry.getKey()).getInfo();
                        }catch(Exception e)
                        {
                            int i1 = 2;
                        }
                        if(subnetUtilsInfo != null && subnetUtilsInfo.isInRange(staticRoute.getIp())){
                            staticRoute.setNetworkName(subnetUtilsInfo.getNetworkAddress());
                            staticRoute.setCidr(subnetUtilsInfo.getCidrSignature().split("/")[1]);
                            if ("/".equalsIgnoreCase(staticRoute.getNetworkName() + "/" + staticRoute.getCidr())){
                                int i1 = 2;
                            }
                            // The key is rebuilt from the computed network address, not reused
                            // from entry.getKey(), so the lookup only hits when the stored key
                            // already holds the network address in that form.
                            List<DeviceNetworkDetails> devicesByNetwork = result.get(staticRoute.getDeviceId()).get(staticRoute.getNetworkName() + "/" + staticRoute.getCidr());
                            devicesByNetwork.add(staticRoute);
                        }
                    }
                }
            }catch(Exception e)
            {
                int i1 = 2;
            }
        }

        // 4) add default gateways to resulted map
        for (int i =0; i < defaultGateways.size(); i++){
            try{
                DeviceNetworkDetails defaultGateway = defaultGateways.get(i);
                if (result.get(defaultGateway.getDeviceId())!= null) {
                    for (Map.Entry<String, List<DeviceNetworkDetails>> entry : result.get(defaultGateway.getDeviceId()).entrySet()) {
                        subnetUtilsInfo = null;
                        try {
                            subnetUtilsInfo = new SubnetUtils(entry.getKey()).getInfo();
                        }catch(Exception e)
                        {
                            int i1 = 2;
                        }
                        if(subnetUtilsInfo != null && subnetUtilsInfo.isInRange(defaultGateway.getIp())){
                             defaultGateway.setNetworkName(subnetUtilsInfo.getNetworkAddress());
                            defaultGateway.setCidr(subnetUtilsInfo.getCidrSignature().split("/")[1]);
                            if ("/".equalsIgnoreCase(defaultGateway.getNetworkName() + "/" + defaultGateway.getCidr())){
                                int i1 = 2;
                            }
                            List<DeviceNetworkDetails> devicesByNetwork = result.get(defaultGateway.getDeviceId()).get(defaultGateway.getNetworkName() + "/" + defaultGateway.getCidr());
                            devicesByNetwork.add(defaultGateway);
                        }
                    }
                }
            }catch(Exception e)
            {
                int i1 = 2;
            }
        }


        return result;
    }

    /**
     * Get all deviceNetworks for networkMap page
     * @throws Exception
     */
    public Map<Integer,Map<String,List<DeviceNetworkDetails>>> getDeviceNetworkDetails(int userSite, int deviceId) throws Exception {
        Map<Integer, List<DeviceNetworkDetails>> networksMap = new HashMap<>();
        Map<Integer, Map<String, List<DeviceNetworkDetails>>> result = new HashMap<>();
        List<DeviceNetworkDetails> devices = dbNetworkMapManager.getDeviceNetworkDetails(userSite, deviceId);
        for (DeviceNetworkDetails deviceNetworkDetails :  devices) {
            // Null rows from the data layer are skipped.
            if (deviceNetworkDetails != null) {
                List<DeviceNetworkDetails> id = networksMap.get(deviceNetworkDetails.getDeviceId());
                if (id != null) {
                    id.add(deviceNetworkDetails);
                } else {
                    List<DeviceNetworkDetails> tmpDevicesArray = new ArrayList<>();
                    tmpDevicesArray.add(deviceNetworkDetails);
                    networksMap.put(deviceNetworkDetails.getDeviceId(), tmpDevicesArray);
                }
            }
        }

        List<DeviceNetworkDetails> tmpDeviceList;
        for(Map.Entry<Integer,List<DeviceNetworkDetails>> entry : networksMap.entrySet()){
            for (int i =0; i < entry.getValue().size(); i++){
                DeviceNetworkDetails tmpDevice = entry.getValue().get(i);
                Map<String, List<DeviceNetworkDetails>>  devicesByIdAndNetwork = result.get(tmpDevice.getDeviceId());
                if (devicesByIdAndNetwork != null) {
                    List<DeviceNetworkDetails> devicesByNetwork = result.get(tmpDevice.getDeviceId()).get(tmpDevice.getNetworkName() + "/" + tmpDevice.getCidr());
                    if (devicesByNetwork != null) {
                        devicesByNetwork.add(tmpDevice);
                    } else {
                        tmpDeviceList = new ArrayList<>();
                        tmpDeviceList.add(tmpDevice);
                        result.get(tmpDevice.getDeviceId()).put(tmpDevice.getNetworkName() + "/" + tmpDevice.getCidr(), tmpDeviceList);
                    }
                }
                else {
                    Map<String, List<DeviceNetworkDetails>> tmpDevicesMap = new HashMap<>();
                    tmpDeviceList = new ArrayList<>();
                    tmpDeviceList.add(tmpDevice);
                    tmpDevicesMap.put(tmpDevice.getNetworkName() + "/" + tmpDevice.getCidr(), tmpDeviceList);
                    result.put(tmpDevice.getDeviceId(), tmpDevicesMap);
                }
            }
        }

        return result;
    }


    /**
     * Update changed parts in networkDetail
     * @throws Exception
     */
    public void updateDeviceNetworkDetails(List<DeviceNetworkDetails> deviceNetworkDetails) throws Exception {
        // The list is passed unchanged to the data layer, which decides which fields are written.
        dbNetworkMapManager.updateDeviceNetworkDetails(deviceNetworkDetails);
    }

    public String refreshDeviceNetworkInfo(int siteId, int deviceId) throws Exception {
       // It holds at most one entry, the history id for deviceId, and only when the insert below
       // succeeded.
       Map<Integer, Integer> deviceHistoryMap = new HashMap<>();

       try {
            Device device = dbDeviceManager.selectByID(deviceId, siteId);
            Calendar currentDate = Calendar.getInstance();

            // The new row is the NETWORK_INFO job in state "PENDING". Both timestamp arguments are
            // the current time, and the encryption flag comes from the global administration
            // settings.
            DeviceHistory tmpHistory = new DeviceHistory(0, deviceId, 0, 0, currentDate.getTime(), currentDate.getTime(),
                    JobTypeEnum.NETWORK_INFO.name(), "PENDING", "", 0, "", 0L, AdministrationManager.getAdministration().getISENCRYPTED(),"",0);
            tmpHistory.setAgentID(device.getAGENT_ID());
            tmpHistory.setNotForStatistics(0);

            //Create entry in  device_backupHistory
            tmpHistory = deviceInfoManager.insertToDeviceBackupHistory(tmpHistory);

            // An ID of 0 is treated the same as a null result, and no id is recorded.
            if (tmpHistory != null && tmpHistory.getID() != 0) {  // If history is inserted.
                deviceHistoryMap.put(deviceId, tmpHistory.getID());
            }
        } catch (Exception e) {
            logger.error("", e);
        }

       // When no history id was recorded, deviceHistoryMap.get returns null and that null is what
       // is passed on.
       deviceInfoManager.deviceRunNow(siteId, deviceId,  deviceHistoryMap.get(deviceId),JobTypeEnum.NETWORK_INFO, 0, 0, 0);
       // The fixed "ok" is returned whenever deviceRunNow does not throw, including when the
       // history step failed.
       return "ok";
    }

}
