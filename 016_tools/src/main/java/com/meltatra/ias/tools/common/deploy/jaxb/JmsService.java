/*
 * JAXB content interface for the JMS service: port, start arguments, init timeout, log level,
 * enabled flag, and admin user name and password, all as Strings. It also has a property list with
 * no setter.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that JmsServiceImpl binds.
 */
public interface JmsService extends javax.xml.bind.Element {

    List getProperty();

    String getAdminUserName();

    void setAdminUserName(String value);

    String getStartArgs();

    void setStartArgs(String value);

    String getLogLevel();

    void setLogLevel(String value);

    String getEnabled();

    void setEnabled(String value);

    String getAdminPassword();

    void setAdminPassword(String value);

    String getPort();

    void setPort(String value);

    String getInitTimeoutInSeconds();

    void setInitTimeoutInSeconds(String value);
}
