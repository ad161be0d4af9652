/*
 * Exposes a bound resource element that carries both its own JNDI name and a separate lookup name.
 * It also holds the factory class, resource type and enabled flag as strings, a Description child
 * and a raw property List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that ExternalJndiResourceImpl binds.
 */
public interface ExternalJndiResource extends javax.xml.bind.Element {

    String getFactoryClass();

    void setFactoryClass(String value);

    List getProperty();

    String getJndiLookupName();

    void setJndiLookupName(String value);

    String getResType();

    void setResType(String value);

    String getJndiName();

    void setJndiName(String value);

    Description getDescription();

    void setDescription(Description value);

    String getEnabled();

    void setEnabled(String value);
}
