/*
 * Sets InstallDir from the spro.home system property when the class is initialised. The value is
 * kept only if the path exists; otherwise a message goes to stderr and the directory stays unset.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.File;

public final class BaseModule {

  static void setupInstallDir() {
    String sprodir = System.getProperty( "spro.home" );
    if ( sprodir != null ) {
      File sprodir_file = new File( sprodir );
      if ( sprodir_file.exists() ) {
        InstallDir.set( sprodir_file.getAbsolutePath() );
      } else {
        System.err.println( "BaseModule: Can't find " + sprodir_file.getAbsolutePath() );
      }
    } else {
      System.err.println( "BaseModule: spro.home property not set" );
    }
  }

  static {
    setupInstallDir();
  }
}
