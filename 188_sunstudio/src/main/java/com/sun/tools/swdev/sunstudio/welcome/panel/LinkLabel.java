package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * The LinkLabel class.
 * This button looks like a label: solid text color. It also has
 * some mouse actions. Used to show small links. Fires an action when clicked.
 */
public class LinkLabel extends JButton {
    
    private static final Color foregroundColor = MainPanel.SUN_BLUE_DARK;
    private static final Color activeForegroundColor = MainPanel.SUN_RED;
    private static final Cursor defCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    private static final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
        
    /** Creates a new instance of LinkLabel */
    public LinkLabel() {
        init();
    }
    
    /**
     * Store text as text between html tags to make it look as a link.
     * @param text The text.
     */
    @Override
    public void setText(String text) {
        // Every text, including one passed to the String constructor, is wrapped in HTML. The text
        // is inserted as given, so any markup in it is rendered.
        super.setText("<html><span style=\"text-decoration: "+
            "underline;\">" + text + "</span></html>"); //NOI18N
    }
    
    /**
     * Creates a LinkLabel with text.
     * @param v The text.
     */
    public LinkLabel(String v) {
        super(v);
        init();
    }
    
    private void init() {
        setBackground(Color.white);
        setForeground(foregroundColor);
        setBorderPainted(false);
        setMargin(new java.awt.Insets(0, 0, 0, 0));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent evt) {
                labelMouseExited(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                labelMouseEntered(evt);
            }
            @Override
            public void mouseClicked(MouseEvent evt) {
                // action() runs alongside any ActionListeners added to the button, not instead of
                // them.
                action();
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                labelKeyReleased(evt);
            }
        });
        // The description is read once, during construction; later setText calls do not update it,
        // and the no-argument constructor has no text at that point.
        getAccessibleContext().setAccessibleDescription(getText());
    }
    
    /**
     * To be overridden by subclasses.
     */
    protected void action() {
    }
    
    private void labelMouseExited(MouseEvent evt) {
        setCursor(defCursor);
        setForeground(foregroundColor);
    }
    
    private void labelMouseEntered(MouseEvent evt) {
        setCursor(handCursor);
        setForeground(activeForegroundColor);
    }
    
    private void labelKeyReleased(KeyEvent evt) {
        // Skips key events that another listener has already consumed.
        if (evt.isConsumed()) {
            return;
        }
        // Enter or space triggers the same action as a mouse click.
        if (evt.getKeyChar() == '\n' || evt.getKeyChar() == ' ') {
            action();
        }
    }
    
}
