/*
 * Serves device operations under /devices as Spring MVC JSON endpoints. Each one carries a
 * @Permissions annotation naming the allowed roles and a devices category. Most handlers take the
 * site id from the authenticated principal, pass it with path or body values to one of the
 * injected managers, and return what the manager gives back. Devices coming in pass through
 * sanitizeDeviceIn, which applies stripJS to text fields. Devices going out pass through
 * sanitizeDeviceOut, which applies stripXSS and masks credentials. Deletion progress sits in one
 * controller-wide field that deleteDevices writes and getDeviceDeletionStatus reads, and
 * handleError turns any exception a handler throws into an HTTP 500 JSON reply.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.logic.controller.IntegratorManager;
import com.dornerel.backbox.business.logic.controller.MaintenanceManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceDiskSpace;
import com.dornerel.backbox.business.objects.DeviceHistoryStatus;
import com.dornerel.backbox.business.objects.ImportStatus;
import com.dornerel.backbox.business.objects.Product;
import com.dornerel.backbox.business.objects.json.Devices;
import com.dornerel.backbox.business.objects.json.FilterSortQuery;
import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.commons.system.OperatingSystem;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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

/**
 * Description: Handles response of request for devices
 */
@Controller
@RequestMapping("/devices")
public class DevicesController {
    /**
     * Built once per controller instance and reused by handleError to render the error model as a
     * JSON body.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    /**
     * Progress object of the deletion that deleteDevices is running, or null when none is running.
     * Because it is an instance field, every caller of /deviceDeletionStatus reads the same
     * object, whichever request started the deletion.
     */
    private ImportStatus deviceDeletionStatus;

    private final DeviceManager deviceManager;

    private final DeviceInfoManager deviceInfoManager;

    private final MaintenanceManager maintenanceManager;

    private final IntegratorManager integratorManager;

    private final AuditManager auditManager;

    /**
     * Constructor injection of the five managers; each is stored in a final field and is not
     * reassigned afterwards.
     */
    @Autowired
    public DevicesController(DeviceManager deviceManager, DeviceInfoManager deviceInfoManager, MaintenanceManager maintenanceManager,
            IntegratorManager integratorManager, AuditManager auditManager) {
        this.deviceManager = deviceManager;
        this.deviceInfoManager = deviceInfoManager;
        this.maintenanceManager = maintenanceManager;
        this.integratorManager = integratorManager;
        this.auditManager = auditManager;
    }

