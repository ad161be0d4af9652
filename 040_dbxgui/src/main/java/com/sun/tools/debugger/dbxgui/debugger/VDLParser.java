package com.sun.tools.debugger.dbxgui.debugger;

import java.util.ArrayList;

/**
 * Reads the debugger's value description (VDL) of a variable and reports what it finds to the
 * actions. A description is a list of items, each in parentheses; strings are quoted (with
 * backslash escapes), nil is no string, and a bare java marks a Java value:
 * <pre>
 * (leaf)                      the variable has no parts
 * (java)                      it is a Java value
 * (delta)                     its value changed since the last stop
 * (type "name" "type")        its type
 * (deref "expr")              the expression that dereferences it
 * (smplval "name" "type" "expr" "value" "re" "delta" "orig" [java])   a simple part
 * (aggr "name" "type" "expr" "value" [java] item...)                  a part with parts
 * </pre>
 */
public class VDLParser {

    private final VDLActions actions;
    private String text;
    private int pos;

    public VDLParser(VDLActions actions) {
        this.actions = actions;
    }

    /** Reads the description; a malformed one is read up to the fault. */
    public void parse(String vdl) {
        text = vdl == null ? "" : vdl; // NOI18N
        pos = 0;
        try {
            while (skipBlanks())
                item();
        } catch (IllegalArgumentException e) {
            com.sun.tools.debugger.dbxgui.utils.Log.pr(1, "VDL: " + e.getMessage()); // NOI18N
        }
    }

    private void item() {
        expect('(');
        String tag = word();
        ArrayList args = new ArrayList();
        boolean java = false;
        while (skipBlanks() && text.charAt(pos) != ')' && text.charAt(pos) != '(') {
            String a = atom(); // NOI18N
            if ("java".equals(a) && text.charAt(pos - 1) != '"') // NOI18N
                java = true;
            else
                args.add(a);
        }
        if ("leaf".equals(tag)) { // NOI18N
            actions.setLeaf(true);
        } else if ("java".equals(tag)) { // NOI18N
            actions.setJava(true);
        } else if ("delta".equals(tag)) { // NOI18N
            actions.setDelta(true);
        } else if ("type".equals(tag)) { // NOI18N
            actions.setType(arg(args, 0), arg(args, 1));
        } else if ("deref".equals(tag)) { // NOI18N
            actions.derefExpr(arg(args, 0));
        } else if ("smplval".equals(tag)) { // NOI18N
            actions.newSmplval(arg(args, 0), arg(args, 1), arg(args, 2), arg(args, 3),
                               arg(args, 4), arg(args, 5), arg(args, 6), java);
        } else if ("aggr".equals(tag)) { // NOI18N
            actions.startAggregate(arg(args, 0), arg(args, 1), arg(args, 2), arg(args, 3), java);
            while (skipBlanks() && text.charAt(pos) == '(')
                item();
            actions.endAggregate();
        } else {
            throw new IllegalArgumentException("unknown item " + tag + " at " + pos); // NOI18N
        }
        skipBlanks();
        expect(')');
    }

    private static String arg(ArrayList args, int i) {
        return i < args.size() ? (String) args.get(i) : null;
    }

    /** Skips white space; false at the end of the text. */
    private boolean skipBlanks() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
            pos++;
        return pos < text.length();
    }

    private void expect(char c) {
        if (!skipBlanks() || text.charAt(pos) != c)
            throw new IllegalArgumentException("'" + c + "' expected at " + pos); // NOI18N
        pos++;
    }

    private String word() {
        skipBlanks();
        int start = pos;
        while (pos < text.length() && !Character.isWhitespace(text.charAt(pos))
               && "()\"".indexOf(text.charAt(pos)) < 0)
            pos++;
        if (start == pos)
            throw new IllegalArgumentException("word expected at " + pos); // NOI18N
        return text.substring(start, pos);
    }

    /** A quoted string, or a bare word; nil is null. */
    private String atom() {
        if (text.charAt(pos) != '"') {
            String w = word();
            return "nil".equals(w) ? null : w; // NOI18N
        }
        StringBuffer sb = new StringBuffer();
        pos++;
        while (pos < text.length() && text.charAt(pos) != '"') {
            char c = text.charAt(pos++);
            if (c == '\\' && pos < text.length())
                c = text.charAt(pos++);
            sb.append(c);
        }
        expect('"');
        return sb.toString();
    }
}
