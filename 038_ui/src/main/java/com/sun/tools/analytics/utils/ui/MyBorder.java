/*
 * Paints a one-pixel line in the look and feel's separator colour across the top of the component.
 * It reserves a top inset of one pixel so content starts below the line.
 */
package com.sun.tools.analytics.utils.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A single line along the top edge, under a section title.
 */
public class MyBorder implements Border {

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(UIManager.getColor("Separator.foreground")); // NOI18N
        // x + width - 1 is the last column, so a width of 100 at x 0 draws columns 0 through 99.
        g.drawLine(x, y, x + width - 1, y);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 0, 0, 0);
    }

    @Override
    public boolean isBorderOpaque() {
        // Only the line is drawn and the rest of the border area is not filled.
        return false;
    }
}
