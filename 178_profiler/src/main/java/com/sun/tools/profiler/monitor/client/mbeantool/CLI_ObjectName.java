package com.sun.tools.profiler.monitor.client.mbeantool;

import java.util.Properties;

/**
 * The name of a monitored element in the admin command line's dotted form, "instance.applications.
 * app1": its domain is the first part, its name the last; its "type" is what its parent lists
 * ("applications" lists an "application"), or its own name under the instance.
 */
public class CLI_ObjectName implements MyObjectName {

    private final String dottedName;

    public CLI_ObjectName(String dottedName) {
        this.dottedName = dottedName.endsWith(".") ? dottedName.substring(0, dottedName.length() - 1) : dottedName;
    }

    /** The child named by a line of the command line's listing of the parent. */
    public CLI_ObjectName(String parent, String child) {
        this(child.trim().startsWith(parent + ".") ? child.trim() : parent + "." + child.trim());
    }

    public String getDottedName() {
        return dottedName;
    }

    public String getName() {
        return dottedName.substring(dottedName.lastIndexOf('.') + 1);
    }

    public String getDomain() {
        int dot = dottedName.indexOf('.');
        return dot < 0 ? dottedName : dottedName.substring(0, dot);
    }

    public String getCanonicalName() {
        return dottedName;
    }

    public String getKeyProperty(String property) {
        return getProperties().getProperty(property);
    }

    public Properties getProperties() {
        Properties p = new Properties();
        p.setProperty("name", getName()); // NOI18N
        String parent = dottedName.lastIndexOf('.') < 0 ? "" : dottedName.substring(0, dottedName.lastIndexOf('.'));
        String parentName = parent.substring(parent.lastIndexOf('.') + 1);
        p.setProperty("type", parent.indexOf('.') < 0 ? getName() // NOI18N
                : parentName.endsWith("s") ? parentName.substring(0, parentName.length() - 1) : parentName); // NOI18N
        return p;
    }

    public boolean equals(Object o) {
        return o instanceof CLI_ObjectName && ((CLI_ObjectName) o).dottedName.equals(dottedName);
    }

    public int hashCode() {
        return dottedName.hashCode();
    }

    public String toString() {
        return dottedName;
    }
}
