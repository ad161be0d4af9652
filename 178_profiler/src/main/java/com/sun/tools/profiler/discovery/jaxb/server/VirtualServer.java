/*
 * Exposes a bound virtual server element. Hosts, listeners, mime and acl references are single
 * Strings, not lists or links to the matching bound elements, so matching them against
 * HttpListener, Mime or Acl ids is left to the caller. HttpQos is a child element, and auth
 * databases come back as a raw List alongside the properties.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that VirtualServerImpl binds.
 */
public interface VirtualServer extends javax.xml.bind.Element {

    List getProperty();

    String getAcceptLanguage();

    void setAcceptLanguage(String s);

    HttpQos getHttpQos();

    void setHttpQos(HttpQos httpqos);

    String getState();

    void setState(String s);

    String getDefaultObject();

    void setDefaultObject(String s);

    List getAuthDb();

    String getConfigFile();

    void setConfigFile(String s);

    String getHosts();

    void setHosts(String s);

    String getHttpListeners();

    void setHttpListeners(String s);

    String getMime();

    void setMime(String s);

    String getAcls();

    void setAcls(String s);

    String getId();

    void setId(String s);

    String getDefaultWebModule();

    void setDefaultWebModule(String s);

    String getLogFile();

    void setLogFile(String s);
}
