/*
 * Exposes a bound element that groups virtual servers: a raw List of them, a raw property List, an
 * HttpQos child, and language, config file, default object, enabled and id values as strings.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that VirtualServerClassImpl binds.
 */
public interface VirtualServerClass extends javax.xml.bind.Element {

    List getProperty();

    HttpQos getHttpQos();

    void setHttpQos(HttpQos value);

    List getVirtualServer();

    String getAcceptLanguage();

    void setAcceptLanguage(String value);

    String getConfigFile();

    void setConfigFile(String value);

    String getDefaultObject();

    void setDefaultObject(String value);

    String getEnabled();

    void setEnabled(String value);

    String getId();

    void setId(String value);
}
