/*
 * Returns network-map data for the devices of the caller's site, either for all of them or for one
 * device, and triggers a refresh of one device's network information. The nested maps come from
 * the network map manager unchanged and are serialized by Jackson as JSON objects keyed first by
 * integer, then by string. Only the refresh result passes through stripXSS.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.NetworkMapManager;
import com.dornerel.backbox.business.objects.DeviceNetworkDetails;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/devices/networkMap")
public class NetworkMapController {
    /**
     * Spring injects this field after construction, so it stays null in an instance created with
     * new.
     */
    @Autowired
    NetworkMapManager networkMapManager;

    /**
     * Both map reads list the details and network_map actions, while the refresh mapping names
     * network_map alone.
     */
    @Permissions(roles = {"administrator", "custom"}, section="devices", actions={"details", "network_map"}, category="read")
    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    public @ResponseBody
    Map<Integer,Map<String,List<DeviceNetworkDetails>>> getAllDevicesNetworkDetails(HttpServletRequest request) throws Exception{

        return networkMapManager.getAllDevicesNetworkDetails(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
    }

    @Permissions(roles = {"administrator", "custom"}, section="devices", actions={"details", "network_map"}, category="read")
    @RequestMapping(value = "/{deviceId}", method = RequestMethod.GET, headers = "Accept=application/json")
    public @ResponseBody
    Map<Integer,Map<String,List<DeviceNetworkDetails>>> getDeviceNetworkDetails(HttpServletRequest request, @PathVariable int deviceId) throws Exception{

        // Same map shape as the all-devices call, narrowed to deviceId within the caller's site.
        return networkMapManager.getDeviceNetworkDetails(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceId);
    }

    @Permissions(roles = {"administrator", "custom"}, section="devices", action="network_map", category="read")
    @RequestMapping(value = "/refreshDeviceNetworkInfo/{deviceId}", method = RequestMethod.GET, headers = "Accept=application/json")
    public @ResponseBody
    String refreshDeviceNetworkInfo(HttpServletRequest request, @PathVariable int deviceId) throws Exception{
        // Refreshes through a GET and writes the manager's string result, after stripXSS, as the
        // response body.
        return OutputSanitizationUtils.stripXSS(networkMapManager.refreshDeviceNetworkInfo(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceId));
    }


}
