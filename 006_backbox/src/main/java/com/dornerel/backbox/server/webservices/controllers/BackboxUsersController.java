/*
 * Serves the JSON endpoints that manage the box's own login users: listing, counting, reading,
 * adding, editing and deleting them, plus switching and reporting the caller's current site.
 * Handlers take the caller from the request principal, cast to BackBoxPrincipal, and pass its site
 * ID to UsersManager to scope each lookup; changeSite is the handler that changes that ID. Add and
 * edit run stripJS on incoming text fields before Validate and storage, then report the outcome to
 * AuditManager. Returned users go through stripXSS and have their password replaced by
 * UsersManager.NOT_REAL_PASSWORD. Site 0 works as the global site, and handleError turns
 * exceptions into a 500 JSON reply.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.SiteManager;
import com.dornerel.backbox.business.logic.controller.UsersManager;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.commons.IdAndName;
import com.dornerel.backbox.commons.UserSitesAndSelectedSite;
import com.dornerel.backbox.security.server.authentication.AuthenticationConfiguration;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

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
 * @Name: BackboxUsersController
 * @Description: This class is responsible for all back-box user management
 *               operations.
 */
@Controller
@RequestMapping("/authentication/bbusers")
public class BackboxUsersController {
	/**
	 * Used only by handleError to render the error model as JSON; it is built in the constructor,
	 * not injected.
	 */
	private final MappingJackson2JsonView jsonView;
	private final UsersManager usersManager;
	private final AuditManager auditManager;
	private final SiteManager siteManager;

	@Autowired
	public BackboxUsersController(final UsersManager usersManager,
								  final AuditManager auditManager,
								  final SiteManager siteManager) {
		this.jsonView = new MappingJackson2JsonView();
		this.usersManager = usersManager;
		this.auditManager = auditManager;
		this.siteManager = siteManager;
	}

	/**
	 * Moves the caller's active site and returns the sites visible from it. If the site is not one
	 * of the caller's assigned sites, it returns null, which gives an empty response body.
	 */
	@RequestMapping(value = "/changeSite/{siteId}", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="read")
	@ResponseBody
	public List<Site> changeSite(final HttpServletRequest request, @PathVariable final int siteId) throws Exception {

		// Assigned sites are looked up by login name. The principal keeps its old site unless the
		// requested ID appears in that list.
		List<Integer> sites = this.usersManager.getUserSites(request.getUserPrincipal().getName());
		if(sites != null && sites.contains(siteId)) {
			((BackBoxPrincipal) request.getUserPrincipal()).setSiteId(siteId);
			List<Site> sitesRes =  this.siteManager.getSites(siteId);
			// For site 0, a synthetic entry with ID 0 named Global is appended to the list
			// getSites returned. For example, two sites from getSites(0) give a three-entry
			// response.
			if(siteId == 0 && sitesRes != null) {
				Site global = new Site();
				global.setId(0);
				global.setName("Global");
				sitesRes.add(global);
			}

			return sitesRes;
		} else {
			return null;
		}
	}

	/**
	 * Returns the caller's assigned sites as ID/name pairs, together with the entry matching the
	 * principal's current site.
	 */
	@RequestMapping(value = "/getUserSitesAndSelected", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="read")
	@ResponseBody
	public UserSitesAndSelectedSite getUserSitesAndSelected(final HttpServletRequest request) throws Exception {

		List<IdAndName> sites = this.usersManager.getUserSitesIdAndNameOnly(request.getUserPrincipal().getName());
		int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();

		if(sites != null) {
			IdAndName selectedSite = null;
			// Linear scan in which the first ID match wins. If the current site is not in the
			// list, selectedSite stays null and the reply carries the list with no selection.
			for(IdAndName site : sites) {
				if(site.getId() == userSite) {
					selectedSite = new IdAndName(site.getId(),site.getName());
					break;
				}
			}
			return new UserSitesAndSelectedSite(sites,selectedSite);
		} else {
			// A null site list from the manager gives a null response, not an empty object.
			return null;
		}

	}

