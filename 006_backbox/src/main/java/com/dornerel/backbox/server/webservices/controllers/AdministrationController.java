/*
 * Spring MVC handlers for server administration tasks: LDAP tests, SSH keys, retention runs,
 * support bundles, self backup, reading and saving the administration configuration, cluster sync
 * and logs, logo restore, compliance and schedule lists, and SNMP trap messages. Most handlers
 * pass work to the injected managers or to static manager methods, then run any text they return
 * through output sanitization. Path segments use the literal "none" to stand for an empty value.
 * Stored secrets go out as a placeholder string on read, and that placeholder is swapped back for
 * the stored value on save. Any exception a handler throws reaches handleError, which sends back a
 * JSON error with status 500.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.backup.retention.RetentionManager;
import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.ClusterManager;
import com.dornerel.backbox.business.logic.controller.ComplianceManager;
import com.dornerel.backbox.business.logic.controller.FirstTimeWizardManager;
import com.dornerel.backbox.business.logic.controller.LdapServersManager;
import com.dornerel.backbox.business.logic.controller.MaintenanceManager;
import com.dornerel.backbox.business.logic.controller.MonitorAggregationManager;
import com.dornerel.backbox.business.logic.controller.ScheduleManager;
import com.dornerel.backbox.business.logic.controller.SettingsManager;
import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.logic.controller.TrailLogManager;
import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.business.objects.ClusterConfiguration;
import com.dornerel.backbox.business.objects.DateEntry;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.SnmpTrapsReceiverMessage;
import com.dornerel.backbox.business.objects.json.PasswordsForWizard;
import com.dornerel.backbox.business.system.support.TechSupport;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;
import com.dornerel.backbox.system.backup.SelfBackup;

import java.io.File;
import java.util.ArrayList;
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
 * Every handler here is mapped below the class-level settings/administration path. Each one
 * carries a Permissions annotation that gives either a role, section, action and category, or skip
 * = true.
 */
@Controller
@RequestMapping(value = "/settings/administration")
public class AdministrationController {


	/**
	 * Used by saveAdministrationSection and restoreDefaultLogo to log failures they catch, and by
	 * the save flow's debug and trace messages.
	 */
	private static final Logger logger = Logger.getLogger(AdministrationController.class);
	/**
	 * A single shared JSON view, used only by handleError to turn the error model into a JSON
	 * body.
	 */
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	/**
	 * Serves both password-save endpoints and the agent-settings branch of
	 * saveAdministrationSection, and runs the final agent system configuration step after a
	 * successful save.
	 */
	private final FirstTimeWizardManager firstTimeWizardManager;
	private final AuditManager auditManager;
	private final MonitorAggregationManager monitorAggregationManager;
	private final ClusterManager clusterManager;
	private final TrailLogManager trailLogManager;
	private final ScheduleManager scheduleManager;
	private final ComplianceManager complianceManager;
	private final SettingsManager settingsManager;
	private final AdministrationManager administrationManager;
	private final RetentionManager retentionManager;
	private final LdapServersManager ldapServersManager;
	private final MaintenanceManager maintenanceManager;


	/**
	 * Constructor injection. Spring resolves each argument by its type, so the parameter order,
	 * which differs from the field order for the maintenance and LDAP managers, only matters to
	 * code that calls this constructor directly.
	 */
	@Autowired
	public AdministrationController(FirstTimeWizardManager firstTimeWizardManager, AuditManager auditManager,
			MonitorAggregationManager monitorAggregationManager, ClusterManager clusterManager,
			TrailLogManager trailLogManager, ScheduleManager scheduleManager, ComplianceManager complianceManager,
			SettingsManager settingsManager, AdministrationManager administrationManager,
			RetentionManager retentionManager, MaintenanceManager maintenanceManager,
			LdapServersManager ldapServersManager) {
		this.firstTimeWizardManager = firstTimeWizardManager;
		this.auditManager = auditManager;
		this.monitorAggregationManager = monitorAggregationManager;
		this.clusterManager = clusterManager;
		this.trailLogManager = trailLogManager;
		this.scheduleManager = scheduleManager;
		this.complianceManager = complianceManager;
		this.settingsManager = settingsManager;
		this.administrationManager = administrationManager;
		this.retentionManager = retentionManager;
		this.maintenanceManager = maintenanceManager;
		this.ldapServersManager = ldapServersManager;
	}



	/**
	 * Clear BackBox server SSH key.
	 *
	 * @param request
	 * @return Result: Success or any appropriate message.
	 * @throws Exception
	 */
	@RequestMapping(value = "/ClearSSH_key", method = RequestMethod.POST, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "edit")
	public
	@ResponseBody
	String ClearSSH_key(final HttpServletRequest request) throws Exception {
		// The text from clearing the key passes through stripXSS before it goes back as the
		// response body.
		String result = maintenanceManager.clearSSH_key();
		return OutputSanitizationUtils.stripXSS(result);
	}


