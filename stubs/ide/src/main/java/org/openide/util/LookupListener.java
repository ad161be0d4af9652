// Stand-in of the IDE host's API: hears lookup result changes.
package org.openide.util;

import java.util.EventListener;

public interface LookupListener extends EventListener {
    void resultChanged(LookupEvent ev);
}
