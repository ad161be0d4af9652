/*
 * Connects MifTokenId and MifLexer to the lexer framework for "text/x-mif". The token ids are
 * every MifTokenId constant, and each restart gets a new MifLexer over its restart info.
 */
package com.sun.tools.tuxedo.sf.mif.lexer;

import java.util.Collection;
import java.util.EnumSet;

import org.netbeans.spi.lexer.LanguageHierarchy;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerRestartInfo;

/**
 * Lexer language for the "text/x-mif" MIME type.
 */
public class MifLanguageHierarchy extends LanguageHierarchy<MifTokenId> {

    @Override
    protected Collection<MifTokenId> createTokenIds() {
        return EnumSet.allOf(MifTokenId.class);
    }

    @Override
    protected Lexer<MifTokenId> createLexer(LexerRestartInfo<MifTokenId> lri) {
        return new MifLexer(lri);
    }

    @Override
    protected String mimeType() {
        return "text/x-mif";
    }
}
