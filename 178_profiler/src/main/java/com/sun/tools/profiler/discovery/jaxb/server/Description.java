package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that DescriptionImpl binds.
 */
public interface Description extends javax.xml.bind.Element {

    String getContent();

    void setContent(String value);
}
