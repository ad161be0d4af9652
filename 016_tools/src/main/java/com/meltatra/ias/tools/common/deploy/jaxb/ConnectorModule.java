/*
 * JAXB content interface for a connector module entry: an optional description plus name, location
 * and enabled attributes, each held as a String.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that ConnectorModuleImpl binds.
 */
public interface ConnectorModule extends javax.xml.bind.Element {

    Description getDescription();

    void setDescription(Description value);

    String getEnabled();

    void setEnabled(String value);

    String getName();

    void setName(String value);

    String getLocation();

    void setLocation(String value);
}
