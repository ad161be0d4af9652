/*
 * Stand-in of the UML engine core, which can't be had here: an item of the project tree.
 */
package com.lanronia.uml.ui.controls.projecttree;

import com.lanronia.uml.core.metamodel.core.foundation.IElement;
import com.lanronia.uml.core.metamodel.structure.IProject;

public interface IProjectTreeItem
{
	public String getDescription();

	public String getItemText();

	public IElement getModelElement();

	public IProject getProject();

	public boolean isDiagram();

	public boolean isProject();
}
