package com.sun.tools.debugger.dbxgui.props;

import java.beans.PropertyEditorSupport;

/**
 * A breakpoint's count limit as edited on the property sheet: none (not enabled), a number of
 * hits, or INFINITY (count the hits, never stop). The value 0 stands for the current count.
 */
public class CountLimit {

    public static final String Keyword_INFINITY = "infinity"; // NOI18N

    public boolean enable;
    /** The limit; -1 is INFINITY. */
    public long count;

    public CountLimit(boolean enable, long count) {
        this.enable = enable;
        this.count = count;
    }

    /** Reads a limit as typed: empty for none, INFINITY, or a number. */
    public static CountLimit parse(String text) throws NumberFormatException {
        String t = text == null ? "" : text.trim(); // NOI18N
        if (t.length() == 0)
            return new CountLimit(false, 0);
        if (t.equalsIgnoreCase(Keyword_INFINITY))
            return new CountLimit(true, -1);
        long n = Long.parseLong(t);
        if (n < 0)
            throw new NumberFormatException(t);
        return new CountLimit(true, n);
    }

    /** A limit of 0 takes the breakpoint's current count. */
    public void possiblySetToCurrentCount(int currentCount) {
        if (enable && count == 0)
            count = currentCount;
    }

    public String toString() {
        return !enable ? "" : count == -1 ? Keyword_INFINITY : Long.toString(count); // NOI18N
    }

    /** Property editor of a count limit; the property's value is shown as text. */
    public static class Editor extends PropertyEditorSupport {

        public String getAsText() {
            Object v = getValue();
            return v == null ? "" : v.toString(); // NOI18N
        }

        public void setAsText(String text) throws IllegalArgumentException {
            setValue(parse(text));
        }
    }
}
