// Stand-in for the old doclet API (com.sun.javadoc) that left the JDK after version 12.
package com.sun.javadoc;

public enum LanguageVersion {
    JAVA_1_1, JAVA_1_5
}
