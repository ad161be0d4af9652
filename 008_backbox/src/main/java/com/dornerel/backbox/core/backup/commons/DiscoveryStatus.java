/*
 * Steps and outcomes of device discovery, from PING to DONE or ERROR.
 */
package com.dornerel.backbox.core.backup.commons;

public enum DiscoveryStatus {
    PING, IP_RESOLVE, IP_NOT_RESOLVED, NO_PING, DONE, TRAP_DONE, TRAP_WITH_INFO, ERROR
}
