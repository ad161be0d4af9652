// Stand-in of the IDE host's API: a place of the main window that holds windows as tabs.
package org.openide.windows;

import java.awt.Image;
import java.awt.Rectangle;

public interface Mode {
    String PROP_NAME = "name";
    String PROP_DISPLAY_NAME = "displayName";
    String PROP_BOUNDS = "bounds";

    String getName();

    String getDisplayName();

    Image getIcon();

    boolean dockInto(TopComponent c);

    boolean canDock(TopComponent tc);

    void setBounds(Rectangle s);

    Rectangle getBounds();

    Workspace getWorkspace();

    TopComponent[] getTopComponents();

    TopComponent getSelectedTopComponent();
}
