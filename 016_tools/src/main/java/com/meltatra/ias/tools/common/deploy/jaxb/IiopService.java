package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that IiopServiceImpl binds.
 */
public interface IiopService extends javax.xml.bind.Element {

    Orb getOrb();

    void setOrb(Orb value);

    List getIiopListener();

    SslClientConfig getSslClientConfig();

    void setSslClientConfig(SslClientConfig value);
}
