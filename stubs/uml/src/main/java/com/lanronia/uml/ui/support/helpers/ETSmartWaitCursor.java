/*
 * Stand-in of the UML engine core, which can't be had here: the wait cursor: shown on the active
 * window while work runs, the cursor before it is back after stop.
 */
package com.lanronia.uml.ui.support.helpers;

import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

public class ETSmartWaitCursor
{
	private final Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
	private final Cursor previous;

	public ETSmartWaitCursor()
	{
		previous = window != null ? window.getCursor() : null;
		if (window != null)
			window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void stop()
	{
		if (window != null)
			window.setCursor(previous);
	}
}
