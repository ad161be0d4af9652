/*
 * Reads one token per nextToken call straight from the restart info's input and classifies it by
 * its first character. Line ends, runs of blanks, '#' comments and commas are handled directly.
 * Anything else is read as a run, then checked against the fixed texts, then a number pattern,
 * then an identifier start.
 */
package com.sun.tools.tuxedo.sf.view.lexer;

import org.netbeans.api.lexer.Token;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerInput;
import org.netbeans.spi.lexer.LexerRestartInfo;
import org.netbeans.spi.lexer.TokenFactory;

/**
 * Splits VIEW text into words, numbers, dashes, commas, comments and line ends. Each token depends
 * on its own characters only, so the lexer keeps no state between tokens.
 */
final class ViewLexer implements Lexer<ViewTokenId> {

    private final LexerRestartInfo<ViewTokenId> info;

    ViewLexer(LexerRestartInfo<ViewTokenId> info) {
        this.info = info;
    }

    @Override
    public Token<ViewTokenId> nextToken() {
        LexerInput input = info.input();
        TokenFactory<ViewTokenId> factory = info.tokenFactory();
        int c = input.read();
        switch (c) {
            case LexerInput.EOF:
                return null;
            case '\r':
                // A "\r\n" pair is consumed here so that it makes one NEW_LINE token, not two.
                input.consumeNewline();
                return factory.createToken(ViewTokenId.NEW_LINE);
            case '\n':
                return factory.createToken(ViewTokenId.NEW_LINE);
            case ' ':
            case '\t':
                while ((c = input.read()) == ' ' || c == '\t') {
                }
                // Gives back the character that ended the run, so the next token starts with it;
                // the comment case below does the same, leaving the line end as its own token.
                input.backup(1);
                return factory.createToken(ViewTokenId.WHITESPACE);
            case '#':
                while ((c = input.read()) != '\n' && c != '\r' && c != LexerInput.EOF) {
                }
                input.backup(1);
                return factory.createToken(ViewTokenId.COMMENT);
            case ',':
                return factory.createToken(ViewTokenId.COMMA);
            default:
                // A run up to white space, a line end or a comma: a keyword, a number or a word.
                while (true) {
                    c = input.read();
                    if (c == LexerInput.EOF || c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == ',') {
                        input.backup(1);
                        break;
                    }
                }
                String text = input.readText().toString();
                // Only exact text matches: "-" becomes DASH and "int" becomes TYPE_INT, but "-5"
                // or "Int" fall through.
                for (ViewTokenId id : ViewTokenId.values()) {
                    if (text.equals(id.fixedText())) {
                        return factory.createToken(id);
                    }
                }
                // Accepts "-5", "3.14" and ".5", while "12." has no digit after the dot and is not
                // a number.
                if (text.matches("-?[0-9]*\\.?[0-9]+")) { // NOI18N
                    return factory.createToken(ViewTokenId.LITERAL_NUMBER);
                }
                // The run always holds its first character, so charAt(0) exists: "EMP_NAME" gives
                // ID and "12." gives OTHER.
                return factory.createToken(Character.isJavaIdentifierStart(text.charAt(0)) ? ViewTokenId.ID : ViewTokenId.OTHER);
        }
    }

    @Override
    public Object state() {
        // No state is needed, since every token is read from scratch.
        return null;
    }

    @Override
    public void release() {
    }
}
