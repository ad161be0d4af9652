/*
 * Declares the content that WebModuleImpl binds: name, context root, location, virtual servers and
 * enabled flag as Strings, plus a Description; unlike most siblings it has no property list.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that WebModuleImpl binds.
 */
public interface WebModule extends javax.xml.bind.Element {

    String getContextRoot();

    void setContextRoot(String value);

    Description getDescription();

    void setDescription(Description value);

    String getEnabled();

    void setEnabled(String value);

    String getName();

    void setName(String value);

    String getVirtualServers();

    void setVirtualServers(String value);

    String getLocation();

    void setLocation(String value);
}
