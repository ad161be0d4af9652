/*
 * Base for parsers that read NetBeans lexer tokens one line at a time. A subclass assigns
 * tokenSequence and then calls nextLine to get each line's non-whitespace tokens, turning them
 * into values with the convert methods. The abstract predicates tell those methods how to classify
 * token ids. On a problem the converters print the file path and a message to standard error
 * through reportError and return null instead of throwing.
 */
package com.sun.tools.tuxedo.sf.common;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.lexer.Token;
import org.netbeans.api.lexer.TokenId;
import org.netbeans.api.lexer.TokenSequence;

public abstract class ParserBase<T extends TokenId> {

    private final String path;

    /**
     * The constructor leaves this unset, so a subclass must assign it before the first nextLine
     * call.
     */
    protected TokenSequence<T> tokenSequence;
    protected final CharSequence text;

    public ParserBase(CharSequence text, String path) {
        this.path = path;
        this.text = text;
    }

    protected String getPath() {
        return path;
    }

    protected abstract boolean isNewLine(T token);

    protected abstract boolean isWhitespace(T token);

    protected abstract boolean isType(T token);

    protected abstract ModelBase.Type[] types();

    protected abstract boolean isLiteralNumber(T token);

    protected abstract boolean isDash(T token);

    /**
     * Joins the line's token texts, each followed by a space, and passes the result as the single
     * argument to format; tokens "a" and "b" give "a b ".
     */
    protected void reportError(String format, Token<T>[] line) {
        StringBuilder sb = new StringBuilder();
        for (Token<T> token : line) {
            sb.append(token.text());
            sb.append(' ');
        }
        System.err.printf("Error parsing %s: %s\n", path, String.format(format, sb));
    }

    protected void reportError(String format, Object... args) {
        System.err.printf("Error parsing %s: %s\n", path, String.format(format, args));
    }

    /**
     * Moves forward once before reading, so the sequence must sit before the next line's first
     * token. Whitespace is dropped, and the newline token ends the line, consumed but not
     * returned. Null means no tokens are left, while an empty line gives an empty array. A last
     * line with no newline ends when moveNext fails.
     */
    protected Token<T>[] nextLine() {
        if (!tokenSequence.moveNext()) {
            return null;
        }
        List<Token<T>> line = new ArrayList<Token<T>>();
        while (true) {
            Token<T> t = tokenSequence.token();
            if (!isNewLine(t.id())) {
                if (!isWhitespace(t.id())) {
                    line.add(t);
                }
                if (tokenSequence.moveNext()) {
                    continue;
                }
            }
            return toArray(line);
        }
    }

    /**
     * Builds a raw Token array, since Java cannot create a generic array directly.
     */
    private Token<T>[] toArray(List<Token<T>> line) {
        return line.toArray(new Token[line.size()]);
    }

    /**
     * Matches the token text exactly against getText of each entry of types(), returning null
     * after an error report for a non-type token or a type with no match.
     */
    protected ModelBase.Type convertType(Token<T> token) {
        if (!isType(token.id())) {
            reportError("Unexpected token %s; expected type", token.text());
            return null;
        }
        String text = token.text().toString();
        for (ModelBase.Type type : types()) {
            if (type.getText().equals(text)) {
                return type;
            }
        }
        reportError("Unexpected typs: %s", token);

        return null;
    }

    /**
     * A dash means "no value" and yields null without a report, whereas a malformed number also
     * yields null but only after reporting.
     */
    protected Integer convertInteger(Token<T> t) {
        if (isDash(t.id())) {
            // it is a dash
            return null;
        }
        if (!isLiteralNumber(t.id())) {
            reportError("Unexpected token %s; expected number", t.text());
            return null;
        }
        try {
            return Integer.parseInt(t.text().toString());
        } catch (NumberFormatException nfe) {
            reportError("Unexpected token %s; expected number", t.text());
            return null;
        }
    }

    /**
     * Integer is tried first, so "42" gives Integer 42, while "4.2" or a value past int range such
     * as "3000000000" falls through to Double.
     */
    protected Number convertIntegerOrDouble(Token<T> t) {
        if (isDash(t.id())) {
            // it is a dash
            return null;
        }
        if (!isLiteralNumber(t.id())) {
            reportError("Unexpected token %s; expected number", t.text());
            return null;
        }
        // try to return an integer; remember that the string may contain an invalid number
        try {
            return Integer.parseInt(t.text().toString());
        } catch (NumberFormatException nfe) {
            // try handling the string as double
            try {
                return Double.parseDouble(t.text().toString());
            } catch (NumberFormatException nfe2) {
                reportError("Unexpected token %s; expected number", t.text());
                return null;
            }
        }
    }
}
