/*
 * Serves the JSON endpoints of the discovery page under /discovery: creating, editing, listing and
 * deleting SNMP credentials, starting and stopping scans on an agent, reporting scan progress and
 * results, saving and loading each user's scan settings, and listing dynamic fields and server
 * IPs. Each handler takes the caller's name, and where needed the site id from BackBoxPrincipal,
 * from the request principal and hands the work to one of four injected managers. Strings coming
 * in pass through stripJS before they reach a manager. Strings going out pass through stripXSS,
 * and secret fields are overwritten before Spring serializes the objects. Exceptions thrown by
 * these handlers are turned into a 500 response with a JSON body by handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.DiscoveryManager;
import com.dornerel.backbox.business.logic.controller.DynamicFieldsManager;
import com.dornerel.backbox.business.logic.controller.SnmpScanManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DynamicFieldsConfiguration;
import com.dornerel.backbox.discovery.entity.LastScanDevices;
import com.dornerel.backbox.discovery.entity.ScanDetails;
import com.dornerel.backbox.discovery.entity.SnmpDetails;
import com.dornerel.backbox.discovery.exception.ExceptionEnum;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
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
 * JSON service for the discovery page.
 */
@Controller
@RequestMapping("/discovery")
public class DiscoveryController {
    private static final Logger logger = Logger.getLogger(DiscoveryController.class);

    /**
     * View used only by handleError; MappingJackson2JsonView renders the model map as a JSON
     * object.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    /**
     * The four managers are injected once through the constructor and shared by all requests, so
     * the controller itself keeps no per-request state.
     */
    private final DiscoveryManager discoveryManager;
    private final SnmpScanManager snmpScanManager;
    private final AdministrationManager administrationManager;
    private final DynamicFieldsManager dynamicFieldsManager;

    @Autowired
    public DiscoveryController(DiscoveryManager discoveryManager, SnmpScanManager snmpScanManager,
                               AdministrationManager administrationManager, DynamicFieldsManager dynamicFieldsManager) {
        this.discoveryManager = discoveryManager;
        this.snmpScanManager = snmpScanManager;
        this.administrationManager = administrationManager;
        this.dynamicFieldsManager = dynamicFieldsManager;
    }

    /**
     * Retrieve from db all the available snmp credentials for display.
     */
    @RequestMapping(value = "/retrieveDetailsForDisplay", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "read")
    @ResponseBody
    public List<SnmpDetails> retrieveCredentialsForDisplay(final HttpServletRequest request) throws Exception {
        // Only credentials owned by the session's user are fetched; if the manager returns null,
        // that null is returned unchanged as the response body.
        List<SnmpDetails> result = discoveryManager.getSnmpDetailsByUser(request.getUserPrincipal().getName());
        if(result != null) {
            for(SnmpDetails details : result) {
                if(details != null) {
                    // Each display field is sanitized in place on the objects the manager
                    // returned, and null entries in the list are skipped.
                    details.setLoggedInUser(OutputSanitizationUtils.stripXSS(details.getLoggedInUser()));
                    details.setCredentialName(OutputSanitizationUtils.stripXSS(details.getCredentialName()));
                    details.setDescription(OutputSanitizationUtils.stripXSS(details.getDescription()));
                    details.setUserName(OutputSanitizationUtils.stripXSS(details.getUserName()));
                    details.setSnmpAuthenticationProtocolEnum(OutputSanitizationUtils.stripXSS(details.getSnmpAuthenticationProtocolEnum()));
                    details.setSnmpPrivacyProtocolEnum(OutputSanitizationUtils.stripXSS(details.getSnmpPrivacyProtocolEnum()));
                    /* Blank out all passwords */
                    details.setSnmpCommunity("safeway_blank");
                    details.setPassword("safeway_blank");
                    details.setAuthenticationProtocolPassword("safeway_blank");
                    details.setPrivacyProtocolPassword("safeway_blank");
                }
            }
        }
        // Callers get the same list instance, now holding sanitized text and overwritten secret
        // fields.
        return result;
    }

