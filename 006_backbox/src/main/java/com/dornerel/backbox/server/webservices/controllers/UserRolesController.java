/*
 * Serves role management under /roles by delegating to RolesManager. Before a role is stored, its
 * name and each permission's section and action go through stripJS; before a role is returned,
 * they go through stripXSS in place on the returned objects. Add and update record an audit entry
 * through AuditManager with the caller's principal name. After a success, the role is read back so
 * the audit holds the stored permissions; update also reads the old role before changing it.
 * Handlers that audit or delete call getUserPrincipal().getName(), so they depend on an
 * authenticated principal.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.RolesManager;
import com.dornerel.backbox.business.objects.roles.BackBoxRole;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.security.server.realm.permissions.BackBoxPermission;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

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

@Controller
@RequestMapping("/roles")
public class UserRolesController {

    private static final Logger logger = Logger.getLogger(UserRolesController.class);

    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    /**
     * Performs all role storage and lookup; injected by the constructor.
     */
    private final RolesManager rolesManager;

    /**
     * Receives the audit record for add and update; injected by the constructor.
     */
    private final AuditManager auditManager;

    @Autowired
    public UserRolesController(RolesManager rolesManager, AuditManager auditManager) {
        this.rolesManager = rolesManager;
        this.auditManager = auditManager;
    }

    /**
     * Returns the manager's response unchanged after recording a Success or Failure audit entry.
     */
    @RequestMapping(value = "", method = RequestMethod.POST, headers = {"Accept=application/json"})
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "roles", category = "add")
    public @ResponseBody
    BackBoxResponse addRole(final HttpServletRequest request, @RequestBody BackBoxRole role) throws Exception {
        // Null roles and null permission lists or entries are skipped during sanitizing, but the
        // role is still passed to addRole as it is.
        if (role != null) {
            role.setRoleName(OutputSanitizationUtils.stripJS(role.getRoleName()));
            if (role.getPermissions() != null) {
                for (BackBoxPermission permission : role.getPermissions()) {
                    if (permission != null) {
                        permission.setSection(OutputSanitizationUtils.stripJS(permission.getSection()));
                        permission.setAction(OutputSanitizationUtils.stripJS(permission.getAction()));
                    }
                }
            }
        }
        BackBoxResponse result = rolesManager.addRole(role);
        if (result.isSuccess()) {
            // Reads the role back by its sanitized name, so the audit holds the permissions as
            // stored; a failure is audited with null.
            auditManager.addRole(request.getUserPrincipal().getName(), "addRole", "Success", rolesManager.getRoleWithAllPermissions(role.getRoleName()));
        } else {
            auditManager.addRole(request.getUserPrincipal().getName(), "addRole", "Failure", null);

        }
        return result;
    }

    @RequestMapping(value = "/{roleName}", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "roles", category = "read")
    public @ResponseBody
    BackBoxRole getRole(HttpServletRequest request, @PathVariable String roleName) throws Exception {
        // A null result is returned as is; otherwise the role is sanitized in place before it is
        // serialized.
        BackBoxRole result = rolesManager.getRoleWithAllPermissions(roleName);
        if (result != null) {
            result.setRoleName(OutputSanitizationUtils.stripXSS(result.getRoleName()));
            if (result.getPermissions() != null) {
                for (BackBoxPermission permission : result.getPermissions()) {
                    if (permission != null) {
                        permission.setSection(OutputSanitizationUtils.stripXSS(permission.getSection()));
                        permission.setAction(OutputSanitizationUtils.stripXSS(permission.getAction()));
                    }
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "roles", category = "read")
    public @ResponseBody
    List<BackBoxRole> getAllRoles(HttpServletRequest request) throws Exception {
        // Each role and each permission is sanitized in place, with null entries at either level
        // skipped.
        List<BackBoxRole> result = rolesManager.getAllRoles();
        if (result != null) {
            for (BackBoxRole role : result) {
                if (role != null) {
                    role.setRoleName(OutputSanitizationUtils.stripXSS(role.getRoleName()));
                    if (role.getPermissions() != null) {
                        for (BackBoxPermission permission : role.getPermissions()) {
                            if (permission != null) {
                                permission.setSection(OutputSanitizationUtils.stripXSS(permission.getSection()));
                                permission.setAction(OutputSanitizationUtils.stripXSS(permission.getAction()));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/detailed", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "roles", category = "read")
    public @ResponseBody
    List<BackBoxRole> getAllRolesDetailed(HttpServletRequest request) throws Exception {
        // Uses the same manager call and the same sanitizing as getAllRoles, so both endpoints
        // return the same data.
        List<BackBoxRole> result = rolesManager.getAllRoles();
        if (result != null) {
            for (BackBoxRole role : result) {
                if (role != null) {
                    role.setRoleName(OutputSanitizationUtils.stripXSS(role.getRoleName()));
                    if (role.getPermissions() != null) {
                        for (BackBoxPermission permission : role.getPermissions()) {
                            if (permission != null) {
                                permission.setSection(OutputSanitizationUtils.stripXSS(permission.getSection()));
                                permission.setAction(OutputSanitizationUtils.stripXSS(permission.getAction()));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/{roleName}", method = RequestMethod.PUT, headers = {"Accept=application/json"})
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "roles", category = "edit")
    public @ResponseBody
    BackBoxResponse updateRole(HttpServletRequest request, @PathVariable String roleName, @RequestBody BackBoxRole role) throws Exception {
        if (role != null) {
            role.setRoleName(OutputSanitizationUtils.stripJS(role.getRoleName()));
            if (role.getPermissions() != null) {
                for (BackBoxPermission permission : role.getPermissions()) {
                    if (permission != null) {
                        permission.setSection(OutputSanitizationUtils.stripJS(permission.getSection()));
                        permission.setAction(OutputSanitizationUtils.stripJS(permission.getAction()));
                    }
                }
            }
        }
        // Read before the update so the audit can hold both the old and the new state.
        BackBoxRole oldRole = rolesManager.getRoleWithAllPermissions(roleName);
        BackBoxResponse result = rolesManager.updateRole(roleName, role);
        if (result.isSuccess()) {
            // The new state is looked up by the name in the body, because the update may rename
            // the role.
            auditManager.updateRole(request.getUserPrincipal().getName(), "updateRole", "Success", oldRole, rolesManager.getRoleWithAllPermissions(role.getRoleName()));
        } else {
            auditManager.updateRole(request.getUserPrincipal().getName(), "updateRole", "Failure", oldRole, null);
        }

        return result;
    }

    @RequestMapping(value = "", method = RequestMethod.DELETE, headers = {"Accept=application/json"})
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "roles", category = "delete")
    public @ResponseBody
    boolean deleteMultipleRoles(final HttpServletRequest request, @RequestBody String roleNames) throws Exception {
        // The body is split on commas without trimming, e.g. "ops,audit" gives ops and audit,
        // while "ops, audit" gives " audit" as the second name.
        return rolesManager.deleteMultipleRoles(request.getUserPrincipal().getName(), roleNames.split(","));
    }

    @RequestMapping(value = "/default", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @Permissions(roles = {"administrator", "custom"}, section = "authentication", action = "roles", category = "read")
    public @ResponseBody
    BackBoxRole getDefaultRole(HttpServletRequest request) throws Exception {
        // Sanitized in place like getRole; a null default role is returned as is.
        BackBoxRole result = rolesManager.getDefaultRole();
        if (result != null) {
            result.setRoleName(OutputSanitizationUtils.stripXSS(result.getRoleName()));
            if (result.getPermissions() != null) {
                for (BackBoxPermission permission : result.getPermissions()) {
                    if (permission != null) {
                        permission.setSection(OutputSanitizationUtils.stripXSS(permission.getSection()));
                        permission.setAction(OutputSanitizationUtils.stripXSS(permission.getAction()));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the constant "echo" with permission checks skipped.
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = {"Accept=*/*"})
    @Permissions(skip = true)
    public @ResponseBody
    String echoReply(HttpServletRequest request) throws Exception {
        return "echo";
    }

    /**
     * Turns any exception that escapes a handler here into an HTTP 500 whose JSON body holds the
     * message under "General Error".
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest req, Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
