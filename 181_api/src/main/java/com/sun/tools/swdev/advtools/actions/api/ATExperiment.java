/*
 * An experiment with a path, a name and the ATAction it belongs to.
 */
package com.sun.tools.swdev.advtools.actions.api;

public interface ATExperiment {
    public String getPath();
    public String getName(); // returns name only
    public ATAction getAction();
}
