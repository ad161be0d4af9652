package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that SslClientConfigImpl binds.
 */
public interface SslClientConfig extends javax.xml.bind.Element {

    com.meltatra.ias.tools.common.deploy.jaxb.Ssl getSsl();

    void setSsl(com.meltatra.ias.tools.common.deploy.jaxb.Ssl value);
}
