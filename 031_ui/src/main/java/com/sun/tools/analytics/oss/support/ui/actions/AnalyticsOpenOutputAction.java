/*
 * Swing action that shows a multi-select file chooser for the host active in HostsRegistry and
 * records the chosen files for getSelectedFiles. The starting folder is kept in module preferences
 * under curDir between runs.
 */
package com.sun.tools.analytics.oss.support.ui.actions;

import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.netbeans.modules.remote.api.ui.FileChooserBuilder;
import org.openide.util.ImageUtilities;
import org.openide.util.NbPreferences;

/**
 * Open an Analytics output file.
 */
public class AnalyticsOpenOutputAction extends AbstractAction {

  /**
   * Files from the last approved dialog; null before any approval and unchanged after a cancel.
   */
  private File[] selectedFiles;

  public AnalyticsOpenOutputAction() {
    super("Select File", ImageUtilities.loadImageIcon("com/sun/tools/analytics/oss/support/ui/resources/open.png", false));
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    FileChooserBuilder remoteFileChooserBuilder = new FileChooserBuilder(HostsRegistry.getInstance().getActiveEnvironment());
    JFileChooser fileChooser = remoteFileChooserBuilder.createFileChooser();
    fileChooser.setMultiSelectionEnabled(true);

    Preferences pref = NbPreferences.forModule(AnalyticsOpenOutputAction.class);
    // Uses ~ when no folder has been stored yet.
    String curDir = pref.get("curDir", "~");
    fileChooser.setCurrentDirectory(new File(curDir));

    int result = fileChooser.showOpenDialog(null);
    if (result == JFileChooser.APPROVE_OPTION) {
      selectedFiles = fileChooser.getSelectedFiles();
      // The parent of the first selected file becomes the next starting folder; e.g. picking
      // /data/a.out and /data/b.out stores /data.
      pref.put("curDir", selectedFiles[0].getParent());
    }
  }

  File[] getSelectedFiles() {
    return selectedFiles;
  }
}
