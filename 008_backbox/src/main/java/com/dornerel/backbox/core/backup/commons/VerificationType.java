package com.dornerel.backbox.core.backup.commons;

/**
 * It define the VerificationType
 */
public enum VerificationType {

    /** 
     * Findtext type
     */
    findtext,

    /** 
     * Check size type
     */
    cheksize,

    /** 
     * Archive contains type
     */
    archivecontains,

    /** 
     * File type
     */
    file,

    /** 
     * Is ascii type
     */
    isascii
}
