/*
 * Two-valued switch between membership and exclusion in a set.
 */
package com.dornerel.backbox.business.enums;

public enum ItemInNotIn {
    IN,
    NOT_IN
}
