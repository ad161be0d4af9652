// Stand-in for the old doclet API (com.sun.javadoc) that left the JDK after version 12.
package com.sun.javadoc;

public interface SeeTag extends Tag {
    String label();
    PackageDoc referencedPackage();
    String referencedClassName();
    ClassDoc referencedClass();
    String referencedMemberName();
    MemberDoc referencedMember();
}
