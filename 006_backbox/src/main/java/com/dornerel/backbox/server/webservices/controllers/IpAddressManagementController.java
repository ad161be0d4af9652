/*
 * Exposes the IP address management REST API under /devices/ipAddressManagement. It lists, adds,
 * edits and deletes IP segments and their addresses, scans IP ranges, polls ping results, stops
 * ping threads and attaches a site's devices to segments. The handlers forward to
 * IpSegmentsManager, PingManager or DeviceManager. Request bodies and string path variables pass
 * through stripJS-based cleaning on the way in, and returned segments and scan results through
 * stripXSS on the way out. The clean helpers modify the objects they receive and return those same
 * objects. Site-scoped calls take the site id from the request principal, cast to
 * BackBoxPrincipal, and exceptions become HTTP 500 responses with a JSON "General Error" body.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.logic.controller.IpSegmentsManager;
import com.dornerel.backbox.business.logic.controller.PingManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.IpScanResult;
import com.dornerel.backbox.business.objects.IpSegment;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Controller
@RequestMapping(value = "/devices/ipAddressManagement")
public class IpAddressManagementController {
    private final IpSegmentsManager ipSegmentsManager;
    private final PingManager pingManager;
    private final DeviceManager deviceManager;

    @Autowired
    public IpAddressManagementController(IpSegmentsManager ipSegmentsManager, PingManager pingManager, DeviceManager deviceManager) {
        this.ipSegmentsManager = ipSegmentsManager;
        this.pingManager = pingManager;
        this.deviceManager = deviceManager;
    }

    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices", action = "ip_management", category = "read")
    @ResponseBody
    public List<IpSegment> getAllSegments(HttpServletRequest request) throws Exception{
        // Only the caller's site is queried. The cast assumes the principal is a BackBoxPrincipal;
        // any other principal type throws ClassCastException, which handleError turns into a 500.
        List<IpSegment> result = ipSegmentsManager.getAllSegments(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        // Sanitizes ten string fields of every segment in place before Jackson serializes the
        // list.
        return cleanSegmentsOut(result);
    }

    @RequestMapping(value = "", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices", action = "ip_management", category = "add")
    @ResponseBody
    public String addIpSegment(HttpServletRequest request, @RequestBody IpSegment segment) throws Exception {
        // cleanSegmentIn strips only the segment name, IP, description and subnet mask.
        segment = cleanSegmentIn(segment);
        // The manager's string result is returned as the response body without being inspected
        // here.
        String errorMsg = ipSegmentsManager.addSegment(segment);
        return errorMsg;
    }

    @RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices", action = "ip_management", category = "edit")
    @ResponseBody
    public String editIpSegment(HttpServletRequest request, @RequestBody IpSegment segment) throws Exception {
        segment = cleanSegmentIn(segment);
        // No segment id appears in the path, so whatever identifies the segment to update must
        // travel in the body.
        String errorMsg = ipSegmentsManager.updateSegment(segment);
        return errorMsg;
    }

    @RequestMapping(value = "/delete", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices", action = "ip_management", category = "delete")
    @ResponseBody
    public void deleteIpSegments(HttpServletRequest request, @RequestBody List<Integer> segmentIds) throws Exception {
        // Deletion is mapped to PUT so the id list can be sent as a JSON body. The ids are
        // integers, so no string cleaning applies, and the list reaches the manager unchanged.
        ipSegmentsManager.deleteSegments(segmentIds);
    }

    @RequestMapping(value = "/{segmentId}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices", action = "ip_management", category = "add")
    @ResponseBody
    public String addAddressesToSegment(HttpServletRequest request, @PathVariable int segmentId, @RequestBody List<IpScanResult> addresses) throws Exception {
        // Cleans the IP, name, description, device name and DNS name of every submitted result in
        // place before they are stored under segmentId.
        addresses = cleanScanResultsIn(addresses);
        String errorMsg = ipSegmentsManager.addAddressesToSegment(segmentId, addresses);
        return errorMsg;
    }

    @RequestMapping(value = "/scanIpRange/{segmentId}/{subnetMaskCidr}/{fromIp}/{toIp}/",
            method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "ip_management", category = "read")
    @ResponseBody
    public List<IpScanResult> scanIpRange(HttpServletRequest request, @PathVariable int segmentId,
                                             @PathVariable int subnetMaskCidr, @PathVariable String fromIp,
                                             @PathVariable String toIp)
            throws Exception {
        // Only the two string variables need stripping; segmentId and subnetMaskCidr are already
        // bound as ints.
        fromIp = OutputSanitizationUtils.stripJS(fromIp);
        toIp = OutputSanitizationUtils.stripJS(toIp);
        List<IpScanResult> result = ipSegmentsManager.scanIpRange(segmentId, subnetMaskCidr, fromIp, toIp);

        // The scan results are sanitized in place with stripXSS before being returned.
        return cleanScanResultsOut(result);
    }

    @RequestMapping(value = "/ping", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices", action = "ip_management", category = "read")
    @ResponseBody
    public ConcurrentHashMap<String, Boolean> getPingCheckedList(HttpServletRequest request) throws Exception{
        // putAll copies the current entries into a new map, and only the copied entries are then
        // removed, so a status recorded after the copy stays for the next poll.
        Map<String, Boolean> ipPingStatusList = pingManager.getIpPingStatusList();
        ConcurrentHashMap<String, Boolean> pingStatusList = new ConcurrentHashMap<>();
        pingStatusList.putAll(ipPingStatusList);
        for (Map.Entry<String, Boolean> entry : pingStatusList.entrySet()) {
            // The two-argument remove deletes a key only while it still maps to the copied value.
            // If a ping status flips from true to false after the copy, the newer value stays for
            // the next poll.
            ipPingStatusList.remove(entry.getKey(), entry.getValue());
        }
        return pingStatusList;
    }

    @RequestMapping(value = "/shutDownPing", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "ip_management", category = "read")
    @ResponseBody
    public void shutDownPing(HttpServletRequest request)
            throws Exception {
        // Although mapped to GET, this call changes state by stopping the ping workers, and it
        // returns no body.
        pingManager.shutDownThreads();
    }

    @RequestMapping(value = "/segmentAddress", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices", action = "ip_management", category = "edit")
    @ResponseBody
    public void editIpSegmentAddress(HttpServletRequest request, @RequestBody IpSegment segmentAddress) throws Exception {
        // cleanSegmentIn touches only segmentName, segmentIp, segmentDescription and subnetMask of
        // this object; its other fields reach updateSegmentAddress as received.
        segmentAddress = cleanSegmentIn(segmentAddress);
        ipSegmentsManager.updateSegmentAddress(segmentAddress);
    }

    @RequestMapping(value = "/delete/{segmentId}/{ip}/{deviceId}", method = RequestMethod.DELETE, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices", action = "ip_management", category = "delete")
    @ResponseBody
    public void deleteIpSegmentAddress(HttpServletRequest request, @PathVariable int segmentId, @PathVariable String ip, @PathVariable int deviceId) throws Exception {
        // Only the IP is stripped; segmentId and deviceId are bound as ints.
        ip = OutputSanitizationUtils.stripJS(ip);
        ipSegmentsManager.deleteSegmentAddress(segmentId, ip, deviceId);
    }

    @RequestMapping(value = "/addDevices", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator","custom"}, section = "devices", action = "ip_management", category = "add")
    @ResponseBody
    public void addDevicesToSegments(HttpServletRequest request) throws Exception {

        // The site id comes from the session principal, not the request body, so the device set is
        // always the caller's own site.
        int userSiteId = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();

        // Every device of that site is fetched and handed to the manager in one call; how devices
        // map to segments is decided there.
        List<Device> devices = deviceManager.getAllDevices(userSiteId);
        ipSegmentsManager.addDevicesToSegments(devices);
    }

    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    @ResponseBody
    public String echoReply(HttpServletRequest request) throws Exception {
        /*
            This is a dummy echo reply method.
         */
        return "echo";
    }

    /**
     * Same behaviour as in the other controllers, except that a new Jackson view is created for
     * each error rather than kept in a field.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(new MappingJackson2JsonView(), "General Error", exception.getMessage());
    }

    /*****************************************************/
    // Methods to clean up strings and handle security issues. Stripping out JS methods (coming in)
    // as well as XSS (going out).
    /*****************************************************/
    private IpSegment cleanSegmentIn(IpSegment segment) {
        // A null segment is returned as null. Otherwise the four segment-level fields are cleaned
        // with stripJS and the same object is returned.
        if (segment == null) return null;
        segment.setSegmentName(OutputSanitizationUtils.stripJS(segment.getSegmentName()));
        segment.setSegmentIp(OutputSanitizationUtils.stripJS(segment.getSegmentIp()));
        segment.setSegmentDescription(OutputSanitizationUtils.stripJS(segment.getSegmentDescription()));
        segment.setSubnetMask(OutputSanitizationUtils.stripJS(segment.getSubnetMask()));
        return segment;
    }

    /**
     * Returns null for a null list and leaves an empty list as it is. Otherwise each segment's ten
     * displayable fields, including the address, DNS, device and site names, go through stripXSS
     * in place.
     */
    private List<IpSegment> cleanSegmentsOut(List<IpSegment> segments) {
        if (segments == null)  return null;
        for(IpSegment segment:segments ) {
            segment.setSegmentName(OutputSanitizationUtils.stripXSS(segment.getSegmentName()));
            segment.setSegmentIp(OutputSanitizationUtils.stripXSS(segment.getSegmentIp()));
            segment.setSegmentDescription(OutputSanitizationUtils.stripXSS(segment.getSegmentDescription()));
            segment.setSubnetMask(OutputSanitizationUtils.stripXSS(segment.getSubnetMask()));
            segment.setSegmentAddressName(OutputSanitizationUtils.stripXSS(segment.getSegmentAddressName()));
            segment.setSegmentAddressDescription(OutputSanitizationUtils.stripXSS(segment.getSegmentAddressDescription()));
            segment.setSegmentAddressIp(OutputSanitizationUtils.stripXSS(segment.getSegmentAddressIp()));
            segment.setDnsName(OutputSanitizationUtils.stripXSS(segment.getDnsName()));
            segment.setDeviceName(OutputSanitizationUtils.stripXSS(segment.getDeviceName()));
            segment.setSiteName(OutputSanitizationUtils.stripXSS(segment.getSiteName()));
        }
        return segments;
    }

    /**
     * Mirrors cleanScanResultsOut with stripJS: a null list is returned as null, and every
     * result's five string fields are rewritten in place.
     */
    private List<IpScanResult> cleanScanResultsIn(List<IpScanResult> scanResults) {
        if(scanResults == null) return null;
        for(IpScanResult scanResult: scanResults) {
            scanResult.setIp(OutputSanitizationUtils.stripJS(scanResult.getIp()));
            scanResult.setName(OutputSanitizationUtils.stripJS(scanResult.getName()));
            scanResult.setDescription(OutputSanitizationUtils.stripJS(scanResult.getDescription()));
            scanResult.setDeviceName(OutputSanitizationUtils.stripJS(scanResult.getDeviceName()));
            scanResult.setDnsName(OutputSanitizationUtils.stripJS(scanResult.getDnsName()));
        }
        return scanResults;
    }

    /**
     * Applies stripXSS to the same five fields that cleanScanResultsIn covers, so scan output and
     * stored input are cleaned over the same set of fields.
     */
    private List<IpScanResult> cleanScanResultsOut(List<IpScanResult> scanResults) {
        if(scanResults == null) return null;
        for(IpScanResult scanResult: scanResults) {
            scanResult.setIp(OutputSanitizationUtils.stripXSS(scanResult.getIp()));
            scanResult.setName(OutputSanitizationUtils.stripXSS(scanResult.getName()));
            scanResult.setDescription(OutputSanitizationUtils.stripXSS(scanResult.getDescription()));
            scanResult.setDeviceName(OutputSanitizationUtils.stripXSS(scanResult.getDeviceName()));
            scanResult.setDnsName(OutputSanitizationUtils.stripXSS(scanResult.getDnsName()));
        }
        return scanResults;
    }
}
