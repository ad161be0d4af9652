/*
 * Lists every FML token kind with the category the editor groups it under. Keywords also carry the
 * exact text that FmlLexer.createFixed matches to recognize them. The enum also owns the single
 * Language built from FmlLanguageHierarchy.
 */
package com.sun.tools.tuxedo.sf.fml.lexer;

import org.netbeans.api.lexer.Language;
import org.netbeans.api.lexer.TokenId;

public enum FmlTokenId implements TokenId {

    WHITESPACE(FmlTokenCategories.WHITESPACE),
    NEW_LINE(FmlTokenCategories.WHITESPACE),
    COMMENT(FmlTokenCategories.COMMENT),
    DASH(FmlTokenCategories.KEYWORD, "-"),
    BASE(FmlTokenCategories.KEYWORD, "*base"),
    LITERAL_STRING(FmlTokenCategories.STRING),
    LITERAL_NUMBER(FmlTokenCategories.NUMBER),
    TYPE_INT(FmlTokenCategories.KEYWORD, "int"),
    TYPE_SHORT(FmlTokenCategories.KEYWORD, "short"),
    TYPE_LONG(FmlTokenCategories.KEYWORD, "long"),
    TYPE_CHAR(FmlTokenCategories.KEYWORD, "char"),
    TYPE_FLOAT(FmlTokenCategories.KEYWORD, "float"),
    TYPE_DOUBLE(FmlTokenCategories.KEYWORD, "double"),
    TYPE_STRING(FmlTokenCategories.KEYWORD, "string"),
    TYPE_CARRAY(FmlTokenCategories.KEYWORD, "carray"),
    TYPE_MBSTRING(FmlTokenCategories.KEYWORD, "mbstring"),
    TYPE_DEC_T(FmlTokenCategories.KEYWORD, "dec_t"),
    ID(FmlTokenCategories.IDENTIFIER),
    OTHER(FmlTokenCategories.OTHER);

    private final String primaryCategory;
    private final String fixedText;

    /**
     * Kinds made with this constructor are found by the lexer's character rules, not by
     * createFixed.
     */
    private FmlTokenId(String primaryCategory) {
        this.primaryCategory = primaryCategory;
        this.fixedText = "";
    }

    private FmlTokenId(String primaryCategory, String fixedText) {
        this.primaryCategory = primaryCategory;
        this.fixedText = fixedText;
    }

    @Override
    public String primaryCategory() {
        return primaryCategory;
    }

    public String fixedText() {
        return fixedText;
    }

    /**
     * Built when the enum class initializes, after all constants exist, so createTokenIds in
     * FmlLanguageHierarchy can see them; FmlLexer reads its token ids through language().
     */
    private static final Language<FmlTokenId> LANGUAGE =
            new FmlLanguageHierarchy().language();

    public static Language<FmlTokenId> language() {
        return LANGUAGE;
    }
}
