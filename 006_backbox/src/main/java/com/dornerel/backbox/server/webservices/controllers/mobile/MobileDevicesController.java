/*
 * Serves JSON endpoints under /mobile/devices that list devices, device details, device histories
 * and groups, start a device backup, and terminate a history entry. Each endpoint takes the site
 * id from the caller's BackBoxPrincipal and delegates to MobileDevicesManager, so the client never
 * chooses the site. The device list gets extra post-processing: raw monitoring and compliance
 * values are collapsed into status labels, and then string fields are passed through
 * OutputSanitizationUtils.stripXSS. Returned objects are changed in place before Spring serializes
 * them. Any exception from a handler is answered by handleError as a JSON error body with status
 * 500.
 */
package com.dornerel.backbox.server.webservices.controllers.mobile;

import com.dornerel.backbox.business.logic.controller.mobile.MobileDevicesManager;
import com.dornerel.backbox.business.objects.mobile.BasicDevice;
import com.dornerel.backbox.business.objects.mobile.DetailedDevice;
import com.dornerel.backbox.business.objects.mobile.DetailedGroup;
import com.dornerel.backbox.business.objects.mobile.MobileDevice;
import com.dornerel.backbox.business.objects.mobile.MobileGroup;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * The class-level mapping is a prefix for every method mapping below, so "/details/{deviceId}" is
 * served at /mobile/devices/details/{deviceId}.
 */
