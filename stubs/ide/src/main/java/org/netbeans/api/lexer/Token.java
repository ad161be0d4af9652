// Stand-in of the IDE host's API: one token of a token hierarchy, its id, text and offset.
package org.netbeans.api.lexer;

public final class Token<T extends TokenId> {

    private final T id;
    private final CharSequence text;
    final int offset;

    public Token(T id, CharSequence text, int offset) {
        this.id = id;
        this.text = text;
        this.offset = offset;
    }

    public T id() {
        return id;
    }

    public CharSequence text() {
        return text;
    }

    public int length() {
        return text.length();
    }

    public int offset(TokenHierarchy<?> hierarchy) {
        return offset;
    }

    @Override
    public String toString() {
        return id.name() + " '" + text + "'";
    }
}
