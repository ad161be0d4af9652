/*
 * Serves read-only audit and system log endpoints under /settings/logs, delegating audit queries
 * to AuditManager and log reads to SettingsManager. Audit handlers run the text fields of returned
 * records, and of their nested audit items, through OutputSanitizationUtils.stripXSS by calling
 * setters on the returned objects. Filter path segments use the word "none", in any case, to carry
 * an empty value, which each handler converts before calling a manager. An exception from any
 * handler becomes a 500 response with a JSON error body through handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.SettingsManager;
import com.dornerel.backbox.business.objects.Audit;
import com.dornerel.backbox.business.objects.AuditItem;
import com.dornerel.backbox.business.objects.AuditWithItems;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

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
@RequestMapping(value = "/settings/logs")
public class LogsController {

	/**
	 * Renders the error model of handleError as JSON; no other handler uses it.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
	/**
	 * Both managers are injected through the constructor and never reassigned.
	 */
	private final AuditManager auditManager;
	private final SettingsManager settingsManager;

	@Autowired
	public LogsController(AuditManager auditManager, SettingsManager settingsManager) {
		this.auditManager = auditManager;
		this.settingsManager = settingsManager;
	}

	@RequestMapping(value = "/auditing/report/full", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "logs", category = "read")
	public @ResponseBody List<AuditWithItems> getFullAuditReport(HttpServletRequest request) throws Exception {
		// Each record carries its item list, so both the record's eight text fields and its
		// details are sanitized.
		List<AuditWithItems> result = auditManager.getAllAuditRecordsWithItems();
		if (result != null) {
			for (AuditWithItems audit : result) {
				if (audit != null) {
					audit.setACTION(OutputSanitizationUtils.stripXSS(audit.getACTION()));
					audit.setAPI(OutputSanitizationUtils.stripXSS(audit.getAPI()));
					audit.setUSER_NAME(OutputSanitizationUtils.stripXSS(audit.getUSER_NAME()));
					audit.setSCREEN(OutputSanitizationUtils.stripXSS(audit.getSCREEN()));
					audit.setOBJECT_TYPE(OutputSanitizationUtils.stripXSS(audit.getOBJECT_TYPE()));
					audit.setOBJECT_NAME(OutputSanitizationUtils.stripXSS(audit.getOBJECT_NAME()));
					audit.setOLD_VALUE(OutputSanitizationUtils.stripXSS(audit.getOLD_VALUE()));
					audit.setNEW_VALUE(OutputSanitizationUtils.stripXSS(audit.getNEW_VALUE()));
					// The shared helper below sanitizes the nested AuditItem list in place and
					// accepts a null details list.
					stripXSS(audit.getDETAILS());
				}
			}
		}
		return result;
	}

	@RequestMapping(value = "/getAuditReport/{AUDIT_USER}/{AUDIT_ACTION}/{AUDIT_OBJECT}/{AUDIT_PARAMETER}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "logs", category = "read")
	public @ResponseBody List<Audit> GetAuditReport(HttpServletRequest request,
			@PathVariable String AUDIT_USER,
			@PathVariable String AUDIT_ACTION,
			@PathVariable String AUDIT_OBJECT,
			@PathVariable String AUDIT_PARAMETER) throws Exception {
		// A path segment can't be blank, so the literal "none" (compared ignoring case) stands for
		// an empty filter; e.g. /getAuditReport/admin/NONE/none/none calls the manager with
		// "admin", "", "", "".
		if (AUDIT_USER.equalsIgnoreCase("none")) AUDIT_USER = "";
		if (AUDIT_ACTION.equalsIgnoreCase("none")) AUDIT_ACTION = "";
		if (AUDIT_OBJECT.equalsIgnoreCase("none")) AUDIT_OBJECT = "";
		if (AUDIT_PARAMETER.equalsIgnoreCase("none")) AUDIT_PARAMETER = "";

		List<Audit> result = auditManager.getAuditRecords(AUDIT_USER, AUDIT_ACTION, AUDIT_OBJECT, AUDIT_PARAMETER);
		if (result != null) {
			// Same eight fields as in getFullAuditReport; these Audit records have no item list to
			// sanitize.
			for (Audit audit :  result) {
				if (audit != null) {
					audit.setACTION(OutputSanitizationUtils.stripXSS(audit.getACTION()));
					audit.setAPI(OutputSanitizationUtils.stripXSS(audit.getAPI()));
					audit.setUSER_NAME(OutputSanitizationUtils.stripXSS(audit.getUSER_NAME()));
					audit.setSCREEN(OutputSanitizationUtils.stripXSS(audit.getSCREEN()));
					audit.setOBJECT_TYPE(OutputSanitizationUtils.stripXSS(audit.getOBJECT_TYPE()));
					audit.setOBJECT_NAME(OutputSanitizationUtils.stripXSS(audit.getOBJECT_NAME()));
					audit.setOLD_VALUE(OutputSanitizationUtils.stripXSS(audit.getOLD_VALUE()));
					audit.setNEW_VALUE(OutputSanitizationUtils.stripXSS(audit.getNEW_VALUE()));
				}
			}
		}
		return result;
	}

	@RequestMapping(value = "/getAuditReportPages/{AUDIT_USER}/{AUDIT_ACTION}/{AUDIT_OBJECT}/{AUDIT_PARAMETER}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "logs", category = "read")
	public @ResponseBody int GetAuditReportPages(HttpServletRequest request,
			@PathVariable String AUDIT_USER,
			@PathVariable String AUDIT_ACTION,
			@PathVariable String AUDIT_OBJECT,
			@PathVariable String AUDIT_PARAMETER) throws Exception {
		// Uses the same "none" mapping as GetAuditReport, so both calls hand the manager identical
		// filter values for the same URL segments.
		if (AUDIT_USER.equalsIgnoreCase("none")) AUDIT_USER = "";
		if (AUDIT_ACTION.equalsIgnoreCase("none")) AUDIT_ACTION = "";
		if (AUDIT_OBJECT.equalsIgnoreCase("none")) AUDIT_OBJECT = "";
		if (AUDIT_PARAMETER.equalsIgnoreCase("none")) AUDIT_PARAMETER = "";

		// Returns the manager's page count unchanged; no page size is chosen here.
		return auditManager.getAuditRecordsPages(AUDIT_USER, AUDIT_ACTION, AUDIT_OBJECT, AUDIT_PARAMETER);
	}

	@RequestMapping(value = "/getAuditDetails/{AUDIT_ID}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "logs", category = "read")
	public @ResponseBody List<AuditItem> GetAuditDetails(HttpServletRequest request, @PathVariable int AUDIT_ID) throws Exception {
		// Items of one audit record; AUDIT_ID is bound from the path as an int.
		List<AuditItem> result = auditManager.getAuditDetails(AUDIT_ID);
		stripXSS(result);

		return result;
	}

	/**
	 * Shared by getFullAuditReport and GetAuditDetails; the setters change the caller's items
	 * directly, so nothing is returned.
	 */
	private static void stripXSS(List<AuditItem> items) {
		if (items != null) {
			// A null list is left as is and null items are skipped. Each text field goes
			// through stripXSS.
			for (AuditItem item : items) {
				if (item != null) {
					item.setITEM_TYPE(OutputSanitizationUtils.stripXSS(item.getITEM_TYPE()));
					item.setCHANGED_FIELD_NAME(OutputSanitizationUtils.stripXSS(item.getCHANGED_FIELD_NAME()));
					item.setOLD_FIELD_VALUE(OutputSanitizationUtils.stripXSS(item.getOLD_FIELD_VALUE()));
					item.setNEW_FIELD_VALUE(OutputSanitizationUtils.stripXSS(item.getNEW_FIELD_VALUE()));
				}
			}
		}
	}

	@RequestMapping(value = "/getSystemTrailLog/{log_name}/{fromLine}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "logs", category = "read")
	public @ResponseBody List<String> GetSystemTrailLog(HttpServletRequest request,
			@PathVariable String log_name,
			@PathVariable int fromLine) throws Exception {
		// "none" is mapped to an empty name before stripPathTraversal runs, so the sanitizer sees
		// the final name; fromLine goes to the manager unchanged.
		if ("none".equalsIgnoreCase(log_name)) log_name = "";
		log_name = InputSanitizationUtils.stripPathTraversal(log_name);
		return settingsManager.GetSystemLogTrail(log_name, fromLine);
	}

	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception {
		// Reachable without permissions and independent of both managers.
		return "echo";
	}

	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		// The model key "General Error" maps to the exception message, rendered by jsonView with
		// the 500 status from @ResponseStatus.
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}

}
