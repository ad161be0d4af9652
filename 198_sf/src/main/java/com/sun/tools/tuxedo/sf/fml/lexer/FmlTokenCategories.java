/*
 * String names used as the primary categories of FmlTokenId. Several token kinds share one name,
 * e.g. NEW_LINE and WHITESPACE, and every fixed-text word falls under keyword.
 */
package com.sun.tools.tuxedo.sf.fml.lexer;

public class FmlTokenCategories {
    public static final String IDENTIFIER = "identifier"; // NOI18N
    public static final String WHITESPACE = "whitespace";  // NOI18N
    public static final String COMMENT = "comment";  // NOI18N
    public static final String KEYWORD = "keyword";  // NOI18N
    public static final String DASH = "dash";  // NOI18N
    public static final String STRING = "string";  // NOI18N
    public static final String NUMBER = "number";  // NOI18N
    public static final String OTHER = "other"; // NOI18N

    private FmlTokenCategories() {
    }
}
