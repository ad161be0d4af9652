// Stand-in for the old doclet API (com.sun.javadoc) that left the JDK after version 12.
package com.sun.javadoc;

public interface Doc extends Comparable<Object> {
    String commentText();
    Tag[] tags();
    Tag[] tags(String tagname);
    SeeTag[] seeTags();
    Tag[] inlineTags();
    Tag[] firstSentenceTags();
    String getRawCommentText();
    String name();
    boolean isField();
    boolean isConstructor();
    boolean isMethod();
    boolean isInterface();
    boolean isEnum();
    boolean isOrdinaryClass();
    boolean isClass();
    boolean isIncluded();
}
