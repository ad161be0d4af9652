/*
 * Stand-in of the UML engine core, which can't be had here: what is dropped on a drawing area.
 */
package com.lanronia.uml.ui.swing.drawingarea;

public interface IDrawingAreaDropContext
{
}
