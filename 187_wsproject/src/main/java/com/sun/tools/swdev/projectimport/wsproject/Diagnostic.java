package com.sun.tools.swdev.projectimport.wsproject;

/** Debug trace of the importer, on standard error, indented by nesting; on when -Dwsproject.debug=true. */
public class Diagnostic {
    public static final boolean DEBUG = Boolean.getBoolean("wsproject.debug"); // NOI18N
    private static String indent = "";

    public static void trace(String message) {
        if (DEBUG) {
            System.err.println(indent + message);
        }
    }

    public static void indent() {
        indent += "    ";
    }

    public static void unindent() {
        indent = indent.substring(Math.min(4, indent.length()));
    }
}
