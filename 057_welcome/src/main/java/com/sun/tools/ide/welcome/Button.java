package com.sun.tools.ide.welcome;

import javax.swing.JButton;

/** A button of the welcome page, labelled from its bundle key. */
public class Button extends JButton {

    public Button(String key) {
        super(BundleSupport.getLabel(key));
        BundleSupport.setAccessibilityProperties(this, key);
    }
}
