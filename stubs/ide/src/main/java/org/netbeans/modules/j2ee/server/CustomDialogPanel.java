// Stand-in of the IDE host's API: a plug-in's tab in a reference dialog.
package org.netbeans.modules.j2ee.server;

public interface CustomDialogPanel {
    java.awt.Component getPanel();

    void dialogClosed(boolean okPressed);
}
