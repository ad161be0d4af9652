package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that AdminServiceImpl binds.
 */
public interface AdminService extends javax.xml.bind.Element {

    String getLogLevel();

    void setLogLevel(String value);

    List getContent();
}
