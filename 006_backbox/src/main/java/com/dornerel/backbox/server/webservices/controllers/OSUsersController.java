package com.dornerel.backbox.server.webservices.controllers;

import static com.dornerel.backbox.server.sanitization.OutputSanitizationUtils.stripJS;
import static com.dornerel.backbox.server.sanitization.OutputSanitizationUtils.stripXSS;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.UsersManager;
import com.dornerel.backbox.business.objects.UnixUser;
import com.dornerel.backbox.data.access.IDBUnixUsersManager;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;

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
 * UnixUsers controller
 */
@Controller
@RequestMapping("/authentication/osusers")
public class OSUsersController {

	private final UsersManager usersManager;
	private final AuditManager auditManager;
	private final IDBUnixUsersManager dbUnixUsersManager;

	@Autowired
	public OSUsersController(UsersManager usersManager,
			AuditManager auditManager, IDBUnixUsersManager dbUnixUsersManager) {
		super();
		this.usersManager = usersManager;
		this.auditManager = auditManager;
		this.dbUnixUsersManager = dbUnixUsersManager;
	}

	/**
	 * Adds an OSUser
	 *
	 * @param request Http servlet request
	 * @param osUser OS user to add
	 * @return the added user, or the validation result on failure
	 * @throws Exception
	 */	
	@RequestMapping(value = "", method = RequestMethod.POST, headers = "Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="authentication", action="os_users", category="add")
	@ResponseBody
	public UnixUser addOSUser(HttpServletRequest request,
			@RequestBody UnixUser osUser) throws Exception {
		UnixUser result = null;
		if (osUser != null) {
			this.cleanOSUserIn(osUser);
			UnixUser check = osUser.Validate();
			if (check.getID() != -100) {
				result = this.usersManager.AddOSUser(osUser);
				this.auditManager.addUnixUser(
						request.getUserPrincipal().getName(),
						"CreateOSUser", result, "Success", "");
			} else {
				result=check;
				this.auditManager.addUnixUser(
						request.getUserPrincipal().getName(),
						"CreateOSUser", result, "Failure", result.getNAME());
			}
		} // end if
		return this.cleanOSUserOut(result);
	}

	/**
	 * Updates an OSUser
	 *
	 * @param request Http servlet request
	 * @param osUser OS user to update
	 */
	@RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="authentication", action="os_users", category="edit")
	@ResponseBody
	public UnixUser updateOSUser(HttpServletRequest request,
			@RequestBody UnixUser osUser) throws Exception {
		UnixUser result=null;
		if(osUser!=null){
			this.cleanOSUserIn(osUser);
			UnixUser old_user = this.dbUnixUsersManager.SelectByID(osUser
					.getID());
			UnixUser check = osUser.Validate();
			if (check.getID() == -100) {
				this.auditManager.updateUnixUser(
						request.getUserPrincipal().getName(), "ModifyOSUser",
						old_user, check, "Failure", check.getNAME());
				return this.cleanOSUserOut(check);
			}
			if(UsersManager.NOT_REAL_PASSWORD.equals(osUser.getPASSWORD())){
				osUser.setPASSWORD(old_user.getPASSWORD());
			}
			result=this.usersManager.UpdateOSUser(osUser);
			if(result != null)
				result=this.usersManager.GetOSUserByID(osUser.getID(), 0);
			this.auditManager.updateUnixUser(
					request.getUserPrincipal().getName(), "ModifyOSUser",
					old_user, result, "Success", "");
		}
		return this.cleanOSUserOut(result);
	}

	/**
	 * Gets all os users
	 *
	 * @param request Http servlet request
	 * @return os users of the current site
	 */
	@RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles={"administrator","custom"}, section="authentication", action="os_users", category="read")
	@ResponseBody
	public List<UnixUser> getAllOSUsers(HttpServletRequest request)throws Exception {
		List<UnixUser> result=this.usersManager.getOsUsers(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
		if(result != null){
			for(UnixUser user : result){
				if(user != null){
					this.cleanOSUserOut(user);
				}
			}
		}
		return result;
	}

	/**
	 * Delete an OSUser
	 *
	 * @param request Http servlet request
	 * @param id id of the OS user
	 * @return delete result
	 */
	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE, headers = "Accept=*/*")
	@Permissions(roles={"administrator","custom"}, section="authentication", action="os_users", category="delete")
	@ResponseBody
	public String deleteOSUser(HttpServletRequest request,
			@PathVariable int id) throws Exception {
        UnixUser old_user = this.dbUnixUsersManager.SelectByID(id);
        String result= this.usersManager.DeleteOSUser(id);
        this.auditManager.deleteOSUser(request.getUserPrincipal().getName(), "DeleteOSUser", old_user);
		return 	stripXSS(result);	
	}
	
	/**
	 * Cleans the input OSUser before using it
	 *
	 * @param osUser OS user to clean
	 * @return the cleaned user
	 */
	private UnixUser cleanOSUserIn(UnixUser osUser) {
		if (osUser == null) {
			return null;
		}
		osUser.setNAME(stripJS(osUser.getNAME()));
		osUser.setFTP_PATH(stripJS(osUser.getFTP_PATH()));
		osUser.setSCP_PATH(stripJS(osUser.getSCP_PATH()));
		return osUser;
	}
	
	/**
	 * Cleans the output OSUser before sending it to the client.
	 *
	 * @param osUser OS user to clean
	 * @return the cleaned user, with its password masked
	 */
	private UnixUser cleanOSUserOut(UnixUser osUser) {
		if (osUser == null) {
			return null;
		}
		osUser.setNAME(stripXSS(osUser.getNAME()));
		osUser.setFTP_PATH(stripJS(osUser.getFTP_PATH()));
		osUser.setSCP_PATH(stripJS(osUser.getSCP_PATH()));
		osUser.setPASSWORD(UsersManager.NOT_REAL_PASSWORD);
		return osUser;
	}
	
	/**
	 * Echo service
	 *
	 * @param request Http servlet request
	 * @return "echo"
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip=true)
	@ResponseBody
	public String echoReply(HttpServletRequest request) throws Exception {
		return "echo";
	}
	
	/**
	 * default error handler for the controller
	 *
	 * @param request Http servlet request
	 * @param exception old exception
	 * @return error view
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip=true)
	public ModelAndView handleError(HttpServletRequest request,
			Exception exception) {
		return new ModelAndView(new MappingJackson2JsonView(), "General Error",
				exception.getMessage());
	}

}
