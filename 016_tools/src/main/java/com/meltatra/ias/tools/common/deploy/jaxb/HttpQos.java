/*
 * JAXB content interface for HTTP quality-of-service limits: connection and bandwidth limits, each
 * paired with a String flag saying whether it is enforced.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that HttpQosImpl binds.
 */
public interface HttpQos extends javax.xml.bind.Element {

    String getConnectionLimit();

    void setConnectionLimit(String value);

    String getBandwidthLimit();

    void setBandwidthLimit(String value);

    String getEnforceBandwidthLimit();

    void setEnforceBandwidthLimit(String value);

    String getEnforceConnectionLimit();

    void setEnforceConnectionLimit(String value);
}
