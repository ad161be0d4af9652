package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that ServerInstanceImpl binds.
 */
public interface ServerInstance extends javax.xml.bind.Element {

    String getName();

    void setName(String value);
}
