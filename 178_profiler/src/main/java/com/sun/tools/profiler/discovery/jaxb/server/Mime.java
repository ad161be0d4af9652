package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that MimeImpl binds.
 */
public interface Mime extends javax.xml.bind.Element {

    String getId();

    void setId(String value);

    String getFile();

    void setFile(String value);
}
