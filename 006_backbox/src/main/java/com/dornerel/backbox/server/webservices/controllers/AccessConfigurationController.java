/*
 * Serves the /access/configuration endpoints: license usage counts, listing and switching the
 * "access" flag on devices, and the terminal session timeout. License and device calls are scoped
 * by the site id of the caller's BackBoxPrincipal. A site id above zero narrows the license query
 * to that site. The timeout lives under one key in a properties file at a fixed path. It is
 * created with a default of 15 on first read. On save it is rewritten and then pushed to the
 * running GuacamoleTunnelServlet instance. Exceptions that escape a handler are rendered by
 * handleError as a JSON body with status 500.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.LicenseDataObject;
import com.dornerel.backbox.business.objects.TerminalConfiguration;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.GuacamoleTunnelServlet;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.io.File;
import java.util.List;
import java.util.Properties;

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
@RequestMapping(value = { "/access/configuration" })
public class AccessConfigurationController 
{
    private final static Logger logger = Logger.getLogger(AccessConfigurationController.class);       
    // View shared by handleError to render its model as JSON; it is created once per controller
    // instance.
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	// Read by getTerminalConfiguration and rewritten by saveTerminalConfiguration; both handlers
	// only touch the key "terminal.session.timeout" in it.
	private static final String propertiesFilePath = "/backbox/default/conf/terminal.properties";
	private final BackBoxLicenseManager backBoxLicenseManager;
	private final DeviceManager deviceManager;
    //------------------------------------------------------------------------------------
    /**
     * Constructor
     * 
     * @param backBoxLicenseManager
     * @param deviceManager
     */
    @Autowired
    public AccessConfigurationController(BackBoxLicenseManager backBoxLicenseManager, DeviceManager deviceManager) 
    {
            this.backBoxLicenseManager = backBoxLicenseManager;
            this.deviceManager = deviceManager;
    }
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "/license" }, method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "access", action = "configuration", category ="read")
    public @ResponseBody LicenseDataObject getComplianceLicenseInformation(HttpServletRequest request) throws Exception 
    {
    	// The cast assumes the authenticated principal is a BackBoxPrincipal. For example, site id
    	// 3 leads to getSiteStatus(3), while site id 0 or a negative id falls back to
    	// getOverallStatus().
    	int userSite = ((BackBoxPrincipal)request.getUserPrincipal()).getSiteId();    	
    	BackBoxLicenseStatus overallStatus = ((userSite > 0)?backBoxLicenseManager.getSiteStatus(userSite):backBoxLicenseManager.getOverallStatus());
    	// Only the allowed and used access counts come from the status; the last two constructor
    	// arguments are always 0. A missing status yields four zeros instead of an error.
    	if(overallStatus != null)
    		return new LicenseDataObject(overallStatus.getAccessAllowed(), overallStatus.getAccessUsed(), 0, 0);
    	else
    		return new LicenseDataObject(0, 0, 0, 0); // default
    }    
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "/enabled/{enable}" }, method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "access", action = "configuration", category ="read")
    public @ResponseBody List<ItemInJob> getDeviceComplianceByEnable(HttpServletRequest request, @PathVariable boolean enable) throws Exception 
    {
    	// The path flag selects which devices are returned: true gives the devices enabled for the
    	// "access" feature in the caller's site, false gives the disabled ones.
    	List<ItemInJob> result = deviceManager.getAllDevicesByEnable(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), "access", enable);
    	if(result != null)
    		for(ItemInJob item : result)
    			if(item != null)
    			{
    				// Each string field is replaced in place with its stripXSS result before
    				// Jackson serializes the list. Null items stay in the list untouched.
    				item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
    				item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
    				item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
    				item.setSiteName(OutputSanitizationUtils.stripXSS(item.getSiteName()));
    				item.setItemProductType(OutputSanitizationUtils.stripXSS(item.getItemProductType()));    				
    			}
    	return result;
    }    
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "/enable/{enable}" }, method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "access", action = "configuration", category = "edit")
    public @ResponseBody void updateDevicesComplianceEnable(HttpServletRequest request, @RequestBody List<Integer> devicesIds, @PathVariable boolean enable) throws Exception 
    {
    	// A null or empty id list skips the manager call, so the PUT returns an empty body and
    	// nothing changes.
    	if(devicesIds != null && devicesIds.size() > 0)
    		deviceManager.updateDevicesEnable(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), devicesIds, "access", enable);
    }    
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "" }, method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "access", action = "configuration", category ="read")
    public @ResponseBody TerminalConfiguration getTerminalConfiguration(HttpServletRequest request) throws Exception 
    {
    	try
    	{
    		File propertiesFile = new File(propertiesFilePath);
    		// When the file exists, the timeout comes from the key and defaults to 15 if the key
    		// is absent or the load returns null. A non-numeric value makes parseInt throw, which
    		// the catch below turns into a null body.
    		if(propertiesFile.exists())
    		{
    			Properties terminalProperties = FileUtils.LoadPropertiesFile(propertiesFilePath);
    			if(terminalProperties != null)
    				return new TerminalConfiguration((terminalProperties.getProperty("terminal.session.timeout") != null)?Integer.parseInt(terminalProperties.getProperty("terminal.session.timeout")):15);
    			else
    				return new TerminalConfiguration(15);
    		}
    		else
    		{
    			// A missing file is created and seeded with the default, so later reads find the
    			// key. If createNewFile returns false, nothing is written, but 15 is still
    			// returned.
    			boolean created = propertiesFile.createNewFile();
    			if(created)
    			{
	    			Properties terminalProperties = new Properties();
	    			terminalProperties.setProperty("terminal.session.timeout", "15");
	    			FileUtils.SavePropertiesFile(terminalProperties, propertiesFilePath);
    			}
    			return new TerminalConfiguration(15);
    		}
    	}
    	catch(Exception e)
    	{
    		// Any failure here, whether an I/O error creating the file or an unparsable timeout,
    		// answers with a null body instead of reaching handleError.
    		return null;    		
    	}    	
    }
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "" }, method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "access", action = "configuration", category ="edit")
    public @ResponseBody boolean saveTerminalConfiguration(HttpServletRequest request, @RequestBody TerminalConfiguration terminalConfiguration) throws Exception 
    {
    	// A null request body is answered with false without touching the file.
    	if(terminalConfiguration == null)
    		return false;
    	try
    	{
			// The existing properties are loaded first so that any other keys in the file survive
			// the rewrite. A null from the load throws at setProperty and ends in the false below.
			Properties terminalProperties = FileUtils.LoadPropertiesFile(propertiesFilePath);
			terminalProperties.setProperty("terminal.session.timeout", String.valueOf(terminalConfiguration.getSessionTimeout()));
			// The file is written before the running servlet is updated. So a false from
			// updateConfiguration can follow a file that already holds the new timeout.
			FileUtils.SavePropertiesFile(terminalProperties, propertiesFilePath);
	    	// update the client
	    	return GuacamoleTunnelServlet.getInstance().updateConfiguration(terminalConfiguration);    		
    	}
    	catch(Exception e)
    	{
    		return false;    		
    	}    	
    }
    //------------------------------------------------------------------------------------	
    private TerminalConfiguration cleanTerminalConfigurationIn(TerminalConfiguration terminalConfiguration)
    {
    	// Returns its argument unchanged; no field is altered.
    	return terminalConfiguration;
    }
    //------------------------------------------------------------------------------------	
    private TerminalConfiguration cleanTerminalConfigurationOut(TerminalConfiguration terminalConfiguration)
    {
    	// Returns its argument unchanged; no field is altered.
    	return terminalConfiguration;
    }
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "/echo" }, method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = { "administrator" }, section = "any", action = "any", category ="read")
    public @ResponseBody String echoReply(HttpServletRequest request) throws Exception 
    {
         // Fixed reply used as a reachability check; only the administrator role passes its
         // permission rule.
         return "echo";
    }    
    //------------------------------------------------------------------------------------
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(roles = { "ALL" }, section = "any", action = "any", category ="read")
    public ModelAndView handleError(HttpServletRequest request, Exception exception) 
    {
         // The exception message is stored under the model key "General Error" and serialized by
         // jsonView. The 500 status comes from the annotation, not from the model.
         return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }    
}