	/**
	 * Creates a user whose role comes from the path. The body supplies every other field,
	 * including the site list.
	 */
	@RequestMapping(value = "/{role}", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="add")
	@ResponseBody
	public User addUser(final HttpServletRequest request, @RequestBody final User user, @PathVariable String role)
			throws Exception {
		// These checks run on the unstripped body. For a user whose USER_TYPE is not notification,
		// role administrator requires site 0: sites [3] return null, while sites [0,3] go on.
		if(user == null || user.getSitesIds() == null || ("notification".equals(user.getUSER_TYPE()) == false && "administrator".equals(role) && user.getSitesIds().contains(0) == false)) {
			return null;
		}
		// Every free-text field and the role pass through stripJS before Validate. Validation and
		// the manager therefore see only the cleaned values.
		user.setUSER_NAME(OutputSanitizationUtils.stripJS(user.getUSER_NAME()));
		user.setNAME(OutputSanitizationUtils.stripJS(user.getNAME()));
		user.setDOMAIN(OutputSanitizationUtils.stripJS(user.getDOMAIN()));
		user.setEMAIL(OutputSanitizationUtils.stripJS(user.getEMAIL()));
		user.setNOTIFICATION_TYPE(OutputSanitizationUtils.stripJS(user.getNOTIFICATION_TYPE()));
		user.setUSER_TYPE(OutputSanitizationUtils.stripJS(user.getUSER_TYPE()));
		user.setUSER_ROLE(OutputSanitizationUtils.stripJS(user.getUSER_ROLE()));
		role = OutputSanitizationUtils.stripJS(role);
		
		User result = null;
		User check = user.Validate();
		// This runs after Validate, so validation saw the submitted password. A notification user
		// then gets a fixed password, and its role becomes notification whatever the path said.
		if ("notification".equals(user.getUSER_TYPE())) {
			user.setPASSWORD("NOTIFICATION_USER_PASSWORD_PLACEHOLDER");
			role = "notification";
		}
		// an ID of -100 marks a user that failed validation
		if (check.getID() != -100) {
			// The insert is scoped to the caller's current site. The audit entry is written as
			// Success with whatever object the manager returned.
			result = usersManager.AddBackboxUser(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),user, role);
			auditManager.addBackboxUser(request.getUserPrincipal().getName(), "AddBackboxUser", result, "Success", "");
		} else {
			result = check;
			// On failure, the validation result is itself the response. Its NAME fills the audit
			// detail slot, which holds an empty string on success.
			auditManager.addBackboxUser(request.getUserPrincipal().getName(), "AddBackboxUser", result, "Failure", result.getNAME());
		}

		// Outgoing cleaning: each text field goes through stripXSS and the password is replaced by
		// the mask value. No stored password reaches the client.
		if(result != null) {
			result.setUSER_NAME(OutputSanitizationUtils.stripXSS(result.getUSER_NAME()));
			result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
			result.setDOMAIN(OutputSanitizationUtils.stripXSS(result.getDOMAIN()));
			result.setEMAIL(OutputSanitizationUtils.stripXSS(result.getEMAIL()));
			result.setNOTIFICATION_TYPE(OutputSanitizationUtils.stripXSS(result.getNOTIFICATION_TYPE()));
			result.setUSER_TYPE(OutputSanitizationUtils.stripXSS(result.getUSER_TYPE()));
			result.setUSER_ROLE(OutputSanitizationUtils.stripXSS(result.getUSER_ROLE()));
			result.setPASSWORD(UsersManager.NOT_REAL_PASSWORD);
		}

