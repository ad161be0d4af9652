package com.sun.tools.swdev.sunstudio.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.util.HelpCtx;

/**
 * The link of the advisor's notification: opens the help topic on the desktop distribution.
 */
class ShowDesktopDistributionHelpAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        new HelpCtx(ShowDesktopDistributionHelpAction.class).display();
    }
}
