/*
 * Holds control characters and terminal color and style escape codes, and strips them from
 * terminal text. filterTerminalCodes removes each listed code plus any two-number ESC[n;nm
 * sequence. filterTerminalCodesForTrayLog also runs the result through filter, which drops
 * leftover ESC characters and turns other control characters into spaces while keeping CR and LF.
 */
package com.dornerel.backbox.core.backup.communication.terminals;

public class TerminalCodes {

    /**
     * The Constant ESC: escape character.
     */
    public static final String ESC = new String(new byte[]{0x1b});

    /**
     * The Constant CTRL_BREAK: Ctrl+c Character.
     */
    public static final String CTRL_BREAK = new String(new byte[]{0x03});

    public static final String NL = new String(new byte[]{0x0a});

    public static final String CR = new String(new byte[]{0x0d});

    /**
     * ENTER is the same string as CR, so sending it writes a lone carriage return and no line
     * feed.
     */
    public static final String ENTER = CR;

    public static final String CTRL_Y = new String(new byte[]{0x19});

    /**
     * Same byte as CTRL_BREAK.
     */
    public static final String CTRL_C = new String(new byte[]{0x03});

    public static final String CTRL_Z = new String(new byte[]{0x1a});


    /**
     * These codes have no ESC prefix; CODES adds it, so a bare "[1m" in text is never removed.
     */
    public static final String CODE_M = "[m";
    public static final String CODE_00M = "[00m";

    public static final String CODE_0M = "[0m";
    public static final String CODE_1M = "[1m";
    public static final String CODE_2M = "[2m";
    public static final String CODE_4M = "[4m";
    public static final String CODE_5M = "[5m";
    public static final String CODE_7M = "[7m";
    public static final String CODE_8M = "[8m";

    public static final String CODE_30M = "[30m";
    public static final String CODE_31M = "[31m";
    public static final String CODE_32M = "[32m";
    public static final String CODE_33M = "[33m";
    public static final String CODE_34M = "[34m";
    public static final String CODE_35M = "[35m";
    public static final String CODE_36M = "[36m";
    public static final String CODE_37M = "[37m";
    public static final String CODE_39M = "[39m";

    public static final String CODE_40M = "[40m";
    public static final String CODE_41M = "[41m";
    public static final String CODE_42M = "[42m";
    public static final String CODE_43M = "[43m";
    public static final String CODE_44M = "[44m";
    public static final String CODE_45M = "[45m";
    public static final String CODE_46M = "[46m";
    public static final String CODE_47M = "[47m";
    public static final String CODE_49M = "[49m";

    /**
     * Codes are removed in this order. For example, ESC[1mOK ESC[0m becomes "OK".
     */
    public static final String[] CODES = {
            ESC + CODE_M, ESC + CODE_00M, ESC + CODE_0M, ESC + CODE_1M, ESC + CODE_2M, ESC + CODE_4M,
            ESC + CODE_5M, ESC + CODE_7M, ESC + CODE_8M, ESC + CODE_30M, ESC + CODE_31M, ESC + CODE_32M,
            ESC + CODE_33M, ESC + CODE_34M, ESC + CODE_35M, ESC + CODE_36M, ESC + CODE_37M, ESC + CODE_39M,
            ESC + CODE_40M, ESC + CODE_41M, ESC + CODE_42M, ESC + CODE_43M, ESC + CODE_44M, ESC + CODE_45M,
            ESC + CODE_46M, ESC + CODE_47M, ESC + CODE_49M
    };


    public static String filterTerminalCodes(String str) {
        if (str == null) return null;

        for (int i = 0; i < CODES.length; i++) {
            str = str.replace(CODES[i], "");
        }
        // Removes two-number codes not in CODES. For example, ESC[01;34m is removed, but a
        // single-number code missing from the list, such as ESC[3m, is left in place.
        str = str.replaceAll("\\u001B\\[[0-9]+;[0-9]+m", "");
        return str;
    }

    public static String filterTerminalCodesForTrayLog(String str)
    {
        // Codes are removed first because filter drops ESC. Run the other way round, "ESC[1m"
        // would lose its ESC and leave "[1m" as visible text.
        return filter(filterTerminalCodes(str));
    }

    private static String filter(String str)
    {
        if (str == null) {
            return null;
        }
        StringBuilder filtered = new StringBuilder(str.length());
        for (int i=0; i<str.length(); i++)
        {
            char current = str.charAt(i);
            // ESC is dropped rather than turned into a space.
            if (current == 0x1B)//escape
                continue;
            else
            {
                if (current != 0x0D && current != 0x0A)//0x0D and 0x0A will be used for newline in xml. other invalid characters replaced with space
                    if (current >= 0x00 && current <= 0x1F || current >= 0x7F && current <= 0x9F)//invalid characters
                        filtered.append(" ");
                    else
                        filtered.append(current);
                else
                    filtered.append(current);
            }

        }

        return filtered.toString();
    }

}