		return result;
	}

	/**
	 * Looks the user up by ID within the caller's current site. It returns null when nothing
	 * matches; otherwise the fields are cleaned and masked as in addUser.
	 */
	@RequestMapping(value = "/{userId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="read")
	@ResponseBody
	public User getUserById(final HttpServletRequest request, @PathVariable final int userId) throws Exception {
		User result = usersManager.getUserByID(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), userId);
		if(result != null) {
			result.setUSER_NAME(OutputSanitizationUtils.stripXSS(result.getUSER_NAME()));
			result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
			result.setDOMAIN(OutputSanitizationUtils.stripXSS(result.getDOMAIN()));
			result.setEMAIL(OutputSanitizationUtils.stripXSS(result.getEMAIL()));
			result.setNOTIFICATION_TYPE(OutputSanitizationUtils.stripXSS(result.getNOTIFICATION_TYPE()));
			result.setUSER_TYPE(OutputSanitizationUtils.stripXSS(result.getUSER_TYPE()));
			result.setUSER_ROLE(OutputSanitizationUtils.stripXSS(result.getUSER_ROLE()));
			result.setPASSWORD(UsersManager.NOT_REAL_PASSWORD);
		}

		return result;
	}

	/**
	 * The user name arrives as the raw request body, not as a path or query value. Lookup and
	 * output cleaning match getUserById.
	 */
	@RequestMapping(value = "/getByUserName", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="read")
	@ResponseBody
	public User getUserByUserName(final HttpServletRequest request, @RequestBody final String userName) throws Exception {
		User result = usersManager.getUserByName(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), userName);
		if(result != null) {
			result.setUSER_NAME(OutputSanitizationUtils.stripXSS(result.getUSER_NAME()));
			result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
			result.setDOMAIN(OutputSanitizationUtils.stripXSS(result.getDOMAIN()));
			result.setEMAIL(OutputSanitizationUtils.stripXSS(result.getEMAIL()));
			result.setNOTIFICATION_TYPE(OutputSanitizationUtils.stripXSS(result.getNOTIFICATION_TYPE()));
			result.setUSER_TYPE(OutputSanitizationUtils.stripXSS(result.getUSER_TYPE()));
			result.setUSER_ROLE(OutputSanitizationUtils.stripXSS(result.getUSER_ROLE()));
			result.setPASSWORD(UsersManager.NOT_REAL_PASSWORD);
		}

		return result;
	}

	/**
	 * Updates an existing user. The path role must equal the body's USER_ROLE, and any broken rule
	 * below returns null with no change and no audit.
	 */
	@RequestMapping(value = "/{role}", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="edit")
    @ResponseBody
	public User editUser(final HttpServletRequest request, @RequestBody final User user, @PathVariable String role)
            throws Exception {
		// Rejects a null or empty site list, a missing role, or a body role different from the
		// path role. It also rejects an administrator without site 0, and a caller editing their
		// own record who drops their current site. For example, a caller at site 3 who submits
		// their own record with sites [4] gets null.
		if(user == null || user.getSitesIds() == null || user.getUSER_ROLE() == null || user.getSitesIds().size() == 0 || !user.getUSER_ROLE().equals(role) ||
                (role.equals("administrator") && !user.getSitesIds().contains(0)) ||
                (request.getUserPrincipal().getName().equals(user.getUSER_NAME()) && !user.getSitesIds().contains(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId()))) {
			return null;
		}
		// The caller counts as admin only if the principal's roles contain administrator; null
		// roles count as not admin.
		boolean isUserAdmin = false;
		if (((BackBoxPrincipal) request.getUserPrincipal()).getRoles() != null) {
			for (String userRole : ((BackBoxPrincipal) request.getUserPrincipal()).getRoles()) {
				if ("administrator".equals(userRole)) {
					isUserAdmin = true;
					break;
				}
			}
		}
		// Cleaning happens after the checks above, so those checks compared unstripped values.
		user.setUSER_NAME(OutputSanitizationUtils.stripJS(user.getUSER_NAME()));
		user.setNAME(OutputSanitizationUtils.stripJS(user.getNAME()));
		user.setDOMAIN(OutputSanitizationUtils.stripJS(user.getDOMAIN()));
		user.setEMAIL(OutputSanitizationUtils.stripJS(user.getEMAIL()));
		user.setNOTIFICATION_TYPE(OutputSanitizationUtils.stripJS(user.getNOTIFICATION_TYPE()));
		user.setUSER_TYPE(OutputSanitizationUtils.stripJS(user.getUSER_TYPE()));
		user.setUSER_ROLE(OutputSanitizationUtils.stripJS(user.getUSER_ROLE()));
		role = OutputSanitizationUtils.stripJS(role);
		
		User result = null;
		User check = user.Validate();
		if (check.getID() != -100) {
			// The stored record is loaded by the body's ID within the caller's site. It supplies
			// the old name, role, type, sites and password for the rules, the password carry-over
			// and the audit.
			User old_user = usersManager.getUserByID(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), user.getID());
			if (old_user == null || old_user.getSitesIds() == null || old_user.getUSER_NAME() == null) {
				return null;
			} else if (old_user.getUSER_NAME().equals(request.getUserPrincipal().getName())) {
				// An admin editing themselves must keep site 0. The account named admin must also
				// keep its user name and a display name of administrator, compared
				// case-insensitively.
				if (isUserAdmin) {
					if ("admin".equals(old_user.getUSER_NAME())) {
						if (("admin".equals(user.getUSER_NAME()) == false)
								|| ("administrator".equalsIgnoreCase(user.getNAME()) == false)) {
							return null;
						}
					}
					if(user.getSitesIds().contains(0) == false) {
						return null;
					}
				} else if(old_user.getSitesIds().contains(0)) {
					if (user.getSitesIds().contains(0) == false) {
						return null;
					}
				} else if(user.getSitesIds().contains(0)) {
					return null;
				}
				// No caller may change their own role.
				if(role.equals(old_user.getUSER_ROLE()) == false) {
					return null;
				}
			} else {
				// Editing someone else: whatever the caller's role, the account named admin keeps
				// its user name and display name.
				if ("admin".equals(old_user.getUSER_NAME())) {
					if (("admin".equals(user.getUSER_NAME()) == false)
							|| ("administrator".equalsIgnoreCase(user.getNAME()) == false)) {
						return null;
					}
				}
				// An admin caller must keep the admin account as administrator with site 0. Any
				// other user given the administrator role must include site 0.
				if (isUserAdmin){
					if ("admin".equals(old_user.getUSER_NAME())) {
						if ((role.equals("administrator") == false) || (user.getSitesIds().contains(0) == false)) {
							return null;
						}
					} else if ((role.equals("administrator")) && user.getSitesIds().contains(0) == false) {
						return null;

					}
				} else {
					// A non-admin caller cannot change another user's role.
					if(role.equals(old_user.getUSER_ROLE()) == false) {
						return null;
					}

					// The caller's own sites are fetched by login name. A null list rejects the
					// edit.
					List<Integer> loggedUserSitesIds = usersManager.getUserSites(request.getUserPrincipal().getName());

					if(loggedUserSitesIds == null) {
						return null;
					} else if(loggedUserSitesIds.contains(0) == false) {
						if(role.equals("administrator")) {
							return null;
						}

						boolean areUsersSitesSubSetOfLoggedUserSites = true;

						for(int siteId : user.getSitesIds()) {
							if(loggedUserSitesIds.contains(siteId) == false) {
								areUsersSitesSubSetOfLoggedUserSites = false;
								break;
							}
						}

						if(areUsersSitesSubSetOfLoggedUserSites == false) {
							return null;
						}
					} else if (role.equals("administrator") && user.getSitesIds().contains(0) == false) {
						return null;

					}
				}
			}
			// The client returns the mask value when the password is unchanged. It is swapped for
			// the stored password so that the mask itself is never stored.
			if (UsersManager.NOT_REAL_PASSWORD.equals(user.getPASSWORD())) {
				user.setPASSWORD(old_user.getPASSWORD());
			}
			// Notification users always end with the fixed password, overriding the carry-over
			// above.
			if ("notification".equals(user.getUSER_TYPE())) {
				user.setPASSWORD("NOTIFICATION_USER_PASSWORD_PLACEHOLDER");
			}

			// Applies when an LDAP user stays LDAP and its site list changes. Every user that
			// getUsersByGroupUser returns for the old record's DOMAIN gets the new list before the
			// main update. List.equals is order-sensitive, so [1,2] against [2,1] counts as a
			// change.
			if ("ldap".equals(user.getUSER_TYPE()) && "ldap".equals(old_user.getUSER_TYPE()) && old_user.getSitesIds().equals(user.getSitesIds()) == false) {
				List<User> ldapUsers = this.usersManager.getUsersByGroupUser(old_user.getDOMAIN());
				for(User ldapUser : ldapUsers) {
					this.usersManager.setSitesForUser(ldapUser.getID(), user.getSitesIds());
				}
			}
			
			// If the update returns null, the record is read again by the old ID, so the audit and
			// the response show what is stored.
			User new_user = usersManager.updateBackboxUser(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),request.getUserPrincipal().getName(), user, role);
			if (new_user == null) {
				new_user = usersManager.getUserByID(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),old_user.getID());
			}
			// When the edited account is admin, its role and password are also saved to the backup
			// authentication properties file. The password here is the stored one when the mask
			// was sent.
			if ("admin".equals(user.getUSER_NAME())) {
				AuthenticationConfiguration configuration = new AuthenticationConfiguration();
				configuration.setUser("admin");
				configuration.setPassword(user.getPASSWORD());
				configuration.setRole(role);
				AuthenticationConfiguration.Save(configuration,"/backbox/default/conf/backup.authentication.properties");
			}
			// The audit receives both the old and new records so the change can be compared.
			auditManager.updateBackboxUser(request.getUserPrincipal().getName(), "UpdateBackboxUser", old_user, new_user, "Success", "");
			result = new_user;
		} else {
			// On failed validation, the check object is audited as both old and new and becomes
			// the response.
			auditManager.updateBackboxUser(request.getUserPrincipal().getName(), "UpdateBackboxUser", check, check, "Failure", check.getNAME());
			result = check;
		}

		// Same outgoing cleaning and password masking as addUser.
		if(result != null) {
			result.setUSER_NAME(OutputSanitizationUtils.stripXSS(result.getUSER_NAME()));
			result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
			result.setDOMAIN(OutputSanitizationUtils.stripXSS(result.getDOMAIN()));
			result.setEMAIL(OutputSanitizationUtils.stripXSS(result.getEMAIL()));
			result.setNOTIFICATION_TYPE(OutputSanitizationUtils.stripXSS(result.getNOTIFICATION_TYPE()));
			result.setUSER_TYPE(OutputSanitizationUtils.stripXSS(result.getUSER_TYPE()));
			result.setUSER_ROLE(OutputSanitizationUtils.stripXSS(result.getUSER_ROLE()));
			result.setPASSWORD(UsersManager.NOT_REAL_PASSWORD);
		}

		return result;
	}

	@RequestMapping(value = "/{userId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="delete")
	@ResponseBody
	public String deleteUser(final HttpServletRequest request, @PathVariable final int userId) throws Exception {
		Integer userSiteId = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
		// The target is looked up within the caller's current site, so users outside that scope
		// are not found.
		User old_user = usersManager.getUserByID(userSiteId, userId);
		// The caller's own account cannot be deleted. A user not found in the caller's site also
		// ends here, with a message string and a normal status.
		if ((old_user == null) || (old_user.getUSER_NAME().equals(request.getUserPrincipal().getName()))) {
			return "Cannot delete yourself";
		} else {
			// A caller on a specific site (ID above 0) may delete only users assigned to that
			// site; site 0 skips this check. For example, a caller at site 3 deleting a user with
			// sites [4,5] gets the message.
			if(userSiteId > 0 && old_user.getSitesIds().contains(userSiteId) == false) {
				return "Cannot delete user of a different site";
			}

			// The deletion is audited with the record loaded before removal. The manager's message
			// is returned after stripXSS.
			String result = usersManager.deleteBackboxUser(userSiteId, userId);
			auditManager.deleteBackboxUser(request.getUserPrincipal().getName(), "DeleteBackboxUser", old_user);
			return OutputSanitizationUtils.stripXSS(result);
		}
	}
	
	/**
	 * Checks whether this box is a console or an agent.
	 * 
	 * @return "agent" or "console"
	 * @throws Exception
	 */
	@RequestMapping(value = "/getMachineType", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="read")
	@ResponseBody
	public String getMachineType(final HttpServletRequest request)
			throws Exception {
		// Only the file's existence decides the answer; its contents are never read.
		File agentProperties = new File(
				"/backbox/default/conf/agentConfiguration.properties");
		if (agentProperties.exists()) {
			// this means that this is an agent
			return "agent";
		} else {
			return "console";
		}
	}

	@RequestMapping(value = "/getUserBySiteId", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="read")
	@ResponseBody
	public int getUserBySiteId(final HttpServletRequest request)
			throws Exception {

		// Answered from the principal alone, with no manager call.
		return ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
	}

	@RequestMapping(value = "/getUserInRole", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="read")
	@ResponseBody
	public String getUserInRole(final HttpServletRequest request) throws Exception {
		// The caller's role is looked up by login name within the current site, then passed
		// through stripXSS.
		return OutputSanitizationUtils.stripXSS(usersManager.getUserByName(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),request.getUserPrincipal().getName()).getUSER_ROLE());
	}

	@RequestMapping(value = "/getAllUsersBySiteId/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="read")
	@ResponseBody
	public List<User> getAllUsersBySiteId(final HttpServletRequest request, @PathVariable int siteId)
			throws Exception {
		// The manager receives the caller's current site, the requested site and the caller's
		// name, so filtering happens there. Each non-null entry is cleaned and masked.
		List<User> result = usersManager.getAllUsersBySiteId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),siteId,request.getUserPrincipal().getName());
		if(result != null) {
			for (User user : result) {
				if(user!=null){
					user.setUSER_NAME(OutputSanitizationUtils.stripXSS(user
							.getUSER_NAME()));
					user.setNAME(OutputSanitizationUtils.stripXSS(user
							.getNAME()));
					user.setDOMAIN(OutputSanitizationUtils.stripXSS(user
							.getDOMAIN()));
					user.setEMAIL(OutputSanitizationUtils.stripXSS(user
							.getEMAIL()));
					user.setNOTIFICATION_TYPE(OutputSanitizationUtils
							.stripXSS(user.getNOTIFICATION_TYPE()));
					user.setUSER_TYPE(OutputSanitizationUtils.stripXSS(user
							.getUSER_TYPE()));
					user.setUSER_ROLE(OutputSanitizationUtils.stripXSS(user
							.getUSER_ROLE()));
					user.setPASSWORD(UsersManager.NOT_REAL_PASSWORD);

				}
			}
		}

		return result;
	}

	@RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="read")
	@ResponseBody
	public List<User> selectAllBackboxUsers(final HttpServletRequest request)
			throws Exception {
		// Lists users visible from the caller's current site, with the same cleaning and masking
		// as other lists.
		List<User> result = usersManager.getAllUsers(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),request.getUserPrincipal().getName());
		if(result != null) {
			for (User user : result) {
				if(user!=null){
					user.setUSER_NAME(OutputSanitizationUtils.stripXSS(user
							.getUSER_NAME()));
					user.setNAME(OutputSanitizationUtils.stripXSS(user
							.getNAME()));
					user.setDOMAIN(OutputSanitizationUtils.stripXSS(user
							.getDOMAIN()));
					user.setEMAIL(OutputSanitizationUtils.stripXSS(user
							.getEMAIL()));
					user.setNOTIFICATION_TYPE(OutputSanitizationUtils
							.stripXSS(user.getNOTIFICATION_TYPE()));
					user.setUSER_TYPE(OutputSanitizationUtils.stripXSS(user
							.getUSER_TYPE()));
					user.setUSER_ROLE(OutputSanitizationUtils.stripXSS(user
							.getUSER_ROLE()));
					user.setPASSWORD(UsersManager.NOT_REAL_PASSWORD);
					// After cleaning, users whose type is notification, matched
					// case-insensitively, are shown with the role label Notification in place of
					// their stored role.
					if ("notification".equalsIgnoreCase(user.getUSER_TYPE())) {
						user.setUSER_ROLE("Notification");
					}
				}
			}
		}

		return result;
	}

	@RequestMapping(value = "/size", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="read")
	@ResponseBody
	public int countAllUsers(final HttpServletRequest request)
			throws Exception {

		// Counts with the same site and caller scoping as the list endpoint.
		return usersManager.countAllUsers(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),request.getUserPrincipal().getName());
	}
	@RequestMapping(value = "/removeFromNotification/{userId}/{newSiteId}", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(roles = { "administrator" , "custom" }, section="authentication", action="backbox_users", category="edit")
	@ResponseBody
	public void removeUserFromNotification(final HttpServletRequest request, @PathVariable final int userId, @PathVariable final int newSiteId)
			throws Exception {
	}
	
	/**
	 * Returns a fixed string and does no lookup; its Permissions annotation is marked skip.
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip=true)
	@ResponseBody
	public String echoReply(final HttpServletRequest request)
			throws Exception {
		return "echo";
	}
	
	/**
	 * Handles any exception thrown by this controller's handlers. The reply is a 500 whose JSON
	 * model maps the key General Error to the exception message, which may be null.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip=true)
	public ModelAndView handleError(final HttpServletRequest request, final Exception exception) {
		return new ModelAndView(this.jsonView, "General Error",exception.getMessage());
	}
}
