package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that PropertyImpl binds.
 */
public interface Property extends javax.xml.bind.Element {

    String getValue();

    void setValue(String _Value);

    Description getDescription();

    void setDescription(Description _Description);

    String getName();

    void setName(String _Name);
}
