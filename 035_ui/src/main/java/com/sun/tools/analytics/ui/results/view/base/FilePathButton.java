/*
 * A link-styled button: blue text, no painted border or fill, a one-pixel empty margin and a hand
 * cursor on hover.
 */
package com.sun.tools.analytics.ui.results.view.base;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

public class FilePathButton extends JButton {
    
    public FilePathButton() {
        init();
    }
    
    private void init() {
        this.setForeground(Color.blue);
        this.setBorder(new EmptyBorder(1, 1, 1, 1));
        this.setBorderPainted(false);
        this.setContentAreaFilled(false);
        this.setCursor(new Cursor(Cursor.HAND_CURSOR));                
    }
}
