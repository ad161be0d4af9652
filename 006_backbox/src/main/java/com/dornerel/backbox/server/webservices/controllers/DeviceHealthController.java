/*
 * Exposes a REST endpoint under /devices/health that stops all running monitors for one device
 * within the caller's site, plus an unguarded echo check. Any exception from a handler here is
 * rendered by handleError as an HTTP 500 JSON body.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/** 
* DeviceHealth controller with REST API
*
*/

@Controller
@RequestMapping("/devices/health")
public class DeviceHealthController {

	private static final Logger logger = Logger.getLogger(DeviceHealthController.class);

	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	private final DeviceInfoManager deviceInfoManager;

	/**
	 * Spring injects the DeviceInfoManager used by terminateDevice.
	 */
	@Autowired
	public DeviceHealthController(DeviceInfoManager deviceInfoManager) {
		this.deviceInfoManager = deviceInfoManager;
	}

	/**
	 * A GET request triggers the termination. The caller's site id is passed along with the device
	 * id.
	 */
	@RequestMapping(value = "/terminate/{deviceId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(
			roles = {"administrator","custom"},
			section = "devices",
			action = "checkups",
			category = "terminate"
	)
	public @ResponseBody boolean terminateDevice(HttpServletRequest request, @PathVariable int deviceId) throws Exception 	{
		deviceInfoManager.terminateAllRunningMonitorsForDevice(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceId);
		// True is returned whenever the manager call returns normally; a thrown exception goes to
		// handleError instead.
		return true;
	}

	/**
	 * Permission checks are skipped, and the fixed text "echo" is returned.
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip=true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception 	{
		return "echo";
	}

	/**
	 * Any handler exception becomes status 500 with "General Error" mapped to the exception
	 * message.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip=true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
