// Stand-in of the IDE host's API: an action on a line of an output window.
package org.openide.windows;

import java.util.EventObject;

public abstract class OutputEvent extends EventObject {
    public OutputEvent(InputOutput src) {
        super(src);
    }

    public abstract String getLine();
}
