/*
 * Holds one permission entry keyed by a section and an action string, with eight optional
 * per-operation verdicts, each a PermissionType (NA, DENY or ALLOW) or null. Both filling
 * constructors apply the same rule that validate() checks: section and action must be non-null and
 * non-empty, otherwise the constructor returns early with every field left null. The copy
 * constructor reads any IPermission through its getters, giving a Serializable copy of it. Setters
 * do no checking, so callers need validate() after changing fields to confirm the rule still
 * holds.
 */
package com.dornerel.backbox.security.server.realm.permissions;

import java.io.Serializable;

/**
 * -------------------------------------------------------------------------------------------------------
 * [SECURITY_SERVER]BackBoxPermission
 * [ BackBox Security Server ]
 * SECURITY_SERVER: Backbox Permission information class that implement a specific pattern for permissions used by Backbox.
 * -------------------------------------------------------------------------------------------------------
 */
public class BackBoxPermission implements IPermission, Serializable {

    /**
     * Fixed version id: changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 450L;

    /**
     * Together with action forms the part validate() checks; null or "" in either makes the whole
     * object invalid.
     */
    private String section; //REQUIRED
    private String action; //REQUIRED

    /**
     * Each of these eight may stay null, which is distinct from NA; nothing in this class maps
     * null to NA, and toString prints it as null.
     */
    private PermissionType readPermission; //OPTIONAL
    private PermissionType addPermission; //OPTIONAL
    private PermissionType editPermission; //OPTIONAL
    private PermissionType deletePermission; //OPTIONAL
    private PermissionType downloadPermission; //OPTIONAL
    private PermissionType restorePermission; //OPTIONAL
    private PermissionType runPermission; //OPTIONAL
    private PermissionType terminatePermission; //OPTIONAL

    /**
     * Leaves every field null, so validate() returns false until both section and action are set
     * through the setters.
     */
    public BackBoxPermission(){}

    public BackBoxPermission(String section, String action, PermissionType readPermission, PermissionType addPermission, PermissionType editPermission, PermissionType deletePermission, PermissionType downloadPermission, PermissionType restorePermission, PermissionType runPermission, PermissionType terminatePermission) {

        // Example: section "jobs" with action "" returns here, leaving all ten fields null even
        // when permission types were passed, so the result fails validate().
        if(section == null || section.equals("") || action == null || action.equals("")){
            return;
        }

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

    public BackBoxPermission(IPermission permission){

        // Relies on the source's own validate(); a null or invalid source yields an all-null
        // object rather than an exception.
        if(permission == null || !permission.validate()){
            return;
        }

        // Copies references through the getters; sharing them is harmless because String and enum
        // values are immutable.
        this.section = permission.getSection();
        this.action = permission.getAction();
        this.readPermission = permission.getReadPermission();
        this.addPermission = permission.getAddPermission();
        this.editPermission = permission.getEditPermission();
        this.deletePermission = permission.getDeletePermission();
        this.downloadPermission = permission.getDownloadPermission();
        this.restorePermission = permission.getRestorePermission();
        this.runPermission = permission.getRunPermission();
        this.terminatePermission = permission.getTerminatePermission();
    }

    @Override
    public String getSection() {
        return section;
    }

    @Override
    public void setSection(String section) {
        // No check here; passing null or "" leaves an object that validate() reports as false.
        this.section = section;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public PermissionType getReadPermission() {
        return readPermission;
    }

    @Override
    public void setReadPermission(PermissionType readPermission) {
        this.readPermission = readPermission;
    }

    @Override
    public PermissionType getAddPermission() {
        return addPermission;
    }

    @Override
    public void setAddPermission(PermissionType addPermission) {
        this.addPermission = addPermission;
    }

    @Override
    public PermissionType getEditPermission() {
        return editPermission;
    }

    @Override
    public void setEditPermission(PermissionType editPermission) {
        this.editPermission = editPermission;
    }

    @Override
    public PermissionType getDeletePermission() {
        return deletePermission;
    }

    @Override
    public void setDeletePermission(PermissionType deletePermission) {
        this.deletePermission = deletePermission;
    }

    @Override
    public PermissionType getDownloadPermission() {
        return downloadPermission;
    }

    @Override
    public void setDownloadPermission(PermissionType downloadPermission) {
        this.downloadPermission = downloadPermission;
    }

    @Override
    public PermissionType getRestorePermission() {
        return restorePermission;
    }

    @Override
    public void setRestorePermission(PermissionType restorePermission) {
        this.restorePermission = restorePermission;
    }

    @Override
    public PermissionType getRunPermission() {
        return runPermission;
    }

    @Override
    public void setRunPermission(PermissionType runPermission) {
        this.runPermission = runPermission;
    }

    @Override
    public PermissionType getTerminatePermission() {
        return terminatePermission;
    }

    @Override
    public void setTerminatePermission(PermissionType terminatePermission) {
        this.terminatePermission = terminatePermission;
    }

    @Override
    public boolean validate() {
        // Example: section "users" with action " " passes, because only the exact empty string is
        // rejected and whitespace is not trimmed.
        return !(section == null || section.equals("") || action == null || action.equals(""));
    }

    @Override
    public String toString() {
        // Lists all ten fields, so unset verdicts show as null and can be told apart from NA.
        return "BackBoxPermission{" +
                "section='" + section + '\'' +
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
