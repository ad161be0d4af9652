/*
 * Sends the tool's console output through one shared static stream chosen by init. Until init is
 * called, output goes to System.out. Errors always reach System.err as well.
 */
package com.sun.tools.jreupdater;

import java.io.FileNotFoundException;
import java.io.PrintStream;

class Logger {
  private static PrintStream out = System.out;

  /**
   * A non-null altStream wins over the log flag. Otherwise log chooses between System.out and a
   * stream that drops text passed to print(String) and println(String).
   */
  static void init(boolean log, PrintStream altStream) {
    if (altStream != null) {
      out = altStream;
    } else {
      if (log) {
        out = System.out;
      } else {
        out = NullPrintStream.INSTANCE;
      }
    }
  }

  static void print(String s) {
    out.print(s);
  }

  static void println() {
    out.println();
  }

  static void println(String s) {
    out.println(s);
  }

  static void error(String s) {
    // Skipping the shared stream when it is already a console stream keeps a message from
    // appearing twice on the terminal. If logging is off, this println is a no-op.
    if (out != System.out && out != System.err) {
      out.println(s);
    }
    System.err.println(s);
  }

  /**
   * Only the String overloads of print and println are overridden, so other writes still pass
   * through to System.out.
   */
  private static class NullPrintStream extends PrintStream {
    static PrintStream INSTANCE;
    static {
      try {
        INSTANCE = new NullPrintStream();
      } catch (FileNotFoundException fnfe) {
        INSTANCE = System.out;
      }
    }

    private NullPrintStream() throws FileNotFoundException {
      super(System.out);
    }

    public void println(String s) {}
    public void print(String s) {}
  }
}
