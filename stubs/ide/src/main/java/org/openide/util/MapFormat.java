// Stand-in of the IDE host's API: replaces {KEY} (or other braces) in a text with the values of a map.
package org.openide.util;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Map;

public class MapFormat extends Format {

    private final Map<String, ?> arguments;
    private String leftBrace = "{";
    private String rightBrace = "}";
    private boolean exactMatch;
    private boolean throwExceptionIfKeyWasNotFound;

    public MapFormat(Map<String, ?> arguments) {
        this.arguments = arguments;
    }

    public static String format(String pattern, Map<String, ?> arguments) {
        return new MapFormat(arguments).format(pattern);
    }

    public void setLeftBrace(String leftBrace) {
        this.leftBrace = leftBrace;
    }

    public void setRightBrace(String rightBrace) {
        this.rightBrace = rightBrace;
    }

    protected Object processKey(String key) {
        Object v = arguments.get(key);
        if (v == null && throwExceptionIfKeyWasNotFound) {
            throw new IllegalArgumentException("Key not found: " + key);
        }
        return v;
    }

    @Override
    public StringBuffer format(Object pattern, StringBuffer result, FieldPosition fpos) {
        String s = String.valueOf(pattern);
        int from = 0;
        while (true) {
            int l = s.indexOf(leftBrace, from);
            int r = l < 0 ? -1 : s.indexOf(rightBrace, l + leftBrace.length());
            if (l < 0 || r < 0) {
                result.append(s, from, s.length());
                return result;
            }
            String key = s.substring(l + leftBrace.length(), r);
            if (!exactMatch) {
                key = key.trim();
            }
            Object v = processKey(key);
            result.append(s, from, l).append(v == null ? s.substring(l, r + rightBrace.length()) : v.toString());
            from = r + rightBrace.length();
        }
    }

    /**
     * Gives the text back unchanged and sets the index to its end. The NetBeans MapFormat instead
     * turns values it finds in the text back into their braced keys.
     */
    @Override
    public Object parseObject(String source, ParsePosition pos) {
        pos.setIndex(source.length());
        return source;
    }
}
