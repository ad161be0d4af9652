// Stand-in for the old doclet API (com.sun.javadoc) that left the JDK after version 12.
package com.sun.javadoc;

public interface ExecutableMemberDoc extends MemberDoc {
    ClassDoc[] thrownExceptions();
    Parameter[] parameters();
    ThrowsTag[] throwsTags();
    ParamTag[] paramTags();
    String signature();
    String flatSignature();
}
