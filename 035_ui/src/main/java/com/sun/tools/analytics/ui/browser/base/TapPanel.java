package com.sun.tools.analytics.ui.browser.base;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The strip that holds a browser's filter buttons, above (orientation 0) or below (2) its view.
 */
public final class TapPanel extends JPanel {

    private int orientation;

    public TapPanel() {
        super(new BorderLayout());
        setOpaque(false);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
