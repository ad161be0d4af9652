/*
 * Splits UBB configuration text into tokens for the NetBeans lexer framework. nextToken gets one
 * token from readToken, which picks a branch by the first character and lets a consume helper move
 * the input to the token's end before the factory cuts the token. Beside this, a three-state
 * machine tracks whether the lexer is at a line start, inside a line or after an equals sign.
 * state() exports that state and the constructor restores it, so lexing can resume partway through
 * a document. Words that are not numbers, strings, comments or punctuation are looked up against
 * each token id's fixed text.
 */
package com.sun.tools.tuxedo.sf.ubb.lexer;

import java.util.EnumSet;
import java.util.Set;

import org.netbeans.api.lexer.Token;
import org.netbeans.spi.lexer.Lexer;
import org.netbeans.spi.lexer.LexerInput;
import org.netbeans.spi.lexer.LexerRestartInfo;
import org.netbeans.spi.lexer.TokenFactory;

final class UbbLexer implements Lexer<UbbTokenId> {

    /**
     * Only AT_LINE_START is exported as null; the other two travel as their ordinal, so reordering
     * these constants changes what an exported Integer means.
     */
    private enum State {AT_LINE_START, AFTER_LINE_START, AFTER_EQUALS};
    private static final Set<UbbTokenId> ALL = UbbTokenId.language().tokenIds();
    private static final Set<UbbTokenId> NONE = EnumSet.noneOf(UbbTokenId.class);

    private final LexerRestartInfo<UbbTokenId> info;
    private State state;

    UbbLexer(LexerRestartInfo<UbbTokenId> info) {
        this.info = info;
        // Decodes a value that state() produced: null means line start, and an Integer is an index
        // into State.values().
        this.state = (info.state() == null) ? State.AT_LINE_START : State.values()[(Integer)info.state()];
    }

    /**
     * Which token is read never depends on the state; each branch only updates the state from the
     * token just read. A null result means the input is exhausted and leaves the state unchanged.
     */
    @Override
    public Token<UbbTokenId> nextToken() {
        Token<UbbTokenId> res;
        // EQUALS moves to AFTER_EQUALS from every state, and NEW_LINE always returns to
        // AT_LINE_START. For the line IPCKEY 123 ending in a newline, the states run
        // AT_LINE_START, then AFTER_LINE_START after IPCKEY, staying there through WHITESPACE and
        // NUMBER, then AT_LINE_START again on the newline.
        switch (state) {
            case AT_LINE_START:
                res = readToken();
                if(res != null) {
                    switch(res.id()) {
                        case NEW_LINE:
                            // state remains AT_LINE_START
                            break;
                        case EQUALS:
                            state = State.AFTER_EQUALS;
                            break;
                        default:
                            state = State.AFTER_LINE_START;
                            break;
                    }
                }
                break;
            case AFTER_LINE_START:
                res = readToken();
                if(res != null) {
                    switch(res.id()) {
                        case NEW_LINE:
                            state = State.AT_LINE_START;
                            break;
                        case EQUALS:
                            state = State.AFTER_EQUALS;
                            break;
                        default:
                            // state remains AFTER_LINE_START
                            break;
                    }
                }
                break;
            case AFTER_EQUALS:
                res = readToken();
                if(res != null) {
                    switch(res.id()) {
                        case NEW_LINE:
                            state = State.AT_LINE_START;
                            break;
                        case EQUALS:
                            state = State.AFTER_EQUALS;
                            break;
                        default:
                            // state remains AFTER_EQUALS
                            break;
                    }
                }
                break;
            default:
                // Reached only if a State constant is added without a case here.
                throw new IllegalStateException("Internal error");
        }
        return res;
    }

    @Override
    public Object state() {
        // Mirrors the constructor's decoding: null for AT_LINE_START, the ordinal as an Integer
        // otherwise.
        return state == State.AT_LINE_START ? null : state.ordinal();
    }

    @Override
    public void release() {
        // Nothing to do
    }

