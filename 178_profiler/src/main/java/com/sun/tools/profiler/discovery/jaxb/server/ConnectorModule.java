/*
 * Exposes a bound module element: its Description child, plus its enabled, name and location
 * values, all kept as raw strings rather than parsed values.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that ConnectorModuleImpl binds.
 */
public interface ConnectorModule extends javax.xml.bind.Element {

    /**
     * The description is a separate bound element, not plain text.
     */
    com.sun.tools.profiler.discovery.jaxb.server.Description getDescription();

    void setDescription(com.sun.tools.profiler.discovery.jaxb.server.Description value);

    java.lang.String getEnabled();

    void setEnabled(java.lang.String value);

    java.lang.String getName();

    void setName(java.lang.String value);

    java.lang.String getLocation();

    void setLocation(java.lang.String value);
}
