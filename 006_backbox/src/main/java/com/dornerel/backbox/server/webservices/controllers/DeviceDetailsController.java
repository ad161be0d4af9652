/*
 * Serves the REST endpoints behind a device's details screen: compare exceptions, name resolution,
 * SSH key clearing, single and bulk device edits, vendor/product/version/option lookups, job
 * lists, history statuses, inventory values and restore-file staging. Many handlers take the
 * caller's site id from the BackBoxPrincipal and pass it to a manager so the query is limited to
 * that site. Incoming device text goes through OutputSanitizationUtils.stripJS and outgoing text
 * through stripXSS. Work on a device's host runs locally through MaintenanceManager or on a remote
 * agent reached over RMI through AgentPoolExecutor, depending on the device's agent or agent-group
 * id. Any exception a handler throws becomes an HTTP 500 JSON body through handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.logic.controller.BackupJobManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.logic.controller.DynamicFieldsManager;
import com.dornerel.backbox.business.logic.controller.IntegratorManager;
import com.dornerel.backbox.business.logic.controller.MaintenanceManager;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistoryStatus;
import com.dornerel.backbox.business.objects.DynamicFieldsConfiguration;
import com.dornerel.backbox.business.objects.FileForRestore;
import com.dornerel.backbox.business.objects.MultipleEditDevice;
import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.business.objects.Product;
import com.dornerel.backbox.business.objects.Vendor;
import com.dornerel.backbox.business.objects.Version;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.data.access.IDBMonitorSolutionManager;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Controller
@RequestMapping("/devices/details")
public class DeviceDetailsController {

    /**
     * Records exceptions that the SSH-clearing and restore-file handlers catch before they return
     * a failure string or false.
     */
    private final static Logger logger = Logger.getLogger(DeviceDetailsController.class);
    /**
     * Created once and reused by handleError to render its error model as JSON; no handler method
     * uses it.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    /**
     * Data-access object called directly, with no business manager in between, for compare
     * exceptions and the host-existence check.
     */
    private final IDBDeviceManager dbDeviceManager;
    private final DeviceManager deviceManager;
    private final MaintenanceManager maintenanceManager;
    private final DeviceInfoManager deviceInfoManager;
    private final IntegratorManager integratorManager;
    private final BackupJobManager backupJobManager;
    private final DynamicFieldsManager dynamicFieldsManager;
    /**
     * Read only by getSolution.
     */
    private final IDBMonitorSolutionManager dbMonitorSolutionManager;


    /**
     * Spring supplies all eight collaborators here; they are kept in final fields, and the
     * controller keeps no per-request state of its own.
     */
    @Autowired
    public DeviceDetailsController(IDBDeviceManager dbDeviceManager, DeviceManager deviceManager, MaintenanceManager maintenanceManager, DeviceInfoManager deviceInfoManager, IntegratorManager integratorManager, BackupJobManager backupJobManager, DynamicFieldsManager dynamicFieldsManager, IDBMonitorSolutionManager dbMonitorSolutionManager) {
        this.dbDeviceManager = dbDeviceManager;
        this.deviceManager = deviceManager;
        this.maintenanceManager = maintenanceManager;
        this.deviceInfoManager = deviceInfoManager;
        this.integratorManager = integratorManager;
        this.backupJobManager = backupJobManager;
        this.dynamicFieldsManager = dynamicFieldsManager;
        this.dbMonitorSolutionManager = dbMonitorSolutionManager;
    }