    /**
     * Create a new snmp credential in the database.
     */
    @RequestMapping(value = "/addSnmpCredentials", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "add")
    @ResponseBody
    public String addSnmpCredentials(final HttpServletRequest request,
                                     @RequestBody SnmpDetails addEntity) throws Exception {
        // stripSnmpDetails changes the bound object and returns it; the owner is set afterwards
        // from the principal, so any loggedInUser value sent by the client is replaced with the
        // session's name.
        addEntity = stripSnmpDetails(addEntity);
        addEntity.setLoggedInUser(request.getUserPrincipal().getName());
        // The manager's result string is passed back to the client as the response body without
        // change.
        return discoveryManager.addSnmpDetails(addEntity);
    }

    /**
     * Edit snmp credential in the database.
     */
    @RequestMapping(value = "/editSnmpCredentials", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "edit")
    @ResponseBody
    public String editSnmpCredentials(final HttpServletRequest request,
                                      @RequestBody SnmpDetails editEntity) throws Exception {
        // Unlike the add path, loggedInUser is not reset from the principal here, so the stripped
        // value from the request body goes to the manager.
        editEntity = stripSnmpDetails(editEntity);
        return discoveryManager.editSnmpDetails(editEntity);
    }

    /**
     * Delete the snmpCredentials by an array of ids to delete.
     */
    @RequestMapping(value = "/deleteSnmpCredentials", method = RequestMethod.DELETE, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "delete")
    @ResponseBody
    public String deleteSnmpCredentials(final HttpServletRequest request,
                                        @RequestBody int[] deleteArr) throws Exception {
        // The ids come from a JSON array in the request body, for example [3,7], and go to the
        // manager as given, including an empty array.
        return discoveryManager.deleteSnmpDetails(deleteArr);
    }

