/*
 * Bundles one option object with arrays of sessions, option exceptions, dynamic field
 * configurations and session commands, and with separate arrays for monitors, their commands,
 * their dynamic fields and solution strings, into a single Serializable object. It is a plain
 * carrier: fields go in through the constructor or setters and come out through getters, and
 * toString renders each array with Arrays.toString.
 */
package com.dornerel.backbox.business.objects;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Java serialization succeeds only if every non-null element reachable from these fields is itself
 * Serializable; otherwise writeObject throws NotSerializableException.
 */
public class BackupExportObject implements Serializable {


    /**
     * Changing this value makes streams written with the old one fail to deserialize with
     * InvalidClassException. With it unchanged, adding or removing fields still deserializes, and
     * absent fields are left at their defaults.
     */
    private static final long serialVersionUID = -8909252705995114250L;
    /**
     * Every field starts null, so an instance from the no-arg constructor carries no data and
     * getters return null rather than empty arrays.
     */
    private Option option = null;
	private Session[] sessions = null;
	/**
	 * Fully qualified so it refers to the type in the compare package; the other element types
	 * have no imports and so resolve from this package or java.lang.
	 */
	private com.dornerel.backbox.compare.OptionException[] optionExceptions = null;
    private DynamicFieldsConfiguration[] dynamicFields = null;
    private SessionCommand[] sessionCommands = null;
    /**
     * Monitors use the same Session and SessionCommand types as sessions but are held in separate
     * arrays, so the two sets stay apart.
     */
    private Session[] monitors = null;
    private SessionCommand[] monitorCommands = null;
    private SessionDynamicField[] monitorDynamicFields = null;
    private String[] monitorSolutions = null;

	public BackupExportObject() {
	}

	/**
	 * Arrays are stored by reference, not copied, so later changes to an array passed in, or to
	 * one returned by a getter, show up in this object.
	 */
	public BackupExportObject(Option option,
                                Session[] sessions,
                                com.dornerel.backbox.compare.OptionException[] optionExceptions,
                                DynamicFieldsConfiguration[] dynamicFields,
                                SessionCommand[] sessionCommands,
                                Session[] monitors,
                                SessionCommand[] monitorCommands,
                                SessionDynamicField[] monitorDynamicFields,
                                String[] monitorSolutions) {
		this.option = option;
		this.sessions = sessions;
		this.optionExceptions = optionExceptions;
		this.dynamicFields = dynamicFields;
		this.sessionCommands = sessionCommands;
		this.monitors = monitors;
		this.monitorCommands = monitorCommands;
		this.monitorDynamicFields = monitorDynamicFields;
		this.monitorSolutions = monitorSolutions;
	}

	public Option getOption() {
		return option;
	}

	public void setOption(Option option) {
		this.option = option;
	}

	public Session[] getSessions() {
		return sessions;
	}

	public void setSessions(Session[] sessions) {
		this.sessions = sessions;
	}

	public com.dornerel.backbox.compare.OptionException[] getOptionExceptions() {
		return optionExceptions;
	}

	public void setOptionExceptions(com.dornerel.backbox.compare.OptionException[] optionExceptions) {
		this.optionExceptions = optionExceptions;
	}

    public DynamicFieldsConfiguration[] getDynamicFields() {
        return dynamicFields;
    }

    public void setDynamicFields(DynamicFieldsConfiguration[] dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    public SessionCommand[] getSessionCommands() {
        return sessionCommands;
    }

    public void setSessionCommands(SessionCommand[] sessionCommands) {
        this.sessionCommands = sessionCommands;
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
        // Arrays.toString prints "null" for a null array and calls toString on each element, so
        // the output depends on the element classes.
        return "BackupExportObject{" +
                "option=" + option +
                ", sessions=" + Arrays.toString(sessions) +
                ", optionExceptions=" + Arrays.toString(optionExceptions) +
                ", dynamicFields=" + Arrays.toString(dynamicFields) +
                ", sessionCommands=" + Arrays.toString(sessionCommands) +
                ", monitors=" + Arrays.toString(monitors) +
                ", monitorCommands=" + Arrays.toString(monitorCommands) +
                ", monitorDynamicFields=" + Arrays.toString(monitorDynamicFields) +
                ", monitorSolutions=" + Arrays.toString(monitorSolutions) +
                '}';
    }
}
