/*
 * Static logging helpers gated by the DEBUG flag. The flag starts false and has no setter here, so
 * the text-logging overloads return without output. Exceptions and dialogs are handled regardless
 * of the flag.
 */
package com.sun.tools.profiler.common;

import javax.swing.JOptionPane;

import org.openide.ErrorManager;
import org.openide.util.NbBundle;

public class Log {

    private static boolean DEBUG = false;

    public static void log(String s) {
        if (!DEBUG) {
            return;
        }
        ErrorManager.getDefault().log(s);
        System.out.println(s);
    }

    public static void log(Exception e) {
        // This is not checked against DEBUG, so every exception reaches the error manager.
        ErrorManager.getDefault().notify(e);
    }

    public static void log(Object s) {
        if (DEBUG) {
            log(s.toString());
        }
    }

    public static void log(int s) {
        if (DEBUG) {
            log(Integer.toString(s));
        }
    }

    public static void log(long s) {
        if (DEBUG) {
            log(Long.toString(s));
        }
    }

    public static void log(String method, String s) {
        if (DEBUG) {
            // Writes a localized method label, the method name and a newline, then a localized
            // message label and the text.
            log(new StringBuffer().append(NbBundle.getMessage((logClass==null)?(logClass = classForName("com.sun.tools.profiler.common.Log")):logClass, "method::")).append(method).append("\n").append(NbBundle.getMessage((logClass==null)?(logClass = classForName("com.sun.tools.profiler.common.Log")):logClass, "message::")).append(s).toString());  
        }
    }

    /**
     * Returns the millisecond timestamp, which is written in brackets ahead of the text, only when
     * DEBUG and showTime are both true; otherwise it returns 0. Callers can use the timestamp to
     * measure elapsed time.
     */
    public static long log(String s, boolean showTime) {
        if (!DEBUG){return 0;}
        if (showTime) {
            long t = System.currentTimeMillis();
            log(new StringBuffer().append("[").append(t).append("]").append(s).toString());  
            return t;
        }
        log(s);
        return 0;
    }

    public static void flush() {
    }

    public static void show(String s) {
        // The dialog appears even when DEBUG suppresses the log line.
        log(s);
        JOptionPane.showMessageDialog(null, s);
    }

    static Class logClass;

    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
