/*
 * Manages the IP access list under /settings/access through IPTablesManager and writes an audit
 * record through AuditManager for every add, edit and remove. Incoming IP address and subnet mask
 * fields go through stripJS. Outgoing strings go through stripXSS. Add and edit first call
 * Validate on the entry. A returned row index of -100 marks a rejected entry, and its IP address
 * field then carries the message sent back to the client. Edit and remove look up the stored entry
 * with the same row index so that the audit can record the previous state.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.IPTablesManager;
import com.dornerel.backbox.business.system.iptables.IpTablesEntry;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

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
@RequestMapping(value = { "/settings/access" })
public class AccessController 
{
    // Used only by handleError to render the error model as JSON.
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    private final IPTablesManager ipTablesManager;
    private final AuditManager auditManager;
    @Autowired
    public AccessController(IPTablesManager ipTablesManager, AuditManager auditManager) 
    {
            this.ipTablesManager = ipTablesManager;
            this.auditManager = auditManager;
    }
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "/getIPTablesAccessList" }, method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator" }, section = "settings", action = "access" ,category ="read")
    public @ResponseBody List<IpTablesEntry> GetIPTablesAccessList(HttpServletRequest request) throws Exception 
    {
    	// Entries come straight from the manager and have their address and mask replaced in
    	// place; null entries are kept as they are.
    	List<IpTablesEntry> res = ipTablesManager.getAccessList();
    	if (res != null)
    		for (IpTablesEntry entry : res)
    			if (entry != null)
    			{
    				entry.setIpAddress(OutputSanitizationUtils.stripXSS(entry.getIpAddress()));
    				entry.setSubNetMask(OutputSanitizationUtils.stripXSS(entry.getSubNetMask()));    				
    			}
        return res;
    }
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "/addIPTablesAccessRule" }, method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = { "administrator" }, section = "settings", action = "access" ,category ="add")
    public @ResponseBody String AddIPTablesAccessRule(HttpServletRequest request, @RequestBody IpTablesEntry entry) throws Exception 
    {
    	if(entry != null)
    	{
    		// stripJS runs before Validate, so the validated values are exactly the ones audited
    		// and stored.
    		entry.setIpAddress(OutputSanitizationUtils.stripJS(entry.getIpAddress()));
    		entry.setSubNetMask(OutputSanitizationUtils.stripJS(entry.getSubNetMask()));
    	}
    	String result = "";
    	// Validate returns a separate entry that serves as a result carrier. Row index -100 means
    	// rejection, and in that case getIpAddress() holds the reason text rather than an address.
    	IpTablesEntry check = entry.Validate();
    	if (check.getRowIndex() == -100)
    	{
    		// On rejection the audit gets the reason and the client receives it as the result. The
    		// manager is not called, so nothing is added.
    		auditManager.addAccessRule(((BackBoxPrincipal) request.getUserPrincipal()).getName(), "AddIPTablesAccessRule", entry, "Failure", check.getIpAddress());
            result = check.getIpAddress();
    	}
    	else
    	{
    		// The audit record is written before the rule is applied. The string returned by
    		// addAccessRule becomes the response.
    		auditManager.addAccessRule(((BackBoxPrincipal) request.getUserPrincipal()).getName(), "AddIPTablesAccessRule", entry, "Success", "");
            result = ipTablesManager.addAccessRule(entry);    		
    	}
		// Both the manager's reply and the rejection text pass through stripXSS before they are
		// returned as plain text.
		return OutputSanitizationUtils.stripXSS(result);
    }
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "/editIPTablesAccessRule" }, method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = { "administrator" }, section = "settings", action = "access" ,category ="edit")
    public @ResponseBody String EditIPTablesAccessRule(HttpServletRequest request, @RequestBody IpTablesEntry entry) throws Exception 
    {
    	if(entry != null)
    	{
    		entry.setIpAddress(OutputSanitizationUtils.stripJS(entry.getIpAddress()));
    		entry.setSubNetMask(OutputSanitizationUtils.stripJS(entry.getSubNetMask()));
    	}
    	String result = "";
    	IpTablesEntry check = entry.Validate();
    	if (check.getRowIndex() == -100)
    	{
	    	// On rejection the check object fills the previous-value argument of the audit, and
	    	// the entry is not edited.
	    	auditManager.updateAccess(((BackBoxPrincipal) request.getUserPrincipal()).getName(), "EditIPTablesAccessRule", check, entry , "Failure", check.getIpAddress());
	        result = check.getIpAddress();
    	}
    	else{
	    	IpTablesEntry current_access;
	    	IpTablesEntry old_access = null;
	    	// Reuses the list handler, so the values compared and audited have already been
	    	// through stripXSS. If several rows share the index, the last match wins; no match
	    	// leaves old_access null.
	    	List<IpTablesEntry> all_access = GetIPTablesAccessList(request);
	    	for (Iterator<IpTablesEntry> it2 = all_access.iterator(); it2.hasNext(); ) {
	    		current_access = it2.next();
	    		if (current_access.getRowIndex() == entry.getRowIndex())
	    			old_access = current_access;
	    	}		
			auditManager.updateAccess(((BackBoxPrincipal) request.getUserPrincipal()).getName(), "EditIPTablesAccessRule", old_access, entry , "Success", "");
	        // The edit is applied only after the audit record for it has been written.
	        result = ipTablesManager.editAccessRule(entry);
    	}
        return OutputSanitizationUtils.stripXSS(result);
    }
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "/removeIPTablesAccessRule" }, method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = { "administrator" }, section = "settings", action = "access" ,category ="delete")
    public @ResponseBody void RemoveIPTablesAccessRule(HttpServletRequest request, @RequestBody IpTablesEntry entry) throws Exception 
    {
    	if(entry != null)
    	{
    		entry.setIpAddress(OutputSanitizationUtils.stripJS(entry.getIpAddress()));
    		entry.setSubNetMask(OutputSanitizationUtils.stripJS(entry.getSubNetMask()));
    	}
    	IpTablesEntry current_access;
    	IpTablesEntry old_access = null;
    	// Unlike edit, this lookup reads the manager's list directly, without the stripXSS pass.
    	List<IpTablesEntry> all_access = ipTablesManager.getAccessList();
    	for (Iterator<IpTablesEntry> it2 = all_access.iterator(); it2.hasNext(); ) {
    		current_access = it2.next();
    		if (current_access.getRowIndex() == entry.getRowIndex())
    			old_access = current_access;
    	}
		// Calls getName on the plain Principal, so no BackBoxPrincipal cast is needed here. A null
		// old_access is passed on unchanged when no row matched.
		auditManager.deleteAccess(request.getUserPrincipal().getName(), "RemoveIPTablesAccessRule", old_access);
        
        // The rule is removed after the audit; the endpoint returns no body.
        ipTablesManager.removeAccessRule(entry);
    }
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "/echo" }, method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public @ResponseBody String echoReply(HttpServletRequest request) throws Exception 
    {
         // Reachability check exempted from permission checks by skip = true.
         return "echo";
    }    
    //------------------------------------------------------------------------------------
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) 
    {
         // Wraps the exception message under "General Error" for jsonView; the annotation sets
         // status 500.
         return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
