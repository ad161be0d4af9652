// Stand-in of the IDE host's API: a set of modes; the stand-in has one.
package org.openide.windows;

import java.awt.Rectangle;
import java.net.URL;
import java.util.Set;

public interface Workspace {
    String PROP_MODES = "modes";
    String PROP_NAME = "name";
    String PROP_DISPLAY_NAME = "displayName";

    String getName();

    String getDisplayName();

    Set<? extends Mode> getModes();

    Mode findMode(String name);

    Mode findMode(TopComponent c);

    Mode createMode(String name, String displayName, URL icon);

    Rectangle getBounds();

    void activate();

    void remove();
}
