/*
 * Connects the UBB token set to the NetBeans lexer framework. It offers every UbbTokenId constant
 * as the language's tokens, creates a new UbbLexer for each lexing run and reports the text/x-ubb
 * MIME type.
 */
package com.sun.tools.tuxedo.sf.ubb.lexer;

import java.util.Collection;
import java.util.EnumSet;

import org.netbeans.spi.lexer.LanguageHierarchy;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerRestartInfo;

public class UbbLanguageHierarchy extends LanguageHierarchy<UbbTokenId> {

    @Override
    protected Collection<UbbTokenId> createTokenIds() {
        return EnumSet.allOf(UbbTokenId.class);
    }

    @Override
    protected Lexer<UbbTokenId> createLexer(LexerRestartInfo<UbbTokenId> info) {
        return new UbbLexer(info);
    }

    @Override
    protected String mimeType() {
        return "text/x-ubb";
    }

}
