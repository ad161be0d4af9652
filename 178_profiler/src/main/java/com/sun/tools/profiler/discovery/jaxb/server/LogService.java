/*
 * Exposes the logging settings of a bound service element: target file, level, virtual server id
 * and five flags for stdout, stderr, console, system logging and echoing to stderr. All of these
 * are raw strings, and properties come back in a raw List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that LogServiceImpl binds.
 */
public interface LogService extends javax.xml.bind.Element {

    List getProperty();

    String getLogStderr();

    void setLogStderr(String value);

    String getLogStdout();

    void setLogStdout(String value);

    String getLogVirtualServerId();

    void setLogVirtualServerId(String value);

    String getLevel();

    void setLevel(String value);

    String getFile();

    void setFile(String value);

    String getCreateConsole();

    void setCreateConsole(String value);

    String getUseSystemLogging();

    void setUseSystemLogging(String value);

    String getEchoLogMessagesToStderr();

    void setEchoLogMessagesToStderr(String value);
}
