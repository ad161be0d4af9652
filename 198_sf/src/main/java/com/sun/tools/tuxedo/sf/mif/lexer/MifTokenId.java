package com.sun.tools.tuxedo.sf.mif.lexer;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.lexer.Language;
import org.netbeans.api.lexer.TokenId;

/**
 * Token ids of MIF service descriptions ("key=value" lines, '(' and ')' around nested
 * parameters). Keys have a fixed text and a secondary category that tells whether they belong to
 * a service or to a parameter.
 */
public enum MifTokenId implements TokenId {
    WHITESPACE("whitespace"),
    NEW_LINE("whitespace"),
    COMMENT("comment"),
    EQUAL("operator", "="),
    LPAREN("separator", "("),
    RPAREN("separator", ")"),
    LITERAL_NUMBER("number"),
    /** Starts a service; its value is the service's name. */
    SERVICE("section", "service", "serviceKey"),
    /** Starts a parameter; its value is the parameter's name. */
    PARAM("section", "param", "parameterKey"),
    TUXSERVICE("keyword", "tuxservice", "serviceKey"),
    SERVICETYPE("keyword", "servicetype", "serviceKey"),
    SERVICEMODE("keyword", "servicemode", "serviceKey"),
    INBUF("keyword", "inbuf", "serviceKey"),
    OUTBUF("keyword", "outbuf", "serviceKey"),
    ERRBUF("keyword", "errbuf", "serviceKey"),
    EXPORT("keyword", "export", "serviceKey"),
    TYPE("keyword", "type", "parameterKey"),
    SUBTYPE("keyword", "subtype", "parameterKey"),
    ACCESS("keyword", "access", "parameterKey"),
    ID("identifier"),
    OTHER("other");

    private final String primaryCategory;
    private final String fixedText;
    private final String secondaryCategory;

    private MifTokenId(String primaryCategory) {
        this(primaryCategory, null, null);
    }

    private MifTokenId(String primaryCategory, String fixedText) {
        this(primaryCategory, fixedText, null);
    }

    private MifTokenId(String primaryCategory, String fixedText, String secondaryCategory) {
        this.primaryCategory = primaryCategory;
        this.fixedText = fixedText;
        this.secondaryCategory = secondaryCategory;
    }

    @Override
    public String primaryCategory() {
        return primaryCategory;
    }

    /** "serviceKey", "parameterKey", or null for a token that is no key. */
    public String secondaryCategory() {
        return secondaryCategory;
    }

    public String fixedText() {
        return fixedText;
    }

    /** The ids of both categories, in declaration order. */
    public static MifTokenId[] values(String primaryCategory, String secondaryCategory) {
        List<MifTokenId> result = new ArrayList<MifTokenId>();
        for (MifTokenId id : values()) {
            if (id.primaryCategory.equals(primaryCategory) && secondaryCategory.equals(id.secondaryCategory)) {
                result.add(id);
            }
        }
        return result.toArray(new MifTokenId[0]);
    }

    private static final Language<MifTokenId> LANGUAGE = new MifLanguageHierarchy().language();

    public static Language<MifTokenId> language() {
        return LANGUAGE;
    }
}
