/*
 * A toolbar whose empty paintComponent skips the background painting JToolBar would otherwise do.
 */
package com.sun.tools.analytics.ui.browser.base;

import java.awt.Graphics;

import javax.swing.JToolBar;

public class NoBorderToolBar extends JToolBar {

    public NoBorderToolBar() {
    }

    public NoBorderToolBar(int orientation) {
        super(orientation);
    }

    @Override
    protected void paintComponent(Graphics g) { // paints no background
   }
}
