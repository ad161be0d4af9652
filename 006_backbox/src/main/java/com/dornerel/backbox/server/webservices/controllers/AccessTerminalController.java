/*
 * Spring MVC controller under /access/terminal that serves JSON endpoints for remote terminal
 * access: closing a tunnel and reading the session timeout through GuacamoleTunnelServlet,
 * reporting access license usage, listing devices by their enable flag, and adding, cloning,
 * listing, updating and deleting terminal command nodes. The license, device and command endpoints
 * cast the request principal to BackBoxPrincipal and pass its site id to the managers, which scope
 * their work by it. Command entities go through stripJS before they reach the manager and through
 * stripXSS before they are returned. The device list's text fields are also cleaned with stripXSS.
 * Any exception thrown by a handler becomes an HTTP 500 JSON body through handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.logic.controller.TerminalCommandsManager;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.LicenseDataObject;
import com.dornerel.backbox.business.objects.TerminalCommandEntity;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.GuacamoleTunnelServlet;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Controller
@RequestMapping("/access/terminal")
public class AccessTerminalController {

    private static final Logger logger = Logger.getLogger(AccessTerminalController.class);
    /**
     * One view instance is built with the controller and reused by handleError for every error
     * response.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    private final TerminalCommandsManager terminalCommandsManager;
    private final DeviceManager deviceManager;
    private final BackBoxLicenseManager backBoxLicenseManager;

    /**
     * All three managers come in through constructor injection, so the fields can be final.
     */
    @Autowired
    public AccessTerminalController(TerminalCommandsManager terminalCommandsManager, DeviceManager deviceManager, BackBoxLicenseManager backBoxLicenseManager) {
        this.terminalCommandsManager = terminalCommandsManager;
        this.deviceManager = deviceManager;
        this.backBoxLicenseManager = backBoxLicenseManager;
    }

    @RequestMapping(value = "/close/{tunnelUUID}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "access", action = "terminal", category = "terminate")
    public @ResponseBody
    void closeTunnel(HttpServletRequest request, @PathVariable String tunnelUUID) throws Exception {
        // A null or empty UUID is ignored, and the request still completes without a body.
        if (tunnelUUID != null && !"".equals(tunnelUUID)) {
            // The servlet is looked up through a static accessor and may be null, in which case
            // closing is skipped.
            GuacamoleTunnelServlet guacServlet = GuacamoleTunnelServlet.getInstance();
            if (guacServlet != null) {
                // The tunnel is closed with the status "SUCCESS" and an empty message.
                guacServlet.closeTunnel(tunnelUUID, "SUCCESS", "");
            }
        }
    }

    @RequestMapping(value = "/timeout", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "access", action = "terminal", category = "read")
    public @ResponseBody
    long getSessionTimeout(HttpServletRequest request) throws Exception {
        // The timeout is a static value read straight from the tunnel servlet.
        return GuacamoleTunnelServlet.getSessionTimeout();
    }

    @RequestMapping(value = "/license", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "settings", action = "license", category = "read")
    public @ResponseBody
    LicenseDataObject getComplianceLicenseInformation(HttpServletRequest request) throws Exception {
        // A site id above zero marks a site-bound user. Zero or below selects the status across
        // all sites.
        int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
        BackBoxLicenseStatus overallStatus = userSite > 0 ? backBoxLicenseManager.getSiteStatus(userSite) : backBoxLicenseManager.getOverallStatus();
        // A missing status yields a LicenseDataObject of all zeros rather than null.
        if (overallStatus != null) {
            // Only the allowed and used access counts are filled in. The last two constructor
            // arguments are always zero here.
            return new LicenseDataObject(overallStatus.getAccessAllowed(), overallStatus.getAccessUsed(), 0, 0);
        } else {
            return new LicenseDataObject(0, 0, 0, 0);
        }
    }

    @RequestMapping(value = "/enabled/{enable}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "access", action = "terminal", category = "read")
    public @ResponseBody
    List<ItemInJob> getDeviceComplianceByEnable(HttpServletRequest request, @PathVariable boolean enable) throws Exception {
        // The fixed category "access" is passed along with the caller's site id and the enable
        // flag from the path.
        List<ItemInJob> result = deviceManager.getAllDevicesByEnable(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), "access", enable);
        // A null list is returned as is. Items are changed in place, and null items are skipped.
        if (result != null) {
            for (ItemInJob item : result) {
                if (item != null) {
                    item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
                    item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
                    item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
                    item.setSiteName(OutputSanitizationUtils.stripXSS(item.getSiteName()));
                    item.setItemProductType(OutputSanitizationUtils.stripXSS(item.getItemProductType()));
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/commands", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "access", action = "terminal", category = "add")
    public @ResponseBody
    TerminalCommandEntity addCommandsNode(HttpServletRequest request, @RequestBody TerminalCommandEntity node) throws Exception {
        // The incoming node is cleaned before it is stored, and the manager's returned node is
        // cleaned before it goes back. A null result passes through as null.
        return cleanTerminalCommandEntityOut(terminalCommandsManager.addNode(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), cleanTerminalCommandEntityIn(node)));
    }

    @RequestMapping(value = "/commands/clone/{nodeId}/{parentId}/{siteId}/{userId}", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "access", action = "terminal", category = "add")
    public @ResponseBody
    boolean duplicateCommandsNode(HttpServletRequest request, @PathVariable int nodeId, @PathVariable int parentId, @PathVariable int siteId,
            @PathVariable int userId) throws Exception {
        int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
        // Site-bound users may only clone into their own site and user
        if (userSite > 0 && (((BackBoxPrincipal) request.getUserPrincipal()).getUserId() != userId || userSite != siteId)) {
            return false;
        }
        // The caller's own site is passed first, separately from the target siteId taken from the
        // path.
        return terminalCommandsManager.cloneNodeWithDescendants(userSite, nodeId, parentId, siteId, userId);
    }

    @RequestMapping(value = "/commands", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "access", action = "terminal", category = "read")
    public @ResponseBody
    List<TerminalCommandEntity> getAllCommands(HttpServletRequest request) throws Exception {
        // Each returned node is cleaned in place. The return value of
        // cleanTerminalCommandEntityOut is ignored because it is the same object.
        List<TerminalCommandEntity> result = terminalCommandsManager.getAllNodes(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        if (result != null) {
            for (TerminalCommandEntity node : result) {
                if (node != null) {
                    cleanTerminalCommandEntityOut(node);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/commands/{nodeId}", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "access", action = "terminal", category = "edit")
    public @ResponseBody
    boolean updateCommandsNode(HttpServletRequest request, @PathVariable int nodeId, @RequestBody TerminalCommandEntity newNode) throws Exception {
        // Only the incoming node is cleaned. The node id comes from the path, and the manager's
        // boolean result is returned unchanged.
        return terminalCommandsManager.updateNode(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), nodeId, cleanTerminalCommandEntityIn(newNode));
    }

    @RequestMapping(value = "/commands/{nodeId}", method = RequestMethod.DELETE, headers = "Accept= */*")
    @Permissions(roles = {"administrator", "custom"}, section = "access", action = "terminal", category = "delete")
    public @ResponseBody
    boolean deleteCommandsNode(HttpServletRequest request, @PathVariable int nodeId) throws Exception {
        // The node and all its descendants are removed within the caller's site, and the manager's
        // success flag is returned.
        return terminalCommandsManager.deleteNodeWithDescendants(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), nodeId);
    }

    /**
     * Mutates and returns the same entity. Null passes straight through, so the manager can
     * receive null.
     */
    private TerminalCommandEntity cleanTerminalCommandEntityIn(TerminalCommandEntity terminalCommandEntity) {
        if (terminalCommandEntity == null) {
            return null;
        }
        // Site name, user name, type and title are the only fields run through stripJS. Other
        // fields reach the manager unchanged.
        terminalCommandEntity.setSiteName(OutputSanitizationUtils.stripJS(terminalCommandEntity.getSiteName()));
        terminalCommandEntity.setUserName(OutputSanitizationUtils.stripJS(terminalCommandEntity.getUserName()));
        terminalCommandEntity.setType(OutputSanitizationUtils.stripJS(terminalCommandEntity.getType()));
        terminalCommandEntity.setTitle(OutputSanitizationUtils.stripJS(terminalCommandEntity.getTitle()));
        return terminalCommandEntity;
    }

    /**
     * Mirrors cleanTerminalCommandEntityIn, but uses stripXSS on the same four fields for output.
     */
    private TerminalCommandEntity cleanTerminalCommandEntityOut(TerminalCommandEntity terminalCommandEntity) {
        if (terminalCommandEntity == null) {
            return null;
        }
        terminalCommandEntity.setSiteName(OutputSanitizationUtils.stripXSS(terminalCommandEntity.getSiteName()));
        terminalCommandEntity.setUserName(OutputSanitizationUtils.stripXSS(terminalCommandEntity.getUserName()));
        terminalCommandEntity.setType(OutputSanitizationUtils.stripXSS(terminalCommandEntity.getType()));
        terminalCommandEntity.setTitle(OutputSanitizationUtils.stripXSS(terminalCommandEntity.getTitle()));
        return terminalCommandEntity;
    }

    /**
     * Permission checks are skipped, and the endpoint always answers with the constant string
     * "echo", for example to probe that the service is reachable.
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public @ResponseBody
    String echoReply(HttpServletRequest request) throws Exception {
        return "echo";
    }

    /**
     * Catches any exception from this controller's handlers and sets status 500.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        // The exception message, which may be null, is put in the model under the key "General
        // Error" and rendered as JSON.
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }

}
