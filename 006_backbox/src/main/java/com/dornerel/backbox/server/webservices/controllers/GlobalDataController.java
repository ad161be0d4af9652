/*
 * Serves data that is global to a session under /global: the caller's name, user record, site id
 * and permissions, a first-time-wizard check, logoff, and restart, reboot and shutdown requests
 * passed to SettingsManager. Identity always comes from the request principal, which several
 * handlers cast to BackBoxPrincipal to reach the site id and permissions. The user record is
 * loaded from UsersManager by site and name, sanitized with stripXSS, and has its password
 * replaced before it is returned. Exceptions from these handlers become a 500 JSON response
 * through handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.SettingsManager;
import com.dornerel.backbox.business.logic.controller.UsersManager;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.security.server.realm.permissions.BackBoxPermission;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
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

/** JSON service controller for global calls. */
@Controller
@RequestMapping("/global")
public class GlobalDataController {
    private static final Logger logger = Logger.getLogger(GlobalDataController.class);

    /**
     * View used only by handleError to render its single-entry model as JSON.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    private final UsersManager usersManager;
    private final SettingsManager settingsManager;

    /**
     * Both managers are injected once and shared across requests.
     */
    @Autowired
    public GlobalDataController(UsersManager usersManager, SettingsManager settingsManager) {
        this.usersManager = usersManager;
        this.settingsManager = settingsManager;
    }

