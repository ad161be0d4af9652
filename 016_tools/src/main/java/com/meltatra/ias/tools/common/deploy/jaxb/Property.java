/*
 * Declares a name and value pair, both Strings, with an optional Description, as bound by
 * PropertyImpl; LogServiceImpl collects these into its property list.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that PropertyImpl binds.
 */
public interface Property extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

    com.meltatra.ias.tools.common.deploy.jaxb.Description getDescription();

    void setDescription(com.meltatra.ias.tools.common.deploy.jaxb.Description value);

    String getName();

    void setName(String value);
}
