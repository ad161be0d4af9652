package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.AuthenticationTemplateManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.objects.AuthenticationTemplate;
import com.dornerel.backbox.business.objects.AuthenticationTemplateRequest;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.Date;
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
 * The class responsible to handle web services of Authentication Templates.
 */
@Controller
@RequestMapping("/authentication/templates")
public class AuthenticationTemplatesController {
	/**
	 * Shared JSON view for handleError; it is built here, not injected.
	 */
	private static final Logger logger = Logger.getLogger(AuthenticationTemplatesController.class);
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	
	private final DeviceManager deviceManager;
    private final AuthenticationTemplateManager authenManager;
    private final AuditManager auditManager;
    
    /** The default constructor. 
     * @param deviceManager The business-logic object for the Device Manager.
     * @param authenManager  The business-logic object for the Authentication Template Manager.
     * @param auditManager  The business-logic object for the Audit Manager.**/
    @Autowired
    public AuthenticationTemplatesController(DeviceManager deviceManager, 
    		AuthenticationTemplateManager authenManager,   
    		AuditManager auditManager) {
    	this.deviceManager = deviceManager; 	 	
        this.authenManager = authenManager;
        this.auditManager = auditManager;       
    }

    /** The Web-service responsible to fetch list of all Devices that belong to the specified Authentication Template.
	 * @param request The original HTTP request object.
	 * @param authenticationId The system identifier of the Authentication Template. 
	 * @return list of all retrieved Devices. 
	 * @throws Exception Unhandled Exceptions. **/
    @RequestMapping(value = "/getAllDevicesInAuthentication/{authenticationId}", method = RequestMethod.GET,
    		headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates", 
    	category = "read")
	public @ResponseBody List<DeviceInGroupForJson> getAllDevicesInAuthentication(HttpServletRequest request, 
			@PathVariable String authenticationId)
			throws Exception {
		// The caller's own site id, taken from the principal, scopes the query. This assumes the
		// principal is a BackBoxPrincipal. A non-numeric authenticationId makes Integer.valueOf
		// throw NumberFormatException, which handleError turns into a 500 response.
		List<DeviceInGroupForJson> result = deviceManager.getAllDevicesInTemplateShortVersionJSON(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(),
				Integer.valueOf(authenticationId));

		// A null list is returned as-is, and null entries are skipped. Text fields are escaped in
		// place before serialization, so stored values reach the client only in escaped form.
		if (result != null) {
			for (DeviceInGroupForJson device : result) {
				if (device != null) {
					device.setItemName(OutputSanitizationUtils.stripXSS(device.getItemName()));
					device.setHost(OutputSanitizationUtils.stripXSS(device.getItemHost()));
					device.setVendorName(OutputSanitizationUtils.stripXSS(device.getVendorName()));
				}
			}
		}

		return result;
	}

    /**
      * The Web-service responsible to fetch list of all Devices that do not belong to the specified Authentication Template.
      * @param request The original HTTP request object.
      * @param authenticationId The system identifier of the Authentication Template. 
      * @return list of all retrieved Devices. 
      * @throws Exception Unhandled Exceptions. 
      **/
    @RequestMapping(value = "/getAllDevicesNotInAuthentication/{authenticationId}", method = RequestMethod.GET,
    		headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates", 
    	category = "read")
	public @ResponseBody List<DeviceInGroupForJson> getAllDevicesNotInAuthentication(HttpServletRequest request, 
			@PathVariable String authenticationId) 
			throws Exception { 
		// Same rules as getAllDevicesInAuthentication: the caller's site comes from the principal,
		// and a non-numeric id ends in a 500 through handleError.
		List<DeviceInGroupForJson> result = deviceManager.getAllDevicesNotInTemplateShortVersionJason(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(),
				Integer.valueOf(authenticationId));

		if (result != null) {
			for (DeviceInGroupForJson device : result) {
				if (device != null) {
					device.setItemName(OutputSanitizationUtils.stripXSS(device.getItemName())); 
					device.setHost(OutputSanitizationUtils.stripXSS(device.getItemHost()));
					device.setVendorName(OutputSanitizationUtils.stripXSS(device.getVendorName()));
				}
			}
		}

		return result;
	}
    
