package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that JvmOptionsImpl binds.
 */
public interface JvmOptions extends javax.xml.bind.Element {

    String getContent();

    void setContent(String value);
}
