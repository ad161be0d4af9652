/*
 * Exposes a bound resource element: resource type, JNDI name and enabled flag as raw strings, a
 * Description child and its properties in a raw List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that JmsResourceImpl binds.
 */
public interface JmsResource extends javax.xml.bind.Element {

    List getProperty();

    String getResType();

    void setResType(String value);

    String getJndiName();

    void setJndiName(String value);

    Description getDescription();

    void setDescription(Description value);

    String getEnabled();

    void setEnabled(String value);
}
