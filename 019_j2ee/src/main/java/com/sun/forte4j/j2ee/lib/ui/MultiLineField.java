package com.sun.forte4j.j2ee.lib.ui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only text of several lines, wrapped at words, that looks like a label: for messages in
 * dialogs.
 */
public class MultiLineField extends JTextArea {

    public MultiLineField(String text) {
        super(text);
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setFont(UIManager.getFont("Label.font"));
        setColumns(40);
    }
}
