/*
 * Exposes a bound service element: admin user and password, start arguments, log level, enabled
 * flag, port and an init timeout, each as a raw String, plus properties in a raw List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that JmsServiceImpl binds.
 */
public interface JmsService extends javax.xml.bind.Element {

    List getProperty();

    java.lang.String getAdminUserName();

    void setAdminUserName(java.lang.String value);

    java.lang.String getStartArgs();

    void setStartArgs(java.lang.String value);

    java.lang.String getLogLevel();

    void setLogLevel(java.lang.String value);

    java.lang.String getEnabled();

    void setEnabled(java.lang.String value);

    /**
     * The admin password is held and returned as plain text by this interface.
     */
    java.lang.String getAdminPassword();

    void setAdminPassword(java.lang.String value);

    java.lang.String getPort();

    void setPort(java.lang.String value);

    java.lang.String getInitTimeoutInSeconds();

    void setInitTimeoutInSeconds(java.lang.String value);
}
