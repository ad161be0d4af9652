/*
 * Stand-in of the UML engine core, which can't be had here: the drawing area of a diagram.
 */
package com.lanronia.uml.ui.swing.drawingarea;

import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

public interface IDrawingAreaControl
{
	public IDiagram getDiagram();

	public void setShowDefaultToolbar(boolean show);
}
