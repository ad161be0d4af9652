// Stand-in of the IDE host's API: told when an active region of the terminal is clicked.
package org.netbeans.lib.terminalemulator;

import java.awt.event.InputEvent;

public interface ActiveTermListener {

    void action(ActiveRegion region, InputEvent event);
}
