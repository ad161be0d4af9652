/*
 * Gives the lite framework switchable trace output and quiet exception reporting. Each trace call
 * names a source object or class, and debug prints only when that class, a superclass or an
 * implemented interface is listed in the system property. The property is read again on every
 * check. Traces go to the public out stream, and exceptions go to the ErrorManager at
 * informational level.
 */
package com.sun.tools.ide.appsrv.lite.util;

import java.beans.PropertyChangeEvent;
import java.io.PrintStream;

import org.openide.ErrorManager;

/**
 * Static tracing for the lite framework. Tracing is off unless the system property
 * "com.sun.tools.ide.appsrv.lite.debug" names the class (or switch) asked about, or one it
 * extends, in a comma separated list, or is "all". Exceptions go to the ErrorManager.
 */
public class Debug {

    public static final String PROPERTY = "com.sun.tools.ide.appsrv.lite.debug"; // NOI18N

    /**
     * Public and replaceable, so traces can be redirected; initializeOut points it back at
     * standard error.
     */
    public static PrintStream out = System.err;

    public static void initializeOut() {
        out = System.err;
    }

    public static boolean isAllowed(Class clazz) {
        // A class matches by its full name or by the part after the last dot, so either form works
        // in the list.
        return isAllowed(clazz.getName()) || isAllowed(clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1));
    }

    public static boolean isAllowed(String name) {
        String names = System.getProperty(PROPERTY);
        if (names == null) return false;
        // Spaces are dropped and commas are added around the list so each name is matched whole.
        // With the property "Foo, Bar" the text becomes ",Foo,Bar,", which matches Foo but not Fo.
        names = "," + names.replace(" ", "") + ",";
        return names.contains(",all,") || names.contains("," + name + ",");
    }

    public static void debug(Object source, String message) {
        // A Class source is checked as itself and any other object by its runtime class, so source
        // must not be null.
        if (isAllowedFor(source instanceof Class ? (Class) source : source.getClass())) {
            out.println("[" + name(source) + "] " + message);
        }
    }

    /** Whether the class, or a class or interface it extends, is named. */
    private static boolean isAllowedFor(Class clazz) {
        // The climb stops past Object or above an interface, since both have a null superclass.
        if (clazz == null) return false;
        if (isAllowed(clazz) || isAllowedFor(clazz.getSuperclass())) return true;
        Class[] interfaces = clazz.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            if (isAllowedFor(interfaces[i])) return true;
        }
        return false;
    }

    public static void debugNotify(Throwable t) {
        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, t);
    }

    public static void debugNotify(Throwable t, String message) {
        // The message is attached to the throwable as an annotation before it is notified.
        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ErrorManager.getDefault().annotate(t, message));
    }

    public static void debugPropertyChange(Object source, Object listener, PropertyChangeEvent event) {
        debug(source, name(listener) + " propertyChange " + event.getPropertyName() + ": " + event.getOldValue() + " -> " + event.getNewValue());
    }

    public static void logDebugException(String message, Throwable t, boolean trace) {
        ErrorManager.getDefault().log(ErrorManager.INFORMATIONAL, message + ": " + t);
        // The one-line log is written in every case; the trace flag adds a notification that
        // carries the throwable itself.
        if (trace) ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, t);
    }

    public static void verboseBegin(Object source, String method) {
        debug(source, method + " begin");
    }

    public static void verboseBegin(Object source, String method, String message) {
        debug(source, method + " begin " + message);
    }

    public static void verboseEnd(Object source, String method) {
        debug(source, method + " end");
    }

    public static void verboseEnd(Object source, String method, String message) {
        debug(source, method + " end " + message);
    }

    public static void verboseWithin(Object source, String method) {
        debug(source, method);
    }

    public static void verboseWithin(Object source, String method, Object message) {
        debug(source, method + ": " + message);
    }

    public static void verboseCalling(Object source, String method, String called) {
        debug(source, method + " calling " + called);
    }

    public static void verboseDebug(Class allowed, Object source, String method, Throwable t, String message) {
        // Prints only when the given class is listed and, through debug, the source's class or one
        // of its supertypes is also listed.
        if (isAllowed(allowed)) debug(source, method + ": " + message + " (" + t + ")");
    }

    private static String name(Object source) {
        return source instanceof Class ? ((Class) source).getName() : String.valueOf(source);
    }
}
