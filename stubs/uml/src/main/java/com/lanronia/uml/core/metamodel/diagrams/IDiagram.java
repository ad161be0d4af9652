/*
 * Stand-in of the UML engine core, which can't be had here: an open diagram.
 */
package com.lanronia.uml.core.metamodel.diagrams;

import com.lanronia.uml.core.metamodel.core.foundation.IPresentationElement;
import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.support.umlutils.ETList;

public interface IDiagram
{
	public void enterMode(int mode);

	public void enterModeFromButton(String button);

	public void fitInWindow();

	public double getCurrentZoom();

	public int getDiagramKind();

	public String getFilename();

	public boolean getIsOverviewWindowOpen();

	public String getName();

	public int getLayoutStyle();

	public IProject getProject();

	public boolean getReadOnly();

	public ETList<IPresentationElement> getSelected();

	public void overviewWindow(boolean open);

	public void preClose();

	public void refresh(boolean postEvent);

	public void save();

	public void setLayoutStyle(int style);

	public void setLayoutStyleSilently(int style);

	public void setModeLocked(boolean locked);

	public void zoom(double scale);
}
