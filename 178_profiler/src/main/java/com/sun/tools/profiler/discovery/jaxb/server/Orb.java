/*
 * Exposes the thread pool, connection and message fragment settings of a bound element, plus a
 * monitoring flag and log level. Every numeric-looking value is a String, so steady and max thread
 * pool sizes are neither parsed nor compared here. Properties are a raw List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that OrbImpl binds.
 */
public interface Orb extends javax.xml.bind.Element {

    List getProperty();

    String getMonitoringEnabled();

    void setMonitoringEnabled(String value);

    String getLogLevel();

    void setLogLevel(String value);

    String getSteadyThreadPoolSize();

    void setSteadyThreadPoolSize(String value);

    String getMaxThreadPoolSize();

    void setMaxThreadPoolSize(String value);

    String getMaxConnections();

    void setMaxConnections(String value);

    String getIdleThreadTimeoutInSeconds();

    void setIdleThreadTimeoutInSeconds(String value);

    String getMessageFragmentSize();

    void setMessageFragmentSize(String value);
}
