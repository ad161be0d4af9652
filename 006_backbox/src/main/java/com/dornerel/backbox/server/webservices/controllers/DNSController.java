/*
 * Serves the single DNS settings record as JSON under /settings/dns, with read and update
 * endpoints, a permission-free echo and a controller-wide error handler. A read loads the entry
 * from DNSManager and passes its string fields through OutputSanitizationUtils.stripXSS before
 * returning it. An update rejects a missing body, passes the incoming fields through stripJS, and
 * requires an existing stored entry. It then validates, saves, and records an audit entry holding
 * both the old and the new values. Any exception thrown by these handlers becomes a 500 response
 * built by handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.DNSManager;
import com.dornerel.backbox.business.system.dns.DNSEntry;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Controller
@RequestMapping("/settings/dns")
public class DNSController {

    private static final Logger logger = Logger.getLogger(DNSController.class);
    /**
     * Shared by every call to handleError to render the error model as JSON; it holds no
     * per-request state.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    private final DNSManager dnsManager;
    private final AuditManager auditManager;

    @Autowired
    public DNSController(DNSManager dnsManager, AuditManager auditManager) {
        this.dnsManager = dnsManager;
	this.auditManager = auditManager;
    }

    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "settings", action = "dns", category = "read")
    public
    @ResponseBody
    DNSEntry getDNSDetails(HttpServletRequest request) throws Exception {
        // cleanDNSOut rewrites the fields of the object the manager returned, in place. A null
        // from the manager is returned as null.
        return cleanDNSOut(dnsManager.getDNSDetails());
    }

    @RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "settings", action = "dns", category = "edit")
    public
    @ResponseBody
    void saveDNSDetails(HttpServletRequest request, @RequestBody DNSEntry dns) throws Exception {
        // The thrown message reaches the client through handleError as a 500 response.
        if (dns == null) {
            throw new Exception("No DNS details supplied");
        }
        // Cleaning runs before Validate, so validation sees the stripped values, and those same
        // values are what gets saved and audited.
        dns = cleanDNSIn(dns);

        // The stored entry is read before saving so the audit call receives the pre-change
        // snapshot. If nothing is stored, the request fails before validation and nothing is
        // saved.
        DNSEntry oldDns = dnsManager.getDNSDetails();
        if (oldDns == null) {
            throw new Exception("No DNS details exist");
        }

        // validate content
        dns.Validate();

        // save content
        dnsManager.saveDNSDetails(dns);
	// Runs only after saveDNSDetails returns, so a failed save leaves no audit record. The
	// caller's principal name is recorded under the action label "SaveDNS".
	auditManager.updateDNS(request.getUserPrincipal().getName(), "SaveDNS", oldDns, dns);
    }

    /**
     * Remove HTML code from the values.
     */
    private DNSEntry cleanDNSIn(DNSEntry dns) {
        if (dns == null) {
            return null;
        }
        dns.setPrimary(OutputSanitizationUtils.stripJS(dns.getPrimary()));
        dns.setSecondary(OutputSanitizationUtils.stripJS(dns.getSecondary()));
        dns.setTertiary(OutputSanitizationUtils.stripJS(dns.getTertiary()));
        dns.setDomainName(OutputSanitizationUtils.stripJS(dns.getDomainName()));
        dns.setInternalResolveIP(OutputSanitizationUtils.stripJS(dns.getInternalResolveIP()));
        // A new list replaces the incoming one: null addresses are dropped and a null list becomes
        // empty. For example, ["a", null, "b"] becomes two stripped entries.
        List<String> newAddressList = new ArrayList<>();
        if(dns.getUsersEmailAddresses() != null){
            for (String address : dns.getUsersEmailAddresses()) {
                if (address != null) {
                    newAddressList.add(OutputSanitizationUtils.stripJS(address));
                }
            }
        }
        dns.setUsersEmailAddresses(newAddressList);
        return dns;
    }
    
    /**
     * Remove HTML code from the values.
     */
    private DNSEntry cleanDNSOut(DNSEntry dns) {
        if (dns == null) {
            return null;
        }
        dns.setPrimary(OutputSanitizationUtils.stripXSS(dns.getPrimary()));
        dns.setSecondary(OutputSanitizationUtils.stripXSS(dns.getSecondary()));
        dns.setTertiary(OutputSanitizationUtils.stripXSS(dns.getTertiary()));
        dns.setDomainName(OutputSanitizationUtils.stripXSS(dns.getDomainName()));
        dns.setInternalResolveIP(OutputSanitizationUtils.stripXSS(dns.getInternalResolveIP()));
        // The same rebuild as on input, but using stripXSS. A stored list with null entries is
        // returned without them, and a null list is returned as an empty list.
        List<String> newAddressList = new ArrayList<>();
        if(dns.getUsersEmailAddresses() != null){
            for (String address : dns.getUsersEmailAddresses()) {
                if (address != null) {
                    newAddressList.add(OutputSanitizationUtils.stripXSS(address));
                }
            }
        }
        dns.setUsersEmailAddresses(newAddressList);
        return dns;
    }

    /**
     * Exempt from permission checks; it always returns the literal text so a client can check that
     * this controller responds.
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public
    @ResponseBody
    String echoReply(HttpServletRequest request) throws Exception {
        return "echo";
    }

    /**
     * Catches any exception escaping a handler in this controller. It returns status 500 with a
     * JSON model holding one key, "General Error", mapped to the exception message.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
