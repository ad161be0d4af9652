// Stand-in of the IDE host's API: told when the terminal's size in cells changes.
package org.netbeans.lib.terminalemulator;

import java.awt.Dimension;

public interface TermListener {

    void sizeChanged(Dimension cells, Dimension pixels);
}
