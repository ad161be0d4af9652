package com.sun.tools.ide.welcome;

import javax.swing.JMenuItem;

/** A link to a recently opened project: it does what the item of the recent projects menu does. */
public class RecentProjectLink extends Link {

    public RecentProjectLink(JMenuItem item) {
        super(item.getText(), item.getIcon());
        setToolTipText(item.getToolTipText());
        addActionListener(e -> item.doClick(0));
    }
}
