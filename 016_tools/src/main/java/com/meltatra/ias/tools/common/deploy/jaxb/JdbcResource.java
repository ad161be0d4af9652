/*
 * JAXB content interface for a JDBC resource: a JNDI name, a connection pool name as a String, an
 * enabled flag and a description. It also has a property list with no setter.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that JdbcResourceImpl binds.
 */
public interface JdbcResource extends javax.xml.bind.Element {

    java.util.List getProperty();

    java.lang.String getJndiName();

    void setJndiName(java.lang.String value);

    com.meltatra.ias.tools.common.deploy.jaxb.Description getDescription();

    void setDescription(com.meltatra.ias.tools.common.deploy.jaxb.Description value);

    java.lang.String getPoolName();

    void setPoolName(java.lang.String value);

    java.lang.String getEnabled();

    void setEnabled(java.lang.String value);
}
