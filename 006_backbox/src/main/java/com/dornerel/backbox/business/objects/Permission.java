/*
 * Holds one permission record for a role: an id, role name, section and action strings, and eight
 * PermissionType values for read, add, edit, delete, download, restore, run and terminate. It
 * implements IPermission and adds validate, which checks only the id and the three strings. The
 * eight PermissionType fields are never examined there.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.security.server.realm.permissions.IPermission;
import com.dornerel.backbox.security.server.realm.permissions.PermissionType;

public class Permission implements IPermission {

    /**
     * Defaults to 0 with the no-argument constructor, which validate rejects, so a bean needs a
     * positive id before it passes.
     */
    private int permissionId;
    private String roleName;
    private String section;
    private String action;
    /**
     * Any of these eight may be null, because neither the constructors nor validate check them;
     * code reading a grant must allow for null.
     */
    private PermissionType readPermission;
    private PermissionType addPermission;
    private PermissionType editPermission;
    private PermissionType deletePermission;
    private PermissionType downloadPermission;
    private PermissionType restorePermission;
    private PermissionType runPermission;
    private PermissionType terminatePermission;

    /**
     * Leaves every field at its default, with id 0 and all strings and PermissionType values null,
     * so validate returns false until they are set.
     */
    public Permission() {

    }

    /**
     * Stores each argument as given, without checks; validate can be called afterwards to test the
     * identifying fields.
     */
    public Permission(int permissionId, String roleName, String section, String action, PermissionType readPermission, PermissionType addPermission, PermissionType editPermission, PermissionType deletePermission, PermissionType downloadPermission, PermissionType restorePermission, PermissionType runPermission, PermissionType terminatePermission) {
        this.permissionId = permissionId;
        this.roleName = roleName;
        this.section = section;
        this.action = action;
        this.readPermission = readPermission;
        this.addPermission = addPermission;
        this.editPermission = editPermission;
        this.deletePermission = deletePermission;
        this.downloadPermission = downloadPermission;
        this.restorePermission = restorePermission;
        this.runPermission = runPermission;
        this.terminatePermission = terminatePermission;
    }

    public int getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(int permissionId) {
        this.permissionId = permissionId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public PermissionType getReadPermission() {
        return readPermission;
    }

    public void setReadPermission(PermissionType readPermission) {
        this.readPermission = readPermission;
    }

    public PermissionType getAddPermission() {
        return addPermission;
    }

    public void setAddPermission(PermissionType addPermission) {
        this.addPermission = addPermission;
    }

    public PermissionType getEditPermission() {
        return editPermission;
    }

    public void setEditPermission(PermissionType editPermission) {
        this.editPermission = editPermission;
    }

    public PermissionType getDeletePermission() {
        return deletePermission;
    }

    public void setDeletePermission(PermissionType deletePermission) {
        this.deletePermission = deletePermission;
    }

    public PermissionType getDownloadPermission() {
        return downloadPermission;
    }

    public void setDownloadPermission(PermissionType downloadPermission) {
        this.downloadPermission = downloadPermission;
    }

    public PermissionType getRestorePermission() {
        return restorePermission;
    }

    public void setRestorePermission(PermissionType restorePermission) {
        this.restorePermission = restorePermission;
    }

    public PermissionType getRunPermission() {
        return runPermission;
    }

    public void setRunPermission(PermissionType runPermission) {
        this.runPermission = runPermission;
    }

    public PermissionType getTerminatePermission() {
        return terminatePermission;
    }

    public void setTerminatePermission(PermissionType terminatePermission) {
        this.terminatePermission = terminatePermission;
    }

    /**
     * Returns true only when permissionId is above 0 and roleName, section and action are each
     * non-null and not empty. The && chain short-circuits left to right, so a null string fails at
     * its null test before equals is reached. For example, id 5, role "admin", section "jobs" and
     * action "" gives false at the last test. A string of spaces is not empty and passes.
     */
    public boolean validate() {
        return permissionId > 0 && roleName != null && !roleName.equals("") && section != null && !section.equals("")
                && action != null && !action.equals("");
    }

    @Override
    public String toString() {
        // Prints the PermissionType fields through their own toString, and prints null fields as
        // null without quotes.
        return "Permission{" +
                "permissionId=" + permissionId +
                ", roleName='" + roleName + '\'' +
                ", section='" + section + '\'' +
                ", action='" + action + '\'' +
                ", readPermission=" + readPermission +
                ", addPermission=" + addPermission +
                ", editPermission=" + editPermission +
                ", deletePermission=" + deletePermission +
                ", downloadPermission=" + downloadPermission +
                ", restorePermission=" + restorePermission +
                ", runPermission=" + runPermission +
                ", terminatePermission=" + terminatePermission +
                '}';
    }

}