    @RequestMapping(value = "/validateNewDevice", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "add")
    @ResponseBody
    public boolean validateNewDeviceName(HttpServletRequest req, @RequestBody String name) throws Exception {
        // Returns the manager's existence check unchanged, so true here means a device with that
        // name is already present in the caller's site. The name is the raw request body as
        // received.
        return deviceManager.isDeviceExists(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), name);
    }

    @RequestMapping(value = "/validateNewDeviceName", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "add")
    @ResponseBody
    public boolean validateDeviceName(HttpServletRequest req, @RequestBody String deviceName) throws Exception {
        // The validator's result is inverted before it is returned, so the client gets true
        // exactly when the validator returns false for the given name.
        return !Validation.TextWithAllSpatialCharactersAndAllowBackslashValidator(deviceName);
    }

    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public List<Device> getAllDevices(HttpServletRequest req) throws Exception {
        // The site id comes from the authenticated principal rather than from request parameters.
        // The cast assumes the realm always supplies that principal type; any other principal
        // raises ClassCastException, which handleError answers with 500.
        List<Device> result = this.deviceManager.getAllDevices(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId());
        // A null list is returned as null, and null elements are skipped. Each remaining device is
        // sanitized in place, so the caller receives the manager's own list with its contents
        // rewritten.
        if (result != null) {
            for (Device device : result) {
                if (device != null) {
                    sanitizeDeviceOut(device);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/backupCompare", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public List<Device> getAllDevicesForBackupCompare(HttpServletRequest req) throws Exception {
        // Follows the same pattern as getAllDevices, with the list taken from the backup-compare
        // query of the manager.
        List<Device> result = this.deviceManager.getAllDevicesForBackupCompare(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId());
        if (result != null) {
            for (Device device : result) {
                if (device != null) {
                    sanitizeDeviceOut(device);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/devicesBySite/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public List<Device> getAllDevicesBySite(HttpServletRequest req, @PathVariable int siteId) throws Exception {
        // Two site ids reach the manager: the caller's own, from the principal, and the one from
        // the path. For example, a caller in site 1 requesting /devicesBySite/3 sends (1, 3).
        List<Device> result = this.deviceManager.getAllDevicesBySite(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), siteId);
        if (result != null) {
            for (Device device : result) {
                if (device != null) {
                    sanitizeDeviceOut(device);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/devicesByOption/{requiredSite}/{optionId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public List<Device> getAllDevicesByOption(HttpServletRequest req, @PathVariable int requiredSite, @PathVariable int optionId)
            throws Exception {
        // Arguments go to the manager in the order caller site, requiredSite, optionId. For
        // example, /devicesByOption/2/7 from site 1 sends (1, 2, 7).
        List<Device> result = this.deviceManager.getAllDevicesByOption(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(),
                                                                       requiredSite, optionId);
        if (result != null) {
            for (Device device : result) {
                if (device != null) {
                    sanitizeDeviceOut(device);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/devicesByIp/{ip:.+}/get", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public List<Device> getAllDevicesByIp(HttpServletRequest req, @PathVariable String ip) throws Exception {
        List<Device> result = this.deviceManager.getAllDevicesByIp(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), ip);
        if (result != null) {
            for (Device device : result) {
                if (device != null) {
                    sanitizeDeviceOut(device);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/size", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public int getTotalNumberOfDevices(HttpServletRequest req) throws Exception {
        // Returns the count straight from the manager for the caller's site, with no filtering
        // applied here.
        return this.deviceManager.countAllDevices(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId());
    }

    /**
     * The path segment carries the backup job list for the new device. The literal "none" stands
     * for no jobs, because the segment itself cannot be left out of the URL.
     */
    @RequestMapping(value = "/{inJobsList}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "add")
    @ResponseBody
    public Device addDevice(HttpServletRequest req, @RequestBody Device obj, @PathVariable String inJobsList) throws Exception {
        // The compliance check runs before anything else touches the device. The values 0, 1 and 2
        // pass; a value of 3 throws, and handleError then answers 500 with "Illegal compliance
        // value in retention". A device with no retention or no policy skips the check entirely.
        if(obj.getRetention() != null && obj.getRetention().getRetentionPolicy() != null) {
            int compliance = obj.getRetention().getRetentionPolicy().getCompliance();
            if(compliance != 0 && compliance != 1 && compliance != 2) {
                throw new Exception("Illegal compliance value in retention");
            }
        }

        Device newDev = obj;

        // "none" in any letter case becomes an empty string, so /devices/NONE hands the manager an
        // empty job list.
        if ("none".equalsIgnoreCase(inJobsList)){inJobsList = "";}
        if( obj == null){
            return null;
        }
        // The device is cleaned with stripJS before the manager stores it. The device the manager
        // returns is cleaned with stripXSS and masked before the response. The principal's name is
        // passed along with the site id.
        return sanitizeDeviceOut(this.deviceManager.addDeviceInit(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(),
                req.getUserPrincipal().getName(), sanitizeDeviceIn(newDev), inJobsList));
    }

    @RequestMapping(value = "/save/multiple", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "add")
    @ResponseBody
    public List<Device> addMultipleDevices(HttpServletRequest req, @RequestBody List<Device> deviceList) throws Exception {
        // Each non-null device in the body is cleaned in place before the manager sees it. A null
        // body reaches the manager as null.
        if (deviceList != null)
            for (Device device : deviceList)
                if (device != null)
                    sanitizeDeviceIn(device);
        // The request's local address is passed here, and getUploadStatus passes the same
        // getLocalAddr value to pollDeviceAddStatus, so the two calls must change together. The
        // null third argument means no backup job list.
        List<Device> result = this.deviceManager.addMultipleDevices(deviceList, req.getLocalAddr(), null);
        if (result != null) {
            for (Device device : result) {
                if (device != null) {
                    sanitizeDeviceOut(device);
                }
            }
        }
        return result;
    }

    /**
     * Same flow as the route above, except that the backup job list comes from the path and is
     * forwarded as is, with no "none" conversion.
     */
    @RequestMapping(value = "/save/multiple/{backupJobList}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "add")
    @ResponseBody
    public List<Device> addMultipleDevices(HttpServletRequest req, @RequestBody List<Device> deviceList, @PathVariable String backupJobList) throws Exception {
        if (deviceList != null)
            for (Device device : deviceList)
                if (device != null)
                    sanitizeDeviceIn(device);
        // Uses the same local-address value as the other bulk route, so /uploadStatus polls with
        // the same key for both routes.
        List<Device> result = this.deviceManager.addMultipleDevices(deviceList, req.getLocalAddr(), backupJobList);
        if (result != null) {
            for (Device device : result) {
                if (device != null) {
                    sanitizeDeviceOut(device);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/{deviceId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public Device getDevice(HttpServletRequest req, @PathVariable int deviceId) throws Exception {
        // sanitizeDeviceOut accepts null, so an id the manager cannot find yields a null response
        // body instead of an exception at this step.
        Device result = this.deviceManager.selectByDeviceId(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), deviceId);
        return sanitizeDeviceOut(result);
    }

    @RequestMapping(value = "/{inJobsList}", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "edit")
    @ResponseBody
    public String editDevice(HttpServletRequest req, @RequestBody Device deviceObject, @PathVariable String inJobsList) throws Exception {
        if ("none".equalsIgnoreCase(inJobsList)){inJobsList = "";}
        // The manager's reply string is passed through stripXSS before it is returned. The job
        // list gets the same "none" to empty mapping as in addDevice.
        return OutputSanitizationUtils.stripXSS(this.deviceInfoManager.updateDevice(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), deviceObject,
                inJobsList, req.getUserPrincipal().getName()));
    }

    @RequestMapping(value = "/deleteDevices", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "delete")
    @ResponseBody
    public void deleteDevices(HttpServletRequest req, @RequestBody String deviceIdArr) throws Exception {
        // A fresh status of (0, 0, "") is created before each deletion and handed to the manager,
        // which can update it while the call runs; /deviceDeletionStatus reads this same object
        // meanwhile. The id list is forwarded as the raw body string, with no parsing here.
        this.deviceDeletionStatus = new ImportStatus(0, 0, "");
        deviceManager.deleteDevicesById(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(),
                                        ((BackBoxPrincipal) req.getUserPrincipal()).getName(), deviceIdArr, this.deviceDeletionStatus);
        // The field is reset once the manager returns, so a poll after completion gets null rather
        // than the final counts. If the manager throws, this line does not run and the last status
        // object stays in the field.
        this.deviceDeletionStatus = null;
    }

    @RequestMapping(value = "/deviceDeletionStatus", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "delete")
    @ResponseBody
    public ImportStatus getDeviceDeletionStatus(HttpServletRequest request) throws Exception {
        // Returns whatever the field holds at the moment of the call: null before any deletion and
        // after one has finished.
        return this.deviceDeletionStatus;
    }

    @RequestMapping(value = "/GetTotalNumberDevices/{filterBy}/{filterValue}", method = RequestMethod.POST, headers =
            "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public int GetTotalNumberDevices(HttpServletRequest req, @PathVariable String filterBy, @PathVariable String filterValue)
            throws Exception {
        // Both path values map "none" to an empty string, so /GetTotalNumberDevices/none/none
        // counts with an empty filter field and an empty filter value.
        if ("none".equalsIgnoreCase(filterBy)){filterBy = "";}
        if ("none".equalsIgnoreCase(filterValue)){filterValue = "";}
        return this.deviceManager.countRowsInTable(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), filterBy, filterValue);
    }

    @RequestMapping(value = "/verifyProduct/{PRODUCT_ID}", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public String VerifyProduct(HttpServletRequest req, @PathVariable int PRODUCT_ID) throws Exception {
        Product product = integratorManager.getProductById(PRODUCT_ID);
        // A product id the manager does not find yields an empty string rather than null. Either
        // way, the value goes through stripXSS.
        String result = (product != null) ? product.getLICENSE_TYPE() : "";
        return OutputSanitizationUtils.stripXSS(result);
    }

    @RequestMapping(value = "/cloneDevice/{deviceId}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "add")
    @ResponseBody
    public Device CloneDevice(HttpServletRequest req, @PathVariable int deviceId, @RequestBody String deviceName) throws Exception {
        // The body "emptyJSON" is a sentinel for no name and becomes an empty string. The name is
        // then cleaned with stripJS before cloning.
        if ("emptyJSON".equals(deviceName)){deviceName = "";}
        deviceName = OutputSanitizationUtils.stripJS(deviceName);
        Device result = this.deviceManager.cloneDeviceByID(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), deviceId, deviceName);
        // Both outcomes are audited under the principal's name. A null clone is logged as "failed"
        // with a null device and the reason "Can't Clone Device".
        if(result != null){
            this.auditManager.addDevice(result, req.getUserPrincipal().getName(), "Successful", "OK");
        }else{
            this.auditManager.addDevice(null, req.getUserPrincipal().getName(), "failed", "Can't Clone Device");
        }

        // A null clone passes through sanitizeDeviceOut unchanged and is returned as null after
        // the failure audit.
        return sanitizeDeviceOut(result);
    }

    @RequestMapping(value = "/static", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public Devices getDeviceList(HttpServletRequest req, @RequestBody FilterSortQuery filterSortQuery) throws Exception {
        // Filter, sort and reverse flag are read from the body and forwarded in that order,
        // together with the caller's site id.
        Devices result = this.deviceManager.getDeviceList(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(),
                                                          filterSortQuery.getFilter(), filterSortQuery.getSort(),
                                                          filterSortQuery.getReverse());
        return result;
    }

    @RequestMapping(value = "/dynamic", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public List<DeviceHistoryStatus> getAllDevicesStatus(HttpServletRequest req) throws Exception {
        List<DeviceHistoryStatus> result = this.deviceManager.getAllDeviceStatus(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId());
        if (result != null) {
            for (DeviceHistoryStatus status : result) {
                if (status != null) {
                    // Each text field of a status record is rewritten in place through stripXSS,
                    // and null records in the list are skipped.
                    status.setHistoryStatus(OutputSanitizationUtils.stripXSS(status.getHistoryStatus()));
                    status.setStatusReason(status.getStatusReason());
                    status.setFileName(OutputSanitizationUtils.stripXSS(status.getFileName()));
                    status.setTimeStampForSOAP(OutputSanitizationUtils.stripXSS(status.getTimeStampForSOAP()));
                    status.setBackupDuration(OutputSanitizationUtils.stripXSS(status.getBackupDuration()));
                    status.setEXECUTIONTYPE(OutputSanitizationUtils.stripXSS(status.getEXECUTIONTYPE()));
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/export/all/{keyEnc:.+}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "download")
    @ResponseBody
    public void exportDevices(HttpServletRequest req, HttpServletResponse res, @PathVariable String keyEnc) throws Exception {
        // The manager writes the export file and returns its name. null, an empty string or
        // "error" each signal failure.
        String fileName = this.maintenanceManager.exportDevices(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(),
                                                                req.getUserPrincipal().getName(), keyEnc);
        // The null test comes first so that the equals calls never run on null.
        if (fileName != null && !fileName.equals("") && !fileName.equals("error")) {
            res.setContentType("application/octet-stream");
            // The attachment disposition makes the browser download the content under the returned
            // file name instead of displaying it.
            res.setHeader("Content-Disposition", "attachment;filename=" + fileName);

            // The file is read from a fixed temp directory, using the platform default charset of
            // FileReader. readLine drops line terminators and ServletOutputStream.println writes
            // CRLF, so LF endings become CRLF and a final line without a newline gains one.
            // Try-with-resources closes both the reader and the stream.
            try (BufferedReader areader = new BufferedReader(new FileReader("/backbox/default/app-server/default/temp/" + fileName));
                    ServletOutputStream out = res.getOutputStream()) {
                String line;
                while ((line = areader.readLine()) != null) {
                    out.println(line);
                }
            }
        } else {
            // On failure no content type or disposition is set; the body is a small HTML page
            // whose script calls showErrorMessage.
            res.getOutputStream().print(
                    "<html><head><script>showErrorMessage('Error exporting devices');</script></head><body></body></html>");
        }
    }

    @RequestMapping(value = "/runDevice/{deviceId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "run")
    @ResponseBody
    public void runDevice(HttpServletRequest req, @PathVariable int deviceId) throws Exception {
        // The single id is wrapped in a one-element array, so both run routes share devicesRunNow
        // and tag the run "Manual".
        int devices[] = new int[1];
        devices[0] = deviceId;
        this.deviceInfoManager.devicesRunNow(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), devices, "Manual");
    }

    @RequestMapping(value = "/runDevices", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "run")
    @ResponseBody
    public void runDevices(HttpServletRequest req, @RequestBody int[] devices) throws Exception {
        // The body is a JSON array of device ids, for example [4, 9]; it is forwarded with the
        // same "Manual" tag as the single-device route.
        this.deviceInfoManager.devicesRunNow(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), devices, "Manual");
    }

    @RequestMapping(value = "/getTrailLog/{deviceBackupId}/{fromLine}", method = RequestMethod.POST, headers = "Accept= application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public List<String> GetTrailLog(HttpServletRequest req, @PathVariable int deviceBackupId, @PathVariable int fromLine) throws Exception {
        // deviceBackupId and fromLine are forwarded unchanged together with the caller's site id,
        // and the manager's lines are returned as they are.
        List<String> result = deviceInfoManager.GetTrailLog(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), deviceBackupId,
                                                            fromLine);
        return result;
    }

    @RequestMapping(value = "/updateDevicesRetention", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "edit")
    @ResponseBody
    public boolean updateDevicesRetention(HttpServletRequest req, @RequestBody DeviceDiskSpace[] devices) throws Exception {
        // The array of disk-space entries from the body goes to the manager for the caller's site,
        // and its boolean result is returned.
        return this.deviceInfoManager.updateDevicesRetention(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), devices);
    }

    @RequestMapping(value = "/beginTest/{device_id}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "run")
    @ResponseBody
    public boolean BeginTest(HttpServletRequest req, @PathVariable int device_id) throws Exception {
        // Returns the manager's boolean result of the test for this device in the caller's site.
        return deviceInfoManager.testDevice(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), device_id);
    }

    @RequestMapping(value = "updateDeviceName/{deviceId}/{deviceName}", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "edit")
    @ResponseBody
    public String updateDevicesName(HttpServletRequest req, @PathVariable int deviceId, @PathVariable String deviceName)
            throws Exception {
        String result;
        // The name from the path is cleaned with stripJS before the update. The device id and the
        // cleaned name are the only arguments the manager receives.
        deviceName = OutputSanitizationUtils.stripJS(deviceName);
        result = deviceManager.updateDeviceName(deviceId, deviceName);
        return result;
    }

    @RequestMapping(value = "uploadStatus", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    @ResponseBody
    public ImportStatus getUploadStatus(HttpServletRequest req) throws Exception {
        // Polls with the same local-address value that the bulk add routes pass to
        // addMultipleDevices.
        return deviceManager.pollDeviceAddStatus(req.getLocalAddr());
    }

    /**
     * As with devicesByIp, ":.+" keeps the dotted address whole instead of cutting its last part
     * off as an extension.
     */
    @RequestMapping(value = "/clearssh/{agentId}/{deviceIP:.+}", method = RequestMethod.GET, headers = "Accept=*/*",
            produces = "text/plain; charset=utf-8")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "edit")
    @ResponseBody
    public String clearSSHKeyForDevice(HttpServletRequest req, @PathVariable int agentId, @PathVariable String deviceIP)
            throws RemoteException {

        String result = null;
        // agent id 0 means the local server, otherwise the remote agent is asked
        if (agentId == 0){
            result = OperatingSystem.clearSSHKeyForDevice(deviceIP);
        } else {
            // The call goes over RMI to the agent's backup client. A RemoteException propagates to
            // handleError and becomes a 500 reply.
            result = AgentPoolExecutor.getInstance().getAgentById(agentId).getBackupRMIclient().clearSSHKeyForDevice(deviceIP);
        }

        return result;
    }

    /**
     * Runs stripJS over fifteen text fields of the device in place and returns the same object;
     * null passes through. Credential fields and the custom-field map are left as sent.
     */
    private Device sanitizeDeviceIn(Device newDev) {
        if (newDev != null) {
            newDev.setDEVICE_NAME(OutputSanitizationUtils.stripJS(newDev.getDEVICE_NAME()));
            newDev.setHOST(OutputSanitizationUtils.stripJS(newDev.getHOST()));
            newDev.setUSER_NAME(OutputSanitizationUtils.stripJS(newDev.getUSER_NAME()));
            newDev.setPROMPT(OutputSanitizationUtils.stripJS(newDev.getPROMPT()));
            newDev.setSU(OutputSanitizationUtils.stripJS(newDev.getSU()));
            newDev.setSU_PROMPT(OutputSanitizationUtils.stripJS(newDev.getSU_PROMPT()));
            newDev.setCOMMAND_USER_NAME(OutputSanitizationUtils.stripJS(newDev.getCOMMAND_USER_NAME()));
            newDev.setAUTHENTICATION_TYPE(OutputSanitizationUtils.stripJS(newDev.getAUTHENTICATION_TYPE()));
            newDev.setSNMP_VERSION(OutputSanitizationUtils.stripJS(newDev.getSNMP_VERSION()));
            newDev.setSERVER_IP(OutputSanitizationUtils.stripJS(newDev.getSERVER_IP()));
            newDev.setNAT_HOST(OutputSanitizationUtils.stripJS(newDev.getNAT_HOST()));
            newDev.setMONITOR_STATUS(OutputSanitizationUtils.stripJS(newDev.getMONITOR_STATUS()));
            newDev.setDescription(OutputSanitizationUtils.stripJS(newDev.getDescription()));
            newDev.setBACKUP_CUSTOM_FIELD_1(OutputSanitizationUtils.stripJS(newDev.getBACKUP_CUSTOM_FIELD_1()));
            newDev.setBACKUP_CUSTOM_FIELD_2(OutputSanitizationUtils.stripJS(newDev.getBACKUP_CUSTOM_FIELD_2()));
        }
        return newDev;
    }

    /**
     * Runs stripXSS over the same fifteen fields that sanitizeDeviceIn cleans, overwrites four
     * credential fields with a fixed literal, and runs stripXSS over every custom-field value. The
     * device is changed in place, so the caller's object is altered as well as returned.
     */
    private Device sanitizeDeviceOut(Device device) {
        if (device != null) {
            device.setDEVICE_NAME(OutputSanitizationUtils.stripXSS(device.getDEVICE_NAME()));
            device.setHOST(OutputSanitizationUtils.stripXSS(device.getHOST()));
            device.setUSER_NAME(OutputSanitizationUtils.stripXSS(device.getUSER_NAME()));
            device.setPROMPT(OutputSanitizationUtils.stripXSS(device.getPROMPT()));
            device.setSU(OutputSanitizationUtils.stripXSS(device.getSU()));
            device.setSU_PROMPT(OutputSanitizationUtils.stripXSS(device.getSU_PROMPT()));
            device.setCOMMAND_USER_NAME(OutputSanitizationUtils.stripXSS(device.getCOMMAND_USER_NAME()));
            device.setAUTHENTICATION_TYPE(OutputSanitizationUtils.stripXSS(device.getAUTHENTICATION_TYPE()));
            device.setSNMP_VERSION(OutputSanitizationUtils.stripXSS(device.getSNMP_VERSION()));
            device.setSERVER_IP(OutputSanitizationUtils.stripXSS(device.getSERVER_IP()));
            device.setNAT_HOST(OutputSanitizationUtils.stripXSS(device.getNAT_HOST()));
            device.setMONITOR_STATUS(OutputSanitizationUtils.stripXSS(device.getMONITOR_STATUS()));
            device.setDescription(OutputSanitizationUtils.stripXSS(device.getDescription()));
            device.setBACKUP_CUSTOM_FIELD_1(OutputSanitizationUtils.stripXSS(device.getBACKUP_CUSTOM_FIELD_1()));
            device.setBACKUP_CUSTOM_FIELD_2(OutputSanitizationUtils.stripXSS(device.getBACKUP_CUSTOM_FIELD_2()));
            // credentials are never sent back to the client
            device.setPASSWORD("safeway_blank");
            // All four credential fields get the same literal. A client that sends a fetched
            // device back therefore carries that literal wherever a secret was.
            device.setSU_PASSWORD("safeway_blank");
            device.setCOMMAND_PASSWORD("safeway_blank");
            device.setSNMP_COMMUNITY("safeway_blank");

            if (device.getDeviceCustomFields() != null) {
                // The raw cast through Set lets the keys unbox to int; a key that is not an
                // Integer at runtime throws ClassCastException. Replacing the value of an existing
                // key adds or removes no entries, so it does not break the key-set iteration for
                // the standard map types.
                for (int key : (Set<Integer>) (Set) device.getDeviceCustomFields().keySet()) {
                    String newVal = "";
                    String val = device.getDeviceCustomFields().get(key);
                    // A null value is passed to stripXSS like any other, and the result replaces
                    // the value under the same key.
                    newVal = OutputSanitizationUtils.stripXSS(val);
                    device.getDeviceCustomFields().put(key, newVal);
                }
            }
        }
        return device;
    }

    /**
     * skip = true exempts this route from the role check. It touches no manager and answers with
     * the fixed text "echo".
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    @ResponseBody
    public String echoReply(HttpServletRequest req) throws Exception {
        return "echo";
    }

    /**
     * Handles any exception thrown by a handler in this controller, with status 500.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest req, Exception handlerException) {
        // The model has the single key "General Error", so the body reads {"General Error":
        // message}. An exception with no message renders that value as null.
        return new ModelAndView(this.jsonView, "General Error", handlerException.getMessage());
    }

}
