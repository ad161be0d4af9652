/*
 * Exposes a bound resource element that names a factory class and, in a separate value, the JNDI
 * name of a JDBC resource. It also holds its own JNDI name, enabled flag, a Description child and
 * a raw property List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that PersistenceManagerFactoryResourceImpl binds.
 */
public interface PersistenceManagerFactoryResource extends javax.xml.bind.Element {

    String getFactoryClass();

    void setFactoryClass(String value);

    List getProperty();

    String getJndiName();

    void setJndiName(String value);

    Description getDescription();

    void setDescription(Description value);

    String getEnabled();

    void setEnabled(String value);

    String getJdbcResourceJndiName();

    void setJdbcResourceJndiName(String value);
}
