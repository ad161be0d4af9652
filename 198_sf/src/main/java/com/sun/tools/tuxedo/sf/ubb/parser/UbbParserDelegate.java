/*
 * Turns the UBB token stream into sections, nodes and parameters held in a UbbParserResult, in one
 * forward pass. parse loops over nextSectionNode: a RESOURCES section holds key/value parameters
 * directly, and every other kind holds named nodes, each with KEY=value parameters. All helpers
 * share one TokenSequence cursor. Each reads ahead past whitespace, newlines and comments, and
 * when it meets a token that belongs to its caller it steps back with movePreviousSignificant so
 * the caller reads that token again. Errors are recorded in the result and parsing goes on; a bad
 * section start throws SyntaxError, and tokens are then skipped to the next section keyword.
 */
package com.sun.tools.tuxedo.sf.ubb.parser;

import com.sun.tools.tuxedo.sf.ubb.api.UbbConstraints;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection.Kind;
import com.sun.tools.tuxedo.sf.ubb.lexer.UbbTokenId;
import com.sun.tools.tuxedo.sf.ubb.utils.UbbModelAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.netbeans.api.lexer.Token;
import org.netbeans.api.lexer.TokenHierarchy;
import org.netbeans.api.lexer.TokenSequence;
import org.netbeans.modules.parsing.api.Snapshot;

final class UbbParserDelegate {

    private final AtomicBoolean cancelled;

    private final TokenHierarchy<?> tokenHierarchy;
    private final TokenSequence<UbbTokenId> tokenSequence;
    private final UbbParserResult result;

    /**
     * Thrown only by nextSectionNode and caught in parse, which then resyncs at the next section
     * keyword.
     */
    private static class SyntaxError extends Exception {};

    /**
     * Lets nextParameter add and look up parameters the same way, whether they belong to a
     * RESOURCES section or to a node.
     */
    private interface ParameterBag {

        UbbParameter addParameter(UbbKey key, Object value, CharSequence comments, int startOffset);

        UbbParameter getParameter(UbbKey key);
    }

    private static class ResourcesParameterBag implements ParameterBag {

        private final UbbResourcesSection resourcesSection;

        public ResourcesParameterBag(final UbbResourcesSection resourcesSection) {
            this.resourcesSection = resourcesSection;
        }

        public UbbParameter addParameter(UbbKey key, Object value, CharSequence comments, int startOffset) {
            return UbbModelAccessor.getInstance().addParameter(resourcesSection, key, value, comments, startOffset);
        }

        public UbbParameter getParameter(UbbKey key) {
            return resourcesSection.getParameter(key);
        }
    }

    private static class NodeParameterBag implements ParameterBag {

        private final UbbNode node;

        public NodeParameterBag(final UbbNode node) {
            this.node = node;
        }

        public UbbParameter addParameter(UbbKey key, Object value, CharSequence comments, int startOffset) {
            return UbbModelAccessor.getInstance().addParameter(node, key, value, comments, startOffset);
        }

        public UbbParameter getParameter(UbbKey key) {
            return node.getParameter(key);
        }
    }

    /**
     * Guards one-shot use; the token cursor is never rewound, so a second parse would start at its
     * end.
     */
    private boolean parsed = false;

    public UbbParserDelegate(final Snapshot snapshot, final AtomicBoolean cancelled) {
        this.cancelled = cancelled;

        // Uses the snapshot's own token hierarchy when it has one; otherwise it lexes the snapshot
        // text with the UBB language.
        TokenHierarchy<?> hier = snapshot.getTokenHierarchy();
        if (hier == null) {
            hier = TokenHierarchy.create(snapshot.getText(), UbbTokenId.language());
        }
        this.tokenHierarchy = hier;
        this.tokenSequence = tokenHierarchy.tokenSequence(UbbTokenId.language());

        this.result = new UbbParserResult(snapshot);
    }

    public UbbParserDelegate(final CharSequence text, final AtomicBoolean cancelled) {
        this.cancelled = cancelled;

        final TokenHierarchy<?> hier = TokenHierarchy.create(text, UbbTokenId.language());
        this.tokenHierarchy = hier;
        this.tokenSequence = tokenHierarchy.tokenSequence(UbbTokenId.language());

        // Raw text has no snapshot, so the result is built with null.
        this.result = new UbbParserResult(null);
    }

    UbbParserResult parse() {
        if (parsed) {
            throw new IllegalStateException("Parser delegate should parse only once");
        }
        parsed = true;

        // tokenSequence is null when the hierarchy holds no UBB tokens; the result is then empty.
        if (tokenSequence != null) {
            while (! cancelled.get()) {
                UbbSection node = null;
                try {
                    // A null section means end of input or cancellation and ends the loop.
                    node = nextSectionNode(tokenSequence);
                    if (node == null) {
                        break;
                    }
                    result.addSection(node);
                } catch (final SyntaxError ex) {
                    // Leaves the cursor just before the next section keyword, so the next pass
                    // reads it; at end of input the next read returns null.
                    skipUntilSection(tokenSequence);
                }
            }
        }

        return result;
    }

