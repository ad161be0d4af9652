package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that MimeImpl binds.
 */
public interface Mime extends javax.xml.bind.Element {

    java.lang.String getId();

    void setId(java.lang.String value);

    java.lang.String getFile();

    void setFile(java.lang.String value);
}
