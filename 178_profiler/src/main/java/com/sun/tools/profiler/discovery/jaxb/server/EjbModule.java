/*
 * Exposes a bound module element: a Description child, plus enabled, name and location values as
 * raw strings.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that EjbModuleImpl binds.
 */
public interface EjbModule extends javax.xml.bind.Element {

    Description getDescription();

    void setDescription(Description value);

    String getEnabled();

    void setEnabled(String value);

    String getName();

    void setName(String value);

    String getLocation();

    void setLocation(String value);
}
