// Stand-in of the IDE host's API: a cursor over the tokens of a token hierarchy.
package org.netbeans.api.lexer;

import java.util.List;

public final class TokenSequence<T extends TokenId> {

    private final TokenHierarchy<?> hierarchy;
    private final Language<T> language;
    private final List<Token<T>> tokens;
    private int index = -1;
    private boolean before = true;

    TokenSequence(TokenHierarchy<?> hierarchy, Language<T> language, List<Token<T>> tokens) {
        this.hierarchy = hierarchy;
        this.language = language;
        this.tokens = tokens;
    }

    public Language<T> language() {
        return language;
    }

    public boolean moveNext() {
        int next = before ? index : index + 1;
        if (index < 0) {
            next = 0;
        }
        before = false;
        if (next >= tokens.size()) {
            index = tokens.size();
            return false;
        }
        index = next;
        return true;
    }

    public boolean movePrevious() {
        if (index <= 0) {
            index = -1;
            before = true;
            return false;
        }
        index--;
        before = false;
        return true;
    }

    public void moveStart() {
        index = -1;
        before = true;
    }

    public void moveEnd() {
        index = tokens.size();
        before = false;
    }

    /** Places the sequence before the token at the offset; returns the offset's distance into that token. */
    public int move(int offset) {
        for (int i = 0; i < tokens.size(); i++) {
            Token<T> t = tokens.get(i);
            if (offset < t.offset + t.length()) {
                index = i;
                before = true;
                return offset - t.offset;
            }
        }
        index = tokens.size();
        before = true;
        return tokens.isEmpty() ? offset : offset - tokens.get(tokens.size() - 1).offset;
    }

    public Token<T> token() {
        return index < 0 || index >= tokens.size() || before ? null : tokens.get(index);
    }

    public int offset() {
        // With no current token this throws NullPointerException, where the IDE throws
        // IllegalStateException.
        return token().offset(hierarchy);
    }

    public int index() {
        return index;
    }

    public int tokenCount() {
        return tokens.size();
    }
}
