// Stand-in of the IDE host's API: hears actions on a line of an output window.
package org.openide.windows;

import java.util.EventListener;

public interface OutputListener extends EventListener {
    void outputLineSelected(OutputEvent ev);

    void outputLineAction(OutputEvent ev);

    void outputLineCleared(OutputEvent ev);
}
