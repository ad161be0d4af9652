package com.sun.tools.debugger.dbxgui.utils;

import java.util.HashMap;
import java.util.LinkedList;

/** Usage tracking; disabled, every entry point only prints a warning */
public class UsageTracking {

  /**
   * Compile-time false. Every public entry point below only calls notEnabledWarning.
   */
  public static final boolean enabled = false;
  /**
   * When true the warning is suppressed. Nothing in this class sets it.
   */
  private static boolean userdisabled = false;

  private static boolean solaris = false; // True if we try system utilities
  // since most of those are Solaris only

  private static boolean inited = false; // Static variables have been initialized

  private static String mailAddress = null; // For email accounting

  private static String tool;		  // What is the tool I'm running inside
  private static String versionTag; // What is this module's version number
  private static int keepMessages = 0;

  private static LinkedList keptMessages = null;

  private static String user = "Unknown";
  private static String hostname = "Unknown";
  private static int pid = -1;

  private static String[] log = null;
  private static int logIndex = 0;

  static long initTime = 0;

  private static HashMap timers = null; // Hashtable of name : timers

  private static int numTraces = 0;

  private static long sessionId;

  // Per session message number
  private static int messageNumber = 1;

  private UsageTracking() {}   // I'm static-only


  /**
   * Always reports failure, and unlike the other entry points it prints no warning.
   */
  public static boolean init(String arg_tool,
                             String arg_versionTag,
                             String arg_mailAddress,
                             int arg_keepMessages) {
    return false;
  }

  public static void sendSystemInfo() {
    notEnabledWarning();
  }

  // Send processor info
  public static void sendProcessor() {
    notEnabledWarning();
  }

  // Send memory info
  public static void sendMemory() {
    notEnabledWarning();
  }

  // Information about current system load
  public static void sendSystemLoad() {
    notEnabledWarning();
  }

  // Send info for Java: information
  public static void sendJavaInfo() {
    notEnabledWarning();
  }

  public static void sendIsLocal(String message, String path) {
    notEnabledWarning();
  }

  public static void sendIsXLocal() {
    notEnabledWarning();
  }

  public static void sendVMFlags() {
    notEnabledWarning();
  }  // sendVMFlags

  public static void exit(int exitCode, String reason) {
    notEnabledWarning();
  }

  /**
   * Always null.
   */
  private static String getTimeStampPrefix() {
    return null;
  }

  // Two common kinds of usage records
  public static void sendEvent(String msg) {
    notEnabledWarning();
  }

  public static void sendAction(String msg, String where) {
    notEnabledWarning();
  }

  public static void sendFailure(String msg, boolean trace) {
    notEnabledWarning();
  }

  // Update the total time and event count for particular action
  public static void sendTimedEvents(String msg, int count, long totalTime) {
    notEnabledWarning();
  }

  /**
   * Always null; callers must handle that.
   */
  public static String[] getMessages() {
    notEnabledWarning();
    return null;
  }

  public static void dumpUsageLog() {
    notEnabledWarning();
  }

  // Begin timing a particular operation
  public static void startTiming(String timerName) {
    notEnabledWarning();
  }

  // Read a particular timer
  public static void readTime(String timerName, String message,
                              boolean userAction, String where, boolean done) {
    notEnabledWarning();
  }

  // Stop timing a particular operation
  public static void stopTiming(String timerName) {
    notEnabledWarning();
  }

  public static void sendMsg(String msg) {
    notEnabledWarning();
  }

  /**
   * Empty, and it does not warn.
   */
  private static void flushMailBuffer() {
  }

  // Private function that initializes the id information
  private static void initIdInfo() {
    notEnabledWarning();
  }

  /**
   * Prints to standard output, then dumps the calling stack to standard error on every call, so
   * each call site shows up in the log.
   */
  private static void notEnabledWarning () {
    if (userdisabled) {
      return;
    }

    System.out.println("UsageTracking library: not enabled!");
    Thread.dumpStack();
  }

  /**
   * Same conversion as in SendCommentDialog: a missing class becomes NoClassDefFoundError.
   */
  static Class classForName(String className) {
      try {
	  return Class.forName(className);
      } catch (ClassNotFoundException e) {
	  throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
