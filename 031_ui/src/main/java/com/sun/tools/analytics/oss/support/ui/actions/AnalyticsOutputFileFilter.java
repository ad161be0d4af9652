/*
 * File chooser filter that accepts folders and files whose MIME type is one of three analytics
 * output types. getInstance creates the single filter on first use and returns it afterward.
 */
package com.sun.tools.analytics.oss.support.ui.actions;

import java.io.File;
import java.util.Arrays;

import javax.swing.filechooser.FileFilter;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;

/**
 * Singleton provider for Analytics file filter.
 */
public final class AnalyticsOutputFileFilter extends FileFilter {

  private static AnalyticsOutputFileFilter instance = null;

  private AnalyticsOutputFileFilter() {
  }

  /**
   * Gets the instance of the filter.
   * @return instance
   */
  public static AnalyticsOutputFileFilter getInstance() {
    if (instance == null) {
      instance = new AnalyticsOutputFileFilter();
    }
    return instance;
  }

  @Override
  public String getDescription() {
    return NbBundle.getMessage(AnalyticsOutputFileFilter.class, "FILECHOOSER_ANALYTICS_FILEFILTER"); // NOI18N
  }

  @Override
  public boolean accept(File f) {
    if (f != null) {
      if (f.isDirectory()) {
        // Folders are accepted so the user can browse into them.
        return true;
      } else {
        // Converting to a FileObject allows the IDE's MIME resolution; a file that cannot be
        // mapped gives null, which acceptImpl rejects.
        FileObject fo = FileUtil.toFileObject(f);
        return acceptImpl(fo);
      }
    }
    return false;
  }
  private static final String[] mimes = {
    "text/x-ossdynamic",
    "text/x-ossstatic",
    "text/x-osscoverage"
  };

  private boolean acceptImpl(FileObject fo) {
    if (fo != null && fo.isValid()) {
      // Resolution is limited to the listed types; any other result fails the contains check.
      String mime = FileUtil.getMIMEType(fo, mimes);
      if (Arrays.asList(mimes).contains(mime)) {
        return true;
      }
    }
    return false;
  }
}