    /** 
     * The Web-service responsible to fetch list of all Devices belonging to the specified site that do not belong to the specified Authentication Template. 
     * @param request The original HTTP request object.
     * @param authenticationId The system identifier of the Authentication Template.
     * @param SiteId The system identifier of the site. 
     * @return list of all retrieved Devices. 
     * @throws Exception Unhandled Exceptions.
     **/
    @RequestMapping(value = "/getAllDevicesNotInAuthenticationForSite/{authenticationId}/{SiteId}", method = RequestMethod.GET,
    		headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates", 
    	category = "read")
	public @ResponseBody List<DeviceInGroupForJson> getAllDevicesNotInAuthenticationForSite(HttpServletRequest request, 
			@PathVariable String authenticationId, @PathVariable String SiteId) 
			throws Exception {
		// Two site ids are passed. The first is the caller's site from the principal and the
		// second is the site named in the path. Both path values must parse as integers, or
		// handleError answers 500.
		List<DeviceInGroupForJson> result = deviceManager.getAllDevicesNotInTemplateForSite(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), 
				Integer.valueOf(SiteId),
				Integer.valueOf(authenticationId));

		if (result != null) {
			for (DeviceInGroupForJson device : result) {
				if (device != null) {
					device.setItemName(OutputSanitizationUtils.stripXSS(device.getItemName()));
					device.setHost(OutputSanitizationUtils.stripXSS(device.getItemHost()));
					device.setVendorName(OutputSanitizationUtils.stripXSS(device.getVendorName()));
				}
			}
		}

