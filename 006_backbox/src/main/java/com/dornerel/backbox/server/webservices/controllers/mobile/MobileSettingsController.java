/*
 * Serves the mobile settings endpoint that lists agent information for the logged-in user's site.
 * The handler takes the site id from the BackBoxPrincipal, fetches the list from
 * MobileSettingsManager and cleans each AgentInfo in place with stripXSS before Spring serializes
 * the list. An echo endpoint without permission checks lets clients test the connection.
 * Exceptions from this controller become a 500 JSON response.
 */
package com.dornerel.backbox.server.webservices.controllers.mobile;

import com.dornerel.backbox.business.logic.controller.mobile.MobileSettingsManager;
import com.dornerel.backbox.business.objects.mobile.AgentInfo;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * Controller for managing the mobile Settings data and AgentInfo objects.
 */
@Controller
@RequestMapping("/mobile/settings")
public class MobileSettingsController {

	private static final Logger logger = Logger.getLogger(MobileSettingsController.class);

	// Used to render error responses as JSON
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	/**
	 * Injected by Spring; the only source of agent data here.
	 */
	@Autowired
	private MobileSettingsManager mobileSettingsManager;

	/**
	 * Returns a list of AgentInfo's for the current site. Returns in JSON.
	 *
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/agents", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
	public @ResponseBody
	List<AgentInfo> getAgentsInfo(HttpServletRequest request) throws Exception {
		// Fails with a NullPointerException or a cast error when the principal is missing or not a
		// BackBoxPrincipal. handleError turns both into a 500.
		List<AgentInfo> resultList = mobileSettingsManager.getAgentsInfo(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
		// A null result is returned as is.
		if (resultList != null) {
			for (AgentInfo agentInfo : resultList) {
				// Null agents are kept in the list uncleaned.
				if (agentInfo != null) {
					cleanAgentInfoOut(agentInfo);
				}
			}
		}
		return resultList;
	}

	/**
	 * Rewrites name, site, host, status, version and disk with stripJS in place. Null in gives
	 * null out.
	 */
	private AgentInfo cleanAgentInfoIn(AgentInfo agentInfo) {
		if (agentInfo == null) {
			return null;
		}

		agentInfo.setName(OutputSanitizationUtils.stripJS(agentInfo.getName()));
		agentInfo.setSite(OutputSanitizationUtils.stripJS(agentInfo.getSite()));
		agentInfo.setHost(OutputSanitizationUtils.stripJS(agentInfo.getHost()));
		agentInfo.setStatus(OutputSanitizationUtils.stripJS(agentInfo.getStatus()));
		agentInfo.setVersion(OutputSanitizationUtils.stripJS(agentInfo.getVersion()));
		agentInfo.setDisk(OutputSanitizationUtils.stripJS(agentInfo.getDisk()));

		return agentInfo;
	}

	/**
	 * Same six fields as cleanAgentInfoIn but through stripXSS. The caller relies on the in-place
	 * change, not on the returned reference.
	 */
	private AgentInfo cleanAgentInfoOut(AgentInfo agentInfo) {
		if (agentInfo == null) {
			return null;
		}

		agentInfo.setName(OutputSanitizationUtils.stripXSS(agentInfo.getName()));
		agentInfo.setSite(OutputSanitizationUtils.stripXSS(agentInfo.getSite()));
		agentInfo.setHost(OutputSanitizationUtils.stripXSS(agentInfo.getHost()));
		agentInfo.setStatus(OutputSanitizationUtils.stripXSS(agentInfo.getStatus()));
		agentInfo.setVersion(OutputSanitizationUtils.stripXSS(agentInfo.getVersion()));
		agentInfo.setDisk(OutputSanitizationUtils.stripXSS(agentInfo.getDisk()));

		return agentInfo;
	}

	/**
	 * Used for testing from the client to ensure the connection is up
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody
	String echoReply(HttpServletRequest request) throws Exception {
		// Constant reply; permission checks are skipped so any client can reach it.
		return "echo";
	}

	/**
	 * Catches any exception from this controller's handlers and renders a JSON object with the key
	 * "General Error" and the exception message, with status 500.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
