/*
 * Where a command runs: remote, internal, verification or local.
 */
package com.dornerel.backbox.core.backup.commons;

public enum CommandType {
    remote, internal, verification, local
}