    /**
     * Get the current user name from principal.
     *
     * @return the user name
     */
    @RequestMapping(value = "/userName", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    @ResponseBody
    public String getUserName(final HttpServletRequest request) throws Exception {
        // The principal's name is sanitized before it is written into the plain-text response.
        return OutputSanitizationUtils.stripXSS(request.getUserPrincipal().getName());
    }

    /**
     * Get the current user logged in.
     *
     * @return the user
     */
    @RequestMapping(value = "/getCurrentUser", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(skip = true)
    @ResponseBody
    public User getUserByUserName(final HttpServletRequest request) throws Exception {
        // The user is looked up by both site id and name, so the same name on another site does
        // not match.
        User result = usersManager.getUserByName(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), request.getUserPrincipal().getName());
        // For ldap users the stored USER_NAME is replaced by the login name from the principal,
        // and that value is sanitized with the other fields just below.
        if(result != null && "ldap".equals(result.getUSER_TYPE())) {
            result.setUSER_NAME(request.getUserPrincipal().getName());
        }
        if(result != null) {
            result.setUSER_NAME(OutputSanitizationUtils.stripXSS(result.getUSER_NAME()));
            result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
            result.setDOMAIN(OutputSanitizationUtils.stripXSS(result.getDOMAIN()));
            result.setEMAIL(OutputSanitizationUtils.stripXSS(result.getEMAIL()));
            result.setNOTIFICATION_TYPE(OutputSanitizationUtils.stripXSS(result.getNOTIFICATION_TYPE()));
            result.setUSER_TYPE(OutputSanitizationUtils.stripXSS(result.getUSER_TYPE()));
            result.setUSER_ROLE(OutputSanitizationUtils.stripXSS(result.getUSER_ROLE()));

            // The stored password is never sent; the record carries the
            // UsersManager.NOT_REAL_PASSWORD constant instead.
            result.setPASSWORD(UsersManager.NOT_REAL_PASSWORD);
        }
        return result;
    }

    /** Get the site id of the logged in username. */
    @RequestMapping(value = "/userSite", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(skip = true)
    @ResponseBody
    public int getUserSite(final HttpServletRequest request) throws Exception {
        // The cast requires a BackBoxPrincipal; any other principal type throws, and handleError
        // returns a 500.
        return ((BackBoxPrincipal)request.getUserPrincipal()).getSiteId();
    }

    /**
     * Get all the permissions of the user that was logged in.
     *
     * @return list of permissions of the user
     */
    @RequestMapping(value = "/userPermissions", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(skip = true)
    @ResponseBody
    public List<BackBoxPermission> getUserPermissions(final HttpServletRequest request) throws Exception {
        // Section and action are sanitized on each permission object; null entries are skipped and
        // a null list is returned as null.
        List<BackBoxPermission> result = ((BackBoxPrincipal)request.getUserPrincipal()).getAllowedPermissions();
        if(result != null) {
            for(BackBoxPermission permission : result) {
                if(permission != null) {
                    permission.setSection(OutputSanitizationUtils.stripXSS(permission.getSection()));
                    permission.setAction(OutputSanitizationUtils.stripXSS(permission.getAction()));
                }
            }
        }
        return result;
    }

    /** Get an empty JSON list. */
    @RequestMapping(value = "/emptyJson", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "backups", action = "jobs", category = "read")
    @ResponseBody
    public List<ItemInJob> getEmptyJson(final HttpServletRequest request) {
        // A new empty list is returned on every call, and it is serialized as [].
        return new ArrayList<ItemInJob>();
    }

    /** Check if we are at first time, i.e. the first time wizard flag file is not present. */
    @RequestMapping(value = "/checkFTW", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = "administrator", section = "settings", action = "administration", category = "edit")
    @ResponseBody
    public boolean ftwCheck(final HttpServletRequest request) throws Exception {
        // The check runs a shell command and reads its output lines from the OperatingSystem
        // object.
        OperatingSystem os = new OperatingSystem();
        /* Hardcoded path and backbox version */
        os.runCommand("ls /backbox/backbox-3.0/conf/ | grep firstTimeWizard.flag");
        // Returns false only when the first output line equals the flag file name; empty output or
        // any other first line gives true, meaning this is the first time.
        if(os.getListResult().size() > 0 && os.getListResult().get(0).equals("firstTimeWizard.flag")) {
            return false;
        }
        return true;
    }

    /**
     * Retrieve the permissions - table of actions/sections for the current logged in user.
     */
    @RequestMapping(value = "/getPermissions", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(skip = true)
    @ResponseBody
    public List<BackBoxPermission> getPermissions(HttpServletRequest request) throws Exception {
        // The principal's permission list is returned directly, without the stripXSS pass that
        // getUserPermissions applies.
        return ((BackBoxPrincipal)request.getUserPrincipal()).getAllowedPermissions();
    }

    /** Log off by invalidating the session. */
    @RequestMapping(value = "/logoff", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(skip = true)
    @ResponseBody
    public void logoff(HttpServletRequest request) throws Exception {
        // Invalidating the servlet session ends it on the server side; nothing is returned in the
        // body.
        request.getSession().invalidate();
    }

    /** Restart the service via the settings manager. */
    @RequestMapping(value = "/restart", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = "administrator", section = "settings", action = "administration", category = "edit")
    @ResponseBody
    public void restart(HttpServletRequest request) throws Exception {
        // Restricted to administrators with edit rights on settings administration, as are reboot
        // and shutdown below.
        settingsManager.restartService();
    }

    /** Reboot the machine via the settings manager. */
    @RequestMapping(value = "/reboot", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = "administrator", section = "settings", action = "administration", category = "edit")
    @ResponseBody
    public void reboot(HttpServletRequest request) throws Exception {
        // The reboot is delegated to the settings manager; any failure it throws comes back
        // through handleError as a 500.
        settingsManager.reboot();
    }

    /** Shutdown the machine via the settings manager. */
    @RequestMapping(value = "/shutdown", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles = "administrator", section = "settings", action = "administration", category = "edit")
    @ResponseBody
    public void shutdown(HttpServletRequest request) throws Exception {
        // The shutdown is delegated to the settings manager in the same way as restart and reboot.
        settingsManager.shutDown();
    }

    /** Echo method, check if the session is still active. */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    @ResponseBody
    public String echoReply(final HttpServletRequest request) throws Exception {
        // Permission checks are skipped, so the constant reply only shows that the session still
        // reaches the controller.
        return "echo";
    }

    /** Handles all exceptions, returns a JSON object with the error. */
    @ExceptionHandler({Exception.class})
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest req, Exception exception) {
        // The body is a JSON object keyed "General Error" holding the exception message, which may
        // be null.
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
