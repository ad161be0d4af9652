/*
 * Exposes the alert settings as JSON under /settings/alerts: the global alert configuration (SNMP
 * monitoring, SNMP traps, SMTP, syslog) and the per-site list of HTTP alerts. Incoming string
 * fields pass through OutputSanitizationUtils.stripJS before being stored, and outgoing ones pass
 * through stripXSS before being returned. Secrets are never sent back as stored; they are replaced
 * by the placeholder "safeway_blank", and a PUT that returns that placeholder keeps the stored
 * secret. HTTP alert calls are scoped by the site id of the BackBoxPrincipal on the request, and
 * any exception thrown by a handler ends up in handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AlertsManager;
import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.objects.HttpAlert;
import com.dornerel.backbox.business.objects.HttpAlertHeader;
import com.dornerel.backbox.business.system.alerts.AlertEntry;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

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
@RequestMapping("/settings/alerts")
public class AlertsController
{
	/**
	 * One JSON view instance, shared by every call to handleError to render the error model.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	@Autowired
	private AlertsManager alertsManager;

	@Autowired
	private AuditManager auditManager;

	/**
	 * Returns the global alert settings with text fields passed through stripXSS and every
	 * non-blank secret replaced by "safeway_blank"; a null result from the manager is returned as
	 * null.
	 */
	@RequestMapping(value = "", method = RequestMethod.GET, headers = { "Accept=application/json" })
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "alerts", category = "read")
	public @ResponseBody AlertEntry GetAlerts(HttpServletRequest request) throws Exception
	{
		try
		{
			AlertEntry alert = alertsManager.getAlerts();
			// With no stored settings there is nothing to sanitize or mask, so null goes straight
			// back.
			if (alert != null)
			{
				alert.setSnmpMonitoringHost(OutputSanitizationUtils.stripXSS(alert.getSnmpMonitoringHost()));
				alert.setSnmpMonitoringVersion(OutputSanitizationUtils.stripXSS(alert
						.getSnmpMonitoringVersion()));
				alert.setSnmpMonitoringAuthAndPriv(OutputSanitizationUtils.stripXSS(alert
						.getSnmpMonitoringAuthAndPriv()));
				alert.setSnmpTrapsAuthPriv(OutputSanitizationUtils.stripXSS(alert.getSnmpTrapsAuthPriv()));
				alert.setSnmpMonitoringAuthProtocol(OutputSanitizationUtils.stripXSS(alert
						.getSnmpMonitoringAuthProtocol()));
				alert.setSnmpMonitoringPrivacyProtocol(OutputSanitizationUtils.stripXSS(alert
						.getSnmpMonitoringPrivacyProtocol()));
				// The read-only community is sanitized here but is masked again below, so the
				// masked value is what the client receives.
				alert.setSnmpMonitoringRoCommunity(OutputSanitizationUtils.stripXSS(alert
						.getSnmpMonitoringRoCommunity()));
				alert.setSnmpMonitoringUsername(OutputSanitizationUtils.stripXSS(alert
						.getSnmpMonitoringUsername()));
				alert.setSmtpAuthenticationType(OutputSanitizationUtils.stripXSS(alert
						.getSmtpAuthenticationType()));
				alert.setSnmpTrapsHost(OutputSanitizationUtils.stripXSS(alert.getSnmpTrapsHost()));
				alert.setSnmpTrapsVersion(OutputSanitizationUtils.stripXSS(alert.getSnmpTrapsVersion()));
				alert.setSnmpTrapsROcommunity(OutputSanitizationUtils.stripXSS(alert
						.getSnmpTrapsROcommunity()));
				alert.setSnmpTrapsUsername(OutputSanitizationUtils.stripXSS(alert.getSnmpTrapsUsername()));
				alert.setSnmpTrapsAuthProtocol(OutputSanitizationUtils.stripXSS(alert
						.getSnmpTrapAuthProtocol()));
				alert.setSnmpTrapsPrivacyProtocol(OutputSanitizationUtils.stripXSS(alert
						.getSnmpTrapsPrivacyProtocol()));
				alert.setSmtpHost(OutputSanitizationUtils.stripXSS(alert.getSmtpHost()));
				alert.setSmtpSenderAddress(OutputSanitizationUtils.stripXSS(alert.getSmtpSenderAddress()));
				alert.setSmtpUsername(OutputSanitizationUtils.stripXSS(alert.getSmtpUsername()));
				alert.setSyslogServerHost(OutputSanitizationUtils.stripXSS(alert.getSyslogServerHost()));
				// Masking runs after sanitizing, and SetAlerts relies on it: for example, a stored
				// SMTP password "abc" is sent as "safeway_blank", and when a PUT sends
				// "safeway_blank" back unchanged, the value "abc" is restored. Null or blank
				// secrets are left as they are, so the client can tell an unset secret from a
				// hidden one.
				if (!StringUtils.isNullOrBlank(alert.getSnmpMonitoringRoCommunity()))
				{
					alert.setSnmpMonitoringRoCommunity("safeway_blank");
				}
				if (!StringUtils.isNullOrBlank(alert.getSnmpMonitoringPassword()))
				{
					alert.setSnmpMonitoringPassword("safeway_blank");
				}
				if (!StringUtils.isNullOrBlank(alert.getSnmpMonitoringPrivacyPassword()))
				{
					alert.setSnmpMonitoringPrivacyPassword("safeway_blank");
				}
				if (!StringUtils.isNullOrBlank(alert.getSnmpTrapsROcommunity()))
				{
					alert.setSnmpTrapsROcommunity("safeway_blank");
				}
				if (!StringUtils.isNullOrBlank(alert.getSnmpTrapsPassword()))
				{
					alert.setSnmpTrapsPassword("safeway_blank");
				}
				if (!StringUtils.isNullOrBlank(alert.getSnmpTrapsPrivacyPassword()))
				{
					alert.setSnmpTrapsPrivacyPassword("safeway_blank");
				}
				if (!StringUtils.isNullOrBlank(alert.getSmtpPassword()))
				{
					alert.setSmtpPassword("safeway_blank");
				}
			}
			return alert;
		} catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Replaces the global alert settings; a null body does nothing. The order is: sanitize the
	 * text fields, restore secrets that still carry the placeholder, write the audit record, then
	 * save.
	 */
	@RequestMapping(value = "", method = RequestMethod.PUT, headers = { "Accept=*/*" })
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "alerts", category = "edit")
	public @ResponseBody void SetAlerts(HttpServletRequest request, @RequestBody AlertEntry alertEntry) throws Exception
	{
		try
		{
			// Passwords are not in the stripJS list; only hosts, versions, protocols, communities,
			// user names, the SMTP authentication type and the sender address are stripped.
			if (alertEntry != null)
			{
				alertEntry.setSnmpMonitoringHost(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpMonitoringHost()));
				alertEntry.setSnmpMonitoringVersion(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpMonitoringVersion()));
				alertEntry.setSnmpMonitoringAuthAndPriv(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpMonitoringAuthAndPriv()));
				alertEntry.setSnmpTrapsAuthPriv(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpTrapsAuthPriv()));
				alertEntry.setSnmpMonitoringAuthProtocol(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpMonitoringAuthProtocol()));
				alertEntry.setSnmpMonitoringPrivacyProtocol(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpMonitoringPrivacyProtocol()));
				alertEntry.setSnmpMonitoringRoCommunity(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpMonitoringRoCommunity()));
				alertEntry.setSnmpMonitoringUsername(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpMonitoringUsername()));
				alertEntry.setSmtpAuthenticationType(OutputSanitizationUtils.stripJS(alertEntry
						.getSmtpAuthenticationType()));
				alertEntry.setSnmpTrapsHost(OutputSanitizationUtils.stripJS(alertEntry.getSnmpTrapsHost()));
				alertEntry.setSnmpTrapsVersion(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpTrapsVersion()));
				alertEntry.setSnmpTrapsROcommunity(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpTrapsROcommunity()));
				alertEntry.setSnmpTrapsUsername(OutputSanitizationUtils
						.stripJS(alertEntry.getSnmpTrapsUsername()));
				alertEntry.setSnmpTrapsAuthProtocol(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpTrapAuthProtocol()));
				alertEntry.setSnmpTrapsPrivacyProtocol(OutputSanitizationUtils.stripJS(alertEntry
						.getSnmpTrapsPrivacyProtocol()));
				alertEntry.setSmtpHost(OutputSanitizationUtils.stripJS(alertEntry.getSmtpHost()));
				alertEntry.setSmtpSenderAddress(OutputSanitizationUtils.stripJS(alertEntry
						.getSmtpSenderAddress()));
				alertEntry.setSmtpUsername(OutputSanitizationUtils.stripJS(alertEntry.getSmtpUsername()));
				alertEntry.setSyslogServerHost(OutputSanitizationUtils.stripJS(alertEntry
						.getSyslogServerHost()));
				// The stored settings are read before saving, so they serve both as the source for
				// restored secrets and as the "before" state in the audit entry.
				AlertEntry old_alert = this.alertsManager.getAlerts();
				// If nothing is stored yet, fields that hold "safeway_blank" keep that literal and
				// are saved as sent.
				if (old_alert != null)
				{
					// Only an exact match with the placeholder restores the old value; any other
					// value, including an empty string, replaces the stored secret. Restored
					// values come from storage and are not passed through stripJS.
					if ("safeway_blank".equals(alertEntry.getSnmpMonitoringRoCommunity()))
					{
						alertEntry.setSnmpMonitoringRoCommunity(old_alert.getSnmpMonitoringRoCommunity());
					}
					if ("safeway_blank".equals(alertEntry.getSnmpMonitoringPassword()))
					{
						alertEntry.setSnmpMonitoringPassword(old_alert.getSnmpMonitoringPassword());
					}
					if ("safeway_blank".equals(alertEntry.getSnmpMonitoringPrivacyPassword()))
					{
						alertEntry.setSnmpMonitoringPrivacyPassword(old_alert.getSnmpMonitoringPrivacyPassword());
					}
					if ("safeway_blank".equals(alertEntry.getSnmpTrapsROcommunity()))
					{
						alertEntry.setSnmpTrapsROcommunity(old_alert.getSnmpTrapsROcommunity());
					}
					if ("safeway_blank".equals(alertEntry.getSnmpTrapsPassword()))
					{
						alertEntry.setSnmpTrapsPassword(old_alert.getSnmpTrapsPassword());
					}
					if ("safeway_blank".equals(alertEntry.getSnmpTrapsPrivacyPassword()))
					{
						alertEntry.setSnmpTrapsPrivacyPassword(old_alert.getSnmpTrapsPrivacyPassword());
					}
					if ("safeway_blank".equals(alertEntry.getSmtpPassword()))
					{
						alertEntry.setSmtpPassword(old_alert.getSmtpPassword());
					}
				}

				// The audit record gets the caller's name, the operation label, and both the old
				// and new settings. Since it is written before saveAlerts, a failed save still
				// leaves this audit entry. A principal that is not a BackBoxPrincipal fails the
				// cast and is handled by handleError.
				auditManager.updateAlerts(
						((BackBoxPrincipal) request.getUserPrincipal()).getName(),
						"SetAlerts", old_alert, alertEntry);
				alertsManager.saveAlerts(alertEntry);
			}
		} catch (Exception e)
		{
			throw e;
		}

	}

	/**
	 * Lists the HTTP alerts of the caller's site. Alerts that use authentication have their
	 * password replaced by "safeway_blank"; other alerts are returned unchanged, and no stripXSS
	 * is applied on this path.
	 */
	@RequestMapping(value = "/httpAlerts", method = RequestMethod.GET, headers = { "Accept=application/json" })
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "alerts", category = "read")
	public @ResponseBody List<HttpAlert> getHttpAlerts(HttpServletRequest request) throws Exception
	{
		List<HttpAlert> result = alertsManager.getHttpAlerts(((BackBoxPrincipal) request.getUserPrincipal())
				.getSiteId());
		for (HttpAlert alert : result)
		{
			if (alert.isAuthentication())
			{
				alert.setPassword("safeway_blank");
			}
		}
		return result;
	}

	/**
	 * Deletes the HTTP alerts whose ids are in the JSON array body, passing the caller's site id
	 * so the manager can limit deletion to that site.
	 */
	@RequestMapping(value = "/httpAlerts", method = RequestMethod.DELETE, headers = { "Accept=*/*" })
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "alerts", category = "delete")
	public @ResponseBody void deleteHttpAlerts(HttpServletRequest request, @RequestBody int[] httpAlertIds)
			throws Exception
	{
		alertsManager.deleteHttpAlerts(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), httpAlertIds);
	}

	/**
	 * Creates an HTTP alert for the caller's site. Name, type, URL, user name and each header's
	 * name go through stripJS before saving, and the saved alert comes back with the same fields
	 * passed through stripXSS.
	 */
	@RequestMapping(value = "/httpAlerts", method = RequestMethod.POST, headers = { "Accept=application/json" })
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "alerts", category = "add")
	public @ResponseBody HttpAlert addHttpAlert(HttpServletRequest request, @RequestBody HttpAlert alert)
			throws Exception
	{
		// A null body skips sanitizing but is still passed on to saveHttpAlert.
		if (alert != null)
		{
			alert.setAlertName(OutputSanitizationUtils.stripJS(alert.getAlertName()));
			alert.setType(OutputSanitizationUtils.stripJS(alert.getType()));
			alert.setUrl(OutputSanitizationUtils.stripJS(alert.getUrl()));
			alert.setUserName(OutputSanitizationUtils.stripJS(alert.getUserName()));
			// Only header names are stripped; header values and the password are saved as
			// received.
			List<HttpAlertHeader> headers = alert.getHeaders();
			if (headers != null)
			{
				for (HttpAlertHeader header : headers)
				{
					header.setName(OutputSanitizationUtils.stripJS(header.getName()));
				}
			}
		}
		// The returned object is the one the manager hands back, not the request body, so it is
		// sanitized again separately below.
		HttpAlert result = alertsManager.saveHttpAlert(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), alert);
		if (result != null)
		{
			result.setAlertName(OutputSanitizationUtils.stripXSS(result.getAlertName()));
			result.setType(OutputSanitizationUtils.stripXSS(result.getType()));
			result.setUrl(OutputSanitizationUtils.stripXSS(result.getUrl()));
			result.setUserName(OutputSanitizationUtils.stripXSS(result.getUserName()));
			List<HttpAlertHeader> headers = result.getHeaders();
			if (headers != null)
			{
				for (HttpAlertHeader header : headers)
				{
					header.setName(OutputSanitizationUtils.stripXSS(header.getName()));
				}
			}
		}
		return result;
	}

	/**
	 * Follows the same sanitize, save, then sanitize-again path as addHttpAlert and also calls
	 * saveHttpAlert; the only differences are the PUT method and the edit permission category.
	 */
	@RequestMapping(value = "/httpAlerts", method = RequestMethod.PUT, headers = { "Accept=application/json" })
	@Permissions(roles = { "administrator", "custom" }, section = "settings", action = "alerts", category = "edit")
	public @ResponseBody HttpAlert updateHttpAlert(HttpServletRequest request, @RequestBody HttpAlert alert)
			throws Exception
	{
		if (alert != null)
		{
			alert.setAlertName(OutputSanitizationUtils.stripJS(alert.getAlertName()));
			alert.setType(OutputSanitizationUtils.stripJS(alert.getType()));
			alert.setUrl(OutputSanitizationUtils.stripJS(alert.getUrl()));
			alert.setUserName(OutputSanitizationUtils.stripJS(alert.getUserName()));
			List<HttpAlertHeader> headers = alert.getHeaders();
			if (headers != null)
			{
				for (HttpAlertHeader header : headers)
				{
					header.setName(OutputSanitizationUtils.stripJS(header.getName()));
				}
			}
		}
		// No "safeway_blank" placeholder is resolved here, so the password is saved exactly as the
		// client sent it.
		HttpAlert result = alertsManager.saveHttpAlert(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), alert);
		if (result != null)
		{
			result.setAlertName(OutputSanitizationUtils.stripXSS(result.getAlertName()));
			result.setType(OutputSanitizationUtils.stripXSS(result.getType()));
			result.setUrl(OutputSanitizationUtils.stripXSS(result.getUrl()));
			result.setUserName(OutputSanitizationUtils.stripXSS(result.getUserName()));
			List<HttpAlertHeader> headers = result.getHeaders();
			if (headers != null)
			{
				for (HttpAlertHeader header : headers)
				{
					header.setName(OutputSanitizationUtils.stripXSS(header.getName()));
				}
			}
		}
		return result;
	}

	/**
	 * Returns the fixed body "echo"; it is marked with skip = true in its Permissions annotation,
	 * unlike the other handlers.
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = { "Accept=*/*" })
	@Permissions(skip = true)
	public @ResponseBody String echoReply(HttpServletRequest request) throws Exception
	{
		return "echo";
	}

	/**
	 * Catches any Exception thrown by a handler in this controller and answers with status 500 and
	 * a JSON body whose single key, "General Error", holds the exception message. The try/catch
	 * blocks in GetAlerts and SetAlerts rethrow, so their errors also arrive here.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest req, Exception exception)
	{
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
