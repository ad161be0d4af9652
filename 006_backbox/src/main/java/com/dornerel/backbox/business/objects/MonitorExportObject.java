/*
 * Bundles four arrays into one Serializable object: monitor sessions, their commands, their
 * dynamic fields and solution strings. They are filled through the constructor or the setters and
 * handed to Java serialization as a unit. Every array is stored and returned by reference, so
 * changes to an array after it is set are visible through the object.
 */
package com.dornerel.backbox.business.objects;

import java.io.Serializable;
import java.util.Arrays;

public class MonitorExportObject implements Serializable {

    /**
     * Fixed serialization version. Reading back data written with a different value fails with
     * InvalidClassException, so changing it makes previously exported objects unreadable.
     */
    private static final long serialVersionUID = 450L;

    /**
     * Each array starts as null, not empty, and Arrays.toString prints a null array as "null".
     * Serializing this object succeeds only if every non-null element in these arrays is itself
     * serializable.
     */
    private Session[] monitors = null;
    private SessionCommand[] monitorCommands = null;
    private SessionDynamicField[] monitorDynamicFields = null;
    private String[] monitorSolutions = null;

    public MonitorExportObject() {
    }

    public MonitorExportObject(Session[] monitors, SessionCommand[] monitorCommands, SessionDynamicField[] monitorDynamicFields, String[] monitorSolutions) {
        this.monitors = monitors;
        this.monitorCommands = monitorCommands;
        this.monitorDynamicFields = monitorDynamicFields;
        this.monitorSolutions = monitorSolutions;
    }

    public Session[] getMonitors() {
        return monitors;
    }

    public void setMonitors(Session[] monitors) {
        this.monitors = monitors;
    }

    public SessionCommand[] getMonitorCommands() {
        return monitorCommands;
    }

    public void setMonitorCommands(SessionCommand[] monitorCommands) {
        this.monitorCommands = monitorCommands;
    }

    public SessionDynamicField[] getMonitorDynamicFields() {
        return monitorDynamicFields;
    }

    public void setMonitorDynamicFields(SessionDynamicField[] monitorDynamicFields) {
        this.monitorDynamicFields = monitorDynamicFields;
    }

    public String[] getMonitorSolutions() {
        return monitorSolutions;
    }

    public void setMonitorSolutions(String[] monitorSolutions) {
        this.monitorSolutions = monitorSolutions;
    }

    @Override
    public String toString() {
        return "MonitorExportObject{" +
                "monitors=" + Arrays.toString(monitors) +
                ", monitorCommands=" + Arrays.toString(monitorCommands) +
                ", monitorDynamicFields=" + Arrays.toString(monitorDynamicFields) +
                ", monitorSolutions=" + Arrays.toString(monitorSolutions) +
                '}';
    }
}
