// Stand-in of the IDE host's API: what a lexer starts from: its input, token factory and saved state.
package org.netbeans.spi.lexer;

import org.netbeans.api.lexer.TokenId;

public final class LexerRestartInfo<T extends TokenId> {

    private final LexerInput input;
    private final TokenFactory<T> tokenFactory;
    private final Object state;

    public LexerRestartInfo(LexerInput input, TokenFactory<T> tokenFactory, Object state) {
        this.input = input;
        this.tokenFactory = tokenFactory;
        this.state = state;
    }

    public LexerInput input() {
        return input;
    }

    public TokenFactory<T> tokenFactory() {
        return tokenFactory;
    }

    public Object state() {
        return state;
    }
}
