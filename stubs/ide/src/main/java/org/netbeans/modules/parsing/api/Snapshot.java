// Stand-in of the IDE host's API: the text of a source at one moment, and its tokens in the source's language.
package org.netbeans.modules.parsing.api;

import org.netbeans.api.lexer.Language;
import org.netbeans.api.lexer.TokenHierarchy;
import org.netbeans.api.lexer.TokenId;

public final class Snapshot {

    private final Source source;
    private final CharSequence text;

    Snapshot(Source source, CharSequence text) {
        this.source = source;
        this.text = text;
    }

    public Source getSource() {
        return source;
    }

    public CharSequence getText() {
        return text;
    }

    public String getMimeType() {
        return source.getMimeType();
    }

    /** The tokens of the text, where a language of its MIME type is registered (Lookups.forPath(mime)); else null. */
    public TokenHierarchy<?> getTokenHierarchy() {
        @SuppressWarnings("unchecked")
        Language<TokenId> lang = org.openide.util.lookup.Lookups.forPath("Editors/" + getMimeType()).lookup(Language.class);
        return lang == null ? null : TokenHierarchy.create(text, lang);
    }
}
