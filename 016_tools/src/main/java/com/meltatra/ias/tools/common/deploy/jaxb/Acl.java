package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that AclImpl binds.
 */
public interface Acl extends javax.xml.bind.Element {

    String getId();

    void setId(String value);

    String getFile();

    void setFile(String value);
}