	/**
	 * Test the LDAP connectivity for the provided credentials.
	 *
	 * @param request
	 * @param host
	 * @param port
	 * @param username
	 * @param password
	 * @param base
	 * @param addOrEdit
	 * @param ldapId
	 * @return Result: Success or any appropriate message.
	 * @throws Exception
	 */
	@RequestMapping(value = "/checkLdapConnectivity/{host}/{port}/{username}/{password}/{base}/{addOrEdit}/{ldapId}", method = RequestMethod.POST, headers = { "Accept=*/*" })
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "read")
	public
	@ResponseBody
	String LDAP_CheckLdapConnectivity(final HttpServletRequest request, @PathVariable String host,
			@PathVariable int port, @PathVariable String username, @PathVariable String password, @PathVariable String base,
			@PathVariable String addOrEdit, @PathVariable int ldapId) throws Exception {

		// A URL template segment cannot be empty, so the client sends "none" for an absent value.
		// For example, /checkLdapConnectivity/none/389/... reaches the test with host "". The same
		// mapping follows for username, password, base and addOrEdit.
		if ("none".equalsIgnoreCase(host)) {
			host = "";
		}

		if ("none".equalsIgnoreCase(username)) {
			username = "";
		}

		if ("none".equalsIgnoreCase(password)) {
			password = "";
		}

		if ("none".equalsIgnoreCase(base)) {
			base = "";
		}

		if ("none".equalsIgnoreCase(addOrEdit)) {
			addOrEdit = "";
		}

		// In edit mode the placeholder password is replaced with the stored password of the LDAP server
		if ("edit".equalsIgnoreCase(addOrEdit) && "safeway_blank".equals(password)) {
			// The site id comes from casting the request principal to BackBoxPrincipal, and the
			// stored password is looked up by that site and ldapId. In add mode, or when a real
			// password is typed in edit mode, ldapId is never read.
			password = ldapServersManager.getLdapServerPassword(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), ldapId);
		}

		// Port arrives already parsed as an int by Spring. A segment that is not numeric fails
		// binding before this method runs.
		String result = administrationManager.testLdapConnectivity(host, port, username, password, base);
		return OutputSanitizationUtils.stripXSS(result);
	}


	/**
	 * Get base DN List from LDAP.
	 *
	 * @param request
	 * @param host
	 * @param port
	 * @return List<String> : List containing LDAP base DNs.
	 * @throws Exception
	 */
	@RequestMapping(value = "/getBaseDNs/{host}/{port}", method = RequestMethod.GET, headers = { "Accept=*/*" })
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "read")
	public
	@ResponseBody
	List<String> LDAP_GetBaseDNs(final HttpServletRequest request, @PathVariable String host, @PathVariable int port) throws Exception {
		if ("none".equalsIgnoreCase(host)) {
			host = "";
		}
		// The host goes through stripCommandInjection after the "none" mapping, so an empty host
		// stays empty and is then passed to the base DN search.
		host = InputSanitizationUtils.stripCommandInjection(host);

		List<String> result = administrationManager.SearchBaseDNList(host, port);

		// Builds a new list that drops null entries and sanitizes the rest. A null result from the
		// search therefore becomes an empty list, not null. For example, [null, "dc=a"] comes back
		// as one sanitized entry.
		List<String> temp = new ArrayList<>();
		if (result != null) {
			for (String baseDn : result) {
				if(baseDn != null) {
					temp.add(OutputSanitizationUtils.stripXSS(baseDn));
				}
			}
		}
		result = temp;
		return result;

	}


	/**
	 * Get Server's public key.
	 *
	 * @param request
	 * @return String: Public key
	 * @throws Exception
	 */
	@RequestMapping(value = "/getSSHKey", method = RequestMethod.GET, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "read")
	public
	@ResponseBody
	String GetPublickSSHKey(final HttpServletRequest request) throws Exception {
		// Returns the manager's key text directly as the response body.
		return administrationManager.showSSHKey();
	}


	/**
	 * Generate SSH key for BackBox server.
	 *
	 * @param request
	 * @throws Exception
	 */
	@RequestMapping(value = "/generateSSHKey", method = RequestMethod.POST, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "run")
	public
	@ResponseBody
	void generateSSHKey(final HttpServletRequest request) throws Exception {
		// The response has no body. Success is shown by the status, and a failure goes through
		// handleError as a 500.
		administrationManager.generateSSHKey();
	}


	/**
	 * Run backup retention with provided retention criteria.
	 *
	 * @param request
	 * @param clientId
	 * @param retention - Object of Retention
	 * @throws Exception
	 */
	@RequestMapping(value = "/runRetention/{clientId}", method = RequestMethod.POST, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "run")
	public
	@ResponseBody
	BackBoxResponse RunRetention(final HttpServletRequest request, @PathVariable String clientId, @RequestBody final Retention retention) throws Exception {
		// Maps "none" to an empty client id before the retention call. Retention runs within the
		// site of the calling principal.
		if ("none".equalsIgnoreCase(clientId)) {
			clientId = "";
		}
		String resultTxt = retentionManager.startRetention(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), retention, clientId);
		BackBoxResponse bbResponse = new BackBoxResponse();
		bbResponse.setMessage(resultTxt);
		// Success is true only when the manager's text equals "success" with any letter case.
		// "SUCCESS" gives true, and any other text gives false with that text as the message. A
		// null text would throw here and end up in handleError.
		bbResponse.setSuccess(resultTxt.equalsIgnoreCase("success"));
		return bbResponse;
	}


	/**
	 * Create Tech Support data for BackBox.
	 *
	 * @param request
	 * @return String
	 * @throws Exception
	 */
	@RequestMapping(value = "/createTechSupport", method = RequestMethod.POST, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "run")
	public
	@ResponseBody
	String createTechSupport(final HttpServletRequest request) throws Exception {

		// A new TechSupport instance is built for each request, and its export result is sanitized
		// before return.
		return OutputSanitizationUtils.stripXSS((new TechSupport()).exportTechSupportData());
	}


	/**
	 * Create self backup of the system.
	 *
	 * @param request
	 * @return String: Result of the backup.
	 * @throws Exception
	 */
	@RequestMapping(value = "/createSelfBackup", method = RequestMethod.POST, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "run")
	public
	@ResponseBody
	String CreateSelfBackup(final HttpServletRequest request) throws Exception{
		// A new SelfBackup instance per call. The backup's result text is sanitized and returned
		// as is, whether it reports success or not.
		String result = (new SelfBackup()).BackupSystem();
		return OutputSanitizationUtils.stripXSS(result);
	}


	/**
	 * Get BackBox administration configurations.
	 *
	 * @param request
	 * @return Administration - Object of Administration
	 * @throws Exception
	 */
	@RequestMapping(value = "/getAdministrationSection", method = RequestMethod.GET, headers = {"Accept=application/json"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "read")
	public
	@ResponseBody
	Administration GetAdministrationSection(final HttpServletRequest request) throws Exception {

		//Get the current settings
		Administration result = AdministrationManager.getAdministration();

		// A null configuration goes back as null. Otherwise the free-text fields are sanitized in
		// place on the returned object.
		if (result != null) {
			result.setBACKUP_RETENTION(OutputSanitizationUtils.stripXSS(result.getBACKUP_RETENTION()));
			result.setSERVER_IP(OutputSanitizationUtils.stripXSS(result.getSERVER_IP()));
			result.setUSE_RADIUS1(OutputSanitizationUtils.stripXSS(result.getUSE_RADIUS1()));
			result.setRADIUS_SERVER1(OutputSanitizationUtils.stripXSS(result.getRADIUS_SERVER1()));
			result.setUSE_RADIUS2(OutputSanitizationUtils.stripXSS(result.getUSE_RADIUS2()));
			result.setRADIUS_SERVER2(OutputSanitizationUtils.stripXSS(result.getRADIUS_SERVER2()));
			result.setUSE_LDAP(OutputSanitizationUtils.stripXSS(result.getUSE_LDAP()));
			result.setLDAP_HOSTNAME(OutputSanitizationUtils.stripXSS(result.getLDAP_HOSTNAME()));
			result.setLDAP_USERNAME(OutputSanitizationUtils.stripXSS(result.getLDAP_USERNAME()));
			result.setLDAP_BASE_DN(OutputSanitizationUtils.stripXSS(result.getLDAP_BASE_DN()));
			//Agent settings
			result.setAGENT_NAT_IP(OutputSanitizationUtils.stripXSS(result.getAGENT_NAT_IP()));
			result.setAGENT_SHARED_KEY(OutputSanitizationUtils.stripXSS(result.getAGENT_SHARED_KEY()));
			result.setAGENT_PASSWORD(OutputSanitizationUtils.stripXSS(result.getAGENT_PASSWORD()));

			// Turns the stored protocol into a checkbox value. "CHAP" gives "true", and any other
			// value such as "PAP" gives "false". saveAdministrationSection reverses this at its
			// own protocol mapping. A null protocol is left null.
			if (result.getAuthenticationProtocol1() != null) {
				result.setAuthenticationProtocol1(OutputSanitizationUtils.stripXSS(result.getAuthenticationProtocol1().equals("CHAP") ? "true" : "false"));
			}
			if (result.getAuthenticationProtocol2() != null) {
				result.setAuthenticationProtocol2(OutputSanitizationUtils.stripXSS(result.getAuthenticationProtocol2().equals("CHAP") ? "true" : "false"));
			}
			// Secrets are overwritten with the placeholder string so the stored values do not
			// appear in the response. This includes the agent key and password sanitized just
			// above. When the same placeholder comes back on save, saveAdministrationSection puts
			// the stored value back.
			result.setRADIUS_SECRET1("safeway_blank");
			result.setRADIUS_SECRET2("safeway_blank");
			result.setLDAP_PASSWORD("safeway_blank");
			result.setAGENT_SHARED_KEY("safeway_blank");
			result.setAGENT_PASSWORD("safeway_blank");
			result.setPROXY_PASSWORD("safeway_blank");
			// getCLUSTER() is dereferenced without a null check, so a configuration without a
			// cluster object throws here. A null or empty machine state is reported as "active".
			if (result.getCLUSTER().getMACHINE_STATE() == null || "".equals(result.getCLUSTER().getMACHINE_STATE())) {
				result.getCLUSTER().setMACHINE_STATE("active");
			}
			// The SSH password is always masked. The shared secret is masked only when it is
			// non-empty, so a null or empty secret comes back unchanged, and the client can tell
			// whether a secret is set.
			result.getCLUSTER().setSECONDARY_SERVER_SSH_PASSWORD("safeway_blank");
			if ((result.getCLUSTER().getSHARED_SECRET() != null) && ( ! "".equals(result.getCLUSTER().getSHARED_SECRET()))) {
				result.getCLUSTER().setSHARED_SECRET("safeway_blank");
			}
		}

		return result;
	}


	/**
	 * Save BackBox users passwords.
	 *
	 * @param request
	 * @param password
	 * @param agentPassword
	 * @return String: Success or error message
	 * @throws Exception
	 */
	@RequestMapping(value = "/saveUsersPassword/{password}/{agentPassword}", method = RequestMethod.PUT, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "edit")
	public
	@ResponseBody
	String SaveUsersPassword(final HttpServletRequest request, @PathVariable String password,
			@PathVariable String agentPassword) throws Exception {

		// Same "none" mapping as the other path-variable handlers. It lets either password be sent
		// as empty through a path segment that cannot itself be empty.
		if ("none".equalsIgnoreCase(password)) {
			password = "";
		}

		if ("none".equalsIgnoreCase(agentPassword)) {
			agentPassword = "";
		}

		// Returns the manager's text unchanged. The POST variant below does the same with body
		// fields.
		return firstTimeWizardManager.setUserPassword(password, agentPassword);
	}

	/**
	 * Save BackBox users passwords.
	 *
	 * @param request
	 * @param passwordsForWizard - Passwords for wizard
	 * @return String: Success or an error message.
	 * @throws Exception
	 */
	@RequestMapping(value = "/saveUsersPassword", method = RequestMethod.POST, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "edit")
	public
	@ResponseBody
	String SaveUsersPassword(final HttpServletRequest request, @RequestBody PasswordsForWizard passwordsForWizard) throws Exception {

		// A missing body gives the literal "error" instead of an exception.
		if (passwordsForWizard == null) {
			return "error";
		}

		String password = passwordsForWizard.getPassword();
		String agentPassword = passwordsForWizard.getAgentPassword();

		// The "none" mapping is kept for body fields too, so clients of either variant can use the
		// same values.
		if ("none".equalsIgnoreCase(password)) {
			password = "";
		}

		if ("none".equalsIgnoreCase(agentPassword)) {
			agentPassword = "";
		}

		return firstTimeWizardManager.setUserPassword(password, agentPassword);
	}




	/**
	 * Persist BackBox administration configurations.
	 *
	 * @param request
	 * @param apiAdministration - Object of Administration
	 * @param sentFromPage - Page name from which configurations are saved.
	 * @return Result: Success or any appropriate message.
	 * @throws Exception
	 */
	@RequestMapping(value = "/saveAdministrationSection/{sentFromPage}", method = RequestMethod.POST, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "edit")
	public
	@ResponseBody
	String saveAdministrationSection(final HttpServletRequest request, @RequestBody Administration apiAdministration,
			@PathVariable String sentFromPage) throws Exception {

		// Any exception inside is logged in the catch below and rethrown, so handleError builds
		// the response.
		try {
			if (apiAdministration != null) {
				// Incoming text fields go through stripJS before any merge. The protocol fields
				// are stripped first and then turned into protocol names on the next lines.
				apiAdministration.setBACKUP_RETENTION(OutputSanitizationUtils.stripJS(apiAdministration.getBACKUP_RETENTION()));
				apiAdministration.setSERVER_IP(OutputSanitizationUtils.stripJS(apiAdministration.getSERVER_IP()));
				apiAdministration.setUSE_RADIUS1(OutputSanitizationUtils.stripJS(apiAdministration.getUSE_RADIUS1()));
				apiAdministration.setRADIUS_SERVER1(OutputSanitizationUtils.stripJS(apiAdministration.getRADIUS_SERVER1()));
				apiAdministration.setUSE_RADIUS2(OutputSanitizationUtils.stripJS(apiAdministration.getUSE_RADIUS2()));
				apiAdministration.setRADIUS_SERVER2(OutputSanitizationUtils.stripJS(apiAdministration.getRADIUS_SERVER2()));
				apiAdministration.setUSE_LDAP(OutputSanitizationUtils.stripJS(apiAdministration.getUSE_LDAP()));
				apiAdministration.setLDAP_HOSTNAME(OutputSanitizationUtils.stripJS(apiAdministration.getLDAP_HOSTNAME()));
				apiAdministration.setLDAP_USERNAME(OutputSanitizationUtils.stripJS(apiAdministration.getLDAP_USERNAME()));
				apiAdministration.setLDAP_BASE_DN(OutputSanitizationUtils.stripJS(apiAdministration.getLDAP_BASE_DN()));

				apiAdministration.setAGENT_NAT_IP(OutputSanitizationUtils.stripJS(apiAdministration.getAGENT_NAT_IP()));
				apiAdministration.setAGENT_SHARED_KEY(OutputSanitizationUtils.stripJS(apiAdministration.getAGENT_SHARED_KEY()));
				apiAdministration.setAGENT_PASSWORD(OutputSanitizationUtils.stripJS(apiAdministration.getAGENT_PASSWORD()));
				apiAdministration.setAuthenticationProtocol1(OutputSanitizationUtils.stripJS(apiAdministration.getAuthenticationProtocol1()));
				apiAdministration.setAuthenticationProtocol2(OutputSanitizationUtils.stripJS(apiAdministration.getAuthenticationProtocol2()));

				// Reverses the checkbox mapping from GetAdministrationSection. "true" in any
				// letter case gives "CHAP", and anything else, including null or "false", gives
				// "PAP".
				apiAdministration.setAuthenticationProtocol1("true".equalsIgnoreCase(apiAdministration.getAuthenticationProtocol1()) ? "CHAP" : "PAP");
				apiAdministration.setAuthenticationProtocol2("true".equalsIgnoreCase(apiAdministration.getAuthenticationProtocol2()) ? "CHAP" : "PAP");
			}

			// The first read only serves as the before-image handed to the audit call. The second
			// read, below, is the object that gets merged and saved.
			Administration oldAdministrationForAuditing = AdministrationManager.getAdministration();

			// Placeholder secrets sent back by the web GUI are replaced with the stored values
			Administration oldAdministration = AdministrationManager.getAdministration();
			if (oldAdministration != null) {
				// A secret still equal to the placeholder means the user did not change it. It is
				// replaced with the stored value so the placeholder is never saved as a real
				// secret.
				if ("safeway_blank".equals(apiAdministration.getRADIUS_SECRET1())) {
					apiAdministration.setRADIUS_SECRET1(oldAdministration.getRADIUS_SECRET1());
				}
				if ("safeway_blank".equals(apiAdministration.getRADIUS_SECRET2())) {
					apiAdministration.setRADIUS_SECRET2(oldAdministration.getRADIUS_SECRET2());
				}
				if ("safeway_blank".equals(apiAdministration.getLDAP_PASSWORD())) {
					apiAdministration.setLDAP_PASSWORD(oldAdministration.getLDAP_PASSWORD());
				}
				if ("safeway_blank".equals(apiAdministration.getAGENT_SHARED_KEY())) {
					apiAdministration.setAGENT_SHARED_KEY(oldAdministration.getAGENT_SHARED_KEY());
				}
				if ("safeway_blank".equals(apiAdministration.getAGENT_PASSWORD())) {
					apiAdministration.setAGENT_PASSWORD(oldAdministration.getAGENT_PASSWORD());
				}
				// The proxy password and cluster shared secret are copied onto the stored object
				// in both cases. No page branch below copies them, so this is their only path into
				// the save.
				if ("safeway_blank".equals(apiAdministration.getPROXY_PASSWORD())) {
					apiAdministration.setPROXY_PASSWORD(oldAdministration.getPROXY_PASSWORD());
				}
				else {
					oldAdministration.setPROXY_PASSWORD(apiAdministration.getPROXY_PASSWORD());
				}
				if ("safeway_blank".equals(apiAdministration.getCLUSTER().getSHARED_SECRET())) {
					apiAdministration.getCLUSTER().setSHARED_SECRET(oldAdministration.getCLUSTER().getSHARED_SECRET());
				}
				else {
					oldAdministration.getCLUSTER().setSHARED_SECRET(apiAdministration.getCLUSTER().getSHARED_SECRET());
				}
			}
			// sentFromPage picks which group of fields is merged into the stored object.
			// "agent_settings" takes the agent NAT fields and password files, and "settings" takes
			// the general and cluster fields. Any other value, "FTW" included, takes the RADIUS
			// and LDAP fields. For example, "FTW" takes the third branch and also the extra copy
			// further down.
			if ( ! "agent_settings".equals(sentFromPage)) {
				if ( ! "settings".equals(sentFromPage)) {
					oldAdministration.setUSE_RADIUS1(apiAdministration.getUSE_RADIUS1());
					oldAdministration.setRADIUS_SERVER1(apiAdministration.getRADIUS_SERVER1());
					oldAdministration.setRADIUS_PORT1(apiAdministration.getRADIUS_PORT1());
					oldAdministration.setRADIUS_SECRET1(apiAdministration.getRADIUS_SECRET1());
					oldAdministration.setUSE_RADIUS2(apiAdministration.getUSE_RADIUS2());
					oldAdministration.setRADIUS_SERVER2(apiAdministration.getRADIUS_SERVER2());
					oldAdministration.setRADIUS_PORT2(apiAdministration.getRADIUS_PORT2());
					oldAdministration.setRADIUS_SECRET2(apiAdministration.getRADIUS_SECRET2());
					oldAdministration.setUSE_LDAP(apiAdministration.getUSE_LDAP());
					oldAdministration.setLDAP_HOSTNAME(apiAdministration.getLDAP_HOSTNAME());
					oldAdministration.setLDAP_PORT(apiAdministration.getLDAP_PORT());
					oldAdministration.setLDAP_USERNAME(apiAdministration.getLDAP_USERNAME());
					oldAdministration.setLDAP_PASSWORD(apiAdministration.getLDAP_PASSWORD());
					oldAdministration.setLDAP_BASE_DN(apiAdministration.getLDAP_BASE_DN());
					oldAdministration.setLDAP_SCHEDULE_ID(apiAdministration.getLDAP_SCHEDULE_ID());
					oldAdministration.setAuthenticationProtocol1(apiAdministration.getAuthenticationProtocol1());
					oldAdministration.setAuthenticationProtocol2(apiAdministration.getAuthenticationProtocol2());

					// Normalizes again after the copy. A value of "true" or "CHAP" in any letter
					// case becomes "CHAP", and everything else becomes "PAP". Since the incoming
					// values were already converted above, "CHAP" stays "CHAP" and "PAP" stays
					// "PAP".
					oldAdministration.setAuthenticationProtocol1(( ! "true".equalsIgnoreCase(oldAdministration.getAuthenticationProtocol1())) && ( ! "CHAP".equalsIgnoreCase(oldAdministration.getAuthenticationProtocol1())) ? "PAP" : "CHAP");
					oldAdministration.setAuthenticationProtocol2(( ! "true".equalsIgnoreCase(oldAdministration.getAuthenticationProtocol2())) && ( ! "CHAP".equalsIgnoreCase(oldAdministration.getAuthenticationProtocol2())) ? "PAP" : "CHAP");
				}
				else {
					oldAdministration.setISENCRYPTED(apiAdministration.getISENCRYPTED());
					oldAdministration.setMONITOR_ENABLE(apiAdministration.getMONITOR_ENABLE());
					oldAdministration.setSNMP_RECEIVER_ENABLED(apiAdministration.isSNMP_RECEIVER_ENABLED());
					oldAdministration.setSYSLOG_RECEIVER_ENABLED(apiAdministration.isSYSLOG_RECEIVER_ENABLED());
					oldAdministration.setAGENT_SITE_LOCK(apiAdministration.getAGENT_SITE_LOCK());
					oldAdministration.setBACKUP_RETENTION(apiAdministration.getBACKUP_RETENTION());
					oldAdministration.setCONCURRENCY(apiAdministration.getCONCURRENCY());
					oldAdministration.setSERVER_IP(apiAdministration.getSERVER_IP());

					ClusterConfiguration cluster = apiAdministration.getCLUSTER();
					if (cluster != null) {
						// Validate the incoming cluster fields
						cluster.validateAndEnsureDataCorrectness();

						// Cluster validation marks a failure by setting the SSH username to
						// "Failed". The machine state then carries the message, which is returned
						// at once, before anything is saved or audited.
						if ("Failed".equals(cluster.getSECONDARY_SERVER_SSH_USERNAME())) {
							return cluster.getMACHINE_STATE();
						}

						// The stored cluster is replaced wholesale with the incoming one. Its
						// shared secret was already restored from the stored value if it arrived
						// as the placeholder.
						oldAdministration.setCLUSTER(cluster);
					}
				}
			}
			else {
				// Only the NAT fields are merged here. The agent key and password are written
				// through the wizard manager right away, before validation and the configuration
				// save below, so they stay written even if those later steps return early or fail.
				// If either arrived as the placeholder, it was first restored above, so the stored
				// value is written again.
				oldAdministration.setAGENT_NAT_IP_ENABLE(apiAdministration.getAGENT_NAT_IP_ENABLE());
				oldAdministration.setAGENT_NAT_IP(apiAdministration.getAGENT_NAT_IP());

				if (apiAdministration.getAGENT_SHARED_KEY() != null) {
					firstTimeWizardManager.createAgentPasswordFile(apiAdministration.getAGENT_SHARED_KEY());
				}
				if (apiAdministration.getAGENT_PASSWORD() != null) {
					firstTimeWizardManager.savePassword(apiAdministration.getAGENT_PASSWORD());
				}
			}
			// The first-time wizard page also sets the server IP and retention, on top of the
			// RADIUS and LDAP fields from its earlier branch.
			if ("FTW".equals(sentFromPage)) {
				oldAdministration.setSERVER_IP(apiAdministration.getSERVER_IP());
				oldAdministration.setBACKUP_RETENTION(apiAdministration.getBACKUP_RETENTION());
			}

			// Validation runs on the incoming object, not the merged one. On failure the method
			// returns before the proxy fields are copied and before the save.
			Administration check = apiAdministration.Validate();
			if (check.getCONCURRENCY() == -100) { // validation failed; the message is carried in BACKUP_RETENTION
				return check.getBACKUP_RETENTION();
			}

			// Proxy host, port and user are copied for every page that gets past validation.
			oldAdministration.setPROXY_HOST(apiAdministration.getPROXY_HOST());
			oldAdministration.setPROXY_PORT(apiAdministration.getPROXY_PORT());
			oldAdministration.setPROXY_USER(apiAdministration.getPROXY_USER());

			// Finally save the administration object in database
			String result = AdministrationManager.saveAdministration(oldAdministration);

			// An audit failure is only logged. The save has already happened and the request goes
			// on.
			try {
				// Write this transaction in the audit file
				auditManager.updateAdministration(request.getUserPrincipal().getName(), "SaveAdministrationSection",
						oldAdministrationForAuditing, oldAdministration);
			} catch (Exception e) {
				logger.error(e);
			}

			// The monitoring flag from the request decides the collector's state. When enabled,
			// the aggregation queue is refreshed and the collector is rescheduled. When disabled,
			// the collector is removed from the scheduler and the queue is emptied. This runs
			// whether or not the save reported success.
			if(apiAdministration.getMONITOR_ENABLE()){
				monitorAggregationManager.refreshQueue();
				ScheduleCreator.getInstance().rescheduleCollector();
			}else{
				ScheduleCreator.getInstance().removeCollectorFromQueue(1, ScheduleType.collectorSchedule);
				monitorAggregationManager.emptyQueue();
			}

			// The agent system configuration runs only when the save returned exactly "saved". Its
			// text then replaces the response, so success is reported by whatever that step
			// returns.
			if ("saved".equals(result)) {
				result = firstTimeWizardManager.saveAgentSystemConfiguration();
			}

			logger.debug("REST Web-service SaveAdministrationSection has ended");
			logger.trace("REST Web-service end | Name : SaveAdministrationSection | Returning => " + result);

			return OutputSanitizationUtils.stripXSS(result);


		} catch (Exception e) {
			// Rethrowing after logging means handleError builds the response, with the exception
			// message in JSON and status 500.
			logger.debug("REST Web-service SaveAdministrationSection has terminated abnormally");
			logger.error("REST Web-service termination | Name : SaveAdministrationSection | Error: " + e.getMessage(), e);
			throw e;
		}

	}


	/**
	 * Get list of BackBox server IPs.
	 *
	 * @param request
	 * @param agentId
	 * @return List<String> : List of IPs.
	 * @throws Exception
	 */
	@RequestMapping(value = "/getServerIPs/{agentId}", method = RequestMethod.GET, headers = {"Accept=application/json"})
	@Permissions (roles = {"administrator", "custom"}, section = "devices", action = "details", category = "read")
	public
	@ResponseBody
	List<String> getServerIPsList(final HttpServletRequest request, @PathVariable final int agentId) throws Exception {
		// Unlike LDAP_GetBaseDNs, a null list from the manager is returned as null, not as an
		// empty list. Null entries are dropped, and each remaining address is sanitized. Access is
		// checked against the devices section, not settings.
		List<String> ips = administrationManager.getServerIP(agentId);
		if (ips != null) {
			List<String> result = new ArrayList<>();
			for (String ip : ips) {
				if (ip != null) {
					result.add(OutputSanitizationUtils.stripXSS(ip));
				}
			}
			return result;
		}
		else {
			return null;
		}
	}



	/**
	 * Start cluster data and configurations sync.
	 *
	 * @param request
	 */
	@RequestMapping(value = "/cluster/runSync", method = RequestMethod.GET, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "run")
	public
	@ResponseBody
	void runClusterSync(final HttpServletRequest request) {
		// A GET request starts the sync. The response has no body, and the handler declares no
		// checked exceptions.
		clusterManager.startClusterSync();
	}


	/**
	 * Get last sync date and time of the cluster.
	 *
	 * @param request
	 * @return String: Last sync information.
	 */
	@RequestMapping(value = "/cluster/checkLastSync", method = RequestMethod.GET, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "read")
	public
	@ResponseBody
	String checkLastSync(final HttpServletRequest request) {
		// Returns the manager's last-sync text as it is.
		return clusterManager.checkLastSync();
	}


	/**
	 * Get cluster tail logs from /var/log/BB_cluster.log.
	 *
	 * @param request
	 * @param lastLine
	 * @return List<String> : Cluster log entries.
	 * @throws Exception
	 */
	@RequestMapping(value = "/cluster/getClusterTrailLog/{lastLine}", method = RequestMethod.GET, headers = {"Accept=*/*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "read")
	public
	@ResponseBody
	List<String> getClusterTrailLog(final HttpServletRequest request, @PathVariable final int lastLine) throws Exception {
		// Reads from a fixed cluster log path. The meaning of lastLine, and the two null
		// arguments, are left to the trail log manager.
		return trailLogManager.getTrailLog(null, "/var/log/BB_cluster.log", null, lastLine);
	}


	/**
	 * Get upgrader tail logs from /tmp/upgrade.log.
	 *
	 * @param request
	 * @param lastLine
	 * @return List<String> : List logs
	 * @throws Exception
	 */
	@RequestMapping(value = "/upgrader/log/{lastLine}", method = RequestMethod.GET, headers = {"Accept= */*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "read")
	public
	@ResponseBody
	List<String> getUpgradeLog (final HttpServletRequest request, @PathVariable int lastLine) throws Exception {
		// Same trail-log call as the cluster log, pointed at the fixed upgrade log path.
		return trailLogManager.getTrailLog(null, "/tmp/upgrade.log", null, lastLine);
	}


	/**
	 * Replace replaced logo with default one.
	 *
	 * @param request
	 * @return String : Success
	 * @throws Exception
	 */
	@RequestMapping(value = "/restoreLogo", method = RequestMethod.POST, headers = {"Accept= */*"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "restore")
	public
	@ResponseBody
	String restoreDefaultLogo(final HttpServletRequest request) throws Exception {
		// Restores both logos by copying the bundled default images over the login-form and
		// top-bar images. Then it deletes one uploaded replacement file if present, checked in the
		// order jpg, gif, png. If both jpg and png exist, only the jpg is deleted.
		final String UPLOAD_LOGIN_LOGO_PATH = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/assets/images/login/bg-form.png";
		final String UPLOAD_TOP_LOGO_PATH = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/assets/images/top/new_pages/backbox-logo.png";

		FileUtils.copyFileFromSourceToDest("/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/assets/images/defaultLogo/bg-form.png", UPLOAD_LOGIN_LOGO_PATH);
		FileUtils.copyFileFromSourceToDest("/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/assets/images/defaultLogo/backbox-logo.png", UPLOAD_TOP_LOGO_PATH);

		File logoFile = new File("/tmp/backbox/replace_logo.jpg");
		if (logoFile.exists() && ( ! logoFile.isDirectory())) {
			try {
				new File("/tmp/backbox/replace_logo.jpg").delete();
			} catch (Exception e) {
				logger.error(e);
			}
		} else {
			logoFile = new File("/tmp/backbox/replace_logo.gif");
			if (logoFile.exists() && ( ! (logoFile = new File("/tmp/backbox/replace_logo.gif")).isDirectory())) {
				try {
					new File("/tmp/backbox/replace_logo.gif").delete();
				} catch (Exception e) {
					logger.error(e);
				}
			}
			else {
				logoFile = new File("/tmp/backbox/replace_logo.png");
				if (logoFile.exists() && ( ! logoFile.isDirectory())) {
					try {
						new File("/tmp/backbox/replace_logo.png").delete();
					} catch (Exception e) {
						logger.error(e);
					}
				}
			}
		}

		// Returns "success" whether or not a replacement file was found or deleted. A failed copy
		// throws instead and goes through handleError.
		return "success";
	}


	/**
	 * Get devices based on the provided compliance flag.
	 *
	 * @param request
	 * @param enable
	 * @return List<ItemInJob> : List of devices.
	 * @throws Exception
	 */
	@RequestMapping(value = "/getDeviceComplianceByEnable/{enable}", method = RequestMethod.GET, headers = {"Accept=application/json"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "read")
	public
	@ResponseBody
	List<ItemInJob> getDeviceComplianceByEnable(final HttpServletRequest request, @PathVariable boolean enable) throws Exception {
		// The device list is scoped to the caller's site. The name, host, vendor and product type
		// of each non-null item are sanitized in place.
		List<ItemInJob> result = complianceManager.getDeviceComplianceByEnable(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), enable);
		if (result != null) {
			for (ItemInJob item : result) {
				if (item != null) {
					item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
					item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
					item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
					item.setItemProductType(OutputSanitizationUtils.stripXSS(item.getItemProductType()));
				}
			}
		}
		return result;
	}


	/**
	 * Get schedule list.
	 *
	 * @param request
	 * @param sort_by
	 * @return List<Schedule> : List of schedules.
	 * @throws Exception
	 */
	@RequestMapping(value = "/getSchedulesList/{sort_by}", method = RequestMethod.GET, headers = {"Accept=application/json"})
	@Permissions (roles = {"administrator", "custom"}, section = "settings", action = "administration", category = "restore")
	public
	@ResponseBody
	List<Schedule> GetAdministrationScheduleList(final HttpServletRequest request, @PathVariable final String sort_by) throws Exception {
		// Schedules are fetched for the caller's site only. Name, description, schedule text and
		// site name are sanitized on each entry before return.
		List<Schedule> result = scheduleManager.getScheduleList(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
		if (result != null) {
			for (Schedule schedule : result) {
				if (schedule != null) {
					schedule.setNAME(OutputSanitizationUtils.stripXSS(schedule.getNAME()));
					schedule.setDESCRIPTION(OutputSanitizationUtils.stripXSS(schedule.getDESCRIPTION()));
					schedule.setSCHEDULE(OutputSanitizationUtils.stripXSS(schedule.getSCHEDULE()));
					schedule.setSITE_NAME(OutputSanitizationUtils.stripXSS(schedule.getSITE_NAME()));
				}
			}
		}
		return result;
	}



	/**
	 * Get target date and time format.
	 * This gets the internal date format used by BackBox.
	 *
	 * @param request
	 * @return String: BackBox internal date format
	 * @throws Exception
	 */
	@RequestMapping(value = "/getDateTimeFormat", method = RequestMethod.GET, headers = {"Accept= */*"})
	@Permissions (skip = true)
	public
	@ResponseBody
	String GetDateTimeFormat(final HttpServletRequest request) throws Exception {
		// Joins the date and time patterns with a literal 'T'. For example, "dd/MM/yyyy" and
		// "HH:mm" give "dd/MM/yyyyTHH:mm". This endpoint is marked skip = true instead of listing
		// roles.
		DateEntry dateEntry = TimeAndDateManager.getDateEntry();
		return dateEntry.getDATE_FORMAT() + 'T' + dateEntry.getTIME_FORMAT();
	}


	/**
	 * Returns the stored agent site lock flag as read from the configuration. This endpoint is
	 * marked skip = true.
	 */
	@RequestMapping(value = "/getAgentSiteLock", method = RequestMethod.GET, headers = {"Accept= application/json"})
	@Permissions (skip = true)
	public
	@ResponseBody
	Boolean getAgentSiteLock(final HttpServletRequest request) throws Exception {
		Administration administration = AdministrationManager.getAdministration();
		return administration.getAGENT_SITE_LOCK();
	}

	//Embed webservice method to add SnmpTrapMessages to database.
	@RequestMapping(value = "/saveSnmpTrapReceiverMessages/{syslogEnabled}/{snmpTrapEnabled}", method = RequestMethod.POST, headers = {"Accept= application/json"})
	@Permissions (skip = true)
	public
	@ResponseBody
	Boolean saveSnmpTrapReceiverMessages(final HttpServletRequest request, @RequestBody ArrayList<SnmpTrapsReceiverMessage> messages, @PathVariable Boolean syslogEnabled, @PathVariable Boolean snmpTrapEnabled) throws Exception {
		// The syslog and SNMP receiver flags are saved before the messages. The Boolean returned
		// to the caller is the result of saving the messages only.
		administrationManager.saveIfSnmpTrapAndSyslogReceiverEnabled(syslogEnabled,snmpTrapEnabled);
		return administrationManager.saveSnmpTrapReceiverMessages(messages);
	}

	//Embed webservice method to get the SNMP trap receiver messages
	@RequestMapping(value = "/getSnmpTrapReceiverMessages", method = RequestMethod.GET, headers = {"Accept= application/json"})
	@Permissions (skip = true)
	public
	@ResponseBody
	ArrayList<SnmpTrapsReceiverMessage> getSnmpTrapReceiverMessages(final HttpServletRequest request) throws Exception {
		// Returns the manager's stored trap messages without sanitization.
		return administrationManager.getSnmpTrapReceiverMessages();
	}

	//Embed webservice method to echo
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = {"Accept=*/*"})
	@Permissions (skip = true)
	public
	@ResponseBody
	String echoReply(final HttpServletRequest request) throws Exception {
		// Returns the constant "echo", so any reply shows the controller is reachable.
		return "echo";
	}

	/**
	 * Web-services Exception handler.
	 * 1. Any unhandled exception will be handled here
	 * 2. This exception handler handles Exception throughout THIS Controller
	 * 3. This function returns a json response back to web after throwing an Exception.
	 *
	 * @param request
	 * @param exception
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions (skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		// Handles exceptions thrown by this controller's handlers. The JSON view gets a single
		// model entry keyed "General Error" that holds the exception message, which may be null.
		// The status 500 comes from the ResponseStatus annotation.
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}

}
