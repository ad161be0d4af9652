/*
 * Serves terminal session history records under /access/history for the caller's site. Both the
 * full list and a text-filtered list come from the same DeviceInfoManager call, and a null filter
 * requests every record. Before the records are serialized, six text fields of each non-null
 * record are replaced in place with their stripXSS results. The site id is taken from the
 * request's BackBoxPrincipal. Exceptions escaping a handler are returned by handleError as a JSON
 * body with status 500.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.objects.DeviceHistory;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Controller
@RequestMapping(value = { "/access/history" })
public class AccessHistoryController 
{
    private final static Logger logger = Logger.getLogger(AccessHistoryController.class);       
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	private final DeviceInfoManager deviceInfoManager;
    //------------------------------------------------------------------------------------
    /**
     * Constructor
     * 
     * @param deviceInfoManager
     */
    @Autowired
    public AccessHistoryController(DeviceInfoManager deviceInfoManager) 
    {
            this.deviceInfoManager = deviceInfoManager;
    }    
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "" }, method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "access", action = "history", category ="read")
    public @ResponseBody List<DeviceHistory> getAllTerminalHistories(HttpServletRequest request) throws Exception 
    {
    	// Passing null as the filter asks the manager for all histories of the site. A site id of
    	// 0 is passed through as is.
    	List<DeviceHistory> result = deviceInfoManager.getAllTerminalHistoriesByFilter(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), null);
    	if(result != null)
    		for(DeviceHistory history : result)
    			if(history != null)
    				cleanDeviceHistoryOut(history);
    	return result;
    }    
    //------------------------------------------------------------------------------------
    @RequestMapping(value = { "/filtered" }, method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "access", action = "history", category ="read")
    public @ResponseBody List<DeviceHistory> getAllTerminalHistoriesByFilter(HttpServletRequest request, @RequestBody String filterText) throws Exception 
    {
    	// The whole POST body is taken as the filter text; how it matches records is decided by
    	// the manager.
    	List<DeviceHistory> result = deviceInfoManager.getAllTerminalHistoriesByFilter(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), filterText);
    	if(result != null)
    		for(DeviceHistory history : result)
    			if(history != null)
    				cleanDeviceHistoryOut(history);
    	return result;
    }
    //------------------------------------------------------------------------------------	
    private DeviceHistory cleanDeviceHistoryIn(DeviceHistory history)
    {
    	// Inbound counterpart of cleanDeviceHistoryOut: the same six fields go through stripJS
    	// instead of stripXSS. The same instance is returned, and null passes straight through.
    	if(history != null)
    	{
    		history.setEXECUTIONTYPE(OutputSanitizationUtils.stripJS(history.getEXECUTIONTYPE()));
    		history.setSTATUS(OutputSanitizationUtils.stripJS(history.getSTATUS()));
    		history.setSTATUSREASON(OutputSanitizationUtils.stripJS(history.getSTATUSREASON()));	
    		history.setFILENAME(OutputSanitizationUtils.stripJS(history.getFILENAME()));
    		history.setInventory(OutputSanitizationUtils.stripJS(history.getInventory()));
    		history.setTimeStampForSOAP(OutputSanitizationUtils.stripJS(history.getTimeStampForSOAP()));
    	}
    	return history;
    }
    //------------------------------------------------------------------------------------	
    private DeviceHistory cleanDeviceHistoryOut(DeviceHistory history)
    {
    	// Replaces each of the six text fields with its stripXSS result on the given instance and
    	// returns that same instance; null is returned unchanged.
    	if(history != null)
    	{
    		history.setEXECUTIONTYPE(OutputSanitizationUtils.stripXSS(history.getEXECUTIONTYPE()));
    		history.setSTATUS(OutputSanitizationUtils.stripXSS(history.getSTATUS()));
    		history.setSTATUSREASON(OutputSanitizationUtils.stripXSS(history.getSTATUSREASON()));	
    		history.setFILENAME(OutputSanitizationUtils.stripXSS(history.getFILENAME()));
    		history.setInventory(OutputSanitizationUtils.stripXSS(history.getInventory()));
    		history.setTimeStampForSOAP(OutputSanitizationUtils.stripXSS(history.getTimeStampForSOAP()));
    	}
    	return history;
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
         // Puts the exception message under the model key "General Error" for jsonView; the
         // annotation supplies status 500.
         return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }    
}
