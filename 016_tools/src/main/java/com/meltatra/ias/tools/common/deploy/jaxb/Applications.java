package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that ApplicationsImpl binds.
 */
public interface Applications extends javax.xml.bind.Element {

    String getDynamicReloadEnabled();

    void setDynamicReloadEnabled(String value);

    String getDynamicReloadPollIntervalInSeconds();

    void setDynamicReloadPollIntervalInSeconds(String value);

    List getContent();
}
