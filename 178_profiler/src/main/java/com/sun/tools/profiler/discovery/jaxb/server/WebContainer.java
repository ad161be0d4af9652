package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that WebContainerImpl binds.
 */
public interface WebContainer extends javax.xml.bind.Element {

    List getProperty();

    String getMonitoringEnabled();

    void setMonitoringEnabled(String value);

    String getLogLevel();

    void setLogLevel(String value);
}
