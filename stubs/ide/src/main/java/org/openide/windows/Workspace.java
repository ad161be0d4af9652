// Stand-in of the IDE host's API: a set of modes; the stand-in has one.
package org.openide.windows;

import java.net.URL;

public interface Workspace {
    String getName();

    Mode findMode(String name);

    Mode createMode(String name, String displayName, URL icon);
}
