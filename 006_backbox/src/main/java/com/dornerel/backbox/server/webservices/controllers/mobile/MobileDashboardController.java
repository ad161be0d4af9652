/*
 * Serves GET endpoints under /mobile/dashboard that return system information, license
 * information, device data by type and chart data by type for the caller's site. Each handler
 * takes the site id from the request's BackBoxPrincipal and delegates to MobileDashboardManager.
 * System and license results have each text field passed through OutputSanitizationUtils.stripXSS
 * in place before serialization, while device and chart data are returned as the manager gives
 * them. Exceptions go to handleError, which answers HTTP 500 with the message in a JSON body.
 */
package com.dornerel.backbox.server.webservices.controllers.mobile;

import com.dornerel.backbox.business.logic.controller.mobile.MobileDashboardManager;
import com.dornerel.backbox.business.objects.mobile.DashboardChartData;
import com.dornerel.backbox.business.objects.mobile.DashboardData;
import com.dornerel.backbox.business.objects.mobile.LicenseInfo;
import com.dornerel.backbox.business.objects.mobile.SystemInfo;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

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

@Controller
@RequestMapping(value = "/mobile/dashboard")
public class MobileDashboardController {

	private static final Logger logger = Logger.getLogger(MobileDashboardController.class);

	/**
	 * A single Jackson JSON view per controller bean, shared by all error responses from
	 * handleError.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	/**
	 * Spring injects the manager; each data endpoint calls it with the caller's site id first.
	 */
	@Autowired
	private MobileDashboardManager mobileDashboardManager;

	/**
	 * All four data endpoints carry the same tag: roles administrator or custom with
	 * dashboard/dashboard/read.
	 */
	@RequestMapping(value = "/system", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "dashboard", action = "dashboard", category = "read")
	public @ResponseBody SystemInfo getSystemInfo(HttpServletRequest request) throws Exception {

		// A null principal makes getSiteId throw, giving a 500 JSON error; a null SystemInfo is
		// passed through as an empty body.
		return cleanSystemInfoOut(mobileDashboardManager.getSystemInfo(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId()));
	}

	@RequestMapping(value = "/license", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "dashboard", action = "dashboard", category = "read")
	public @ResponseBody LicenseInfo getLicenseInfo(HttpServletRequest request) throws Exception {

		// License fields are sanitized in place by cleanLicenseInfoOut before the object is
		// returned.
		return cleanLicenseInfoOut(mobileDashboardManager.getLicenseInfo(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId()));
	}

	/**
	 * type comes from the path as a raw string and is passed to the manager unchanged, for example
	 * /devices/all passes all.
	 */
	@RequestMapping(value = "/devices/{type}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "dashboard", action = "dashboard", category = "read")
	public @ResponseBody DashboardData getDevicesData(HttpServletRequest request, @PathVariable String type) throws Exception {

		return mobileDashboardManager.getDevicesData(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), type);
	}

	/**
	 * Same pattern as the device endpoint, with type taken from the path and the manager's chart
	 * object returned directly.
	 */
	@RequestMapping(value = "/chart/{type}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "dashboard", action = "dashboard", category = "read")
	public @ResponseBody DashboardChartData getChartData(HttpServletRequest request, @PathVariable String type) throws Exception {

		return mobileDashboardManager.getChartData(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), type);
	}






	private SystemInfo cleanSystemInfoIn(SystemInfo systemInfo) {
		if(systemInfo == null) {
			return null;
		}
		systemInfo.setVersion(OutputSanitizationUtils.stripJS(systemInfo.getVersion()));
		systemInfo.setHost(OutputSanitizationUtils.stripJS(systemInfo.getHost()));
		systemInfo.setMemory(OutputSanitizationUtils.stripJS(systemInfo.getMemory()));
		systemInfo.setDisk(OutputSanitizationUtils.stripJS(systemInfo.getDisk()));
		return systemInfo;
	}

