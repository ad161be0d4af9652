/*
 * Serves the license settings and dashboard endpoints under /settings/licenses by delegating to
 * the injected BackBoxLicenseManager and shaping its results for JSON responses. Most handlers
 * read the caller's site id from the BackBoxPrincipal: a site id of 0 gets overall data, while
 * other ids are narrowed to that site's status. String fields of returned license objects are
 * passed through OutputSanitizationUtils.stripXSS via their setters before serialization. An
 * exception from any handler ends in handleError, which answers with status 500 and a JSON body
 * holding the message.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.business.objects.BackBoxLicense;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.DashBoardLicenseData;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Controller
@RequestMapping(value = "/settings/licenses")
public class LicensesController {

	/**
	 * Used only by handleError to render its model as a JSON object.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	/**
	 * Single collaborator behind every handler, set once through constructor injection.
	 */
	private final BackBoxLicenseManager backBoxLicenseManager;

	@Autowired
	public LicensesController(BackBoxLicenseManager backBoxLicenseManager) {
		this.backBoxLicenseManager = backBoxLicenseManager;
	}

	/**
	 * The .+ pattern keeps dots in the name, so a name like "site1.lic" reaches the manager whole
	 * instead of having its suffix treated as a file extension.
	 */
	@RequestMapping(value = "/{licenseName:.+}", method = RequestMethod.DELETE, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "license", category = "delete")
	public @ResponseBody void deleteLicense(HttpServletRequest request, @PathVariable String licenseName)
			throws Exception {
		backBoxLicenseManager.deleteLicense(licenseName);
	}

	@RequestMapping(value = "/getLicenseInfo", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "license", category = "read")
	public @ResponseBody BackBoxLicense getLicenseInfo(HttpServletRequest request) throws Exception {
		// The cast requires the request to carry an authenticated principal of type
		// BackBoxPrincipal.
		int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
		BackBoxLicense result = backBoxLicenseManager.getOverallLicense();
		// For a site-bound user (site id above 0), the seven allowance flags of the overall
		// license are overwritten with that site's values, while names, dates and ids stay from
		// the overall license; e.g. a site 3 user sees the overall company name but site 3's
		// backup and health allowances.
		if (userSite > 0) {
			BackBoxLicenseStatus siteStatus = backBoxLicenseManager.getSiteStatus(userSite);
			result.setBackupsSimpleAllowed(siteStatus.getBackupsSimpleAllowed());
			result.setBackupsComplexAllowed(siteStatus.getBackupsComplexAllowed());
			result.setHealthComplexAllowed(siteStatus.getHealthComplexAllowed());
			result.setHealthSimpleAllowed(siteStatus.getHealthSimpleAllowed());
			result.setComplianceComplexAllowed(siteStatus.getComplianceComplexAllowed());
			result.setComplianceSimpleAllowed(siteStatus.getComplianceSimpleAllowed());
			result.setAccessAllowed(siteStatus.getAccessAllowed());
		}
		if (result != null) {
			// Six text fields are sanitized here; the health and compliance expiration dates are
			// left as the manager returned them.
			result.setCompanyName(OutputSanitizationUtils.stripXSS(result.getCompanyName()));
			result.setBackupsExpirationDate(OutputSanitizationUtils.stripXSS(result.getBackupsExpirationDate()));
			result.setMaintenanceExpirationDate(OutputSanitizationUtils.stripXSS(result.getMaintenanceExpirationDate()));
			result.setHost(OutputSanitizationUtils.stripXSS(result.getHost()));
			result.setFilename(OutputSanitizationUtils.stripXSS(result.getFilename()));
			result.setLicenseId(OutputSanitizationUtils.stripXSS(result.getLicenseId()));
		}
		return result;
	}

	@RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "license", category = "read")
	public @ResponseBody List<BackBoxLicense> getLicenseAllLicenses(HttpServletRequest request) throws Exception {
		// The list holds at most one entry, the aggregate license, and is empty when the manager
		// returns null.
		List<BackBoxLicense> result = new ArrayList<BackBoxLicense>();
		BackBoxLicense aggregateLicense = backBoxLicenseManager.getAggregateLicense();
		if (aggregateLicense != null) {
			result.add(aggregateLicense);
		}
		if (result != null) {
			// Unlike getLicenseInfo, this loop also sanitizes the health and compliance expiration
			// dates, eight fields in all.
			for (BackBoxLicense license : result) {
				if (license != null) {
					license.setCompanyName(OutputSanitizationUtils.stripXSS(license.getCompanyName()));
					license.setBackupsExpirationDate(
							OutputSanitizationUtils.stripXSS(license.getBackupsExpirationDate()));
					license.setMaintenanceExpirationDate(
							OutputSanitizationUtils.stripXSS(license.getMaintenanceExpirationDate()));
					license.setHost(OutputSanitizationUtils.stripXSS(license.getHost()));
					license.setFilename(OutputSanitizationUtils.stripXSS(license.getFilename()));
					license.setLicenseId(OutputSanitizationUtils.stripXSS(license.getLicenseId()));
					license.setHealthExpirationDate(OutputSanitizationUtils.stripXSS(license.getHealthExpirationDate()));
					license.setComplianceExpirationDate(
							OutputSanitizationUtils.stripXSS(license.getComplianceExpirationDate()));
				}
			}
		}
		return result;
	}

	@RequestMapping(value = "/getDashboardInfo", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "dashboard", action = "dashboard", category = "read")
	public @ResponseBody DashBoardLicenseData getLicenseInfoForDashboard(HttpServletRequest request) throws Exception {
		int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
		BackBoxLicense license = backBoxLicenseManager.getOverallLicense();
		// A site id of exactly 0 reads the overall status; any other value, negative included,
		// goes to getSiteStatus. Counts are thus per site for site-bound users, while expiration
		// dates always come from the overall license.
		BackBoxLicenseStatus siteStatus = userSite == 0 ? backBoxLicenseManager.getOverallStatus()
				: backBoxLicenseManager.getSiteStatus(userSite);
		// Arguments are positional, so their order must match the DashBoardLicenseData
		// constructor; the last one is an empty string.
		DashBoardLicenseData result = new DashBoardLicenseData(siteStatus.getBackupsSimpleAllowed(),
				siteStatus.getBackupsComplexAllowed(), siteStatus.getBackupsSimpleUsed(),
				siteStatus.getBackupsComplexUsed(), siteStatus.getBackupsSimpleUsed(),
				siteStatus.getBackupsComplexUsed(), license.getBackupsExpirationDate(),
				license.getMaintenanceExpirationDate(), "");
		// An expired maintenance status replaces the maintenance date with the text "License
		// expired", which then gets the same sanitizing as a real date.
		if (siteStatus.getMaintenanceStatus() == BackBoxLicenseStatus.Status.EXPIRED)
			result.setLicenseMaintenanceDate("License expired");
		if (result != null) {
			result.setLicenseExpirationDate(OutputSanitizationUtils.stripXSS(result.getLicenseExpirationDate()));
			result.setLicenseMaintenanceDate(OutputSanitizationUtils.stripXSS(result.getLicenseMaintenanceDate()));
			result.setMonitorLicenseExpirationDate(
					OutputSanitizationUtils.stripXSS(result.getMonitorLicenseExpirationDate()));
			result.setComplianceLicenseExpirationDate(
					OutputSanitizationUtils.stripXSS(result.getComplianceLicenseExpirationDate()));
			result.setSystemLicenseType(OutputSanitizationUtils.stripXSS(result.getSystemLicenseType()));
			// getLocalAddr gives the IP address of the server interface that received the request;
			// it is set after the sanitizing calls.
			result.setRemoteIp(request.getLocalAddr());
		}
		return result;
	}

	@RequestMapping(value = "/getOverallStatus", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "dashboard", action = "dashboard", category = "read")
	public @ResponseBody BackBoxLicenseStatus getOverallStatus(HttpServletRequest request) throws Exception {
		int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
		// Same rule as the dashboard: site id 0 gets the overall status, anything else gets that
		// site's status.
		BackBoxLicenseStatus result = userSite == 0 ? backBoxLicenseManager.getOverallStatus()
				: backBoxLicenseManager.getSiteStatus(userSite);
		return result;
	}

	@RequestMapping(value = "/getSiteStatus/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "dashboard", action = "dashboard", category = "read")
	public @ResponseBody BackBoxLicenseStatus getOverallStatus(HttpServletRequest request,
			@PathVariable int siteId) throws Exception {
		int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
		// Only a user with site id 0 can query an arbitrary siteId; others get their own site
		// whatever the path holds, e.g. a site 2 user requesting /getSiteStatus/5 receives site
		// 2's status.
		BackBoxLicenseStatus result = userSite == 0 ? backBoxLicenseManager.getSiteStatus(siteId)
				: backBoxLicenseManager.getSiteStatus(userSite);
		return result;
	}

	@RequestMapping(value = "/buildLicenseData", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "license", category = "read")
	public @ResponseBody void buildLicenseData(HttpServletRequest request) throws Exception {
		// Triggers a recount in the manager; the void return leaves the response body empty.
		backBoxLicenseManager.refreshLicenseCounts();
	}

	@RequestMapping(value = "/checkExpiration", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "license", category = "read")
	public @ResponseBody boolean checkExpiration(HttpServletRequest request) throws Exception {
		// True only when the overall backups status is EXPIRED; the caller's site and the other
		// statuses are not consulted.
		return backBoxLicenseManager.getOverallStatus().getBackupsStatus() == BackBoxLicenseStatus.Status.EXPIRED;
	}

	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception {
		// Needs no permissions and touches no manager, so it only shows that the controller
		// answers.
		return "echo";
	}

	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		// The model has the single key "General Error" mapped to the exception message, which may
		// be null; @ResponseStatus supplies the 500 status.
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}

}
