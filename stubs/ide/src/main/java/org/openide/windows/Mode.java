// Stand-in of the IDE host's API: a place of the main window that holds windows as tabs.
package org.openide.windows;

public interface Mode {
    String getName();

    boolean dockInto(TopComponent c);

    TopComponent[] getTopComponents();
}
