// Stand-in for the old doclet API (com.sun.javadoc) that left the JDK after version 12.
package com.sun.javadoc;

/** An old doclet: the javadoc tool calls these static methods of the doclet class named to it. */
public abstract class Doclet {
    public static boolean start(RootDoc root) {
        return true;
    }

    public static int optionLength(String option) {
        return 0;
    }

    public static boolean validOptions(String[][] options, DocErrorReporter reporter) {
        return true;
    }
}
