/*
 * Yes or no flag for authentication.
 */
package com.dornerel.backbox.core.backup.commons;

public enum Authentication {
    YES,
    NO;
}
