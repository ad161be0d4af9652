/*
 * Declares the content that MdbContainerImpl binds: pool sizing, idle timeout, monitoring and log
 * level as Strings, plus a property list.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that MdbContainerImpl binds.
 */
public interface MdbContainer extends javax.xml.bind.Element {

    /**
     * Sizes and timeouts are Strings here, so nothing in this interface parses or range-checks
     * them.
     */
    String getPoolResizeQuantity();

    void setPoolResizeQuantity(String value);

    String getIdleTimeoutInSeconds();

    void setIdleTimeoutInSeconds(String value);

    List getProperty();

    String getSteadyPoolSize();

    void setSteadyPoolSize(String value);

    String getMonitoringEnabled();

    void setMonitoringEnabled(String value);

    String getLogLevel();

    void setLogLevel(String value);

    String getMaxPoolSize();

    void setMaxPoolSize(String value);
}