// -------------------------------------------- compare exceptions -----------------------------------------------------------

    //===========================================================
    // Get the compare exceptions specific to the device
    //===========================================================
    @RequestMapping(value = "/compareExceptions/{deviceId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    String[] getCompareExceptions(HttpServletRequest req, @PathVariable int deviceId) throws Exception {
        // The caller's site id goes with the path id, so the lookup is limited to the caller's
        // site; a principal that is not a BackBoxPrincipal fails the cast, and handleError reports
        // that as a 500.
        return dbDeviceManager.getDeviceExceptions(deviceId, ((BackBoxPrincipal) req.getUserPrincipal()).getSiteId());
    }

    //===========================================================
    // Update the compare exceptions specific to the device
    //===========================================================
    @RequestMapping(value = "/compareExceptions/{deviceId}", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "edit")
    public
    @ResponseBody
    void updateCompareExceptions(HttpServletRequest req, @RequestBody String[] deviceExceptions, @PathVariable int deviceId) throws Exception {
        // The array from the JSON body is forwarded unchanged, with the same site id from the
        // principal that the GET uses.
        dbDeviceManager.updateDeviceExceptions(deviceId, deviceExceptions, ((BackBoxPrincipal) req.getUserPrincipal()).getSiteId());
    }

    //===========================================================
    // check if the host exist in the same site or not
    //===========================================================
    @RequestMapping(value = "/isDeviceHostExist/{host}/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "reports", category = "read")
    public
    @ResponseBody
    boolean isDeviceHostExistInTheSite(HttpServletRequest req, @PathVariable String host, @PathVariable int siteId) throws Exception {
        // Both the caller's own site and the site named in the path go to the data layer, in that
        // order; this endpoint is guarded by the dashboard reports read permission rather than a
        // devices permission.
        return dbDeviceManager.isDeviceHostExistInTheSite(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), host, siteId);
    }

    //===========================================================
    // Resolve IP address to hostname
    //===========================================================
    @RequestMapping(value = "/resolveIp", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    String resolveIp(HttpServletRequest req, @RequestBody String ip) throws Exception {
        // Reverse lookup: getByName parses the posted text, and getHostName then asks the resolver
        // for a name; every failure path returns the same error text.
        try {
            InetAddress addr = InetAddress.getByName(ip);
            String name = addr.getHostName();
            if (name.equals(ip)) {
                return "Error: Failed to resolve IP: " + OutputSanitizationUtils.stripXSS(ip);
            }
            // Only the resolved name reaches the caller, passed through stripXSS.
            return OutputSanitizationUtils.stripXSS(name);
        } catch (Exception e) {
            // Covers unparseable input and resolver errors such as UnknownHostException; the
            // echoed input is passed through stripXSS.
            return "Error: Failed to resolve IP: " + OutputSanitizationUtils.stripXSS(ip);
        }
    }

    //===========================================================
    // Resolve Hostname to an IP address
    //===========================================================
    @RequestMapping(value = "/resolveAddressName", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    String resolveAddressName(HttpServletRequest req, @RequestBody String name) throws Exception {
        // Forward lookup: a host name is resolved to its first address, and an IP literal comes
        // back in its textual form; the result stays a plain string, not JSON.
        String result = "";
        try {
            InetAddress addr = InetAddress.getByName(name);
            result = addr.getHostAddress();
        } catch (Exception e) {
            // The raw name is placed in the message here, and the whole result, success or error,
            // is passed through stripXSS just once on return.
            result = "Error: Failed to resolve name: '" + name + "'";
        }
        return OutputSanitizationUtils.stripXSS(result);
    }

    //===========================================================
    // Remove the SSH keys for many devices
    //===========================================================
    @RequestMapping(value = "/clearSSHForAllSelectedDevices/{devicesIds}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "run")
    public
    @ResponseBody
    String clearSSHForAllSelectedDevices(HttpServletRequest req, @PathVariable String devicesIds) throws Exception {
        // Clears stored SSH host keys for a comma-separated list of device ids, each on the
        // device's agent or locally; the first failure returns at once, so ids after it in the
        // list are not processed.
        String deviceIp;
        String idString;
        // For example "3,,7" splits into "3", "", "7"; the empty entry is skipped by the check
        // below, and trailing empty entries are already dropped by split.
        String[] devicesIdsArray = devicesIds.split(",");
        for (String devicesIdsArray1 : devicesIdsArray) {
            idString = devicesIdsArray1;
            if (idString != null && !idString.equals("")) {
                // A non-numeric id throws NumberFormatException, which ends the request through
                // handleError; an id not found in the caller's site gives null and is skipped.
                Device device = deviceManager.getDeviceById(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), Integer.valueOf(idString));
                if (device != null) {
                    deviceIp = device.getHOST();
                    // A host of "0" throws rather than returning, so the client sees a 500 with
                    // this message.
                    if ("0".equals(deviceIp)) {
                        throw new Exception("There is no device in this host");
                    }
                    int agentID = device.getAGENT_ID();
                    // A positive agent id means the key is kept on that agent; zero or a negative
                    // value means the key is on this server.
                    if (agentID > 0) {
                        Agent agent = AgentPoolExecutor.getInstance().getAgents().get(agentID);
                        // The agent id is looked up in the pool's current agent map; an agent not
                        // present returns this text and stops the loop.
                        if (agent == null) {
                            return "Agent not found";
                        }
                        // An RMI failure is logged and reported with the agent's address passed
                        // through stripXSS, ending the loop early.
                        try {
                            agent.getBackupRMIclient().clearSSHKeyForDevice(deviceIp);
                        } catch (Exception e) {
                            logger.error("clear SSH failed", e);
                            return "Failed to clear SSH on agent: " + OutputSanitizationUtils.stripXSS(agent.getIP());
                        }
                    } else {
                        // Any result string from the local clear is discarded here; only the
                        // combined message below is returned.
                        maintenanceManager.clearSSH_keyForDevice(deviceIp);
                    }
                }
            }
        }
        // Reached only when every listed id succeeded or was skipped; it echoes the original id
        // string, passed through stripXSS.
        return "ssh cleaned for devices with Ids: " + OutputSanitizationUtils.stripXSS(devicesIds);
    }

    //===========================================================
    // Remove the SSH key for one device
    //===========================================================
    @RequestMapping(value = "/cleanSSHPerDevice/{deviceIp:.+}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "run")
    public
    @ResponseBody
    String cleanSSHPerDevice(HttpServletRequest req, @PathVariable String deviceIp) throws Exception {
        // The ":.+" in the mapping keeps the full dotted address in the path variable; the address
        // is passed through stripCommandInjection before it reaches the local clear, whose reply
        // is passed through stripXSS.
        deviceIp = InputSanitizationUtils.stripCommandInjection(deviceIp);
        return OutputSanitizationUtils.stripXSS(maintenanceManager.clearSSH_keyForDevice(deviceIp));
    }

    //===========================================================
    // Remove the SSH key for one device attached to an agent -
    // if the agentID is not positive, the SSH key is removed locally
    //==========================================================
    @RequestMapping(value = "/cleanSSHPerDevice/{deviceIp}/{agentId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "run")
    public
    @ResponseBody
    String cleanSSHPerDevice(HttpServletRequest req, @PathVariable String deviceIp, @PathVariable String agentId) {
        // Same clean-up as the single-path overload, but the agent id in the path picks local or
        // remote handling instead of a database lookup.
        deviceIp = InputSanitizationUtils.stripCommandInjection(deviceIp);
        // The address is compared after clean-up, so only an exact "0" takes this branch.
        if (deviceIp.equals("0")) {
            return "There is no device in this host";
        }
        // A non-numeric agent id throws NumberFormatException and surfaces through handleError as
        // a 500.
        int agentID = Integer.valueOf(agentId);
        if (agentID > 0) {
            Agent agent = AgentPoolExecutor.getInstance().getAgents().get(agentID);
            if (agent == null) {
                return "Agent not found";
            }
            // Preset failure text, kept when the RMI call throws; on success it is replaced by the
            // agent's own reply.
            String res = "Failed to clear SSH on agent: " + agent.getIP();
            try {
                res = agent.getBackupRMIclient().clearSSHKeyForDevice(deviceIp);
            } catch (Exception e) {
                logger.error("clear SSH failed", e);
            }
            // Whichever text ends up in res, the agent's reply or the preset failure text with the
            // agent address, is passed through stripXSS before return.
            return OutputSanitizationUtils.stripXSS(res);
        } else {
            // Zero or negative agent ids clear the key on this server.
            return OutputSanitizationUtils.stripXSS(maintenanceManager.clearSSH_keyForDevice(deviceIp));
        }
    }

    //===========================================================
    // return the choosen devices to edit
    //===========================================================
    @RequestMapping(value = "/loadMultipleDevices", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<Device> getDevices(HttpServletRequest req, @RequestBody String[] devicesIdsArray) throws Exception {
        // Builds the bulk-edit view of the posted ids; ids not found in the caller's site are left
        // out, so the list can be shorter than the request.
        List<Device> list = new ArrayList<>();
        Device device;
        for (String idString : devicesIdsArray) {
            // Integer.valueOf throws on a non-numeric id, which aborts the whole request through
            // handleError.
            device = deviceManager.selectByDeviceId(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), Integer.valueOf(idString));
            if (device != null) {
                // The Device from the manager is changed in place: every text field the bulk
                // editor shows is passed through stripXSS.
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
                // The four secret fields (password, su password, command password, SNMP community)
                // are overwritten with a fixed literal, so stored credentials are not sent to the
                // browser.
                device.setPASSWORD("safeway_blank");
                device.setSU_PASSWORD("safeway_blank");
                device.setCOMMAND_PASSWORD("safeway_blank");
                device.setSNMP_COMMUNITY("safeway_blank");
                list.add(device);
            }
        }
        return list;
    }

    //===========================================================
    // save the changes done to several devices
    //===========================================================
    @RequestMapping(value = "/saveMultipleDevices", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "edit")
    public
    @ResponseBody
    void saveMultipleDevices(HttpServletRequest req, @RequestBody MultipleEditDevice multipleEditDevice) throws Exception {
        // Applies one edited Device to many device ids; the ids, then the device's text fields,
        // are passed through stripJS before the manager call.
        String[] deviceIds = multipleEditDevice.getDevicesIds();
        // A null id array skips only this loop; the null is still handed to updateMultipleDevices
        // below.
        if (multipleEditDevice.getDevicesIds() != null) {
            for (int i = 0; i < deviceIds.length; i++) {
                deviceIds[i] = OutputSanitizationUtils.stripJS(deviceIds[i]);
            }
        }
        Device device = multipleEditDevice.getDevice();
        if (device != null) {
            // A server IP containing the "(group)" marker is set to null before the field pass, so
            // the edit does not carry a server address in that case.
            if (device.getSERVER_IP() != null && device.getSERVER_IP().contains("(group)")) {
                device.setSERVER_IP(null);
            }
            // Each displayed text field is passed through stripJS in place; the password fields
            // are not touched by this pass.
            device.setDEVICE_NAME(OutputSanitizationUtils.stripJS(device.getDEVICE_NAME()));
            device.setHOST(OutputSanitizationUtils.stripJS(device.getHOST()));
            device.setUSER_NAME(OutputSanitizationUtils.stripJS(device.getUSER_NAME()));
            device.setPROMPT(OutputSanitizationUtils.stripJS(device.getPROMPT()));
            device.setSU(OutputSanitizationUtils.stripJS(device.getSU()));
            device.setSU_PROMPT(OutputSanitizationUtils.stripJS(device.getSU_PROMPT()));
            device.setCOMMAND_USER_NAME(OutputSanitizationUtils.stripJS(device.getCOMMAND_USER_NAME()));
            device.setAUTHENTICATION_TYPE(OutputSanitizationUtils.stripJS(device.getAUTHENTICATION_TYPE()));
            device.setSNMP_VERSION(OutputSanitizationUtils.stripJS(device.getSNMP_VERSION()));
            device.setSERVER_IP(OutputSanitizationUtils.stripJS(device.getSERVER_IP()));
            device.setNAT_HOST(OutputSanitizationUtils.stripJS(device.getNAT_HOST()));
            device.setMONITOR_STATUS(OutputSanitizationUtils.stripJS(device.getMONITOR_STATUS()));
            device.setDescription(OutputSanitizationUtils.stripJS(device.getDescription()));
            device.setBACKUP_CUSTOM_FIELD_1(OutputSanitizationUtils.stripJS(device.getBACKUP_CUSTOM_FIELD_1()));
            device.setBACKUP_CUSTOM_FIELD_2(OutputSanitizationUtils.stripJS(device.getBACKUP_CUSTOM_FIELD_2()));
        }
        // The user name from the principal goes along with the site id; the device and ids are
        // read again from multipleEditDevice rather than from the local variables.
        deviceInfoManager.updateMultipleDevices(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), multipleEditDevice.getDevice(), multipleEditDevice.getDevicesIds(), req.getUserPrincipal().getName());
    }

    //===========================================================
    // saving the changes in the Device Info page only
    //===========================================================
    @RequestMapping(value = "/saveDevice/{inJobsList}", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "edit")
    public
    @ResponseBody
    String DeviceInfo_SaveDevice(HttpServletRequest req, @RequestBody Device deviceObject, @PathVariable String inJobsList) throws Exception {
        // The path segment cannot be empty, so the literal "none", in any letter case, is the way
        // to send an empty job list.
        if ("none".equalsIgnoreCase(inJobsList)) {
            inJobsList = "";
        }
        if (deviceObject != null) {
            // Same "(group)" rule as the bulk save: the server IP is cleared to null before
            // clean-up.
            if (deviceObject.getSERVER_IP() != null && deviceObject.getSERVER_IP().contains("(group)")) {
                deviceObject.setSERVER_IP(null);
            }
            // Unlike the bulk save, the SNMP community is also passed through stripJS here; the
            // other passwords are left as received.
            deviceObject.setDEVICE_NAME(OutputSanitizationUtils.stripJS(deviceObject.getDEVICE_NAME()));
            deviceObject.setHOST(OutputSanitizationUtils.stripJS(deviceObject.getHOST()));
            deviceObject.setUSER_NAME(OutputSanitizationUtils.stripJS(deviceObject.getUSER_NAME()));
            deviceObject.setPROMPT(OutputSanitizationUtils.stripJS(deviceObject.getPROMPT()));
            deviceObject.setSU(OutputSanitizationUtils.stripJS(deviceObject.getSU()));
            deviceObject.setSU_PROMPT(OutputSanitizationUtils.stripJS(deviceObject.getSU_PROMPT()));
            deviceObject.setCOMMAND_USER_NAME(OutputSanitizationUtils.stripJS(deviceObject.getCOMMAND_USER_NAME()));
            deviceObject.setAUTHENTICATION_TYPE(OutputSanitizationUtils.stripJS(deviceObject.getAUTHENTICATION_TYPE()));
            deviceObject.setSNMP_COMMUNITY(OutputSanitizationUtils.stripJS(deviceObject.getSNMP_COMMUNITY()));
            deviceObject.setSNMP_VERSION(OutputSanitizationUtils.stripJS(deviceObject.getSNMP_VERSION()));
            deviceObject.setSERVER_IP(OutputSanitizationUtils.stripJS(deviceObject.getSERVER_IP()));
            deviceObject.setNAT_HOST(OutputSanitizationUtils.stripJS(deviceObject.getNAT_HOST()));
            deviceObject.setMONITOR_STATUS(OutputSanitizationUtils.stripJS(deviceObject.getMONITOR_STATUS()));
            deviceObject.setDescription(OutputSanitizationUtils.stripJS(deviceObject.getDescription()));
            deviceObject.setBACKUP_CUSTOM_FIELD_1(OutputSanitizationUtils.stripJS(deviceObject.getBACKUP_CUSTOM_FIELD_1()));
            deviceObject.setBACKUP_CUSTOM_FIELD_2(OutputSanitizationUtils.stripJS(deviceObject.getBACKUP_CUSTOM_FIELD_2()));
        }
        // The manager's result text, a status or message string, is passed through stripXSS before
        // it goes back to the client.
        String result = deviceInfoManager.updateDevice(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), deviceObject, inJobsList, req.getUserPrincipal().getName());
        return OutputSanitizationUtils.stripXSS(result);
    }

    //===========================================================
    // get the license type of the product
    //===========================================================
    @RequestMapping(value = "/getProductByVendor/{productID}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "read")
    public
    @ResponseBody
    String getProductByVendor(HttpServletRequest req, @PathVariable int productID) throws Exception {
        // Despite the mapping name, this returns the license type of the given product id, passed
        // through stripXSS.
        return OutputSanitizationUtils.stripXSS(deviceManager.getLicenseTypeByProduct(productID));
    }

    /**
     * Lists every vendor with name and role passed through stripXSS in place; a null list or null
     * entries pass through unchanged.
     */
    @RequestMapping(value = "/getAllVendors", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<Vendor> getAllVendors(HttpServletRequest req) throws Exception {
        List<Vendor> result = integratorManager.getVendorsList();
        if (result != null) {
            for (Vendor vendor : result) {
                if (vendor != null) {
                    vendor.setNAME(OutputSanitizationUtils.stripXSS(vendor.getNAME()));
                    vendor.setRole(OutputSanitizationUtils.stripXSS(vendor.getRole()));
                }
            }
        }

        return result;
    }

    /**
     * Products of one vendor, with license type, name and role passed through stripXSS; a null
     * list is returned as null.
     */
    @RequestMapping(value = "/getProductsByVendorId/{vendorID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<Product> getProductsByVendorId(HttpServletRequest req, @PathVariable int vendorID) throws Exception {
        List<Product> result = integratorManager.getProductList(vendorID);
        if (result != null) {
            for (Product product : result) {
                if (product != null) {
                    product.setLICENSE_TYPE(OutputSanitizationUtils.stripXSS(product.getLICENSE_TYPE()));
                    product.setNAME(OutputSanitizationUtils.stripXSS(product.getNAME()));
                    product.setROLE(OutputSanitizationUtils.stripXSS(product.getROLE()));
                }
            }
        }

        return result;
    }

    /**
     * Versions of one product, with name and role passed through stripXSS; null entries are
     * skipped.
     */
    @RequestMapping(value = "/getVersionsByProductId/{productID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<Version> getVersionsByProductId(HttpServletRequest req, @PathVariable int productID) throws Exception {
        List<Version> result = integratorManager.getVersionList(productID);
        if (result != null) {
            for (Version version : result) {
                if (version != null) {
                    version.setNAME(OutputSanitizationUtils.stripXSS(version.getNAME()));
                    version.setROLE(OutputSanitizationUtils.stripXSS(version.getROLE()));
                }
            }
        }

        return result;
    }

    /**
     * Options of one version, fetched through DeviceInfoManager rather than IntegratorManager,
     * with name and role passed through stripXSS.
     */
    @RequestMapping(value = "/getOptionsByVersionId/{versionID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<Option> getOptionsByVersionId(HttpServletRequest req, @PathVariable int versionID) throws Exception {
        List<Option> result = deviceInfoManager.getOptionList(versionID);
        if (result != null) {
            for (Option option : result) {
                if (option != null) {
                    option.setNAME(OutputSanitizationUtils.stripXSS(option.getNAME()));
                    option.setROLE(OutputSanitizationUtils.stripXSS(option.getROLE()));
                }
            }
        }

        return result;
    }

    /**
     * A single option by id; a null result is returned as is, without clean-up.
     */
    @RequestMapping(value = "/getOption/{optionId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    Option getOption(HttpServletRequest req, @PathVariable int optionId) throws Exception {
        Option result = integratorManager.getOptionById(optionId);
        if (result != null) {
            result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
            result.setROLE(OutputSanitizationUtils.stripXSS(result.getROLE()));
        }

        return result;
    }

    /**
     * Numeric pass-through, so no output sanitizing is needed.
     */
    @RequestMapping(value = "/restoreSessionSize/{optionId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    int getRestoreSessionSize(HttpServletRequest req, @PathVariable int optionId) throws Exception {
        return deviceInfoManager.get_restoreSession_Size(optionId);
    }

    @RequestMapping(value = "/uploadSessionSize/{optionId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    int getUploadSessionSize(HttpServletRequest req, @PathVariable int optionId) throws Exception {
        return deviceInfoManager.get_uploadSession_size(optionId);
    }

    /**
     * Unlike the option-based check below, this one is scoped by the caller's site.
     */
    @RequestMapping(value = "/isInventoryConfigured/{deviceId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    boolean isInventoryConfigured(HttpServletRequest req, @PathVariable int deviceId) throws Exception {
        return deviceManager.isInventoryConfigured(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), deviceId);
    }

    /**
     * Takes only the option id, so no site id is involved.
     */
    @RequestMapping(value = "/isInventoryConfiguredByOption/{optionId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    boolean isInventoryConfiguredByOption(HttpServletRequest req, @PathVariable int optionId) throws Exception {
        return deviceManager.isInventoryConfiguredByOption(optionId);
    }

    /**
     * The solution text is returned as the manager gives it, with no stripXSS pass, unlike most
     * string endpoints here.
     */
    @RequestMapping(value = "/solution/{solutionId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    String getSolution(HttpServletRequest req, @PathVariable int solutionId) throws Exception {
        return dbMonitorSolutionManager.getSolution(solutionId);
    }

    /**
     * Spring converts the path segment to a boolean, so text such as "true" or "false" is
     * expected; the backup id is not checked against the caller's site here.
     */
    @RequestMapping(value = "/ignoreRetention/{isIgnored}/{backupID}", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "edit")
    public
    @ResponseBody
    void IgnoreRetention(HttpServletRequest req, @PathVariable boolean isIgnored, @PathVariable int backupID) throws Exception {
        deviceInfoManager.updateSingleBackupRetention(isIgnored, backupID);
    }

    //===========================================================
    // retrieve the vendors details
    //===========================================================
    @RequestMapping(value = "/deviceInfo_GetVendorList", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<Vendor> DeviceInfo_GetVendorList(HttpServletRequest req) throws Exception {
        // Gives the same result as getAllVendors, under the device-info mapping.
        List<Vendor> result = integratorManager.getVendorsList();
        if (result != null) {
            for (Vendor vendor : result) {
                if (vendor != null) {
                    vendor.setNAME(OutputSanitizationUtils.stripXSS(vendor.getNAME()));
                    vendor.setRole(OutputSanitizationUtils.stripXSS(vendor.getRole()));
                }
            }
        }

        return result;
    }

    //===========================================================
    // retrieve the products details
//===========================================================
    @RequestMapping(value = "/deviceInfo_GetProductList/{vendorID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<Product> DeviceInfo_GetProductList(HttpServletRequest req, @PathVariable int vendorID) throws Exception {
        // Gives the same result as getProductsByVendorId, with the same three fields passed
        // through stripXSS.
        List<Product> result = integratorManager.getProductList(vendorID);
        if (result != null) {
            for (Product product : result) {
                if (product != null) {
                    product.setLICENSE_TYPE(OutputSanitizationUtils.stripXSS(product.getLICENSE_TYPE()));
                    product.setNAME(OutputSanitizationUtils.stripXSS(product.getNAME()));
                    product.setROLE(OutputSanitizationUtils.stripXSS(product.getROLE()));
                }
            }
        }

        return result;
    }

    //===========================================================
    // retrieve the versions details
//===========================================================
    @RequestMapping(value = "/deviceInfo_GetVersionList/{productID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<Version> DeviceInfo_GetVersionList(HttpServletRequest req, @PathVariable int productID) throws Exception {
        // Gives the same result as getVersionsByProductId.
        List<Version> result = integratorManager.getVersionList(productID);
        if (result != null) {
            for (Version version : result) {
                if (version != null) {
                    version.setNAME(OutputSanitizationUtils.stripXSS(version.getNAME()));
                    version.setROLE(OutputSanitizationUtils.stripXSS(version.getROLE()));
                }
            }
        }

        return result;
    }

    //===========================================================
    // retrieve the options details
//===========================================================
    @RequestMapping(value = "/deviceInfo_GetOptionList/{versionID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<Option> DeviceInfo_GetOptionList(HttpServletRequest req, @PathVariable int versionID) throws Exception {
        // Gives the same result as getOptionsByVersionId.
        List<Option> result = deviceInfoManager.getOptionList(versionID);
        if (result != null) {
            for (Option option : result) {
                if (option != null) {
                    option.setNAME(OutputSanitizationUtils.stripXSS(option.getNAME()));
                    option.setROLE(OutputSanitizationUtils.stripXSS(option.getROLE()));
                }
            }
        }
        return result;
    }

    //===========================================================
    // retrieve all dynamic fields for the chosen option
//===========================================================
    @RequestMapping(value = "/deviceInfo_GetDyanmicFieldsList/{optionID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<DynamicFieldsConfiguration> DeviceInfo_GetDyanmicFieldsList(HttpServletRequest req, @PathVariable int optionID) throws Exception {
        // Only the field label and database field name are passed through stripXSS; the user field
        // name and default value are written back as they are.
        List<DynamicFieldsConfiguration> result = dynamicFieldsManager.selectAllDynamicFields(optionID);
        if (result != null) {
            for (DynamicFieldsConfiguration config : result) {
                if (config != null) {
                    config.setIS_FIELD_LABEL(OutputSanitizationUtils.stripXSS(config.getIS_FIELD_LABEL()));
                    config.setDB_FIELD_NAME(OutputSanitizationUtils.stripXSS(config.getDB_FIELD_NAME()));
                    config.setUSER_FIELD_NAME(config.getUSER_FIELD_NAME());
                    config.setDEFAULT_VALUE(config.getDEFAULT_VALUE());
                }
            }
        }
        return result;
    }

    //===========================================================
    //   return all jobs for the Device with the Special siteID
//===========================================================
    @RequestMapping(value = "/deviceInfo_GetJobsForDevice/{deviceID}/{siteID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<BackupJob> DeviceInfo_GetJobsForDevice(HttpServletRequest req, @PathVariable int deviceID, @PathVariable int siteID) throws Exception {
        // A caller whose site id is 0 may ask for any site; any other caller gets null unless the
        // path site equals their own, e.g. user site 2 asking for site 3 gets null.
        int userSite = ((BackBoxPrincipal) req.getUserPrincipal()).getSiteId();
        List<BackupJob> result = (userSite != 0 && userSite != siteID ? null : deviceInfoManager.allJobsForCurrentDevicePerSiteID(deviceID, siteID));
        if (result != null) {
            for (BackupJob job : result) {
                if (job != null) {
                    job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
                }
            }
        }

        return result;
    }

    //===========================================================
    //   return the jobs of the site that do not include the device
//===========================================================
    @RequestMapping(value = "/deviceInfo_GetJobsNotForDevice/{deviceID}/{siteID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<BackupJob> DeviceInfo_GetJobsNotForDevice(HttpServletRequest req, @PathVariable int deviceID, @PathVariable int siteID) throws Exception {
        int userSite = ((BackBoxPrincipal) req.getUserPrincipal()).getSiteId();
        // Same site gate as the jobs-for-device endpoint, but it lists the site's jobs that do not
        // include the device.
        List<BackupJob> result = (userSite != 0 && userSite != siteID ? null : backupJobManager.getJobsNotInDevice(deviceID, siteID));
        if (result != null) {
            for (BackupJob job : result) {
                if (job != null) {
                    job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
                }
            }
        }

        return result;
    }

    //===========================================================
    //      return the history statuses ( Backups, Compares, Uploads ,Restores ) of a device for the given ids
    //===========================================================
    @RequestMapping(value = "/DeviceInfo_getDeviceStatus/{deviceId}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
    public
    @ResponseBody
    List<DeviceHistoryStatus> DeviceInfo_getDeviceStatus(HttpServletRequest req, @PathVariable int deviceId, @RequestBody int[] listOfIds) throws Exception {
        // The posted int array chooses which history entries to fetch, limited to the caller's
        // site.
        List<DeviceHistoryStatus> result = deviceInfoManager.getDeviceStatus(((BackBoxPrincipal) req.getUserPrincipal()).getSiteId(), deviceId, listOfIds);
        if (result != null) {
            for (DeviceHistoryStatus status : result) {
                if (status != null) {
                    // Five text fields are passed through stripXSS; the status reason is written
                    // back unchanged.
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

    //===========================================================
    // update the inventory value for the given device
//===========================================================
    @RequestMapping(value = "/inventoryValue/{deviceId}/{ordinal}/{value}/", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "details", category = "edit")
    public
    @ResponseBody
    void updateInventoryValueForDevice(HttpServletRequest req, @PathVariable int deviceId, @PathVariable int ordinal, @PathVariable String value) throws Exception {
        // stripJS runs first, so the marker is compared against the cleaned text.
        value = OutputSanitizationUtils.stripJS(value);
        // The path segment cannot be empty, so this literal marker is stored as an empty string.
        if ("@fVemptyValue@".equals(value)) {
            value = "";
        }
        // Device id and ordinal go to the manager as given; the site is not checked here.
        deviceInfoManager.updateInventoryValueForDevice(deviceId, ordinal, value);
    }

    // ------------------------------------------------------------------------------------------------------
    // -------------------------------- all the files to be restored ----------------------------------------
    // ------------------------------------------------------------------------------------------------------
    @RequestMapping(value = "/files/{deviceId}/{historyId}/", method = RequestMethod.POST, headers = "Content-Type=multipart/form-data")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "restore")
    public
    @ResponseBody
    String uploadFile(HttpServletRequest req, @RequestParam("file") MultipartFile file, @PathVariable String deviceId, @PathVariable String historyId) throws Exception {
        // With no file part, an empty string is the reply, which the caller reads as failure, the
        // same as an agent upload error.
        if (file == null) return "";

        Path path;
        int userSiteID = ((BackBoxPrincipal) req.getUserPrincipal()).getSiteId();
        // A non-numeric device id throws NumberFormatException before any file is touched.
        Device dbDevice = deviceManager.selectByDeviceId(userSiteID, Integer.parseInt(deviceId));

        // Staging directory shared by all restore files on this server; getAllFiles,
        // deleteAllFiles and deleteFile read the same place.
        path = Paths.get("/data/tmp");
        // The device's agent-group id is checked first, then its agent id, and only when both are
        // zero or less is the file stored locally.
        if (dbDevice.getAgentGroupId() > 0) { // agent group
            for (Agent agent : AgentPoolExecutor.getInstance().getAgents().values()) {
                if (agent.getAgentGroupId() == dbDevice.getAgentGroupId()) {
                }
            }
            return "true";
        } else if (dbDevice.getAGENT_ID() > 0) { // agent
            // Agent branch: the file is sent over RMI with a target path under the agent's staging
            // directory; any failure is logged and reported as an empty string.
            try {
                BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(dbDevice.getAGENT_ID());
                // Built as history id, underscore, original name, e.g. 42 and run.cfg give
                // 42_run.cfg, then passed through stripPathTraversal.
                String agentFileName = InputSanitizationUtils.stripPathTraversal(historyId + "_" + file.getOriginalFilename());
                // Integer.valueOf is inside the try, so a non-numeric history id also ends in the
                // empty-string reply.
                agentRMIClient.uploadRestoreFileToAgent(file, "/data/tmp/" + agentFileName, Integer.valueOf(historyId));
            } catch (Exception e) {
                logger.error(e);
                return "";
            }
            return "true";
        } else {
            // Creates the staging directory on first use, parents included.
            if (Files.notExists(path)) {
                Files.createDirectories(path);
            }
            // keep the stored file inside the restore folder
            String localFileName = InputSanitizationUtils.stripPathTraversal(historyId + "_" + file.getOriginalFilename());
            // Files.copy is called without REPLACE_EXISTING, so uploading the same name twice for
            // one history id throws FileAlreadyExistsException, which reaches handleError.
            try (InputStream in = file.getInputStream()) {
                Files.copy(in, Paths.get("/data/tmp/" + localFileName));
            }
            String sha256 = "";
            try {
                // The stored file is read back to compute its SHA-256; the hex digest is the
                // success reply for local uploads.
                FileInputStream fis = new FileInputStream(new File("/data/tmp/" + localFileName));
                try {
                    sha256 = DigestUtils.sha256Hex(fis);
                } finally {
                    fis.close();
                }
            } catch (Exception e) {
                // If hashing fails, the file stays on disk but the reply is an empty string.
                logger.error(e);
            }
            return sha256;
        }
    }

    // ------------------------------------------------------------------------------------------------------
    // -------------------------------- return all the files for the historyID  -----------------------------
    // ------------------------------------------------------------------------------------------------------
    @RequestMapping(value = "/files/{historyId}/", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "restore")
    public
    @ResponseBody
    ArrayList<FileForRestore> getAllFiles(HttpServletRequest req, @PathVariable String historyId) throws Exception {
        // Lists the locally staged files for one history id with their current SHA-256; agent-side
        // files are not looked at.
        ArrayList<FileForRestore> filesForRestore = new ArrayList<>();
        // listFiles returns null when the directory is missing, which leaves the list empty.
        File[] files = new File("/data/tmp/").listFiles();
        if (files != null) {
            for (File file : files) {
                // The underscore in the prefix stops partial matches: history id 4 matches
                // 4_run.cfg but not 42_run.cfg.
                if (file != null && file.isFile() && file.getName().startsWith(historyId + "_")) {
                    // Each matching file is read in full to hash it, so cost grows with file size;
                    // the stream is closed in finally even if hashing throws.
                    FileInputStream fis = new FileInputStream(new File("/data/tmp/" + file.getName()));
                    String sha256;
                    try {
                        sha256 = DigestUtils.sha256Hex(fis);
                    } finally {
                        fis.close();
                    }
                    FileForRestore fileForRestore = new FileForRestore();
                    // The prefix is removed, so 42_run.cfg is reported as run.cfg, the name the
                    // client first uploaded.
                    fileForRestore.setFileName(file.getName().substring((historyId + "_").length()));
                    fileForRestore.setCurrentSHA256(sha256);
                    filesForRestore.add(fileForRestore);
                }
            }
        }

        return filesForRestore;
    }

    // ------------------------------------------------------------------------------------------------------
    // -------------------------------------- delete all files ----------------------------------------------
    // ------------------------------------------------------------------------------------------------------
    @RequestMapping(value = "/deleteAllFiles/{historyId}/", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "restore")
    public
    @ResponseBody
    void deleteAllFiles(HttpServletRequest req, @PathVariable String historyId) throws Exception {
        // Command-injection clean-up runs first, then path-traversal clean-up, before the id is
        // placed in a shell command line.
        historyId = InputSanitizationUtils.stripPathTraversal(InputSanitizationUtils.stripCommandInjection(historyId));
        OperatingSystem os = new OperatingSystem();
        // The trailing "_*" pattern targets every staged file with this history-id prefix; nothing
        // is returned, so failures do not reach the caller.
        os.runCommand("rm -rf /data/tmp/" + historyId + "_*");
    }

    // ------------------------------------------------------------------------------------------------------
    // -------------------------------------- delete one file -----------------------------------------------
    // ------------------------------------------------------------------------------------------------------
    @RequestMapping(value = "/deleteFile/{deviceId}/{historyId}/", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "devices", category = "restore")
    public
    @ResponseBody
    boolean deleteFile(HttpServletRequest req, @RequestBody String fileName, @PathVariable String deviceId, @PathVariable String historyId) throws Exception {
        // A missing or empty name returns false before any lookup.
        if (fileName == null || fileName.equals(""))
            return false;

        int userSiteID = ((BackBoxPrincipal) req.getUserPrincipal()).getSiteId();
        // The device's agent settings decide where the file lives, using the same branch order as
        // uploadFile.
        Device dbDevice = deviceManager.selectByDeviceId(userSiteID, Integer.parseInt(deviceId));

        if (dbDevice.getAgentGroupId() > 0) { // agent group
            for (Agent agent : AgentPoolExecutor.getInstance().getAgents().values()) {
                if (agent.getAgentGroupId() == dbDevice.getAgentGroupId()) {
                }
            }
            return true;
        } else if (dbDevice.getAGENT_ID() > 0) { // agent
            try {
                BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(dbDevice.getAGENT_ID());
                // The bare file name, passed through stripPathTraversal, and the history id go to
                // the agent; a non-numeric history id is caught below and gives false.
                agentRMIClient.deleteRestoreFileFromAgent(InputSanitizationUtils.stripPathTraversal(fileName), Integer.valueOf(historyId));
            } catch (Exception e) {
                logger.error(e);
                return false;
            }
            return true;
        } else {
            try {
                // Rebuilds the stored name with the history-id prefix before clean-up, matching
                // how uploadFile named it.
                fileName = InputSanitizationUtils.stripPathTraversal(historyId + '_' + fileName);
                // Files.delete throws NoSuchFileException when the file is absent, which becomes
                // false here.
                Files.delete(Paths.get("/data/tmp/" + fileName));
            } catch (Exception e) {
                logger.error(e);
                return false;
            }

            return true;
        }
    }

    //===========================================================
    // Respond with "echo"
    //===========================================================
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public
    @ResponseBody
    String echoReply(HttpServletRequest req) throws Exception {
        // Needs no permission and touches no collaborator, so it answers even for callers without
        // a role.
        return "echo";
    }

    //===========================================================
    // Return the exception message as a JSON error
    //===========================================================
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception e) {
        // Every exception escaping a handler in this class lands here; the JSON model has a single
        // key "General Error" holding the exception message, which may be null.
        return new ModelAndView(jsonView, "General Error", e.getMessage());
    }
}