		return result;
	}
    
    /**
     * The Web-service responsible to add an Authentication Template to the system. 
     * @param request The original HTTP request object.
     * @param template The Authentication Template to add to the system. 
     * @param checkInDifferentAuthenticationTemplates System flag 
     * @return the newly added Authentication Template. 
     * @throws Exception Unhandled Exceptions. 
     **/
	@RequestMapping(value = "/{checkInDifferentAuthenticationTemplates}", method = RequestMethod.POST,
			headers = "Accept=application/json")
	@Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates", 
		category = "add")
	public @ResponseBody AuthenticationTemplate createAuthenticationTemplate(HttpServletRequest request, 
			@RequestBody AuthenticationTemplateRequest template,@PathVariable Boolean checkInDifferentAuthenticationTemplates)
			throws Exception {
		AuthenticationTemplate newTemplate;
		AuthenticationTemplate result;

		// Incoming text is stripped with stripJS before it is stored. Outgoing text is escaped
		// with stripXSS on the way back. A null request or null template skips stripping only.
		if (template != null) {
			AuthenticationTemplate authTemplate = template.getTemplate(); 
			if (authTemplate != null) { 
				authTemplate.setSITE_NAME(OutputSanitizationUtils.stripJS(authTemplate.getSITE_NAME())); 
				authTemplate.setNAME(OutputSanitizationUtils.stripJS(authTemplate.getNAME())); 
				authTemplate.setUSER_NAME(OutputSanitizationUtils.stripJS(authTemplate.getUSER_NAME())); 
				authTemplate.setDESCRIPTION(OutputSanitizationUtils.stripJS(authTemplate.getDESCRIPTION()));
			}
		}

		newTemplate = template.getTemplate();
		// The create date is always set on the server, overwriting any value the client sent.
		newTemplate.setCREATE_DATE(new Date());

		// The existing template is looked up by the incoming ID, within the caller's site, so
		// masked secrets can be restored. If no template with that ID exists in the site, the
		// secret fields reach addAuthenticationTemplate exactly as sent.
		AuthenticationTemplate oldTemplate = authenManager.getAuthenticationTemplateById(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(),
				newTemplate.getID());

		if (oldTemplate != null) { 
			// Responses from this controller mask the password, extra password and SNMP community
			// with a placeholder literal. A client that sends that placeholder back means
			// "unchanged", so the stored value is copied in. Without this, saving a fetched
			// template would overwrite the real secrets with the placeholder.
			if("safeway_blank".equals(newTemplate.getPASSWORD()))
				newTemplate.setPASSWORD(oldTemplate.getPASSWORD());

			if("safeway_blank".equals(newTemplate.getEXTRA_PASSWORD()))
				newTemplate.setEXTRA_PASSWORD(oldTemplate.getEXTRA_PASSWORD());

			if("safeway_blank".equals(newTemplate.getSNMP_COMMUNITY()))
				newTemplate.setSNMP_COMMUNITY(oldTemplate.getSNMP_COMMUNITY());
		}

		// checkInDifferentAuthenticationTemplates comes from the path and is passed through to the
		// manager unchanged.
		result = authenManager.addAuthenticationTemplate(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(),
				template.getTemplate(),                                               
				template.getDeviceIds(),
				checkInDifferentAuthenticationTemplates);

		// Escape text for output, then replace every secret with the placeholder. Clients never
		// receive a real password, extra password or community string from this method. The
		// masking must stay the last step, because update requests depend on getting the
		// placeholder back.
		if (result != null) {
			result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
			result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
			result.setUSER_NAME(OutputSanitizationUtils.stripXSS(result.getUSER_NAME()));		
			result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
			result.setPASSWORD("safeway_blank");
			result.setEXTRA_PASSWORD("safeway_blank");
			result.setSNMP_COMMUNITY("safeway_blank");
		}
		return result;
	}


	/**
	 * The Web-service responsible to fetch an Authentication Template from the system. 
	 * If this Template is not found, <i>null</i> will be returned.
	 * @param request The original HTTP request object.
	 * @param templateId The system identifier of the Authentication Template to be retrieved from the system. 
	 * @return the retrieved Authentication Template. 
	 * @throws Exception Unhandled Exceptions. 
	 **/
	@RequestMapping(value = "/{templateId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates", category = "read")
	public @ResponseBody AuthenticationTemplate getAuthenticationTemplate(HttpServletRequest request,
			@PathVariable int templateId) 
					throws Exception {
		AuthenticationTemplate result;

		// Returns null when no template with this id exists in the caller's site.
		result = authenManager.getAuthenticationTemplateById(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), templateId);

		// Output escaping, then secret masking with the same placeholder that update requests
		// recognise as "unchanged".
		if (result != null) {
			result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
			result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
			result.setUSER_NAME(OutputSanitizationUtils.stripXSS(result.getUSER_NAME()));
			result.setSNMP_COMMUNITY(OutputSanitizationUtils.stripXSS(result.getSNMP_COMMUNITY()));
			result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
			result.setPASSWORD("safeway_blank");
			result.setEXTRA_PASSWORD("safeway_blank");
			result.setSNMP_COMMUNITY("safeway_blank");
		}

		return result;

	}
	
	/**
	 * The Web-service responsible to update an Authentication Template in the system. 
	 * If no Authentication Template was updated, <i>null</i> will be returned.
	 * @param request The original HTTP request object.
	 * @param template The Authentication Template to be updated in the system. 
	 * @return the updated Authentication Template. 
	 * @throws Exception Unhandled Exceptions. 
	 **/
	@RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates", category = "edit")
	public @ResponseBody AuthenticationTemplate updateAuthenticationTemplate(HttpServletRequest request, 
			@RequestBody AuthenticationTemplate template) throws Exception {
		AuthenticationTemplate oldTemplate;
		AuthenticationTemplate result;

		// Unlike create, this path also strips the SNMP community. If it arrives as the
		// placeholder, it is still restored from the stored template further down.
		if (template != null) {
			template.setSITE_NAME(OutputSanitizationUtils.stripJS(template.getSITE_NAME())); 
			template.setNAME(OutputSanitizationUtils.stripJS(template.getNAME())); 
			template.setUSER_NAME(OutputSanitizationUtils.stripJS(template.getUSER_NAME())); 
			template.setSNMP_COMMUNITY(OutputSanitizationUtils.stripJS(template.getSNMP_COMMUNITY()));
			template.setDESCRIPTION(OutputSanitizationUtils.stripJS(template.getDESCRIPTION()));
		}

		// The previous version is read from the caller's site. The masked secrets are then
		// restored from it, and only those fields that still hold the placeholder.
		oldTemplate = authenManager.getAuthenticationTemplateById(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(),
				template.getID());

		if (oldTemplate != null) {  
			if("safeway_blank".equals(template.getPASSWORD()))
				template.setPASSWORD(oldTemplate.getPASSWORD());


			if("safeway_blank".equals(template.getEXTRA_PASSWORD()))
				template.setEXTRA_PASSWORD(oldTemplate.getEXTRA_PASSWORD());


			if("safeway_blank".equals(template.getSNMP_COMMUNITY()))
				template.setSNMP_COMMUNITY(oldTemplate.getSNMP_COMMUNITY());
		}

		// The principal name is passed so the manager knows which user made the edit.
		result = authenManager.editAuthenticationTemplate(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(),
				template, 
				request.getUserPrincipal().getName());

		// The same escape-then-mask sequence as the other template responses. Clients must not see
		// real secrets.
		if (result != null) {
			result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
			result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
			result.setUSER_NAME(OutputSanitizationUtils.stripXSS(result.getUSER_NAME()));
			result.setSNMP_COMMUNITY(OutputSanitizationUtils.stripXSS(result.getSNMP_COMMUNITY()));
			result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
			result.setPASSWORD("safeway_blank");
			result.setEXTRA_PASSWORD("safeway_blank");
			result.setSNMP_COMMUNITY("safeway_blank");
		}
		return result;
	}


	/**
	 * The Web-service responsible to update an Authentication Template in the system for sevral device ids. 
	 * If the request or its template is missing, or no Authentication Template was updated, <i>null</i> will be returned.
	 * @param request The original HTTP request object.
	 * @param templateRequest The Authentication Template to be updated in the system. 
	 * @return the updated Authentication Template.  
	 * @param checkInDifferentAuthenticationTemplates System flag
	 * @throws Exception Unhandled Exceptions. 
	**/
	@RequestMapping(value = "/multipleDevices/{checkInDifferentAuthenticationTemplates}", method = RequestMethod.PUT, 
			headers = "Accept=application/json")
	@Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates", 
		category = "edit")
	public @ResponseBody AuthenticationTemplate updateAuthenticationTemplateMultipleDevices(HttpServletRequest request,
			@RequestBody AuthenticationTemplateRequest templateRequest,@PathVariable Boolean checkInDifferentAuthenticationTemplates) 
					throws Exception {
		AuthenticationTemplate template;
		AuthenticationTemplate oldTemplate;
		AuthenticationTemplate result;

		// A missing request body or template yields a null response rather than an error.
		if (templateRequest == null) {
			return null;
		}

		template = templateRequest.getTemplate();
		if (template == null) {
			return null;
		}

		if (template != null) {
			template.setSITE_NAME(OutputSanitizationUtils.stripJS(template.getSITE_NAME())); 
			template.setNAME(OutputSanitizationUtils.stripJS(template.getNAME())); 
			template.setUSER_NAME(OutputSanitizationUtils.stripJS(template.getUSER_NAME())); 
			template.setDESCRIPTION(OutputSanitizationUtils.stripJS(template.getDESCRIPTION())); 
		}

		// The modify date is always set on the server for this path.
		template.setMODIFY_DATE(new Date());

		// Restore any secret sent as the placeholder from the stored template, scoped to the
		// caller's site. Without a stored match, the values pass through unchanged.
		oldTemplate = authenManager.getAuthenticationTemplateById(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(),
				template.getID());

		if (oldTemplate != null) {
			if("safeway_blank".equals(template.getPASSWORD()))
				template.setPASSWORD(oldTemplate.getPASSWORD());
			if("safeway_blank".equals(template.getEXTRA_PASSWORD()))
				template.setEXTRA_PASSWORD(oldTemplate.getEXTRA_PASSWORD());
			if("safeway_blank".equals(template.getSNMP_COMMUNITY()))
				template.setSNMP_COMMUNITY(oldTemplate.getSNMP_COMMUNITY());
		}

		// The device ids and the check flag are passed through. Validating them is up to the
		// manager.
		result = authenManager.updateAuthenticationTemplate(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(),
				template,templateRequest.getDeviceIds(), checkInDifferentAuthenticationTemplates);

		// Escape text and mask secrets before returning, as in the other template responses.
		if (result != null) {
			result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
			result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
			result.setUSER_NAME(OutputSanitizationUtils.stripXSS(result.getUSER_NAME()));
			result.setSNMP_COMMUNITY(OutputSanitizationUtils.stripXSS(result.getSNMP_COMMUNITY()));
			result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
			result.setPASSWORD("safeway_blank");
			result.setEXTRA_PASSWORD("safeway_blank");
			result.setSNMP_COMMUNITY("safeway_blank");
		}

		logger.debug("SOAP Web-service updateAuthenticationTemplate has ended");
		logger.trace("SOAP Web-service end | Name : updateAuthenticationTemplate | Returning => " + result);

		return result;
	}

	
	/**
		 * The Web-service responsible to remove an Authentication Template from the system. 
		 * @param request The original HTTP request object.
		 * @param templateId The system identifier of the Authentication Template to be removed from the system. 
		 * @return true, if the Authentication Template was removed, else, false. 
		 * @throws Exception Unhandled Exceptions. 
		 **/
	@RequestMapping(value = "/{templateId}", method = RequestMethod.DELETE, headers = "Accept=application/json")
	@Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates", 
		category = "delete")
	public @ResponseBody boolean deleteAuthenticationTemplate(HttpServletRequest request,@PathVariable int templateId) 
			throws Exception {
		final int userSite;

		// Every lookup and delete below is scoped to the caller's site, not to a site from the
		// request.
		userSite = ((BackBoxPrincipal)request.getUserPrincipal()).getSiteId();

		AuthenticationTemplate old_authentication = authenManager.getAuthenticationTemplateById(userSite ,templateId); 

		// The audit entry is built from the stored template and written before the delete, so it
		// still has the template's data. An id not found in the caller's site is neither audited
		// nor deleted, and false is returned.
		if (old_authentication != null) {
			auditManager.deleteAuthenticationTemplate(
					request.getUserPrincipal().getName(),
					"DeleteAuthenticationTemplates",
					old_authentication,
					"");

			return authenManager.deleteAuthenticationTemplate(userSite ,templateId);
		}

		return false;
	}

	
	/**
	 * The Web-service responsible to fetch list of all Authentication Templates per the specified site identifier.
	 * @param request The original HTTP request object.
	 * @param siteId The system site identifier. 
	 * @return list of all retrieved Authentication Templates. 
	 * @throws Exception Unhandled Exceptions. 
	 **/
	@RequestMapping(value = "/bySite/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates",
		category = "read")
	public @ResponseBody List<AuthenticationTemplate> getAuthenticationTemplates(HttpServletRequest request,
			@PathVariable int siteId) 
					throws Exception {
		List<AuthenticationTemplate> result = null;

		result = authenManager.getAllAuthenticationTempatesPerSiteID(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), 
				siteId);

		if (result != null) {
			for (AuthenticationTemplate template : result) {
				if (template != null) {
					template.setSITE_NAME(OutputSanitizationUtils.stripXSS(template.getSITE_NAME()));
					template.setNAME(OutputSanitizationUtils.stripXSS(template.getNAME()));
					template.setUSER_NAME(OutputSanitizationUtils.stripXSS(template.getUSER_NAME()));
					template.setSNMP_COMMUNITY(OutputSanitizationUtils.stripXSS(template.getSNMP_COMMUNITY()));
					template.setDESCRIPTION(OutputSanitizationUtils.stripXSS(template.getDESCRIPTION()));
					template.setPASSWORD("safeway_blank");
					template.setEXTRA_PASSWORD("safeway_blank");
					template.setSNMP_COMMUNITY("safeway_blank");
				}
			}
		}

		return result;
	}
	
	/**
	 * The Web-service responsible to fetch list of all Authentication Templates in the system.
	 * @param request The original HTTP request object.
	 * @return list of all retrieved Authentication Templates. 
	 * @throws Exception Unhandled Exceptions. 
	 **/
    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates", 
    	category = "read")
	public @ResponseBody List<AuthenticationTemplate> selectAllAuthenticationTemplates(HttpServletRequest request) 
			throws Exception {
		List<AuthenticationTemplate> result = null;
		result = authenManager.getAllAuthenticationTemplates(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());

		if (result != null) {
			for (AuthenticationTemplate template : result) {
				if (template != null) {
					template.setSITE_NAME(OutputSanitizationUtils.stripXSS(template.getSITE_NAME()));
					template.setNAME(OutputSanitizationUtils.stripXSS(template.getNAME()));
					template.setUSER_NAME(OutputSanitizationUtils.stripXSS(template.getUSER_NAME()));
					template.setSNMP_COMMUNITY(OutputSanitizationUtils.stripXSS(template.getSNMP_COMMUNITY()));
					template.setDESCRIPTION(OutputSanitizationUtils.stripXSS(template.getDESCRIPTION()));
					template.setPASSWORD("safeway_blank");
					template.setEXTRA_PASSWORD("safeway_blank");
					template.setSNMP_COMMUNITY("safeway_blank");
				}
			}
		}

		return result;
	}

	/**
	 * The Web-service responsible to fetch number of all Authentication Templates in the system.
	 * @param request The original HTTP request object.
	 * @return the number of Authentication Templates. 
	 * @throws Exception Unhandled Exceptions.
	 **/
	@RequestMapping(value = "/size", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates", 
	category = "read")
	public @ResponseBody int countAllAuthenticationTemplates(HttpServletRequest request) throws Exception {
		return authenManager.selectCountAllTemplates(
				((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
	}

	/**
	* The Web-service responsible to remove list of Authentication Templates from the system given their system identifiers.
	* @param request The original HTTP request object.
	* @param IDsArray The array of identifiers of the Authentication Templates to be removed from the system. 
	* @return <i>true</i>, if the Authentication Templates was removed, else, false.
	* @throws Exception Unhandled Exceptions.
	**/
	@RequestMapping(value = "/deleteMultipleTemplates", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "templates",
	category = "delete")
	public @ResponseBody boolean deleteAuthenticationTemplates(HttpServletRequest request, 
			@RequestBody int[] IDsArray) throws Exception {
		final int userSite;

		userSite = ((BackBoxPrincipal)request.getUserPrincipal()).getSiteId();

		// One audit entry is written per id, before the batch delete, using the template as it was
		// stored. An id with no stored template passes null to the audit call.
		for (int template_id : IDsArray) {	
			AuthenticationTemplate old_authentication = authenManager.getAuthenticationTemplateById(userSite ,template_id); //will be used in audit
			auditManager.deleteAuthenticationTemplate( request.getUserPrincipal().getName(),
					"DeleteAuthenticationTemplates",
					old_authentication,
					""); 
		}

		// A single result covers the whole batch. The manager decides what partial success
		// returns.
		return authenManager.deleteAuthenticationTemplates(userSite, IDsArray);
	}
	
	/** Echo-Reply Health-check service. **/
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception {
		return "echo";
	}
	
	/**
	 * Handles generic errors or exceptions.
	 * @param request The original HTTP request object.
	 * @param exception The {@link Exception} instance.
	 * @return The {@link ModelAndView} object that contains the error.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		// The exception message goes into the JSON body under the key "General Error", with status
		// 500. It applies to every handler in this controller, including bad numeric path values.
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
