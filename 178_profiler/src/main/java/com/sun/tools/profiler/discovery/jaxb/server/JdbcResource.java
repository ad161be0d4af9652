/*
 * Exposes a bound resource element that refers to a pool by name: JNDI name, pool name and enabled
 * flag as strings, a Description child and a raw property List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that JdbcResourceImpl binds.
 */
public interface JdbcResource extends javax.xml.bind.Element {

    List getProperty();

    String getJndiName();

    void setJndiName(String value);

    Description getDescription();

    void setDescription(Description value);

    String getPoolName();

    void setPoolName(String value);

    String getEnabled();

    void setEnabled(String value);
}