    /**
     * Advances the cursor and joins the text of whitespace, newline and comment tokens, stopping
     * with the cursor on the first other token. For example, a space, a comment and a newline
     * before a key return their three texts joined, with the cursor on the key; a key directly
     * after the cursor returns an empty builder. Returns null when input ends or cancel is set,
     * and callers treat null as end of input.
     */
    private CharSequence skipInsignificant(final TokenSequence<UbbTokenId> ts) {
        StringBuilder sb = new StringBuilder();
        while (ts.moveNext() && (! cancelled.get())) {
            final Token<UbbTokenId> token = ts.token();
            switch (token.id()) {
                case WHITESPACE:
                case NEW_LINE:
                case COMMENT:
                    sb.append(token.text());
                    break;
                default:
                    return sb;
            }
        }
        return null;
    }

    /**
     * Steps back past insignificant tokens to the significant token before the current one. The
     * next skipInsignificant then returns the current token again, and it collects the comments
     * and spaces in front of that token again.
     */
    private void movePreviousSignificant(final TokenSequence<UbbTokenId> ts) {
        while (ts.movePrevious() && (! cancelled.get())) {
            final Token<UbbTokenId> token = ts.token();
            switch (token.id()) {
                case WHITESPACE:
                case NEW_LINE:
                case COMMENT:
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Covers the same nine keywords that getSectionKind maps, so the two switches must change
     * together.
     */
    private boolean isSection(final Token<UbbTokenId> token) {
        switch (token.id()) {
            case SECTION_RESOURCES:
            case SECTION_MACHINES:
            case SECTION_GROUPS:
            case SECTION_NETGROUPS:
            case SECTION_NETWORK:
            case SECTION_SERVERS:
            case SECTION_SERVICES:
            case SECTION_INTERFACES:
            case SECTION_ROUTING:
                return true;
            default:        return false;
        }
    }

    /**
     * Returns null at end of input; otherwise the first significant token must be a section
     * keyword, and the text before it becomes the section's comments. It then reads parameters or
     * nodes until the helper reports that no more follow.
     */
    private UbbSection nextSectionNode(final TokenSequence<UbbTokenId> ts) throws SyntaxError {
        CharSequence commentsAndSpaces = skipInsignificant(ts);
        if (commentsAndSpaces == null) {
            return null;
        }

        Token<UbbTokenId> token = ts.token();
        Kind sectionKind = getSectionKind(token);
        if (sectionKind == null) {
            result.addError(new UbbParserError("Unexpected token, should be the section: %s", token.text()));
            throw new SyntaxError();
        }

        final UbbSection section = UbbModelAccessor.getInstance().createSection(sectionKind, commentsAndSpaces, token.offset(tokenHierarchy));
        boolean proceed = true;
        while (proceed) {
            // In RESOURCES a non-key token ends the section, and the next nextSectionNode call
            // then reports that token and throws SyntaxError.
            if (sectionKind == Kind.RESOURCES) {
                proceed = nextParameter(new ResourcesParameterBag((UbbResourcesSection) section), ts, false);
            } else {
                // nextNode returns null only at end of input or at a section keyword, so any other
                // token starts a node.
                proceed = (nextNode(section, ts) != null);
            }
        }

        return section;
    }

    private Kind getSectionKind(final Token<UbbTokenId> token) {
        switch (token.id()) {
            case SECTION_RESOURCES:     return Kind.RESOURCES;
            case SECTION_MACHINES:      return Kind.MACHINES;
            case SECTION_GROUPS:        return Kind.GROUPS;
            case SECTION_NETGROUPS:     return Kind.NETGROUPS;
            case SECTION_NETWORK:       return Kind.NETWORK;
            case SECTION_SERVERS:       return Kind.SERVERS;
            case SECTION_SERVICES:      return Kind.SERVICES;
            case SECTION_INTERFACES:    return Kind.INTERFACES;
            case SECTION_ROUTING:       return Kind.ROUTING;
            default:    return null;
        }
    }

    /**
     * Steps back one token after finding a keyword, so the following skipInsignificant lands on
     * that keyword.
     */
    private void skipUntilSection(final TokenSequence<UbbTokenId> ts) {
        while (ts.moveNext()) {
            final Token<UbbTokenId> token = ts.token();
            if (isSection(token)) {
                ts.movePrevious();
                return;
            }
        }
    }

    /**
     * Reads one "KEY value" or, when equals is true (node parameters), "KEY = value". Returns
     * false after stepping back when the next significant token is a section keyword or is not a
     * key, which ends the caller's list. Returns true whenever a key and value were read: an
     * unknown key records an error and is dropped, a value that breaks a constraint records an
     * error and is kept untranslated, and a repeated key records an error and is still added.
     */
    private boolean nextParameter(final ParameterBag parameterList, final TokenSequence<UbbTokenId> ts, final boolean equals) {
        CharSequence commentsAndSpaces = skipInsignificant(ts);
        if (commentsAndSpaces == null) {
            return false;
        }

        final Token<UbbTokenId> keyToken = ts.token();
        if (isSection(keyToken)) {
            movePreviousSignificant(ts);
            return false;
        }

        // The lexer marks key tokens with the secondary category "key".
        if (! "key".equals(keyToken.id().secondaryCategory())) {
            // Reset position of fail
            movePreviousSignificant(ts);
            return false;
        }

        if (equals) {
            // A key at the very end of input is consumed, and only an error is recorded.
            if (skipInsignificant(ts) == null) {
                result.addError(new UbbParserError("Syntax error"));
                return false;
            }
            final Token<UbbTokenId> equalToken = ts.token();
            if (equalToken.id() != UbbTokenId.EQUALS) {
                // The first step lands on the key and the second on the token before it, so the
                // key is read again as something other than a parameter.
                movePreviousSignificant(ts);
                movePreviousSignificant(ts);
                return false;
            }
        }

        // The value is read before the key lookup, so its tokens are consumed even when the key is
        // unknown.
        Object value = parameterValue(ts);
        UbbKey key = UbbKey.safeValueOf(keyToken.text());
        if (key == null) {
            result.addError(new UbbParserError("Incorrect key: %s", keyToken.text()));
        } else {
            try {
                value = UbbConstraints.translateParameterValue(key, value);
            } catch (UbbConstraints.ConstraintException ex) {
                System.err.printf("UBB format error: wrong value %s for parameter %s\n", value, key);
                result.addError(new UbbParserError("Wrong value %s for parameter %s", value, key));
            }
            if (parameterList.getParameter(key) != null) {
                result.addError(new UbbParserError("Duplicate key %s", key));
            }
            parameterList.addParameter(key, value, commentsAndSpaces, keyToken.offset(tokenHierarchy));
        }

        return true;
    }

    /**
     * Accepts a value only right after the key or after a comma. So "a, b" gives a list of two
     * strings, while "a b" stops at b and steps back so b is read next. NUMBER tokens become
     * Integer, and one too large for int records an error and adds null. Any other token ends the
     * value and is stepped back over. Returns null for no values, the element itself for one (for
     * example "5" gives Integer 5), and the list for more (for example "1,2" gives [1, 2]).
     */
    private Object parameterValue(final TokenSequence<UbbTokenId> ts) {
        final List<Object> values = new ArrayList<Object>();

        boolean waitingValue = true;
        while (skipInsignificant(ts) != null) {
            final Token<UbbTokenId> token = ts.token();
            switch (token.id()) {
                case COMMA: waitingValue = true; break;
                case OTHER:
                case PLACEHOLDER:
                case STRING:
                    if (waitingValue) {
                        values.add(token.text().toString());
                        waitingValue = false;
                    }
                    else {
                        movePreviousSignificant(ts);
                        return(values.isEmpty() ? null : (values.size() == 1 ? values.get(0) : values));
                    }
                    break;
                case NUMBER:
                    if (waitingValue) {
                        try {
                            final int v = Integer.parseInt(token.text().toString());
                            values.add(new Integer(v));
                        } catch (NumberFormatException e) {
                            result.addError(new UbbParserError(e.getMessage()));
                            values.add(null);
                        }
                        waitingValue = false;
                    }
                    else {
                        movePreviousSignificant(ts);
                        return(values.isEmpty() ? null : (values.size() == 1 ? values.get(0) : values));
                    }
                    break;
                default:
                    movePreviousSignificant(ts);
                    return(values.isEmpty() ? null : (values.size() == 1 ? values.get(0) : values));
            }
        }

        return(values.isEmpty() ? null : (values.size() == 1 ? values.get(0) : values));
    }

    /**
     * Reads a node name and then its KEY=value parameters until nextParameter returns false.
     * Returns null only at end of input or at a section keyword.
     */
    private UbbNode nextNode(final UbbSection section, final TokenSequence<UbbTokenId> ts) {
        final CharSequence commentsAndSpaces = skipInsignificant(ts);
        if (commentsAndSpaces == null) {
            return null;
        }

        final Token<UbbTokenId> token = ts.token();
        if (isSection(token)) {
            movePreviousSignificant(ts);
            return null;
        }

        // Any other token still becomes the node's name after the error is recorded.
        if (token.id() != UbbTokenId.OTHER &&
                token.id() != UbbTokenId.PLACEHOLDER &&
                token.id() != UbbTokenId.DEFAULT) {
            result.addError(new UbbParserError("Unexpected token: " + token.text()));
        }

        UbbNode node = UbbModelAccessor.getInstance().addNode(section, token.text(), commentsAndSpaces, token.offset(tokenHierarchy));
        boolean proceed;
        do {
            proceed = nextParameter(new NodeParameterBag(node), ts, true);
        } while (proceed);

        return node;
    }
}
