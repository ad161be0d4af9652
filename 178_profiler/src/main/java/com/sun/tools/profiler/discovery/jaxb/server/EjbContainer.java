/*
 * Exposes the pool, cache, timeout and logging settings of a bound container element. Every value,
 * including sizes, quantities and second counts, is returned and accepted as a String, so callers
 * must parse and range-check numbers themselves. The interface neither converts nor validates
 * them.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that EjbContainerImpl binds.
 */
public interface EjbContainer extends javax.xml.bind.Element {

    String getPoolResizeQuantity();

    void setPoolResizeQuantity(String value);

    String getSteadyPoolSize();

    void setSteadyPoolSize(String value);

    /**
     * Properties come back as a raw List, so the compiler does not check element types.
     */
    java.util.List getProperty();

    String getMonitoringEnabled();

    void setMonitoringEnabled(String value);

    String getCacheIdleTimeoutInSeconds();

    void setCacheIdleTimeoutInSeconds(String value);

    String getRemovalTimeoutInSeconds();

    void setRemovalTimeoutInSeconds(String value);

    String getMaxPoolSize();

    void setMaxPoolSize(String value);

    String getLogLevel();

    void setLogLevel(String value);

    String getVictimSelectionPolicy();

    void setVictimSelectionPolicy(String value);

    String getCommitOption();

    void setCommitOption(String value);

    String getCacheResizeQuantity();

    void setCacheResizeQuantity(String value);

    String getPoolIdleTimeoutInSeconds();

    void setPoolIdleTimeoutInSeconds(String value);

    String getMaxCacheSize();

    void setMaxCacheSize(String value);
}
