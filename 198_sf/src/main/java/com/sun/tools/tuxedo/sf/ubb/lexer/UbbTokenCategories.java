/*
 * Holds the category names that UbbTokenId passes as primary and secondary categories; the private
 * constructor prevents instances.
 */
package com.sun.tools.tuxedo.sf.ubb.lexer;

public class UbbTokenCategories {

    public static final String IDENTIFIER = "identifier";
    public static final String WHITESPACE = "whitespace";
    public static final String COMMENT    = "comment";
    public static final String KEYWORD    = "keyword";
    /**
     * Holds the same text as IDENTIFIER, so tokens given either constant fall in one category.
     */
    public static final String ID         = "identifier";
    public static final String SEPARATOR  = "separator";
    public static final String STRING     = "string";
    public static final String NUMBER     = "number";
    public static final String OTHER      = "other";
    public static final String SECTION    = "section";
    public static final String KEY        = "key";
    public static final String DEFAULT    = "default";
    
    private UbbTokenCategories() {
    }

}
