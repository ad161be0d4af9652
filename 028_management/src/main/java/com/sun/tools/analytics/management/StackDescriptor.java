/*
 * Immutable pair of a text description and an integer stack id, set once in the constructor and
 * only read afterwards.
 */
package com.sun.tools.analytics.management;

public final class StackDescriptor {
    
    private final String description;
    
    private final int stackID;

    public StackDescriptor(String description, int stackID) {
        this.description = description;
        this.stackID = stackID;
    }

    public String getDescription() {
        return description;
    }

    public int getStackID() {
        return stackID;
    }
}
