// Stand-in of the IDE host's API: the identity of a kind of token (usually an enum constant).
package org.netbeans.api.lexer;

public interface TokenId {

    String name();

    int ordinal();

    String primaryCategory();
}
