package com.sun.forte4j.j2ee.lib.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

/**
 * Base of the property editors whose value is edited in a custom panel: the property sheet shows
 * the value as the text of getPaintableString.
 */
public abstract class EJBMPropertyEditorSupport extends PropertyEditorSupport {

    /** The text shown for the value. */
    protected abstract String getPaintableString();

    public boolean isPaintable() {
        return true;
    }

    public void paintValue(Graphics g, Rectangle box) {
        FontMetrics fm = g.getFontMetrics();
        String s = getPaintableString();
        g.drawString(s == null ? "" : s, box.x, box.y + (box.height - fm.getHeight()) / 2 + fm.getAscent());
    }

    /** The value is not edited as text. */
    public String getAsText() {
        return null;
    }

    public boolean supportsCustomEditor() {
        return true;
    }
}
