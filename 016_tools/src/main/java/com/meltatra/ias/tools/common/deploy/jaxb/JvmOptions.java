package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that JvmOptionsImpl binds.
 */
public interface JvmOptions extends javax.xml.bind.Element {

    String getContent();

    void setContent(String value);
}
