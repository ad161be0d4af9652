package com.sun.tools.ide.welcome;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

/** A link of the welcome page: the label of its bundle key, opening the key's URL in the browser. */
public class Link extends JButton implements IconsFontsColors {

    public Link(String key) {
        this(BundleSupport.getLabel(key), null);
        BundleSupport.setAccessibilityProperties(this, key);
        addActionListener(e -> WelcomeComponent.showURL(BundleSupport.getURL(key)));
    }

    /** A link of that text and icon, which does what the action listeners added to it do. */
    Link(String text, Icon icon) {
        super(text, icon);
        setBorder(new EmptyBorder(2, 0, 2, 0));
        setContentAreaFilled(false);
        setForeground(LINK_COLOR);
        setHorizontalAlignment(LEADING);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
