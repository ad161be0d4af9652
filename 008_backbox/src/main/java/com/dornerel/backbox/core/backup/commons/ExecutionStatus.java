/*
 * Execution states written to JSON as their name string, through @JsonValue on getName; for
 * example RUNNING becomes "RUNNING".
 */
package com.dornerel.backbox.core.backup.commons;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ExecutionStatus {
    UNKNOWN("UNKNOWN"), RUNNING("RUNNING"), CLOSING("CLOSING"), FINISHING("FINISHING");
    private String name;

    ExecutionStatus(String name) {
        this.name = name;
    }

    @JsonValue
    public String getName() {
        return name;
    }
}
