package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that SslClientConfigImpl binds.
 */
public interface SslClientConfig extends javax.xml.bind.Element {

    com.sun.tools.profiler.discovery.jaxb.server.Ssl getSsl();

    void setSsl(com.sun.tools.profiler.discovery.jaxb.server.Ssl value);
}
