/*
 * Defines the contract for a permission entry: a section and action pair plus eight getter and
 * setter pairs, one per operation, each carrying a PermissionType verdict. validate() reports
 * whether the entry is usable, and BackBoxPermission's copy constructor calls it before reading
 * any getter.
 */
package com.dornerel.backbox.security.server.realm.permissions;

/**
 * -------------------------------------------------------------------------------------------------------
 * [SECURITY_SERVER]IPermission
 * [ BackBox Security Server ]
 * SECURITY_SERVER: Interface used to handle permissions in Backbox.
 * -------------------------------------------------------------------------------------------------------
 */
public interface IPermission {

    String getSection();

    void setSection(String section);

    String getAction();

    void setAction(String action);

    PermissionType getReadPermission();

    void setReadPermission(PermissionType readPermission);

    PermissionType getAddPermission();

    void setAddPermission(PermissionType addPermission);

    PermissionType getEditPermission();

    void setEditPermission(PermissionType editPermission);

    PermissionType getDeletePermission();

    void setDeletePermission(PermissionType deletePermission);

    PermissionType getDownloadPermission();

    void setDownloadPermission(PermissionType downloadPermission);

    PermissionType getRestorePermission();

    void setRestorePermission(PermissionType restorePermission);

    PermissionType getRunPermission();

    void setRunPermission(PermissionType runPermission);

    PermissionType getTerminatePermission();

    void setTerminatePermission(PermissionType terminatePermission);

    /**
     * Returning false makes BackBoxPermission's copy constructor skip every getter and leave its
     * copy empty.
     */
    boolean validate();

    /**
     * Redeclaring toString adds no obligation, since every object already inherits one from
     * Object.
     */
    String toString();

}
