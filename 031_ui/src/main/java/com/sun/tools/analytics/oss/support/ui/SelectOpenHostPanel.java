package com.sun.tools.analytics.oss.support.ui;

import com.sun.tools.dlight.connection.api.ui.HostsSelector;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Host selection of the open tab: the hosts selector, whose choice is the registry's active
 * environment that the opened files are read on.
 */
public class SelectOpenHostPanel extends JPanel {

    public SelectOpenHostPanel() {
        super(new FlowLayout(FlowLayout.LEADING, 20, 10));
        add(new HostsSelector().getToolbarPresenter());
    }
}
