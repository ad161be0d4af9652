/*
 * Fallback session support that names the AnalyticsOutputReader D-Light configuration when no
 * specific support matches.
 */
package com.sun.tools.analytics.oss.support.ui.support;

import com.sun.tools.analytics.oss.support.spi.OutputDLightSessionSupport;

/**
 * Default configuration for the output reader.
 * 
 */
public class DefaultOutputSessionSupport implements OutputDLightSessionSupport {

  @Override
  public String getDLightConfigurationName() {
    return "AnalyticsOutputReader";
  }
}
