/*
 * Serves the JSON endpoints for managing LDAP server records and browsing LDAP groups. Server
 * read, list, delete, domain listing and stored-password lookups scope by the site id taken from
 * the request's BackBoxPrincipal. Incoming server objects have script content stripped by
 * cleanLdapServerIn, and outgoing ones pass through cleanLdapServerOut, which strips XSS and
 * overwrites the password with a fixed mask literal. When a client sends that mask back on edit,
 * test or sync, isSavedHost decides whether the stored password should be used instead. Any
 * exception becomes a 500 JSON response through handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.LdapGroupsManager;
import com.dornerel.backbox.business.logic.controller.LdapServersManager;
import com.dornerel.backbox.business.objects.LdapGroup;
import com.dornerel.backbox.business.objects.LdapServer;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
import java.util.List;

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

/**
 * All handlers sit under /authentication/servers; every one except echoReply and handleError
 * requires the administrator or custom role in the authentication section, with action and
 * category varying per endpoint.
 */
@Controller
@RequestMapping("/authentication/servers")
public class AuthenticationServersController {

	/**
	 * Used only by handleError to render the error model as JSON.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView( );
	private final AdministrationManager administrationManager;
	private final LdapServersManager ldapServersManager;
	private final LdapGroupsManager ldapGroupsManager;
	
	/**
	 * The three managers are injected once and held in final fields, so every request shares the
	 * same instances.
	 */
	@Autowired
	public AuthenticationServersController(AdministrationManager administrationManager,LdapServersManager ldapServersManager,LdapGroupsManager ldapGroupsManager)
	{
		this.administrationManager = administrationManager;
		this.ldapServersManager = ldapServersManager;
		this.ldapGroupsManager = ldapGroupsManager;
	}
	
