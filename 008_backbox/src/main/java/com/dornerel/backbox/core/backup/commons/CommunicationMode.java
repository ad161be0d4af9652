/*
 * Direct, proxy or local connection mode; each constant stores its own name.
 */
package com.dornerel.backbox.core.backup.commons;

public enum CommunicationMode {

    direct("direct"),
    proxy("proxy"),
    local("local");
    private String name;

    CommunicationMode(String name) {
        this.name = name;
    }
}
