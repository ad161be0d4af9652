/*
 * Stream terminal that forwards each size change to the pseudo-terminal's tty, so the program
 * running on it sees the new window dimensions. A missing pty or tty is ignored, and failures are
 * only printed.
 */
package com.sun.tools.swdev.common.text;

import com.sun.tools.swdev.common.base.UnixPty;
import com.sun.tools.swdev.common.base.UnixTty;

import java.awt.Dimension;

import org.netbeans.lib.terminalemulator.StreamTerm;
import org.netbeans.lib.terminalemulator.TermListener;

public class UnixTerm extends StreamTerm {

    public UnixTerm(final UnixPty initial_pty) {
	addListener(new TermListener() {
	    final UnixPty pty = initial_pty;
	    public void sizeChanged(Dimension cells, Dimension pixels) {
		if (pty == null) {
		    return;
		}
		UnixTty tty = pty.getTty();
		if (tty == null) {
		    return;
		}
		try {
		    // Rows take the cell height and columns the cell width, while the pixel sizes are
		    // passed width first.
		    tty.SWINSZ(cells.height, cells.width, pixels.width, pixels.height);
		} catch(Exception e) {
		    e.printStackTrace();
		}
	    }
	});
    }
}
