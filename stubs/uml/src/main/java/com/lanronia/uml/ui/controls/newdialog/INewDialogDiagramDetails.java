/*
 * Stand-in of the UML engine core, which can't be had here: what the New Diagram tab holds.
 */
package com.lanronia.uml.ui.controls.newdialog;

import com.lanronia.uml.core.metamodel.core.foundation.INamespace;

public interface INewDialogDiagramDetails extends INewDialogTabDetails
{
	public int getDiagramKind();

	public String getName();

	public INamespace getNamespace();

	public void setAvailableDiagramKinds(int kinds);

	public void setDiagramKind(int kind);

	public void setNamespace(INamespace namespace);
}
