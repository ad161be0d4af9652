/*
 * Exposes a bound resource element: factory class, resource type, JNDI name and enabled flag as
 * raw strings, a Description child, and its properties as a raw List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that CustomResourceImpl binds.
 */
public interface CustomResource extends javax.xml.bind.Element {

    String getFactoryClass();

    void setFactoryClass(String value);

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
