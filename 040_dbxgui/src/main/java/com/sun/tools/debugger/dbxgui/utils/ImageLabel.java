package com.sun.tools.debugger.dbxgui.utils;

import javax.swing.ImageIcon;

/** A text with an icon, such as the state of a debugger shown in the sessions view. */
public class ImageLabel {

    private final String label;
    private final ImageIcon icon;

    public ImageLabel(String label, ImageIcon icon) {
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public String toString() {
        return label;
    }
}
