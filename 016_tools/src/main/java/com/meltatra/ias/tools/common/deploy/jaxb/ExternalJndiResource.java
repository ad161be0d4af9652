/*
 * JAXB content interface for a resource bound through an external JNDI lookup: factory class,
 * lookup name, resource type, local JNDI name, enabled flag and description.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that ExternalJndiResourceImpl binds.
 */
public interface ExternalJndiResource extends javax.xml.bind.Element {

    String getFactoryClass();

    void setFactoryClass(String value);

    /**
     * No setter exists, so this list is the only way to reach the properties.
     */
    List getProperty();

    String getJndiLookupName();

    void setJndiLookupName(String value);

    String getResType();

    void setResType(String value);

    String getJndiName();

    void setJndiName(String value);

    com.meltatra.ias.tools.common.deploy.jaxb.Description getDescription();

    void setDescription(com.meltatra.ias.tools.common.deploy.jaxb.Description value);

    String getEnabled();

    void setEnabled(String value);
}
