/*
 * Swing action that turns the files selected in an AnalyticsOpenFilesProvider into D-Light
 * sessions and runs them. It is enabled only while the provider reports at least one selected
 * file, and it re-checks this each time the provider signals a change. When invoked, it reads each
 * file's first line from the provider's execution environment; that line chooses the session
 * support and supplies the session name. The collected configurations are then run together off
 * the calling thread.
 */
package com.sun.tools.analytics.oss.support.ui.actions;

import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.oss.support.OutputReaderDLightSupport;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTarget;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTargetConfiguration;
import com.sun.tools.analytics.oss.support.spi.OutputDLightSessionSupport;
import com.sun.tools.analytics.oss.support.ui.support.DefaultOutputSessionSupport;
import com.sun.tools.analytics.utils.AnalyticsFileUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;

import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.util.DLightExecutorService;

/**
 * Action to be used in file selection panels to start selected analytics files.
 * 
 */
public class OpenAnalyticsFilesAction extends AbstractAction {

  private final AnalyticsOpenFilesProvider provider;

  public OpenAnalyticsFilesAction(AnalyticsOpenFilesProvider provider) {
    this.provider = provider;
    // Passing the computed value to setEnabled keeps AbstractAction's stored flag in step, so
    // listeners receive a property change.
    setEnabled(isEnabled());
    this.provider.addListener(new AnalyticsOpenFilesProvider.Listener() {

      @Override
      public void changed() {
        setEnabled(isEnabled());
      }
    });
  }

  @Override
  public final boolean isEnabled() {
    // A null selection and an empty array both disable the action.
    return provider != null && provider.getSelectedFiles() != null && provider.getSelectedFiles().length > 0;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    final List<DLightSessionConfiguration> sessions = new ArrayList<DLightSessionConfiguration>();
    for (File sFile : provider.getSelectedFiles()) {
      // Null entries and empty paths produce no session.
      if (sFile != null && !sFile.getPath().isEmpty()) {
        // A leading slash is prepended, so a path such as tmp/run.out is read as /tmp/run.out.
        final File selectedFile = new File('/' + sFile.getPath());
        String firstLine = AnalyticsFileUtil.catFileFirstLine(provider.getExecEnv(), selectedFile.getPath());
        // A file whose first line cannot be read gives null and is skipped.
        if (firstLine != null) {
          OutputDLightSessionSupport support = OutputReaderDLightSupport.findFor(firstLine);
          // When no support matches the first line, the default configuration name is used.
          if (support == null) {
            support = new DefaultOutputSessionSupport();
          }
          AnalyticsOutputReaderDLightTargetConfiguration conf = new AnalyticsOutputReaderDLightTargetConfiguration(provider.getExecEnv(), "unknown", selectedFile.getPath(), firstLine, null);
          AnalyticsOutputReaderDLightTarget target = new AnalyticsOutputReaderDLightTarget(conf);
          DLightSessionConfiguration sessionConfiguration = new DLightSessionConfiguration();
          sessionConfiguration.setDLightTarget(target);
          sessionConfiguration.setDLightConfigurationName(support.getDLightConfigurationName());
          sessionConfiguration.setSessionName(getToolName(firstLine));
          sessions.add(sessionConfiguration);
        }
      }
    }
    // Sessions run on the D-Light executor instead of the calling thread; the list is submitted
    // even when empty.
    DLightExecutorService.submit(new Runnable() {

      @Override
      public void run() {
        AnalyticsManager.getDefault().run(sessions);
      }
    }, "DLight Session for Analytics");
  }

  /**
   * Returns the text before the first literal |; e.g. mytool|1.0|x gives mytool, a line without |
   * is returned whole, and a null or blank line gives null.
   */
  String getToolName(String line) {
    if (line != null && !line.trim().isEmpty()) {
      Pattern p = Pattern.compile("|", Pattern.LITERAL);
      String[] data = p.split(line);
      return data[0];
    }
    return null;
  }
}
