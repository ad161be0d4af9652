// Stand-in of the IDE host: a lexer of C and C++ source: blanks, newlines, comments (a doxygen comment starts with
// /** or ///), preprocessor lines (with their continuations), identifiers and keywords, numbers, literals, separators.
package org.netbeans.cnd.api.lexer;

import org.netbeans.api.lexer.Token;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerInput;
import org.netbeans.spi.lexer.LexerRestartInfo;

final class CppLexer implements Lexer<CppTokenId> {

    private final LexerRestartInfo<CppTokenId> info;
    private boolean lineStart = true;

    CppLexer(LexerRestartInfo<CppTokenId> info) {
        this.info = info;
    }

    public Token<CppTokenId> nextToken() {
        LexerInput in = info.input();
        int c = in.read();
        boolean atLineStart = lineStart;
        lineStart = false;
        switch (c) {
            case LexerInput.EOF:
                return null;
            case '\n':
                lineStart = true;
                return token(CppTokenId.NEW_LINE);
            case '\r':
                in.consumeNewline();
                lineStart = true;
                return token(CppTokenId.NEW_LINE);
            case ' ': case '\t': case '\f':
                while ((c = in.read()) == ' ' || c == '\t' || c == '\f') {
                }
                in.backup(1);
                lineStart = atLineStart;
                return token(CppTokenId.WHITESPACE);
            case '#':
                if (atLineStart) {
                    toLineEnd(in);
                    return token(CppTokenId.PREPROCESSOR_DIRECTIVE);
                }
                return token(CppTokenId.OPERATOR);
            case '/':
                c = in.read();
                if (c == '/') {
                    boolean doxygen = in.read() == '/';
                    in.backup(1);
                    toLineEnd(in);
                    return token(doxygen ? CppTokenId.DOXYGEN_COMMENT : CppTokenId.LINE_COMMENT);
                }
                if (c == '*') {
                    c = in.read();
                    boolean doxygen = c == '*' && in.read() != '/';
                    if (c == '*') {
                        in.backup(1);
                    }
                    for (int prev = 0; (c = in.read()) != LexerInput.EOF; prev = c) {
                        if (prev == '*' && c == '/') {
                            break;
                        }
                    }
                    return token(doxygen ? CppTokenId.DOXYGEN_COMMENT : CppTokenId.BLOCK_COMMENT);
                }
                in.backup(1);
                return token(CppTokenId.OPERATOR);
            case '"':
            case '\'':
                quoted(in, c);
                return token(c == '"' ? CppTokenId.STRING_LITERAL : CppTokenId.CHAR_LITERAL);
            case '(': return token(CppTokenId.LPAREN);
            case ')': return token(CppTokenId.RPAREN);
            case '{': return token(CppTokenId.LBRACE);
            case '}': return token(CppTokenId.RBRACE);
            case '[': return token(CppTokenId.LBRACKET);
            case ']': return token(CppTokenId.RBRACKET);
            case ';': return token(CppTokenId.SEMICOLON);
            case ',': return token(CppTokenId.COMMA);
            case ':':
                if (in.read() == ':') {
                    return token(CppTokenId.SCOPE);
                }
                in.backup(1);
                return token(CppTokenId.OPERATOR);
            default:
                if (Character.isJavaIdentifierStart(c)) {
                    while (Character.isJavaIdentifierPart(c = in.read()) && c != LexerInput.EOF) {
                    }
                    in.backup(1);
                    // Keywords come out as IDENTIFIER in this stub, whereas the IDE's C/C++ lexer
                    // gives each keyword its own token id.
                    return token(CppTokenId.IDENTIFIER);
                }
                if (c == '.') {
                    boolean number = Character.isDigit(in.read());
                    in.backup(1);
                    if (!number) {
                        return token(CppTokenId.DOT);
                    }
                }
                if (Character.isDigit(c) || c == '.') {
                    while (Character.isLetterOrDigit(c = in.read()) || c == '.' || c == '_') {
                    }
                    in.backup(1);
                    return token(CppTokenId.NUMBER);
                }
                // Any other character becomes a one-character OPERATOR token here, whereas the
                // IDE's lexer has a separate id for each operator, such as += or ->.
                return token(CppTokenId.OPERATOR);
        }
    }

    private static void toLineEnd(LexerInput in) {
        for (int c = in.read(), prev = 0; c != LexerInput.EOF; prev = c, c = in.read()) {
            if ((c == '\n' || c == '\r') && prev != '\\') {
                break;
            }
        }
        in.backup(1);
    }

    private static void quoted(LexerInput in, int quote) {
        for (int c = in.read(); c != quote && c != '\n' && c != LexerInput.EOF; c = in.read()) {
            if (c == '\\') {
                in.read();
            }
        }
    }

    private Token<CppTokenId> token(CppTokenId id) {
        return info.tokenFactory().createToken(id);
    }

    public Object state() {
        return null;
    }

    public void release() {
    }
}
