/*
 * Stand-in of the UML engine core, which can't be had here: the engine behind the project tree.
 */
package com.lanronia.uml.ui.controls.projecttree;

public interface IProjectTreeEngine
{
}
