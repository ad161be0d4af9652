// Stand-in for the old doclet API (com.sun.javadoc) that left the JDK after version 12.
package com.sun.javadoc;

public interface RootDoc extends Doc, DocErrorReporter {
    PackageDoc[] specifiedPackages();
    ClassDoc[] specifiedClasses();
    ClassDoc[] classes();
    PackageDoc packageNamed(String name);
}
