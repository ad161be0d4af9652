/*
 * Splits FML field-table text into tokens for the NetBeans editor. nextToken gets each token from
 * readToken, which picks a token kind from the first character and lets the consume helpers read
 * the rest. Those helpers back up one character so that the delimiter starts the next token. A
 * word that is not a number, string, comment or blank is matched against the fixed texts of
 * FmlTokenId to find keywords; otherwise it becomes ID or OTHER. A small line-position state is
 * kept between tokens and handed to the framework through state(), so lexing can restart partway
 * through a document.
 */
package com.sun.tools.tuxedo.sf.fml.lexer;

import java.util.EnumSet;
import java.util.Set;

import org.netbeans.api.lexer.Token;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerInput;
import org.netbeans.spi.lexer.LexerRestartInfo;
import org.netbeans.spi.lexer.TokenFactory;

final class FmlLexer implements Lexer<FmlTokenId> {
    private static final Set<FmlTokenId> ALL = FmlTokenId.language().tokenIds();
    private static final Set<FmlTokenId> NONE = EnumSet.noneOf(FmlTokenId.class);

    private final LexerRestartInfo<FmlTokenId> info;
    private State state;

    /**
     * Records only whether the next token begins a line; it does not change how characters are
     * classified.
     */
    private static enum State {
        AT_LINE_START, AFTER_LINE_START
    }

    FmlLexer(LexerRestartInfo<FmlTokenId> info) {
        this.info = info;
        // Rebuilds the state from the value that state() handed to the framework earlier.
        this.state = info.state() == null ? State.AT_LINE_START :
                State.values()[(Integer) info.state()];
    }

    /**
     * Returns null at end of input, as readToken does. A NEW_LINE token keeps or restores
     * AT_LINE_START. Any other token read at a line start moves to AFTER_LINE_START, and later
     * tokens on the same line leave the state unchanged.
     */
    @Override
    public Token<FmlTokenId> nextToken() {
        Token<FmlTokenId> token = null;

        switch (state) {
            case AT_LINE_START:
                token = readToken();
                if (token != null) {
                    switch (token.id()) {
                        case NEW_LINE: break;
                        default:
                            state = State.AFTER_LINE_START;
                    }
                }
                break;
            case AFTER_LINE_START:
                token = readToken();
                if (token != null) {
                    switch (token.id()) {
                        case NEW_LINE:
                            state = State.AT_LINE_START;
                            break;
                    }
                }
                break;
            default:
                throw new IllegalStateException("Internal error");
        }

        return token;
    }

    /**
     * AT_LINE_START is reported as null and every other state as its ordinal; the constructor
     * reverses this mapping, so the two must change together.
     */
    @Override
    public Object state() {
        return state == State.AT_LINE_START ? null : state.ordinal();
    }

    @Override
    public void release() {
        // Nothing to do
    }

    /**
     * The first character read decides the branch. Every branch except EOF ends with the factory
     * taking all characters read so far, so each helper must leave the input just after the
     * token's last character.
     */
    private Token<FmlTokenId> readToken() {
        LexerInput input = info.input();
        TokenFactory<FmlTokenId> factory = info.tokenFactory();

        switch (input.read()) {
            case LexerInput.EOF:
                return null;
            // After a carriage return, consumeNewline also takes a following line feed, so '\r\n'
            // becomes one NEW_LINE token.
            case '\r':
                input.consumeNewline();
                return factory.createToken(FmlTokenId.NEW_LINE);
            // Both '#' and '$' start a comment that runs to the end of the line; the line break
            // itself is left for the next token.
            case '#':
            case '$':
                consumeAnythingTillEndOfLine(input);
                return factory.createToken(FmlTokenId.COMMENT);
            case '\t':
            case ' ':
                consumeWhitespace(input);
                return factory.createToken(FmlTokenId.WHITESPACE);
            case '\n':
                return factory.createToken(FmlTokenId.NEW_LINE);
            // The string token covers both quotes and everything between them, line breaks
            // included, up to the closing quote or end of input. An unterminated string still
            // yields LITERAL_STRING.
            case '"':
                consumeQuoted(input);
                return factory.createToken(FmlTokenId.LITERAL_STRING);
            // A dash followed by digits or dots is a negative number, e.g. '-12'. A dash followed
            // by anything else is the DASH keyword alone.
            case '-':
                if (consumeNumber(input)) {
                    return factory.createToken(FmlTokenId.LITERAL_NUMBER);
                } else {
                    return factory.createToken(FmlTokenId.DASH);
                }
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                consumeNumber(input);
                return factory.createToken(FmlTokenId.LITERAL_NUMBER);
            // '.5' is a number, while a lone dot becomes OTHER.
            case '.':
                if (consumeNumber(input)) {
                    return factory.createToken(FmlTokenId.LITERAL_NUMBER);
                } else {
                    return factory.createToken(FmlTokenId.OTHER);
                }
            // Any other start reads a word up to the next blank, line break, '#', '$', '=', '+' or
            // ','. Keywords are tried first: 'int' gives TYPE_INT, and '*base' gives BASE because
            // '*' is not a delimiter. Otherwise a word starting with a Java identifier character,
            // such as 'FLD_NAME', is ID, and '=' alone is OTHER.
            default:
                consumeOther(input);
                CharSequence text = input.readText();
                Token<FmlTokenId> fixed = createFixed(text.toString(), factory);
                if (fixed == null) {
                    char c = text.charAt(0);
                    if (Character.isJavaIdentifierStart(c)) {
                        return factory.createToken(FmlTokenId.ID);
                    } else {
                        return factory.createToken(FmlTokenId.OTHER);
                    }
                } else {
                    return fixed;
                }
        }
    }