    private Token<UbbTokenId> readToken() {
        LexerInput input = info.input();
        TokenFactory<UbbTokenId> tokenFactory = info.tokenFactory();

        // Each branch has already consumed its first character, and the helper reads the rest.
        // createToken then takes everything read since the previous token.
        switch (input.read()) {
            case LexerInput.EOF:
                return null;

            case ' ':
            case '\t':
                consumeWhitespace(input);
                return tokenFactory.createToken(UbbTokenId.WHITESPACE);

            // A \r followed by \n becomes one NEW_LINE token, and a lone \r is a NEW_LINE by
            // itself.
            case '\r':
                input.consumeNewline();
                return tokenFactory.createToken(UbbTokenId.NEW_LINE);
            case '\n':
                return tokenFactory.createToken(UbbTokenId.NEW_LINE);

            // There is no escape handling. The string ends at the next double quote, may span
            // lines, and runs to the end of input if no closing quote follows.
            case '"':
                consumeQuoted(input);
                return tokenFactory.createToken(UbbTokenId.STRING);

            case '#':
                consumeAnythingTillEndOfLine(input);
                return tokenFactory.createToken(UbbTokenId.COMMENT);

            case '<':
                consumePlaceholder(input);
                return tokenFactory.createToken(UbbTokenId.PLACEHOLDER);

            case ',':
                return tokenFactory.createToken(UbbTokenId.COMMA);
                
            // Digits start a NUMBER that stops at the first non-digit, so 12ab yields NUMBER 12
            // followed by a separate word ab.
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
                return tokenFactory.createToken(UbbTokenId.NUMBER);

            case '=':
                return tokenFactory.createToken(UbbTokenId.EQUALS);

            // Any other first character starts a word, which is read up to the next delimiter and
            // then looked up by its text. *RESOURCES, for example, enters here on '*' and matches
            // SECTION_RESOURCES.
            default:
                consumeOther(input);
                return createSpecialOrOther(input.readText().toString(), tokenFactory);
        }
    }

    /**
     * Stops before whitespace, a line break, '=', ',', '#', '+', '$' or end of input, backing up
     * so that the delimiter starts the next token. Other characters, including ':' and '<', stay
     * inside the word, which is how DEFAULT: is read in one piece.
     */
    private void consumeOther(LexerInput input) {
        int c;
        do {
            switch (c = input.read()) {
                case ' ':
                case '\t':
                case '\n':
                case '\r':
                case '=':
                case ',':
                case '#':
                case LexerInput.EOF:
                case '+':
                case '$':
                    input.backup(1);
                    return;
            }
        } while (true);
    }

    /**
     * Takes only spaces and tabs, leaving line breaks for their own NEW_LINE tokens.
     */
    private static boolean consumeWhitespace(LexerInput input) {
        int i = 0;
        do {
            switch (input.read()) {
                case ' ':
                case '\t':
                    i++;
                    break;

                default:
                    input.backup(1);
                    return 0 < i;
            }
        } while (true);
    }

    private static boolean consumeNumber(LexerInput input) {
        int i = 0;
        do {
            switch (input.read()) {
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
                    i++;
                    break;
                
                default:
                    input.backup(1);
                    return 0 < i;
            }
        } while (true);
    }

    /**
     * Reads through the closing '>', which becomes part of the PLACEHOLDER token. Without one, the
     * token takes the rest of the input, line breaks included.
     */
    private static boolean consumePlaceholder(LexerInput input) {
        int i = 0;
        do {
            switch (input.read()) {
                case '>':
                    return 0 < i;

                case LexerInput.EOF:
                    return false;
                
                default:
                    i++;
                    break;
            }
        } while (true);
    }

    private static boolean consumeQuoted(LexerInput input) {
        int i = 0;
        do {
            switch (input.read()) {
                case '"':
                    return 0 < i;

                case LexerInput.EOF:
                    return false;

                default:
                    i++;
                    break;
            }
        } while (true);
    }

    /**
     * Leaves the line break unread so it becomes a NEW_LINE token and resets the state. A
     * backslash directly before a line break carries the comment onto the next line.
     */
    private static boolean consumeAnythingTillEndOfLine(LexerInput input) {
        int i = 0;
        do {
            int c = input.read();

            switch (c) {
                case '\r':
                case '\n':
                case LexerInput.EOF:
                    input.backup(1);
                    return 0 < i;

                case '\\':
                    // Counts the backslash plus the line-break characters consumeNewline took: 1
                    // for \n, 2 for \r\n, 0 if no break followed.
                    i += 1 + consumeNewline(input);
                    break;

                default:
                    i++;
            }

        } while (true);
    }

    /**
     * LexerInput.consumeNewline takes a \n if one comes next. Failing that, \r followed by \n is
     * tried; any other character read is backed up, so a result of 0 leaves nothing past the
     * backslash consumed.
     */
    private static int consumeNewline(LexerInput input) {
        if (input.consumeNewline()) {
            return 1;
        } else if ('\r' == input.read() && input.consumeNewline()) {
            return 2;
        } else {
            input.backup(1);
            return 0;
        }
    }

    /**
     * Compares the whole word with each constant's fixedText, case-sensitively; constants with a
     * null fixedText never match, and an unmatched word becomes OTHER. For example IPCKEY matches
     * the constant of that name, while ipckey is OTHER.
     */
    private static Token<UbbTokenId> createSpecialOrOther(String text, TokenFactory<UbbTokenId> tokenFactory) {
        for(UbbTokenId tokenId : UbbTokenId.values()) {
            String fixedText = tokenId.fixedText();
            if(fixedText != null && fixedText.equals(text)) {
                return tokenFactory.createToken(tokenId);
            }
        }
        return tokenFactory.createToken(UbbTokenId.OTHER);
    }

}
