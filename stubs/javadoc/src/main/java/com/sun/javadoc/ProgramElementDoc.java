// Stand-in for the old doclet API (com.sun.javadoc) that left the JDK after version 12.
package com.sun.javadoc;

public interface ProgramElementDoc extends Doc {
    ClassDoc containingClass();
    PackageDoc containingPackage();
    String qualifiedName();
    int modifierSpecifier();
    String modifiers();
    boolean isStatic();
}
