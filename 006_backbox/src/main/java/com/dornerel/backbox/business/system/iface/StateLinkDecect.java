/*
 * Two link states that the interface parser sets from ethtool's "Link detected" field: UP for yes,
 * DOWN otherwise.
 */
package com.dornerel.backbox.business.system.iface;

public enum StateLinkDecect {
    UP,
    DOWN
}
