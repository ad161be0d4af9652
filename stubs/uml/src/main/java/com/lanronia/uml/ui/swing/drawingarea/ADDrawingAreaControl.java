/*
 * Stand-in of the UML engine core, which can't be had here: the drawing area of the product, a panel
 * that shows a diagram. Loading, drawing, selecting, editing and saving a diagram is the engine's
 * work, so it shows none, holds no items and is never dirty.
 */
package com.lanronia.uml.ui.swing.drawingarea;

import com.lanronia.uml.core.metamodel.core.foundation.INamespace;
import com.lanronia.uml.core.metamodel.core.foundation.IPresentationElement;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.support.umlutils.ETList;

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

	public void load(String filename)
	{
	}

	public void initializeNewDiagram(INamespace namespace, String name, int kind)
	{
	}

	public void setReadOnly(boolean readOnly)
	{
	}

	public ETList<IPresentationElement> getAllItems()
	{
		return null;
	}

	public ETList<IPresentationElement> getSelected()
	{
		return null;
	}

	public void selectPresentationElement(IPresentationElement element, boolean select, boolean deselectOthers)
	{
	}

	public Object getTrackBar()
	{
		return null;
	}

	public IDiagramEngine getDiagramEngine()
	{
		return null;
	}

	public void deleteSelected(boolean askUser)
	{
	}

	public boolean getIsDirty()
	{
		return false;
	}

	public void save()
	{
	}

	public void setFocus()
	{
		requestFocusInWindow();
	}

	public IProxyDiagram getProxyDiagram()
	{
		return null;
	}
}
