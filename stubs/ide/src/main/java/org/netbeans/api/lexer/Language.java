// Stand-in of the IDE host's API: a language, made by its hierarchy; it creates the lexers of the token hierarchies.
package org.netbeans.api.lexer;

import java.util.Collection;
import java.util.Set;
import org.netbeans.spi.lexer.LanguageHierarchy;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerRestartInfo;

public final class Language<T extends TokenId> {

    private final LanguageHierarchy<T> hierarchy;
    private final Set<T> ids;

    Language(LanguageHierarchy<T> hierarchy, Collection<T> ids, String mimeType) {
        this.hierarchy = hierarchy;
        this.ids = Set.copyOf(ids);
        this.mimeType = mimeType;
    }

    private final String mimeType;

    public String mimeType() {
        return mimeType;
    }

    public Set<T> tokenIds() {
        return ids;
    }

    Lexer<T> createLexer(LexerRestartInfo<T> info) {
        return LanguageHierarchy.lexer(hierarchy, info);
    }

    /** Makes the language of a hierarchy; the hierarchy keeps the one it made. */
    public static <T extends TokenId> Language<T> of(LanguageHierarchy<T> hierarchy, Collection<T> ids, String mimeType) {
        return new Language<>(hierarchy, ids, mimeType);
    }
}
