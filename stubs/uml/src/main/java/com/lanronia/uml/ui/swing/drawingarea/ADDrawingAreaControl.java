/*
 * Stand-in of the UML engine core, which can't be had here: the drawing area of the product, a panel
 * that shows a diagram. Loading or drawing a diagram is the engine's work, so it shows none.
 */
package com.lanronia.uml.ui.swing.drawingarea;

import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

import javax.swing.JPanel;

public abstract class ADDrawingAreaControl extends JPanel implements IDrawingAreaControl
{
	public IDiagram getDiagram()
	{
		return null;
	}

	public void setShowDefaultToolbar(boolean show)
	{
	}
}
