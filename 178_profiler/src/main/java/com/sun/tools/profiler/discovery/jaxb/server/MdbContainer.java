/*
 * Exposes the pool sizing, idle timeout, monitoring and log level settings of a bound container
 * element. Sizes and timeouts are Strings, not numbers, so parsing and range checks are left to
 * the caller. Properties come back as a raw List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that MdbContainerImpl binds.
 */
public interface MdbContainer extends javax.xml.bind.Element {

    java.lang.String getPoolResizeQuantity();

    void setPoolResizeQuantity(java.lang.String value);

    java.lang.String getIdleTimeoutInSeconds();

    void setIdleTimeoutInSeconds(java.lang.String value);

    java.util.List getProperty();

    java.lang.String getSteadyPoolSize();

    void setSteadyPoolSize(java.lang.String value);

    java.lang.String getMonitoringEnabled();

    void setMonitoringEnabled(java.lang.String value);

    java.lang.String getLogLevel();

    void setLogLevel(java.lang.String value);

    java.lang.String getMaxPoolSize();

    void setMaxPoolSize(java.lang.String value);
}
