/*
 * Maps /devices/inventory with only an unguarded echo endpoint and a shared error handler that
 * turns any exception into an HTTP 500 JSON body.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.server.authorization.Permissions;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/** 
* DeviceInventory controller with REST API
*
*/

@Controller
@RequestMapping("/devices/inventory")
public class DeviceInventoryController {

	private static final Logger logger = Logger.getLogger(DeviceInventoryController.class);

	/**
	 * This view is used only by handleError to render its error model as JSON.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	/**
	 * Permission checks are skipped, and the fixed text "echo" is returned so a client can confirm
	 * this mapping answers.
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip=true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception 	{
		return "echo";
	}

	/**
	 * Status 500 is returned with the key "General Error" mapped to the exception message.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip=true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
