/*
 * Reads a workshop project file in one pass, using a one-character lookahead in ch and one current
 * token. next() turns the characters into tokens and sets token, quoted and line. process() reads
 * the id and the version, then items up to the end of input. item() reads a value and turns it
 * into a Property when an unquoted '=' follows. value() reads a group by calling item()
 * recursively up to the matching '}', or a word, a quoted string or an integer. Groups go through
 * WorkshopProjectData.toPropertiesIfNeed, and every ParseException message starts with the line of
 * the lookahead character.
 */
package com.sun.tools.swdev.projectimport.wsproject.parser;

import com.sun.tools.swdev.projectimport.wsproject.WorkshopProject;
import com.sun.tools.swdev.projectimport.wsproject.WorkshopProjectData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads a workshop project file into a WorkshopProjectData.
 * <p>
 * The file starts with the project id and its version (MAJOR.MINOR), followed by properties
 * <code>name = value</code>. A value is a word, a quoted string ("..." with \" and \\), an integer
 * or a group <code>{ ... }</code> of properties and values; a group holding a property becomes a
 * Properties, any other group a list. '#' starts a comment up to the end of the line.
 */
public class WorkshopParser {
    private final Reader in;
    /**
     * Starts as a blank, so the first next() treats it as whitespace and reads the first real
     * character.
     */
    private int ch = ' ';
    /**
     * Raised only when read() moves past a '\n', so it is the line where ch sits, which may be
     * after the token just read.
     */
    private int line = 1;
    /** The current token: a word or string, or one of '{', '}', '=' as a one-char string; null at the end. */
    private String token;
    /**
     * True only for a token from a quoted string. This lets "{" or "=" written in quotes be
     * ordinary text rather than structure.
     */
    private boolean quoted;

    public WorkshopParser(InputStream stream) {
        in = new InputStreamReader(stream, StandardCharsets.UTF_8);
    }

    public WorkshopProjectData process() throws ParseException, IOException {
        // Loads the first token; every later method expects token to hold the next unread token.
        next();
        String id = word("project id");
        String version = word("project version");
        int dot = version.indexOf('.');
        WorkshopProject.Version v;
        try {
            // "2.1" gives Version(2, 1). With no dot, substring(0, -1) throws, and "2.x" fails in
            // parseInt; both become the error below.
            v = new WorkshopProject.Version(Integer.parseInt(version.substring(0, dot)), Integer.parseInt(version.substring(dot + 1)));
        } catch (RuntimeException e) {
            throw error("version MAJOR.MINOR expected, not '" + version + "'");
        }
        WorkshopProjectData data = new WorkshopProjectData(id, v);
        List items = new LinkedList();
        // Each top-level item must start with a word or string. A '{', '}' or '=' there is an
        // error, while a word without '=' becomes a bare value.
        while (token != null) {
            if (!isName()) {
                throw error("property name expected, not '" + token + "'");
            }
            items.add(item());
        }
        data.setProperties(WorkshopProjectData.toProperties(items));
        return data;
    }

    /** A property (name = value) or a bare value. */
    private Object item() throws ParseException, IOException {
        Object value = value();
        // After value() returns, quoted already refers to the following token, so only an unquoted
        // '=' makes a property. Quoted strings may be names, as in "C_Builder<link_library>.value"
        // = { m }. Integers and groups never are, so "5 = x" fails at the '='.
        if (value instanceof String && !quoted && "=".equals(token)) {
            next();
            return new WorkshopProjectData.Property((String) value, value());
        }
        return value;
    }

    private Object value() throws ParseException, IOException {
        if (token == null) {
            throw error("value expected at the end of the file");
        }
        if (!quoted && "{".equals(token)) {
            next();
            List list = new LinkedList();
            // A quoted "}" is an ordinary string and does not close the group.
            while (quoted || !"}".equals(token)) {
                if (token == null) {
                    throw error("'}' expected at the end of the file");
                }
                list.add(item());
            }
            // Consumes the closing '}'.
            next();
            return WorkshopProjectData.toPropertiesIfNeed(list);
        }
        if (!isName()) {
            throw error("value expected, not '" + token + "'");
        }
        // Only unquoted runs of 1 to 9 digits become Integer, so parsing never overflows an int:
        // "-42" gives -42, while "1234567890" and a quoted "12" stay strings.
        Object value = !quoted && token.matches("-?[0-9]{1,9}") ? Integer.valueOf(token) : token;
        next();
        return value;
    }

    private boolean isName() {
        // Word tokens can never be one of '{', '}' or '=', because those characters end a word, so
        // this check matches only the three one-char tokens. A quoted string always passes, even
        // an empty one.
        return token != null && (quoted || !"{}=".contains(token));
    }

    private String word(String what) throws ParseException, IOException {
        if (!isName()) {
            throw error(what + " expected");
        }
        String text = token;
        next();
        return text;
    }

    private ParseException error(String message) {
        return new ParseException("line " + line + ": " + message);
    }

    private void read() throws IOException {
        // The line count is raised when leaving a '\n', not when reaching it, so an error at the
        // end of a line still reports that line.
        if (ch == '\n') {
            line++;
        }
        ch = in.read();
    }

    private void next() throws ParseException, IOException {
        quoted = false;
        // Repeats until neither whitespace nor a comment is next, so several comment lines in a
        // row are all skipped.
        while (ch != -1 && (Character.isWhitespace(ch) || ch == '#')) {
            if (ch == '#') {
                // Stops at the '\n' without consuming it; the outer loop then skips it as
                // whitespace.
                while (ch != -1 && ch != '\n') {
                    read();
                }
            } else {
                read();
            }
        }
        if (ch == -1) {
            token = null;
        } else if (ch == '{' || ch == '}' || ch == '=') {
            token = String.valueOf((char) ch);
            read();
        } else if (ch == '"') {
            StringBuilder sb = new StringBuilder();
            read();
            while (ch != '"') {
                if (ch == -1) {
                    throw error("unterminated string");
                }
                // A backslash adds the next character unchanged: \" gives ", \\ gives \, and \n
                // gives n.
                if (ch == '\\') {
                    read();
                    if (ch == -1) {
                        throw error("unterminated string");
                    }
                }
                sb.append((char) ch);
                read();
            }
            // Skips the closing quote.
            read();
            token = sb.toString();
            quoted = true;
        } else {
            StringBuilder sb = new StringBuilder();
            // A word ends at whitespace, at '{', '}', '=', '"' or '#', or at the end of input, so
            // "a=b" yields the three tokens a, = and b. The character that ended the word is never
            // empty, so a word has at least one character.
            while (ch != -1 && !Character.isWhitespace(ch) && "{}=\"#".indexOf(ch) < 0) {
                sb.append((char) ch);
                read();
            }
            token = sb.toString();
        }
    }
}
