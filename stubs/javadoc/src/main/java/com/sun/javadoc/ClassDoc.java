// Stand-in for the old doclet API (com.sun.javadoc) that left the JDK after version 12.
package com.sun.javadoc;

public interface ClassDoc extends ProgramElementDoc, Type {
    ClassDoc superclass();
    ClassDoc[] interfaces();
    FieldDoc[] fields();
    FieldDoc[] enumConstants();
    MethodDoc[] methods();
    ConstructorDoc[] constructors();
    ClassDoc[] innerClasses();
    ClassDoc findClass(String className);
}
