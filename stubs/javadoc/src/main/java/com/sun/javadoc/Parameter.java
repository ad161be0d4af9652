// Stand-in for the old doclet API (com.sun.javadoc) that left the JDK after version 12.
package com.sun.javadoc;

public interface Parameter {
    Type type();
    String name();
    String typeName();
}
