/*
 * Stand-in of the UML engine core, which can't be had here: the finder of diagram files. The engine's
 * model of which diagrams a project holds is not here: a project shows none, and a diagram file is
 * known by its name, not open.
 */
package com.lanronia.uml.ui.support.diagramsupport;

import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.support.umlutils.ETArrayList;
import com.lanronia.uml.core.support.umlutils.ETList;

import java.io.File;

public class ProxyDiagramManager implements IProxyDiagramManager
{
	private static final ProxyDiagramManager INSTANCE = new ProxyDiagramManager();

	public static ProxyDiagramManager instance()
	{
		return INSTANCE;
	}

	public ETList<IProxyDiagram> getDiagramsInProject(IProject project)
	{
		return new ETArrayList<IProxyDiagram>();
	}

	public IProxyDiagram getDiagram(final String fileName)
	{
		return new IProxyDiagram()
		{
			public IDiagram getDiagram()
			{
				return null;
			}

			public String getFilename()
			{
				return fileName;
			}

			public String getName()
			{
				String name = new File(fileName).getName();
				int dot = name.lastIndexOf('.');
				return dot > 0 ? name.substring(0, dot) : name;
			}
		};
	}
}
