/*
 * Validates and stores roles made of BackBoxPermission entries, using the roles data manager for
 * storage and AuditManager for bulk deletes. Adding and updating a role both pass through
 * role.validate, a name check and then isPermissionAllowed against the default role's permissions.
 * Each new permission must match a default-role entry and may not enable an operation that the
 * entry marks NA. The listing methods renumber role IDs in memory by position. Deletion comes as a
 * single-name form and a bulk form that saves each role before deleting, so the audit entries can
 * record it.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.roles.BackBoxRole;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.data.access.IDBRolesManager;
import com.dornerel.backbox.security.server.realm.permissions.BackBoxPermission;
import com.dornerel.backbox.security.server.realm.permissions.PermissionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class RolesManager {
    private final Logger logger = Logger.getLogger(RolesManager.class);
    @Autowired
    @Qualifier("dbRolesManager")
    private IDBRolesManager dbRolesManager;
    @Autowired
    private AuditManager auditManager;

    /**
     * check whether the new permissions lie within the scope of the reference permissions.
     *
     * @param newPermissions New permissions to be validated.
     * @param refPermissions Reference permissions, not null
     * @return true if new permissions are valid, false otherwise
     */
    public boolean isPermissionAllowed(List<BackBoxPermission> newPermissions, List<BackBoxPermission> refPermissions) {
        if (newPermissions == null || refPermissions == null) {
            logger.debug("new permissions or reference permissions supplied are null");
            return false;
        }
        // Every element of both lists must pass validate before any comparison; one invalid entry
        // rejects the whole set.
        for (BackBoxPermission newPermission : newPermissions) {
            if (!newPermission.validate()) {
                logger.debug("new permission is invalid:" + newPermission);
                return false;
            }
        }
        for (BackBoxPermission refPermission : refPermissions) {
            if (!refPermission.validate()) {
                logger.debug("reference permission is invalid:" + refPermission);
                return false;
            }
        }
        int correctNewPermissions = 0;
        for (BackBoxPermission newPermission : newPermissions) {
            for (BackBoxPermission refPermission : refPermissions) {
                if (newPermission.getSection().equals(refPermission.getSection()) && newPermission.getAction().equals(refPermission.getAction())) {
                    // All eight operations are checked the same way: a reference value of NA
                    // forbids any other new value. A non-NA reference value sets no limit here, so
                    // any non-NA new value passes against it.
                    if (refPermission.getReadPermission() == PermissionType.NA && newPermission.getReadPermission() != PermissionType.NA) {
                        return false;
                    }
                    if (refPermission.getAddPermission() == PermissionType.NA && newPermission.getAddPermission() != PermissionType.NA) {
                        return false;
                    }
                    if (refPermission.getEditPermission() == PermissionType.NA && newPermission.getEditPermission() != PermissionType.NA) {
                        return false;
                    }
                    if (refPermission.getDeletePermission() == PermissionType.NA && newPermission.getDeletePermission() != PermissionType.NA) {
                        return false;
                    }
                    if (refPermission.getDownloadPermission() == PermissionType.NA && newPermission.getDownloadPermission() != PermissionType.NA) {
                        return false;
                    }
                    if (refPermission.getRestorePermission() == PermissionType.NA && newPermission.getRestorePermission() != PermissionType.NA) {
                        return false;
                    }
                    if (refPermission.getRunPermission() == PermissionType.NA && newPermission.getRunPermission() != PermissionType.NA) {
                        return false;
                    }
                    if (refPermission.getTerminatePermission() == PermissionType.NA && newPermission.getTerminatePermission() != PermissionType.NA) {
                        return false;
                    }
                    correctNewPermissions++;
                }
            }
        }
        return correctNewPermissions == newPermissions.size();
    }

    /**
     * add new role
     *
     * @param role Role.
     * @return response describing success or failure
     * @throws Exception on errors
     */
    public BackBoxResponse addRole(BackBoxRole role) throws Exception {
        if (role == null) {
            return new BackBoxResponse(false, "Invalid role", null);
        }

        BackBoxResponse roleValidation = role.validate();
        if (roleValidation.isSuccess()) {
            // A role that already has this name causes rejection; addRole never overwrites a role.
            BackBoxRole existingRole = dbRolesManager.getRoleByName(role.getRoleName());
            if (existingRole != null) {
                logger.error("Role with the name: '" + role.getRoleName() + "' already exists.");
                return new BackBoxResponse(false, "Role with the name: '" + role.getRoleName() + "' already exists.", null);
            }

            logger.info("adding role: " + role);
            // The reference permissions are those of the default role, fetched again on each call.
            if (isPermissionAllowed(role.getPermissions(), dbRolesManager.getDefaultRole().getPermissions())) {
                if (dbRolesManager.insertRole(role)) {
                    logger.info("added role name: " + role.getRoleName());
                    return new BackBoxResponse(true, "", null);
                } else {
                    logger.error("failed to add role name: " + role.getRoleName());
                    return new BackBoxResponse(false, "failed to add role name: " + role.getRoleName(), null);
                }
            } else {
                logger.debug("incompatible permissions in new role");
                return new BackBoxResponse(false, "incompatible permissions in new role", null);
            }
        } else {
            logger.error("invalid inputs for adding new role");
            logger.error(roleValidation.getMessage());
            // Returns the validator's own response so that its message reaches the caller.
            return roleValidation;
        }
    }

    /**
     * get role with all permissions set in the db, null if there was a failure or no such role exists
     *
     * @param roleName Role name
     * @return Role with permissions having all actions set
     * @throws Exception on errors
     */
    public BackBoxRole getRoleWithAllPermissions(String roleName) throws Exception {
        logger.debug("requested role name: " + roleName);
        // An empty or null name throws, while an unknown name returns null.
        if (roleName == null || roleName.equals("")) {
            throw new IllegalArgumentException("invalid role name supplied");
        }
        BackBoxRole result = dbRolesManager.getRoleByName(roleName);

        if (result != null) {
            logger.debug("successfully fetched role: " + result);
        } else {
            logger.debug("failed to fetch role name: " + roleName);
        }
        return result;
    }

    /**
     * get all roles.
     *
     * @return list of all roles without permissions
     * @throws Exception on errors
     */
    public List<BackBoxRole> getAllRolesNoPermissions() throws Exception {
        logger.debug("");
        List<BackBoxRole> result = new ArrayList<>();
        List<BackBoxRole> rolesFromDB = dbRolesManager.getAllRoles();

        List<BackBoxRole> internalRoles = new ArrayList<>();

        int id = 0;
        for (BackBoxRole role : rolesFromDB) {
            if (!("global".equals(role.getRoleName()) || "default".equals(role.getRoleName()) || "safeway".equals(role.getRoleName()) || "integrator".equals(role.getRoleName()))) {
                role.setId(id++);
                role.getPermissions().clear();
                result.add(role);
            } else {
                internalRoles.add(role);
            }
        }

        for (BackBoxRole role : internalRoles) {
            role.setId(id++);
            role.getPermissions().clear();
            result.add(role);
        }

        return result;
    }

    public List<BackBoxRole> getAllRoles() throws Exception {
        logger.debug("");
        List<BackBoxRole> result = dbRolesManager.getAllRoles();

        int id = 0;
        // IDs are overwritten with positions 0 to n-1, and permissions are kept.
        for (BackBoxRole role : result) {
            role.setId(id++);
        }

        return result;
    }

    /**
     * roleName is the current name, and role carries the new data, possibly including a new name.
     */
    public BackBoxResponse updateRole(String roleName, BackBoxRole role) throws Exception {
        if (role == null) {
            return new BackBoxResponse(false, "Invalid role", null);
        }

        BackBoxResponse roleValidation = role.validate();
        if (roleName != null && !roleName.equals("") && roleValidation.isSuccess()) {
            // check if name already exists
            BackBoxRole existingRoleWithTargetName = null;
            existingRoleWithTargetName = dbRolesManager.getRoleByName(role.getRoleName());

            // A clash counts only when the name changes; for example, renaming "ops" to "dev"
            // while "dev" exists is rejected, but keeping "ops" passes.
            if (existingRoleWithTargetName != null && !roleName.equals(role.getRoleName())) {
                return new BackBoxResponse(false, "the new role name already exists", null);
            }

            if (isPermissionAllowed(role.getPermissions(), dbRolesManager.getDefaultRole().getPermissions())) {
                if (dbRolesManager.updateRoleByName(roleName, role)) {
                    logger.info("updated role name: " + roleName + " with role: " + role);
                    return new BackBoxResponse(true, "", null);
                } else {
                    logger.error("failed to update role name: " + roleName + " with role: " + role);
                    return new BackBoxResponse(false, "failed to update role name: " + roleName + " with role: " + role, null);
                }
            } else {
                logger.debug("incompatible permissions in new role");
                return new BackBoxResponse(false, "incompatible permissions in new role", null);
            }
        } else {
            logger.error("invalid inputs for updating role: role name: " + roleName + " , new role: " + role);
            logger.error(roleValidation.getMessage());
            // If validation succeeded, the failure came from a null or empty roleName, so a
            // specific message is returned; otherwise the validator's response is returned.
            return roleValidation.isSuccess() ? new BackBoxResponse(false, "invalid role name supplied", null) : roleValidation;
        }
    }

    /**
     * delete role
     *
     * @param roleName Role name
     * @return true on success, false on failure
     * @throws Exception on errors
     */
    public boolean deleteRole(String roleName) throws Exception {
        if (roleName == null || roleName.equals("")) {
            throw new IllegalArgumentException("invalid role name supplied");
        }

        logger.info("deleting role name: " + roleName);
        // Wraps the name in a one-element array for the bulk delete; this path writes no audit
        // entry.
        if (dbRolesManager.deleteRolesByName(new String[]{roleName})) {
            logger.info("deleted role name: " + roleName);
            return true;
        } else {
            logger.info("failed to delete role name: " + roleName);
            return false;
        }
    }

    /**
     * delete multiple roles.
     *
     * @param userName  name of the user performing the deletion
     * @param roleNames Role names
     * @return true on success
     * @throws Exception on errors or when not all roles could be deleted
     */
    public boolean deleteMultipleRoles(String userName, String[] roleNames) throws Exception {
        // Every name is checked before any database work, so one empty name aborts the whole
        // batch. The roles are read before deletion so that the audit can record what was removed.
        // A name with no stored role is recorded as null.
        boolean exceptionFlag = false;
        String errorMessage = "";
        if (userName == null || roleNames == null || roleNames.length <= 0) {
            logger.debug("did not provide role names");
            throw new IllegalArgumentException("no username supplied or no role names supplied");
        }

        logger.info("deleting role ids: " + Arrays.toString(roleNames));
        for (String roleName : roleNames) {
            if (roleName == null || roleName.equals("")) {
                logger.debug("invalid role name: " + roleName);
                throw new IllegalArgumentException("invalid role ID supplied");
            }
        }

        BackBoxRole oldRole;
        List<BackBoxRole> oldRoles = new ArrayList<>();
        for (String roleName : roleNames) {
            oldRoles.add(getRoleWithAllPermissions(roleName));
        }

        // One call covers all names and returns a single result for the whole batch.
        boolean success = dbRolesManager.deleteRolesByName(roleNames);

        for (int i = 0; i < roleNames.length; i++) {
            oldRole = oldRoles.get(i);
            // On failure, the first role gets a failure audit entry and then the exception ends
            // the loop. On success, every role gets a success entry.
            if (!success) {
                auditManager.deleteRole(userName, "updateRole", "Failure", oldRole);
                logger.info("failed to delete all role names: " + Arrays.toString(roleNames));
                throw new Exception("Failed to delete all roles");
            } else {
                auditManager.deleteRole(userName, "updateRole", "Success", oldRole);
            }
        }

        if (exceptionFlag) {
            throw new Exception(errorMessage);
        }
        logger.info("deleted role names: " + Arrays.toString(roleNames));
        return true;
    }

    public BackBoxRole getDefaultRole() throws Exception {
        return dbRolesManager.getDefaultRole();
    }
}
