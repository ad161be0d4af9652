/*
 * Kinds of job, with ALL as an extra catch-all value.
 */
package com.dornerel.backbox.business.enums;

public enum JobTypeEnum {
    BACKUP,
    CLEAN,
    NETWORK_INFO,
    TASK,
    MONITOR,
    COMPLIANCE,
    ALL
}
