// Stand-in of the IDE host's API: what a language module writes to define a language: its token ids, lexer and MIME type.
package org.netbeans.spi.lexer;

import java.util.Collection;
import org.netbeans.api.lexer.Language;
import org.netbeans.api.lexer.TokenId;

public abstract class LanguageHierarchy<T extends TokenId> {

    private Language<T> language;

    protected abstract Collection<T> createTokenIds();

    protected abstract Lexer<T> createLexer(LexerRestartInfo<T> info);

    protected abstract String mimeType();

    public final synchronized Language<T> language() {
        if (language == null) {
            language = Language.of(this, createTokenIds(), mimeType());
        }
        return language;
    }

    /** The language's way to its hierarchy's lexer. */
    public static <T extends TokenId> Lexer<T> lexer(LanguageHierarchy<T> hierarchy, LexerRestartInfo<T> info) {
        return hierarchy.createLexer(info);
    }
}
