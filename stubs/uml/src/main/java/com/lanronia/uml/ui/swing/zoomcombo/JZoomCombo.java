/*
 * Stand-in of the UML engine core, which can't be had here: the zoom box of a diagram's toolbar: zoom
 * levels as percentages, editable. While updates are blocked, a change of the shown level reaches no
 * listener.
 */
package com.lanronia.uml.ui.swing.zoomcombo;

import javax.swing.JComboBox;

public class JZoomCombo extends JComboBox<String>
{
	private boolean blocked;

	public JZoomCombo()
	{
		super(new String[] { "25%", "50%", "75%", "100%", "150%", "200%", "400%" });
		setEditable(true);
		setSelectedItem("100%");
	}

	public void blockUpdate(boolean block)
	{
		blocked = block;
	}

	protected void fireActionEvent()
	{
		if (!blocked)
			super.fireActionEvent();
	}
}
