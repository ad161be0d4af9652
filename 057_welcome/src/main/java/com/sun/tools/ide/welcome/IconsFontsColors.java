package com.sun.tools.ide.welcome;

import java.awt.Color;
import java.awt.Font;

/** The colors and fonts of the welcome page. */
public interface IconsFontsColors {

    Color BACKGROUND_COLOR = Color.white;
    Color LABEL_COLOR = new Color(0x0E1B55);
    Font LABEL_FONT = new Font("Dialog", Font.BOLD, 14);
    Color LINK_COLOR = new Color(0x164B7B);
}
