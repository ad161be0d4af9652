/*
 * JAXB content interface for a JMS resource: JNDI name, resource type, enabled flag and
 * description. Properties are reached only through the getProperty list.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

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

    void setDescription(Description description);

    String getEnabled();

    void setEnabled(String value);
}
