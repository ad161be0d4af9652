/*
 * Stand-in of the UML engine core, which can't be had here: the drawing area of the product, a panel
 * that shows a diagram.
 */
package com.lanronia.uml.ui.swing.drawingarea;

import javax.swing.JPanel;

public abstract class ADDrawingAreaControl extends JPanel implements IDrawingAreaControl
{
}
