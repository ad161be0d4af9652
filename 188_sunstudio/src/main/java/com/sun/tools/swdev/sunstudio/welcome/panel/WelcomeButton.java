/*
 * A button with bold text and colors taken from MainPanel constants, which shows a hand cursor
 * while the mouse is over it and the default cursor after the mouse leaves.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JButton;

/*
 * WelcomeButton
 *
 * Custom Button
 */
public class WelcomeButton extends JButton{

    Cursor defCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    Cursor handCursor = new Cursor(Cursor.HAND_CURSOR); 
	
    public WelcomeButton() {
        
        setForeground(MainPanel.SUN_BLUE_DARK);
        setBackground(MainPanel.SUN_GREY_LEIGHT2);

        Font font = getFont();
        // Keeps the current font's name and size and changes only the style to bold.
        Font newFont = new Font(font.getName(), Font.BOLD, font.getSize());
        setFont(newFont);

        // The cursor is switched on enter and reset on exit, using cursor objects created once per
        // button.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                setCursor(defCursor);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                setCursor(handCursor);
            }
        });
    }
}
