package com.sun.tools.tuxedo.sf.view.lexer;

import org.netbeans.api.lexer.Language;
import org.netbeans.api.lexer.TokenId;

/**
 * Token ids of VIEW / VIEW32 files: "VIEW name" lines, field lines (type cname fbname count flag
 * size null) and "END". Ids with fixed text are found by exact text.
 */
public enum ViewTokenId implements TokenId {
    WHITESPACE("whitespace"),
    NEW_LINE("whitespace"),
    COMMENT("comment"),
    DASH("keyword", "-"),
    COMMA("separator", ","),
    VIEW("keyword", "VIEW"),
    END("keyword", "END"),
    TYPE_INT("type", "int"),
    TYPE_SHORT("type", "short"),
    TYPE_LONG("type", "long"),
    TYPE_CHAR("type", "char"),
    TYPE_FLOAT("type", "float"),
    TYPE_DOUBLE("type", "double"),
    TYPE_STRING("type", "string"),
    TYPE_CARRAY("type", "carray"),
    TYPE_DEC_T("type", "dec_t"),
    TYPE_MBSTRING("type", "mbstring"),
    LITERAL_NUMBER("number"),
    ID("identifier"),
    OTHER("other");

    private final String primaryCategory;
    private final String fixedText;

    private ViewTokenId(String primaryCategory) {
        this(primaryCategory, null);
    }

    private ViewTokenId(String primaryCategory, String fixedText) {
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

    /** True for the field types. */
    public boolean isType() {
        return "type".equals(primaryCategory); // NOI18N
    }

    private static final Language<ViewTokenId> LANGUAGE = new ViewLanguageHierarchy().language();

    public static Language<ViewTokenId> language() {
        return LANGUAGE;
    }
}