    /**
     * Stops at the first delimiter and backs it up so that it starts the next token; end of input
     * is handled like a delimiter.
     */
    private void consumeOther(LexerInput input) {
        int c;
        while (true) {
            c = input.read();
            switch (c) {
                case LexerInput.EOF:
                case '\r': case '\n': case '\t': case ' ':
                case '#': case '$': case '=': case '+': case ',':
                    input.backup(1);
                    return;
            }
        }
    }

    /**
     * The caller has already read the first blank; this takes any further tabs and spaces and
     * reports whether there were any.
     */
    private static boolean consumeWhitespace(LexerInput input) {
        int count = 0;
        int c;
        while (true) {
            c = input.read();
            switch (c) {
                case '\t': case ' ':
                    count++;
                    break;
                default: 
                    input.backup(1);
                    return 0 < count;
            }
        }
    }

    /**
     * Reads the rest of a number made of digits and dots in any order, so '1.2.3' is one number. A
     * '-' is accepted only as the very first character read here, because af is cleared after the
     * first pass. For example, after '-', the input '5 ' takes '5' and returns true, while ' '
     * returns false so the caller emits DASH.
     */
    private static boolean consumeNumber(LexerInput input) {
        int count = 0;
        int c;
        boolean af = true;
        boolean dot = false;
        while (true) {
            c = input.read();
            switch (c) {
                case '.':
                case '0': case '1': case '2': case '3': case '4':
                case '5': case '6': case '7': case '8': case '9':
                    count++;
                    break;
                case '-':
                    if (af) {
                        count++;
                    } else {
                        input.backup(1);
                        return 0 < count;
                    }
                    break;
                default:
                    input.backup(1);
                    return 0 < count;
            }
            af = false;
        }
    }

    private static boolean consumePlaceholder(LexerInput input) {
        int count = 0;
        int c;
        while (true) {
            c = input.read();
            switch (c) {
                case '>':
                    return 0 < count;
                default:
                    count++;
            }
        }
    }

    /**
     * Reads up to and including the closing quote. Returns false at end of input, and true only
     * when at least one character came before the quote.
     */
    private static boolean consumeQuoted(LexerInput input) {
        int count = 0;
        int c;
        while (true) {
            c = input.read();
            switch (c) {
                case LexerInput.EOF: return false;
                case '"': return 0 < count;
                default:
                    count++;
            }
        }
    }

    /**
     * Reads up to, but not including, the line break or end of input. A backslash followed by a
     * line break continues the comment, so that break becomes part of the comment token instead of
     * a NEW_LINE.
     */
    private static boolean consumeAnythingTillEndOfLine(LexerInput input) {
        int count = 0;
        int c;
        while (true) {
            c = input.read();
            switch (c) {
                case '\n': case '\r': case LexerInput.EOF:
                    input.backup(1);
                    return 0 < count;
                case '\\':
                    count += 1 + consumeNewline(input); break;
                default:
                    count++;
            }
        }
    }

    /**
     * Returns how many line-break characters follow a backslash: 1 for '\n', 2 for '\r\n', and
     * otherwise 0 with the peeked character put back. A lone '\r' is put back too, so it ends the
     * comment.
     */
    private static int consumeNewline(LexerInput input) {
        if (input.consumeNewline()) {
            return 1;
        }
        if (input.read() == '\r' && input.consumeNewline())
            return 2;
        input.backup(1);
        return 0;
    }

    /**
     * Finds the constant whose fixed text equals the whole word, case-sensitively and in
     * declaration order, and returns null when none matches; e.g. 'INT' is not TYPE_INT.
     */
    private static Token<FmlTokenId> createFixed(String text, TokenFactory<FmlTokenId> factory) {
        for (FmlTokenId tokenId : FmlTokenId.values()) {
            String fixedText = tokenId.fixedText();
            if (fixedText != null && fixedText.equals(text)) {
                return factory.createToken(tokenId);
            }
        }
        return null;
    }
}
