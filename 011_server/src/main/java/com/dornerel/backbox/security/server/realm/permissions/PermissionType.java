package com.dornerel.backbox.security.server.realm.permissions;

/**
 * -------------------------------------------------------------------------------------------------------
 * [SECURITY_SERVER]PermissionType
 * [ BackBox Security Server ]
 * SECURITY_SERVER: Permission types handled by Backbox.
 * -------------------------------------------------------------------------------------------------------
 */
public enum  PermissionType {
    /**
     * Fields of this type in BackBoxPermission may also be null.
     */
    NA, DENY, ALLOW;
}
