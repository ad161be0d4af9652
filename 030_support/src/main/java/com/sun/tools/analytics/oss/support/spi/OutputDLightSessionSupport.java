package com.sun.tools.analytics.oss.support.spi;

/**
 * Supplies the DLight configuration name used for an output session.
 */
public interface OutputDLightSessionSupport {

    public String getDLightConfigurationName();
}
