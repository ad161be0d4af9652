package com.dornerel.backbox.core.backup.commons;

/**
 * It is a enum that defines the SessionType
 */
public enum SessionType {

    /** 
     * None type
     */
    none,

    /** 
     * Connect type
     */
    connect,

    /** 
     * Session type
     */
    session,

    /** 
     * Inventory type
     */
    inventory,

    /** 
     * Backup type
     */
    backup,

    /** 
     * Restore type
     */
    restore,

    /** 
     * Upload type
     */
    upload,

    /** 
     * Monitor type
     */
    monitor,

    /** 
     * Task type
     */
    task,

    /** 
     * Compliance type
     */
    compliance,

    /** 
     * Clean type
     */
    clean,

    /** 
     * Network info type
     */
    networkinfo,
}
