/*
 * Declares the content that MailResourceImpl binds as getter and setter pairs. The host, user,
 * sender, JNDI name, store and transport protocols and their classes, and the debug and enabled
 * flags are all Strings, and properties come as a list.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that MailResourceImpl binds.
 */
public interface MailResource extends javax.xml.bind.Element {

    /**
     * No setter is declared, so properties change only through the returned List.
     */
    List getProperty();

    java.lang.String getFrom();

    void setFrom(java.lang.String value);

    java.lang.String getHost();

    void setHost(java.lang.String value);

    java.lang.String getJndiName();

    void setJndiName(java.lang.String value);

    /**
     * The description is a separate bound Description object, not a String like the other members.
     */
    com.meltatra.ias.tools.common.deploy.jaxb.Description getDescription();

    void setDescription(com.meltatra.ias.tools.common.deploy.jaxb.Description value);

    java.lang.String getEnabled();

    void setEnabled(java.lang.String value);

    java.lang.String getTransportProtocol();

    void setTransportProtocol(java.lang.String value);

    java.lang.String getStoreProtocol();

    void setStoreProtocol(java.lang.String value);

    java.lang.String getUser();

    void setUser(java.lang.String value);

    java.lang.String getStoreProtocolClass();

    void setStoreProtocolClass(java.lang.String value);

    java.lang.String getDebug();

    void setDebug(java.lang.String value);

    java.lang.String getTransportProtocolClass();

    void setTransportProtocolClass(java.lang.String value);
}
