package com.sun.tools.doclets.mifoutput;

/**
 * Text in a ParaLine, written as &lt;String `text'&gt; with the characters that MIF strings
 * reserve escaped.
 */
public class MIFString implements ParaLine.Content {

    private final String text;

    private MIFString(String text) {
        this.text = text;
    }

    public static MIFString find(String text) {
        return new MIFString(text);
    }

    public static MIFString find(StringBuffer text) {
        return new MIFString(text.toString());
    }

    /**
     * Returns text as a MIF string literal: backslash, '&gt;', quote and backquote get their
     * backslash escapes, a tab becomes \t, characters from 0x7f to 0xff a \xNN code, other
     * control characters and characters above 0xff a space.
     */
    public static String quote(String text) {
        StringBuffer buf = new StringBuffer("`");
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '\\': buf.append("\\\\"); break;
                case '>': buf.append("\\>"); break;
                case '\'': buf.append("\\q"); break;
                case '`': buf.append("\\Q"); break;
                case '\t': buf.append("\\t"); break;
                default:
                    if (ch > 0xff) {
                        buf.append(' ');
                    } else if (ch > 0x7e) {
                        buf.append("\\x").append(Integer.toHexString(ch)).append(' ');
                    } else {
                        buf.append(ch < ' ' ? ' ' : ch);
                    }
            }
        }
        return buf.append('\'').toString();
    }

    public boolean isEmpty() {
        return text.length() == 0;
    }

    public void write(MIFWriter out) {
        out.string("String", text);
    }

    /** The text itself, unescaped. */
    public String toString() {
        return text;
    }
}