@RequestMapping("/mobile/devices")
@Controller
public class MobileDevicesController
{
    /**
     * Spring injects the single manager used by every data endpoint; each call passes the
     * principal's site id as its first argument.
     */
    @Autowired
    private MobileDevicesManager mobileDevicesManager;
    /**
     * One JSON view instance is built with the controller and reused by handleError for every
     * error response.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    private static final Logger logger = Logger.getLogger(MobileDevicesController.class);


    /**
     * @param request the incoming service request.
     * @return the active device details project list
     *
     * @throws Exception in case of error.
     */
    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    public @ResponseBody List<MobileDevice> getAllDevices(final HttpServletRequest request) throws Exception
    {

        // The cast assumes the container's principal is a BackBoxPrincipal; if the principal is
        // null or of another type, the next line throws, and handleError turns that into a 500
        // response.
        BackBoxPrincipal backBoxPrincipal = (BackBoxPrincipal)request.getUserPrincipal();

        // A null list from the manager skips all post-processing and is returned as is, so the
        // response body is empty rather than an empty JSON array.
        List<MobileDevice> resultList = this.mobileDevicesManager.getAllDevices(backBoxPrincipal.getSiteId());
        if(resultList != null)
        {
            // The loop edits elements of the manager's list in place; no new list is built.
            for(MobileDevice mobileDevice : resultList)
            {
                // Null entries are left in the list untouched and are serialized as JSON nulls.
                if(mobileDevice != null)
                {
                    //Have to map the Monitoring Status to one of the following
                    //Success (for 100%), Suspect (for > 65), Failure (otherwise)
                    if(mobileDevice.getMonitoringStatus() != null)
                    {
                        // Worked cases for the numeric branch: "100" gives SUCCESS; "66" gives
                        // SUSPECT; "65" and "-5" give FAILURE; "150" gives SUSPECT, because only
                        // exactly 100 counts as success.
                        int monitoringPercentage = 0;
                        try
                        {
                            // Integer.parseInt throws NumberFormatException for text, an empty
                            // string, surrounding spaces or values beyond int range, which sends
                            // control to the catch block below.
                            monitoringPercentage = Integer.parseInt(mobileDevice.getMonitoringStatus());
                            // The checks run in this order, so 100 must be tested before the ">
                            // 65" branch or it would be labelled SUSPECT.
                            if(monitoringPercentage == 100)
                            {
                                mobileDevice.setMonitoringStatus("SUCCESS");
                            }
                            else if(monitoringPercentage > 65)
                            {
                                mobileDevice.setMonitoringStatus("SUSPECT");
                            }
                            else
                            {
                                mobileDevice.setMonitoringStatus("FAILURE");
                            }
                        }
                        catch(Exception e)
                        {
                            //Ok we have a non numeric value in the monitoring status, keep the known ones, anything else is a success
                            if(!"SUSPECT".equalsIgnoreCase(mobileDevice.getMonitoringStatus()) && !"FAILURE".equalsIgnoreCase(mobileDevice.getMonitoringStatus()) &&
                               !"STARTED".equalsIgnoreCase(mobileDevice.getMonitoringStatus()) && !"PENDING".equalsIgnoreCase(mobileDevice.getMonitoringStatus())   &&
                               !"ENQUEUED".equalsIgnoreCase(mobileDevice.getMonitoringStatus())&& !"RUNNING".equalsIgnoreCase(mobileDevice.getMonitoringStatus()) &&
                               !"TERMINATING".equalsIgnoreCase(mobileDevice.getMonitoringStatus()))
                            {
                                // Recognised words keep their original spelling and case, because
                                // they are never rewritten: "running" stays "running". Any other
                                // text, including "" or " 100", becomes SUCCESS.
                                mobileDevice.setMonitoringStatus("SUCCESS");
                            }
                        }
                    }
                    else
                    {
                        // A device with no monitoring value is reported as SUCCESS.
                        mobileDevice.setMonitoringStatus("SUCCESS");
                    }

                    //Have to map the Compliance Status to one of the following
                    //Success (for 100%), Suspect (for > 65), Failure (otherwise)
                    if(mobileDevice.getComplianceStatus() != null)
                    {
                        // Compliance uses the same thresholds and fallback as monitoring. The
                        // variable name is reused, but it lives in its own block and holds the
                        // compliance number.
                        int monitoringPercentage = 0;
                        try
                        {
                            // Example: "80" parses and becomes SUSPECT; "n/a" fails to parse, is
                            // not one of the listed words, and becomes SUCCESS.
                            monitoringPercentage = Integer.parseInt(mobileDevice.getComplianceStatus());
                            if(monitoringPercentage == 100)
                            {
                                mobileDevice.setComplianceStatus("SUCCESS");
                            }
                            else if(monitoringPercentage > 65)
                            {
                                mobileDevice.setComplianceStatus("SUSPECT");
                            }
                            else
                            {
                                mobileDevice.setComplianceStatus("FAILURE");
                            }
                        }
                        catch(Exception e)
                        {
                            //Ok we have a non numeric value in the compliance status, keep the known ones, anything else is a success
                            if(!"SUSPECT".equalsIgnoreCase(mobileDevice.getComplianceStatus()) && !"FAILURE".equalsIgnoreCase(mobileDevice.getComplianceStatus()) &&
                                    !"STARTED".equalsIgnoreCase(mobileDevice.getComplianceStatus()) && !"PENDING".equalsIgnoreCase(mobileDevice.getComplianceStatus())   &&
                                    !"ENQUEUED".equalsIgnoreCase(mobileDevice.getComplianceStatus())&& !"RUNNING".equalsIgnoreCase(mobileDevice.getComplianceStatus()) &&
                                    !"TERMINATING".equalsIgnoreCase(mobileDevice.getComplianceStatus()))
                            {
                                // Only unlisted non-numeric text reaches this assignment; listed
                                // words such as PENDING or TERMINATING are left exactly as
                                // received.
                                mobileDevice.setComplianceStatus("SUCCESS");
                            }
                        }
                    }
                    else
                    {
                        // A missing compliance value is treated the same as a missing monitoring
                        // value and becomes SUCCESS.
                        mobileDevice.setComplianceStatus("SUCCESS");
                    }
                    // Sanitizing runs after the status mapping, so the final labels pass through
                    // stripXSS along with the other string fields.
                    this.cleanMobileDeviceOut(mobileDevice);
                }
            }
        }
        // The same list the manager returned is sent back, now holding the mapped and sanitized
        // devices.
        return resultList;
    }

