/*
 * Implements the product's diagram manager without creating any diagram: createDiagram and
 * newDiagramDialog return null, and openDiagram only finds diagrams already in a map keyed by file
 * name. The map and the current diagram are guarded by the instance lock. closeDiagram returns 0
 * when it closes a diagram and 1 when none is found.
 */
package com.lanronia.integration;

import com.lanronia.uml.core.metamodel.core.foundation.INamespace;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.support.umlutils.ETArrayList;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.ui.support.applicationmanager.IDiagramCallback;
import com.lanronia.uml.ui.support.applicationmanager.IProductDiagramManager;
import com.lanronia.uml.ui.support.diagramsupport.ProxyDiagramManager;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The diagram manager used while the IDE sets none: it has no windows of its own, so it makes and
 * loads no diagram; it keeps the diagrams opened through it by file name, the last one current.
 */
public class ProductDiagramManager implements IProductDiagramManager
{
	/**
	 * The LinkedHashMap keeps insertion order, so getOpenDiagrams lists the diagrams in that
	 * order.
	 */
	private LinkedHashMap openDiagrams = new LinkedHashMap();
	private IDiagram currentDiagram;

	public synchronized long closeDiagram(String fileName)
	{
		IDiagram diag = (IDiagram) openDiagrams.remove(fileName);
		if (diag == null)
			return 1;
		// The entry is removed before preClose runs, and closing the current diagram leaves no
		// current diagram.
		diag.preClose();
		if (diag == currentDiagram)
			currentDiagram = null;
		return 0;
	}

	public long closeDiagram3(IProxyDiagram diagram)
	{
		return diagram != null ? closeDiagram(diagram.getFilename()) : 1;
	}

	public IDiagram createDiagram(int kind, INamespace namespace, String name, IDiagramCallback callback)
	{
		return null;
	}

	public synchronized IDiagram getCurrentDiagram()
	{
		return currentDiagram;
	}

	public synchronized IDiagram getOpenDiagram(String fileName)
	{
		return (IDiagram) openDiagrams.get(fileName);
	}

	/**
	 * Each open diagram is returned as the proxy that ProxyDiagramManager gives for its file name.
	 */
	public synchronized ETList<IProxyDiagram> getOpenDiagrams()
	{
		ETList<IProxyDiagram> list = new ETArrayList<IProxyDiagram>();
		for (Iterator iter = openDiagrams.values().iterator(); iter.hasNext();)
			list.add(ProxyDiagramManager.instance().getDiagram(((IDiagram) iter.next()).getFilename()));
		return list;
	}

	public IDiagram newDiagramDialog(INamespace namespace, int defaultKind, int selectableKinds, IDiagramCallback callback)
	{
		return null;
	}

	public synchronized IDiagram openDiagram(String fileName, boolean maximized, IDiagramCallback callback)
	{
		// An unknown name returns null, with the current diagram unchanged and no callback.
		IDiagram diag = getOpenDiagram(fileName);
		if (diag != null)
		{
			currentDiagram = diag;
			if (callback != null)
				callback.returnedDiagram(diag);
		}
		return diag;
	}
}
