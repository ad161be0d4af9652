/*
 * Exposes a bound mail resource element: sender, host, user, JNDI name, enabled and debug flags,
 * and separate transport and store protocols, each with its own class name. All of these are raw
 * strings. A Description child and a raw property List complete it.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that MailResourceImpl binds.
 */
public interface MailResource extends javax.xml.bind.Element {

    List getProperty();

    String getFrom();

    void setFrom(String value);

    String getHost();

    void setHost(String value);

    String getJndiName();

    void setJndiName(String value);

    Description getDescription();

    void setDescription(Description value);

    String getEnabled();

    void setEnabled(String value);

    String getTransportProtocol();

    void setTransportProtocol(String value);

    String getStoreProtocol();

    void setStoreProtocol(String value);

    String getUser();

    void setUser(String value);

    String getStoreProtocolClass();

    void setStoreProtocolClass(String value);

    String getDebug();

    void setDebug(String value);

    String getTransportProtocolClass();

    void setTransportProtocolClass(String value);
}
