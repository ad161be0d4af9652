package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that AuthRealmImpl binds.
 */
public interface AuthRealm extends javax.xml.bind.Element {

    String getClassname();

    void setClassname(String value);

    java.util.List getProperty();

    String getName();

    void setName(String value);
}
