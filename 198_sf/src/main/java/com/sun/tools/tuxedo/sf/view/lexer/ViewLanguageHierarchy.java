/*
 * Registers the VIEW token set and lexer with the NetBeans lexer framework under one MIME type;
 * each lexing run gets a fresh ViewLexer.
 */
package com.sun.tools.tuxedo.sf.view.lexer;

import java.util.Collection;
import java.util.EnumSet;

import org.netbeans.spi.lexer.LanguageHierarchy;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerRestartInfo;

/**
 * Lexer language for the "text/x-view32" MIME type.
 */
public class ViewLanguageHierarchy extends LanguageHierarchy<ViewTokenId> {

    @Override
    protected Collection<ViewTokenId> createTokenIds() {
        return EnumSet.allOf(ViewTokenId.class);
    }

    @Override
    protected Lexer<ViewTokenId> createLexer(LexerRestartInfo<ViewTokenId> lri) {
        return new ViewLexer(lri);
    }

    @Override
    protected String mimeType() {
        // Must equal ViewDataObject.VIEW_MIME, or VIEW files would not be colored by this
        // language.
        return "text/x-view32";
    }
}
