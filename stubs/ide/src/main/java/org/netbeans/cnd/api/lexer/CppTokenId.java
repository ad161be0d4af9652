// Stand-in of the IDE host's API: the tokens of C and C++ source, and their language (lexed by CppLexer).
package org.netbeans.cnd.api.lexer;

import java.util.EnumSet;
import java.util.Collection;
import org.netbeans.api.lexer.Language;
import org.netbeans.api.lexer.TokenId;
import org.netbeans.spi.lexer.LanguageHierarchy;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerRestartInfo;

/**
 * This stub has far fewer ids than the IDE's enum, which has one for each keyword and each
 * operator; here every word is IDENTIFIER and most symbols are OPERATOR.
 */
public enum CppTokenId implements TokenId {

    WHITESPACE("whitespace"), NEW_LINE("whitespace"), LINE_COMMENT("comment"), BLOCK_COMMENT("comment"),
    DOXYGEN_COMMENT("comment"), PREPROCESSOR_DIRECTIVE("preprocessor"), IDENTIFIER("identifier"),
    STRING_LITERAL("string"), CHAR_LITERAL("character"), NUMBER("number"),
    LPAREN("separator"), RPAREN("separator"), LBRACE("separator"), RBRACE("separator"), LBRACKET("separator"),
    RBRACKET("separator"), SEMICOLON("separator"), COMMA("separator"), DOT("separator"), SCOPE("operator"),
    OPERATOR("operator");

    private final String category;

    CppTokenId(String category) {
        this.category = category;
    }

    public String primaryCategory() {
        return category;
    }

    private static final Language<CppTokenId> CPP = new LanguageHierarchy<CppTokenId>() {
        protected Collection<CppTokenId> createTokenIds() {
            return EnumSet.allOf(CppTokenId.class);
        }

        protected Lexer<CppTokenId> createLexer(LexerRestartInfo<CppTokenId> info) {
            return new CppLexer(info);
        }

        protected String mimeType() {
            return "text/x-c++";
        }
    }.language();

    public static Language<CppTokenId> languageCpp() {
        return CPP;
    }
}
