/*
 * Stand-in of the UML engine core, which can't be had here: what the New Diagram tab holds.
 */
package com.lanronia.uml.ui.controls.newdialog;

import com.lanronia.uml.core.metamodel.core.foundation.INamespace;

public class NewDialogDiagramDetails implements INewDialogDiagramDetails
{
	private int diagramKind;
	private int availableDiagramKinds;
	private String name;
	private INamespace namespace;

	public int getDiagramKind()
	{
		return diagramKind;
	}

	public void setDiagramKind(int kind)
	{
		diagramKind = kind;
	}

	public void setAvailableDiagramKinds(int kinds)
	{
		availableDiagramKinds = kinds;
	}

	public String getName()
	{
		return name;
	}

	public INamespace getNamespace()
	{
		return namespace;
	}

	public void setNamespace(INamespace namespace)
	{
		this.namespace = namespace;
	}
}