	/**
	 * Replaces version, host, memory and disk with their stripXSS results on the same object; null
	 * in gives null out.
	 */
	private SystemInfo cleanSystemInfoOut(SystemInfo systemInfo) {
		if(systemInfo == null) {
			return null;
		}
		systemInfo.setVersion(OutputSanitizationUtils.stripXSS(systemInfo.getVersion()));
		systemInfo.setHost(OutputSanitizationUtils.stripXSS(systemInfo.getHost()));
		systemInfo.setMemory(OutputSanitizationUtils.stripXSS(systemInfo.getMemory()));
		systemInfo.setDisk(OutputSanitizationUtils.stripXSS(systemInfo.getDisk()));
		return systemInfo;
	}

	private LicenseInfo cleanLicenseInfoIn(LicenseInfo licenseInfo) {
		if(licenseInfo == null) {
			return null;
		}
		licenseInfo.setMaintenanceStatus(OutputSanitizationUtils.stripJS(licenseInfo.getMaintenanceStatus()));
		licenseInfo.setMaintenanceExpirationDate(OutputSanitizationUtils.stripJS(licenseInfo.getMaintenanceExpirationDate()));
		licenseInfo.setBackupsStatus(OutputSanitizationUtils.stripJS(licenseInfo.getBackupsStatus()));
		licenseInfo.setBackupsExpirationDate(OutputSanitizationUtils.stripJS(licenseInfo.getBackupsExpirationDate()));
		licenseInfo.setHealthStatus(OutputSanitizationUtils.stripJS(licenseInfo.getHealthStatus()));
		licenseInfo.setHealthExpirationDate(OutputSanitizationUtils.stripJS(licenseInfo.getHealthExpirationDate()));
		licenseInfo.setComplianceStatus(OutputSanitizationUtils.stripJS(licenseInfo.getComplianceStatus()));
		licenseInfo.setComplianceExpirationDate(OutputSanitizationUtils.stripJS(licenseInfo.getComplianceExpirationDate()));
		return licenseInfo;
	}

	/**
	 * Rewrites the four status and expiration-date pairs (maintenance, backups, health,
	 * compliance) through stripXSS in place; a new LicenseInfo text field must be added here to be
	 * sanitized.
	 */
	private LicenseInfo cleanLicenseInfoOut(LicenseInfo licenseInfo) {
		if(licenseInfo == null) {
			return null;
		}
		licenseInfo.setMaintenanceStatus(OutputSanitizationUtils.stripXSS(licenseInfo.getMaintenanceStatus()));
		licenseInfo.setMaintenanceExpirationDate(OutputSanitizationUtils.stripXSS(licenseInfo.getMaintenanceExpirationDate()));
		licenseInfo.setBackupsStatus(OutputSanitizationUtils.stripXSS(licenseInfo.getBackupsStatus()));
		licenseInfo.setBackupsExpirationDate(OutputSanitizationUtils.stripXSS(licenseInfo.getBackupsExpirationDate()));
		licenseInfo.setHealthStatus(OutputSanitizationUtils.stripXSS(licenseInfo.getHealthStatus()));
		licenseInfo.setHealthExpirationDate(OutputSanitizationUtils.stripXSS(licenseInfo.getHealthExpirationDate()));
		licenseInfo.setComplianceStatus(OutputSanitizationUtils.stripXSS(licenseInfo.getComplianceStatus()));
		licenseInfo.setComplianceExpirationDate(OutputSanitizationUtils.stripXSS(licenseInfo.getComplianceExpirationDate()));
		return licenseInfo;
	}

	/**
	 * Returns the constant text echo and is tagged to skip the permission check, so it answers
	 * without dashboard rights.
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception {

		return "echo";
	}

	/**
	 * Handles any Exception from this controller's handlers with HTTP 500 and a model entry keyed
	 * General Error holding the exception message, rendered by the shared JSON view.
	 */
	@ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest req, Exception exception) {

		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