    /**
     * Retrieve the data of the last scanned devices for the current user.
     *
     * @param hideExisting will hide the existing devices
     * @param hideNotSnmp will hide passive devices from result
     */
    @RequestMapping(value = "/lastScannedDevices/{hideExisting}/{hideNotSnmp}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "run")
    @ResponseBody
    public List<Device> discoverDevices(HttpServletRequest request,
                                        @PathVariable boolean hideExisting,
                                        @PathVariable boolean hideNotSnmp) throws Exception {
        // Starting with an empty list means a null from the manager yields an empty JSON array
        // rather than null.
        List<Device> result = new ArrayList<Device>();
        // The two path flags pass straight into the query; for example
        // /lastScannedDevices/true/false hides devices that already exist but keeps devices that
        // did not answer SNMP.
        List<LastScanDevices> lastScanDevices = discoveryManager.selectLastScannedDevices(request.getUserPrincipal().getName(),
                                                                                          hideExisting,
                                                                                          hideNotSnmp);
        if(lastScanDevices != null) {
            for(LastScanDevices lastScannedDevice : lastScanDevices) {
                // Each scan row becomes a fresh Device; only the id, the SNMP response flag, the
                // name, the IP and the description are copied from the row.
                Device device = new Device();
                device.setDEVICE_ID(lastScannedDevice.getId());
                device.setDiscoverySnmpRespond(lastScannedDevice.getSnmpResponse());
                device.setDEVICE_NAME(OutputSanitizationUtils.stripXSS(lastScannedDevice.getDeviceName()));
                device.setHOST(OutputSanitizationUtils.stripXSS(lastScannedDevice.getDeviceIp()));
                device.setDescription(OutputSanitizationUtils.stripXSS(lastScannedDevice.getDescription()));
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
                device.setBACKUP_CUSTOM_FIELD_1(OutputSanitizationUtils.stripXSS(device.getBACKUP_CUSTOM_FIELD_1()));
                device.setBACKUP_CUSTOM_FIELD_2(OutputSanitizationUtils.stripXSS(device.getBACKUP_CUSTOM_FIELD_2()));
                // The four secret fields are overwritten with a fixed string, so whatever value
                // they held is not serialized into the response.
                device.setPASSWORD("safeway_blank");
                device.setSU_PASSWORD("safeway_blank");
                device.setCOMMAND_PASSWORD("safeway_blank");
                device.setSNMP_COMMUNITY("safeway_blank");

                result.add(device);
            }
        }
        return result;
    }

    /**
     * Stop the current user's scan on the given agent.
     */
    @RequestMapping(value = "/stopScan/{agentId}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "terminate")
    @ResponseBody
    public ExceptionEnum stopScan(final HttpServletRequest request,
                                  @PathVariable int agentId) throws Exception {

        // The scan is identified by the session user and the agent id; the manager's ExceptionEnum
        // status is serialized as the reply.
        return snmpScanManager.stopScan(request.getUserPrincipal().getName(),
                                        agentId);
    }

    /**
     * Returns the active dynamic field definitions for one backup type, with their labels, names
     * and default values sanitized for display.
     */
    @RequestMapping(value = "/dynamicFields/{backupTypeId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "read")
    @ResponseBody
    public List<DynamicFieldsConfiguration> getDynamicFields(final HttpServletRequest request,
                                                             @PathVariable int backupTypeId) throws Exception {
        // A null from the manager is returned as null; null entries inside the list are skipped by
        // the loop.
        List<DynamicFieldsConfiguration> result = dynamicFieldsManager.selectActive(backupTypeId);

        if(result != null) {
            for(DynamicFieldsConfiguration config : result) {
                if(config != null) {
                    config.setIS_FIELD_LABEL(OutputSanitizationUtils.stripXSS(config.getIS_FIELD_LABEL()));
                    config.setDB_FIELD_NAME(OutputSanitizationUtils.stripXSS(config.getDB_FIELD_NAME()));
                    config.setUSER_FIELD_NAME(OutputSanitizationUtils.stripXSS(config.getUSER_FIELD_NAME()));
                    config.setDEFAULT_VALUE(OutputSanitizationUtils.stripXSS(config.getDEFAULT_VALUE()));
                }
            }
        }
        return result;
    }

    /**
     * Get the server IPs from db.
     */
    @RequestMapping(value = "/dynamicFields/getServerIpsList", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "read")
    @ResponseBody
    public List<String> getServerIpsList(final HttpServletRequest request) throws Exception {
        // The 0 argument is passed to the manager as is.
        List<String> ips = administrationManager.getServerIP(0);

        if(ips != null) {
            // A new list is built so that null IPs are dropped and each kept IP is sanitized; a
            // null from the manager is returned as null.
            List<String> result = new ArrayList<String>();
            for(String ip : ips) {
                if(ip != null) {
                    result.add(OutputSanitizationUtils.stripXSS(ip));
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Request to start a scan of the IP range fromIP to toIP on the given agent.
     * Returns AGENT_DISCONNECTED if the agent is not connected.
     */
    @RequestMapping(value = "/startScan/{fromIP}/{toIP}/{mask}/{agentId}/{requestID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "run")
    @ResponseBody
    public ExceptionEnum startDiscoveryScan(final HttpServletRequest request,
                                            @PathVariable String fromIP,
                                            @PathVariable String toIP,
                                            @PathVariable String mask,
                                            @PathVariable int agentId,
                                            @PathVariable String requestID) throws Exception {
        // The pool is a singleton keyed by string, so the int id is turned into text; for example
        // 12 becomes "12".
        Agent agent = AgentPoolExecutor.getInstance().getAgentById(agentId + "");
        // The status is compared to "Connected" ignoring case, so "CONNECTED" passes; any other
        // status returns AGENT_DISCONNECTED and no scan is requested.
        if(!"Connected".equalsIgnoreCase(agent.getSTATUS())) {
            return ExceptionEnum.AGENT_DISCONNECTED;
        }

        // The cast means the principal must be a BackBoxPrincipal; otherwise a ClassCastException
        // is thrown and handleError answers with a 500. The range, mask, user, agent and site id
        // go to the manager, which returns the status.
        return snmpScanManager.scanIPs(fromIP,
                                       toIP,
                                       mask,
                                       request.getUserPrincipal().getName(),
                                       agentId,
                                       ((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
    }

    /**
     * Save the information of the discovery menu for the current user.
     *
     * @param id         the entry id in DB
     * @param startIP    the start of scan
     * @param endIP      the end of the scan
     * @param mask       if there is a mask
     * @param scheduleID the schedule id
     * @param agentId    the id of the agent
     */
    @RequestMapping(value = "/saveDiscoveryMenuDetails/{id}/{startIP}/{endIP}/{mask}/{scheduleID}/{agentId}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "edit")
    @ResponseBody
    public ExceptionEnum saveDiscoveryMenuDetails(final HttpServletRequest request,
                                                  @PathVariable int id,
                                                  @PathVariable String startIP,
                                                  @PathVariable String endIP,
                                                  @PathVariable String mask,
                                                  @PathVariable int scheduleID,
                                                  @PathVariable int agentId) throws Exception {

        // Only the three string path segments need stripping; the int segments are bound as
        // numbers, and a non-numeric segment fails binding before this method runs.
        startIP = OutputSanitizationUtils.stripJS(startIP);
        endIP = OutputSanitizationUtils.stripJS(endIP);
        mask = OutputSanitizationUtils.stripJS(mask);
        // The owner of the saved settings is always the session user; the site id is passed beside
        // the ScanDetails rather than inside it.
        return discoveryManager.saveDiscoveryDetails(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(),
                                                     new ScanDetails(id,
                                                                     startIP,
                                                                     endIP,
                                                                     mask,
                                                                     scheduleID,
                                                                     request.getUserPrincipal().getName(),
                                                                     agentId));
    }

    /**
     * Load the parameters from the database for the specific user.
     */
    @RequestMapping(value = "/loadDiscoveryMenuDetails", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "read")
    @ResponseBody
    public ScanDetails loadDiscoveryMenuDetails(HttpServletRequest request) throws Exception {
        // Settings are looked up by user name alone, and a missing entry gives a null body.
        ScanDetails result = discoveryManager.selectScanDetails(request.getUserPrincipal().getName());
        if(result != null) {
            // Only the string fields that the page shows are sanitized; the numeric ids are
            // returned as stored.
            result.setStartIP(OutputSanitizationUtils.stripXSS(result.getStartIP()));
            result.setEndIP(OutputSanitizationUtils.stripXSS(result.getEndIP()));
            result.setRequestID(OutputSanitizationUtils.stripXSS(result.getRequestID()));
        }
        return result;
    }

    /**
     * Return the scan progress percentage of the current user.
     */
    @RequestMapping(value = "/scanStatus", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "read")
    @ResponseBody
    public int getDiscoveryScanStatusPerUser(final HttpServletRequest request) throws Exception {
        // The percentage is read per user, so two users scanning at the same time each see only
        // their own progress.
        return snmpScanManager.getPercentagePerUser(request.getUserPrincipal().getName());
    }

    /**
     * Delete the previously scanned devices per user.
     */
    @RequestMapping(value = "/deleteLastScannedDevices", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "discovery", category = "delete")
    @ResponseBody
    public String deleteLastScannedDevices(final HttpServletRequest request) throws Exception {
        // The manager's reply message is sanitized as well before it is echoed back to the client.
        return OutputSanitizationUtils.stripXSS(discoveryManager.deleteLastScannedDevices(request.getUserPrincipal().getName()));
    }

    /**
     * Echo method, check if the session is still active.
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    @ResponseBody
    public String echoReply(final HttpServletRequest request) throws Exception {
        // Permission checks are skipped, so a constant reply only confirms that the request
        // reached the controller with a session.
        return "echo";
    }

    /** Handles all exceptions, returns a JSON object with the error. */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        // The body is a JSON object with one key, "General Error", whose value is the exception
        // message; for an exception with no message the value is null.
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }

    /** Strip un-wanted things from the entity. */
    private SnmpDetails stripSnmpDetails(SnmpDetails details) {
        // Inbound fields get stripJS, while outbound ones in retrieveCredentialsForDisplay get
        // stripXSS. The password and community fields are not altered here, and the same instance
        // that was passed in is returned.
        details.setLoggedInUser(OutputSanitizationUtils.stripJS(details.getLoggedInUser()));
        details.setCredentialName(OutputSanitizationUtils.stripJS(details.getCredentialName()));
        details.setDescription(OutputSanitizationUtils.stripJS(details.getDescription()));
        details.setUserName(OutputSanitizationUtils.stripJS(details.getUserName()));
        details.setSnmpAuthenticationProtocolEnum(OutputSanitizationUtils.stripJS(details.getSnmpAuthenticationProtocolEnum()));
        details.setSnmpPrivacyProtocolEnum(OutputSanitizationUtils.stripJS(details.getSnmpPrivacyProtocolEnum()));
        return details;
    }
}
