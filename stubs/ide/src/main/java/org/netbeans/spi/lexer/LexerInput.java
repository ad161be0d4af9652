// Stand-in of the IDE host's API: the characters a lexer reads, from the end of the last token on.
package org.netbeans.spi.lexer;

public final class LexerInput {

    public static final int EOF = -1;

    private final CharSequence text;
    int tokenStart;
    private int offset;

    private LexerInput(CharSequence text) {
        this.text = text;
    }

    public static LexerInput over(CharSequence text) {
        return new LexerInput(text);
    }

    /** The next character, or EOF (reading past the end still counts, so backup(1) undoes it). */
    public int read() {
        int c = offset < text.length() ? text.charAt(offset) : EOF;
        offset++;
        return c;
    }

    public void backup(int count) {
        if (count > readLength()) {
            throw new IndexOutOfBoundsException("backup(" + count + ") past the token start");
        }
        offset -= count;
    }

    public int readLength() {
        return offset - tokenStart;
    }

    public CharSequence readText() {
        return text.subSequence(tokenStart, Math.min(offset, text.length()));
    }

    /** Reads a '\n' if one is next. */
    public boolean consumeNewline() {
        if (offset < text.length() && text.charAt(offset) == '\n') {
            offset++;
            return true;
        }
        return false;
    }

    int end() {
        return Math.min(offset, text.length());
    }

    void startToken() {
        offset = end();
        tokenStart = offset;
    }
}
