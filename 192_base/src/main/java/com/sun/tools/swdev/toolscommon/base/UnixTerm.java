/*
 * Terminal emulator view bound to one pty: it shows the cursor and, each time the grid is resized,
 * pushes the new cell and pixel size to the pty's tty.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.awt.Dimension;

import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.lib.terminalemulator.TermListener;

public
class UnixTerm extends ActiveTerm {
    
public
UnixTerm(final UnixPty initial_pty) {
    
    setCursorVisible(true);
    
    addListener(
        new TermListener() {
            final UnixPty pty = initial_pty;
            public void
            sizeChanged(Dimension cells, Dimension pixels) {
                // The resize is skipped when there is no pty, in raw mode, or before the slave tty
                // exists; any error from the resize is ignored.
                if (pty == null)
                    return;
                if (pty.isRaw())
                    return;
                UnixTty tty = pty.getTty();
                if (tty == null)
                    return;
                try {
                    tty.SWINSZ(cells.height, cells.width,
                                pixels.width, pixels.height);
                } catch (Exception x) {
                }
            }
        }
    );

}

}
