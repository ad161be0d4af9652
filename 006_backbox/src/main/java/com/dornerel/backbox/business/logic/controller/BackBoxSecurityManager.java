/*
 * Decides whether a principal may call a method guarded by lists of roles, sections, actions and
 * categories. isUserInRole first refuses any missing or empty input, then matches the roles. After
 * that it either grants at once on an "any" section or action, or it tries each non-blank section,
 * action and category combination through isAllowed. isAllowed scans the user's permissions for
 * one whose section and action match, then reads that permission's flag for the requested
 * category.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.security.server.realm.permissions.BackBoxPermission;
import com.dornerel.backbox.security.server.realm.permissions.PermissionType;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class BackBoxSecurityManager {

    private Logger logger = Logger.getLogger(BackBoxSecurityManager.class);

    /**
     * An empty list is refused, but a list holding only blank strings passes these input checks.
     */
    public boolean isUserInRole(final BackBoxPrincipal user, final List<String> roles, final List<String> sections,
                                final List<String> actions, final List<String> categories) {
        if(user == null) {
            logger.debug("invalid input: no user for inspection");
            return false;
        }
        if(user.getRoles() == null || user.getRoles().length == 0) {
            logger.debug("invalid input: user missing roles");
            return false;
        }
        if(user.getAllowedPermissions() == null || user.getAllowedPermissions().size() == 0) {
            logger.debug("invalid input: user missing permissions");
            return false;
        }
        if(roles == null || roles.size() == 0) {
            logger.debug("invalid input: no role supplied for method");
            return false;
        }
        if(sections == null || sections.size() == 0) {
            logger.debug("invalid input: no section supplied for method");
            return false;
        }
        if(actions == null || actions.size() == 0) {
            logger.debug("invalid input: no action supplied for method");
            return false;
        }
        if(categories == null || categories.size() == 0) {
            logger.debug("invalid input: no category supplied for method");
            return false;
        }
        // roles
        boolean isRoleIntersection = false;
        // Stays false when every supplied role is null or empty. The role test below then passes,
        // and access depends on sections, actions and categories alone.
        boolean isRoleNamed = false;
        // Blank roles are skipped. "all" grants access at once, before any section, action or
        // category is looked at. The first role that is "any" or one of the user's roles ends the
        // loop. When roles are named and none of them matches, access is refused.
        for(String singleRole : roles) {
            if(singleRole == null || singleRole.equals("")) continue;
            isRoleNamed = true;
            if("all".equalsIgnoreCase(singleRole)) {  // case "all"
                logger.debug("user: " + user.getName() + " verified");
                return true;   // entire method accessible without any roles
            } else if ("any".equalsIgnoreCase(singleRole)) {   // case "any"
                logger.debug("user: " + user.getName() + " verified for role: " + singleRole);
                isRoleIntersection = true;
            } else {   // case specific role

                // User roles are compared case-insensitively, and null user roles are ignored.
                for (String userRole : user.getRoles()) {
                    if (userRole != null && userRole.equalsIgnoreCase(singleRole)) {
                        logger.debug("user: " + user.getName() + " verified for role: " + singleRole);
                        isRoleIntersection = true;
                        break;
                    }
                }
            }
            if(isRoleIntersection) break;
        }
        if(isRoleNamed && !isRoleIntersection) {
            logger.debug("user: " + user.getName() + " is denied access to method");
            return false;
        }

        // section & action
        boolean isAnySection = false;   // special case to access any section
        // "any" in either the section or the action list grants access without looking at
        // categories or the user's permissions. For example, sections ["any"] grants with any
        // non-empty actions.
        for(String section : sections) {
            if("any".equalsIgnoreCase(section)) {
                isAnySection = true;
                break;
            }
        }

        boolean isAnyAction = false;   // special case to access any action
        for(String action : actions) {
            if("any".equalsIgnoreCase(action)) {
                isAnyAction = true;
                break;
            }
        }

        if(isAnySection || isAnyAction) {  // anything goes - allowed
            logger.debug("user: " + user.getName() + " allowed access to method");
            return true;
        } else {
            // compare each section & action to method requirement
            for(String section : sections) {
                // Blank entries are skipped, and the first combination that isAllowed accepts ends
                // the search. For example, sections [A, B] with categories [READ] succeed if
                // either A or B grants READ.
                if(section == null || section.equals("")) continue;
                for(String action : actions) {
                    if(action == null || action.equals("")) continue;
                    for(String category : categories) {
                        if(category == null || category.equals("")) continue;
                        if(isAllowed(user.getAllowedPermissions(), section, action, category)) {
                            logger.debug("user: " + user.getName() + " allowed access to method");
                            return true;
                        }
                    }
                }
            }
            logger.debug("user: " + user.getName() + " is denied access to method");
            return false;
        }
    }

    /**
     * Returns at the first valid permission whose section and action match when the category is
     * ANY or one of the eight in the switch. A later permission for the same pair is therefore
     * never consulted. An unrecognised category falls through the switch, and the scan moves on.
     */
    private boolean isAllowed(List<BackBoxPermission> allowedPermissions, String section, String action, String category) {
        // A null or empty permission list, or any blank argument, gives false before any
        // permission is examined.
        if(allowedPermissions == null || allowedPermissions.size() == 0 ||
                section == null || section.equals("") ||
                action == null || action.equals("") ||
                category == null || category.equals("")) {
            logger.debug("invalid input: one or more inputs were not supplied");
            return false;
        }

        // check if any
        if(section.equalsIgnoreCase("any") || action.equalsIgnoreCase("any"))
            return true;

        for(BackBoxPermission permission : allowedPermissions) {
            // Null permissions, and those whose validate() fails, are skipped rather than treated
            // as a denial.
            if(permission == null || !permission.validate()) {
                logger.debug("invalid permission: " + permission);
                continue;
            }

            // check section & action match

            if(!permission.getSection().equalsIgnoreCase(section) || !permission.getAction().equalsIgnoreCase(action)) {
                // wildcards
                if(!(section.equalsIgnoreCase("any") && permission.getAction().equalsIgnoreCase(action))) {
                    // A permission whose section or action differs from the request is kept only
                    // when the request has "any" in place of the differing field; otherwise the
                    // scan goes on to the next permission.
                    if (!(permission.getSection().equalsIgnoreCase(section) && action.equalsIgnoreCase("any"))) {
                        continue;
                    }
                }
            }

            // allowed for all actions
            if(category.toUpperCase().equals("ANY")) return true;

            // categories
            switch(category.toUpperCase()) {
                // The category is compared case-insensitively through toUpperCase. Each case
                // returns whether that flag is ALLOW, so a matching permission without ALLOW
                // denies at once.
                case "READ":
                    return permission.getReadPermission() == PermissionType.ALLOW;
                case "ADD":
                    return permission.getAddPermission() == PermissionType.ALLOW;
                case "EDIT":
                    return permission.getEditPermission() == PermissionType.ALLOW;
                case "DELETE":
                    return permission.getDeletePermission() == PermissionType.ALLOW;
                case "DOWNLOAD":
                    return permission.getDownloadPermission() == PermissionType.ALLOW;
                case "RESTORE":
                    return permission.getRestorePermission() == PermissionType.ALLOW;
                case "RUN":
                    return permission.getRunPermission() == PermissionType.ALLOW;
                case "TERMINATE":
                    return permission.getTerminatePermission() == PermissionType.ALLOW;
            }
        }
        // Reached when no valid permission matches the section and action, or when every match met
        // a category outside the switch.
        logger.debug("no permission matches the requirements");
        return false;
    }
}
