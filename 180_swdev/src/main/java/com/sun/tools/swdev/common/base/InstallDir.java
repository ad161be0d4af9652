/*
 * Process-wide install directory, from which sibling lib and bin paths are derived and native
 * libraries are loaded.
 */
package com.sun.tools.swdev.common.base;

public class InstallDir {
  public static void set(String initial_dir) {
    dir = initial_dir;
  }
  
  public static String get() {
    return dir;
  }
  
  public static String libraryPath() {
    if (dir == null) return null;
    return dir+"/../lib";
  }
  
  public static String binaryPath() {
    if (dir == null) return null;
    return dir+"/../bin";
  }
  
  public static void loadLibrary(String libname) {
    if (dir != null) {
      // With a directory set, libname "base" loads "<dir>/../lib/libbase.so"; otherwise the JVM
      // searches its library path.
      System.load(libraryPath()+"/lib"+libname+".so");
    } else {
      System.loadLibrary(libname);
    }
  }
  
  private static String dir;
};
