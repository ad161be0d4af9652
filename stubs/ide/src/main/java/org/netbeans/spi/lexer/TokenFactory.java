// Stand-in of the IDE host's API: makes a token of the characters read so far, and starts the next one.
package org.netbeans.spi.lexer;

import org.netbeans.api.lexer.Token;
import org.netbeans.api.lexer.TokenId;

public final class TokenFactory<T extends TokenId> {

    private final LexerInput input;

    private TokenFactory(LexerInput input) {
        this.input = input;
    }

    public static <T extends TokenId> TokenFactory<T> over(LexerInput input) {
        return new TokenFactory<>(input);
    }

    public Token<T> createToken(T id) {
        return createToken(id, input.end() - input.tokenStart);
    }

    public Token<T> createToken(T id, int length) {
        input.backup(input.readLength() - length);
        Token<T> token = new Token<>(id, input.readText().toString(), input.tokenStart);
        input.startToken();
        return token;
    }
}
