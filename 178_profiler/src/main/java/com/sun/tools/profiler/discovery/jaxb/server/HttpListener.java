/*
 * Exposes a bound listener element: address, port, acceptor thread count, ids and several flags as
 * raw strings, plus an Ssl child element. Port and thread values are not parsed here, so a caller
 * reading getPort must convert and check the text itself.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that HttpListenerImpl binds.
 */
public interface HttpListener extends javax.xml.bind.Element {

    String getBlockingEnabled();

    void setBlockingEnabled(String value);

    String getServerName();

    void setServerName(String value);

    String getFamily();

    void setFamily(String value);

    Ssl getSsl();

    void setSsl(Ssl value);

    String getEnabled();

    void setEnabled(String value);

    String getAddress();

    void setAddress(String value);

    String getPort();

    void setPort(String value);

    String getAcceptorThreads();

    void setAcceptorThreads(String value);

    String getSecurityEnabled();

    void setSecurityEnabled(String value);

    String getDefaultVirtualServer();

    void setDefaultVirtualServer(String value);

    String getId();

    void setId(String value);
}
