/*
 * Exposes a bound module element: load order, failure flag, enabled flag, name, classpath and
 * class name as raw strings, a Description child and a raw property List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that LifecycleModuleImpl binds.
 */
public interface LifecycleModule extends javax.xml.bind.Element {

    List getProperty();

    /**
     * Load order is a string, so any numeric ordering must be parsed by the caller.
     */
    String getLoadOrder();

    void setLoadOrder(String value);

    Description getDescription();

    void setDescription(Description value);

    String getIsFailureFatal();

    void setIsFailureFatal(String value);

    String getEnabled();

    void setEnabled(String value);

    String getName();

    void setName(String value);

    String getClasspath();

    void setClasspath(String value);

    String getClassName();

    void setClassName(String value);
}
