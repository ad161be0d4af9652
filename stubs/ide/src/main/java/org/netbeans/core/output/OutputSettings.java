// Stand-in of the IDE host's API: the output window's settings: font size, tab size, history, colours.
package org.netbeans.core.output;

import java.awt.Color;
import org.openide.options.SystemOption;

public class OutputSettings extends SystemOption {

    public static final String PROP_FONT_SIZE = "fontSize";
    public static final String PROP_TAB_SIZE = "tabSize";
    public static final String PROP_HISTORY_SIZE = "historySize";
    public static final String PROP_BASE_FOREGROUND = "baseForeground";
    public static final String PROP_BASE_BACKGROUND = "baseBackground";
    public static final String PROP_JUMP_CURSOR_BACKGROUND = "jumpCursorBackground";

    @Override
    public String displayName() {
        return "Output Window";
    }

    private Object get(String name, Object dflt) {
        Object v = getProperty(name);
        return v == null ? dflt : v;
    }

    public int getFontSize() {
        return (Integer) get(PROP_FONT_SIZE, 12);
    }

    public int getTabSize() {
        return (Integer) get(PROP_TAB_SIZE, 8);
    }

    public int getHistorySize() {
        return (Integer) get(PROP_HISTORY_SIZE, 1000);
    }

    public Color getBaseForeground() {
        return (Color) get(PROP_BASE_FOREGROUND, Color.BLACK);
    }

    public Color getBaseBackground() {
        return (Color) get(PROP_BASE_BACKGROUND, Color.WHITE);
    }

    public Color getJumpCursorBackground() {
        return (Color) get(PROP_JUMP_CURSOR_BACKGROUND, new Color(0xC0, 0xC0, 0xFF));
    }
}
