// Stand-in of the IDE host's API: a lexer gives the next token of its input, null at the end.
package org.netbeans.spi.lexer;

import org.netbeans.api.lexer.Token;
import org.netbeans.api.lexer.TokenId;

public interface Lexer<T extends TokenId> {

    Token<T> nextToken();

    Object state();

    void release();
}
