/*
 * Exposes a bound listener element: an Ssl child, the enabled flag, address, port and id as raw
 * strings, and its properties as a raw List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that IiopListenerImpl binds.
 */
public interface IiopListener extends javax.xml.bind.Element {

    List getProperty();

    com.sun.tools.profiler.discovery.jaxb.server.Ssl getSsl();

    void setSsl(com.sun.tools.profiler.discovery.jaxb.server.Ssl value);

    String getEnabled();

    void setEnabled(String value);

    String getAddress();

    void setAddress(String value);

    String getPort();

    void setPort(String value);

    String getId();

    void setId(String value);
}
