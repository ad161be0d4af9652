// Stand-in of the IDE host's API: the tokens of a text (or of a document, by the Language in its properties),
// lexed in one pass with the language's lexer.
package org.netbeans.api.lexer;

import java.util.ArrayList;
import java.util.List;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerInput;
import org.netbeans.spi.lexer.LexerRestartInfo;
import org.netbeans.spi.lexer.TokenFactory;

public final class TokenHierarchy<I> {

    private final I input;
    private final Language<?> language;
    private final List<Token<?>> tokens = new ArrayList<>();

    private TokenHierarchy(I input, CharSequence text, Language<?> language) {
        this.input = input;
        this.language = language;
        lex(text, language);
    }

    private <T extends TokenId> void lex(CharSequence text, Language<T> lang) {
        LexerInput in = LexerInput.over(text);
        TokenFactory<T> factory = TokenFactory.over(in);
        Lexer<T> lexer = lang.createLexer(new LexerRestartInfo<>(in, factory, null));
        for (Token<T> t = lexer.nextToken(); t != null; t = lexer.nextToken()) {
            tokens.add(t);
        }
        lexer.release();
    }

    public static <I extends CharSequence, T extends TokenId> TokenHierarchy<I> create(I text, Language<T> language) {
        return new TokenHierarchy<>(text, text, language);
    }

    /** The tokens of a document whose property Language.class holds its language; null without one. */
    public static <D extends Document> TokenHierarchy<D> get(D doc) {
        // Without a Language property this stub returns null, while the IDE returns a hierarchy
        // whose tokenSequence() is null; the tokens here are also lexed once and don't follow
        // later document edits, unlike the IDE's live document hierarchy.
        Object lang = doc.getProperty(Language.class);
        if (!(lang instanceof Language)) {
            return null;
        }
        try {
            return new TokenHierarchy<>(doc, doc.getText(0, doc.getLength()), (Language<?>) lang);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    public I inputSource() {
        return input;
    }

    @SuppressWarnings("unchecked")
    public <T extends TokenId> TokenSequence<T> tokenSequence() {
        return new TokenSequence<>(this, (Language<T>) language, (List<Token<T>>) (List<?>) tokens);
    }

    @SuppressWarnings("unchecked")
    public <T extends TokenId> TokenSequence<T> tokenSequence(Language<T> lang) {
        return lang == language ? (TokenSequence<T>) tokenSequence() : null;
    }
}
