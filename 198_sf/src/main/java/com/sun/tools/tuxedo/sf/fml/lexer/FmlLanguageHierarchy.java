/*
 * Registers the FML token set and lexer with the NetBeans lexer framework for the text/x-fml32
 * MIME type: every FmlTokenId constant is declared, and each lexing request gets a new FmlLexer.
 */
package com.sun.tools.tuxedo.sf.fml.lexer;

import java.util.Collection;
import java.util.EnumSet;

import org.netbeans.spi.lexer.LanguageHierarchy;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerRestartInfo;

public class FmlLanguageHierarchy extends LanguageHierarchy<FmlTokenId> {

    @Override
    protected Collection<FmlTokenId> createTokenIds() {
        return EnumSet.allOf(FmlTokenId.class);
    }

    @Override
    protected Lexer<FmlTokenId> createLexer(LexerRestartInfo<FmlTokenId> lri) {
        return new FmlLexer(lri);
    }

    @Override
    protected String mimeType() {
        return "text/x-fml32";
    }

}
