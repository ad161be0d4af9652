package com.sun.tools.analytics.oss.support.ui.actions;

import java.io.File;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

/**
 * Interface for analytics file open panel providers
 * 
 */
public interface AnalyticsOpenFilesProvider {

  void addListener(Listener listener);

  void removeListener(Listener listener);

  /**
   * @return selected files
   */
  File[] getSelectedFiles();

  /**
   * @return selected execution environment
   */
  ExecutionEnvironment getExecEnv();

  /**
   * Fired when the provider's internal state changes. OpenAnalyticsFilesAction recomputes its
   * enabled state in response.
   */
  public interface Listener {

    /**
     * Notifies listener that internal state has been changed
     */
    void changed();
  }
}
