/*
 * Stand-in of the UML engine core, which can't be had here: the engine behind a drawing area.
 */
package com.lanronia.uml.ui.swing.drawingarea;

public interface IDiagramEngine
{
}