    /**
     * @param request the incoming service request.
     * @return the device trigger response.
     *
     * @throws Exception in case of error.
     */
    @RequestMapping(value = "/run/{deviceId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "run")
    public @ResponseBody boolean runDeviceBackup(final HttpServletRequest request, @PathVariable int deviceId) throws Exception
    {
        // The site id from the principal scopes the request; the device id comes from the URL path
        // as an int.
        BackBoxPrincipal backBoxPrincipal = (BackBoxPrincipal)request.getUserPrincipal();
        // The manager's boolean is returned directly as the JSON body (true or false); nothing in
        // the result is post-processed.
        return this.mobileDevicesManager.runDeviceBackup(backBoxPrincipal.getSiteId(),deviceId);
    }



    /**
     * @param request the incoming service request.
     * @return the device details.
     *
     * @throws Exception in case of error.
     */
    @RequestMapping(value = "/details/{deviceId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public @ResponseBody DetailedDevice getDeviceDetails(final HttpServletRequest request, @PathVariable int deviceId) throws Exception
    {
        // The device is looked up by site and path id; a non-null result is sanitized in place
        // before it is returned.
        BackBoxPrincipal backBoxPrincipal = (BackBoxPrincipal)request.getUserPrincipal();
        DetailedDevice detailedDevice = this.mobileDevicesManager.getDeviceDetails(backBoxPrincipal.getSiteId(), deviceId);
        // When the manager returns null, sanitizing is skipped and the response body is empty.
        if(detailedDevice != null)
        {
            this.cleanDetailedDeviceOut(detailedDevice);
        }
        return detailedDevice;
    }

    /**
     * @param request the incoming service request.
     * @return the device histories.
     *
     * @throws Exception in case of error.
     */
    @RequestMapping(value = "/histories/{type}/{deviceId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "read")
    public @ResponseBody List<MobileHistory> getDeviceHistories(final HttpServletRequest request, @PathVariable String type, @PathVariable int deviceId) throws Exception
    {
        BackBoxPrincipal backBoxPrincipal = (BackBoxPrincipal)request.getUserPrincipal();
        // The type path segment is passed to the manager as an unchanged string, so this
        // controller applies no check on its value.
        List<MobileHistory> resultList = this.mobileDevicesManager.getDeviceHistories(backBoxPrincipal.getSiteId(), type, deviceId);
        if(resultList != null)
        {
            // Each non-null history entry is sanitized in place, and null entries stay in the list
            // as they are.
            for(MobileHistory mobileHistory : resultList)
            {
                if(mobileHistory != null)
                {
                    this.cleanMobileHistoryOut(mobileHistory);
                }
            }
        }
        // Like the device list, the manager's list instance is returned; a null list comes back
        // unchanged.
        return resultList;
    }

    /**
     * @param request the incoming service request.
     * @return the termination response.
     *
     * @throws Exception in case of error.
     */
    @RequestMapping(value = "/terminate/{type}/{historyId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "terminate")
    public @ResponseBody boolean terminateDeviceHistory(final HttpServletRequest request, @PathVariable String type, @PathVariable int historyId) throws Exception
    {
        // The history id and type from the path go straight to the manager under the caller's
        // site.
        BackBoxPrincipal backBoxPrincipal = (BackBoxPrincipal)request.getUserPrincipal();
        // The manager's boolean result becomes the JSON body as is.
        return this.mobileDevicesManager.terminateDeviceHistory(backBoxPrincipal.getSiteId(),type, historyId);
    }

    /**
     * @param request the incoming service request.
     * @return the active group details project list
    *
     * @throws Exception in case of error.
     */
    @RequestMapping(value = "/groups", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "groups", category = "read")
    public @ResponseBody List<MobileGroup> getAllGroups(final HttpServletRequest request) throws Exception
    {
        BackBoxPrincipal backBoxPrincipal = (BackBoxPrincipal)request.getUserPrincipal();
        // The group list is fetched for the caller's site and, when non-null, each non-null group
        // is sanitized in place.
        List<MobileGroup> resultList = this.mobileDevicesManager.getAllGroups(backBoxPrincipal.getSiteId());
        if(resultList != null)
        {
            for(MobileGroup mobileGroup : resultList)
            {
                if(mobileGroup != null)
                {
                    this.cleanMobileGroupOut(mobileGroup);
                }
            }
        }

        // Groups receive no status mapping; only the site and description fields are changed.
        return resultList;
    }

    /**
     * @param request the incoming service request.
     * @return the group details.
     *
     * @throws Exception in case of error.
     */
    @RequestMapping(value = "/groups/{groupId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "groups", category = "read")
    public @ResponseBody DetailedGroup getGroupDetails(final HttpServletRequest request, @PathVariable int groupId) throws Exception
    {
        //Get the user

        BackBoxPrincipal backBoxPrincipal = (BackBoxPrincipal)request.getUserPrincipal();
        // cleanDetailedGroupOut returns null for a null input, so a missing group yields an empty
        // body instead of an exception.
        return this.cleanDetailedGroupOut(this.mobileDevicesManager.getGroupDetails(backBoxPrincipal.getSiteId(), groupId));
    }

    private MobileDevice cleanMobileDeviceIn(final MobileDevice mobileDevice)
    {
        if(mobileDevice == null)
        {
            return null;
        }

        mobileDevice.setName(OutputSanitizationUtils.stripJS(mobileDevice.getName()));
        mobileDevice.setHost(OutputSanitizationUtils.stripJS(mobileDevice.getHost()));
        mobileDevice.setVendor(OutputSanitizationUtils.stripJS(mobileDevice.getVendor()));
        mobileDevice.setSite(OutputSanitizationUtils.stripJS(mobileDevice.getSite()));
        mobileDevice.setGroup(OutputSanitizationUtils.stripJS(mobileDevice.getGroup()));
        mobileDevice.setBackupsStatus(OutputSanitizationUtils.stripJS(mobileDevice.getBackupsStatus()));
        mobileDevice.setMonitoringStatus(OutputSanitizationUtils.stripJS(mobileDevice.getMonitoringStatus()));
        mobileDevice.setComplianceStatus(OutputSanitizationUtils.stripJS(mobileDevice.getComplianceStatus()));
        mobileDevice.setLicenseType(OutputSanitizationUtils.stripJS(mobileDevice.getLicenseType()));


        return mobileDevice;
    }


    /**
     * Overwrites each string field of the device with its stripXSS result and returns the same
     * instance; a null device returns null, and callers here use only the side effect.
     */
    private MobileDevice cleanMobileDeviceOut(final MobileDevice mobileDevice)
    {
        if(mobileDevice == null)
        {
            return null;
        }
        // Each getter's value is passed through stripXSS and written back with the matching
        // setter, so a field added to MobileDevice is left unprocessed unless a line is added
        // here.
        mobileDevice.setName(OutputSanitizationUtils.stripXSS(mobileDevice.getName()));
        mobileDevice.setHost(OutputSanitizationUtils.stripXSS(mobileDevice.getHost()));
        mobileDevice.setVendor(OutputSanitizationUtils.stripXSS(mobileDevice.getVendor()));
        mobileDevice.setSite(OutputSanitizationUtils.stripXSS(mobileDevice.getSite()));
        mobileDevice.setGroup(OutputSanitizationUtils.stripXSS(mobileDevice.getGroup()));
        mobileDevice.setBackupsStatus(OutputSanitizationUtils.stripXSS(mobileDevice.getBackupsStatus()));
        mobileDevice.setMonitoringStatus(OutputSanitizationUtils.stripXSS(mobileDevice.getMonitoringStatus()));
        mobileDevice.setComplianceStatus(OutputSanitizationUtils.stripXSS(mobileDevice.getComplianceStatus()));
        mobileDevice.setLicenseType(OutputSanitizationUtils.stripXSS(mobileDevice.getLicenseType()));

        return mobileDevice;
    }

    private DetailedDevice cleanDetailedDeviceIn(final DetailedDevice detailedDevice)
    {
        if(detailedDevice == null)
        {
            return null;
        }
        detailedDevice.setName(OutputSanitizationUtils.stripJS(detailedDevice.getName()));
        detailedDevice.setHost(OutputSanitizationUtils.stripJS(detailedDevice.getHost()));
        detailedDevice.setVendor(OutputSanitizationUtils.stripJS(detailedDevice.getVendor()));
        detailedDevice.setSite(OutputSanitizationUtils.stripJS(detailedDevice.getSite()));
        detailedDevice.setGroup(OutputSanitizationUtils.stripJS(detailedDevice.getGroup()));
        detailedDevice.setBackupsStatus(OutputSanitizationUtils.stripJS(detailedDevice.getBackupsStatus()));
        detailedDevice.setMonitoringStatus(OutputSanitizationUtils.stripJS(detailedDevice.getMonitoringStatus()));
        detailedDevice.setComplianceStatus(OutputSanitizationUtils.stripJS(detailedDevice.getComplianceStatus()));
        detailedDevice.setLicenseType(OutputSanitizationUtils.stripJS(detailedDevice.getLicenseType()));

        detailedDevice.setProduct(OutputSanitizationUtils.stripJS(detailedDevice.getProduct()));
        detailedDevice.setVersion(OutputSanitizationUtils.stripJS(detailedDevice.getVersion()));
        detailedDevice.setOption(OutputSanitizationUtils.stripJS(detailedDevice.getOption()));
        return detailedDevice;
    }

    /**
     * Same in-place pattern as cleanMobileDeviceOut, applied to the detailed device; null in gives
     * null out.
     */
    private DetailedDevice cleanDetailedDeviceOut(final DetailedDevice detailedDevice)
    {
        if(detailedDevice == null)
        {
            return null;
        }
        // The first nine fields match those handled for MobileDevice.
        detailedDevice.setName(OutputSanitizationUtils.stripXSS(detailedDevice.getName()));
        detailedDevice.setHost(OutputSanitizationUtils.stripXSS(detailedDevice.getHost()));
        detailedDevice.setVendor(OutputSanitizationUtils.stripXSS(detailedDevice.getVendor()));
        detailedDevice.setSite(OutputSanitizationUtils.stripXSS(detailedDevice.getSite()));
        detailedDevice.setGroup(OutputSanitizationUtils.stripXSS(detailedDevice.getGroup()));
        detailedDevice.setBackupsStatus(OutputSanitizationUtils.stripXSS(detailedDevice.getBackupsStatus()));
        detailedDevice.setMonitoringStatus(OutputSanitizationUtils.stripXSS(detailedDevice.getMonitoringStatus()));
        detailedDevice.setComplianceStatus(OutputSanitizationUtils.stripXSS(detailedDevice.getComplianceStatus()));
        detailedDevice.setLicenseType(OutputSanitizationUtils.stripXSS(detailedDevice.getLicenseType()));

        // Product, version and option exist only on the detailed device and are processed here in
        // addition to the shared fields.
        detailedDevice.setProduct(OutputSanitizationUtils.stripXSS(detailedDevice.getProduct()));
        detailedDevice.setVersion(OutputSanitizationUtils.stripXSS(detailedDevice.getVersion()));
        detailedDevice.setOption(OutputSanitizationUtils.stripXSS(detailedDevice.getOption()));
        return detailedDevice;
    }

    private MobileHistory cleanMobileHistoryIn(final MobileHistory mobileHistory)
    {
        if(mobileHistory == null)
        {
            return null;
        }
        mobileHistory.setType(OutputSanitizationUtils.stripJS(mobileHistory.getType()));
        mobileHistory.setDeviceName(OutputSanitizationUtils.stripJS(mobileHistory.getDeviceName()));
        mobileHistory.setDeviceHost(OutputSanitizationUtils.stripJS(mobileHistory.getDeviceHost()));
        mobileHistory.setStart(OutputSanitizationUtils.stripJS(mobileHistory.getStart()));
        mobileHistory.setStatus(OutputSanitizationUtils.stripJS(mobileHistory.getStatus()));
        mobileHistory.setMonitor(OutputSanitizationUtils.stripJS(mobileHistory.getMonitor()));
        return mobileHistory;
    }

    /**
     * Overwrites each string field of a history entry with its stripXSS result; a null entry
     * returns null and the same instance is returned otherwise.
     */
    private MobileHistory cleanMobileHistoryOut(final MobileHistory mobileHistory)
    {
        if(mobileHistory == null)
        {
            return null;
        }
        // Type, device name, host, start, status and monitor are processed; any field not listed
        // here is serialized unchanged.
        mobileHistory.setType(OutputSanitizationUtils.stripXSS(mobileHistory.getType()));
        mobileHistory.setDeviceName(OutputSanitizationUtils.stripXSS(mobileHistory.getDeviceName()));
        mobileHistory.setDeviceHost(OutputSanitizationUtils.stripXSS(mobileHistory.getDeviceHost()));
        mobileHistory.setStart(OutputSanitizationUtils.stripXSS(mobileHistory.getStart()));
        mobileHistory.setStatus(OutputSanitizationUtils.stripXSS(mobileHistory.getStatus()));
        mobileHistory.setMonitor(OutputSanitizationUtils.stripXSS(mobileHistory.getMonitor()));
        return mobileHistory;
    }

    private MobileGroup cleanMobileGroupIn(final MobileGroup mobileGroup)
    {
        if(mobileGroup == null)
        {
            return null;
        }
        mobileGroup.setSite(OutputSanitizationUtils.stripJS(mobileGroup.getSite()));
        mobileGroup.setDescription(OutputSanitizationUtils.stripJS(mobileGroup.getDescription()));
        return mobileGroup;
    }

    /**
     * Only site and description pass through stripXSS; other group fields are returned exactly as
     * the manager supplied them.
     */
    private MobileGroup cleanMobileGroupOut(final MobileGroup mobileGroup)
    {
        if(mobileGroup == null)
        {
            return null;
        }
        mobileGroup.setSite(OutputSanitizationUtils.stripXSS(mobileGroup.getSite()));
        mobileGroup.setDescription(OutputSanitizationUtils.stripXSS(mobileGroup.getDescription()));
        return mobileGroup;
    }

    private DetailedGroup cleanDetailedGroupIn(final DetailedGroup detailedGroup)
    {
        if(detailedGroup == null)
        {
            return null;
        }
        detailedGroup.setSite(OutputSanitizationUtils.stripJS(detailedGroup.getSite()));
        detailedGroup.setDescription(OutputSanitizationUtils.stripJS(detailedGroup.getDescription()));
        if(detailedGroup.getDevices() != null)
        {
            for(BasicDevice device : detailedGroup.getDevices())
            {
                if(device != null)
                {
                    device.setName(OutputSanitizationUtils.stripJS(device.getName()));
                    device.setHost(OutputSanitizationUtils.stripJS(device.getHost()));
                    device.setVendor(OutputSanitizationUtils.stripJS(device.getVendor()));
                }
            }
        }
        return detailedGroup;
    }

    /**
     * Processes the group's own site and description, then each member device; its return value is
     * the body returned by getGroupDetails.
     */
    private DetailedGroup cleanDetailedGroupOut(final DetailedGroup detailedGroup)
    {
        if(detailedGroup == null)
        {
            return null;
        }
        detailedGroup.setSite(OutputSanitizationUtils.stripXSS(detailedGroup.getSite()));
        detailedGroup.setDescription(OutputSanitizationUtils.stripXSS(detailedGroup.getDescription()));
        // A null device list is skipped and null devices inside it are left in place; for each
        // remaining device, only name, host and vendor pass through stripXSS.
        if(detailedGroup.getDevices() != null)
        {
            for(BasicDevice device : detailedGroup.getDevices())
            {
                if(device != null)
                {
                    device.setName(OutputSanitizationUtils.stripXSS(device.getName()));
                    device.setHost(OutputSanitizationUtils.stripXSS(device.getHost()));
                    device.setVendor(OutputSanitizationUtils.stripXSS(device.getVendor()));
                }
            }
        }
        return detailedGroup;
    }

    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public @ResponseBody
    String echoReply(final HttpServletRequest request) throws Exception
    {
        return "echo";
    }

    /**
     * Catches any Exception thrown by this controller's handler methods, sets HTTP 500, and
     * renders a JSON model through the shared view.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(final HttpServletRequest request, final Exception exception)
    {
        // The model holds a single entry keyed "General Error" whose value is the exception
        // message, which may be null for exceptions created without one.
        return new ModelAndView(this.jsonView, "General Error", exception.getMessage());
    }

}
