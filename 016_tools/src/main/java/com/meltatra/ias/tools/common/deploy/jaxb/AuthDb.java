package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that AuthDbImpl binds.
 */
public interface AuthDb extends javax.xml.bind.Element {

    String getCertmaps();

    void setCertmaps(String value);

    String getBasedn();

    void setBasedn(String value);

    String getDatabase();

    void setDatabase(String value);

    String getId();

    void setId(String value);
}
