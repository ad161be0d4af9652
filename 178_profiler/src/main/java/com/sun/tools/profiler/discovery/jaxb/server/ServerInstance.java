package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that ServerInstanceImpl binds.
 */
public interface ServerInstance extends javax.xml.bind.Element {

    String getName();

    void setName(String value);
}
