/*
 * Builds one token per nextToken call from the restart info's input and token factory, and returns
 * null at end of input. Line ends, '=' and parentheses are single-character tokens. Runs of
 * blanks, and '#' comments, stop just before the next line end. Any other run is compared with the
 * fixed key texts of MifTokenId, then with a number pattern, and otherwise becomes ID or OTHER.
 */
package com.sun.tools.tuxedo.sf.mif.lexer;

import org.netbeans.api.lexer.Token;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerInput;
import org.netbeans.spi.lexer.LexerRestartInfo;
import org.netbeans.spi.lexer.TokenFactory;

/**
 * Splits MIF text into keys, '=', values, parentheses, comments and line ends. Each token depends
 * on its own characters only, so the lexer keeps no state between tokens.
 */
final class MifLexer implements Lexer<MifTokenId> {

    private final LexerRestartInfo<MifTokenId> info;

    MifLexer(LexerRestartInfo<MifTokenId> info) {
        this.info = info;
    }

    @Override
    public Token<MifTokenId> nextToken() {
        LexerInput input = info.input();
        TokenFactory<MifTokenId> factory = info.tokenFactory();
        int c = input.read();
        switch (c) {
            case LexerInput.EOF:
                return null;
            case '\r':
                // A '\r' followed by '\n' becomes a single NEW_LINE token, because consumeNewline
                // takes the '\n' when it comes next.
                input.consumeNewline();
                return factory.createToken(MifTokenId.NEW_LINE);
            case '\n':
                return factory.createToken(MifTokenId.NEW_LINE);
            case ' ':
            case '\t':
                // The loop reads one character past the last blank, and backup(1) returns it so
                // that it starts the next token.
                while ((c = input.read()) == ' ' || c == '\t') {
                }
                input.backup(1);
                return factory.createToken(MifTokenId.WHITESPACE);
            case '#':
                // The comment stops before '\r' or '\n', so the line end becomes its own NEW_LINE
                // token.
                while ((c = input.read()) != '\n' && c != '\r' && c != LexerInput.EOF) {
                }
                input.backup(1);
                return factory.createToken(MifTokenId.COMMENT);
            case '=':
                return factory.createToken(MifTokenId.EQUAL);
            case '(':
                return factory.createToken(MifTokenId.LPAREN);
            case ')':
                return factory.createToken(MifTokenId.RPAREN);
            default:
                // A run up to white space, a line end or a delimiter: a key, a number or a value.
                while (true) {
                    c = input.read();
                    if (c == LexerInput.EOF || c == ' ' || c == '\t' || c == '\r' || c == '\n'
                            || c == '=' || c == '(' || c == ')' || c == '#') {
                        input.backup(1);
                        break;
                    }
                }
                // The text includes the first character read by the switch; that character was not
                // EOF, so the text is never empty.
                String text = input.readText().toString();
                // Ids without a fixed text have a null fixedText, which never equals the text. The
                // match is case-sensitive: "service" gives SERVICE, while "Service" falls through
                // to ID.
                for (MifTokenId id : MifTokenId.values()) {
                    if (text.equals(id.fixedText())) {
                        return factory.createToken(id);
                    }
                }
                // For example, "42", "-3", "1.5" and "2." are numbers; ".5" and "1e3" are not, and
                // "1e3" then becomes OTHER because '1' cannot start a Java identifier.
                if (text.matches("-?[0-9]+(\\.[0-9]*)?")) { // NOI18N
                    return factory.createToken(MifTokenId.LITERAL_NUMBER);
                }
                return factory.createToken(Character.isJavaIdentifierStart(text.charAt(0)) ? MifTokenId.ID : MifTokenId.OTHER);
        }
    }

    @Override
    public Object state() {
        // No state is kept, so the framework can restart lexing at any token boundary.
        return null;
    }

    @Override
    public void release() {
    }
}
