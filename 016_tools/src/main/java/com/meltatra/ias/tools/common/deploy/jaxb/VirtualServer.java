/*
 * Declares the content that VirtualServerImpl binds: an id, state, hosts, HTTP listeners, config
 * and log files, ACLs and a default web module as Strings, with an optional HttpQos object and two
 * lists.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that VirtualServerImpl binds.
 */
public interface VirtualServer extends javax.xml.bind.Element {

    List getProperty();

    String getAcceptLanguage();

    void setAcceptLanguage(String value);

    HttpQos getHttpQos();

    void setHttpQos(HttpQos value);

    String getState();

    void setState(String value);

    String getDefaultObject();

    void setDefaultObject(String value);

    /**
     * Auth databases come as a list, like properties, and have no setter.
     */
    List getAuthDb();

    String getConfigFile();

    void setConfigFile(String value);

    String getHosts();

    void setHosts(String value);

    String getHttpListeners();

    void setHttpListeners(String value);

    /**
     * Mime is a single String here, not the separate Mime interface.
     */
    String getMime();

    void setMime(String value);

    String getAcls();

    void setAcls(String value);

    String getId();

    void setId(String value);

    String getDefaultWebModule();

    void setDefaultWebModule(String value);

    String getLogFile();

    void setLogFile(String value);
}
