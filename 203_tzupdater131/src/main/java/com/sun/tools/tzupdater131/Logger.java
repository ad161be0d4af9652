/*
 * Routes program output through one shared static stream chosen by init, so init must run before
 * any print call, since the stream starts null. With no log stream given, verbose mode writes to
 * standard output and quiet mode to a stream that drops text from print(String) and println.
 * Errors always reach standard error.
 */
package com.sun.tools.tzupdater131;

import java.io.FileNotFoundException;
import java.io.PrintStream;

class Logger {
    private static PrintStream out;
    static void init(boolean verbose, PrintStream logStream) {
        if (logStream == null) {
            if (verbose) {
                out = System.out;
            } else {
                out = NullPrintStream.INSTANCE;
            }
        } else {
            out = logStream;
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

    static void error(String msg) {
        // When the log stream is standard output, the message goes only to standard error.
        if (out != System.out) {
            out.println(msg);
        }
        System.err.println(msg);
    }

    private static class NullPrintStream extends PrintStream {
        static PrintStream INSTANCE;
        static {
            try {
                INSTANCE = new NullPrintStream();
            } catch (FileNotFoundException e) {
                // Falls back to standard output if construction throws the exception the
                // constructor declares.
                INSTANCE = System.out;
            }
        }

        private NullPrintStream() throws FileNotFoundException {
            super(System.out);
        }

        public void println() {}

        public void println(String s) {}

        public void print(String s) {}
    }
}
