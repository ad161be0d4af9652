/*
 * Shared profiler constants: five distinct integer codes and three double-underscore-delimited
 * string markers, all public static final, with no other members.
 */
package com.sun.tools.profiler.utils;

public class ProfilerConstants {

  public static final int WAKEUP = 101;
  public static final int CALLTREE = 1;
  public static final int HEAP = 2;
  public static final int POLLING = 3;
  public static final int REGISTRATION = 4;

  public static final String TRACE_STR = "__TRACE__";
  public static final String HEAP_STR = "__HEAP__";
  public static final String GC_STR = "__GC__";
 
}
