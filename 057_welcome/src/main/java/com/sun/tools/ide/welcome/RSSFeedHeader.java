package com.sun.tools.ide.welcome;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/** The title above the news feed. */
public class RSSFeedHeader extends JLabel implements IconsFontsColors {

    public RSSFeedHeader() {
        super(BundleSupport.getLabel(RSSFeed.RSS_FEED));
        BundleSupport.setAccessibilityProperties(this, RSSFeed.RSS_FEED);
        setBorder(new EmptyBorder(0, 12, 0, 12));
        setFont(LABEL_FONT);
        setForeground(LABEL_COLOR);
    }
}
