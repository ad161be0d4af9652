/*
 * Stand-in of the UML engine core, which can't be had here: the property editor, a panel: the engine's
 * property sheets are not here, so it stays empty.
 */
package com.lanronia.uml.ui.swing.propertyeditor;

import javax.swing.JPanel;

public class PropertyEditor extends JPanel
{
	public void initialize()
	{
	}
}