	@RequestMapping(value = "/ldapServers/add",method = RequestMethod.POST,headers="Accept=application/json")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="servers",category="add")
	public LdapServer addLdapServer(HttpServletRequest request, @RequestBody LdapServer ldapServer) throws Exception
	{
		// A null body yields an empty response without calling the manager.
		if (ldapServer == null) return null;

		// Inbound stripping runs before the save and outbound masking after it; the add mode
		// passes 0 for the schedule id argument that edit fills from the path.
		return cleanLdapServerOut(
				ldapServersManager.addLdapServer(cleanLdapServerIn(ldapServer ), "add", 0
				));
	}

	@RequestMapping(value = "/ldapServers/edit/{lastScheduledId}",method = RequestMethod.PUT,headers="Accept=application/json")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="servers",category="edit")
	public LdapServer editLdapServer(HttpServletRequest request, @PathVariable int lastScheduledId, @RequestBody LdapServer ldapServer) throws Exception
	{
		if (ldapServer == null) return null;
		
		// The cleaner mutates the same object in place, so its return value is not needed here.
		cleanLdapServerIn(ldapServer);

		// The client echoes back the mask it received from a read, so the stored password is
		// restored only when the host is unchanged: stored host ldap1 with request host LDAP1
		// matches case-insensitively and reuses the saved password, while request host ldap2
		// leaves the mask literal as the password sent to the manager.
		if ("safeway_blank".equals(ldapServer.getPassword())==true && isSavedHost(request, ldapServer))
		{
			ldapServer.setPassword(ldapServersManager.getLdapServerPassword(
					((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
					ldapServer.getId()));
		}
		// Unlike add, edit forwards the lastScheduledId taken from the URL.
		return cleanLdapServerOut(
				ldapServersManager.addLdapServer(ldapServer, "edit", lastScheduledId
				));
	}	
	  
	@RequestMapping(value = "/ldapServers/{ldapServerId}",method = RequestMethod.GET,headers="Accept=application/json")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="servers",category="read")
	public LdapServer getLdapServer(HttpServletRequest request, @PathVariable int ldapServerId) throws Exception
	{
		// A null record from the manager comes back as a null body, since cleanLdapServerOut
		// returns null for null.
		return cleanLdapServerOut(
				ldapServersManager.getLdapServer(
						((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
						ldapServerId));
	}	
	
	/**
	 * Spring converts a comma-separated path segment to the int array, so /ldapServers/3,7 deletes
	 * ids 3 and 7 for the caller's site.
	 */
	@RequestMapping(value = "/ldapServers/{ldapServerIds}",method = RequestMethod.DELETE,headers="Accept=*/*")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="servers",category="delete")
	public void deleteLdapServers(HttpServletRequest request, @PathVariable int[] ldapServerIds) throws Exception
	{
		ldapServersManager.deleteLdapServer(
				((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
				ldapServerIds);
	}		

	
	@RequestMapping(value = "/ldapServers",method = RequestMethod.GET,headers="Accept=application/json")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="servers",category="read")
	public List<LdapServer> getLdapServersList(HttpServletRequest request) throws Exception
	{
		// Each element is masked in place and the same list instance is returned; a null list from
		// the manager is returned as null.
		final List<LdapServer> resultList = ldapServersManager.GetLdapServersList(
				((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
		
		if (resultList!=null)
		{
			for (LdapServer ldapServer : resultList) 
			{
				if (ldapServer != null) cleanLdapServerOut(ldapServer);
			}
		}
		return resultList;
		
	}	
	
	@RequestMapping(value = "/ldapServers/domains",method = RequestMethod.GET,headers="Accept=application/json")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="backbox_users",category="read")
	public List<String> getLdapDomains(HttpServletRequest request) throws Exception
	{
		// Domain names are stripped of XSS content and null entries dropped.
		List<String> ldapDomains = ldapServersManager.getLdapDomains(
				((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
		// A fresh list is built, so the response is an empty list rather than null when the
		// manager returns null.
		final List<String> result = new ArrayList <>();
		if (ldapDomains!=null)
		{
			for (String domain : ldapDomains) 
			{
				if (domain != null) result.add(OutputSanitizationUtils.stripXSS(domain));
			}
		}
		
		return result;
	}

	@RequestMapping(value = "/ldapGroups/{domain}/{limit}/{offset}/{filterText}",method = RequestMethod.GET,headers="Accept=application/json")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="servers",category="read")
	public List<LdapGroup> getLdapGroups(HttpServletRequest request, @PathVariable String domain, @PathVariable int limit, @PathVariable int offset, @PathVariable String filterText) throws Exception
	{
		// A path segment cannot be empty, so the word all, in any case, stands for no filter text.
		if ("all".equalsIgnoreCase(filterText)) filterText = "";
		// Paging comes straight from the path: limit is the page size and offset the start, passed
		// through unchecked.
		final List <LdapGroup> result = ldapGroupsManager.selectAllGroups(limit, offset, filterText, domain);
		
		if (result!=null)
		{
			for (LdapGroup  group: result) 
			{
				if (group != null) cleanLdapGroupOut(group);
			}
		}
		return result;
	}

	@RequestMapping(value = "/ldapGroups/size/{domain}/{filterText}",method = RequestMethod.GET,headers="Accept=application/json")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="servers",category="read")
	public int getLdapGroupsCount(HttpServletRequest request, @PathVariable String domain, @PathVariable String filterText) throws Exception
	{
		if ("all".equalsIgnoreCase(filterText)) filterText = "";
		// Applies the same all-to-empty rule as getLdapGroups so the count matches the paged
		// listing for the same domain and filter.
		return ldapGroupsManager.getGroupsCount(filterText, domain);
	}

	@RequestMapping(value = "/ldapGroups/baseDN/{host}/{port}",method = RequestMethod.POST,headers="Accept=*/*")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="servers",category="read")
	public List<String> getBaseDn(HttpServletRequest request, @PathVariable String host, @PathVariable int port ) throws Exception
	{
		// Returns the manager's base DN list for the given host and port as is, with no output
		// stripping.
		return ldapGroupsManager.getBaseDNs(host, port);
	}	
	
	@RequestMapping(value = "/ldapServers/test/{addOrEdit}",method = RequestMethod.POST, headers = "Accept=*/*")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="servers",category="read")
	public String LDAP_CheckLdapConnectivity(final HttpServletRequest request,@PathVariable final String addOrEdit, @RequestBody final LdapServer ldapServer ) throws Exception
	{
		// Tests with the request's host, port, user and base DN; only the password may come from
		// the stored record.
		String password = ldapServer.getPassword();
		// All three conditions must hold: edit mode, the mask literal as password, and an
		// unchanged host; otherwise the submitted password is tested as typed.
		if ("edit".equalsIgnoreCase(addOrEdit)&& "safeway_blank".equals(password) && isSavedHost(request, ldapServer))			
		{
			//we are in the edit screen and the password and host did not change so pull password from saved object
			password = ldapServersManager.getLdapServerPassword(
					((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), ldapServer.getId());
		}			
		// The connectivity result text is stripped of XSS content before it is returned.
		final String result = administrationManager.testLdapConnectivity(ldapServer.getHostName(),
				ldapServer.getPort(), ldapServer.getUserName(), password, ldapServer.getBase_DN());
		return OutputSanitizationUtils.stripXSS(result);
	}
	
	@RequestMapping(value = "/ldapServers/sync/{addOrEdit}",method = RequestMethod.POST, headers = "Accept=*/*")
	@ResponseBody
	@Permissions (roles={"administrator","custom"},section="authentication",action="servers",category="read")
	public String LDAP_RetriveAllGroups (final HttpServletRequest request,@PathVariable final String addOrEdit,@RequestBody final LdapServer ldapServer) throws Exception
	{
		String password = ldapServer.getPassword();
		// Same mask rule as the connectivity test, so a sync from the edit screen works without
		// re-entering the password.
		if ("edit".equalsIgnoreCase(addOrEdit) && "safeway_blank".equals(ldapServer.getPassword()) && isSavedHost(request, ldapServer))			
		{
			//we are in the edit screen and the password and host did not change so pull password from saved object
			password = ldapServersManager.getLdapServerPassword(
					((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), ldapServer.getId());
		}
		// Also passes the request's domain, which the connectivity test does not use.
		final String result = administrationManager.getAllGroups(
				ldapServer.getHostName(), ldapServer.getPort(), ldapServer.getUserName(),
				password, ldapServer.getBase_DN(), ldapServer.getDomain());
		return OutputSanitizationUtils.stripXSS(result);
	}
	
	/**
	 * Looks up the stored record by the caller's site and the request's id; returns false when no
	 * record exists or its host is null, otherwise compares host names ignoring case.
	 */
	private boolean isSavedHost(HttpServletRequest request, LdapServer ldapServer) throws Exception {
		final LdapServer saved = ldapServersManager.getLdapServer(
				((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), ldapServer.getId());
		return saved != null && saved.getHostName() != null
				&& saved.getHostName().equalsIgnoreCase(ldapServer.getHostName());
	}
	
	/**
	 * Applies stripJS to six text fields, mutating and returning the same object; the password and
	 * secondary host name are not altered.
	 */
	private LdapServer cleanLdapServerIn(LdapServer ldapServer) {
//Strip script content from the text input fields
		if (ldapServer == null) return null;
		
		ldapServer.setHostName(OutputSanitizationUtils.stripJS(ldapServer.getHostName()));
		ldapServer.setUserName(OutputSanitizationUtils.stripJS(ldapServer.getUserName()));
		ldapServer.setBase_DN(OutputSanitizationUtils.stripJS(ldapServer.getBase_DN()));
		ldapServer.setImportScheduleName(OutputSanitizationUtils.stripJS(ldapServer.getImportScheduleName()));
		ldapServer.setSite_name(OutputSanitizationUtils.stripJS(ldapServer.getSite_name()));
		ldapServer.setDomain(OutputSanitizationUtils.stripJS(ldapServer.getDomain()));
		
		return ldapServer;
	}
	
	/**
	 * Applies stripXSS to seven text fields, including the secondary host name, mutating the
	 * object passed in.
	 */
	private LdapServer cleanLdapServerOut(LdapServer ldapServer) {
		if (ldapServer == null) return null;
//Sanitize the text output fields and mask the password
		ldapServer.setHostName(OutputSanitizationUtils.stripXSS(ldapServer.getHostName()));
		ldapServer.setSecondaryHostName(OutputSanitizationUtils.stripXSS(ldapServer.getSecondaryHostName()));
		ldapServer.setUserName(OutputSanitizationUtils.stripXSS(ldapServer.getUserName()));
		ldapServer.setBase_DN(OutputSanitizationUtils.stripXSS(ldapServer.getBase_DN()));
		ldapServer.setImportScheduleName(OutputSanitizationUtils.stripXSS(ldapServer.getImportScheduleName()));
		ldapServer.setSite_name(OutputSanitizationUtils.stripXSS(ldapServer.getSite_name()));
		ldapServer.setDomain(OutputSanitizationUtils.stripXSS(ldapServer.getDomain()));
		
		// Masking happens last, so every response passing through here carries the mask literal
		// instead of the stored password; the edit, test and sync handlers recognise that literal
		// on the way back.
		ldapServer.setPassword("safeway_blank");

		return ldapServer;
	}
	
	/**
	 * Strips XSS content from the group name and domain in place; other group fields are returned
	 * unchanged.
	 */
	private LdapGroup cleanLdapGroupOut(LdapGroup ldapGroup) {
		if (ldapGroup == null) return null;
		ldapGroup.setGROUP_NAME(OutputSanitizationUtils.stripXSS(ldapGroup.getGROUP_NAME()));
		ldapGroup.setDOMAIN(OutputSanitizationUtils.stripXSS(ldapGroup.getDOMAIN()));
		
		return ldapGroup;
	}	


	/**
	 * Returns the fixed text echo without reading the principal or checking permissions.
	 */
	@RequestMapping(value = "/echo",method = RequestMethod.GET,headers="Accept=*/*")
	@ResponseBody
	@Permissions (skip=true)
	public String echoReply(HttpServletRequest request) throws Exception
	{
		return "echo";
	}	


// @Permissions (skip=true) means we will not check permissions for this method
	// any exception is returned as a JSON "General Error" response
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions (skip=true)
	public  ModelAndView handleError(HttpServletRequest request, Exception exception) {
		// The model holds a single entry keyed General Error whose value is the exception message,
		// which may be null; the 500 status comes from the ResponseStatus annotation.
		return (new ModelAndView(jsonView, "General Error", exception.getMessage()));
	}	
}
