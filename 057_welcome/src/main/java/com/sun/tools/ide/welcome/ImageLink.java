package com.sun.tools.ide.welcome;

import javax.swing.ImageIcon;

/** A link shown as an image, its bundle key's label as its tool tip. */
public class ImageLink extends Link {

    public ImageLink(ImageIcon icon, String key) {
        super(key);
        setText(null);
        setIcon(icon);
        setToolTipText(BundleSupport.getLabel(key));
    }
}
